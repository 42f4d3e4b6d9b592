/*
 * Kotlin Function0 whose invoke runs one of two gallery permission actions chosen by mode and
 * always returns Unit. Mode 0 asks the hosting MainActivity's permission launcher for image
 * access. Any other mode opens the system app-details settings screen for this app's package.
 */
package unnamed;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.FragmentActivity;

import com.telvivo.m2.ui.screen_main.MainActivity;
import com.telvivo.m2.ui.screen_main.gallery.GalleryFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class GalleryFragmentAction implements Function0 {
    public final int mode;
    public final GalleryFragment fragment;

    public GalleryFragmentAction(GalleryFragment galleryFragment, int mode) {
        this.mode = mode;
        fragment = galleryFragment;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                // The request is sent only on API 34 or newer, where
                // READ_MEDIA_VISUAL_USER_SELECTED exists; on older devices mode 0 does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    // requireActivity throws IllegalStateException when the fragment is not
                    // attached, whereas the settings branch uses getActivity and simply skips on
                    // null.
                    FragmentActivity activity = fragment.requireActivity();
                    // If the host is not a MainActivity, or its launcher is still null, the
                    // request is skipped silently.
                    MainActivity mainActivity = activity instanceof MainActivity ? (MainActivity) activity : null;
                    if (mainActivity != null) {
                        ActivityResultLauncher<String[]> permissionRequester = mainActivity.permissionLauncher;
                        if (permissionRequester != null) {
                            permissionRequester.launch(new String[]{Manifest.permission.READ_MEDIA_IMAGES,
                                    Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED}, null);
                        }
                    }
                }
                return Unit.INSTANCE;
            default:
                FragmentActivity fragmentActivity = fragment.getActivity();
                if (fragmentActivity != null) {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    // Builds a package-scheme URI from the activity's own package name, which the
                    // details screen needs to know which app to show.
                    intent.setData(Uri.fromParts("package", fragmentActivity.getPackageName(), null));
                    fragmentActivity.startActivity(intent);
                }
                return Unit.INSTANCE;
        }
    }
}
