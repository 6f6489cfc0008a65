/*
 * Binds the fragment_category layout. inflate inflates it without attaching, optionally adds it to
 * parent, then bind finds the rvCategory RecyclerView under the LinearLayout root and stores both
 * in final fields. A missing rvCategory makes bind throw a NullPointerException carrying that id's
 * full resource name.
 */
package com.cyrilio.ringtone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mera.ringtone.R;

public final class FragmentCategoryBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvCategory;

  public FragmentCategoryBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvCategory) {
    this.rootView = rootView;
    this.rvCategory = rvCategory;
  }

  /**
   * With a single required view there is no id tracking: the null check reports R.id.rvCategory
   * directly. A root that is not a LinearLayout throws ClassCastException at the constructor call.
   */
  @NonNull
  public static FragmentCategoryBinding bind(@NonNull View rootView) {
    RecyclerView rvCategory = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.rvCategory);
    if (rvCategory == null) {
      String resourceName = rootView.getResources().getResourceName(R.id.rvCategory);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    return new FragmentCategoryBinding((LinearLayout) rootView, rvCategory);
  }

  /**
   * attachToParent true requires a non-null parent; parent is also passed to inflate so layout
   * params come from it.
   */
  @NonNull
  public static FragmentCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View view = inflater.inflate(R.layout.fragment_category, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
