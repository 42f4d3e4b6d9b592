/*
 * Base for a sub-tools panel. On attach it takes the host as an OnSubToolsListener and reads the
 * ENABLE argument. On view creation it can embed a NavHostFragment for the subclass's graph, wires
 * the close button and has the subclass build its adapter. It also sets a horizontal list whose
 * over-scroll follows whether the items overflow. currentIndex is reset in onViewCreated,
 * overwritten from saved state in onViewStateRestored (which the fragment lifecycle calls
 * afterwards), and written back in onSaveInstanceState.
 */
package com.telvivo.m2.ui.editor.tools;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telvivo.m2.R;

import java.util.Objects;

public abstract class BaseSubToolsFragment extends Fragment {
  /**
   * Set only when getNavigationResId returns a non-zero graph; otherwise it stays null.
   */
  public NavHostFragment finalHost;
  
  /**
   * Defaults to true, but once arguments exist, a missing ENABLE key reads as false.
   */
  public boolean isEnable = true;
  
  public OnSubToolsListener listener;
  
  public int currentIndex;
  
  public RecyclerView recyclerView;
  
  public abstract int getNavigationResId();
  
  public abstract void logAmplitudeConfig();
  
  public abstract void makeSubToolsAdapter(boolean enable);
  
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    OnSubToolsListener onSubToolsListener = null;
    if (context instanceof OnSubToolsListener)
      onSubToolsListener = (OnSubToolsListener)context; 
    // Null when the host does not implement OnSubToolsListener, so each use checks for null.
    this.listener = onSubToolsListener;
    Bundle bundle = getArguments();
    if (bundle != null)
      this.isEnable = bundle.getBoolean("ENABLE"); 
  }
  
  @Nullable
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_sub_tools, container, false);
  }
  
  public void onDestroyView() {
    super.onDestroyView();
  }
  
  public void onDetach() {
    super.onDetach();
    this.listener = null;
  }
  
  public void onSaveInstanceState(@NonNull Bundle outState) {
    outState.putInt("currentIndex", this.currentIndex);
  }
  
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    this.currentIndex = 0;
    // Zero means there is no navigation graph, and no child host is added.
    if (getNavigationResId() != 0) {
      int navigationResId = getNavigationResId();
      Bundle bundle;
      if (navigationResId != 0) {
        bundle = new Bundle();
        // This is the argument key NavHostFragment reads to find its graph resource.
        bundle.putInt("android-support-nav:fragment:graphId", navigationResId);
      } else {
        bundle = null;
      } 
      NavHostFragment navHostFragment = new NavHostFragment();
      if (bundle != null)
        navHostFragment.setArguments(bundle); 
      this.finalHost = navHostFragment;
      FragmentManager fragmentManager = getChildFragmentManager();
      FragmentTransaction transaction = fragmentManager.beginTransaction();
      transaction.replace(R.id.options_container, this.finalHost);
      transaction.setPrimaryNavigationFragment(this.finalHost);
      // Unlike commit, this does not throw if called after state is saved, but the change may then
      // be lost on restore.
      transaction.commitAllowingStateLoss();
    } 
    // The apply button has no action here
    view.findViewById(R.id.button_apply_tools).setOnClickListener(v -> {});
    View closeButton = view.findViewById(R.id.button_close_tools);
    // Notifies the host first, then runs logAmplitudeConfig even when no listener is attached.
    closeButton.setOnClickListener(v -> {
      OnSubToolsListener onSubToolsListener = BaseSubToolsFragment.this.listener;
      if (onSubToolsListener != null)
        onSubToolsListener.onCloseSubTools(); 
      BaseSubToolsFragment.this.logAmplitudeConfig();
    });
    RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
    this.recyclerView = recyclerView;
    // Fails fast if the layout lacks recycler_view, before the subclass builds its adapter.
    Objects.requireNonNull(recyclerView);
    makeSubToolsAdapter(this.isEnable);
    recyclerView = this.recyclerView;
    Objects.requireNonNull(recyclerView);
    recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), RecyclerView.HORIZONTAL, false) {
          public void onLayoutCompleted(@Nullable RecyclerView.State state) {
            super.onLayoutCompleted(state);
            RecyclerView.LayoutManager layoutManager = BaseSubToolsFragment.this.recyclerView.getLayoutManager();
            LinearLayoutManager linearLayoutManager = null;
            if (layoutManager instanceof LinearLayoutManager)
              linearLayoutManager = (LinearLayoutManager)layoutManager; 
            RecyclerView.Adapter adapter = BaseSubToolsFragment.this.recyclerView.getAdapter();
            if (linearLayoutManager != null && adapter != null) {
              // Allow over-scroll only while some items are not fully visible
              boolean canScroll = linearLayoutManager.findLastCompletelyVisibleItemPosition() < adapter.getItemCount() - 1;
              // With 5 items and position 3 the last fully visible, 3 < 4 turns over-scroll on.
              // With an empty adapter, NO_POSITION (-1) is not below -1, so it stays off.
              BaseSubToolsFragment.this.recyclerView.setOverScrollMode(canScroll ? View.OVER_SCROLL_ALWAYS : View.OVER_SCROLL_NEVER);
            } 
          }
        });
  }
  
  public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
    super.onViewStateRestored(savedInstanceState);
    int index = 0;
    if (savedInstanceState != null)
      index = savedInstanceState.getInt("currentIndex"); 
    this.currentIndex = index;
  }
}
