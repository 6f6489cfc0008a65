/*
 * Binds the header_ringtone_list layout, storing its ConstraintLayout root and the single required
 * ivHeaderImg ImageView in final fields. inflate inflates the view and optionally attaches it
 * before bind looks the child up.
 */
package com.cyrilio.ringtone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mera.ringtone.R;

public final class HeaderRingtoneListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivHeaderImg;

  public HeaderRingtoneListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivHeaderImg) {
    this.rootView = rootView;
    this.ivHeaderImg = ivHeaderImg;
  }

  /**
   * With one required child, the missing-view case is checked directly: a null ivHeaderImg throws
   * NullPointerException with R.id.ivHeaderImg's full resource name. A root of another type throws
   * ClassCastException.
   */
  @NonNull
  public static HeaderRingtoneListBinding bind(@NonNull View rootView) {
    ImageView ivHeaderImg = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivHeaderImg);
    if (ivHeaderImg == null) {
      String resourceName = rootView.getResources().getResourceName(R.id.ivHeaderImg);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    return new HeaderRingtoneListBinding((ConstraintLayout) rootView, ivHeaderImg);
  }

  /**
   * A null parent is allowed only while attachToParent is false, since addView is called on it
   * unchecked.
   */
  @NonNull
  public static HeaderRingtoneListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(R.layout.header_ringtone_list, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
