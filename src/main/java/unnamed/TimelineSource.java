/*
 * Package-private contract that pairs a media3 Timeline with a uid object.
 */
package unnamed;

import androidx.media3.common.Timeline;

interface TimelineSource {
    Timeline getTimeline();

    Object getUid();
}
