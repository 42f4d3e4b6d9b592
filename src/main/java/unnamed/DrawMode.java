package unnamed;

/**
 * Written from its users (ActionHandler2): attachDefault hands on DrawMode.DEFAULT, the one constant it names.
 */
public enum DrawMode {
    DEFAULT
}
