/*
 * Sends newly typed text in an EditText to the shared EmojiCompatRegistry processor. Once the
 * processor is loaded, each insertion is processed in place. While it is still loading, a single
 * lazily created InitCallback bound to the EditText is registered instead. refreshEmojiText
 * reprocesses the full text and then puts the selection back.
 */
package unnamed;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * A {@link TextWatcher} that runs emoji processing on the changed text of an {@link EditText}.
 */
public final class EmojiTextWatcher implements TextWatcher {

    public final EditText editText;
    public InitCallback emojiSpanWatcher;
    /**
     * Starts true. When it is false, onTextChanged does nothing.
     */
    public boolean enabled;

    public EmojiTextWatcher(EditText editText) {
        this.editText = editText;
        this.enabled = true;
    }

    /**
     * Reprocesses the whole editable text when the mode is 1, keeping the current selection.
     */
    public static void refreshEmojiText(EditText editText, int m) {
        if (m == 1
                && editText != null
                && editText.isAttachedToWindow()) {
            Editable text = editText.getEditableText();
            // Both bounds are saved before processing and reapplied afterwards. Selection reports
            // -1 for a missing bound, and a null text is processed with length 0.
            int selectionStart = Selection.getSelectionStart(text);
            int selectionEnd = Selection.getSelectionEnd(text);
            EmojiCompatRegistry.get()
                    .process(0, text == null ? 0 : text.length(), 0, text);
            // When both bounds are valid the range is restored. When only one is valid, it becomes
            // a cursor at that position.
            if (selectionStart >= 0 && selectionEnd >= 0) {
                Selection.setSelection(text, selectionStart, selectionEnd);
            } else if (selectionStart >= 0) {
                Selection.setSelection(text, selectionStart);
            } else if (selectionEnd >= 0) {
                Selection.setSelection(text, selectionEnd);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        if (editText.isInEditMode()) {
            return;
        }

        // Only additions are handled: before <= count holds for inserts and for replacements of
        // equal or greater length. The text must be Spannable because case 1 casts it.
        final boolean isInitialized = enabled
                && EmojiCompatRegistry.isConfigured()
                && before <= count && (charSequence instanceof Spannable);

        if (isInitialized) {
            int processor = EmojiCompatRegistry.get().getLoadState();
            switch (processor) {
                case 0:
                    // The callback is created once and then reused, so repeated edits during
                    // loading register the same object.
                    EmojiCompatRegistry.get().registerInitCallback(
                            emojiSpanWatcher == null
                                    ? emojiSpanWatcher = new InitCallback(editText)
                                    : emojiSpanWatcher
                    );
                    break;
                case 1: {
                    final Spannable spannable = (Spannable) charSequence;
                    // Only the changed span is processed. Typing two characters at offset 5
                    // processes positions 5 to 7.
                    final int cursorLocation = start + count;
                    EmojiCompatRegistry.get()
                            .process(start, cursorLocation, 0, spannable);
                    break;
                }
                // State 3 registers the same callback as state 0. Any other state leaves the text
                // unprocessed.
                case 3:
                    EmojiCompatRegistry.get()
                            .registerInitCallback(
                                    emojiSpanWatcher == null
                                            ? emojiSpanWatcher = new InitCallback(editText)
                                            : emojiSpanWatcher
                            );
                    break;
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
