/*
 * One class that serves several callback roles around one stored list, chosen by kind. getTabs
 * passes the list through DivTabsBinder.b. invoke only null-checks the listener for kinds 0 and 1.
 * For kinds 3 and 4 it delivers the list as cues. Every other kind, including 2, passes the list
 * and the argument to yads.xn0.a.
 */
package unnamed;

import com.yandex.div.core.view2.divs.tabs.DivTabsBinder;
import com.yandex.div.internal.widget.tabs.BaseDivTabbedCardUi;

import java.util.List;

public final class TabsCueAdapter implements Consumer2, ListenerEvent, BaseDivTabbedCardUi.Input, yads.nf1 {
    public final int kind;
    public final List tabs;

    public TabsCueAdapter(List list, int i) {
        this.kind = i;
        this.tabs = list;
    }

    /**
     * The first argument is not stored.
     */
    public TabsCueAdapter(Object obj, List list, int i) {
        this.kind = i;
        this.tabs = list;
    }

    @Override // com.yandex.div.internal.widget.tabs.BaseDivTabbedCardUi.Input
    public List getTabs() {
        return DivTabsBinder.b(this.tabs);
    }

    @Override
    public void invoke(Object obj) {
        switch (this.kind) {
            case 0:
                ((PlayerEventListener) obj).getClass();
                return;
            case 1:
                ((SessionEventListener) obj).getClass();
                return;
            case 3:
                ((Listener2.CueListener) obj).onCues(this.tabs);
                return;
            case 4:
                ((Source.CueListener) obj).onCues(this.tabs);
                return;
            default:
                yads.xn0.a(this.tabs, (yads.ne2) obj);
                return;
        }
    }
}
