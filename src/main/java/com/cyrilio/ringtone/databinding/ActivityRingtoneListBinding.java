/*
 * Ties the activity_ringtone_list layout's back button, list, refresh layout, title and status bar
 * view to typed fields. inflate creates the tree, and bind looks up the five views by id in field
 * order, stopping at the first absent one, so the constructor only receives a full set. The
 * refresh layout type comes from the SmartRefreshLayout library, and vStatusBar is held as a plain
 * View.
 */
package com.cyrilio.ringtone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.mera.ringtone.R;

/**
 * View binding for a category's ring list under its header image; every field is required and bind
 * throws if any view is missing.
 */
public final class ActivityRingtoneListBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView rvRingtoneList;

  @NonNull
  public final SmartRefreshLayout srlRingtoneList;

  @NonNull
  public final TextView tvRingtoneTitle;

  @NonNull
  public final View vStatusBar;

  public ActivityRingtoneListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack,
      @NonNull RecyclerView rvRingtoneList, @NonNull SmartRefreshLayout srlRingtoneList,
      @NonNull TextView tvRingtoneTitle, @NonNull View vStatusBar) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.rvRingtoneList = rvRingtoneList;
    this.srlRingtoneList = srlRingtoneList;
    this.tvRingtoneTitle = tvRingtoneTitle;
    this.vStatusBar = vStatusBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRingtoneListBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): with no parent, the root is detached and has
    // no layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRingtoneListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout's root. With true, the inflater
    // would return parent, and bind would be handed parent instead.
    View root = inflater.inflate(R.layout.activity_ringtone_list, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRingtoneListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.rvRingtoneList;
      RecyclerView rvRingtoneList = ViewBindings.findChildViewById(rootView, id);
      if (rvRingtoneList == null) {
        break missingId;
      }

      id = R.id.srlRingtoneList;
      SmartRefreshLayout srlRingtoneList =
          (SmartRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (srlRingtoneList == null) {
        break missingId;
      }

      id = R.id.tvRingtoneTitle;
      TextView tvRingtoneTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRingtoneTitle == null) {
        break missingId;
      }

      id = R.id.vStatusBar;
      View vStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (vStatusBar == null) {
        break missingId;
      }

      // Every lookup has succeeded by now; the root must be a ConstraintLayout or the cast throws.
      return new ActivityRingtoneListBinding((ConstraintLayout) rootView, ivBack, rvRingtoneList,
          srlRingtoneList, tvRingtoneTitle, vStatusBar);
    }
    // getResourceName gives the id in package:id/name form, e.g. the tvRingtoneTitle entry when
    // the title view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
