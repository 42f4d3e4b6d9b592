package unnamed

/**
 * Implementers expose savedStateRegistry on top of LifecycleHolder's members.
 */
public interface SavedStateOwner : LifecycleHolder {
    public val savedStateRegistry: StateRegistry
}
