/*
 * Single-method callback whose perform() runs an action taking no arguments and returning nothing.
 */
package unnamed;

interface ActionCallback {
    void perform();
}
