package unnamed

/**
 * Fun interface, so a lambda taking source and result can implement it.
 */
public fun interface ResultTransformer : ListenerBase {
    public fun apply(
        dataSource: DataSourceBase,
        result: Any?
    ): Any?
}
