/*
 * Supplies a Google Play services Task through a single getTask method.
 */
package unnamed;

import com.google.android.gms.tasks.Task;

public interface TaskProvider {
    Task getTask();
}
