/*
 * Schedules notifications and holds back those requested while the enabled check returns false.
 * The held notifications are replayed on the next enqueue that passes the check. One lock guards
 * the pending set, which enqueue, refresh and the startup coroutine drain or edit. enqueue picks a
 * stored or freshly built holder, hands it to the store and binds it. refresh binds a rebuilt
 * holder after delivering the previous one. Construction refreshes eligible types at once.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class TaskScheduler(
    private val store: ImageHelper,
    private val dispatcher: BitmapCallback3,
    private val stateRepository: HolderBinder,
    private val enabledCheck: NotificationsEnabledChecker,
    private val config: ChannelConfig,
    private val maxPriority: Int,
    private val scope: CoroutineScope
) : NotificationScheduler, BooleanProvider {
    private val lock = Any()
    /**
     * The set ignores duplicates, so a type enqueued many times while disabled is replayed once.
     */
    private val pending = HashSet<BaseNotification>()

    init {
        scope.launch {
            // Re-submits notifications that were queued while notifications were disabled
            val queued = synchronized(lock) { pending.toList().also { pending.clear() } }
            queued.forEach { enqueue(it) }
        }
        NotificationSchedule.startupTypes().forEach { type ->
            val state = stateRepository.createHolder(type)
            // A null enabled counts as enabled; only an explicit false skips the type.
            if (state.enabled != false && DateFormatter.isValidDate(state.scheduledDateTime)) {
                refresh(type)
            }
        }
        val missingDates = NotificationSchedule.allTypes().map { stateRepository.createHolder(it) }.filter { !DateFormatter.isValidDate(it.scheduledDateTime) }
        // All types are refreshed only when every type already has a valid date, so a startup type
        // can be refreshed twice.
        if (missingDates.isEmpty()) {
            NotificationSchedule.allTypes().forEach { refresh(it) }
        }
    }
    
    override fun enqueue(type: BaseNotification) {
        if (!enabledCheck.invoke()) {
            synchronized(lock) {
                pending.add(type)
            }
            return
        }
        // The pending set is emptied under the lock before replay, so the recursive calls below do
        // not see these entries again.
        val held = synchronized(lock) { pending.toList().also { pending.clear() } }
        held.filter { it != type }.forEach { enqueue(it) }
        val state = stateRepository.createHolder(type)
        // For example, with maxPriority 3 a type of priority 5 yields null and nothing is
        // scheduled or bound.
        val info = if (type.priority > maxPriority || state.enabled == false) {
            null
        } else if (state.scheduledDateTime.isNullOrBlank() || type !is NotificationType) {
            NotificationUtils.create(type, config, stateRepository.isDragEnabled(), true, null)
        } else {
            state
        }
        if (info != null) {
            store.scheduleNotification(info)
            stateRepository.bindHolder(info)
        }
    }
    
    override fun refresh(notificationType: BaseNotification) {
        synchronized(lock) {
            pending.remove(notificationType)
        }
        // The holder stored before this call goes to the dispatcher, and then the rebuilt one
        // replaces it in the repository.
        val info = NotificationUtils.create(notificationType, config, false, false, null)
        dispatcher.deliver(stateRepository.createHolder(notificationType))
        stateRepository.bindHolder(info)
    }
    
    override fun invoke(): Boolean {
        return enabledCheck.invoke()
    }
}
