/*
 * Modifier node that copies its scale and alpha fields into row or column layout data as weight
 * and fill, reusing the incoming object when it already has that type.
 */
package unnamed;

import androidx.compose.ui.unit.Density;

public final class ScaleAlphaState extends ModifierNode implements ResultTransformer {
    public float scale;
    public boolean alpha;

    @Override
    public final Object apply(Density dataSource, Object measurable) {
        // Any other incoming value, including null, is replaced by a fresh object rather than
        // modified.
        RowColumnLayoutData existing = (RowColumnLayoutData) (measurable instanceof RowColumnLayoutData ? measurable : null);
        if (existing == null) {
            existing = new RowColumnLayoutData();
        }
        existing.weight = this.scale;
        existing.fill = this.alpha;
        return existing;
    }
}
