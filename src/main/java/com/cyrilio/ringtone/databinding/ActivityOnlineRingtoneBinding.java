/*
 * Ties the activity_online_ringtone layout's web view, back button and progress bar to typed
 * fields. inflate builds the view tree, and bind then finds the three views by id in the order
 * content, ivBack, loading. Only when all three are there does it call the constructor, casting
 * the root to ConstraintLayout.
 */
package com.cyrilio.ringtone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mera.ringtone.R;

/**
 * View binding for the online ring tones page; every field is required and bind throws if any view
 * is missing.
 */
public final class ActivityOnlineRingtoneBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final WebView content;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ProgressBar loading;

  public ActivityOnlineRingtoneBinding(@NonNull ConstraintLayout rootView, @NonNull WebView content,
      @NonNull ImageView ivBack, @NonNull ProgressBar loading) {
    this.rootView = rootView;
    this.content = content;
    this.ivBack = ivBack;
    this.loading = loading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnlineRingtoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for the no-parent case: the root is not attached and takes no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnlineRingtoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, so bind's input is the layout's own root and
    // not parent. parent only supplies layout params, and addView then attaches the root.
    View root = inflater.inflate(R.layout.activity_online_ringtone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnlineRingtoneBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.content;
      WebView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      // A root of another view type makes this cast throw ClassCastException instead of the
      // missing-view error.
      return new ActivityOnlineRingtoneBinding((ConstraintLayout) rootView, content, ivBack,
          loading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
