/*
 * Declares a sink that is opened for a DataSpec, written in buffer slices, and closed.
 */
package unnamed;

import androidx.media3.datasource.DataSpec;

public interface ByteSink {
    interface Callback {
    }

    void close();

    void open(DataSpec descriptor);

    void write(byte[] buffer, int offset, int length);
}
