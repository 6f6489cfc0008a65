/*
 * Binds the recycler_parent_category row, whose layout is one TextView that serves as both root
 * and text, so neither inflate nor bind needs a child lookup.
 */
package com.cyrilio.ringtone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mera.ringtone.R;

public final class RecyclerParentCategoryBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  @NonNull
  public final TextView text;

  public RecyclerParentCategoryBinding(@NonNull TextView rootView, @NonNull TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerParentCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout params. The row is added to it only when attachToParent is
    // true, and a non-null parent is then required.
    View root = inflater.inflate(R.layout.recycler_parent_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerParentCategoryBinding bind(@NonNull View rootView) {
    // A null root raises NullPointerException with the message rootView before the cast runs. A
    // root that is not a TextView then fails the cast with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView textView = (TextView) rootView;

    return new RecyclerParentCategoryBinding((TextView) rootView, textView);
  }
}
