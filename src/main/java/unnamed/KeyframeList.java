/*
 * Wraps a single ArrayList that several callers use in different ways: as a plain list that can
 * absorb arrays, collections, iterables and iterators; as a list of TrimPath items that trim a
 * Path; and as a list of ClassConversion entries searched for assignable target types. Each use
 * assumes the list holds only its own element type, since elements are cast when read.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

public final class KeyframeList {
    /**
     * Raw list; the element type is decided by the method that reads it, and a mismatched element
     * throws ClassCastException.
     */
    public final ArrayList items;

    /**
     * The argument is only the initial capacity; the list starts empty.
     */
    public KeyframeList(int amount) {
        this.items = new ArrayList(amount);
    }

    /**
     * The argument is not read; the list starts empty with capacity 1.
     */
    public KeyframeList(KeyframeSource type) {
        this.items = new ArrayList(1);
    }

    /**
     * Every branch creates the same empty default-capacity list, so neither argument changes the
     * result.
     */
    public KeyframeList(int count, boolean flag) {
        ArrayList arrayList;
        switch (count) {
            case 1:
                arrayList = new ArrayList();
                this.items = arrayList;
                return;
            case 4:
                arrayList = new ArrayList();
                this.items = arrayList;
                return;
            default:
                arrayList = new ArrayList();
                this.items = arrayList;
        }
    }

    public final void add(Object paramObject) {
        this.items.add(paramObject);
    }

    /**
     * Null adds nothing. Collection is tested before Iterable because every Collection is Iterable
     * and addAll copies in bulk. An Iterator is drained, so the caller cannot reuse it afterwards.
     * Any other type throws UnsupportedOperationException naming the class.
     */
    public final void addAll(Object value) {
        if (value != null) {
            ArrayList arrayList = this.items;
            if (value instanceof Object[]) {
                Object[] arrayOfObject = (Object[]) value;
                if (arrayOfObject.length > 0) {
                    // Grows capacity once for the whole array instead of letting it grow step by
                    // step; an empty array skips this and returns.
                    arrayList.ensureCapacity(arrayList.size() + arrayOfObject.length);
                    Collections.addAll(arrayList, arrayOfObject);
                    return;
                } else {
                    return;
                }
            } else if (value instanceof Collection) {
                arrayList.addAll((Collection) value);
                return;
            } else if (value instanceof Iterable) {
                Iterator<Object> iterator = ((Iterable) value).iterator();
                while (iterator.hasNext()) {
                    arrayList.add(iterator.next());
                }
            } else if (!(value instanceof Iterator)) {
                throw new UnsupportedOperationException("Don't know how to spread " + value.getClass());
            } else {
                Iterator<Object> iterator = (Iterator) value;
                while (iterator.hasNext()) {
                    arrayList.add(iterator.next());
                }
            }
        }
    }

    /**
     * Visits items from last to first, and each trim works on the path that earlier ones left, so
     * the order of the list decides the final shape. Null or hidden items are skipped. start and
     * end are divided by 100 and offset by 360, so for example 25, 75 and 90 become 0.25, 0.75 and
     * 0.25.
     */
    public final void applyTransforms(Path path) {
        ArrayList arrayList = this.items;
        for (int i = arrayList.size() - 1; i >= 0; i--) {
            TrimPath transform = (TrimPath) arrayList.get(i);
            Matrix matrix = PathUtils.MATRIX;
            if (transform != null && !transform.hidden) {
                PathUtils.applyTrim(path, transform.start.getValue() / 100.0f, transform.end.getValue() / 100.0f, transform.offset.getValue() / 360.0f);
            }
        }
    }

    /**
     * If classA already accepts searchFor, the answer is just [classA] and the list is not
     * scanned. Otherwise it collects, in list order and without duplicates, the toClass of each
     * conversion whose fromClass accepts searchFor and whose toClass fits classA. For example,
     * with searchFor Integer and classA String, a Number-to-String conversion yields [String].
     */
    public final synchronized ArrayList findAssignableTypes(Class searchFor, Class classA) {
        ArrayList payload = new ArrayList();
        if (classA.isAssignableFrom(searchFor)) {
            payload.add(classA);
            return payload;
        }
        for (ClassConversion conversion : (ArrayList<ClassConversion>) this.items) {
            if (conversion.fromClass.isAssignableFrom(searchFor) && classA.isAssignableFrom(conversion.toClass) && !payload.contains(conversion.toClass)) {
                payload.add(conversion.toClass);
            }
        }
        return payload;
    }
}
