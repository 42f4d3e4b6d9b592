/*
 * Captures a pointer event's classification, button state, meta state and a derived action type
 * when it is constructed. The MotionEvent comes from the tracker's secondary value and may be
 * absent. In that case the three state fields stay 0, and the action type is inferred from the
 * pointer changes instead.
 */
package unnamed;

import android.view.MotionEvent;

import java.util.List;

public final class MotionEventSnapshot {
    public final List<PointerInputChange> pointers;
    public final MultiStateHolder state;
    public int actionType;
    public final int classification;
    public final int buttonState;
    public final int metaState;

    public MotionEventSnapshot(List<PointerInputChange> pointers, MultiStateHolder tracker) {
        this.pointers = pointers;
        this.state = tracker;
        MotionEvent evt = this.getEvent();
        this.classification = evt != null ? evt.getClassification() : 0;
        evt = this.getEvent();
        this.buttonState = evt != null ? evt.getButtonState() : 0;
        evt = this.getEvent();
        this.metaState = evt != null ? evt.getMetaState() : 0;
        evt = this.getEvent();
        int actionType = 0;
        if (evt != null) {
            // MotionEvent classification 3 is a two-finger swipe and 5 is a pinch, and the swipe
            // check wins if both were set.
            int isTwoFingerSwipe = evt.getClassification() == 3 ? 1 : 0;
            int isPinch = evt.getClassification() == 5 ? 1 : 0;
            // Down and pointer-down give 1, up and pointer-up give 2, and move and hover-move give
            // 3, or their swipe variants 10, 12 and 11. With a pinch, down gives 7 and up gives 9,
            // but pointer-down, pointer-up and any move give 8.
            switch (evt.getActionMasked()) {
                case 0:
                    if (isTwoFingerSwipe != 0) {
                        actionType = 10;
                    } else if (isPinch != 0) {
                        actionType = 7;
                    } else {
                        actionType = 1;
                    }
                    break;
                case 1:
                    if (isTwoFingerSwipe != 0) {
                        actionType = 12;
                    } else if (isPinch != 0) {
                        actionType = 9;
                    } else {
                        actionType = 2;
                    }
                    break;
                case 2:
                    if (isTwoFingerSwipe != 0) {
                        actionType = 11;
                    } else if (isPinch != 0) {
                        actionType = 8;
                    } else {
                        actionType = 3;
                    }
                    break;
                // Cancel, outside and unknown actions leave the type at 0.
                case 3:
                case 4:
                default:
                    break;
                case 5:
                    if (isTwoFingerSwipe != 0) {
                        actionType = 10;
                    } else if (isPinch != 0) {
                        actionType = 8;
                    } else {
                        actionType = 1;
                    }
                    break;
                case 6:
                    if (isTwoFingerSwipe != 0) {
                        actionType = 12;
                    } else if (isPinch != 0) {
                        actionType = 8;
                    } else {
                        actionType = 2;
                    }
                    break;
                case 7:
                    if (isTwoFingerSwipe != 0) {
                        actionType = 11;
                    } else if (isPinch != 0) {
                        actionType = 8;
                    } else {
                        actionType = 3;
                    }
                    break;
                // Scroll gives 6, hover enter 4 and hover exit 5, whatever the classification.
                case 8:
                    actionType = 6;
                    break;
                case 9:
                    actionType = 4;
                    break;
                case 10:
                    actionType = 5;
            }
        } else {
            // Without an event, derive the action from the pointer changes
            actionType = 3;
            // The default is 3. The scan stops at the first pointer that changed to up, giving 2,
            // or changed to down, giving 1, so list order decides when both occur.
            int size = pointers.size();
            for (int i = 0; i < size; i++) {
                PointerInputChange change = pointers.get(i);
                if (FaceMaskManagerFactory.changedToUp(change)) {
                    actionType = 2;
                    break;
                }

                if (FaceMaskManagerFactory.changedToDown(change)) {
                    actionType = 1;
                    break;
                }
            }
        }

        this.actionType = actionType;
    }

    /**
     * Returns null without a tracker; otherwise the secondary value must be a ProvidedKey whose
     * value is a MotionEvent or null.
     */
    public final MotionEvent getEvent() {
        MultiStateHolder holder = this.state;
        return holder != null ? (MotionEvent)((ProvidedKey)holder.secondary).value : null;
    }

}
