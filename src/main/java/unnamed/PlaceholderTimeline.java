package unnamed;

import androidx.media3.common.Timeline;
import androidx.media3.exoplayer.source.ForwardingTimeline;
import java.util.Objects;

/** Wraps a timeline and reports a sentinel uid in place of the given period uid. */
public final class PlaceholderTimeline extends ForwardingTimeline {

  /**
   * Matched by identity only, so no other object, even an equal one, is treated as the sentinel.
   */
  public static final Object placeholderSentinel = new Object();

  public final Object initialUid;
  public final Object placeholderUid;

  /**
   * Creates an instance with a placeholder.
   *
   * @param timeline The timeline to wrap.
   * @param initialUid The window uid that is reported as {@link Timeline.Window#SINGLE_WINDOW_UID}.
   * @param placeholderUid The period uid that is reported as the sentinel; may be null.
   */
  public PlaceholderTimeline(Timeline timeline, Object initialUid, Object placeholderUid) {
    super(timeline);
    this.initialUid = initialUid;
    this.placeholderUid = placeholderUid;
  }

  @Override
  public final int getIndexOfPeriod(Object uid) {
    // When placeholderUid is null, the sentinel goes to the wrapped timeline unchanged.
    if (placeholderSentinel == uid && placeholderUid != null) {
      uid = placeholderUid;
    }
    return timeline.getIndexOfPeriod(uid);
  }

  @Override
  public final Timeline.Period getPeriod(int periodIndex, Timeline.Period period, boolean setIds) {
    timeline.getPeriod(periodIndex, period, setIds);
    // Swapped only when ids are requested; with setIds false the uid stays as the wrapped timeline
    // set it.
    if (Objects.equals(period.uid, placeholderUid) && setIds) {
      period.uid = placeholderSentinel;
    }
    return period;
  }

  @Override
  public final Object getUidOfPeriod(int periodIndex) {
    Object uid = timeline.getUidOfPeriod(periodIndex);
    // Reports the same sentinel as getPeriod, so getIndexOfPeriod can map it back.
    return Objects.equals(uid, placeholderUid) ? placeholderSentinel : uid;
  }

  @Override
  public final Timeline.Window getWindow(int windowIndex, Timeline.Window window, long defaultPositionProjectionUs) {
    timeline.getWindow(windowIndex, window, defaultPositionProjectionUs);
    // Matched by equality, not identity; any equal id becomes Window.DEFAULT.
    if (Objects.equals(window.uid, initialUid)) {
      window.uid = Timeline.Window.SINGLE_WINDOW_UID;
    }
    return window;
  }
}
