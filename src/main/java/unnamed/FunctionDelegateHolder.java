package unnamed;

import kotlin.Function;

/**
 * Gives access to the Function delegate held by the implementer.
 */
public interface FunctionDelegateHolder {
    Function getFunctionDelegate();
}
