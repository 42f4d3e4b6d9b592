/*
 * Collects the bytes of one chunk at a time behind a three-byte prefix. start opens a chunk only
 * when its argument equals expectedLength, append copies bytes in while it is open, and consume
 * closes it and marks the content valid. reset abandons an open chunk. Every method switches on
 * kind, but the branches are identical, so kind does not change behaviour.
 */
package unnamed;

import java.util.Arrays;

public final class ChunkBuffer {
    /**
     * Picks the switch branch in each method; every branch does the same work.
     */
    public final int kind;
    /**
     * start opens a chunk only when its argument equals this value.
     */
    public final int expectedLength;
    public byte[] data;
    /**
     * Count of bytes in data that are in use, including the three-byte prefix.
     */
    public int length;
    public boolean started;
    /**
     * True after consume closes a chunk; start and reset set it false.
     */
    public boolean valid;

    /**
     * Allocates 131 bytes with data[2] = 1, so bytes 0 to 2 read 0, 0, 1; this is the prefix that
     * start keeps by resetting length to 3.
     */
    public ChunkBuffer(final int expectedLength, final int kind) {
        this.kind = kind;
        switch (kind) {
            default: {
                this.expectedLength = expectedLength;
                (this.data = new byte[131])[2] = 1;
                return;
            }
            case 1: {
                this.expectedLength = expectedLength;
                (this.data = new byte[131])[2] = 1;
                return;
            }
        }
    }

    /**
     * Appends array[offset, limit) only while a chunk is open. Growth doubles the needed size:
     * with 131 bytes held and length 130, appending 10 grows data to 280.
     */
    public final void append(final byte[] array, final int offset, final int limit) {
        switch (this.kind) {
            default: {
                if (this.started) {
                    final int count = limit - offset;
                    final int capacity = this.data.length;
                    final int needed = this.length + count;
                    if (capacity < needed) {
                        this.data = Arrays.copyOf(this.data, needed * 2);
                    }
                    // Growth happens first, so writing count bytes starting at length always fits
                    // inside data.
                    System.arraycopy(array, offset, this.data, this.length, count);
                    this.length += count;
                }
                return;
            }
            case 0: {
                if (this.started) {
                    final int count = limit - offset;
                    final int capacity = this.data.length;
                    final int needed = this.length + count;
                    if (capacity < needed) {
                        this.data = Arrays.copyOf(this.data, needed * 2);
                    }
                    System.arraycopy(array, offset, this.data, this.length, count);
                    this.length += count;
                }
                return;
            }
        }
    }

    /**
     * Closes an open chunk, removes n bytes from its end and returns true: with length 50,
     * consume(4) leaves 46 and valid true. When no chunk is open it returns false and changes
     * nothing.
     */
    public final boolean consume(final int n) {
        switch (this.kind) {
            default: {
                boolean consumed = false;
                if (this.started) {
                    this.length -= n;
                    this.started = false;
                    consumed = true;
                    this.valid = true;
                }
                return consumed;
            }
            case 0: {
                boolean consumed = false;
                if (this.started) {
                    this.length -= n;
                    this.started = false;
                    consumed = true;
                    this.valid = true;
                }
                return consumed;
            }
        }
    }

    /**
     * Clears both flags but leaves data and length alone; the next successful start sets length
     * back to 3.
     */
    public final void reset() {
        switch (this.kind) {
            default: {
                this.started = false;
                this.valid = false;
                return;
            }
            case 0: {
                this.started = false;
                this.valid = false;
                return;
            }
        }
    }

    /**
     * checkState throws IllegalStateException if a chunk is already open. With expectedLength 5,
     * start(5) opens a chunk at length 3, while any other n leaves the buffer closed and its valid
     * flag unchanged.
     */
    public final void start(final int n) {
        switch (this.kind) {
            default: {
                androidx.media3.common.util.Assertions.checkState(!this.started);
                this.started = (n == this.expectedLength);
                if (this.started) {
                    this.length = 3;
                    this.valid = false;
                }
                return;
            }
            case 0: {
                androidx.media3.common.util.Assertions.checkState(!this.started);
                this.started = (n == this.expectedLength);
                if (this.started) {
                    this.length = 3;
                    this.valid = false;
                }
                return;
            }
        }
    }
}
