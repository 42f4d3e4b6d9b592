package unnamed

/**
 *
 * Provides a way to change thread priority for running job.
 *
 */
public interface ThreadPriorityProvider {

    /**
     * Returns android thread priority on which job will be executed.
     * @param jobInfo Job information
     */
    public fun makeAndroidThreadPriority(jobInfo: JobDetails): Int
}
