/*
 * Binds the item_adjust_tool layout. inflate builds the view tree, looks up five required child
 * views by ID, and returns a binding that holds the root and those views. The lookups are nested,
 * so the first missing view stops the search, and that view's ID is reported through Logger3.fail.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.telvivo.m2.R;

public final class ItemAdjustToolBinding implements ViewBinding {
    /**
     * Root of the inflated layout; inflate casts the root to ConstraintLayout, so the layout's
     * root element must be one.
     */
    public final ConstraintLayout rootView;
    public final ImageView adjustRewardToolIcon;
    public final ImageView adjustToolIcon;
    public final TextView adjustToolName;
    public final ImageView adjustToolNewIcon;
    public final ImageView adjustToolPremiumIcon;

    public ItemAdjustToolBinding(ConstraintLayout rootView,
            ImageView adjustRewardToolIcon,
            ImageView adjustToolIcon, TextView adjustToolName,
            ImageView adjustToolNewIcon, ImageView adjustToolPremiumIcon) {
        this.rootView = rootView;
        this.adjustRewardToolIcon = adjustRewardToolIcon;
        this.adjustToolIcon = adjustToolIcon;
        this.adjustToolName = adjustToolName;
        this.adjustToolNewIcon = adjustToolNewIcon;
        this.adjustToolPremiumIcon = adjustToolPremiumIcon;
    }

    public static ItemAdjustToolBinding inflate(LayoutInflater inflater,
            ViewGroup parent) {
        // attachToParent is false, so the parent only supplies layout parameters and the root is
        // not added to it.
        View root = inflater.inflate(R.layout.item_adjust_tool, parent, false);

        // Holds the ID being looked up, so the failure message names the first view that was not
        // found; if adjustToolName is missing, id still holds R.id.adjustToolName when the nested
        // checks fall through.
        int id;
        id = R.id.adjustRewardToolIcon;
        ImageView adjustRewardToolIcon = (ImageView)
                SerializationUtils.findChildView(R.id.adjustRewardToolIcon, root);
        if (adjustRewardToolIcon != null) {
            id = R.id.adjustToolIcon;
            ImageView adjustToolIcon = (ImageView)
                    SerializationUtils.findChildView(R.id.adjustToolIcon, root);
            if (adjustToolIcon != null) {
                id = R.id.adjustToolName;
                TextView adjustToolName = (TextView)
                        SerializationUtils.findChildView(R.id.adjustToolName, root);
                if (adjustToolName != null) {
                    id = R.id.adjustToolNewIcon;
                    ImageView adjustToolNewIcon = (ImageView)
                            SerializationUtils.findChildView(R.id.adjustToolNewIcon, root);
                    if (adjustToolNewIcon != null) {
                        id = R.id.adjustToolPremiumIcon;
                        ImageView adjustToolPremiumIcon = (ImageView)
                                SerializationUtils.findChildView(R.id.adjustToolPremiumIcon,
                                        root);
                        if (adjustToolPremiumIcon != null) {
                            return new ItemAdjustToolBinding((ConstraintLayout) root,
                                    adjustRewardToolIcon, adjustToolIcon, adjustToolName,
                                    adjustToolNewIcon, adjustToolPremiumIcon);
                        }
                    }
                }
            }
        }

        // Reached only when a lookup returned null; after Logger3.fail the method returns null
        // instead of a binding.
        Logger3.fail("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        return null;
    }
}
