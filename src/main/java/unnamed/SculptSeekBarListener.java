/*
 * Connects a StartPointSeekBar to the sculpt tools view model. Live changes update the current
 * item and the editor tool, while a committed value submits one batch covering every selected tool
 * type. Both handlers first round the slider's double to an int and do nothing when no item is
 * current.
 */
package unnamed;

import com.telvivo.m2.ui.editor.tools.SculptToolsFragment;
import com.telvivo.m2.ui.widgets.progress.StartPointSeekBar;

import java.util.ArrayList;
import java.util.Set;

import kotlin.collections.CollectionsKt;

public final class SculptSeekBarListener implements StartPointSeekBar.OnValueChangeListener, StartPointSeekBar.OnValueCommitListener {
    public final SculptToolsFragment fragment;

    public SculptSeekBarListener(SculptToolsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onValueChanged(double seekBarValue) {
        SculptToolsViewModel viewModel = fragment.getViewModel();
        int a = RoundingUtils.roundToInt(seekBarValue);
        SculptToolItem preset = (SculptToolItem) viewModel.itemsFlow.state.getValue();
        if (preset != null) {
            viewModel.onSliderChanged(preset, a);
            EditorToolController controller = viewModel.getEditorController();
            // The editor controller may be absent; in that case only the view model is updated.
            if (controller != null) {
                controller.setToolValue(a, preset.type);
            }
        }
    }

    @Override
    public void onValueCommitted(double seekBarValue) {
        SculptToolsViewModel viewModel = fragment.getViewModel();
        int intVal = RoundingUtils.roundToInt(seekBarValue);
        SculptToolItem preset = (SculptToolItem) viewModel.itemsFlow.state.getValue();
        if (preset != null) {
            Iterable iterable = (Iterable) viewModel.toolSession.selection().state.getValue();
            // The list is presized to the selection's size, or to 10 when the selection is not a
            // Collection.
            ArrayList list = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
            for (ToolKey item : (Iterable<ToolKey>) iterable) {
                list.add(item.getToolType());
            }
            // toSet removes duplicate tool types, so two selected keys with the same type appear
            // once in the batch.
            Set toolTypes = CollectionsKt.toSet(list);
            PageEntry entry = new PageEntry(new ToolBatch(intVal, toolTypes), preset);
            viewModel.helper.submit(entry);
        }
    }
}
