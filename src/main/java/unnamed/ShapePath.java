/*
 * Immutable shape path model holding a name, index, shape type and closed flag. createContent
 * turns it into a ShapeContent bound to the given drawable and base layer, and toString prints
 * only the name and the index.
 */
package unnamed;

public final class ShapePath implements ContentModel {
    public final boolean closed;
    public final int index;

    public final String name;

    public final IteratorFactory shapeType;

    public ShapePath(String name, int index, IteratorFactory shapeType, boolean closed) {
        this.name = name;
        this.index = index;
        this.shapeType = shapeType;
        this.closed = closed;
    }

    @Override
    public final ListsListener createContent(LottieDrawable lottieDrawable, LayerModel layer, BaseLayer baseLayer) {
        return new ShapeContent(lottieDrawable, baseLayer, this);
    }

    @Override
    public final String toString() {
        return "ShapePath{name=" + this.name + ", index=" + this.index + '}';
    }
}
