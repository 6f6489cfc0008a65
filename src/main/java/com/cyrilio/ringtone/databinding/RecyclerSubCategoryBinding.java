/*
 * Binds the recycler_sub_category row, whose layout is just one TextView, so root and text are the
 * same view and bind only checks and casts it.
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

public final class RecyclerSubCategoryBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  @NonNull
  public final TextView text;

  public RecyclerSubCategoryBinding(@NonNull TextView rootView, @NonNull TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerSubCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent provides layout params without receiving the row. The row is added only when
    // attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.recycler_sub_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerSubCategoryBinding bind(@NonNull View rootView) {
    // The check gives a null root a NullPointerException with the message rootView. A non-TextView
    // root then fails the cast with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView textView = (TextView) rootView;

    return new RecyclerSubCategoryBinding((TextView) rootView, textView);
  }
}
