/*
 * Builds caption text one character at a time into a styled pending line and commits finished
 * lines to a bounded list. Italic, underline, foreground and background styling are kept as open
 * runs, each a start offset into pending or -1 when closed. The setters close a run by placing a
 * span on pending and open one by recording the current length. buildLine copies pending and adds
 * spans for every run still open, and appendChar('\n') commits that copy and carries open runs
 * over to offset 0 of the next line. The constructor calls reset, so every field starts from the
 * same values.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import java.util.ArrayList;

public final class CaptionBuilder {

  /**
   * Opaque white: channel levels of 2 map to 0xFF and opacity 0 to alpha 0xFF, giving 0xFFFFFFFF.
   */
  public static final int DEFAULT_COLOR = argb(2, 2, 2, 0);
  /**
   * Opaque black, 0xFF000000, because every channel level is 0 and opacity 0 gives alpha 0xFF.
   */
  public static final int SOLID_BLACK = argb(0, 0, 0, 0);

  public static final int[] ITALIC_MASK = {0, 0, 0, 0, 0, 2, 0};

  public static final int[] UNDERLINE_MASK = {0, 0, 0, 0, 0, 0, 2};
  public static final int[] FOREGROUND_MASK = {3, 3, 3, 3, 3, 3, 1};

  public static final boolean[] CONCEAL_MASK = {false, false, false, true, true, true, false};

  /**
   * Seven entries; slots 1 and 4 use opacity 3, so they are fully transparent black (0x00000000),
   * and the rest are opaque black.
   */
  public static final int[] BACKGROUND_COLORS = {
    SOLID_BLACK, argb(0, 0, 0, 3), SOLID_BLACK, SOLID_BLACK, argb(0, 0, 0, 3), SOLID_BLACK,
        SOLID_BLACK
  };

  public static final int[] EDGE_TYPES = {0, 1, 2, 3, 4, 3, 4};
  public static final int[] EDGE_COLORS = {0, 0, 0, 0, 0, 3, 3};
  public static final int[] FOREGROUND_COLORS = {
    SOLID_BLACK, SOLID_BLACK, SOLID_BLACK, SOLID_BLACK, SOLID_BLACK, argb(0, 0, 0, 3),
        argb(0, 0, 0, 3)
  };

  /**
   * Committed lines, oldest first, each already carrying its spans.
   */
  public final ArrayList<SpannableString> lines;
  public final SpannableStringBuilder pending;

  /**
   * Start offsets into pending of the open underline, foreground and background runs, or -1 while
   * the run is closed; buildLine and appendChar read them.
   */
  public int underlineStart;
  public int foregroundStart;
  public int backgroundStart;

  public int row;
  public int indent;
  public int italic;
  public int underlineRun;
  public int background;
  /**
   * Colour of the open foreground run, used both when the run is closed and when buildLine spans a
   * still-open run.
   */
  public int foregroundColor;
  /**
   * Colour of the open background run, used the same way as foregroundColor.
   */
  public int backgroundStartColor;
  /**
   * Start offset of the open italic run, or -1 while closed.
   */
  public int italicStart;
  public int backgroundColor;
  /**
   * Size of lines after the last commit; reset sets it to 0.
   */
  public int cachedLineCount;

  public boolean rollUp;
  public boolean displayed;
  public int column;

  public int mode;
  public boolean flashing;

  /**
   * Upper bound on committed lines; appendChar trims while the size reaches this or 15.
   */
  public int maxLines;

  @SuppressWarnings("method.invocation")
  public CaptionBuilder() {
    this.lines = new ArrayList<>();
    this.pending = new SpannableStringBuilder();
    // reset empties the fresh containers and gives every field its starting value.
    reset();
  }

  /**
   * Appends a character to the pending line. A '\n' commits the pending line to {@link #lines}.
   */
  public void appendChar(char c) {
    if (c == '\n') {
      // The built copy includes spans for runs still open, so styling reaches the end of the
      // committed line.
      SpannableString line = buildLine();
      // Finish the current line.
      lines.add(line);
      pending.clear();

      // A run open at the newline continues at offset 0 of the fresh line, because pending.clear()
      // dropped the old text and its spans; closed runs stay -1.
      italicStart = italicStart != -1 ? 0 : -1;
      underlineStart = underlineStart != -1 ? 0 : -1;
      foregroundStart = foregroundStart != -1 ? 0 : -1;
      backgroundStart = backgroundStart != -1 ? 0 : -1;

      // If we have filled more rows than allowed, drop oldest rows.
      while (lines.size() >= maxLines || lines.size() >= 15) {
        lines.remove(0);
      }
      cachedLineCount = lines.size();
    } else {
      pending.append(c);
    }
  }

  public SpannableString buildLine() {
    // The copy keeps the spans already closed on pending, and pending itself is left unchanged for
    // further appends.
    SpannableStringBuilder builder = new SpannableStringBuilder(pending);
    int length = builder.length();
    // An empty pending line gives an empty string with no open-run spans.
    if (length > 0) {
      if (italicStart != -1) {
        // Example: italic opened at 3 in "Hello world" (length 11) spans indexes 3 through 10.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), italicStart, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
      if (underlineStart != -1) {
        builder.setSpan(new UnderlineSpan(), underlineStart, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
      if (foregroundStart != -1) {
        builder.setSpan(new ForegroundColorSpan(foregroundColor), foregroundStart, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
      if (backgroundStart != -1) {
        builder.setSpan(new BackgroundColorSpan(backgroundStartColor), backgroundStart, length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
    }
    return new SpannableString(builder);
  }

  /**
   * Reset the caption state and erase the screen.
   */
  public void reset() {
    lines.clear();
    pending.clear();
    italicStart = -1;
    underlineStart = -1;
    foregroundStart = -1;
    backgroundStart = -1;
    cachedLineCount = 0;
    rollUp = false;
    displayed = false;
    mode = 4;
    flashing = false;
    column = 0;
    row = 0;
    indent = 0;
    maxLines = 15;
    italic = 0;
    underlineRun = 0;
    background = 0;
    backgroundColor = SOLID_BLACK;
    foregroundColor = DEFAULT_COLOR;
    backgroundStartColor = backgroundColor;
  }

  /**
   * Each flag works on its own. Turning a style off while its run is open places a span from the
   * run start to the current end and closes the run. Turning it on while closed opens a run at the
   * current end. Repeating the current state changes nothing.
   */
  public void setItalicUnderline(boolean italicState, boolean underlineState) {
    if (italicStart != -1) {
      if (!italicState) {
        pending.setSpan(new StyleSpan(Typeface.ITALIC), italicStart, pending.length(),
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        italicStart = -1;
      }
    } else if (italicState) {
      italicStart = pending.length();
    }

    if (underlineStart != -1) {
      if (!underlineState) {
        pending.setSpan(new UnderlineSpan(), underlineStart, pending.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        underlineStart = -1;
      }
    } else if (underlineState) {
      underlineStart = pending.length();
    }
  }

  /**
   * A colour change closes the open run at the current end. A new run opens only for a colour
   * other than DEFAULT_COLOR or SOLID_BLACK; those leave the start offset and stored colour as
   * they were.
   */
  public void setForegroundBackground(int foreground, int background) {
    // Example: a run opened at 3 with one colour while pending has length 8, then a different
    // colour arrives: the old colour gets a span over 3..8 and the new run opens at 8.
    if (foregroundStart != -1 && foregroundColor != foreground) {
      pending.setSpan(new ForegroundColorSpan(foregroundColor), foregroundStart, pending.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    if (foreground != DEFAULT_COLOR) {
      foregroundStart = pending.length();
      foregroundColor = foreground;
    }

    // The background run is handled exactly like the foreground one, with SOLID_BLACK as the
    // colour that opens no run.
    if (backgroundStart != -1 && backgroundStartColor != background) {
      pending.setSpan(new BackgroundColorSpan(backgroundStartColor), backgroundStart, pending.length(),
          Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    if (background != SOLID_BLACK) {
      backgroundStart = pending.length();
      backgroundStartColor = background;
    }
  }

  /** Each channel level above 1 is full intensity; opacity 2 is half and 3 is fully transparent. */
  public static int argb(int red, int green, int blue, int opacity) {
    // checkIndex rejects any argument outside 0..3.
    androidx.media3.common.util.Assertions.checkIndex(red, 0, 4);
    androidx.media3.common.util.Assertions.checkIndex(green, 0, 4);
    androidx.media3.common.util.Assertions.checkIndex(blue, 0, 4);
    androidx.media3.common.util.Assertions.checkIndex(opacity, 0, 4);

    // Example: argb(0, 0, 0, 2) gives alpha 0x7F with all channels 0, a half-transparent black.
    int alphaScale = 0xFF;
    switch (opacity) {
      case 0:
      case 1:
        alphaScale = 0xFF;
        break;
      case 2:
        alphaScale = 0x7F;
        break;
      case 3:
        alphaScale = 0x00;
        break;
    }

    return Color.argb(
        alphaScale,
        red > 1 ? 0xFF : 0x00,
        green > 1 ? 0xFF : 0x00,
        blue > 1 ? 0xFF : 0x00);
  }
}
