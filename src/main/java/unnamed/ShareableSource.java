/*
 * Extends ShareableBase with accessors for two StateHolder3 values and a CallableDescriptor.
 */
package unnamed;

public interface ShareableSource extends ShareableBase {
    StateHolder3 getPrimaryState();

    CallableDescriptor getSettings();

    StateHolder3 getSecondaryState();
}
