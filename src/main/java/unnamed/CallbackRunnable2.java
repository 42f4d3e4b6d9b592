/*
 * Runs one deferred UI action picked by kind, with index as its argument. Kind 0 updates a
 * schedule, kind 1 notifies a list of Callback4, kinds 2 to 4 scroll to or select a position in
 * differing targets, and any other kind smooth-scrolls a RecyclerView. Each constructor sets kind
 * and target together, so target's type must match the cast that run() applies for that kind.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.telvivo.m2.ui.editor.tools.HairstyleToolsFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class CallbackRunnable2 implements Runnable {
    public final Object target;
    public final int index;
    public final int kind;

    /**
     * Kind 5 has no case of its own, so run() takes the default branch and treats target as a
     * RecyclerView.
     */
    public CallbackRunnable2(int index, ScrollingRecyclerView target) {
        this.kind = 5;
        this.index = index;
        this.target = target;
    }

    public CallbackRunnable2(int index, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.index = index;
    }

    public CallbackRunnable2(List list, int index, Throwable throwable) {
        this.kind = 1;
        ApplicationUtils.checkNotNull(list, "initCallbacks cannot be null");
        // Copied, so later changes the caller makes to its own list do not change which callbacks
        // run.
        this.target = new ArrayList(list);
        this.index = index;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        int index = this.index;
        Object target = this.target;
        switch (kind) {
            case 0:
                NotificationSchedule schedule = (NotificationSchedule) ((AnimationListener) target).schedule;
                if (schedule != null) {
                    schedule.update(index);
                }
                return;

            case 1:
                ArrayList list = (ArrayList) target;
                int size = list.size();
                int i = 0;
                // Here index acts as a flag: 1 calls execute() on each callback, and any other
                // value calls onReset() on each.
                if (index != 1) {
                    while (i < size) {
                        ((Callback4) list.get(i)).onReset();
                        i++;
                    }
                } else {
                    while (i < size) {
                        ((Callback4) list.get(i)).execute();
                        i++;
                    }
                }
                return;

            case 2:
                HairstyleToolsFragment fragment = (HairstyleToolsFragment) target;
                ScaleHolder binding = fragment.binding;
                // Throws NullPointerException when binding is null, before any scroller is built.
                binding.getClass();
                RecyclerView.LayoutManager layoutManager = ((RecyclerView) binding.recyclerView).getLayoutManager();
                if (layoutManager != null) {
                    // A fresh scroller is built on every run, and the scroll only starts when a
                    // layout manager is attached.
                    RecyclerView.SmoothScroller scroller = new ContextHelper(Objects.requireNonNull(fragment.requireContext()));
                    scroller.setTargetPosition(index);
                    layoutManager.startSmoothScroll(scroller);
                }
                return;

            case 3:
                ((com.google.android.material.datepicker.i) target).j_2.smoothScrollToPosition(index);
                return;

            case 4:
                ((PositionSelector) target).select(index);
                return;

            default:
                ((RecyclerView) target).smoothScrollToPosition(index);
        }
    }
}
