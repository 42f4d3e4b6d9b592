/*
 * Contract for a selection session: reading, clearing, restoring and removing selected keys, item
 * changes, selection mode, and pause, resume and release.
 */
package unnamed;

import java.util.Set;

public interface SelectionSession {
   Set getSelectedKeys();

   void clearSelection();

   void restoreSelection(Set selection);

   void removeSelection(Set selection);

   void onItemChanged(SynthesisFilter item);

   void enterSelectionMode();

   void exitSelectionMode();

   void onSelectionStart();

   void onSelectionEnd();

   void setTracker(SelectionTracker tracker);

   void pause();

   void resume();

   void release();
}
