/*
 * Base node with an optional name, enabled flag, two references and a child list, all null until
 * set; toString delegates to describe.
 */
package unnamed;

import java.util.ArrayList;

public abstract class LabelledItem extends BaseNode {
    public String name = null;
    public Boolean enabled = null;
    public NodeReference uri = null;
    public NodeReference ty = null;
    public ArrayList children = null;

    @Override
    public final String toString() {
        return describe();
    }
}
