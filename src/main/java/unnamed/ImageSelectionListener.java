package unnamed;

import android.net.Uri;

/**
 * A screen that opens a picked image: the uri, its orientation in degrees and its media store id.
 */
public interface ImageSelectionListener {
    void openImage(Uri photoUri, int orientation, long id);
}
