package unnamed;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.SocketTimeoutException;

/** Thrown when an exception occurred during a network operation. */
public class NetworkException extends CodedIoException {
  /**
   * 1 unless a data type is passed explicitly.
   */
  public final int subCode;

  /**
   * @param message The detail message for this exception.
   * @param code The error code; 2000 is reported as 2001.
   */
  public NetworkException(String message, int code) {
    super(message, code == 2000 ? 2001 : code);
    this.subCode = 1;
  }

  /**
   * @param cause The cause of this exception.
   * @param code The error code; 2000 is reported as 2001 when {@code dataType} is 1.
   * @param dataType Stored as {@link #subCode}.
   */
  public NetworkException(IOException cause, int code, int dataType) {
    super(cause, code == 2000 && dataType == 1 ? 2001 : code);
    this.subCode = dataType;
  }
  /** Creates a new instance with the given {@link IOException} cause and data type. */
  public static NetworkException fromIOException(IOException exception, int dataType) {
    String message = exception.getMessage();
    int errorCode;
    // SocketTimeoutException extends InterruptedIOException, so it has to be tested first or it
    // would get 1004. A null message skips the cleartext match, and matches() must cover the whole
    // string.
    if (exception instanceof SocketTimeoutException) {
      errorCode = 2002;
    } else if (exception instanceof InterruptedIOException) {
      errorCode = 1004;
    } else if (message != null
        && CoroutineLauncher.toLowerCase(message).matches("cleartext.*not permitted.*")
    ) {
      errorCode = 2007;
    } else {
      errorCode = 2001;
    }

    // The cleartext case returns a dedicated subclass and does not carry dataType.
    return errorCode == 2007
        ? new CleartextNotPermittedException(
            "Cleartext HTTP traffic not permitted. See https://developer.android.com/guide/topics/media/issues/cleartext-not-permitted",
            exception,
            2007)
        : new NetworkException(exception, errorCode, dataType);
  }

  /**
   * Fixed code 2008.
   */
  public NetworkException() {
    super(2008);
    this.subCode = 1;
  }

  public NetworkException(String message, IOException exception, int code) {
    super(message, exception, code == 2000 ? 2001 : code);
    this.subCode = 1;
  }
}
