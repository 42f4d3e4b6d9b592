package unnamed;

/**
 * Receives raw data through onEvent and requests through onRequest.
 */
public interface EventSink {
    void onEvent(ParsableByteArray data);

    void onRequest(EventSession session, EventState state, DemographicsSession feedback);
}
