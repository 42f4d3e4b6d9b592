/*
 * Polls a remote task's status through one of four request paths chosen by mode. Modes 0 and 1 go
 * through logAndExecute with the task or upload retry policy. Mode 2 goes through
 * executeUnlessBlank with the fallback policy. Any other mode logs the description as an error and
 * then calls executeOnIo with the primary policy. Every path sends the taskId inside an
 * ImageFetchLambda whose last argument differs by mode.
 */
package unnamed

import com.telvivo.m2.network.model.TaskData
import kotlinx.coroutines.delay

// Asks for the task info up to 10 times, 500 ms apart, and stops once the task has succeeded or the call failed.
class TaskStatusPoller(private val repository: AiImageRemoteRepository, private val taskId: String, private val mode: Int) {
    suspend fun poll() {
        // Any mode other than 0, 1 or 2, including negative values, takes the else branch.
        when (mode) {
            0 -> {
                repeat(10) {
                    // The description text and the taskId map are built again on every attempt.
                    val request = AiImageRemoteRepository.describeRequest(
                        "Call ai beauty new get task info to server",
                        mapOf("taskId" to taskId)
                    )
                    // Mode 0 pairs the task retry policy with 4 as the lambda's last argument;
                    // mode 1 below uses the upload policy with 1.
                    val result = repository.logAndExecute(
                        request,
                        repository.taskRetryPolicy,
                        ImageFetchLambda(repository, taskId, null, 4)
                    )
                    // Polling stops only when the call succeeded and the returned TaskData reports
                    // SUCCESS; a success with any other status falls through to the delay and the
                    // next attempt.
                    if (result is TaskSuccess && (result.value as TaskData).status == TaskStatus.SUCCESS) return
                    // A TaskFailure ends polling at once, so the remaining attempts are skipped.
                    if (result is TaskFailure) return
                    // The wait also follows the tenth attempt, so ten unfinished attempts add 10 ×
                    // 500 = 5000 ms of delay. After that, poll returns normally without reporting
                    // the outcome.
                    delay(500L)
                }
            }
            1 -> {
                repeat(10) {
                    val request = AiImageRemoteRepository.describeRequest(
                        "Call get ai beauty task info to server",
                        mapOf("taskId" to taskId)
                    )
                    val result = repository.logAndExecute(
                        request,
                        repository.uploadRetryPolicy,
                        ImageFetchLambda(repository, taskId, null, 1)
                    )
                    if (result is TaskSuccess && (result.value as TaskData).status == TaskStatus.SUCCESS) return
                    if (result is TaskFailure) return
                    delay(500L)
                }
            }
            2 -> {
                repeat(10) {
                    val request = AiImageRemoteRepository.describeRequest(
                        "Call get ai beauty task info to server",
                        mapOf("taskId" to taskId)
                    )
                    // Mode 2 uses executeUnlessBlank instead of logAndExecute and gives the lambda
                    // 10 as its last argument.
                    val result = repository.executeUnlessBlank(
                        request,
                        repository.fallbackRetryPolicy,
                        ImageFetchLambda(repository, taskId, null, 10)
                    )
                    if (result is TaskSuccess && (result.value as TaskData).status == TaskStatus.SUCCESS) return
                    if (result is TaskFailure) return
                    delay(500L)
                }
            }
            else -> {
                repeat(10) {
                    val request = AiImageRemoteRepository.describeRequest(
                        "Call get task info to server",
                        mapOf("taskId" to taskId)
                    )
                    // Only this branch logs the description itself, because executeOnIo receives
                    // just the policy and the lambda, with 15 as its last argument.
                    AppLogger.instance.e(request)
                    val result = repository.executeOnIo(
                        repository.primaryRetryPolicy,
                        ImageFetchLambda(repository, taskId, null, 15)
                    )
                    if (result is TaskSuccess && (result.value as TaskData).status == TaskStatus.SUCCESS) return
                    if (result is TaskFailure) return
                    delay(500L)
                }
            }
        }
    }
}
