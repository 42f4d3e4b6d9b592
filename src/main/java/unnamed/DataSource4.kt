package unnamed

/**
 * Adds no members to DataSourceBase.
 */
interface DataSource4 : DataSourceBase
