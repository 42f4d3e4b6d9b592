/*
 * Single Function1 that runs one of twelve numbered operations, or a fallback, each driven by one
 * long argument fixed at construction. Most cases treat the input as a SqlDatabase: they compile
 * one statement, bind the argument to its only placeholder, step it and close it in a finally
 * block. Deletes return Unit and selects return a list of mapped rows. Case 3 resumes a
 * continuation with the result of a cancellation callback, case 10 writes the argument into a
 * preference map, and any other opcode goes to an external helper. Any throwable from the body is
 * rethrown unchanged.
 */
package unnamed;

import androidx.work.impl.model.WorkSpec;

import com.telvivo.m2.core_common.model.EditorToolTypes;
import com.telvivo.m2.data.cache.core.model.BitmapCacheEntry;
import com.telvivo.m2.data.cache.core.model.DetectionCacheEntry;
import com.telvivo.m2.data.database.model.GlobalHistory;
import com.inmobi.media.N2;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Result$Companion;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DeleteImageAction implements Function1 {
    /**
     * Selects the branch in invoke; values outside 0 to 11, negatives included, take the default
     * branch.
     */
    public final int opcode;
    /**
     * Bound value shared by every branch: a row id, a timestamp bound, a history cursor, a stored
     * setting or a callback argument, depending on the opcode.
     */
    public final long argument;

    /**
     * The parameter order (argument, opcode) is the reverse of the field order, so callers must
     * pass the long first.
     */
    public DeleteImageAction(long argument, int opcode) {
        this.opcode = opcode;
        this.argument = argument;
    }

    /**
     * The input's type depends on the opcode; a mismatched input fails with ClassCastException
     * before any statement runs.
     */
    @Override
    public final Object invoke(Object input) {
        try {
            int opcode = this.opcode;
            // Fetched once per call but used only by the history branches to turn stored text into
            // dates, tool lists and key maps.
            TypeConverters converters = TypeConverters.INSTANCE;
            long argument = this.argument;
            switch (opcode) {
                case 0 -> {
                    SqlDatabase database = (SqlDatabase) input;
                    // Calling getClass on a null database throws NullPointerException here, before
                    // a statement is compiled.
                    database.getClass();
                    SqlCursor cursor = database.compileStatement("DELETE FROM active_image WHERE id = ?");
                    try {
                        // Placeholders are numbered from 1, so index 1 is the id in the WHERE
                        // clause.
                        cursor.bindLong(1, argument);
                        // One step runs the DELETE, and its return value is ignored; deleting a
                        // missing id is not an error.
                        cursor.step();
                    } finally {
                        // Closing in finally releases the statement even when binding or stepping
                        // throws.
                        cursor.close();
                    }
                    return Unit.INSTANCE;
                }
                case 1 -> {
                    SqlDatabase database = (SqlDatabase) input;
                    database.getClass();
                    // The comparison is strict: with argument 1000, a row with lastAccess 999 is
                    // removed and a row with 1000 is kept.
                    SqlCursor cursor = database.compileStatement("DELETE FROM bitmap_cache WHERE lastAccess < ?");
                    try {
                        cursor.bindLong(1, argument);
                        cursor.step();
                    } finally {
                        cursor.close();
                    }
                    return Unit.INSTANCE;
                }
                case 2 -> {
                    SqlDatabase database = (SqlDatabase) input;
                    database.getClass();
                    // Uses the same strict lastAccess filter as case 1, so with the same argument
                    // and no changes in between it lists exactly the rows case 1 would delete.
                    SqlCursor cursor = database.compileStatement("SELECT * FROM bitmap_cache WHERE lastAccess < ?");

                    ArrayList entries;
                    try {
                        cursor.bindLong(1, argument);
                        // Column positions are looked up by name once, before the loop, so row
                        // mapping does not depend on the column order that SELECT * returns.
                        int _cursorIndexOfKey = BitmapUtils.columnIndexOf(cursor, "key");
                        int _cursorIndexOfContentHash = BitmapUtils.columnIndexOf(cursor, "contentHash");
                        int _cursorIndexOfPhase = BitmapUtils.columnIndexOf(cursor, "phase");
                        int _cursorIndexOfLastAccess = BitmapUtils.columnIndexOf(cursor, "lastAccess");
                        entries = new ArrayList<>();

                        // Each step moves to the next row and returns false when none remain; an
                        // empty result yields an empty list, not null.
                        while (cursor.step()) {
                            String key = cursor.getText(_cursorIndexOfKey);
                            String contentHash = cursor.getText(_cursorIndexOfContentHash);
                            String phase = cursor.getText(_cursorIndexOfPhase);
                            long lastAccess = cursor.getLong(_cursorIndexOfLastAccess);
                            entries.add(new BitmapCacheEntry(key, contentHash, phase, lastAccess));
                        }
                    } finally {
                        cursor.close();
                    }

                    // The list is returned only if the loop finished, because an exception inside
                    // the try skips this line after closing the cursor.
                    return entries;
                }
                case 3 -> {
                    // Here the input is a handler that holds a cancellation callback and a
                    // continuation, not a database.
                    ContinuationHandler handler = (ContinuationHandler) input;
                    Function1 onCancellation = handler.onCancellation;
                    // Without a callback there is nothing to report, so the continuation is left
                    // untouched.
                    if (onCancellation == null) {
                        return Unit.INSTANCE;
                    }

                    CancellableContinuation2 continuation = handler.continuation;
                    // Without a continuation the callback is not invoked at all.
                    if (continuation == null) {
                        return Unit.INSTANCE;
                    }


                    Object result;
                    try {
                        Result$Companion companion = ResultHolder.Companion;
                        // The long argument is boxed and passed as the callback's single
                        // parameter; its return value becomes the success result.
                        result = onCancellation.invoke(argument);
                    } catch (Throwable e) {
                        Result$Companion companion = ResultHolder.Companion;
                        result = new ResultFailure(e);
                    }

                    // The continuation receives either the raw callback result or the
                    // ResultFailure wrapper.
                    continuation.resumeWith(result);
                    return Unit.INSTANCE;
                }
                case 4 -> {
                    SqlDatabase database = (SqlDatabase) input;
                    database.getClass();
                    // Same strict cutoff as the bitmap cache delete, applied to the
                    // detection_cache table.
                    SqlCursor cursor = database.compileStatement("DELETE FROM detection_cache WHERE lastAccess < ?");
                    try {
                        cursor.bindLong(1, argument);
                        cursor.step();
                    } finally {
                        cursor.close();
                    }
                    return Unit.INSTANCE;
                }
                case 5 -> {
                    SqlDatabase database = (SqlDatabase) input;
                    database.getClass();
                    // Lists the detection_cache rows that case 4 would delete for the same
                    // argument.
                    SqlCursor cursor = database.compileStatement("SELECT * FROM detection_cache WHERE lastAccess < ?");

                    ArrayList entries;
                    try {
                        cursor.bindLong(1, argument);
                        int _cursorIndexOfCacheKey = BitmapUtils.columnIndexOf(cursor, "cacheKey");
                        int _cursorIndexOfImageKey = BitmapUtils.columnIndexOf(cursor, "imageKey");
                        int _cursorIndexOfDetectionType = BitmapUtils.columnIndexOf(cursor, "detectionType");
                        int _cursorIndexOfPersonPosition = BitmapUtils.columnIndexOf(cursor, "personPosition");
                        int _cursorIndexOfContentHash = BitmapUtils.columnIndexOf(cursor, "contentHash");
                        int _cursorIndexOfScalarPayload = BitmapUtils.columnIndexOf(cursor, "scalarPayload");
                        int _cursorIndexOfPersonCount = BitmapUtils.columnIndexOf(cursor, "personCount");
                        int _cursorIndexOfPartsPresent = BitmapUtils.columnIndexOf(cursor, "partsPresent");
                        int _cursorIndexOfLastAccess = BitmapUtils.columnIndexOf(cursor, "lastAccess");
                        entries = new ArrayList<>();

                        while (cursor.step()) {
                            String cacheKey = cursor.getText(_cursorIndexOfCacheKey);
                            String imageKey = cursor.getText(_cursorIndexOfImageKey);
                            String detectionType = cursor.getText(_cursorIndexOfDetectionType);
                            // Integer columns are read as long and narrowed with a cast, which
                            // keeps only the low 32 bits.
                            int personPosition = (int) cursor.getLong(_cursorIndexOfPersonPosition);
                            String contentHash = cursor.getText(_cursorIndexOfContentHash);
                            String scalarPayload = cursor.getText(_cursorIndexOfScalarPayload);
                            int personCount = (int) cursor.getLong(_cursorIndexOfPersonCount);
                            int partsPresent = (int) cursor.getLong(_cursorIndexOfPartsPresent);
                            long lastAccess = cursor.getLong(_cursorIndexOfLastAccess);
                            // Nine values are passed in column-lookup order; the constructor's
                            // parameter order must match this sequence.
                            entries.add(new DetectionCacheEntry(cacheKey, imageKey, detectionType, personPosition, contentHash, scalarPayload, personCount, partsPresent, lastAccess));
                        }
                    } finally {
                        cursor.close();
                    }

                    return entries;
                }
                case 6 -> {
                    SqlDatabase database = (SqlDatabase) input;
                    database.getClass();
                    // Returns history entries after the given id, oldest first: with argument 5,
                    // the ids come back as 6, 7, 8 and so on.
                    SqlCursor cursor = database.compileStatement("SELECT * FROM global_history WHERE history_id > ? ORDER BY history_id ASC");

                    ArrayList entries;
                    try {
                        cursor.bindLong(1, argument);
                        int _cursorIndexOfHistoryId = BitmapUtils.columnIndexOf(cursor, "history_id");
                        int _cursorIndexOfImageId = BitmapUtils.columnIndexOf(cursor, "image_id");
                        int _cursorIndexOfKey = BitmapUtils.columnIndexOf(cursor, "key");
                        int _cursorIndexOfDatetime = BitmapUtils.columnIndexOf(cursor, "datetime");
                        int _cursorIndexOfTools = BitmapUtils.columnIndexOf(cursor, "tools");
                        int _cursorIndexOfDetectionKeys = BitmapUtils.columnIndexOf(cursor, "detection_keys");
                        int _cursorIndexOfBlurKey = BitmapUtils.columnIndexOf(cursor, "blur_key");
                        entries = new ArrayList<>();

                        while (cursor.step()) {
                            long historyId = cursor.getLong(_cursorIndexOfHistoryId);
                            long imageId = cursor.getLong(_cursorIndexOfImageId);
                            String key = cursor.getText(_cursorIndexOfKey);
                            // The datetime, tools and detection_keys columns are stored as text
                            // and parsed through the shared converters.
                            LocalDateTime datetime = converters.toLocalDateTime(cursor.getText(_cursorIndexOfDatetime));
                            List<EditorToolTypes> tools = converters.toEditorToolTypes(cursor.getText(_cursorIndexOfTools));
                            Map<String, String> detectionKeys = converters.toDetectionKeysMap(cursor.getText(_cursorIndexOfDetectionKeys));
                            String blurKey;
                            // Only blur_key is checked for SQL NULL; the other text columns are
                            // read directly.
                            if (cursor.isNull(_cursorIndexOfBlurKey)) {
                                blurKey = null;
                            } else {
                                blurKey = cursor.getText(_cursorIndexOfBlurKey);
                            }
                            entries.add(new GlobalHistory(historyId, imageId, key, datetime, tools, detectionKeys, blurKey));
                        }
                    } finally {
                        cursor.close();
                    }

                    return entries;
                }
                case 7 -> {
                    SqlDatabase database = (SqlDatabase) input;
                    database.getClass();
                    // Walks backwards from the given id, newest first: with argument 5, the ids
                    // come back as 4, 3, 2 and so on, and 5 itself is excluded.
                    SqlCursor cursor = database.compileStatement("SELECT * FROM global_history WHERE history_id < ? ORDER BY history_id DESC");

                    ArrayList entries;
                    try {
                        cursor.bindLong(1, argument);
                        int _cursorIndexOfHistoryId = BitmapUtils.columnIndexOf(cursor, "history_id");
                        int _cursorIndexOfImageId = BitmapUtils.columnIndexOf(cursor, "image_id");
                        int _cursorIndexOfKey = BitmapUtils.columnIndexOf(cursor, "key");
                        int _cursorIndexOfDatetime = BitmapUtils.columnIndexOf(cursor, "datetime");
                        int _cursorIndexOfTools = BitmapUtils.columnIndexOf(cursor, "tools");
                        int _cursorIndexOfDetectionKeys = BitmapUtils.columnIndexOf(cursor, "detection_keys");
                        int _cursorIndexOfBlurKey = BitmapUtils.columnIndexOf(cursor, "blur_key");
                        entries = new ArrayList<>();

                        // Row mapping is the same as in case 6; only the filter direction and sort
                        // order differ.
                        while (cursor.step()) {
                            long historyId = cursor.getLong(_cursorIndexOfHistoryId);
                            long imageId = cursor.getLong(_cursorIndexOfImageId);
                            String key = cursor.getText(_cursorIndexOfKey);
                            LocalDateTime datetime = converters.toLocalDateTime(cursor.getText(_cursorIndexOfDatetime));
                            List<EditorToolTypes> tools = converters.toEditorToolTypes(cursor.getText(_cursorIndexOfTools));
                            Map<String, String> detectionKeys = converters.toDetectionKeysMap(cursor.getText(_cursorIndexOfDetectionKeys));
                            String blurKey;
                            if (cursor.isNull(_cursorIndexOfBlurKey)) {
                                blurKey = null;
                            } else {
                                blurKey = cursor.getText(_cursorIndexOfBlurKey);
                            }
                            entries.add(new GlobalHistory(historyId, imageId, key, datetime, tools, detectionKeys, blurKey));
                        }
                    } finally {
                        cursor.close();
                    }

                    return entries;
                }
                case 8 -> {
                    SqlDatabase database = (SqlDatabase) input;
                    database.getClass();
                    // Removes every history entry after the given id while keeping that id: with
                    // argument 5, rows 6 and above are deleted and 5 stays.
                    SqlCursor cursor = database.compileStatement("DELETE FROM global_history WHERE history_id > ?");
                    try {
                        cursor.bindLong(1, argument);
                        cursor.step();
                    } finally {
                        cursor.close();
                    }
                    return Unit.INSTANCE;
                }
                case 9 -> {
                    SqlDatabase database = (SqlDatabase) input;
                    database.getClass();
                    // Runs the same query with the same row mapping as case 6.
                    SqlCursor cursor = database.compileStatement("SELECT * FROM global_history WHERE history_id > ? ORDER BY history_id ASC");

                    ArrayList entries;
                    try {
                        cursor.bindLong(1, argument);
                        int _cursorIndexOfHistoryId = BitmapUtils.columnIndexOf(cursor, "history_id");
                        int _cursorIndexOfImageId = BitmapUtils.columnIndexOf(cursor, "image_id");
                        int _cursorIndexOfKey = BitmapUtils.columnIndexOf(cursor, "key");
                        int _cursorIndexOfDatetime = BitmapUtils.columnIndexOf(cursor, "datetime");
                        int _cursorIndexOfTools = BitmapUtils.columnIndexOf(cursor, "tools");
                        int _cursorIndexOfDetectionKeys = BitmapUtils.columnIndexOf(cursor, "detection_keys");
                        int _cursorIndexOfBlurKey = BitmapUtils.columnIndexOf(cursor, "blur_key");
                        entries = new ArrayList<>();

                        while (cursor.step()) {
                            long historyId = cursor.getLong(_cursorIndexOfHistoryId);
                            long imageId = cursor.getLong(_cursorIndexOfImageId);
                            String key = cursor.getText(_cursorIndexOfKey);
                            LocalDateTime datetime = converters.toLocalDateTime(cursor.getText(_cursorIndexOfDatetime));
                            List<EditorToolTypes> tools = converters.toEditorToolTypes(cursor.getText(_cursorIndexOfTools));
                            Map<String, String> detectionKeys = converters.toDetectionKeysMap(cursor.getText(_cursorIndexOfDetectionKeys));
                            String blurKey;
                            if (cursor.isNull(_cursorIndexOfBlurKey)) {
                                blurKey = null;
                            } else {
                                blurKey = cursor.getText(_cursorIndexOfBlurKey);
                            }
                            entries.add(new GlobalHistory(historyId, imageId, key, datetime, tools, detectionKeys, blurKey));
                        }
                    } finally {
                        cursor.close();
                    }

                    return entries;
                }
                case 10 -> {
                    // The input here is a preference map, and the argument is stored under
                    // ExpiryPolicy.KEY.
                    PreferenceMap info = (PreferenceMap) input;
                    info.set(ExpiryPolicy.KEY, argument);
                    // Unlike the other write branches, this one returns null instead of Unit.
                    return null;
                }
                case 11 -> {
                    SqlDatabase database = (SqlDatabase) input;
                    database.getClass();
                    // The time bound is inclusive (>=), unlike the strict cache cutoffs. Rows are
                    // limited to the three listed state codes and ordered newest enqueue first.
                    SqlCursor cursor = database.compileStatement("SELECT * FROM workspec WHERE last_enqueue_time >= ? AND state IN (2, 3, 5) ORDER BY last_enqueue_time DESC");

                    ArrayList entries;
                    try {
                        cursor.bindLong(1, argument);
                        // All column indexes are resolved before the loop, so each row needs only
                        // positional reads.
                        int _cursorIndexOfId = BitmapUtils.columnIndexOf(cursor, "id");
                        int _cursorIndexOfState = BitmapUtils.columnIndexOf(cursor, "state");
                        int _cursorIndexOfWorkerClassName = BitmapUtils.columnIndexOf(cursor, "worker_class_name");
                        int _cursorIndexOfInputMergerClassName = BitmapUtils.columnIndexOf(cursor, "input_merger_class_name");
                        int _cursorIndexOfInput = BitmapUtils.columnIndexOf(cursor, "input");
                        int _cursorIndexOfOutput = BitmapUtils.columnIndexOf(cursor, "output");
                        int _cursorIndexOfInitialDelay = BitmapUtils.columnIndexOf(cursor, "initial_delay");
                        int _cursorIndexOfIntervalDuration = BitmapUtils.columnIndexOf(cursor, "interval_duration");
                        int _cursorIndexOfFlexDuration = BitmapUtils.columnIndexOf(cursor, "flex_duration");
                        int _cursorIndexOfRunAttemptCount = BitmapUtils.columnIndexOf(cursor, "run_attempt_count");
                        int _cursorIndexOfBackoffPolicy = BitmapUtils.columnIndexOf(cursor, "backoff_policy");
                        int _cursorIndexOfBackoffDelayDuration = BitmapUtils.columnIndexOf(cursor, "backoff_delay_duration");
                        int _cursorIndexOfLastEnqueueTime = BitmapUtils.columnIndexOf(cursor, "last_enqueue_time");
                        int _cursorIndexOfMinimumRetentionDuration = BitmapUtils.columnIndexOf(cursor, "minimum_retention_duration");
                        int _cursorIndexOfScheduleRequestedAt = BitmapUtils.columnIndexOf(cursor, "schedule_requested_at");
                        int _cursorIndexOfRunInForeground = BitmapUtils.columnIndexOf(cursor, "run_in_foreground");
                        int _cursorIndexOfOutOfQuotaPolicy = BitmapUtils.columnIndexOf(cursor, "out_of_quota_policy");
                        int _cursorIndexOfPeriodCount = BitmapUtils.columnIndexOf(cursor, "period_count");
                        int _cursorIndexOfGeneration = BitmapUtils.columnIndexOf(cursor, "generation");
                        int _cursorIndexOfNextScheduleTimeOverride = BitmapUtils.columnIndexOf(cursor, "next_schedule_time_override");
                        int _cursorIndexOfNextScheduleTimeOverrideGeneration = BitmapUtils.columnIndexOf(cursor, "next_schedule_time_override_generation");
                        int _cursorIndexOfStopReason = BitmapUtils.columnIndexOf(cursor, "stop_reason");
                        int _cursorIndexOfTraceTag = BitmapUtils.columnIndexOf(cursor, "trace_tag");
                        int _cursorIndexOfBackoffOnSystemInterruptions = BitmapUtils.columnIndexOf(cursor, "backoff_on_system_interruptions");
                        int _cursorIndexOfRequiredNetworkType = BitmapUtils.columnIndexOf(cursor, "required_network_type");
                        int _cursorIndexOfRequiredNetworkRequest = BitmapUtils.columnIndexOf(cursor, "required_network_request");
                        int _cursorIndexOfRequiresCharging = BitmapUtils.columnIndexOf(cursor, "requires_charging");
                        int _cursorIndexOfRequiresDeviceIdle = BitmapUtils.columnIndexOf(cursor, "requires_device_idle");
                        int _cursorIndexOfRequiresBatteryNotLow = BitmapUtils.columnIndexOf(cursor, "requires_battery_not_low");
                        int _cursorIndexOfRequiresStorageNotLow = BitmapUtils.columnIndexOf(cursor, "requires_storage_not_low");
                        int _cursorIndexOfTriggerContentUpdateDelay = BitmapUtils.columnIndexOf(cursor, "trigger_content_update_delay");
                        int _cursorIndexOfTriggerMaxContentDelay = BitmapUtils.columnIndexOf(cursor, "trigger_max_content_delay");
                        int _cursorIndexOfContentUriTriggers = BitmapUtils.columnIndexOf(cursor, "content_uri_triggers");
                        entries = new ArrayList<>();

                        while (cursor.step()) {
                            String id = cursor.getText(_cursorIndexOfId);
                            // The stored integer state is turned into a WorkState through the
                            // mapper, not cast directly.
                            WorkState state = WorkStateMapper.intToState((int) cursor.getLong(_cursorIndexOfState));
                            String workerClassName = cursor.getText(_cursorIndexOfWorkerClassName);
                            String inputMergerClassName = cursor.getText(_cursorIndexOfInputMergerClassName);
                            byte[] inputBlob = cursor.getBlob(_cursorIndexOfInput);

                            // A single parser instance decodes both the input and the output blob.
                            ProgressCodecParser parser = ProgressCodec.PARSER;
                            ProgressCodec inputData = parser.fromByteArray(inputBlob);
                            byte[] outputBlob = cursor.getBlob(_cursorIndexOfOutput);

                            ProgressCodec outputData = parser.fromByteArray(outputBlob);
                            long initialDelay = cursor.getLong(_cursorIndexOfInitialDelay);
                            long intervalDuration = cursor.getLong(_cursorIndexOfIntervalDuration);
                            long flexDuration = cursor.getLong(_cursorIndexOfFlexDuration);
                            int runAttemptCount = (int) cursor.getLong(_cursorIndexOfRunAttemptCount);
                            BackoffMode backoffPolicy = WorkStateMapper.intToBackoffPolicy((int) cursor.getLong(_cursorIndexOfBackoffPolicy));
                            long backoffDelayDuration = cursor.getLong(_cursorIndexOfBackoffDelayDuration);
                            long lastEnqueueTime = cursor.getLong(_cursorIndexOfLastEnqueueTime);
                            long minimumRetentionDuration = cursor.getLong(_cursorIndexOfMinimumRetentionDuration);
                            long scheduleRequestedAt = cursor.getLong(_cursorIndexOfScheduleRequestedAt);
                            // Boolean columns are stored as integers; any nonzero value maps to
                            // true.
                            boolean runInForeground = (int) cursor.getLong(_cursorIndexOfRunInForeground) != 0;
                            QuotaPolicy outOfQuotaPolicy = WorkStateMapper.intToOutOfQuotaPolicy((int) cursor.getLong(_cursorIndexOfOutOfQuotaPolicy));
                            int periodCount = (int) cursor.getLong(_cursorIndexOfPeriodCount);
                            int generation = (int) cursor.getLong(_cursorIndexOfGeneration);
                            long nextScheduleTimeOverride = cursor.getLong(_cursorIndexOfNextScheduleTimeOverride);
                            int nextScheduleTimeOverrideGeneration = (int) cursor.getLong(_cursorIndexOfNextScheduleTimeOverrideGeneration);
                            int stopReason = (int) cursor.getLong(_cursorIndexOfStopReason);
                            String traceTag;
                            // Trace tag is nullable and is read only when the column is not SQL
                            // NULL.
                            if (cursor.isNull(_cursorIndexOfTraceTag)) {
                                traceTag = null;
                            } else {
                                traceTag = cursor.getText(_cursorIndexOfTraceTag);
                            }
                            Integer backoffOnSystemInterruptionsInt;
                            // This column has three states: null stays null, 0 becomes false and
                            // any other value becomes true.
                            if (cursor.isNull(_cursorIndexOfBackoffOnSystemInterruptions)) {
                                backoffOnSystemInterruptionsInt = null;
                            } else {
                                backoffOnSystemInterruptionsInt = (int) cursor.getLong(_cursorIndexOfBackoffOnSystemInterruptions);
                            }

                            Boolean backoffOnSystemInterruptions;
                            if (backoffOnSystemInterruptionsInt == null) {
                                backoffOnSystemInterruptions = null;
                            } else {
                                int tmp = backoffOnSystemInterruptionsInt;
                                backoffOnSystemInterruptions = tmp != 0;
                            }

                            NetworkKind requiredNetworkType = WorkStateMapper.intToNetworkType((int) cursor.getLong(_cursorIndexOfRequiredNetworkType));
                            // The network request comes from a blob, while the network type comes
                            // from an integer column; both feed the constraints.
                            NetworkRequestSpec requiredNetworkRequest = WorkStateMapper.toNetworkRequest$work_runtime_release(cursor.getBlob(_cursorIndexOfRequiredNetworkRequest));
                            boolean requiresCharging = (int) cursor.getLong(_cursorIndexOfRequiresCharging) != 0;
                            boolean requiresDeviceIdle = (int) cursor.getLong(_cursorIndexOfRequiresDeviceIdle) != 0;
                            boolean requiresBatteryNotLow = (int) cursor.getLong(_cursorIndexOfRequiresBatteryNotLow) != 0;
                            boolean requiresStorageNotLow = (int) cursor.getLong(_cursorIndexOfRequiresStorageNotLow) != 0;
                            long triggerContentUpdateDelay = cursor.getLong(_cursorIndexOfTriggerContentUpdateDelay);
                            long triggerMaxContentDelay = cursor.getLong(_cursorIndexOfTriggerMaxContentDelay);
                            byte[] contentUriTriggers = cursor.getBlob(_cursorIndexOfContentUriTriggers);
                            Set<ContentTrigger> byteArrayToSetOfTriggers = WorkStateMapper.byteArrayToSetOfTriggers(contentUriTriggers);
                            // Constraint columns are grouped into one WorkConstraints object
                            // before the WorkSpec is built.
                            WorkConstraints constraints = new WorkConstraints(requiredNetworkRequest, requiredNetworkType, requiresCharging, requiresDeviceIdle, requiresBatteryNotLow, requiresStorageNotLow, triggerContentUpdateDelay, triggerMaxContentDelay, byteArrayToSetOfTriggers);

                            // Argument order follows the WorkSpec constructor, with constraints
                            // placed after flexDuration rather than in column order.
                            entries.add(new WorkSpec(id, state, workerClassName, inputMergerClassName, inputData, outputData, initialDelay, intervalDuration, flexDuration,
                                    constraints, runAttemptCount, backoffPolicy, backoffDelayDuration, lastEnqueueTime, minimumRetentionDuration, scheduleRequestedAt,
                                    runInForeground, outOfQuotaPolicy, periodCount, generation, nextScheduleTimeOverride, nextScheduleTimeOverrideGeneration, stopReason, traceTag, backoffOnSystemInterruptions));
                        }
                    } finally {
                        cursor.close();
                    }

                    return entries;
                }
                default -> {
                    // Fallback for every unlisted opcode: the input is cast to N2 and the helper's
                    // result is returned as-is.
                    return com.inmobi.media.q.a(argument, (N2) input);
                }
            }
        } catch (Throwable undeclared) {
            // Rethrows the caught throwable unchanged, checked exceptions included, without
            // wrapping; the throw keyword only satisfies the compiler, because rethrow$ never
            // returns.
            throw rethrow$(undeclared);
        }
    }

    /**
     * T is inferred as an unchecked type at the call site, and the unchecked cast lets any
     * Throwable be thrown without a throws clause.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
