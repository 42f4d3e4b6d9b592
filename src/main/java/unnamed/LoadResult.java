package unnamed;

/**
 * Written from its users (LoadResultValue, MultiCaseSuspendLambda, OfflineFailure): they implement it, keep it or
 * return it; it declares nothing.
 */
public interface LoadResult {
}
