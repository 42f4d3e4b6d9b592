/*
 * No-argument function whose invoke picks one of three behaviours by mode, using the stored target
 * and flag. Mode 0 builds a timeout message that dumps both of the target pool's connection lists
 * and raises it as an error. Mode 1 passes target and flag to Xh.a. Any other mode builds a show
 * event for the target ad type.
 */
package unnamed;

import android.database.SQLException;

import com.appodeal.ads.analytics.models.PublicApiEvent;
import com.appodeal.ads.modules.common.internal.adtype.AdType;
import com.inmobi.media.Xh;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ModeDispatchFunction implements Function0 {

    public final Object target;
    public final int mode;
    public final boolean flag;

    public ModeDispatchFunction(Object target, boolean flag, int mode) {
        this.mode = mode;
        this.target = target;
        this.flag = flag;
    }

    @Override
    public final Object invoke() {
        String role;
        int mode = this.mode;
        boolean flag = this.flag;
        Object target = this.target;
        switch (mode) {
            case 0:
                ConnectionPoolImpl pool = (ConnectionPoolImpl) target;
                // A true flag means the timed-out request was for a reader connection; false means
                // a writer.
                if (flag) {
                    role = "reader";
                } else {
                    role = "writer";
                }
                StringBuilder sb = new StringBuilder();
                sb.append("Timed out attempting to acquire a " + role + " connection.");
                sb.append("\n\nWriter pool:\n");
                pool.writers.dumpState(sb);
                sb.append("Reader pool:");
                sb.append('\n');
                pool.readers.dumpState(sb);
                String message = sb.toString();
                // timeoutBehavior 1 rethrows the error, 2 prints its stack trace and returns Unit,
                // and any other value returns Unit without output.
                int behavior = pool.timeoutBehavior;
                try {
                    SqliteErrors.throwError(5, message);
                    throw null;
                } catch (SQLException e) {
                    if (behavior == 1) {
                        throw e;
                    }
                    if (behavior == 2) {
                        e.printStackTrace();
                    }
                    return Unit.a;
                }
            case 1:
                return Xh.a((Xh) target, flag);
            default:
                AdType adType = (AdType) target;
                // SHOW when flag is true, SHOW_ERROR when false.
                return new PublicApiEvent.SdkApiShow(adType, flag ? PublicApiEvent.Result.SHOW : PublicApiEvent.Result.SHOW_ERROR);
        }
    }
}
