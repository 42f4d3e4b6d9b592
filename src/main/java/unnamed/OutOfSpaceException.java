/*
 * IOException for a write that ran past the end of a flat byte array, keeping the
 * IndexOutOfBoundsException as its cause. The second constructor appends an explanation after a
 * colon.
 */
package unnamed;

import java.io.IOException;

public final class OutOfSpaceException extends IOException {

    private static final long serialVersionUID = -6947486886997889499L;

    public OutOfSpaceException(IndexOutOfBoundsException cause) {
        super("CodedOutputStream was writing to a flat byte array and ran out of space.", cause);
    }

    public OutOfSpaceException(String explanation, IndexOutOfBoundsException cause) {
        super("CodedOutputStream was writing to a flat byte array and ran out of space.: ".concat(explanation), cause);
    }
}
