/*
 * Puts two unrelated callbacks behind one Function1, chosen by the mode the constructor sets. Mode
 * 0 draws banner text into a DrawScope. With enabled set and a non-empty text, it lays out the
 * title and the subtitle and draws them at 15% and 55% of the height. With enabled set and an
 * empty text, it vertically centres the subtitle alone. When not enabled, it draws only the title,
 * at 35%. Mode 1 takes a Throwable: it stops the worker scope with the cancellation code, then may
 * remove an entry from TaskRegistry.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class BannerRenderAction implements Function1 {
    /**
     * Holds the title in mode 0. In mode 1 it is the key removed from TaskRegistry and may be
     * null.
     */
    public final String text;
    /**
     * Holds the subtitle String in mode 0 and the WorkerScope in mode 1. invoke casts it back
     * according to mode.
     */
    public final Object target;
    public final boolean enabled;
    /**
     * Holds the TextRenderer in mode 0 and the WorkerParams in mode 1.
     */
    public final Object source;
    public final int mode;

    public BannerRenderAction(boolean enabled, String text, TextRenderer textRenderer, String subtitle) {
        mode = 0;
        this.enabled = enabled;
        this.text = text;
        source = textRenderer;
        target = subtitle;
    }

    public BannerRenderAction(WorkerScope workerScope, boolean enabled, String text, WorkerParams workerParams) {
        super();
        mode = 1;
        target = workerScope;
        this.enabled = enabled;
        this.text = text;
        source = workerParams;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (mode) {
            case 0: {
                TextRenderer textRenderer = (TextRenderer) source;
                String subtitle = (String) target;
                DrawScope drawScope = (DrawScope) obj;
                drawScope.getDrawContext();
                drawScope.getDrawParams().getCanvas();
                FontFamily fontFamily = FontFamilies.DEFAULT_FONT_FAMILY;
                // Offsets below pack x (high 32 bits) and y (low 32 bits) as raw float bits.
                if (enabled && text.length() > 0) {
                    // Title style: size 18, line height 21, letter spacing 0.087, and a
                    // TextDecoration built from 1000. The not-enabled branch reuses the same
                    // values.
                    long fontSize = TextUnits.fromInt(18);
                    TextDecoration textDecoration = new TextDecoration(1000);
                    long lineHeight = TextUnits.fromInt(21);
                    long letterSpacing = TextUnits.fromDouble(0.087);
                    long color = ColorUtils.of(4294770431L);
                    TextStyle textStyle = new TextStyle(color, fontSize, textDecoration, fontFamily, letterSpacing, 3, lineHeight, null, 16613208);
                    // getSize packs the width into the high 32 bits and the height into the low 32
                    // bits as float bits. Each value is truncated to an int, so an area of 320.7
                    // by 50.2 gives 320 and 50.
                    int width = (int) Float.intBitsToFloat((int) (drawScope.getSize() >> 32));
                    int height = (int) Float.intBitsToFloat((int) (drawScope.getSize() & 0xffffffffL));
                    // Negative dimensions go to ArgChecks.fail before they reach
                    // ConstraintsFactory.create.
                    if (width < 0 || height < 0) {
                        ArgChecks.fail("width and height must be >= 0");
                    }
                    // The width and the height are each passed twice to create, tying the layout
                    // to the draw area's size.
                    TextLayoutResult textLayoutResult = TextRenderer.measure(textRenderer, text, textStyle, ConstraintsFactory.create(width, width, height, height), 988);
                    long fontSize2 = TextUnits.fromInt(12);
                    TextDecoration textDecoration2 = TextDecoration.DEFAULT;
                    long lineHeight2 = TextUnits.fromInt(16);
                    long letterSpacing2 = TextUnits.fromDouble(0.087);
                    long color2 = ColorUtils.of(4294770431L);
                    TextStyle textStyle2 = new TextStyle(color2, fontSize2, textDecoration2, fontFamily, letterSpacing2, 3, lineHeight2, null, 16613208);
                    int width2 = (int) Float.intBitsToFloat((int) (drawScope.getSize() >> 32));
                    int height2 = (int) Float.intBitsToFloat((int) (drawScope.getSize() & 0xffffffffL));
                    if (width2 < 0 || height2 < 0) {
                        ArgChecks.fail("width and height must be >= 0");
                    }
                    TextLayoutResult textLayoutResult2 = TextRenderer.measure(textRenderer, subtitle, textStyle2, ConstraintsFactory.create(width2, width2, height2, height2), 988);
                    // The title's top edge sits at 15% of the height and the subtitle's at 55%. On
                    // an area 100 high this gives y = 15 and y = 55, both at x = 0.
                    float textY = Float.intBitsToFloat((int) (drawScope.getSize() & 0xffffffffL)) * 0.15f;
                    TextPainter.drawText(drawScope, textLayoutResult,
                            (long) Float.floatToRawIntBits(0.0F) << 32 | Float.floatToRawIntBits(textY) & 0xffffffffL);
                    float textY2 = Float.intBitsToFloat((int) (drawScope.getSize() & 0xffffffffL)) * 0.55f;
                    TextPainter.drawText(drawScope, textLayoutResult2,
                            (long) Float.floatToRawIntBits(0.0F) << 32 | Float.floatToRawIntBits(textY2) & 0xffffffffL);
                } else if (enabled) {
                    // The subtitle-only style is smaller, with size 16 and line height 20, and
                    // uses the default decoration. This branch has no negative-size check.
                    long fontSize = TextUnits.fromInt(16);
                    TextDecoration textDecoration = TextDecoration.DEFAULT;
                    long lineHeight = TextUnits.fromInt(20);
                    long letterSpacing = TextUnits.fromDouble(0.087);
                    long color = ColorUtils.of(4294770431L);
                    TextLayoutResult textLayoutResult = TextRenderer.measure(textRenderer, subtitle,
                            new TextStyle(color, fontSize, textDecoration, fontFamily, letterSpacing, 3, lineHeight, null, 16613208),
                            ConstraintsFactory.createDefault((int) Float.intBitsToFloat((int) (drawScope.getSize() >> 32)),
                                    (int) Float.intBitsToFloat((int) (drawScope.getSize() >> 32)), 0, 12), 988);
                    // Centres the text vertically. The measured text height is read as an int from
                    // the low 32 bits of textLayoutResult.size, not as float bits. With an area 60
                    // high and text 20 high, y = (60 - 20) / 2 = 20.
                    float textY = (Float.intBitsToFloat((int) (drawScope.getSize() & 0xffffffffL)) - (int) (textLayoutResult.size & 0xffffffffL))
                            / 2.0f;
                    TextPainter.drawText(drawScope, textLayoutResult,
                            (long) Float.floatToRawIntBits(0.0F) << 32 | Float.floatToRawIntBits(textY) & 0xffffffffL);
                } else {
                    long fontSize = TextUnits.fromInt(18);
                    TextDecoration textDecoration = new TextDecoration(1000);
                    long lineHeight = TextUnits.fromInt(21);
                    long letterSpacing = TextUnits.fromDouble(0.087);
                    long color = ColorUtils.of(4294770431L);
                    TextStyle textStyle = new TextStyle(color, fontSize, textDecoration, fontFamily, letterSpacing, 3, lineHeight, null, 16613208);
                    int width = (int) Float.intBitsToFloat((int) (drawScope.getSize() >> 32));
                    int height = (int) Float.intBitsToFloat((int) (drawScope.getSize() & 0xffffffffL));
                    if (width < 0 || height < 0) {
                        ArgChecks.fail("width and height must be >= 0");
                    }
                    TextLayoutResult textLayoutResult = TextRenderer.measure(textRenderer, text, textStyle, ConstraintsFactory.create(width, width, height, height), 988);
                    // On an area 100 high, the title starts at y = 35.
                    float textY = Float.intBitsToFloat((int) (drawScope.getSize() & 0xffffffffL)) * 0.35f;
                    TextPainter.drawText(drawScope, textLayoutResult,
                            (long) Float.floatToRawIntBits(0.0F) << 32 | Float.floatToRawIntBits(textY) & 0xffffffffL);
                }
                // Every drawing branch ends here and returns Unit.INSTANCE, because the function's
                // result is Kotlin's Unit.
                return Unit.INSTANCE;
            }
            default: {
                WorkerScope workerScope = (WorkerScope) target;
                WorkerParams workerParams = (WorkerParams) source;
                Throwable error = (Throwable) obj;
                // Only a CoroutineCancellationException carries a code. Any other throwable, or
                // null, skips the stop call.
                if (error instanceof CoroutineCancellationException) {
                    workerScope.stop(((CoroutineCancellationException) error).code);
                }
                // The entry to remove is keyed by the hash of the params id together with the
                // text. Removal is skipped when enabled is false or text is null.
                if (enabled && text != null) {
                    TaskRegistry.remove(workerParams.id.hashCode(), text);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
