/*
 * Creates an instance on demand from the Context held in the owner's payload. Kind 0 builds a new
 * ContextBoundService on each call, and any other kind returns ChannelConfig.getInstance for that
 * context.
 */
package unnamed;

import android.content.Context;

public final class ServiceFactory implements InstanceProvider {
    public final int kind;
    public final CallbackAdapter owner;

    public ServiceFactory(CallbackAdapter owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object createInstance() {
        int kind = this.kind;
        CallbackAdapter owner = this.owner;
        switch (kind) {
            case 0: {
                Context context = ((ContextHolder) owner.payload).context;
                return new ContextBoundService(context);
            }
            default: {
                Context context = ((ContextHolder) owner.payload).context;
                ChannelConfig config = ChannelConfig.getInstance(context);
                // A null config throws NullPointerException instead of being returned.
                config.getClass();
                return config;
            }
        }
    }
}
