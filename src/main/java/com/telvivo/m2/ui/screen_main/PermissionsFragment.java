/*
 * Gates entry to the gallery behind storage permissions. Each time the fragment starts, and
 * whenever a request with code 10 returns, runGalleryWithCheckPermissions checks read access and,
 * below Android 11, write access; it then navigates to the gallery, issues another request, or
 * shows the no-access message. requestAccessFilesCounter and requestAccessFilesTime are shared by
 * read and write requests to stop repeated prompting. Behind the message, an empty placeholder
 * grid fills the screen, and a settings button calls Analytic.launchPermissionSettings.
 */
package com.telvivo.m2.ui.screen_main;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.telvivo.m2.FaceApplication;
import com.telvivo.m2.R;
import com.telvivo.m2.analytics.amplitude.Analytic;
import com.telvivo.m2.analytics.amplitude.wt.PermissionView;
import com.telvivo.m2.ui.screen_main.gallery.all.MediaGalleryAdapterEmpty;
import com.telvivo.m2.ui.widgets.recycleview.EmptyGridLayoutManager;
import com.telvivo.m2.ui.widgets.recycleview.GridSpacingItemDecoration;

import java.util.HashMap;

import kotlin.math.MathKt;

public final class PermissionsFragment extends Fragment {

    /**
     * Counts read and write requests together and is only incremented here; once it exceeds 3,
     * that is after four requests, no further request is made and the message is shown instead.
     */
    public int requestAccessFilesCounter;

    /**
     * Wall-clock time of the last request; it starts at 0, so the first check never counts as too
     * soon.
     */
    public long requestAccessFilesTime;

    public LinearLayout messageContainer;
    public HashMap _$_findViewCache;

    /**
     * withTracking is true only when called from a permission result, so the allow or deny event
     * is sent once per answered request and not on every start.
     */
    public final void runGalleryWithCheckPermissions(boolean withTracking) {
        LinearLayout container = this.messageContainer;
        if (container != null) {
            // The message stays hidden unless the checks below decide to show it.
            container.setVisibility(View.INVISIBLE);
        }

        long currentTime = System.currentTimeMillis();
        Context context = requireContext();

        boolean readGranted = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        if (!readGranted) {
            // Too soon after the last request or too many requests: show the no-access message instead
            if (currentTime - requestAccessFilesTime < 100L || requestAccessFilesCounter > 3) {
                container = messageContainer;
                if (container != null) {
                    container.setVisibility(View.VISIBLE);
                }

                return;
            }

            ++requestAccessFilesCounter;
            requestAccessFilesTime = System.currentTimeMillis();
            // Code 10 routes the answer back through onRequestPermissionsResult, which calls this
            // method again with tracking on.
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 10);
            if (withTracking) {
                // Sent as deny because read access is still missing after a result and a new
                // request is being made.
                PermissionView tracking = new PermissionView("deny");
                FaceApplication.Companion.getInstance().trackAmplitude(tracking);
            }

            return;
        }

        if (withTracking) {
            PermissionView tracking = new PermissionView("allow");
            FaceApplication.Companion.getInstance().trackAmplitude(tracking);
        }

        // From Android 11 on, only read access is checked before opening the gallery.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Navigation.findNavController(this.requireActivity(), R.id.nav_host_fragment)
                    .navigate(R.id.gallery_all_fragment, null);
        } else {
            Context writeContext = this.requireContext();

            boolean writeGranted = ContextCompat.checkSelfPermission(writeContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            if (!writeGranted) {
                // Either is enough here: a request within the last 500 ms or more than three so
                // far. Otherwise another write request is made. With no container, nothing is
                // shown.
                if (currentTime - requestAccessFilesTime < 500L || requestAccessFilesCounter > 3) {
                    container = messageContainer;
                    if (container != null) {
                        container.setVisibility(View.VISIBLE);
                        return;
                    }
                } else {
                    ++requestAccessFilesCounter;
                    requestAccessFilesTime = System.currentTimeMillis();
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10);
                }

                return;
            }

            Navigation.findNavController(this.requireActivity(), R.id.nav_host_fragment)
                    .navigate(R.id.gallery_all_fragment, null);
        }

    }

    /**
     * Looks up each view by id once per view hierarchy; before a view exists it returns null
     * without caching.
     */
    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }

        View view = (View) this._$_findViewCache.get(id);
        if (view == null) {
            View rootView = this.getView();
            if (rootView == null) {
                return null;
            }

            view = rootView.findViewById(id);
            this._$_findViewCache.put(id, view);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (this._$_findViewCache != null) {
            // Clearing drops views from the destroyed hierarchy, so a recreated view is looked up
            // fresh.
            this._$_findViewCache.clear();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_permissions, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        view.findViewById(R.id.settings_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentActivity activity = PermissionsFragment.this.getActivity();
                if (activity != null) {
                    Analytic.launchPermissionSettings(activity);
                }
            }
        });
        // Until this runs the container is null, which is why the permission checks test it before
        // use.
        this.messageContainer = view.findViewById(R.id.no_access_message_container);
        Context context = view.getContext();
        float spacing = Analytic.dip(context, 1.0F);
        DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
        // Item size fits four cells plus three gaps across the shorter screen side, and the span
        // then fills the actual width. With spacing 3 px on a 1080x2340 portrait screen, the size
        // is (1080 - 9) / 4 = 267.75 and the span is round(4.03) = 4; in landscape, 2340 / 267.75
        // rounds to 9.
        float emptyItemSize = (Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels) - 3 * spacing) / 4;
        int emptyItemSpan = MathKt.roundToInt((float) displayMetrics.widthPixels / emptyItemSize);
        EmptyGridLayoutManager emptyLayoutManager = new EmptyGridLayoutManager(view.getContext(), emptyItemSpan, RecyclerView.VERTICAL, false);
        ((RecyclerView) this._$_findCachedViewById(R.id.empty_recycleview)).addItemDecoration(new GridSpacingItemDecoration(emptyItemSpan, Analytic.dpToPx(2)));
        ((RecyclerView) this._$_findCachedViewById(R.id.empty_recycleview)).setLayoutManager(emptyLayoutManager);
        ((RecyclerView) this._$_findCachedViewById(R.id.empty_recycleview)).setAdapter(new MediaGalleryAdapterEmpty(this.requireContext(), (int) emptyItemSize));
        ((RecyclerView) this._$_findCachedViewById(R.id.empty_recycleview)).setNestedScrollingEnabled(false);
        ((RecyclerView) this._$_findCachedViewById(R.id.empty_recycleview)).setHasFixedSize(false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Checked on every start, which also re-runs the gallery flow when the user comes back
        // from another activity.
        this.runGalleryWithCheckPermissions(false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results with other codes are ignored; no grant values are read, since the method
        // re-checks permissions itself.
        if (requestCode == 10) {
            this.runGalleryWithCheckPermissions(true);
        }

    }
}
