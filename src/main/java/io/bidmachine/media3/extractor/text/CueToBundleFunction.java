/*
 * Converts a Cue into a Bundle of its fields so it can be marshalled, as CueEncoder does for each
 * cue in a list. Text is stored as given. When the text is Spanned, spans of the four types
 * handled here are also collected into a list of bundles through CustomSpanBundler, each with its
 * own data. Layout and styling fields are written unconditionally after that, and a bitmap, if
 * present, is stored as PNG bytes.
 */
package io.bidmachine.media3.extractor.text;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Spanned;

import com.google.common.base.Function;

import io.bidmachine.media3.common.text.Cue;
import io.bidmachine.media3.common.text.CustomSpanBundler;
import io.bidmachine.media3.common.text.HorizontalTextInVerticalContextSpan;
import io.bidmachine.media3.common.text.RubySpan;
import io.bidmachine.media3.common.text.TextEmphasisSpan;
import io.bidmachine.media3.common.text.VoiceSpan;
import io.bidmachine.media3.common.util.Assertions;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public final class CueToBundleFunction implements Function<Cue, Bundle> {

    @Override
    public Bundle apply(Cue cue) {
        // Read up front but used only at the end, where a null bitmap leaves the bitmap bytes key
        // out of the bundle.
        Bitmap bitmap = cue.bitmap;
        Bundle bundle = new Bundle();

        CharSequence text = cue.text;
        // With null text, neither the text key nor the custom span list is written.
        if (text != null) {
            bundle.putCharSequence(Cue.FIELD_TEXT, text);
            if (text instanceof Spanned) {
                Spanned spannedText = (Spanned) text;
                // Custom spans are stored as bundles tagged with their span type (1-4)
                ArrayList<Bundle> customSpanBundleList = new ArrayList<>();
                // getSpans from 0 to length returns every span of that class across the whole
                // text, so a span covering any part of it is included.
                for (RubySpan span : spannedText.getSpans(0, spannedText.length(), RubySpan.class)) {
                    Bundle spanData = new Bundle();
                    spanData.putString(RubySpan.FIELD_TEXT, span.rubyText);
                    spanData.putInt(RubySpan.FIELD_POSITION, span.position);
                    customSpanBundleList.add(CustomSpanBundler.spanToBundle(spannedText, span, 1, spanData));
                }
                for (TextEmphasisSpan span : spannedText.getSpans(0, spannedText.length(), TextEmphasisSpan.class)) {
                    Bundle spanData = new Bundle();
                    spanData.putInt(TextEmphasisSpan.FIELD_MARK_SHAPE, span.markShape);
                    spanData.putInt(TextEmphasisSpan.FIELD_MARK_FILL, span.markFill);
                    spanData.putInt(TextEmphasisSpan.FIELD_POSITION, span.position);
                    customSpanBundleList.add(CustomSpanBundler.spanToBundle(spannedText, span, 2, spanData));
                }
                HorizontalTextInVerticalContextSpan[] horizontalSpans = spannedText.getSpans(0,
                        spannedText.length(), HorizontalTextInVerticalContextSpan.class);
                for (HorizontalTextInVerticalContextSpan span : horizontalSpans) {
                    // This span type carries no fields of its own, so null is passed instead of a
                    // data bundle.
                    customSpanBundleList.add(CustomSpanBundler.spanToBundle(spannedText, span, 3, null));
                }
                for (VoiceSpan span : spannedText.getSpans(0, spannedText.length(), VoiceSpan.class)) {
                    Bundle spanData = new Bundle();
                    spanData.putString(VoiceSpan.FIELD_NAME, span.name);
                    customSpanBundleList.add(CustomSpanBundler.spanToBundle(spannedText, span, 4, spanData));
                }
                // Written only when at least one span was found, so an absent key means there are
                // no custom spans rather than an empty list.
                if (!customSpanBundleList.isEmpty()) {
                    bundle.putParcelableArrayList(Cue.FIELD_CUSTOM_SPANS, customSpanBundleList);
                }
            }
        }

        // These values are stored with putSerializable, which accepts null, so an unset alignment
        // is written as a null entry.
        bundle.putSerializable(Cue.FIELD_TEXT_ALIGNMENT, cue.textAlignment);
        bundle.putSerializable(Cue.FIELD_MULTI_ROW_ALIGNMENT, cue.multiRowAlignment);
        bundle.putFloat(Cue.FIELD_LINE, cue.line);
        bundle.putInt(Cue.FIELD_LINE_TYPE, cue.lineType);
        bundle.putInt(Cue.FIELD_LINE_ANCHOR, cue.lineAnchor);
        bundle.putFloat(Cue.FIELD_POSITION, cue.position);
        bundle.putInt(Cue.FIELD_POSITION_ANCHOR, cue.positionAnchor);
        bundle.putInt(Cue.FIELD_TEXT_SIZE_TYPE, cue.textSizeType);
        bundle.putFloat(Cue.FIELD_TEXT_SIZE, cue.textSize);
        bundle.putFloat(Cue.FIELD_SIZE, cue.size);
        bundle.putFloat(Cue.FIELD_BITMAP_HEIGHT, cue.bitmapHeight);
        bundle.putBoolean(Cue.FIELD_WINDOW_COLOR_SET, cue.windowColorSet);
        bundle.putInt(Cue.FIELD_WINDOW_COLOR, cue.windowColor);
        bundle.putInt(Cue.FIELD_VERTICAL_TYPE, cue.verticalType);
        bundle.putFloat(Cue.FIELD_SHEAR_DEGREES, cue.shearDegrees);
        if (bitmap != null) {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // PNG is lossless, so Bitmap.compress ignores the quality argument 0. checkState fails
            // if compress returns false, instead of storing incomplete bytes.
            Assertions.checkState(bitmap.compress(Bitmap.CompressFormat.PNG, /* quality= */ 0, stream));
            bundle.putByteArray(Cue.FIELD_BITMAP_BYTES, stream.toByteArray());
        }
        return bundle;
    }
}
