/*
 * Binds the header_index layout: a ConstraintLayout root holding a Banner, four ImageViews and a
 * FrameLayout named nativeContainer. inflate inflates the layout against parent without attaching,
 * optionally appends it, and passes it to bind, which finds the six children in field order. The
 * binding is built only when all six are found; otherwise a NullPointerException names the first
 * missing id.
 */
package com.cyrilio.ringtone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mera.ringtone.R;
import com.youth.banner.Banner;

public final class HeaderIndexBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * bind casts whatever view carries R.id.banner to Banner, so another type under that id throws
   * ClassCastException.
   */
  @NonNull
  public final Banner banner;

  @NonNull
  public final ImageView ivAlert;

  @NonNull
  public final ImageView ivCalling;

  @NonNull
  public final ImageView ivMessage;

  @NonNull
  public final ImageView ivRingtone;

  @NonNull
  public final FrameLayout nativeContainer;

  public HeaderIndexBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull Banner banner,
      @NonNull ImageView ivAlert,
      @NonNull ImageView ivCalling,
      @NonNull ImageView ivMessage,
      @NonNull ImageView ivRingtone,
      @NonNull FrameLayout nativeContainer) {
    this.rootView = rootView;
    this.banner = banner;
    this.ivAlert = ivAlert;
    this.ivCalling = ivCalling;
    this.ivMessage = ivMessage;
    this.ivRingtone = ivRingtone;
    this.nativeContainer = nativeContainer;
  }

  /**
   * Each lookup sits inside the null check of the one before, and id is set just before each
   * search. Example: with banner, ivAlert and ivCalling present and ivMessage absent, id ends as
   * R.id.ivMessage. ivRingtone and nativeContainer are then not searched, and the message names
   * ivMessage.
   */
  @NonNull
  public static HeaderIndexBinding bind(@NonNull View rootView) {
    // id of the view currently looked up, reported if it is missing
    int id = R.id.banner;
    Banner banner = (Banner) ViewBindings.findChildViewById(rootView, R.id.banner);
    if (banner != null) {
      id = R.id.ivAlert;
      ImageView ivAlert = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivAlert);
      if (ivAlert != null) {
        id = R.id.ivCalling;
        ImageView ivCalling = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivCalling);
        if (ivCalling != null) {
          id = R.id.ivMessage;
          ImageView ivMessage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivMessage);
          if (ivMessage != null) {
            id = R.id.ivRingtone;
            ImageView ivRingtone = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivRingtone);
            if (ivRingtone != null) {
              id = R.id.nativeContainer;
              FrameLayout nativeContainer =
                  (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.nativeContainer);
              if (nativeContainer != null) {
                return new HeaderIndexBinding((ConstraintLayout) rootView, banner, ivAlert, ivCalling,
                    ivMessage, ivRingtone, nativeContainer);
              }
            }
          }
        }
      }
    }
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  /**
   * Passing parent while attachToRoot is false lets the inflater derive layout params from it;
   * addView then needs parent non-null when attachToParent is true.
   */
  @NonNull
  public static HeaderIndexBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View view = inflater.inflate(R.layout.header_index, parent, false);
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
