/*
 * Runnable that carries up to four object arguments and an int, then on run casts them back and
 * passes them to the handler selected by kind. Kinds 0 and 1 deliver a load event to a forwarder's
 * dispatcher listener, kind 2 calls a static helper in com.applovin.impl.h0, and any other kind
 * calls a static helper in com.my.target.l2. The typed constructors fix kind to 3 or 2; the
 * generic one takes it as an argument.
 */
package unnamed;

import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.util.Pair;

public final class DeferredTask implements Runnable {


    /**
     * Selects the branch in run; the object fields must hold the types that branch casts to, or
     * run throws ClassCastException.
     */
    public final int kind;

    public final Object target;
    public final Object payload;
    public final Object extra;
    public final Object listener;
    public final int count;

    public DeferredTask(com.my.target.o3 target, String payload, int count, com.my.target.w0 extra, com.my.target.g3 listener) {
        this.kind = 3;
        this.target = target;
        this.payload = payload;
        this.count = count;
        this.extra = extra;
        this.listener = listener;
    }

    public DeferredTask(com.applovin.impl.h0 receiver, SensorEventListener listener, Sensor sensor, int delayUs, com.applovin.impl.sdk.p sdk) {
        this.kind = 2;
        this.target = receiver;
        this.payload = listener;
        this.extra = sensor;
        this.count = delayUs;
        this.listener = sdk;
    }

    /**
     * Used for kinds 0 and 1: the pair holds the Integer passed first to onLoadEvent and the
     * period id passed second, extra holds the load info and listener holds the load data.
     */
    public DeferredTask(Object target, Pair pair, Object extra, Object listener, int count, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = pair;
        this.extra = extra;
        this.listener = listener;
        this.count = count;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                StreamEventForwarder owner = (StreamEventForwarder) this.target;
                Pair pair = (Pair) this.payload;
                StreamLoadInfo loadEventData = (StreamLoadInfo) this.extra;
                LoadData mediaInfo = (LoadData) this.listener;
                owner.dispatcher.listener.onLoadEvent((Integer) pair.first, (StreamPeriodId) pair.second, loadEventData, mediaInfo, this.count);
                return;
            }
            case 1: {
                MediaEventForwarder owner = (MediaEventForwarder) this.target;
                Pair pair = (Pair) this.payload;
                MediaLoadInfo loadEventData = (MediaLoadInfo) this.extra;
                LoadData mediaInfo = (LoadData) this.listener;
                owner.dispatcher.listener.onLoadEvent((Integer) pair.first, (MediaPeriodId) pair.second, loadEventData, mediaInfo, this.count);
                return;
            }
            case 2:
                com.applovin.impl.h0.a((com.applovin.impl.h0) this.target, (SensorEventListener) this.payload, (Sensor) this.extra, this.count, (com.applovin.impl.sdk.p) this.listener);
                return;
            default:
                com.my.target.l2.b((com.my.target.o3) this.target, (String) this.payload, this.count, (com.my.target.w0) this.extra, (com.my.target.g3) this.listener);
        }
    }
}
