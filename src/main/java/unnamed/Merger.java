/*
 * Single-method contract for combining a list of existing lines with a list of new ones.
 */
package unnamed;

import java.util.List;

public interface Merger<T> {
    void merge(List existingLines, List newLines);
}
