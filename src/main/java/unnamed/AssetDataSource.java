/*
 * Reads app assets through the media data source interface. open maps the URI path to an asset
 * name, skips to the requested position and sets bytesRemaining. read copies at most that many
 * bytes and counts them down, and close releases the stream. A bytesRemaining of -1 means the
 * length is unknown and reads are not capped.
 */
package unnamed;

import androidx.media3.common.util.Util;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.DataSourceException;
import androidx.media3.datasource.BaseDataSource;
import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public final class AssetDataSource extends BaseDataSource {
    public final AssetManager assets;
    public long bytesRemaining;
    public InputStream inputStream;
    public boolean opened;
    public Uri uri;

    public AssetDataSource(Context context) {
        // Passes false to the base constructor, marking this source as not network-backed.
        super(false);
        this.assets = context.getAssets();
    }

    @Override
    public final void close() throws DataSourceException {
        // The URI is cleared up front. The finally block nulls the stream and ends the transfer
        // even when closing the stream fails, and the opened flag makes transferEnded run only
        // once per successful open.
        this.uri = null;
        try {
            InputStream inputStream = this.inputStream;
            if (inputStream != null) {
                inputStream.close();
            }
        } catch (IOException e) {
            throw new DataSourceException(e, 2000);
        } finally {
            this.inputStream = null;
            if (this.opened) {
                this.opened = false;
                transferEnded();
            }
        }
    }

    @Override
    public final Uri getUri() {
        return this.uri;
    }

    @Override
    public final long open(DataSpec dataSpec) {
        try {
            try {
                Uri uri = dataSpec.uri;
                this.uri = uri;
                String path = uri.getPath();
                path.getClass();
                // Strips the asset prefix or a single leading slash, so "/android_asset/a/b.mp3"
                // and "/a/b.mp3" both open "a/b.mp3".
                if (path.startsWith("/android_asset/")) {
                    path = path.substring(15);
                } else if (path.startsWith("/")) {
                    path = path.substring(1);
                }
                transferInitializing(dataSpec);
                InputStream open = this.assets.open(path, 1);
                this.inputStream = open;
                long position = dataSpec.position;
                // If fewer bytes are skipped than requested, open fails with a DataSourceException
                // rather than reading from the wrong place.
                if (open.skip(position) < position) {
                    throw new DataSourceException((Throwable) null, 2008);
                }
                long length = dataSpec.length;
                if (length != -1) {
                    this.bytesRemaining = length;
                } else {
                    // With no requested length, available() gives the length; a result of
                    // Integer.MAX_VALUE is treated as unknown and stored as -1.
                    long available = this.inputStream.available();
                    this.bytesRemaining = available;
                    if (available == Integer.MAX_VALUE) {
                        this.bytesRemaining = -1L;
                    }
                }
            } catch (DataSourceException e) {
                throw e;
            } catch (IOException e) {
                throw new DataSourceException(e, e instanceof FileNotFoundException ? 2005 : 2000);
            }
            // Set only after every step above has succeeded, so a failed open never leads close to
            // call transferEnded.
            this.opened = true;
            transferStarted(dataSpec);
            return this.bytesRemaining;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final int read(byte[] buffer, int offset, int length) {
        try {
            // A zero-length request returns 0 even at end of input, before the remaining count is
            // checked.
            if (length == 0) {
                return 0;
            }
            long remaining = this.bytesRemaining;
            if (remaining == 0) {
                return -1;
            }
            int read;
            try {
                int bytesToRead = length;
                if (remaining != -1) {
                    // Caps the request at the remaining count; e.g. 4096 requested with 1000
                    // remaining reads at most 1000.
                    bytesToRead = (int) Math.min(remaining, length);
                }
                InputStream inputStream = this.inputStream;
                int sdkInt = Util.SDK_INT;
                read = inputStream.read(buffer, offset, bytesToRead);
            } catch (IOException e) {
                throw new DataSourceException(e, 2000);
            }
            // End of stream returns -1 without touching bytesRemaining or reporting a transfer.
            if (read == -1) {
                return -1;
            }
            long current = this.bytesRemaining;
            if (current != -1) {
                this.bytesRemaining = current - read;
            }
            bytesTransferred(read);
            return read;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions from methods whose signatures don't declare them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
