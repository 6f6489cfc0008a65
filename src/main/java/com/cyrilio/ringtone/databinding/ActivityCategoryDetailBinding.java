/*
 * Binds the activity_category_detail layout by finding its three required children under a
 * ConstraintLayout root and keeping them as final fields. inflate builds the view tree and passes
 * it to bind. bind either returns a complete binding or throws a NullPointerException that names
 * the first missing id.
 */
package com.cyrilio.ringtone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mera.ringtone.R;

public final class ActivityCategoryDetailBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flRingtoneContainer;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvCategoryTitle;

  public ActivityCategoryDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flRingtoneContainer, @NonNull ImageView ivBack,
      @NonNull TextView tvCategoryTitle) {
    this.rootView = rootView;
    this.flRingtoneContainer = flRingtoneContainer;
    this.ivBack = ivBack;
    this.tvCategoryTitle = tvCategoryTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCategoryDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCategoryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view, so inflate returns the layout root rather than the
    // parent, and bind always receives that root.
    View root = inflater.inflate(R.layout.activity_category_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCategoryDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in field order; if both flRingtoneContainer and ivBack were missing, only
      // flRingtoneContainer would be named in the error.
      id = R.id.flRingtoneContainer;
      FrameLayout flRingtoneContainer = ViewBindings.findChildViewById(rootView, id);
      if (flRingtoneContainer == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tvCategoryTitle;
      TextView tvCategoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryTitle == null) {
        break missingId;
      }

      // The unchecked cast requires the layout's root to be a ConstraintLayout.
      return new ActivityCategoryDetailBinding((ConstraintLayout) rootView, flRingtoneContainer,
          ivBack, tvCategoryTitle);
    }
    // This point is reached only through a break, so id holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
