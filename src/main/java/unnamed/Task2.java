package unnamed;

/**
 * Single-method command interface whose execute takes no arguments and returns nothing.
 */
public interface Task2 {
    void execute();
}
