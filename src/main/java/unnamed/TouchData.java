/*
 * Immutable value holding a touch's pressed state and, on each axis, its start, end and previous
 * positions and its current and previous speeds. Equality, hashing and the string form cover all
 * eleven fields.
 */
package unnamed;

public final class TouchData {
    public final float endX;
    public final float endY;
    public final float prevSpeedX;
    public final float prevSpeedY;
    public final float prevX;
    public final float prevY;
    public final boolean pressed;
    public final float speedX;
    public final float speedY;
    public final float startX;
    public final float startY;

    /**
     * The argument order matches the order that equals, hashCode and toString follow: pressed,
     * then start, end, prev, speed and prevSpeed, each as X then Y.
     */
    public TouchData(boolean pressed, float startX, float startY, float endX, float endY, float prevX, float prevY, float speedX, float speedY, float prevSpeedX, float prevSpeedY) {
        this.pressed = pressed;
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
        this.prevX = prevX;
        this.prevY = prevY;
        this.speedX = speedX;
        this.speedY = speedY;
        this.prevSpeedX = prevSpeedX;
        this.prevSpeedY = prevSpeedY;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TouchData)) {
            return false;
        }
        TouchData touchData = (TouchData) obj;
        // Floats are compared with Float.compare, so NaN equals NaN and 0.0 differs from -0.0.
        // This agrees with the Float.hashCode used for prevSpeedY in hashCode.
        return pressed == touchData.pressed && Float.compare(startX, touchData.startX) == 0 && Float.compare(startY, touchData.startY) == 0 && Float.compare(endX, touchData.endX) == 0 && Float.compare(endY, touchData.endY) == 0 && Float.compare(prevX, touchData.prevX) == 0 && Float.compare(prevY, touchData.prevY) == 0 && Float.compare(speedX, touchData.speedX) == 0 && Float.compare(speedY, touchData.speedY) == 0 && Float.compare(prevSpeedX, touchData.prevSpeedX) == 0 && Float.compare(prevSpeedY, touchData.prevSpeedY) == 0;
    }

    @Override
    public final int hashCode() {
        // Starts from pressed's Boolean hash times 31, then folds in each field from startX
        // through prevSpeedX with HashCombiner.combine and 31. prevSpeedY's hash is added last.
        return Float.hashCode(prevSpeedY) + HashCombiner.combine(prevSpeedX, HashCombiner.combine(speedY, HashCombiner.combine(speedX, HashCombiner.combine(prevY, HashCombiner.combine(prevX, HashCombiner.combine(endY, HashCombiner.combine(endX, HashCombiner.combine(startY, HashCombiner.combine(startX, Boolean.hashCode(pressed) * 31, 31), 31), 31), 31), 31), 31), 31), 31), 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("TouchData(pressed=");
        sb.append(pressed);
        sb.append(", startX=");
        sb.append(startX);
        sb.append(", startY=");
        // Each call receives a value, a label, a second value and the next label, in print order.
        // The first call, for example, takes startY, ", endX=", endX and ", endY=".
        HashUtils.appendFloats(sb, startY, ", endX=", endX, ", endY=");
        HashUtils.appendFloats(sb, endY, ", prevX=", prevX, ", prevY=");
        HashUtils.appendFloats(sb, prevY, ", speedX=", speedX, ", speedY=");
        HashUtils.appendFloats(sb, speedY, ", prevSpeedX=", prevSpeedX, ", prevSpeedY=");
        // Finishes with prevSpeedY and a closing parenthesis, giving a string such as
        // TouchData(pressed=true, startX=1.0, ..., prevSpeedY=0.0).
        return DebugLogFormatter.appendFloat(sb, prevSpeedY, ")");
    }
}
