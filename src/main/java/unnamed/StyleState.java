package unnamed;

/**
 * Written from its users (StyleUpdater): the pending style change that an update fills in: an
 * alpha, a position or an absolute anchor point, each with the flag that marks it set.
 */
public final class StyleState {
    public float alpha;
    public boolean alphaSet;
    public Float positionX;
    public Float positionY;
    public boolean positionSet;
    public boolean animated;
    public Object anchorOffset;
    public AbsolutePoint anchorPoint;
    public boolean anchorRelative;
}
