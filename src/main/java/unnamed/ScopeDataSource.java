package unnamed;

/**
 * Written from its users (IndexInvoker, LambdaDispatcher5, AutofillSync): a source that gives the
 * value at an index, by its main lookup (resolve) or its alternate one (resolveAlternate).
 */
public interface ScopeDataSource {

    Object resolve(int index);

    Object resolveAlternate(int index);
}
