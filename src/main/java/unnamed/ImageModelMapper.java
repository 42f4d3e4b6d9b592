/*
 * Turns a model object into an ImageUri, with the fixed type code choosing how obj is read: 0 as a
 * Uri, 1 as a File path, 2 as a FileEntry's file path, 3 as an Android resource id, and anything
 * else as a String. A resource id becomes an android.resource URI built from the app package and
 * the numeric id, or null when the id cannot be resolved.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;

import java.io.File;

public final class ImageModelMapper implements ModelMapper {
    public final int type;

    public ImageModelMapper(int type) {
        this.type = type;
    }

    @Override
    public final ImageUri map(Object obj, ImageOptions imageOptions) {
        switch (this.type) {
            case 0:
                String uri = ((Uri) obj).toString();
                return CoroutineLauncher.uriOf(uri);
            case 1:
                String path = ((File) obj).getPath();
                return CoroutineLauncher.pathUriOf(path);
            case 2:
                String filePath = ((FileEntry) obj).file.pathString();
                return CoroutineLauncher.pathUriOf(filePath);
            case 3:
                int intValue = ((Number) obj).intValue();
                Context context = imageOptions.context;
                try {
                    // The entry-name lookup is only an existence check; a missing id throws
                    // NotFoundException, which is mapped to null just like a null name.
                    if (context.getResources().getResourceEntryName(intValue) == null) {
                        return null;
                    }
                } catch (Resources.NotFoundException e) {
                    return null;
                }
                return CoroutineLauncher.uriOf("android.resource://" + context.getPackageName() + "/" + intValue);
            default:
                return CoroutineLauncher.uriOf((String) obj);
        }
    }
}
