/*
 * Subtype of Flow that adds no members of its own.
 */
package unnamed

import kotlinx.coroutines.flow.Flow

internal interface ReadableFlow<T> : Flow<T>
