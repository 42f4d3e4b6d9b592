/*
 * Runs one of several zero-argument actions on a target object, chosen by kind. The target's
 * expected type depends on the kind, and a mismatched pair fails with ClassCastException. The
 * actions include a count snapshot, a scaling matrix, a canvas over the target's bitmap, a video
 * MediaFormat whose bitrate fits the codec's supported range, and parsing a stored value. The last
 * kinds only run a task and return Unit.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FunctionDispatcher extends LambdaBase implements Function0 {
    public final int kind;
    public final Object target;

    public FunctionDispatcher(Object obj, int kind) {
       super(0);
       this.kind = kind;
       this.target = obj;
    }


    @Override
    public final Object invoke() {
       switch (this.kind) {
          // The count is an int copied into the snapshot, so later changes to the state do not
          // alter it.
          case 0:
             int count = ((CountingState)this.target).count;
             return new CountSnapshot(count);
          case 1:
                ((io.sentry.android.replay.u)this.target).e.set(true);
                return Unit.INSTANCE;
          case 2:
             Matrix matrix = new Matrix();
             io.sentry.android.replay.w screenshotConfig = ((io.sentry.android.replay.screenshot.c)this.target).d;
             matrix.preScale(screenshotConfig.c, screenshotConfig.d);
             return matrix;
          case 3:
             Bitmap bitmap = (Bitmap)((io.sentry.android.replay.util.d)this.target).b_3.getValue();
             return new Canvas(bitmap);
          case 4: {
             VideoEncoder encoder = (VideoEncoder)this.target;
             io.sentry.android.replay.video.a videoConfig = (io.sentry.android.replay.video.a)encoder.config;
             io.sentry.z6 options = (io.sentry.z6)encoder.options;
             String mimeType = videoConfig.f;
             int bitRate = videoConfig.e;
             try {
                // If the codec's bitrate range excludes the requested rate, the nearest supported
                // value replaces it; e.g. a range of 1000 to 5000 turns 8000 into 5000. Any
                // failure while querying codec info is logged, and the requested rate is kept.
                MediaCodecInfo.VideoCapabilities videoCapabilities = ((MediaCodec)encoder.codec).getCodecInfo()
                        .getCapabilitiesForType(mimeType).getVideoCapabilities();
                if (!videoCapabilities.getBitrateRange().contains(Integer.valueOf(bitRate))) {
                   options.getLogger().o(io.sentry.x5.DEBUG, "Encoder doesn't support the provided bitRate: " + bitRate + ", the value will be clamped to the closest one");
                   Integer clamped = videoCapabilities.getBitrateRange().clamp(bitRate);
                   bitRate = clamped.intValue();
                }
             } catch (Throwable e) {
                options.getLogger().d(io.sentry.x5.DEBUG, "Could not retrieve MediaCodec info", e);
             }
             // The config's mime type and two of its values are passed as the format's width and
             // height.
             MediaFormat format = MediaFormat.createVideoFormat(mimeType, videoConfig.b, videoConfig.c);
             format.setInteger("color-format", 2130708361);
             format.setInteger("bitrate", bitRate);
             format.setFloat("frame-rate", videoConfig.d);
             // MediaFormat reads i-frame-interval in seconds, so a key frame is requested every 6
             // seconds.
             format.setInteger("i-frame-interval", 6);
             return format;
          }
          case 5: {
             String rawValue = ((StoredValueHolder)this.target).rawValue;
             StoredValue parsed = null;
             // A null or empty raw value skips parsing and yields null, and a parse failure is
             // logged and also yields null.
             if (rawValue != null && rawValue.length() != 0) {
                try {
                   parsed = StoredValueParser.parse(rawValue);
                } catch (Throwable e) {
                   LogFacade.DEFAULT.error(e);
                }
             }

             return parsed;
          }
          case 6:
             ((DeferredTask)this.target).run();
             return Unit.INSTANCE;
          // Kind 7 and any other unmatched kind run the target as a QueuedTask.
          default:
             ((QueuedTask)this.target).run();
             return Unit.INSTANCE;
       }
    }
}
