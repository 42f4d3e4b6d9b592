/*
 * Wraps a coroutine Job as a Lifecycle value whose equality, hash code and string form come only
 * from that job.
 */
package unnamed

import kotlinx.coroutines.Job

class BaseRequestDelegate(val job: Job) : Lifecycle {
    override fun equals(other: Any?): Boolean {
        return other is BaseRequestDelegate &&
                job == other.job
    }

    override fun hashCode(): Int {
        return job.hashCode()
    }

    override fun toString(): String {
        return "BaseRequestDelegate(job=$job)"
    }
}
