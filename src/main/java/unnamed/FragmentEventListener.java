/*
 * Callback contract that receives a fragment together with the FragmentManager that reported it.
 */
package unnamed;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.Fragment;

public interface FragmentEventListener {
    void onFragmentEvent(FragmentManager fragmentManager, Fragment fragment);
}
