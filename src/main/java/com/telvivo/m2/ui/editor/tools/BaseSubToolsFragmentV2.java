/*
 * Base for the V2 tools panel. It keeps the host as both OnToolsListener and OnSubToolsListener
 * and builds a horizontal RecyclerView whose adapter comes from makeToolsAdapter. The close and
 * apply buttons call onCloseSubTools and onApplySubTools. Views are looked up through a lazily
 * created id-to-view map that onDestroyView clears, so lookups after the view is recreated do not
 * return views from the old hierarchy. onResume rebinds the current adapter's items.
 */
package com.telvivo.m2.ui.editor.tools;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telvivo.m2.R;
import com.telvivo.m2.ui.editor.tools.adapter.ToolsAdapter;

import java.util.HashMap;

public abstract class BaseSubToolsFragmentV2 extends Fragment {
  public OnToolsListener listener;
  
  /**
   * Created on the first lookup, with Integer view ids as keys.
   */
  public HashMap _$_findViewCache;
  
  public OnSubToolsListener subtoollistener;
  
  public TextView bottomTextView;
  
  public RecyclerView recyclerView;
  
  public void _$_clearFindViewByIdCache() {
    HashMap cache = this._$_findViewCache;
    if (cache != null)
      cache.clear(); 
  }
  
  /**
   * On a miss it searches getView() and caches the result, even a null one, which will miss again
   * next time. It returns null without caching when there is no view.
   */
  public View _$_findCachedViewById(int id) {
    if (this._$_findViewCache == null)
      this._$_findViewCache = new HashMap<Object, Object>(); 
    View cachedView = (View)this._$_findViewCache.get(Integer.valueOf(id));
    View result = cachedView;
    if (cachedView == null) {
      cachedView = getView();
      if (cachedView == null)
        return null; 
      result = cachedView.findViewById(id);
      this._$_findViewCache.put(Integer.valueOf(id), result);
    } 
    return result;
  }
  
  /**
   * Throws NullPointerException until onViewCreated has set recyclerView.
   */
  public final RecyclerView getRecyclerView() {
    RecyclerView recyclerView = this.recyclerView;
    if (recyclerView == null)
      throw new NullPointerException(); 
    return recyclerView;
  }
  
  public abstract ToolsAdapter makeToolsAdapter(boolean enable);
  
  /**
   * Each listener is null unless the host context implements its interface, and the button
   * handlers check for null.
   */
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    OnToolsListener onToolsListener = null;
    if (context instanceof OnToolsListener)
      onToolsListener = (OnToolsListener)context; 
    this.listener = onToolsListener;
    OnSubToolsListener onSubToolsListener = null;
    if (context instanceof OnSubToolsListener)
      onSubToolsListener = (OnSubToolsListener)context; 
    this.subtoollistener = onSubToolsListener;
  }
  
  @Nullable
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_sub_beautytoolsv2, container, false);
  }
  
  public void onDestroyView() {
    super.onDestroyView();
    _$_clearFindViewByIdCache();
  }
  
  public void onDetach() {
    super.onDetach();
    this.listener = null;
    this.subtoollistener = null;
  }
  
  public void onResume() {
    super.onResume();
    // Rebinds every item on each resume; it does nothing while no adapter is set.
    RecyclerView.Adapter adapter = getRecyclerView().getAdapter();
    if (adapter != null)
      adapter.notifyDataSetChanged(); 
  }
  
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
    this.recyclerView = recyclerView;
    // The layout manager is set before the adapter, and its layout callback reads recyclerView
    // through getRecyclerView each time.
    recyclerView.setLayoutManager(new LinearLayoutManager(getRecyclerView().getContext(), RecyclerView.HORIZONTAL, false) {
          public void onLayoutCompleted(@Nullable RecyclerView.State state) {
            super.onLayoutCompleted(state);
            RecyclerView.LayoutManager layoutManager = BaseSubToolsFragmentV2.this.getRecyclerView().getLayoutManager();
            LinearLayoutManager linearLayoutManager = null;
            if (layoutManager instanceof LinearLayoutManager)
              linearLayoutManager = (LinearLayoutManager)layoutManager; 
            RecyclerView.Adapter adapter = BaseSubToolsFragmentV2.this.getRecyclerView().getAdapter();
            if (linearLayoutManager != null && adapter != null) {
              // Allow over-scroll only while some items are not fully visible
              boolean canScroll = linearLayoutManager.findLastCompletelyVisibleItemPosition() < adapter.getItemCount() - 1;
              // For example, with 6 items and position 5 the last fully visible, 5 < 5 is false,
              // so over-scroll is off.
              BaseSubToolsFragmentV2.this.getRecyclerView().setOverScrollMode(canScroll ? View.OVER_SCROLL_ALWAYS : View.OVER_SCROLL_NEVER);
            } 
          }
        });
    Bundle arguments = getArguments();
    // Arguments must be set before this fragment's view is created, and a missing ENABLE key
    // counts as enabled.
    boolean enable = arguments.getBoolean("ENABLE", true);
    ToolsAdapter toolsAdapter = makeToolsAdapter(enable);
    RecyclerView recyclerView1 = getRecyclerView();
    recyclerView1.setAdapter(toolsAdapter);
    // enableItems is set on the same adapter after setAdapter. A null adapter leaves the list
    // without an adapter and skips this step.
    if (toolsAdapter != null)
      toolsAdapter.enableItems = enable; 
    // Must be found before setTabText, which writes into it.
    this.bottomTextView = view.findViewById(R.id.sectionName);
    setTabText(R.string.tab_text_beauty);
    ((ImageView)_$_findCachedViewById(R.id.button_close_tools)).setOnClickListener(v -> {
      OnSubToolsListener onSubToolsListener = BaseSubToolsFragmentV2.this.subtoollistener;
      if (onSubToolsListener != null)
        onSubToolsListener.onCloseSubTools(); 
    });
    ((ImageView)_$_findCachedViewById(R.id.button_apply_tools)).setOnClickListener(v -> {
      OnSubToolsListener onSubToolsListener = BaseSubToolsFragmentV2.this.subtoollistener;
      if (onSubToolsListener != null)
        onSubToolsListener.onApplySubTools(); 
    });
    Bundle bundle = getArguments();
    // Defaults to true, so the button animations play unless the caller passes hasAnimation as
    // false.
    boolean bool = bundle.getBoolean("hasAnimation", true);
    if (bool) {
      ((ImageView)_$_findCachedViewById(R.id.button_close_tools)).startAnimation(AnimationUtils.loadAnimation(requireActivity(), R.anim.transition_buttonleft_apply));
      ((ImageView)_$_findCachedViewById(R.id.button_apply_tools)).startAnimation(AnimationUtils.loadAnimation(requireActivity(), R.anim.transition_buttonright_apply));
    } 
  }
  
  /**
   * Only valid after onViewCreated has found the section text view; before that, bottomTextView is
   * null.
   */
  public void setTabText(int resId) {
    String str = getResources().getString(resId);
    TextView textView = this.bottomTextView;
    textView.setText(str);
  }
}
