/*
 * One Kotlin function object whose behavior is picked by selector. Four branches run bounded
 * SELECT queries on the owner database and map the rows to entries, one subtracts argument from an
 * entry's index, one notifies a listener for a run of indices, and the rest hand a JSON builder to
 * a consent helper. The integer argument is the query limit, the subtrahend or the first index,
 * depending on the branch. Each query branch binds argument to the single placeholder, resolves
 * column positions, walks the cursor into a new ArrayList and closes the cursor in a finally
 * block, whether mapping succeeds or throws.
 */
package unnamed;

import androidx.work.impl.model.WorkSpec;

import com.telvivo.m2.data.cache.core.model.ContentBlobEntry;
import com.telvivo.m2.data.cache.core.model.DetectionCacheEntry;

import java.util.ArrayList;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.bidon.sdk.regulation.impl.IabConsentImpl;
import org.bidon.sdk.utils.json.JsonObjectBuilder;

/**
 * Implements the raw Function1 interface, so invoke takes and returns Object and callers must cast
 * the result to the type their branch produces.
 */
public final class DatabaseQueryFunction implements Function1 {
    /**
     * Chooses the branch in invoke: 0 to 5 have their own cases and any other value falls to the
     * default branch.
     */
    public final int selector;
    /**
     * Branch input: the row limit for queries 0, 1 and 4, the limit budget for query 5, the amount
     * subtracted in branch 2 and the first index in branch 3.
     */
    public final int argument;

    /**
     * The argument comes first and the selector second, the reverse of the field order.
     */
    public DatabaseQueryFunction(int argument, int selector) {
        this.selector = selector;
        this.argument = argument;
    }

    /**
     * The provider is not stored; this form always yields selector 3, the listener branch.
     */
    public DatabaseQueryFunction(IndexProvider provider, int argument) {
        this.selector = 3;
        this.argument = argument;
    }

    @Override
    public final Object invoke(Object owner) {
        // owner is cast to a different type in each branch, so a selector paired with the wrong
        // owner fails with ClassCastException.
        switch (selector) {
            case 0: {
                SqlDatabase db = (SqlDatabase) owner;
                // getClass() serves as a null check: it throws NullPointerException before any
                // statement is compiled.
                db.getClass();
                // Oldest access comes first: with argument 3 the result holds the three rows with
                // the smallest lastAccess values, or fewer if the table is smaller.
                String sql = "SELECT * FROM content_blob ORDER BY lastAccess ASC LIMIT ?";
                // compileStatement returns one object that is used both to bind the parameter and
                // to read the rows.
                SqlCursor cursor = db.compileStatement(sql);
                try {
                    // Placeholders are 1-based, so the lone ? is index 1; argument is widened to
                    // long for binding.
                    int index = 1;
                    long value = (long) argument;
                    cursor.bindLong(index, value);

                    // Positions are looked up by name once, before stepping, so the mapping does
                    // not depend on the table's column order.
                    int contentHashIndex = BufferFactory2.getColumnIndexOrThrow(cursor, "contentHash");
                    int dirPathIndex = BufferFactory2.getColumnIndexOrThrow(cursor, "dirPath");
                    int sizeBytesIndex = BufferFactory2.getColumnIndexOrThrow(cursor, "sizeBytes");
                    int refCountIndex = BufferFactory2.getColumnIndexOrThrow(cursor, "refCount");
                    int createdAtIndex = BufferFactory2.getColumnIndexOrThrow(cursor, "createdAt");
                    int lastAccessIndex = BufferFactory2.getColumnIndexOrThrow(cursor, "lastAccess");

                    // A fresh raw ArrayList is built on each call, and entries are appended in the
                    // query's order.
                    ArrayList result = new ArrayList();
                    // step() advances one row and ends the loop after the last one, so an empty
                    // table gives an empty list, not null.
                    while (cursor.step()) {
                        String contentHash = cursor.getText(contentHashIndex);
                        String dirPath = cursor.getText(dirPathIndex);
                        long sizeBytes = cursor.getLong(sizeBytesIndex);
                        // refCount is stored as a 64-bit integer and narrowed to int for the
                        // entry.
                        int refCount = (int) cursor.getLong(refCountIndex);
                        long createdAt = cursor.getLong(createdAtIndex);
                        long lastAccess = cursor.getLong(lastAccessIndex);
                        // Each row becomes one ContentBlobEntry, with its fields in column order:
                        // hash, directory path, size, reference count, creation time and last
                        // access time.
                        result.add(new ContentBlobEntry(contentHash, dirPath, sizeBytes, refCount,
                                createdAt, lastAccess));
                    }
                    // The return happens inside try, so the finally block still closes the cursor
                    // before the list reaches the caller.
                    return result;
                } finally {
                    // Closing here runs both on the normal return and on any exception thrown by
                    // binding, column lookup or row mapping.
                    cursor.close();
                }
            }
            // Branch 1 follows the same bind, resolve, step and close sequence as branch 0.
            case 1: {
                SqlDatabase db = (SqlDatabase) owner;
                db.getClass();
                // Same least-recent-first ordering and limit as branch 0, applied to the detection
                // cache table.
                String sql = "SELECT * FROM detection_cache ORDER BY lastAccess ASC LIMIT ?";
                SqlCursor cursor = db.compileStatement(sql);
                try {
                    int index = 1;
                    long value = (long) argument;
                    cursor.bindLong(index, value);

                    // The nine columns map one-to-one, in this order, onto the DetectionCacheEntry
                    // constructor arguments.
                    int cacheKeyIndex = BufferFactory2.getColumnIndexOrThrow(cursor, "cacheKey");
                    int imageKeyIndex = BufferFactory2.getColumnIndexOrThrow(cursor, "imageKey");
                    int detectionTypeIndex = BufferFactory2.getColumnIndexOrThrow(cursor, "detectionType");
                    int personPositionIndex = BufferFactory2.getColumnIndexOrThrow(cursor, "personPosition");
                    int contentHashIndex = BufferFactory2.getColumnIndexOrThrow(cursor, "contentHash");
                    int scalarPayloadIndex = BufferFactory2.getColumnIndexOrThrow(cursor, "scalarPayload");
                    int personCountIndex = BufferFactory2.getColumnIndexOrThrow(cursor, "personCount");
                    int partsPresentIndex = BufferFactory2.getColumnIndexOrThrow(cursor, "partsPresent");
                    int lastAccessIndex = BufferFactory2.getColumnIndexOrThrow(cursor, "lastAccess");

                    ArrayList result = new ArrayList();
                    while (cursor.step()) {
                        String cacheKey = cursor.getText(cacheKeyIndex);
                        String imageKey = cursor.getText(imageKeyIndex);
                        String detectionType = cursor.getText(detectionTypeIndex);
                        // Three integer columns are read as long and narrowed to int:
                        // personPosition, personCount and partsPresent.
                        int personPosition = (int) cursor.getLong(personPositionIndex);
                        String contentHash = cursor.getText(contentHashIndex);
                        String scalarPayload = cursor.getText(scalarPayloadIndex);
                        int personCount = (int) cursor.getLong(personCountIndex);
                        int partsPresent = (int) cursor.getLong(partsPresentIndex);
                        long lastAccess = cursor.getLong(lastAccessIndex);
                        // One DetectionCacheEntry is added per row, in lastAccess order.
                        result.add(new DetectionCacheEntry(cacheKey, imageKey, detectionType,
                                personPosition, contentHash, scalarPayload, personCount, partsPresent,
                                lastAccess));
                    }
                    return result;
                } finally {
                    cursor.close();
                }
            }
            // Branch 2 gives the entry's index shifted back by argument; for example, index 7 with
            // argument 2 returns 5, and the int is boxed to Integer as the Function1 result.
            case 2: {
                IndexedEntry highlight = (IndexedEntry) owner;
                int highlightIndex = highlight.index;
                
                return highlightIndex - argument;
            }
            // Branch 3 notifies the listener for consecutive indices starting at argument.
            case 3: {
                IndexListener listener = (IndexListener) owner;
                // Takes the current snapshot, if any, and its read observer; when there is no
                // snapshot, both values passed on are null.
                StateSnapshot trace = Assertions.currentSnapshot();
                Function1 block = trace != null ? trace.getReadObserver() : null;
                // Both snapshot calls complete here, before any listener callback below runs.
                Assertions.restoreNonObservable(trace, Assertions.makeCurrentNonObservable(trace), block);
                // A default index of -1 means two notifications; any other value is used as the
                // count, so 0 or a negative other than -1 gives none. With argument 10, -1
                // notifies 10 and 11, and 4 notifies 10 to 13.
                int count = listener.getDefaultIndex() == -1 ? 2 : listener.getDefaultIndex();
                // Since index = argument + i, an argument near Integer.MAX_VALUE makes the
                // addition wrap to negative values.
                for (int i = 0; i < count; i++) {
                    int index = argument + i;
                    listener.onIndexChanged(index);
                }
                // The branch exists for its side effects and returns Unit.
                return Unit.INSTANCE;
            }
            // Branch 4 reads whole work specs, while branches 0 and 1 map small cache rows.
            case 4: {
                // Only rows in state 0, oldest last_enqueue_time first, capped at argument rows.
                String sql = "SELECT * FROM workspec WHERE state=0 ORDER BY last_enqueue_time LIMIT ?";
                SqlDatabase db = (SqlDatabase) owner;
                db.getClass();
                // The statement is compiled on each call; no compiled statement is kept between
                // invocations.
                SqlCursor cursor = db.compileStatement(sql);
                try {
                    int index = 1;
                    long value = (long) argument;
                    cursor.bindLong(index, value);

                    // All thirty-three workspec columns are resolved before the loop.
                    int idIndex = BufferFactory2.getColumnIndexOrThrow(cursor, "id");
                    int stateIndex = BufferFactory2.getColumnIndexOrThrow(cursor, "state");
                    int workerClassNameIndex = BufferFactory2.getColumnIndexOrThrow(cursor, "worker_class_name");
                    int inputMergerClassNameIndex = BufferFactory2.getColumnIndexOrThrow(cursor, "input_merger_class_name");
                    int inputIndex = BufferFactory2.getColumnIndexOrThrow(cursor, "input");
                    int outputIndex = BufferFactory2.getColumnIndexOrThrow(cursor, "output");
                    int initialDelayIndex = BufferFactory2.getColumnIndexOrThrow(cursor, "initial_delay");
                    int intervalDurationIndex = BufferFactory2.getColumnIndexOrThrow(cursor, "interval_duration");
                    int flexDurationIndex = BufferFactory2.getColumnIndexOrThrow(cursor, "flex_duration");
                    int runAttemptCountIndex = BufferFactory2.getColumnIndexOrThrow(cursor, "run_attempt_count");
                    int backoffPolicyIndex = BufferFactory2.getColumnIndexOrThrow(cursor, "backoff_policy");
                    int backoffDelayDurationIndex = BufferFactory2.getColumnIndexOrThrow(cursor, "backoff_delay_duration");
                    int lastEnqueueTimeIndex = BufferFactory2.getColumnIndexOrThrow(cursor, "last_enqueue_time");
                    int minimumRetentionDurationIndex = BufferFactory2.getColumnIndexOrThrow(cursor, "minimum_retention_duration");
                    int scheduleRequestedAtIndex = BufferFactory2.getColumnIndexOrThrow(cursor, "schedule_requested_at");
                    int runInForegroundIndex = BufferFactory2.getColumnIndexOrThrow(cursor, "run_in_foreground");
                    int outOfQuotaPolicyIndex = BufferFactory2.getColumnIndexOrThrow(cursor, "out_of_quota_policy");
                    int periodCountIndex = BufferFactory2.getColumnIndexOrThrow(cursor, "period_count");
                    int generationIndex = BufferFactory2.getColumnIndexOrThrow(cursor, "generation");
                    int nextScheduleTimeOverrideIndex = BufferFactory2.getColumnIndexOrThrow(cursor, "next_schedule_time_override");
                    int nextScheduleTimeOverrideGenerationIndex = BufferFactory2.getColumnIndexOrThrow(cursor, "next_schedule_time_override_generation");
                    int stopReasonIndex = BufferFactory2.getColumnIndexOrThrow(cursor, "stop_reason");
                    int traceTagIndex = BufferFactory2.getColumnIndexOrThrow(cursor, "trace_tag");
                    int backoffOnSystemInterruptionsIndex = BufferFactory2.getColumnIndexOrThrow(cursor, "backoff_on_system_interruptions");
                    int requiredNetworkTypeIndex = BufferFactory2.getColumnIndexOrThrow(cursor, "required_network_type");
                    int requiredNetworkRequestIndex = BufferFactory2.getColumnIndexOrThrow(cursor, "required_network_request");
                    int requiresChargingIndex = BufferFactory2.getColumnIndexOrThrow(cursor, "requires_charging");
                    int requiresDeviceIdleIndex = BufferFactory2.getColumnIndexOrThrow(cursor, "requires_device_idle");
                    int requiresBatteryNotLowIndex = BufferFactory2.getColumnIndexOrThrow(cursor, "requires_battery_not_low");
                    int requiresStorageNotLowIndex = BufferFactory2.getColumnIndexOrThrow(cursor, "requires_storage_not_low");
                    int triggerContentUpdateDelayIndex = BufferFactory2.getColumnIndexOrThrow(cursor, "trigger_content_update_delay");
                    int triggerMaxContentDelayIndex = BufferFactory2.getColumnIndexOrThrow(cursor, "trigger_max_content_delay");
                    int contentUriTriggersIndex = BufferFactory2.getColumnIndexOrThrow(cursor, "content_uri_triggers");

                    ArrayList result = new ArrayList();
                    while (cursor.step()) {
                        String id = cursor.getText(idIndex);
                        long stateValue = cursor.getLong(stateIndex);
                        // Stored integer codes are turned into state, backoff policy, quota policy
                        // and network type values through the mapper.
                        WorkState state = WorkStateMapper.intToState((int) stateValue);
                        String workerClassName = cursor.getText(workerClassNameIndex);
                        String inputMergerClassName = cursor.getText(inputMergerClassNameIndex);
                        byte[] inputBytes = cursor.getBlob(inputIndex);
                        // The input and output blobs are each decoded into their own ProgressCodec
                        // instance.
                        ProgressCodec input = ProgressCodec.Companion.fromByteArray(inputBytes);
                        byte[] outputBytes = cursor.getBlob(outputIndex);
                        ProgressCodec output = ProgressCodec.Companion.fromByteArray(outputBytes);
                        long initialDelay = cursor.getLong(initialDelayIndex);
                        long intervalDuration = cursor.getLong(intervalDurationIndex);
                        long flexDuration = cursor.getLong(flexDurationIndex);
                        // Counts and generations stored as 64-bit values are narrowed to int,
                        // while durations and times stay long.
                        int runAttemptCount = (int) cursor.getLong(runAttemptCountIndex);
                        long backoffPolicyValue = cursor.getLong(backoffPolicyIndex);
                        WorkBackoffPolicy backoffPolicy = WorkStateMapper.intToBackoffPolicy((int) backoffPolicyValue);
                        long backoffDelayDuration = cursor.getLong(backoffDelayDurationIndex);
                        long lastEnqueueTime = cursor.getLong(lastEnqueueTimeIndex);
                        long minimumRetentionDuration = cursor.getLong(minimumRetentionDurationIndex);
                        long scheduleRequestedAt = cursor.getLong(scheduleRequestedAtIndex);
                        long runInForegroundValue = cursor.getLong(runInForegroundIndex);
                        // Integer flag columns become booleans by testing the value, narrowed to
                        // int, against zero: 0 is false and any other value is true.
                        boolean runInForeground = (int) runInForegroundValue != 0;
                        long outOfQuotaPolicyValue = cursor.getLong(outOfQuotaPolicyIndex);
                        WorkQuotaPolicy outOfQuotaPolicy = WorkStateMapper.intToOutOfQuotaPolicy((int) outOfQuotaPolicyValue);
                        int periodCount = (int) cursor.getLong(periodCountIndex);
                        int generation = (int) cursor.getLong(generationIndex);
                        long nextScheduleTimeOverride = cursor.getLong(nextScheduleTimeOverrideIndex);
                        int nextScheduleTimeOverrideGeneration = (int) cursor.getLong(nextScheduleTimeOverrideGenerationIndex);
                        int stopReason = (int) cursor.getLong(stopReasonIndex);
                        // trace_tag is nullable; when the column is SQL NULL it stays null instead
                        // of being read as text.
                        String traceTag = null;
                        if (!cursor.isNull(traceTagIndex)) {
                            traceTag = cursor.getText(traceTagIndex);
                        }
                        // A nullable flag has three outcomes: SQL NULL stays a null Boolean, 0
                        // becomes false and any other value becomes true.
                        Integer interruptionsValue = null;
                        if (!cursor.isNull(backoffOnSystemInterruptionsIndex)) {
                            interruptionsValue = (int) cursor.getLong(backoffOnSystemInterruptionsIndex);
                        }
                        Boolean backoffOnSystemInterruptions = null;
                        if (interruptionsValue != null) {
                            backoffOnSystemInterruptions = (interruptionsValue != 0);
                        }
                        long networkTypeValue = cursor.getLong(requiredNetworkTypeIndex);
                        WorkNetworkType requiredNetworkType = WorkStateMapper.intToNetworkType((int) networkTypeValue);
                        byte[] requiredNetworkRequestBytes = cursor.getBlob(requiredNetworkRequestIndex);
                        // The network request blob is decoded on its own and passed to the
                        // constraints together with the separate network type.
                        WorkNetworkRequest requiredNetworkRequest = WorkStateMapper.toNetworkRequest$work_runtime_release(requiredNetworkRequestBytes);
                        long requiresChargingValue = cursor.getLong(requiresChargingIndex);
                        boolean requiresCharging = (int) requiresChargingValue != 0;
                        long requiresDeviceIdleValue = cursor.getLong(requiresDeviceIdleIndex);
                        boolean requiresDeviceIdle = (int) requiresDeviceIdleValue != 0;
                        long requiresBatteryNotLowValue = cursor.getLong(requiresBatteryNotLowIndex);
                        boolean requiresBatteryNotLow = (int) requiresBatteryNotLowValue != 0;
                        long requiresStorageNotLowValue = cursor.getLong(requiresStorageNotLowIndex);
                        boolean requiresStorageNotLow = (int) requiresStorageNotLowValue != 0;
                        long triggerContentUpdateDelay = cursor.getLong(triggerContentUpdateDelayIndex);
                        long triggerMaxContentDelay = cursor.getLong(triggerMaxContentDelayIndex);
                        byte[] contentUriTriggersBytes = cursor.getBlob(contentUriTriggersIndex);
                        // Content URI triggers are stored as a single blob, which the mapper turns
                        // into a Set.
                        Set triggers = WorkStateMapper.byteArrayToSetOfTriggers(contentUriTriggersBytes);
                        // The network, device, delay and trigger fields are grouped into one
                        // constraints object, which the work spec takes in place of the separate
                        // columns.
                        WorkConstraints constraints = new WorkConstraints(requiredNetworkRequest, requiredNetworkType,
                                requiresCharging, requiresDeviceIdle, requiresBatteryNotLow,
                                requiresStorageNotLow, triggerContentUpdateDelay, triggerMaxContentDelay,
                                triggers);
                        // The arguments must follow the WorkSpec parameter order; constraints sits
                        // between flexDuration and runAttemptCount.
                        result.add(new WorkSpec(id, state, workerClassName, inputMergerClassName,
                                input, output, initialDelay, intervalDuration, flexDuration, constraints,
                                runAttemptCount, backoffPolicy, backoffDelayDuration, lastEnqueueTime,
                                minimumRetentionDuration, scheduleRequestedAt, runInForeground,
                                outOfQuotaPolicy, periodCount, generation, nextScheduleTimeOverride,
                                nextScheduleTimeOverrideGeneration, stopReason, traceTag,
                                backoffOnSystemInterruptions));
                    }
                    // The list is returned only after every row is mapped; the finally block
                    // closes the cursor on this path and on any exception.
                    return result;
                } finally {
                    cursor.close();
                }
            }
            // Branch 5 returns the same WorkSpec shape as branch 4, but over a narrower set of
            // rows limited by a budget.
            case 5: {
                // The limit is MAX(argument - n, 0), where n counts workspec rows whose
                // schedule_requested_at is not -1, whose content_uri_triggers are empty and whose
                // state is outside 2, 3 and 5. With argument 20 and n = 15, up to 5 state-0 rows
                // with schedule_requested_at -1 are returned; with n = 25 the limit is 0 and the
                // list is empty.
                String sql = "SELECT * FROM workspec WHERE state=0 AND schedule_requested_at=-1 ORDER BY last_enqueue_time LIMIT (SELECT MAX(?-COUNT(*), 0) FROM workspec WHERE schedule_requested_at<>-1 AND LENGTH(content_uri_triggers)=0 AND state NOT IN (2, 3, 5))";
                SqlDatabase db = (SqlDatabase) owner;
                db.getClass();
                SqlCursor cursor = db.compileStatement(sql);
                try {
                    int index = 1;
                    long value = (long) argument;
                    // The single ? sits inside the LIMIT subquery, so argument acts as a total
                    // budget rather than a direct row cap.
                    cursor.bindLong(index, value);

                    // Column resolution and row mapping below repeat branch 4 exactly, so any
                    // change to one branch's WorkSpec mapping must be made in the other as well.
                    int idIndex = BufferFactory2.getColumnIndexOrThrow(cursor, "id");
                    int stateIndex = BufferFactory2.getColumnIndexOrThrow(cursor, "state");
                    int workerClassNameIndex = BufferFactory2.getColumnIndexOrThrow(cursor, "worker_class_name");
                    int inputMergerClassNameIndex = BufferFactory2.getColumnIndexOrThrow(cursor, "input_merger_class_name");
                    int inputIndex = BufferFactory2.getColumnIndexOrThrow(cursor, "input");
                    int outputIndex = BufferFactory2.getColumnIndexOrThrow(cursor, "output");
                    int initialDelayIndex = BufferFactory2.getColumnIndexOrThrow(cursor, "initial_delay");
                    int intervalDurationIndex = BufferFactory2.getColumnIndexOrThrow(cursor, "interval_duration");
                    int flexDurationIndex = BufferFactory2.getColumnIndexOrThrow(cursor, "flex_duration");
                    int runAttemptCountIndex = BufferFactory2.getColumnIndexOrThrow(cursor, "run_attempt_count");
                    int backoffPolicyIndex = BufferFactory2.getColumnIndexOrThrow(cursor, "backoff_policy");
                    int backoffDelayDurationIndex = BufferFactory2.getColumnIndexOrThrow(cursor, "backoff_delay_duration");
                    int lastEnqueueTimeIndex = BufferFactory2.getColumnIndexOrThrow(cursor, "last_enqueue_time");
                    int minimumRetentionDurationIndex = BufferFactory2.getColumnIndexOrThrow(cursor, "minimum_retention_duration");
                    int scheduleRequestedAtIndex = BufferFactory2.getColumnIndexOrThrow(cursor, "schedule_requested_at");
                    int runInForegroundIndex = BufferFactory2.getColumnIndexOrThrow(cursor, "run_in_foreground");
                    int outOfQuotaPolicyIndex = BufferFactory2.getColumnIndexOrThrow(cursor, "out_of_quota_policy");
                    int periodCountIndex = BufferFactory2.getColumnIndexOrThrow(cursor, "period_count");
                    int generationIndex = BufferFactory2.getColumnIndexOrThrow(cursor, "generation");
                    int nextScheduleTimeOverrideIndex = BufferFactory2.getColumnIndexOrThrow(cursor, "next_schedule_time_override");
                    int nextScheduleTimeOverrideGenerationIndex = BufferFactory2.getColumnIndexOrThrow(cursor, "next_schedule_time_override_generation");
                    int stopReasonIndex = BufferFactory2.getColumnIndexOrThrow(cursor, "stop_reason");
                    int traceTagIndex = BufferFactory2.getColumnIndexOrThrow(cursor, "trace_tag");
                    int backoffOnSystemInterruptionsIndex = BufferFactory2.getColumnIndexOrThrow(cursor, "backoff_on_system_interruptions");
                    int requiredNetworkTypeIndex = BufferFactory2.getColumnIndexOrThrow(cursor, "required_network_type");
                    int requiredNetworkRequestIndex = BufferFactory2.getColumnIndexOrThrow(cursor, "required_network_request");
                    int requiresChargingIndex = BufferFactory2.getColumnIndexOrThrow(cursor, "requires_charging");
                    int requiresDeviceIdleIndex = BufferFactory2.getColumnIndexOrThrow(cursor, "requires_device_idle");
                    int requiresBatteryNotLowIndex = BufferFactory2.getColumnIndexOrThrow(cursor, "requires_battery_not_low");
                    int requiresStorageNotLowIndex = BufferFactory2.getColumnIndexOrThrow(cursor, "requires_storage_not_low");
                    int triggerContentUpdateDelayIndex = BufferFactory2.getColumnIndexOrThrow(cursor, "trigger_content_update_delay");
                    int triggerMaxContentDelayIndex = BufferFactory2.getColumnIndexOrThrow(cursor, "trigger_max_content_delay");
                    int contentUriTriggersIndex = BufferFactory2.getColumnIndexOrThrow(cursor, "content_uri_triggers");

                    ArrayList result = new ArrayList();
                    while (cursor.step()) {
                        String id = cursor.getText(idIndex);
                        long stateValue = cursor.getLong(stateIndex);
                        WorkState state = WorkStateMapper.intToState((int) stateValue);
                        String workerClassName = cursor.getText(workerClassNameIndex);
                        String inputMergerClassName = cursor.getText(inputMergerClassNameIndex);
                        byte[] inputBytes = cursor.getBlob(inputIndex);
                        ProgressCodec input = ProgressCodec.Companion.fromByteArray(inputBytes);
                        byte[] outputBytes = cursor.getBlob(outputIndex);
                        ProgressCodec output = ProgressCodec.Companion.fromByteArray(outputBytes);
                        long initialDelay = cursor.getLong(initialDelayIndex);
                        long intervalDuration = cursor.getLong(intervalDurationIndex);
                        long flexDuration = cursor.getLong(flexDurationIndex);
                        int runAttemptCount = (int) cursor.getLong(runAttemptCountIndex);
                        long backoffPolicyValue = cursor.getLong(backoffPolicyIndex);
                        WorkBackoffPolicy backoffPolicy = WorkStateMapper.intToBackoffPolicy((int) backoffPolicyValue);
                        long backoffDelayDuration = cursor.getLong(backoffDelayDurationIndex);
                        long lastEnqueueTime = cursor.getLong(lastEnqueueTimeIndex);
                        long minimumRetentionDuration = cursor.getLong(minimumRetentionDurationIndex);
                        long scheduleRequestedAt = cursor.getLong(scheduleRequestedAtIndex);
                        long runInForegroundValue = cursor.getLong(runInForegroundIndex);
                        boolean runInForeground = (int) runInForegroundValue != 0;
                        long outOfQuotaPolicyValue = cursor.getLong(outOfQuotaPolicyIndex);
                        WorkQuotaPolicy outOfQuotaPolicy = WorkStateMapper.intToOutOfQuotaPolicy((int) outOfQuotaPolicyValue);
                        int periodCount = (int) cursor.getLong(periodCountIndex);
                        int generation = (int) cursor.getLong(generationIndex);
                        long nextScheduleTimeOverride = cursor.getLong(nextScheduleTimeOverrideIndex);
                        int nextScheduleTimeOverrideGeneration = (int) cursor.getLong(nextScheduleTimeOverrideGenerationIndex);
                        int stopReason = (int) cursor.getLong(stopReasonIndex);
                        String traceTag = null;
                        if (!cursor.isNull(traceTagIndex)) {
                            traceTag = cursor.getText(traceTagIndex);
                        }
                        Integer interruptionsValue = null;
                        if (!cursor.isNull(backoffOnSystemInterruptionsIndex)) {
                            interruptionsValue = (int) cursor.getLong(backoffOnSystemInterruptionsIndex);
                        }
                        Boolean backoffOnSystemInterruptions = null;
                        if (interruptionsValue != null) {
                            backoffOnSystemInterruptions = (interruptionsValue != 0);
                        }
                        long networkTypeValue = cursor.getLong(requiredNetworkTypeIndex);
                        WorkNetworkType requiredNetworkType = WorkStateMapper.intToNetworkType((int) networkTypeValue);
                        byte[] requiredNetworkRequestBytes = cursor.getBlob(requiredNetworkRequestIndex);
                        WorkNetworkRequest requiredNetworkRequest = WorkStateMapper.toNetworkRequest$work_runtime_release(requiredNetworkRequestBytes);
                        long requiresChargingValue = cursor.getLong(requiresChargingIndex);
                        boolean requiresCharging = (int) requiresChargingValue != 0;
                        long requiresDeviceIdleValue = cursor.getLong(requiresDeviceIdleIndex);
                        boolean requiresDeviceIdle = (int) requiresDeviceIdleValue != 0;
                        long requiresBatteryNotLowValue = cursor.getLong(requiresBatteryNotLowIndex);
                        boolean requiresBatteryNotLow = (int) requiresBatteryNotLowValue != 0;
                        long requiresStorageNotLowValue = cursor.getLong(requiresStorageNotLowIndex);
                        boolean requiresStorageNotLow = (int) requiresStorageNotLowValue != 0;
                        long triggerContentUpdateDelay = cursor.getLong(triggerContentUpdateDelayIndex);
                        long triggerMaxContentDelay = cursor.getLong(triggerMaxContentDelayIndex);
                        byte[] contentUriTriggersBytes = cursor.getBlob(contentUriTriggersIndex);
                        Set triggers = WorkStateMapper.byteArrayToSetOfTriggers(contentUriTriggersBytes);
                        WorkConstraints constraints = new WorkConstraints(requiredNetworkRequest, requiredNetworkType,
                                requiresCharging, requiresDeviceIdle, requiresBatteryNotLow,
                                requiresStorageNotLow, triggerContentUpdateDelay, triggerMaxContentDelay,
                                triggers);
                        result.add(new WorkSpec(id, state, workerClassName, inputMergerClassName,
                                input, output, initialDelay, intervalDuration, flexDuration, constraints,
                                runAttemptCount, backoffPolicy, backoffDelayDuration, lastEnqueueTime,
                                minimumRetentionDuration, scheduleRequestedAt, runInForeground,
                                outOfQuotaPolicy, periodCount, generation, nextScheduleTimeOverride,
                                nextScheduleTimeOverrideGeneration, stopReason, traceTag,
                                backoffOnSystemInterruptions));
                    }
                    // As in branch 4, the list is empty when the computed limit is 0 or when no
                    // state-0 row has schedule_requested_at -1.
                    return result;
                } finally {
                    cursor.close();
                }
            }
            // Selectors outside 0 to 5, negatives included, land here and expect a JSON builder as
            // owner.
            default: {
                JsonObjectBuilder builder = (JsonObjectBuilder) owner;
                
                // The helper's result is returned unchanged; argument is passed first and the
                // builder second.
                return IabConsentImpl.a(argument, builder);
            }
        }
    }
}
