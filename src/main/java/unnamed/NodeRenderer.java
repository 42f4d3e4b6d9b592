/*
 * Callbacks that write DocNode trees into a StringBuilder, covering start and end markers plus
 * per-node output with depth and indent.
 */
package unnamed;

public interface NodeRenderer {

    void appendNode(DocNode node, int depth, int indent, StringBuilder output);

    void appendStart(StringBuilder output);

    void appendEnd(StringBuilder output);

    void appendValue(DocNode node, StringBuilder output);
}
