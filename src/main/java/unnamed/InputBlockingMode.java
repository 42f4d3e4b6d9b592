/*
 * Three input-blocking modes; the constants carry no data of their own.
 */
package unnamed;

public enum InputBlockingMode {
   Default,
   UserInput,
   PreventUserInput;
}
