/*
 * Builds the bindings for two layouts, activity_editor and fragment_gallery, from an inflated root
 * view. layoutIdLookup first turns a layout resource id into a local case number. The root's tag
 * is then checked against the expected "layout/..._0" string before mapBindings collects the views
 * into an array whose slots feed the binding constructor. Each new binding starts with all dirty
 * flags set, is stored on the root under R.id.dataBinding and is then invalidated. getLayoutId
 * maps from tag string back to layout id, and collectDependencies names two further mappers.
 */
package com.telvivo.m2;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

import com.telvivo.m2.core_ui.EditorCoordinatorLayout;
import com.telvivo.m2.ui.widgets.image.LoaderView;
import com.telvivo.m2.ui.widgets.window.BaseStatusBar;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivo.m2.databinding.ActivityEditorBindingImpl;
import com.telvivo.m2.databinding.FragmentGalleryBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Maps each R.layout id to the case number used in getDataBinder's switch; an id with no entry
     * reads as 0.
     */
    public static final SparseIntArray layoutIdLookup;

    static {
        SparseIntArray sparseArray = new SparseIntArray(2);
        layoutIdLookup = sparseArray;
        sparseArray.put(R.layout.activity_editor, 1);
        // Case numbers start at 1 because 0 is the value SparseIntArray.get returns on a miss.
        sparseArray.put(R.layout.fragment_gallery, 2);
    }

    @Override
    public final List collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        // Adds the android_resources module's mapper after the base adapters one.
        result.add(new com.miletia.android_resources.DataBinderMapperImpl());
        return result;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent mapper, View view, int layoutId) {
        // For example, activity_editor gives 1 and fragment_gallery gives 2; any other id gives 0
        // and falls through to the null at the end.
        int localizedLayoutId = layoutIdLookup.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // An untagged root fails here, before the switch, even for a known layout.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // A case number other than 1 or 2 matches no branch and reaches the final return.
            switch (localizedLayoutId) {
                case 1: {
                    // Only this exact tag is accepted; any other tag for this layout reaches the
                    // IllegalArgumentException below.
                    if ("layout/activity_editor_0".equals(tag)) {
                        SparseIntArray viewsWithIds = ActivityEditorBindingImpl.sViewsWithIds;
                        // 39 slots, indexes 0 to 38, one per view that mapBindings records for
                        // this layout; index 2 holds the include that is checked below.
                        Object[] bindings = new Object[39];
                        ActivityEditorBindingImpl.mapBindings(view, bindings, viewsWithIds);
                        // Each slot index must match the position mapBindings gives that view; a
                        // view of another type there throws ClassCastException, while an empty
                        // slot stays null.
                        EditorCoordinatorLayout coordinatorLayout = (EditorCoordinatorLayout) bindings[0];
                        AppBarLayout appBarLayout = (AppBarLayout) bindings[6];
                        BaseStatusBar statusBar = (BaseStatusBar) bindings[33];
                        ImageView imageView5 = (ImageView) bindings[5];
                        LinearLayout linearLayout32 = (LinearLayout) bindings[32];
                        ImageView imageView28 = (ImageView) bindings[28];
                        ConstraintLayout constraintLayout27 = (ConstraintLayout) bindings[27];
                        ImageView imageView8 = (ImageView) bindings[8];
                        View view38 = (View) bindings[38];
                        LoaderView loaderView = (LoaderView) bindings[34];
                        FragmentContainerView fragmentContainer31 = (FragmentContainerView) bindings[31];
                        FragmentContainerView fragmentContainer18 = (FragmentContainerView) bindings[18];
                        RelativeLayout relativeLayout1 = (RelativeLayout) bindings[1];
                        ConstraintLayout constraintLayout3 = (ConstraintLayout) bindings[3];
                        ConstraintLayout constraintLayout13 = (ConstraintLayout) bindings[13];
                        ImageView imageView11 = (ImageView) bindings[11];
                        ConstraintLayout constraintLayout29 = (ConstraintLayout) bindings[29];
                        TextView textView30 = (TextView) bindings[30];
                        Toolbar toolbar = (Toolbar) bindings[7];
                        TextView textView16 = (TextView) bindings[16];
                        TextView textView36 = (TextView) bindings[36];
                        Guideline guideline = (Guideline) bindings[4];
                        ImageView imageView14 = (ImageView) bindings[14];
                        ImageView imageView12 = (ImageView) bindings[12];
                        RelativeLayout relativeLayout35 = (RelativeLayout) bindings[35];
                        RecyclerView recyclerView = (RecyclerView) bindings[25];
                        TextView textView15 = (TextView) bindings[15];
                        ImageView imageView10 = (ImageView) bindings[10];
                        Button button = (Button) bindings[24];
                        ImageView imageView9 = (ImageView) bindings[9];
                        LinearLayout linearLayout23 = (LinearLayout) bindings[23];
                        FrameLayout frameLayout26 = (FrameLayout) bindings[26];
                        TextView textView37 = (TextView) bindings[37];
                        ConstraintLayout constraintLayout21 = (ConstraintLayout) bindings[21];
                        ConstraintLayout constraintLayout22 = (ConstraintLayout) bindings[22];
                        ImageView imageView19 = (ImageView) bindings[19];
                        FrameLayout frameLayout17 = (FrameLayout) bindings[17];
                        FrameLayout frameLayout20 = (FrameLayout) bindings[20];
                        // The arguments are positional and follow the constructor's parameter
                        // order, not the slot order.
                        ActivityEditorBindingImpl binding = new ActivityEditorBindingImpl(mapper, view, coordinatorLayout,
                                imageView5, constraintLayout27, imageView8, view38, loaderView, relativeLayout1,
                                constraintLayout13, constraintLayout29, textView30, toolbar, guideline, imageView14,
                                imageView12, relativeLayout35, recyclerView, textView15, imageView10, button, imageView9,
                                linearLayout23, frameLayout26, constraintLayout21, constraintLayout22, imageView19,
                                frameLayout17, frameLayout20);
                        // -1L has all 64 bits set, so every dirty flag starts raised.
                        binding.mDirtyFlags = -1L;
                        // Clears the plain tags on the root and bottom-sheet fields after the tag
                        // match; the binding itself is stored under a keyed tag further down.
                        binding.coordinatorRoot.setTag(null);
                        binding.editorPersonSelectorBottomSheet.setTag(null);
                        // The included layout must contain both of its required text views.
                        Object included = bindings[2];
                        // The include is optional, but if it is present it must contain both text
                        // views. If either is missing, a NullPointerException names it and the
                        // binding is never attached to the view.
                        if (included != null) {
                            View includedView = (View) included;
                            // missingId is set before each lookup so that the message names the
                            // view that was searched for.
                            int missingId = R.id.textView3;
                            if ((TextView) ViewBindings.findChildViewById(includedView, R.id.textView3) == null) {
                                // getResourceName gives the full package:type/entry name of the
                                // id.
                                throw new NullPointerException("Missing required view with ID: "
                                        .concat(includedView.getResources().getResourceName(missingId)));
                            }
                            missingId = R.id.textView4;
                            if ((TextView) ViewBindings.findChildViewById(includedView, R.id.textView4) == null) {
                                throw new NullPointerException("Missing required view with ID: "
                                        .concat(includedView.getResources().getResourceName(missingId)));
                            }
                            ConstraintLayout includedRoot = (ConstraintLayout) includedView;
                        }
                        // Stored under the R.id.dataBinding key, which is kept apart from the
                        // plain tag read above.
                        view.setTag(R.id.dataBinding, binding);
                        // invalidateAll sets the flag under the binding's monitor before it
                        // requests the rebind.
                        binding.invalidateAll();
                        return binding;
                    }
                    // The message includes the received tag.
                    throw new IllegalArgumentException("The tag for activity_editor is invalid. Received: " + tag);
                }
                case 2: {
                    if ("layout/fragment_gallery_0".equals(tag)) {
                        SparseIntArray viewsWithIds = FragmentGalleryBindingImpl.sViewsWithIds;
                        // Five slots, 0 to 4; slot 0 is the ConstraintLayout root, which only has
                        // its tag cleared and is not passed to the constructor.
                        Object[] bindings = new Object[5];
                        FragmentGalleryBindingImpl.mapBindings(view, bindings, viewsWithIds);
                        LinearLayout linearLayout2 = (LinearLayout) bindings[2];
                        LinearLayout linearLayout4 = (LinearLayout) bindings[4];
                        RecyclerView recyclerView = (RecyclerView) bindings[1];
                        MaterialButton button = (MaterialButton) bindings[3];
                        // linearLayout4 comes before linearLayout2 here, following the
                        // constructor's parameters.
                        FragmentGalleryBindingImpl binding = new FragmentGalleryBindingImpl(mapper, view, linearLayout4,
                                linearLayout2, recyclerView, button);
                        // The same all-bits-set start as for activity_editor.
                        binding.mDirtyFlags = -1L;
                        ((ConstraintLayout) bindings[0]).setTag(null);
                        view.setTag(R.id.dataBinding, binding);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for fragment_gallery is invalid. Received: " + tag);
                }
            }
        }
        // Reached for any layout id without a local number, that is, every layout apart from the
        // two above.
        return null;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent mapper, View[] views, int layoutId) {
        // Neither layout has a merge root, so no binding is built from several views.
        return null;
    }

    @Override
    public final int getLayoutId(String tag) {
        // A null tag or a tag that is not in the map gives 0.
        Integer layoutId = tag == null ? null : InnerLayoutIdLookup.sKeys.get(tag);
        // Unboxing happens only after the null test; for example, "layout/fragment_gallery_0"
        // returns R.layout.fragment_gallery.
        return layoutId == null ? 0 : layoutId;
    }

    @Override
    public final String convertBrIdToString(int id) {
        // SparseArray.get gives null for any id other than 0.
        return InnerBrLookup.sKeys.get(id);
    }

    /**
     * Holds the same tag strings that getDataBinder compares against, so a tag accepted there
     * resolves here to its layout id.
     */
    public static class InnerLayoutIdLookup {
        /**
         * Initial capacity 2 matches the two entries.
         */
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

        static {
            sKeys.put("layout/activity_editor_0", R.layout.activity_editor);
            sKeys.put("layout/fragment_gallery_0", R.layout.fragment_gallery);
        }
    }

    public static class InnerBrLookup {
        // Only id 0 is known and maps to "_all".
        static final SparseArray<String> sKeys = new SparseArray<String>(1);

        static {
            sKeys.put(0, "_all");
        }
    }
}
