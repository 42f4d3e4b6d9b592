package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

public interface StateFlowConverter {
    /**
     * Maps a StateFlow to a plain Flow; element types are unchecked star projections.
     */
    fun convert(stateFlow: StateFlow<*>): Flow<*>
}
