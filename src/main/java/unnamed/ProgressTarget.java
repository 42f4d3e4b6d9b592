package unnamed;

/**
 * Written from its users (AnimationValueUpdater): the one call it makes on each animation frame.
 */
public interface ProgressTarget {
    void update(float progress, float offset);
}
