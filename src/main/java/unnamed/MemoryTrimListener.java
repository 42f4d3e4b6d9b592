package unnamed;

import android.content.ComponentCallbacks2;
import android.content.res.Configuration;

import java.util.EnumSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.collections.SetsKt;

import com.telvivo.m2.detection.manager.MediaPipeDetectionManager;

/**
 * The memory callbacks of the program's detection manager: loads models ahead while memory allows and
 * closes them when the system asks for memory back.
 */
public final class MemoryTrimListener implements ComponentCallbacks2, MemoryAware {
    public final MediaPipeDetectionManager cacheController;
    public final DeviceMemoryLevel memoryLevel;
    public final MemoryMonitor memoryMonitor;
    public final StringCallback eventLogger;
    public final Set defaultFeatures;
    public final Set trimFeatures;
    /** Runs resumeTask off the main thread, one submission at a time. */
    public final ExecutorService scheduler = Executors.newSingleThreadExecutor();
    /** Submitted when the gallery resumes: loads the default features ahead of the editor. */
    public final Runnable resumeTask;

    public MemoryTrimListener(
            MediaPipeDetectionManager cacheController,
            DeviceMemoryLevel memoryLevel,
            MemoryMonitor memoryMonitor,
            StringCallback eventLogger) {
        this.cacheController = cacheController;
        this.memoryLevel = memoryLevel;
        this.memoryMonitor = memoryMonitor;
        this.eventLogger = eventLogger;
        Set defaultFeatures = SetsKt.setOf(DetectionType.HUMANS);
        this.defaultFeatures = defaultFeatures;
        // HIGH and MEDIUM trim HUMANS and LOW trims nothing. Any later constant fails.
        Set trimFeatures;
        switch (memoryLevel) {
            case HIGH:
            case MEDIUM:
                trimFeatures = defaultFeatures;
                break;
            case LOW:
                trimFeatures = SetsKt.emptySet();
                break;
            default:
                // throw null only satisfies Java's definite assignment of trimFeatures. If fail()
                // returned, this line would throw NullPointerException.
                Unreachable.fail();
                throw null;
        }
        this.trimFeatures = trimFeatures;
        this.resumeTask = () -> this.cacheController.retainTags(this.defaultFeatures);
    }

    public final void onSessionStarted() {
        MemoryPressure memoryPressure = this.memoryMonitor.getPressure();
        memoryPressure.name();
        this.eventLogger.accept("onEditorSessionStarted");
        // Enum compareTo follows declaration order, so HIGH and every later pressure skip the
        // retain. The event above is logged either way.
        if (this.memoryLevel == DeviceMemoryLevel.LOW || memoryPressure.compareTo(MemoryPressure.HIGH) >= 0) {
            return;
        }
        this.cacheController.retainTags(SetsKt.setOf(new DetectionType[]{
                DetectionType.HUMANS, DetectionType.HAIR_BEARD, DetectionType.SKIN}));
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        // Only dereferences configuration, so a null argument throws NullPointerException; nothing
        // else happens.
        configuration.getClass();
    }

    @Override
    public final void onLowMemory() {
        this.memoryMonitor.setPressure(MemoryPressure.CRITICAL);
        this.eventLogger.accept("onLowMemory");
        this.cacheController.removeTags(EnumSet.allOf(DetectionType.class));
    }

    @Override
    public final void onTrimMemory(int trimLevel) {
        // Levels of 20 and above keep the current pressure.
        MemoryPressure memoryPressure;
        // Examples: 3 gives LOW, 7 MODERATE, 12 HIGH, 17 CRITICAL.
        if (trimLevel < TRIM_MEMORY_UI_HIDDEN) {
            if (trimLevel < TRIM_MEMORY_RUNNING_CRITICAL) {
                if (trimLevel < TRIM_MEMORY_RUNNING_LOW) {
                    if (trimLevel < TRIM_MEMORY_RUNNING_MODERATE) {
                        memoryPressure = MemoryPressure.LOW;
                    } else {
                        memoryPressure = MemoryPressure.MODERATE;
                    }
                } else {
                    memoryPressure = MemoryPressure.HIGH;
                }
            } else {
                memoryPressure = MemoryPressure.CRITICAL;
            }
        } else {
            memoryPressure = null;
        }
        if (memoryPressure != null) {
            this.memoryMonitor.setPressure(memoryPressure);
        }
        // Labels follow the ComponentCallbacks2 TRIM_MEMORY_* thresholds. Each level is named
        // after the highest threshold it reaches, so 50 reads BACKGROUND.
        String message = "onTrimMemory:".concat(trimLevel >= TRIM_MEMORY_COMPLETE ? "COMPLETE"
                : trimLevel >= TRIM_MEMORY_MODERATE ? "MODERATE"
                : trimLevel >= TRIM_MEMORY_BACKGROUND ? "BACKGROUND"
                : trimLevel >= TRIM_MEMORY_UI_HIDDEN ? "UI_HIDDEN"
                : trimLevel >= TRIM_MEMORY_RUNNING_CRITICAL ? "RUNNING_CRITICAL"
                : trimLevel >= TRIM_MEMORY_RUNNING_LOW ? "RUNNING_LOW"
                : trimLevel >= TRIM_MEMORY_RUNNING_MODERATE ? "RUNNING_MODERATE"
                : "OTHER(" + trimLevel + ")");
        MemoryPressure memoryPressure2 = memoryPressure == null ? this.memoryMonitor.getPressure() : memoryPressure;
        memoryPressure2.name();
        this.eventLogger.accept(message);
        // At 40 and above the whole cache is cleared. Levels 15-19 drop defaultFeatures with
        // HAIR_BEARD, SKIN, BACKGROUND and BODY_PARTS. Levels 10-14 and 20-39 drop defaultFeatures
        // with HAIR_BEARD and SKIN. Levels 5-9 drop only trimFeatures. Below 5 nothing is removed.
        if (trimLevel >= TRIM_MEMORY_BACKGROUND) {
            this.cacheController.removeTags(EnumSet.allOf(DetectionType.class));
        } else if (trimLevel < TRIM_MEMORY_RUNNING_CRITICAL || trimLevel >= TRIM_MEMORY_UI_HIDDEN) {
            if (trimLevel >= TRIM_MEMORY_RUNNING_LOW) {
                this.cacheController
                        .removeTags(SetsKt.plus(this.defaultFeatures, (Iterable) SetsKt.setOf(new DetectionType[]{
                                DetectionType.HAIR_BEARD, DetectionType.SKIN})));
            } else {
                if (trimLevel >= TRIM_MEMORY_RUNNING_MODERATE)
                    this.cacheController.removeTags(this.trimFeatures);
            }
        } else {
            this.cacheController.removeTags(SetsKt.plus(this.defaultFeatures, (Iterable) SetsKt.setOf(new DetectionType[]{
                    DetectionType.HAIR_BEARD, DetectionType.SKIN, DetectionType.BACKGROUND, DetectionType.BODY_PARTS})));
        }
    }

}
