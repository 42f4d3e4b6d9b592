/*
 * Contract for load-error handling with media3 types: the minimum retry count for a data type, the
 * wait before a retry, and which fallback to choose after a failed load.
 */
package unnamed;

import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy.FallbackOptions;
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy.FallbackSelection;
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy.LoadErrorInfo;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public interface LoadErrorPolicy {

    int getMinimumLoadableRetryCount(int dataType);

    long getRetryDelayMs(LoadErrorInfo loadErrorInfo);

    FallbackSelection getFallbackSelection(FallbackOptions fallbackOptions, LoadErrorInfo loadErrorInfo);

    /**
     * Source-only type-use annotation, dropped from compiled class files.
     */
    @Documented
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.TYPE_USE})
    @interface TypeUseAnnotation {
    }
}
