/*
 * Opens a content Uri as a file descriptor. kind 0 yields an AssetFileDescriptor; any other kind
 * yields a ParcelFileDescriptor. getDataClass, closeData and openFile all switch on the same kind,
 * so the declared class, the opened object and the close call agree. openFile reads through
 * MediaStoreFiles only when useMediaStore is set, the Uri is a media store Uri, the SDK is 30 or
 * higher and the extension version is at least 17. Otherwise it opens the Uri for reading through
 * the stored ContentResolver.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;
import java.io.IOException;

public final class FileDescriptorFetcher extends UriDataFetcher {

    public final int kind;

    /**
     * kind 0 selects the asset descriptor; every other value selects the parcel descriptor.
     */
    public FileDescriptorFetcher(ContentResolver contentResolver, Uri uri, boolean z, int i) {
        super(contentResolver, uri, z);
        this.kind = i;
    }

    @Override
    public final Class getDataClass() {
        switch (kind) {
            case 0:
                return AssetFileDescriptor.class;
            default:
                return ParcelFileDescriptor.class;
        }
    }

    @Override
    public final void closeData(Object obj) throws IOException {
        switch (kind) {
            case 0:
                ((AssetFileDescriptor) obj).close();
                return;
            default:
                ((ParcelFileDescriptor) obj).close();
                return;
        }
    }

    @Override
    public final Object openFile(ContentResolver contentResolver, Uri uri) throws FileNotFoundException {
        int i = this.kind;
        boolean useMediaStore = this.useMediaStore;
        ContentResolver contentResolver2 = this.contentResolver;
        switch (i) {
            case 0:
                AssetFileDescriptor assetDescriptor;
                // All three checks must hold before the extension version is checked; if any
                // fails, the plain "r" open is used.
                if (useMediaStore && BitmapConverter3.isMediaStoreUri(uri) && Build.VERSION.SDK_INT >= 30) {
                    if (AndroidCompat.extensionVersion() >= 17) {
                        assetDescriptor = MediaStoreFiles.openAssetFileDescriptor(contentResolver2, uri);
                    } else {
                        assetDescriptor = contentResolver2.openAssetFileDescriptor(uri, "r");
                    }
                } else {
                    assetDescriptor = contentResolver2.openAssetFileDescriptor(uri, "r");
                }
                if (assetDescriptor != null) {
                    return assetDescriptor;
                }
                // A null descriptor is reported through ErrorReporter2.fail with the Uri in the
                // message; null is returned if fail returns.
                ErrorReporter2.fail(DebugLogFormatter.withPrefix(uri, "FileDescriptor is null for: "));
                return null;
            default:
                AssetFileDescriptor descriptor;
                if (useMediaStore && BitmapConverter3.isMediaStoreUri(uri) && Build.VERSION.SDK_INT >= 30) {
                    if (AndroidCompat.extensionVersion() >= 17) {
                        descriptor = MediaStoreFiles.openAssetFileDescriptor(contentResolver2, uri);
                    } else {
                        descriptor = contentResolver2.openAssetFileDescriptor(uri, "r");
                    }
                } else {
                    descriptor = contentResolver2.openAssetFileDescriptor(uri, "r");
                }
                if (descriptor != null) {
                    // Only the ParcelFileDescriptor inside the asset descriptor is returned.
                    return descriptor.getParcelFileDescriptor();
                }
                ErrorReporter2.fail(DebugLogFormatter.withPrefix(uri, "FileDescriptor is null for: "));
                return null;
        }
    }
}
