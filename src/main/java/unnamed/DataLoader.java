/*
 * Reads a data source in 16384-byte chunks into a growing buffer and stores the exact bytes read
 * in data. The loop checks the volatile cancelled flag set by cancelLoad before each read.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

/**
 * Loads the whole resource into a byte array.
 */
public final class DataLoader extends DataLoadTask {

  public byte[] buffer;
  public volatile boolean cancelled;
  public byte[] data;

  public DataLoader(ByteSource dataSource, DataSpec2 dataSpec, int dataType,
      io.bidmachine.media3.common.b format, int trackSelectionReason, Object trackSelectionData,
      long startTimeUs, long endTimeUs) {
    super(dataSource, dataSpec, dataType, format,
        trackSelectionReason, trackSelectionData, startTimeUs, endTimeUs);
  }

  @Override
  public void cancelLoad() {
    cancelled = true;
  }

  @Override
  public void load() throws UnsupportedEncodingException, ReadException, LoaderException {
    try {
      dataSource.open(dataSpec);
      int read = 0;
      int limit = 0;
      while (read != -1 && !cancelled) {
        // The buffer grows by another chunk whenever less than 16384 bytes are free past limit.
        if (buffer.length < limit + 16384) {
          buffer = Arrays.copyOf(buffer, buffer.length + 16384);
        }
        read = dataSource.read(buffer, limit, 16384);
        if (read != -1) {
          limit += read;
        }
      }
      // When cancelled, data is left as it was rather than holding a partial copy.
      if (!cancelled) {
        data = Arrays.copyOf(buffer, limit);
      }
    } finally {
      // Closes the source whether the read ends normally, by cancel or by an exception.
      ResultUtils.closeQuietly(dataSource);
    }
  }
}
