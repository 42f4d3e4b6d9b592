package unnamed;

/**
 * Supplies a timeline and an identifier typed only as Object.
 */
interface TimelineSource {
    Timeline getTimeline();

    Object getUid();
}
