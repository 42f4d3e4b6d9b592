/*
 * canHandle tests a Uri; load receives a context, that Uri and a ResultCallback3.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

public interface UriHandler {
    boolean canHandle(Uri uri);

    void load(Context context, Uri uri, ResultCallback3 resultCallback3);
}
