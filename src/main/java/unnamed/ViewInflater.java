/*
 * Creates views for inflation. The create methods build AppCompat widgets and pass a theme style
 * attribute for the auto-complete field, button and check box. createViewByName builds any other
 * view class by reflection from a name and an optional package prefix. Constructors found this way
 * go into a static cache, shared by all instances and keyed by name alone.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.collection.SimpleArrayMap;

import com.telvivo.m2.R;

import java.lang.reflect.Constructor;

public class ViewInflater {
    public static final Class[] sConstructorSignature = new Class[]{Context.class, AttributeSet.class};
    public static final int[] sOnClickAttrs = new int[]{android.R.attr.onClick};
    public static final String[] sClassPrefixList = new String[]{"android.widget.", "android.view.", "android.webkit."};
    public static final SimpleArrayMap sConstructorCache = new SimpleArrayMap(0);
    /**
     * newInstance passes these two slots as the constructor's Context and AttributeSet, and
     * createViewByName never fills them itself.
     */
    public final Object[] constructorArgs = new Object[2];

    public AppCompatAutoCompleteTextView createAutoCompleteTextView(Context context, AttributeSet attributeSet) {
        return new AppCompatAutoCompleteTextView(context, attributeSet, R.attr.autoCompleteTextViewStyle);
    }

    public AppCompatButton createButton(Context context, AttributeSet attributeSet) {
        return new AppCompatButton(context, attributeSet, R.attr.buttonStyle);
    }

    public AppCompatCheckBox createCheckBox(Context context, AttributeSet attributeSet) {
        return new AppCompatCheckBox(context, attributeSet, R.attr.checkboxStyle);
    }

    public AppCompatImageView createImageView(Context context, AttributeSet attributeSet) {
        return new AppCompatImageView(context, attributeSet);
    }

    public AppCompatTextView createTextView(Context context, AttributeSet attributeSet) {
        return new AppCompatTextView(context, attributeSet);
    }

    public final View createViewByName(Context context, String name, String prefix) {
        SimpleArrayMap masterLock = ViewInflater.sConstructorCache;
        // The cache key ignores prefix, so once Button is cached under one prefix, a later call
        // with another prefix reuses that constructor.
        Constructor constructor = (Constructor) masterLock.get(name);
        try {
            if (constructor == null) {
                // Passing false to forName loads the class without running static initializers,
                // and asSubclass rejects classes that are not Views.
                constructor = Class.forName(prefix != null ? prefix.concat(name) : name, false, context.getClassLoader())
                        .asSubclass(View.class).getConstructor(ViewInflater.sConstructorSignature);
                masterLock.put(name, constructor);
            }

            constructor.setAccessible(true);
            return (View) constructor.newInstance(this.constructorArgs);
        } catch (Exception e) {
            return null;
        }
    }
}
