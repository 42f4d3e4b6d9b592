/*
 * Enumerates six kinds of tracked events, from sessions through frustration interactions.
 */
package unnamed;

import java.util.Set;

import kotlin.collections.SetsKt;

public enum TrackedEventType {
    SESSIONS,
    APP_LIFECYCLES,
    DEEP_LINKS,
    SCREEN_VIEWS,
    ELEMENT_INTERACTIONS,
    FRUSTRATION_INTERACTIONS;

    /**
     * Kotlin setOf keeps declaration order when iterating these six constants.
     */
    public static final Set ALL = SetsKt.setOf(new TrackedEventType[]{SESSIONS, APP_LIFECYCLES, DEEP_LINKS, SCREEN_VIEWS, ELEMENT_INTERACTIONS, FRUSTRATION_INTERACTIONS});
}
