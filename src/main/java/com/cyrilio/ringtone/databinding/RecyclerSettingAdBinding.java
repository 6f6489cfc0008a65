/*
 * Binds the recycler_setting_ad row, a RelativeLayout with two image views and two text views, so
 * an adapter can fill them through final fields. inflate builds the row, and bind looks up the
 * four children in order, throwing on the first missing one.
 */
package com.cyrilio.ringtone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mera.ringtone.R;

public final class RecyclerSettingAdBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView adIcon;

  /**
   * rightArrow is bound from the id ivRight.
   */
  @NonNull
  public final ImageView rightArrow;

  @NonNull
  public final TextView adContent;

  @NonNull
  public final TextView adTitle;

  public RecyclerSettingAdBinding(@NonNull RelativeLayout rootView, @NonNull ImageView adIcon,
      @NonNull ImageView rightArrow, @NonNull TextView adContent, @NonNull TextView adTitle) {
    this.rootView = rootView;
    this.adIcon = adIcon;
    this.rightArrow = rightArrow;
    this.adContent = adContent;
    this.adTitle = adTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerSettingAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses parent only for layout params. The row is attached to parent only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.recycler_setting_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerSettingAdBinding bind(@NonNull View rootView) {
    int id;
    // Should tvAdContent be missing, id holds R.id.tvAdContent at the break, so the exception
    // names that view and tvAdTitle is never looked up.
    missingId: {
      id = R.id.ivAdIcon;
      ImageView adIcon = ViewBindings.findChildViewById(rootView, id);
      if (adIcon == null) {
        break missingId;
      }

      id = R.id.ivRight;
      ImageView rightArrow = ViewBindings.findChildViewById(rootView, id);
      if (rightArrow == null) {
        break missingId;
      }

      id = R.id.tvAdContent;
      TextView adContent = ViewBindings.findChildViewById(rootView, id);
      if (adContent == null) {
        break missingId;
      }

      id = R.id.tvAdTitle;
      TextView adTitle = ViewBindings.findChildViewById(rootView, id);
      if (adTitle == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed; any other type throws
      // ClassCastException.
      return new RecyclerSettingAdBinding((RelativeLayout) rootView, adIcon, rightArrow, adContent,
          adTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
