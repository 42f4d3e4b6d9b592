/*
 * Five worker states in declared order, so their ordinals run from 0 for CPU_ACQUIRED to 4 for
 * TERMINATED.
 */
package unnamed;

public enum WorkerState {
    CPU_ACQUIRED,
    BLOCKING,
    PARKING,
    DORMANT,
    TERMINATED;
}
