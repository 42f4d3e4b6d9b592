/*
 * Extends ListenerBase and adds no members of its own.
 */
package unnamed;

public interface ReportingListener extends ListenerBase {
}
