/*
 * Keeps a TextView's transformation method and input filters in step with the enabled flag. When
 * enabled, the current transformation is wrapped in WrappedTransformation and this helper's own
 * TextInputFilter is added once. When disabled, the transformation is unwrapped and every
 * TextInputFilter is removed. setEnabledState stores the flag and then applies both changes;
 * setAllCaps(true) reapplies only the transformation. The helper starts enabled, but the
 * constructor changes nothing on the view.
 */
package unnamed;

import android.text.InputFilter;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.SparseArray;
import android.widget.TextView;

public final class TextViewHelper extends CoroutineScopes {
    public boolean enabled;
    public final TextView textView;
    public final TextInputFilter inputFilter;

    @Override
    public final boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public final void setAllCaps(boolean allCaps) {
        // Passing false leaves the view unchanged.
        if (allCaps) {
            TextView textView = this.textView;
            TransformationMethod method = this.wrapTransformation(textView.getTransformationMethod());
            textView.setTransformationMethod(method);
        }

    }

    @Override
    public final void setEnabledState(boolean enabled) {
        this.enabled = enabled;
        TextView textView = this.textView;
        TransformationMethod method;
        method = this.wrapTransformation(textView.getTransformationMethod());
        textView.setTransformationMethod(method);
        textView.setFilters(this.applyInputFilter(textView.getFilters()));
    }

    @Override
    public final TransformationMethod wrapTransformation(TransformationMethod transformationMethod) {
        TransformationMethod method;
        // When enabled, a method that is already wrapped or is a PasswordTransformationMethod is
        // returned as is, so wrapping twice or wrapping a password field cannot happen. Only other
        // methods get wrapped.
        if (this.enabled) {
            method = transformationMethod instanceof WrappedTransformation
                    ? transformationMethod
                    : (transformationMethod instanceof PasswordTransformationMethod
                            ? transformationMethod
                            : new WrappedTransformation(transformationMethod));
        } else {
            // When disabled, one layer of wrapping is removed and any other method is returned
            // unchanged.
            method = transformationMethod instanceof WrappedTransformation
                    ? ((WrappedTransformation) transformationMethod).wrapped
                    : transformationMethod;
        }

        return method;
    }

    @Override
    public final InputFilter[] applyInputFilter(InputFilter[] filters) {
        int count;
        int index;
        int outIndex;
        InputFilter[] result;
        if (this.enabled) {
            count = filters.length;

            for(index = 0; index < count; ++index) {
                // The filter is matched by identity, so enabling repeatedly does not add this
                // helper's filter twice.
                if (filters[index] == this.inputFilter) {
                    return filters;
                }
            }

            // The own filter is appended last; for example, [A, B] becomes [A, B, own].
            result = new InputFilter[filters.length + 1];
            System.arraycopy(filters, 0, result, 0, count);
            result[count] = this.inputFilter;
            return result;
        } else {
            // Disabling removes every TextInputFilter in the array, not only this helper's own,
            // recording each by its position.
            SparseArray elementsToRemove = new SparseArray(1);

            for(index = 0; index < filters.length; ++index) {
                InputFilter filter = filters[index];
                if (filter instanceof TextInputFilter) {
                    elementsToRemove.put(index, filter);
                }
            }

            if (elementsToRemove.size() == 0) {
                return filters;
            } else {
                count = filters.length;
                // Kept filters stay in their original order; for example, [A, T1, B, T2] becomes
                // [A, B].
                result = new InputFilter[filters.length - elementsToRemove.size()];
                outIndex = 0;

                for(index = 0; index < count; ++index) {
                    if (elementsToRemove.indexOfKey(index) < 0) {
                        result[outIndex] = filters[index];
                        ++outIndex;
                    }
                }

                return result;
            }
        }
    }

    public TextViewHelper(TextView textView) {
        super();
        this.textView = textView;
        this.enabled = true;
        this.inputFilter = new TextInputFilter(textView);
    }
}
