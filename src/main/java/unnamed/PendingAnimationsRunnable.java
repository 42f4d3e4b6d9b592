/*
 * Starts one queued batch of item animations for a ListItemAnimator, where kind 0 holds moves, 1
 * holds changes and any other value holds additions. For each entry it records the holder in the
 * animator's matching running list, configures a ViewPropertyAnimator and attaches a listener that
 * receives the holder and view. When the batch is done it empties the list and drops it from the
 * animator's pending lists, so it is no longer pending.
 */
package unnamed;

import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;

public final class PendingAnimationsRunnable implements Runnable {
    public final int kind;
    public final ListItemAnimator itemAnimator;
    public final ArrayList items;

    /**
     * items must hold the element type matching kind, MoveInfo, ChangeInfo or ViewHolder; a
     * mismatch fails with ClassCastException.
     */
    public PendingAnimationsRunnable(ListItemAnimator itemAnimator, ArrayList arrayList, int kind) {
        this.kind = kind;
        this.itemAnimator = itemAnimator;
        this.items = arrayList;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        ArrayList items = this.items;
        switch (kind) {
            case 0:
                {
                    // Pending moves
                    Iterator iterator = items.iterator();
                    ListItemAnimator itemAnimator;
                    while (true) {
                        boolean hasNext = iterator.hasNext();
                        // The animator is read before the hasNext check so it is still assigned
                        // when the loop breaks and is used after it.
                        itemAnimator = this.itemAnimator;
                        if (!hasNext) {
                            break;
                        }
                        MoveInfo moveInfo = (MoveInfo) iterator.next();
                        RecyclerView.ViewHolder holder = moveInfo.holder;
                        int fromX = moveInfo.fromX;
                        int fromY = moveInfo.fromY;
                        int toX = moveInfo.toX;
                        int toY = moveInfo.toY;
                        itemAnimator.getClass();
                        View itemView = holder.itemView;
                        int deltaX = toX - fromX;
                        int deltaY = toY - fromY;
                        // Only axes that really move are animated back to zero translation: moving
                        // from (10, 20) to (10, 50) gives deltaX 0 and deltaY 30, so only
                        // translationY is set.
                        if (deltaX != 0) {
                            itemView.animate().translationX(0.0F);
                        }
                        if (deltaY != 0) {
                            itemView.animate().translationY(0.0F);
                        }
                        ViewPropertyAnimator animator = itemView.animate();
                        // Recorded as running before the animation starts; the listener gets both
                        // deltas and the animator.
                        itemAnimator.moveAnimations.add(holder);
                        animator.setDuration(itemAnimator.moveDuration)
                                .setListener(new MoveAnimationListener(itemAnimator, holder, deltaX, itemView, deltaY, animator)).start();
                    }
                    // Clearing and removing the batch marks it as handled; the same steps close
                    // the other two branches.
                    items.clear();
                    itemAnimator.movesList.remove(items);
                    return;
                }
            case 1:
                {
                    // Pending changes
                    Iterator iterator = items.iterator();
                    ListItemAnimator itemAnimator;
                    while (true) {
                        boolean hasNext = iterator.hasNext();
                        itemAnimator = this.itemAnimator;
                        if (!hasNext) {
                            break;
                        }
                        ChangeInfo changeInfo = (ChangeInfo) iterator.next();
                        // Both halves of a change share the animator's changeAnimations list and
                        // changeDuration.
                        ArrayList changeAnimations = itemAnimator.changeAnimations;
                        long duration = itemAnimator.changeDuration;
                        RecyclerView.ViewHolder oldHolder = changeInfo.oldHolder;
                        View newView = null;
                        View oldView;
                        // Either holder may be null; a missing side is simply not animated.
                        if (oldHolder == null) {
                            oldView = null;
                        } else {
                            oldView = oldHolder.itemView;
                        }
                        RecyclerView.ViewHolder newHolder = changeInfo.newHolder;
                        if (newHolder != null) {
                            newView = newHolder.itemView;
                        }
                        if (oldView != null) {
                            // The old view slides by the change offset while fading out, e.g.
                            // fromX 0 and toX 40 give translationX 40.
                            ViewPropertyAnimator animator = oldView.animate().setDuration(duration);
                            changeAnimations.add(changeInfo.oldHolder);
                            animator.translationX(changeInfo.toX - changeInfo.fromX);
                            animator.translationY(changeInfo.toY - changeInfo.fromY);
                            // The last listener argument is 0 for the old view and 1 for the new
                            // one.
                            animator.alpha(0.0F).setListener(new ChangeAnimationListener(itemAnimator, changeInfo, animator, oldView, 0)).start();
                        }
                        // The new view returns to zero translation and fades in over the same
                        // changeDuration, so both sides run for equal time.
                        if (newView != null) {
                            ViewPropertyAnimator animator = newView.animate();
                            changeAnimations.add(changeInfo.newHolder);
                            animator.translationX(0.0F).translationY(0.0F).setDuration(duration).alpha(1.0F)
                                    .setListener(new ChangeAnimationListener(itemAnimator, changeInfo, animator, newView, 1)).start();
                        }
                    }
                    items.clear();
                    itemAnimator.changesList.remove(items);
                    return;
                }
            default:
                {
                    // Pending additions
                    Iterator iterator = items.iterator();
                    ListItemAnimator itemAnimator;
                    while (true) {
                        boolean hasNext = iterator.hasNext();
                        itemAnimator = this.itemAnimator;
                        if (!hasNext) {
                            break;
                        }
                        RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) iterator.next();
                        itemAnimator.getClass();
                        View itemView = holder.itemView;
                        ViewPropertyAnimator animator = itemView.animate();
                        // Additions only fade alpha to 1 over addDuration; no translation is set
                        // here.
                        itemAnimator.addAnimations.add(holder);
                        animator.alpha(1.0F).setDuration(itemAnimator.addDuration)
                                .setListener(new AddAnimationListener(itemAnimator, holder, itemView, animator)).start();
                    }
                    items.clear();
                    itemAnimator.additionsList.remove(items);
                    return;
                }
        }
    }
}
