package unnamed;

/**
 * Ordinal lookup tables. Each maps an enum ordinal to a 1-based case number, and 0 is left for any
 * ordinal not listed.
 */
public abstract class EnumMappings {
    public static final int[] $EnumSwitchMapping$0;
    public static final int[] $EnumSwitchMapping$1;
    public static final int[] $EnumSwitchMapping$2;
    public static final int[] $EnumSwitchMapping$3;

    static {
        // Ordinals 0 to 5 map to 1 to 6, so WorkState needs at least six constants. A shorter enum
        // throws ArrayIndexOutOfBoundsException, which these catches do not handle.
        int[] workStateMapping = new int[WorkState.values().length];
        try {
            WorkState state = WorkState.ENQUEUED;
            workStateMapping[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            WorkState state = WorkState.ENQUEUED;
            workStateMapping[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            WorkState state = WorkState.ENQUEUED;
            workStateMapping[2] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            WorkState state = WorkState.ENQUEUED;
            workStateMapping[3] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            WorkState state = WorkState.ENQUEUED;
            workStateMapping[4] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            WorkState state = WorkState.ENQUEUED;
            workStateMapping[5] = 6;
        } catch (NoSuchFieldError e) {
        }
        $EnumSwitchMapping$0 = workStateMapping;
        // Ordinals 0 and 1 map to 1 and 2. Any later BackoffPolicy constant stays 0.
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
        // Ordinals 0 to 4 map to 1 to 5. RequirementLevel needs at least five constants.
        int[] requirementMapping = new int[RequirementLevel.values().length];
        try {
            RequirementLevel level = RequirementLevel.NOT_REQUIRED;
            requirementMapping[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            RequirementLevel level = RequirementLevel.NOT_REQUIRED;
            requirementMapping[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            RequirementLevel level = RequirementLevel.NOT_REQUIRED;
            requirementMapping[2] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            RequirementLevel level = RequirementLevel.NOT_REQUIRED;
            requirementMapping[3] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            RequirementLevel level = RequirementLevel.NOT_REQUIRED;
            requirementMapping[4] = 5;
        } catch (NoSuchFieldError e) {
        }
        $EnumSwitchMapping$2 = requirementMapping;
        // Ordinals 0 and 1 map to 1 and 2. Any later QuotaPolicy constant stays 0.
        int[] quotaMapping = new int[QuotaPolicy.values().length];
        try {
            QuotaPolicy policy = QuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST;
            quotaMapping[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            QuotaPolicy policy = QuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST;
            quotaMapping[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        $EnumSwitchMapping$3 = quotaMapping;
    }
}
