/*
 * Abstract SVG element with a parent reference that starts out null.
 */
package unnamed;

public abstract class StyledElement extends SvgElement {

    public ParentRef parentNode = null;
}
