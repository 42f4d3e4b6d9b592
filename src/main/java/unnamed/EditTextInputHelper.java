/*
 * Adds emoji handling to one EditText through a ContextWrapper3 whose target is a TypedHolder3. It
 * wraps the text field's key listener and input connection, and turns emoji processing on or off.
 * readAttributes reads the switch from XML and passes it to setEmojiEnabled. That method first
 * removes any pending init callback from the shared EmojiCompatRegistry under its write lock, then
 * stores the new flag.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.method.KeyListener;
import android.text.method.NumberKeyListener;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Helper class for EditText.
 */
public final class EditTextInputHelper {

    public final EditText editText;
    public final ContextWrapper3 compatHelper;

    public EditTextInputHelper(EditText editText) {
        this.editText = editText;
        compatHelper = new ContextWrapper3(editText);
    }

    /**
     * NumberKeyListener instances are returned unwrapped. Null and already-wrapped listeners also
     * come back unchanged, so repeated calls never nest one wrapper inside another.
     */
    public final KeyListener wrapKeyListener(KeyListener listener) {
        if (listener instanceof NumberKeyListener) {
            return listener;
        }
        ((TypedHolder3) compatHelper.target).getClass();
        return listener instanceof KeyListenerWrapper || listener == null
                ? listener : new KeyListenerWrapper(listener);
    }

    public final void readAttributes(AttributeSet attrs, int defStyleAttr) {
        final Context context = editText.getContext();
        final TypedArray emojiEnabled = context.obtainStyledAttributes(
                attrs, ViewStyleable.textViewAttrs, defStyleAttr, 0);
        boolean attrValue;
        try {
            // index of the emoji switch in the styled attributes
            final int attrIdx = 14;
            // A missing attribute counts as true, so emoji handling stays on unless the layout
            // turns it off.
            attrValue = emojiEnabled.hasValue(attrIdx)
                    ? emojiEnabled.getBoolean(attrIdx, true) : true;
        } finally {
            // Recycling in finally returns the TypedArray even if reading the attribute throws.
            emojiEnabled.recycle();
        }
        setEmojiEnabled(attrValue);
    }

    public final c06 wrapInputConnection(
            InputConnection ic, EditorInfo editorInfo) {
        InputConnection wrapped;
        if (ic == null) {
            wrapped = null;
        } else {
            TypedHolder3 holder = (TypedHolder3) compatHelper.target;
            // An existing c06 is returned as is, to avoid double wrapping; a null connection stays
            // null.
            wrapped = !(ic instanceof c06) ? new c06((EditText) holder.editText, ic, editorInfo) : ic;
        }
        return (c06) wrapped;
    }

    public final void setEmojiEnabled(boolean enabled) {
        l06 textWatcher = (l06) ((TypedHolder3) compatHelper.target).secondary;
        // Does nothing when the flag already has the requested value.
        if (textWatcher.d != enabled) {
            if (textWatcher.c != null) {
                EmojiCompatRegistry registry = EmojiCompatRegistry.get();
                EmojiInitCallback callback = textWatcher.c;
                ArgChecks.checkNotNull(callback, "initCallback cannot be null");
                ReentrantReadWriteLock lock = registry.lock;
                ((ReadWriteLock) lock).writeLock().lock();
                try {
                    registry.initCallbacks.remove(callback);
                } finally {
                    ((ReadWriteLock) lock).writeLock().unlock();
                }
            }
            textWatcher.d = enabled;
            if (enabled) {
                // Only enabling passes the registry's current load state on to l06.a.
                l06.a(textWatcher.b,
                        EmojiCompatRegistry.get().getLoadState());
            }
        }
    }
}
