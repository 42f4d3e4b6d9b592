package unnamed;

/**
 * Gives access to the BaseFunction delegate held by the implementer.
 */
public interface FunctionDelegateHolder {
    BaseFunction getFunctionDelegate();
}
