/*
 * Contract for an ad view that loads a request, shows, hides, resumes and is destroyed; attachTo
 * and pause do nothing by default.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

public interface AdViewHandler {
    default void attachTo(ViewGroup viewGroup) {
    }

    void destroy();

    AdFormatType getAdFormat();

    View getView();

    void hide();

    boolean isReady();

    void load(AdRequest2 adRequest);

    default void pause() {
    }

    void resume();

    void show();
}
