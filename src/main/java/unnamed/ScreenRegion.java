/*
 * Names five regions of a screen layout, from the top bar to the bottom bar.
 */
package unnamed;

public enum ScreenRegion {
   TopBar,
   MainContent,
   Snackbar,
   Fab,
   BottomBar;
}
