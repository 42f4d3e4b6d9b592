/*
 * Supplies a data binding mapper whose own tables are empty except for the binding-id table, which
 * holds only id 0 as "_all". Both getDataBinder variants return null, because the private layout
 * lookup has no entries and so every layout id reads as 0. Its only dependency is the base
 * adapters mapper.
 */
package com.miletia.android_resources;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
    
    /**
     * Empty map from layout id to a local number; SparseIntArray.get returns 0 for a missing key,
     * so every id reads as 0 here.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);
    
    @Override
    public ViewDataBinding getDataBinder(final DataBindingComponent mapper, final View view, final int layoutId) {
        final int localizedLayoutId = DataBinderMapperImpl.INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            if (view.getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
            return null;
        }
        return null;
    }
    
    @Override
    public List<DataBinderMapper> collectDependencies() {
        final ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }
    
    public String convertBrIdToString(final int id) {
        // SparseArray.get returns null for any id other than 0, which maps to "_all".
        return InnerBrLookup.sKeys.get(id);
    }
    
    public ViewDataBinding getDataBinder(final DataBindingComponent mapper, final View[] view, final int layoutId) {
        // A null or empty array, a local number of 0 or a tagged first view each give null; the
        // exception needs a positive local number and an untagged first view.
        if (view == null || view.length == 0 || DataBinderMapperImpl.INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) <= 0 || view[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }
    
    public int getLayoutId(final String tag) {
        Integer tmpVal;
        // The assignment inside the condition runs only for a non-null tag; a tag absent from the
        // map also gives 0, and a found value is unboxed on return.
        if (tag == null || (tmpVal = InnerLayoutIdLookup.sKeys.get(tag)) == null) {
            return 0;
        }
        return tmpVal;
    }
    
    public static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys;
        
        static {
            sKeys = new HashMap<String, Integer>(0);
        }
        
        private InnerLayoutIdLookup() {}
    }
    
    public static class InnerBrLookup {
        static final SparseArray<String> sKeys;
        
        static {
            (sKeys = new SparseArray<String>(1)).put(0, "_all");
        }
        
        private InnerBrLookup() {}
    }
}
