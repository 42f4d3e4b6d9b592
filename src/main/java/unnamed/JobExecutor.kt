/*
 * Contract to run a job description and cancel a pending job by tag.
 */
package unnamed

interface JobExecutor {
    fun execute(jobInfo: JobInfo?)
    fun cancelPendingJob(tag: String?)
}
