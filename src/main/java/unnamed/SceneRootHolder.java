package unnamed;

import android.view.ViewGroup;

/**
 * Holds the scene root whose running transitions {@link RunningTransitionRemover} updates.
 */
public class SceneRootHolder {
    public ViewGroup sceneRoot;
}
