/*
 * Turns a shape group's items into one drawable node. The constructor converts the items into
 * contents, picks the first transform item, and lets absorbing contents process the list.
 * getBounds, drawContent and getPath each build a matrix from an optional transform and walk the
 * contents from last to first. drawContent scales alpha by the transform's opacity. When a shadow
 * covers two or more drawing children, it draws them through an offscreen layer that carries the
 * shadow. The matrix, bounds and path fields are scratch objects reused on every call.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

public final class DrawableGroup implements DrawingContent, PathHolder, UpdateListener, ScopedCallback {

    /**
     * Options handed to the offscreen layer; alpha and shadow are rewritten on every offscreen
     * draw.
     */
    public final ErrorHandler offscreenOptions = new ErrorHandler((byte) 0, 15);
    public final RectF bounds = new RectF();
    public final OffscreenLayer compositor = new OffscreenLayer();
    /**
     * Scratch matrix shared by getBounds, drawContent and getPath; each call overwrites it before
     * use, so it holds only the latest call's result.
     */
    public final Matrix matrix = new Matrix();
    public final SceneDrawable drawable;
    public final boolean hidden;
    public final ArrayList contents;
    public final Path path = new Path();
    public final RectF tempBounds = new RectF();
    public TransformAnimation transform;
    /**
     * Stays null until getDrawableChildren first runs, then holds that cached list.
     */
    public ArrayList drawableChildren;

    /**
     * Converts the group's items into contents and finds the first transform item, if any, before
     * delegating.
     */
    public DrawableGroup(SceneDrawable drawable, SceneLayer layer, ShapeGroupModel shapeGroup, SceneComposition composition) {
        this(drawable, layer, shapeGroup.hidden, buildContents(drawable, layer, shapeGroup.items, composition), findTransform(shapeGroup.items));
    }

    /**
     * Keeps model order, but an item whose toContent returns null is dropped, so contents can be
     * shorter than items.
     */
    private static ArrayList buildContents(SceneDrawable drawable, SceneLayer layer, List items, SceneComposition composition) {
        ArrayList contents = new ArrayList<>(items.size());
        for (int index = 0; index < items.size(); index++) {
            SceneContent content = ((ContentModel) items.get(index)).toContent(drawable, composition, layer);
            if (content != null) {
                contents.add(content);
            }
        }
        return contents;
    }

    /**
     * Returns the first TransformModel among the items, or null when there is none; any later
     * transform items are ignored.
     */
    private static TransformModel findTransform(List items) {
        TransformModel transformModel = null;
        for (int index = 0; index < items.size(); index++) {
            ContentModel item = (ContentModel) items.get(index);
            if (item instanceof TransformModel) {
                transformModel = (TransformModel) item;
                break;
            }
        }
        return transformModel;
    }

    public DrawableGroup(SceneDrawable drawable, SceneLayer layer, boolean hidden, ArrayList contents, TransformModel transformModel) {
        this.drawable = drawable;
        this.hidden = hidden;
        this.contents = contents;
        // The transform animation is attached to the layer and registers this group as a listener.
        if (transformModel != null) {
            this.transform = new TransformAnimation(transformModel);
            this.transform.addToLayer(layer);
            this.transform.addListener(this);
        }

        // Absorbing contents are gathered from the end backwards, then the next loop walks that
        // list backwards again, so absorbContent runs in list order. For example, with absorbing
        // items at indices 0 and 2, the list becomes [2, 0] and the calls go 0 then 2.
        ArrayList absorbing = new ArrayList<>();
        for (int index = contents.size() - 1; index >= 0; index--) {
            SceneContent content = (SceneContent) contents.get(index);
            if (content instanceof AbsorbingContent) {
                absorbing.add((AbsorbingContent) content);
            }
        }

        // Each call gets a fresh iterator at the end of contents, so it sees the list as earlier
        // calls left it.
        for (int index = absorbing.size() - 1; index >= 0; index--) {
            ((AbsorbingContent) absorbing.get(index)).absorbContent(contents.listIterator(contents.size()));
        }
    }

    /**
     * Unions each drawing child's bounds into outBounds, measured under the parent matrix times
     * the transform. outBounds is not cleared here, so callers reset it first, as drawContent
     * does.
     */
    @Override
    public final void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        Matrix matrix = this.matrix;
        matrix.set(parentMatrix);
        TransformAnimation transform = this.transform;
        if (transform != null) {
            matrix.preConcat(transform.getMatrix());
        }

        RectF childBounds = this.tempBounds;
        childBounds.set(0.0F, 0.0F, 0.0F, 0.0F);
        ArrayList contents = this.contents;

        for (int index = contents.size() - 1; index >= 0; index--) {
            SceneContent content = (SceneContent) contents.get(index);
            if (content instanceof DrawingContent) {
                ((DrawingContent) content).getBounds(childBounds, matrix, applyParents);
                outBounds.union(childBounds);
            }
        }
    }

    /**
     * Collects path-holding contents in forward order, unlike the reverse walks elsewhere. The
     * list is built once and the same instance is returned after that.
     */
    public final List getDrawableChildren() {
        if (this.drawableChildren == null) {
            this.drawableChildren = new ArrayList<>();

            for (int index = 0; index < this.contents.size(); index++) {
                SceneContent content = (SceneContent) this.contents.get(index);
                if (content instanceof PathHolder) {
                    this.drawableChildren.add((PathHolder) content);
                }
            }
        }

        return this.drawableChildren;
    }

    @Override
    public final void drawContent(Canvas canvas, Matrix parentMatrix, int alpha, ShadowStyle shadow) {
        // A hidden group draws nothing, shadow included.
        if (!this.hidden) {
            Matrix matrix = this.matrix;
            matrix.set(parentMatrix);
            TransformAnimation transform = this.transform;
            if (transform != null) {
                matrix.preConcat(transform.getMatrix());
                KeyframeAnimation opacity = transform.opacity;
                // Opacity is a percentage and defaults to 100 without an opacity animation. The
                // result is opacity/100 of alpha, truncated to int; opacity 50 with alpha 200
                // gives about 100.
                alpha = (int) ((opacity == null ? 100 : ((Integer) opacity.getValue()).intValue()) / 100.0F * alpha / 255.0F * 255.0F);
            }

            ArrayList contents = this.contents;
            // a shadow over two or more drawing children is drawn through an offscreen layer
            boolean offscreen = false;
            // Offscreen drawing needs the drawable to enable it, and counting stops at the second
            // drawing child.
            if (shadow != null && this.drawable.offscreenRenderingEnabled) {
                int drawingCount = 0;
                for (int index = 0; index < contents.size(); index++) {
                    if (contents.get(index) instanceof DrawingContent && ++drawingCount >= 2) {
                        offscreen = true;
                        break;
                    }
                }
            }

            int childAlpha;
            // Offscreen children draw fully opaque because the group alpha is applied once, when
            // the layer is composited.
            if (offscreen) {
                childAlpha = 255;
            } else {
                childAlpha = alpha;
            }

            OffscreenLayer compositor = this.compositor;
            if (offscreen) {
                RectF layerBounds = this.bounds;
                layerBounds.set(0.0F, 0.0F, 0.0F, 0.0F);
                // parentMatrix, not matrix, is passed because getBounds applies the transform
                // itself.
                this.getBounds(layerBounds, parentMatrix, true);
                ErrorHandler options = this.offscreenOptions;
                options.alpha = alpha;
                if (shadow != null) {
                    // A fully transparent shadow colour is dropped. In either case the children
                    // get no shadow, since only the layer carries it.
                    if (Color.alpha(shadow.color) > 0) {
                        options.shadow = shadow;
                    } else {
                        options.shadow = null;
                    }
                    shadow = null;
                } else {
                    options.shadow = null;
                }

                // Children then draw into the canvas the compositor returns, and finish after the
                // loop composites it.
                canvas = compositor.begin(canvas, layerBounds, options);
            } else if (shadow != null) {
                // Without an offscreen layer, each child gets a new ShadowStyle built from the
                // caller's one, with its alpha set to the group alpha.
                ShadowStyle childShadow = new ShadowStyle(shadow);
                childShadow.setAlpha(childAlpha);
                shadow = childShadow;
            }

            // Children draw from last to first, so the first content lands on top.
            for (int index = contents.size() - 1; index >= 0; index--) {
                Object content = contents.get(index);
                if (content instanceof DrawingContent) {
                    ((DrawingContent) content).drawContent(canvas, matrix, childAlpha, shadow);
                }
            }

            if (offscreen) {
                compositor.finish();
            }
        }
    }

    @Override
    public final void invalidate() {
        this.drawable.invalidateSelf();
    }

    /**
     * Walking from last to first, each child gets the outer list plus the children already visited
     * as "before", and the children preceding it as "after". For example, with contents [A,B,C]
     * and outer [X], C gets [X] and [A,B], B gets [X,C] and [A], and A gets [X,C,B] and an empty
     * list.
     */
    @Override
    public final void onListsChanged(List contentsBefore, List contentsAfter) {
        ArrayList before = new ArrayList<>(contentsBefore.size() + this.contents.size());
        before.addAll(contentsBefore);

        for (int index = this.contents.size() - 1; index >= 0; index--) {
            SceneContent content = (SceneContent) this.contents.get(index);
            content.onListsChanged(before, this.contents.subList(0, index));
            before.add(content);
        }
    }

    @Override
    public final Path getPath() {
        // Uses only the group's own transform, with no parent matrix.
        Matrix matrix = this.matrix;
        matrix.reset();
        TransformAnimation transform = this.transform;
        if (transform != null) {
            matrix.set(transform.getMatrix());
        }

        // The returned Path is this reused field, reset on every call, so its contents change on
        // the next getPath. A hidden group returns it empty.
        Path path = this.path;
        path.reset();
        if (!this.hidden) {
            ArrayList contents = this.contents;
            for (int index = contents.size() - 1; index >= 0; index--) {
                SceneContent content = (SceneContent) contents.get(index);
                if (content instanceof PathHolder) {
                    path.addPath(((PathHolder) content).getPath(), matrix);
                }
            }
        }

        return path;
    }
}
