/*
 * Plugin that, on setup, looks up the analytics session for the request's instance name, keeps it,
 * and tracks a record built from the request's identity name and value; teardown does nothing.
 */
package unnamed;

public final class SessionEventHandler extends EventPlugin {

    public AnalyticsSession session;

    @Override
    public final void setup(IdentifyRequest event) {
        String instanceName = event.settings.instanceName;
        Object companion = AnalyticsSession.Companion;
        this.session = ResultFlowSupport.sessionFor(instanceName);
        IdentityPair identity = event.identity;
        this.session.client.track(new EventRecord((String) identity.name, (String) identity.value, 4));
    }

    @Override
    public final void teardown(IdentifyRequest event) {
    }
}
