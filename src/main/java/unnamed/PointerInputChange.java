/*
 * Describes one pointer's change between two input events: current and previous time, position and
 * pressed state, plus pressure, type, and scroll, scale and pan values. Most fields are fixed at
 * construction, but consumption state is mutable and may be delegated: when parent is set, consume
 * and isConsumed act on the parent, so every change in a chain shares the flags of its root. The
 * second constructor also attaches a list of historical changes and an offset into it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class PointerInputChange {
    public final long id;

    public final long uptimeMillis;

    /**
     * Packed into a long; toString renders it through OffsetFormatter, as it does
     * previousPosition, scrollDelta and panOffset.
     */
    public final long position;

    public final boolean pressed;

    public final float pressure;

    public final long previousUptimeMillis;

    public final long previousPosition;

    public final boolean previousPressed;

    public final int type;

    /**
     * Stays null when the first constructor is used; toString prints null as an empty list.
     */
    public ArrayList historical;

    public final long scrollDelta;

    public final float scaleFactor;

    public final long panOffset;

    /**
     * Starts at 0 unless the second constructor supplies a value.
     */
    public long historicalOffset;

    /**
     * Recurses up the parent chain to the root, which reports consumed if either of its flags is
     * set, so the result never depends on this object's own flags when a parent exists.
     */
    public final boolean isConsumed() {
        PointerInputChange pointerInputChange = this.parent;
        if (pointerInputChange != null) {
            return pointerInputChange.isConsumed();
        }

        return this.consumedFlag || this.consumedDownFlag;
    }

    /**
     * The isInitiallyConsumed argument sets both consumption flags; no history is attached.
     */
    public PointerInputChange(long id, long uptimeMillis2, long position, boolean pressed, float pressure, long previousUptimeMillis, long previousPosition, boolean previousPressed, boolean isInitiallyConsumed, int type, long scrollDelta, float scaleFactor, long panOffset) {
        this.id = id;
        this.uptimeMillis = uptimeMillis2;
        this.position = position;
        this.pressed = pressed;
        this.pressure = pressure;
        this.previousUptimeMillis = previousUptimeMillis;
        this.previousPosition = previousPosition;
        this.previousPressed = previousPressed;
        this.type = type;
        this.scrollDelta = scrollDelta;
        this.scaleFactor = scaleFactor;
        this.panOffset = panOffset;
        this.historicalOffset = 0L;
        this.consumedFlag = isInitiallyConsumed;
        this.consumedDownFlag = isInitiallyConsumed;
    }

    /**
     * Always starts unconsumed, because it passes false to the first constructor before attaching
     * the history and offset.
     */
    public PointerInputChange(long id, long uptimeMillis, long position, boolean pressed, float pressure, long previousUptimeMillis, long previousPosition, boolean previousPressed, int type, ArrayList historicalChanges, long scrollDelta, float scaleFactor, long panOffset, long historicalOffset) {
        this(id, uptimeMillis, position, pressed, pressure, previousUptimeMillis, previousPosition, previousPressed, false, type, scrollDelta, scaleFactor, panOffset);
        this.historical = historicalChanges;
        this.historicalOffset = historicalOffset;
    }

    /**
     * With a parent, only the root's flags change. Example: if B's parent is A, B.consume() sets
     * A's flags, B.consumedFlag stays false, yet B.isConsumed() returns true.
     */
    public final void consume() {
        PointerInputChange parent = this.parent;
        PointerInputChange parent2 = parent;
        if (parent2 == null) {
            this.consumedFlag = true;
            this.consumedDownFlag = true;
        } else if (parent != null) {
            parent.consume();
        }
    }

    @Override
    public final String toString() {
        // Reports isConsumed(), the value resolved through the parent chain, rather than this
        // object's raw flags.
        StringBuilder builder = new StringBuilder("PointerInputChange(id=").append((Object) BitmapConverter.formatId(id))
                .append(", uptimeMillis=").append(uptimeMillis).append(", position=").append((Object) OffsetFormatter.format(position))
                .append(", pressed=").append(pressed).append(", pressure=").append(pressure).append(", previousUptimeMillis=")
                .append(previousUptimeMillis).append(", previousPosition=").append((Object) OffsetFormatter.format(previousPosition))
                .append(", previousPressed=").append(previousPressed).append(", isConsumed=").append(isConsumed())
                .append(", type=").append((Object) PointerTypeFormatter.format(type))
                .append(", historical=");
        List historical = this.historical;
        return builder.append(historical == null ? CollectionsKt.emptyList() : historical).append(", scrollDelta=")
                .append((Object) OffsetFormatter.format(scrollDelta)).append(", scaleFactor=").append(scaleFactor).append(", panOffset=")
                .append((Object) OffsetFormatter.format(panOffset)).append(')').toString();
    }

    /**
     * When non-null, consumption is read from and written to this object instead of the current
     * one.
     */
    public PointerInputChange parent;

    /**
     * Meaningful only while parent is null; the constructors set it together with
     * consumedDownFlag.
     */
    public boolean consumedFlag;

    public boolean consumedDownFlag;
}
