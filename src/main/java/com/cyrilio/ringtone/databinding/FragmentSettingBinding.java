/*
 * Binds the fragment_setting layout: a ConstraintLayout root holding the icp and settingsTitle
 * TextViews and the rvSettingAds RecyclerView. bind finds the three children in order and builds
 * the binding only when all are present. inflate feeds bind a freshly inflated view, after adding
 * it to parent if asked.
 */
package com.cyrilio.ringtone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mera.ringtone.R;

public final class FragmentSettingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView icp;

  @NonNull
  public final RecyclerView rvSettingAds;

  /**
   * The field name differs from its layout id, which is R.id.settings_title; bind searches by that
   * id.
   */
  @NonNull
  public final TextView settingsTitle;

  public FragmentSettingBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull TextView icp,
      @NonNull RecyclerView rvSettingAds,
      @NonNull TextView settingsTitle) {
    this.rootView = rootView;
    this.icp = icp;
    this.rvSettingAds = rvSettingAds;
    this.settingsTitle = settingsTitle;
  }

  /**
   * If icp is found but rvSettingAds is not, id is R.id.rvSettingAds when the nested checks end,
   * and settings_title is never searched. That id's full resource name goes into the
   * NullPointerException message.
   */
  @NonNull
  public static FragmentSettingBinding bind(@NonNull View rootView) {
    // id of the view currently looked up, reported if it is missing
    int id = R.id.icp;
    TextView icp = (TextView) ViewBindings.findChildViewById(rootView, R.id.icp);
    if (icp != null) {
      id = R.id.rvSettingAds;
      RecyclerView rvSettingAds = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.rvSettingAds);
      if (rvSettingAds != null) {
        id = R.id.settings_title;
        TextView settingsTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.settings_title);
        if (settingsTitle != null) {
          return new FragmentSettingBinding((ConstraintLayout) rootView, icp, rvSettingAds, settingsTitle);
        }
      }
    }
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  /**
   * attachToParent true requires a non-null parent, as addView is called on it without a check.
   */
  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View view = inflater.inflate(R.layout.fragment_setting, parent, false);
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
