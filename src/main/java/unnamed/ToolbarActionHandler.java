/*
 * Serves as one Function1 for nine toolbar and back-press callbacks of an adjustment fragment,
 * choosing its behaviour by the action code given at construction. Codes 0, 1 and 3 ask the
 * fragment's UI state to close or apply, each with its own AdjustmentCallback variant. Code 2
 * toggles between brush and eraser. Codes 4 to 6 select size, opacity or softness and reconfigure
 * the seek bar, and 7 and every other code undo or redo. Each case first casts its argument
 * (OnBackCallback for 0, View otherwise), so a wrong argument type fails with ClassCastException
 * before any state changes.
 */
package unnamed;

import android.view.View;

import com.telvivo.m2.ui.widgets.progress.StartPointSeekBar;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ToolbarActionHandler implements Function1 {
    /**
     * Selects the branch in invoke: 0 to 7 have their own cases, and any other value falls through
     * to redo.
     */
    public final int action;
    public final AbstractAdjustmentFragment fragment;

    public ToolbarActionHandler(AbstractAdjustmentFragment abstractAdjustmentFragment, int i) {
        this.action = i;
        this.fragment = abstractAdjustmentFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.action) {
            case 0: {
                ((OnBackCallback) obj).getClass();
                // Back press closes using callback variant 2, while the view click in case 1 uses
                // variant 0.
                this.fragment.getUiState().handleAction(Dispatcher.CLOSE, new AdjustmentCallback(this.fragment, 2));
                return Unit.INSTANCE;
            }
            case 1: {
                ((View) obj).getClass();
                this.fragment.getUiState().handleAction(Dispatcher.CLOSE, new AdjustmentCallback(this.fragment, 0));
                return Unit.INSTANCE;
            }
            case 2: {
                ((View) obj).getClass();
                ImageMath imageMath = this.fragment.getUiState();
                MutableStateFlow2 stateFlow = imageMath.toolState;
                Object value;
                ToolType nextTool;
                // Toggle between brush and eraser, retrying until the state update succeeds
                do {
                    value = stateFlow.getValue();
                    // Ordinal 0 maps to ERASER and 1 maps to BRUSH; any other ordinal goes to
                    // WhenErrors.noBranchMatched.
                    switch (((ToolType) value).ordinal()) {
                        case 0:
                            nextTool = ToolType.ERASER;
                            break;
                        case 1:
                            nextTool = ToolType.BRUSH;
                            break;
                        default:
                            WhenErrors.noBranchMatched();
                            return null;
                    }
                    // The brush view is updated inside the loop, so if compareAndSet fails, the
                    // tool is applied again from the freshly read value.
                    imageMath.getBrushView().applyTool(ImageMath.toolMode(nextTool));
                } while (!stateFlow.compareAndSet(value, nextTool));
                // The listener is notified once, and only after the new tool has been stored.
                imageMath.toolListener.onChanged();
                return Unit.INSTANCE;
            }
            case 3: {
                ((View) obj).getClass();
                this.fragment.getUiState().handleAction(Dispatcher.APPLY, new AdjustmentCallback(this.fragment, 1));
                return Unit.INSTANCE;
            }
            case 4: {
                ((View) obj).getClass();
                ImageMath imageMath = this.fragment.getUiState();
                // The flow is written only when the setting actually changes. The assignment
                // inside compareAndSet's argument also updates activeSetting on every attempt,
                // keeping the field and the flow in step.
                if (imageMath.activeSetting != BrushSetting.SIZE) {
                    MutableStateFlow2 stateFlow = imageMath.settingState;
                    Object current;
                    do {
                        current = stateFlow.getValue();
                    } while (!stateFlow.compareAndSet(current, imageMath.activeSetting = BrushSetting.SIZE));
                }
                StartPointSeekBar bar = this.fragment.getSeekBar();
                ImageMath imageMath1 = this.fragment.getUiState();
                // Ranges are looked up for the current brush kind, so the bar's limits follow
                // whichever brush is active.
                BrushRanges optionSet = imageMath1.rangeProvider.rangesFor(imageMath1.brushKind);
                bar.defaultPercent = -1.0f;
                ValueRange range = optionSet.sizeRange;
                bar.setRange(range.min, range.max, range.origin);
                // The stored size is scaled by 100 for the bar; for example, a size of 0.25 is
                // shown as 25. The opacity and softness cases below follow the same steps with
                // their own range and value.
                bar.setValue(this.fragment.getUiState().size * 100.0f, true);
                return Unit.INSTANCE;
            }
            case 5: {
                ((View) obj).getClass();
                ImageMath imageMath = this.fragment.getUiState();
                if (imageMath.activeSetting != BrushSetting.OPACITY) {
                    MutableStateFlow2 stateFlow = imageMath.settingState;
                    Object current;
                    do {
                        current = stateFlow.getValue();
                    } while (!stateFlow.compareAndSet(current, imageMath.activeSetting = BrushSetting.OPACITY));
                }
                StartPointSeekBar bar = this.fragment.getSeekBar();
                ImageMath imageMath1 = this.fragment.getUiState();
                BrushRanges optionSet = imageMath1.rangeProvider.rangesFor(imageMath1.brushKind);
                bar.defaultPercent = -1.0f;
                ValueRange range = optionSet.opacityRange;
                bar.setRange(range.min, range.max, range.origin);
                bar.setValue(this.fragment.getUiState().opacity * 100.0f, true);
                return Unit.INSTANCE;
            }
            case 6: {
                ((View) obj).getClass();
                ImageMath imageMath = this.fragment.getUiState();
                if (imageMath.activeSetting != BrushSetting.SOFTNESS) {
                    MutableStateFlow2 stateFlow = imageMath.settingState;
                    Object current;
                    do {
                        current = stateFlow.getValue();
                    } while (!stateFlow.compareAndSet(current, imageMath.activeSetting = BrushSetting.SOFTNESS));
                }
                StartPointSeekBar bar = this.fragment.getSeekBar();
                ImageMath imageMath1 = this.fragment.getUiState();
                BrushRanges optionSet = imageMath1.rangeProvider.rangesFor(imageMath1.brushKind);
                bar.defaultPercent = -1.0f;
                ValueRange range = optionSet.softnessRange;
                bar.setRange(range.min, range.max, range.origin);
                bar.setValue(this.fragment.getUiState().softness * 100.0f, true);
                return Unit.INSTANCE;
            }
            case 7: {
                ((View) obj).getClass();
                this.fragment.getUiState().history.undo();
                return Unit.INSTANCE;
            }
            // Any action code outside 0 to 7 lands here and triggers redo.
            default: {
                ((View) obj).getClass();
                this.fragment.getUiState().history.redo();
                return Unit.INSTANCE;
            }
        }
    }
}
