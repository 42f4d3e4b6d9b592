/*
 * Builds four lookup tables, for WorkInfo.State, BackoffPolicy, NetworkType and OutOfQuotaPolicy,
 * that turn an enum constant's ordinal into a switch case number starting at 1. Each array is
 * sized from its enum's values() length and filled once during class initialization. Any slot left
 * unset holds 0. The tables are public static arrays, so every reader shares the same instances.
 */
package unnamed;

import androidx.work.BackoffPolicy;
import androidx.work.NetworkType;
import androidx.work.OutOfQuotaPolicy;
import androidx.work.WorkInfo;

public abstract class EnumMappings {
    public static final int[] $EnumSwitchMapping$0;
    public static final int[] $EnumSwitchMapping$1;
    public static final int[] $EnumSwitchMapping$2;
    public static final int[] $EnumSwitchMapping$3;

    static {
        // Ordinals 0 to 5 map to 1 to 6, so WorkInfo.State needs at least six constants. A shorter enum
        // throws ArrayIndexOutOfBoundsException, which these catches do not handle.
        int[] workStateMapping = new int[WorkInfo.State.values().length];
        // Each try reads an enum constant before it writes its slot. If that constant is missing
        // from the enum at runtime, the NoSuchFieldError is swallowed and the slot stays 0, so
        // class initialization does not fail.
        try {
            WorkInfo.State state = WorkInfo.State.ENQUEUED;
            workStateMapping[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            WorkInfo.State state = WorkInfo.State.ENQUEUED;
            workStateMapping[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            WorkInfo.State state = WorkInfo.State.ENQUEUED;
            workStateMapping[2] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            WorkInfo.State state = WorkInfo.State.ENQUEUED;
            workStateMapping[3] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            WorkInfo.State state = WorkInfo.State.ENQUEUED;
            workStateMapping[4] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            WorkInfo.State state = WorkInfo.State.ENQUEUED;
            workStateMapping[5] = 6;
        } catch (NoSuchFieldError e) {
        }
        $EnumSwitchMapping$0 = workStateMapping;
        // Ordinals 0 and 1 map to 1 and 2, so BackoffPolicy needs at least two constants. A
        // shorter enum throws ArrayIndexOutOfBoundsException here.
        int[] backoffMapping = new int[BackoffPolicy.values().length];
        try {
            BackoffPolicy policy = BackoffPolicy.EXPONENTIAL;
            backoffMapping[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            BackoffPolicy policy = BackoffPolicy.EXPONENTIAL;
            backoffMapping[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        $EnumSwitchMapping$1 = backoffMapping;
        // Ordinals 0 to 4 map to 1 to 5. NetworkType needs at least five constants.
        int[] requirementMapping = new int[NetworkType.values().length];
        try {
            NetworkType level = NetworkType.NOT_REQUIRED;
            requirementMapping[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            NetworkType level = NetworkType.NOT_REQUIRED;
            requirementMapping[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            NetworkType level = NetworkType.NOT_REQUIRED;
            requirementMapping[2] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            NetworkType level = NetworkType.NOT_REQUIRED;
            requirementMapping[3] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            NetworkType level = NetworkType.NOT_REQUIRED;
            requirementMapping[4] = 5;
        } catch (NoSuchFieldError e) {
        }
        $EnumSwitchMapping$2 = requirementMapping;
        // Ordinals 0 and 1 map to 1 and 2. Any later OutOfQuotaPolicy constant stays 0.
        int[] quotaMapping = new int[OutOfQuotaPolicy.values().length];
        try {
            OutOfQuotaPolicy policy = OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST;
            quotaMapping[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            OutOfQuotaPolicy policy = OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST;
            quotaMapping[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        $EnumSwitchMapping$3 = quotaMapping;
    }
}
