/*
 * Maps layout ids and tag strings to data-binding objects for the acitvity_cancel_privacy layout,
 * and lists the base-adapters mapper as its one dependency. getLayoutId turns a root tag into a
 * layout resource id, and getDataBinder turns that id back into a local code and builds
 * AcitvityCancelPrivacyBindingImpl when the tag matches. The tag stored in InnerLayoutIdLookup
 * must equal the tag that getDataBinder checks.
 */
package com.cyrilio.ringtone;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyrilio.ringtone.databinding.AcitvityCancelPrivacyBindingImpl;
import com.mera.ringtone.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACITVITYCANCELPRIVACY = 1;

  /**
   * Maps the layout resource id to a local code. SparseIntArray.get returns 0 for absent keys, so
   * local codes start at 1.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.acitvity_cancel_privacy, LAYOUT_ACITVITYCANCELPRIVACY);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A result of 0 means layoutId is not in the table, so the method goes straight to returning
    // null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACITVITYCANCELPRIVACY: {
          // The tag must match exactly; a root inflated from another layout, or with a different
          // tag, is rejected with an exception.
          if ("layout/acitvity_cancel_privacy_0".equals(tag)) {
            return new AcitvityCancelPrivacyBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for acitvity_cancel_privacy is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // After the tag check, this overload returns null in every case, including a null or empty
    // array.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null or unknown tag gives 0, the same value the lookup above treats as unknown.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      sKeys.put("layout/acitvity_cancel_privacy_0", R.layout.acitvity_cancel_privacy);
    }
  }
}
