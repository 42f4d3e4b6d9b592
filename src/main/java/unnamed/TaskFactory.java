/*
 * Builds one FactoryTask from a given TaskConstraints value.
 */
package unnamed;

public interface TaskFactory {
    FactoryTask createTask(TaskConstraints constraints);
}
