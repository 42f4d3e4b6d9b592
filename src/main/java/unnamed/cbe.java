/*
 * Subclass of jbe that reports the element name "circle" and holds three nbe values.
 */
package unnamed;

public final class cbe extends jbe {
    public nbe o;
    public nbe p;
    public nbe q;

    @Override
    public final String l() {
        return "circle";
    }
}
