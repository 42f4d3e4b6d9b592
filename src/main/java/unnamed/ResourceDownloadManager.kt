/*
 * Queues per-group resource downloads, stores checked image files through ResourceStorage, and
 * publishes a status for each group and key in a StateFlow map; bind also uses the class to hold
 * views. enqueueAll adds records under lock and starts processQueue when no job is active.
 * processQueue waits for connectivity, gets the next due record from nextState and passes it to
 * download. download fetches the resolved URL and writes the file through a temp name, then either
 * completes the record or reschedules it with exponential backoff. The pending list and job are
 * shared and guarded by lock.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.telvivo.m2.R
import com.telvivo.m2.ui.widgets.banner.BottomFreeBanner
import com.telvivo.m2.ui.widgets.progress.StartPointSeekBar
import com.google.android.material.button.MaterialButton
import java.io.File
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

// The view constructors and the downloader constructor share the same fields.
@Suppress("UNCHECKED_CAST")
class ResourceDownloadManager : ResourceDownloader, ViewBinder {
    /**
     * The fields are untyped because two kinds of constructor fill them: the view forms store
     * views here, and the downloader form stores the services that its methods cast back to their
     * types.
     */
    val storage: Any
    val client: Any
    val urlResolver: Any
    val connectivity: Any
    val scope: Any
    val clock: Any
    val backoff: Any
    /**
     * In the downloader form this monitor is held around reads and writes of pending and job, and
     * nextState expects its caller to hold it.
     */
    val lock: Any
    /**
     * Records waiting to download, kept in order: nextState takes the first due one, and
     * reschedule moves a retried record to the end.
     */
    val pending: Any
    /**
     * When set, nextState takes a due record from this group ahead of records earlier in the list.
     */
    var preferredGroup: Any? = null
    /**
     * The running processQueue job, set back to null under lock when the queue drains so that the
     * next enqueueAll launches a new one.
     */
    var job: Any? = null
    /**
     * Maps statusKey strings to Status, and updateStatus replaces the whole map on each change.
     */
    val mutableStatuses: Any
    val statuses: Any

    /**
     * Stores the thirteen tool views in parameter order. The downloader methods cast these fields
     * to service types, so those casts throw ClassCastException on an instance built this way.
     */
    constructor(
        instrumentBrushIcon: View,
        instrumentEraserIcon: View,
        instrumentName: View,
        instrumentOpacityIcon: View,
        instrumentOpacityLayout: ViewGroup,
        instrumentOpacityName: View,
        instrumentSizeIcon: View,
        instrumentSizeLayout: View,
        instrumentSizeName: View,
        instrumentSoftnessIcon: View,
        instrumentSoftnessLayout: View,
        instrumentSoftnessName: View,
        instrumentTypeLayout: View
    ) {
        storage = instrumentBrushIcon
        client = instrumentEraserIcon
        urlResolver = instrumentName
        connectivity = instrumentOpacityIcon
        scope = instrumentOpacityLayout
        clock = instrumentOpacityName
        backoff = instrumentSizeIcon
        lock = instrumentSizeLayout
        pending = instrumentSizeName
        preferredGroup = instrumentSoftnessIcon
        job = instrumentSoftnessLayout
        mutableStatuses = instrumentSoftnessName
        statuses = instrumentTypeLayout
    }

    /**
     * Stores thirteen views, from firstImage through thirdButton, in the shared fields in
     * parameter order.
     */
    constructor(
        rootLayout: ConstraintLayout,
        firstImage: ImageView,
        secondImage: ImageView,
        innerLayout: ConstraintLayout,
        banner: BottomFreeBanner,
        frameContainer: FrameLayout,
        firstList: RecyclerView,
        firstButton: MaterialButton,
        secondButton: MaterialButton,
        seekBar: StartPointSeekBar,
        thirdImage: ImageView,
        secondLayout: ConstraintLayout,
        secondList: RecyclerView,
        thirdButton: MaterialButton
    ) {
        storage = firstImage
        client = secondImage
        urlResolver = innerLayout
        connectivity = banner
        scope = frameContainer
        clock = firstList
        backoff = firstButton
        lock = secondButton
        pending = seekBar
        preferredGroup = thirdImage
        job = secondLayout
        mutableStatuses = secondList
        statuses = thirdButton
    }

    /**
     * Downloader form: clock reads wall-clock milliseconds, backoff is defaultBackoff, pending
     * starts empty and the status map starts empty, while preferredGroup and job start null.
     */
    constructor(
        storage: ResourceStorage,
        client: ResourceClient,
        urlResolver: UrlResolver,
        connectivity: ConnectivityMonitor,
        scope: CoroutineScope
    ) {
        val clock: () -> Long = { System.currentTimeMillis() }
        val backoff: (Int) -> Long = Companion::defaultBackoff
        this.storage = storage
        this.client = client
        this.urlResolver = urlResolver
        this.connectivity = connectivity
        this.scope = scope
        this.clock = clock
        this.backoff = backoff
        lock = Any()
        pending = ArrayList<RequestRecord>()
        mutableStatuses = MutableStateFlow(emptyMap<String, Status>())
        statuses = mutableStatuses
    }

    /**
     * Downloads one record at a time until the queue is empty. It suspends while offline and
     * sleeps until the earliest retry time when no record is due.
     */
    suspend fun processQueue() {
        while (true) {
            (connectivity as ConnectivityMonitor).first { it }
            // The choice is made under lock because nextState reads pending. download runs outside
            // the lock, so enqueueAll can add records in the meantime.
            val state = synchronized(lock) {
                nextState()
            }
            when (state) {
                is QueueState.Ready -> download(state.record)
                is QueueState.Waiting -> {
                    // Sleeps until the earliest due time, for at least one millisecond: a record
                    // due at 5000 with now at 4200 gives 800 ms, and a due time already past gives
                    // 1 ms instead of a negative delay.
                    val wait = (state.timestamp - (clock as () -> Long)()).coerceAtLeast(1L)
                    delay(wait.toDuration(DurationUnit.MILLISECONDS))
                }
                // Checks pending again under lock, because enqueueAll may have added records after
                // nextState returned Idle. Only an empty queue clears job and ends the loop;
                // otherwise the loop runs again.
                QueueState.Idle -> synchronized(lock) {
                    if ((pending as ArrayList<RequestRecord>).isEmpty()) {
                        job = null
                        return
                    }
                }
            }
        }
    }

    /**
     * Marks a resource Ready if its file already exists, or otherwise queues it once and marks it
     * Loading. It touches pending without taking the lock itself, and enqueueAll calls it while
     * holding lock.
     */
    fun enqueue(source: ResourceGroup, key: String, descriptor: String) {
        val pendingList = pending as ArrayList<RequestRecord>
        val compositeKey = statusKey(source, key)
        val storage = storage as ResourceStorage
        // A name that fails isValidName skips the disk check and goes on to the queueing rules.
        if (ResourceStorage.isValidName(key)) {
            val targetFile = File(storage.directoryFor(source), key)
            // An empty file counts as missing, so a zero-length file is downloaded again.
            if (targetFile.isFile && targetFile.length() > 0L) {
                updateStatus(compositeKey, Status.Ready)
                return
            }
        }
        // A key already marked Unavailable keeps that status and is not queued again here.
        if ((mutableStatuses as MutableStateFlow<Map<String, Status>>).value[compositeKey] != Status.Unavailable) {
            // A second request for the same group and key is dropped while the first is still
            // pending.
            if (pendingList.any { it.source == source && it.key == key }) {
                return
            }
            pendingList.add(RequestRecord(source, key, descriptor))
            updateStatus(compositeKey, Status.Loading)
        }
    }

    /**
     * Performs one fetch and settles the record. A stored or not-modified result gives Ready,
     * not-found or a third failed save gives Unavailable, and other failures reschedule the
     * record.
     */
    suspend fun download(record: RequestRecord) {
        val compositeKey = statusKey(record.source, record.key)
        val client = client as ResourceClient
        // The resolver builds the URL from the group and the descriptor, which enqueueAll passes
        // as the full item or preview path.
        val url = (urlResolver as UrlResolver).invoke(record.source, record.descriptor) as String
        when (val result = client.fetch(url, null) as FetchResult) {
            is FetchSuccess -> {
                val storage = storage as ResourceStorage
                val group = record.source
                val name = record.key
                val bytes = result.bytes
                // Locks on the storage object, so saves made through this method run one at a
                // time.
                val saved = synchronized(storage) {
                    var written = false
                    // Only JPEG, PNG or WebP payloads of at most 2 MiB are stored.
                    if (ResourceStorage.isValidName(name) && bytes.size <= 2097152 &&
                        (ResourceStorage.hasSignature(bytes, 0, 255, 216, 255) ||
                            ResourceStorage.hasSignature(bytes, 0, 137, 80, 78, 71) ||
                            ResourceStorage.hasSignature(bytes, 0, 82, 73, 70, 70) &&
                            ResourceStorage.hasSignature(bytes, 8, 87, 69, 66, 80))
                    ) {
                        val directory = storage.directoryFor(group)
                        // The bytes are written to name.tmp and then renamed into place, so a file
                        // under the final name appears only after a complete write. The temp file
                        // is deleted on a failed rename or an exception.
                        val tempFile = File(directory, "$name.tmp")
                        try {
                            // A missing group directory is created first; if that fails, nothing
                            // is written and the save counts as failed.
                            if (directory.isDirectory || directory.mkdirs()) {
                                tempFile.writeBytes(bytes)
                                if (tempFile.renameTo(File(directory, name))) {
                                    written = true
                                } else {
                                    tempFile.delete()
                                }
                            }
                        } catch (e: Exception) {
                            tempFile.delete()
                        }
                    }
                    written
                }
                if (saved) {
                    complete(record, compositeKey, Status.Ready)
                } else if (++record.retryCount >= 3) {
                    complete(record, compositeKey, Status.Unavailable)
                } else {
                    reschedule(record)
                }
            }
            FetchNotModified -> complete(record, compositeKey, Status.Ready)
            FetchNotFound -> complete(record, compositeKey, Status.Unavailable)
            is FetchFailure -> {
                // A network error while offline leaves the record pending and unchanged, since
                // processQueue waits for connectivity anyway. Any other failure raises retryCount
                // with no limit and reschedules; the first such failure waits 2000 ms.
                if (!result.networkError || (connectivity as ConnectivityMonitor).isOnline.value) {
                    record.retryCount++
                    reschedule(record)
                }
            }
        }
    }

    /**
     * Queues each item, and with includePreviews also its preview in the same directory, all
     * within one hold of the lock. It then starts processQueue if anything is pending and no job
     * is active.
     */
    fun enqueueAll(source: ResourceGroup, items: ArrayList<ResourceItem>, includePreviews: Boolean) {
        synchronized(lock) {
            for (item in items) {
                val path = item.path
                // The key is the last path segment and the descriptor is the full path:
                // packs/a/b.png gives the key b.png, and a path without a slash is its own key.
                enqueue(source, path.substringAfterLast('/', path), item.path)
                if (includePreviews) {
                    val directory = item.path.substringBeforeLast('/', "")
                    // Items at the root get the bare preview name; others keep their directory, so
                    // packs/a/b.png gives packs/a/ followed by previewName().
                    val previewPath = if (directory.length == 0) {
                        item.previewName()
                    } else {
                        directory + "/" + item.previewName()
                    }
                    enqueue(source, item.previewName(), previewPath)
                }
            }
            // processQueue clears job under this same lock when the queue drains, so a batch added
            // here is either seen by the running loop or starts a new one.
            if (!(pending as ArrayList<RequestRecord>).isEmpty()) {
                val currentJob = job as Job?
                if (currentJob == null || !currentJob.isActive) {
                    job = (scope as CoroutineScope).launch { processQueue() }
                }
            }
        }
    }

    /**
     * Removes the record from the queue under lock, then publishes its final status.
     */
    fun complete(record: RequestRecord, compositeKey: String, status: Status) {
        synchronized(lock) {
            (pending as ArrayList<RequestRecord>).remove(record)
        }
        updateStatus(compositeKey, status)
    }

    /**
     * Chooses the next queue action from pending, and the caller must hold lock. A record is due
     * when its lastTimeMs is not later than now.
     */
    fun nextState(): QueueState {
        val pendingList = pending as ArrayList<RequestRecord>
        if (pendingList.isEmpty()) return QueueState.Idle
        val now = (clock as () -> Long)()
        val available = pendingList.filter { it.lastTimeMs <= now }
        if (available.isEmpty()) {
            // When no record is due, reports the earliest due time: with now at 1000 and records
            // due at 1500 and 1200, the result is Waiting(1200).
            val earliest = pendingList.minOf { it.lastTimeMs }
            return QueueState.Waiting(earliest)
        }
        // A due record from preferredGroup is chosen first; otherwise the first due record in list
        // order.
        val selected = available.firstOrNull { it.source == preferredGroup as ResourceGroup? } ?: available.first()
        return QueueState.Ready(selected)
    }

    /**
     * Sets the record's next due time to now plus the backoff for its current retryCount. It also
     * moves the record to the end of pending, so other due records are tried before it.
     */
    fun reschedule(record: RequestRecord) {
        synchronized(lock) {
            record.lastTimeMs = (clock as () -> Long)() + (backoff as (Int) -> Long)(record.retryCount)
            (pending as ArrayList<RequestRecord>).remove(record)
            (pending as ArrayList<RequestRecord>).add(record)
        }
    }

    /**
     * MutableStateFlow.update repeats its compare-and-set until it succeeds, so concurrent calls
     * do not lose entries, and each call publishes a new map.
     */
    fun updateStatus(key: String, status: Status) {
        (mutableStatuses as MutableStateFlow<Map<String, Status>>).update { it + (key to status) }
    }

    /**
     * Returns null for a group and key that were never enqueued.
     */
    fun getStatus(source: ResourceGroup, key: String): Status? {
        return (mutableStatuses as MutableStateFlow<Map<String, Status>>).value[statusKey(source, key)]
    }

    companion object {
        /**
         * Joins the group's toString and the key with a slash.
         */
        fun statusKey(source: ResourceGroup, key: String): String = "$source/$key"

        /**
         * Doubles from one second per attempt: 0 gives 1000, 1 gives 2000 and 3 gives 8000. The
         * shift count is taken modulo 64, and from attempt 54 the top bit is set, so the result
         * becomes negative.
         */
        internal fun defaultBackoff(attempt: Int): Long = 1000L shl attempt

        /**
         * Looks up the thirteen tool views by ID under the root and builds the view form from
         * them. id always holds the ID being looked up, so when a lookup fails the error message
         * can name that ID.
         */
        @JvmStatic
        fun bind(view: View): ResourceDownloadManager {
            var id = R.id.instrumentBrushIcon
            run missingId@{
                val instrumentBrushIcon = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@missingId
                id = R.id.instrumentEraserIcon
                val instrumentEraserIcon = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@missingId
                id = R.id.instrumentName
                val instrumentName = ViewBindings.findChildViewById<TextView>(view, id) ?: return@missingId
                id = R.id.instrumentOpacityIcon
                val instrumentOpacityIcon = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@missingId
                id = R.id.instrumentOpacityLayout
                val instrumentOpacityLayout = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@missingId
                id = R.id.instrumentOpacityName
                val instrumentOpacityName = ViewBindings.findChildViewById<TextView>(view, id) ?: return@missingId
                id = R.id.instrumentSizeIcon
                val instrumentSizeIcon = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@missingId
                id = R.id.instrumentSizeLayout
                val instrumentSizeLayout = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@missingId
                id = R.id.instrumentSizeName
                val instrumentSizeName = ViewBindings.findChildViewById<TextView>(view, id) ?: return@missingId
                id = R.id.instrumentSoftnessIcon
                val instrumentSoftnessIcon = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@missingId
                id = R.id.instrumentSoftnessLayout
                val instrumentSoftnessLayout = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@missingId
                id = R.id.instrumentSoftnessName
                val instrumentSoftnessName = ViewBindings.findChildViewById<TextView>(view, id) ?: return@missingId
                id = R.id.instrumentTypeLayout
                val instrumentTypeLayout = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@missingId
                // The root view must be a LinearLayout.
                view as LinearLayout
                return ResourceDownloadManager(
                    instrumentBrushIcon,
                    instrumentEraserIcon,
                    instrumentName,
                    instrumentOpacityIcon,
                    instrumentOpacityLayout,
                    instrumentOpacityName,
                    instrumentSizeIcon,
                    instrumentSizeLayout,
                    instrumentSizeName,
                    instrumentSoftnessIcon,
                    instrumentSoftnessLayout,
                    instrumentSoftnessName,
                    instrumentTypeLayout
                )
            }
            // Reached only when a lookup returned null and left the labelled block early.
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }
    }
}
