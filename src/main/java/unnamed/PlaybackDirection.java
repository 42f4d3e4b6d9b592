/*
 * Four playback directions, each holding a lower-case string in value; for example,
 * ALTERNATE_REVERSE holds "alternate_reverse".
 */
package unnamed;

public enum PlaybackDirection {
   NORMAL("normal"),
   REVERSE("reverse"),
   ALTERNATE("alternate"),
   ALTERNATE_REVERSE("alternate_reverse");

   public final String value;

   private PlaybackDirection(String value) {
      this.value = value;
   }
}
