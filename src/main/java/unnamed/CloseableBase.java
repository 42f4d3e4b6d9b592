/*
 * Abstract base with no members; subclasses must implement Closeable's close().
 */
package unnamed;

import java.io.Closeable;

public abstract class CloseableBase implements Closeable {}
