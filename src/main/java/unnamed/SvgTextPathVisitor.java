/*
 * Visits SVG text pieces in one of two modes fixed by the constructor: mode 0 appends each
 * string's glyph outline to a caller's Path, and mode 1 unions each string's bounds into its own
 * RectF. Both modes advance cursorX by each string's measured width, so consecutive pieces sit
 * side by side on the fixed baseline. isClipChild decides which children to keep. In path mode,
 * textPath children are refused with a warning. In bounds mode, a textPath's referenced path,
 * after its matrix is applied, is added to the bounds, but the child itself is still reported as
 * not kept.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;

public final class SvgTextPathVisitor extends ActivityUtils {
    public float cursorX;
    public final float baselineY;
    public final int mode;
    public final SvgRenderer renderer;
    /**
     * Holds a RectF in mode 1 and the caller's Path in mode 0, and is cast to the matching type
     * wherever it is used.
     */
    public final Object target;

    public SvgTextPathVisitor(SvgRenderer svgRenderer, float cursorX, float baselineY) {
        this.mode = 1;
        this.renderer = svgRenderer;
        this.target = new RectF();
        this.cursorX = cursorX;
        this.baselineY = baselineY;
    }

    public SvgTextPathVisitor(SvgRenderer svgRenderer, float cursorX, float baselineY, Path path) {
        // Outlines accumulate in the caller's own Path, so the caller sees them without any return
        // value.
        this.mode = 0;
        this.renderer = svgRenderer;
        this.cursorX = cursorX;
        this.baselineY = baselineY;
        this.target = path;
    }

    @Override
    public final boolean isClipChild(SvgClipChild svgClipChild) {
        int currentMode = this.mode;
        Object bounds = this.target;
        boolean result = false;
        // Any mode other than 0 takes the bounds branch.
        switch (currentMode) {
            case 0:
                if (svgClipChild instanceof SvgTextPathRef) {
                    Log.w("SVGAndroidRenderer", "Using <textPath> elements in a clip path is not supported.");
                } else {
                    result = true;
                }
                // False for a textPath child, true for anything else.
                return result;
            default:
                if (svgClipChild instanceof SvgTextPathRef) {
                    SvgTextPathRef svgTextPathRef = (SvgTextPathRef) svgClipChild;
                    // An href that is not found logs an error and leaves the bounds unchanged.
                    SvgElement uRIReferencedElement = svgClipChild.document.findById(svgTextPathRef.href);
                    if (uRIReferencedElement == null) {
                        SvgRenderer.logError("TextPath path reference '%s' not found", svgTextPathRef.href);
                    } else {
                        // Assumes the referenced element is an SvgTextPathNode; any other type
                        // throws ClassCastException.
                        SvgTextPathNode svgTextPathNode = (SvgTextPathNode) uRIReferencedElement;
                        Path path = (Path) new PathRecorder(svgTextPathNode.pathData).path;
                        Matrix matrix = svgTextPathNode.matrix;
                        if (matrix != null) {
                            // The transform is applied before measuring, so the bounds are in the
                            // node's transformed space.
                            path.transform(matrix);
                        }
                        RectF rectF = new RectF();
                        path.computeBounds(rectF, true);
                        ((RectF) bounds).union(rectF);
                    }
                } else {
                    result = true;
                }
                return result;
        }
    }

    @Override
    public final void visitText(String str) {
        switch (this.mode) {
            case 0:
                SvgRenderer svgRenderer = this.renderer;
                // Text that is not visible adds no outline, but it still advances the cursor
                // below.
                if (svgRenderer.isVisible()) {
                    Path path = new Path();
                    ((SvgCanvas) svgRenderer.canvas).paint.getTextPath(str, 0, str.length(), this.cursorX, this.baselineY, path);
                    ((Path) this.target).addPath(path);
                }
                // For example, a cursorX of 10 with a measured width of 42 becomes 52 for the next
                // piece.
                this.cursorX = ((SvgCanvas) this.renderer.canvas).paint.measureText(str) + this.cursorX;
                return;
            default:
                SvgRenderer svgRenderer2 = this.renderer;
                if (svgRenderer2.isVisible()) {
                    Rect rect = new Rect();
                    ((SvgCanvas) svgRenderer2.canvas).paint.getTextBounds(str, 0, str.length(), rect);
                    RectF rectF = new RectF(rect);
                    // getTextBounds measures relative to a baseline origin, so the rect is shifted
                    // to the current cursor and baseline before the union.
                    rectF.offset(this.cursorX, this.baselineY);
                    ((RectF) this.target).union(rectF);
                }
                this.cursorX = ((SvgCanvas) this.renderer.canvas).paint.measureText(str) + this.cursorX;
                return;
        }
    }
}
