/*
 * Three states, in ordinal order 0 to 2: COROUTINE_SUSPENDED, UNDECIDED, RESUMED.
 */
package unnamed;

public enum CoroutineState2 {
   COROUTINE_SUSPENDED,
   UNDECIDED,
   RESUMED;

   private CoroutineState2() {
   }
}
