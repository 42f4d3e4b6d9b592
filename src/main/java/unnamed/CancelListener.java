/*
 * One-method callback interface: implementers supply a no-argument, void onCancel.
 */
package unnamed;

public interface CancelListener {
    void onCancel();
}
