/*
 * Ties the activity_main layout's bottom navigation and view pager to typed fields. inflate
 * creates the layout, and bind finds each view by id under the root, checking the navigation first
 * and then the pager, before building the binding with the root cast to LinearLayout.
 */
package com.cyrilio.ringtone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mera.ringtone.R;

/**
 * View binding for the main screen: the page pager above the bottom navigation; every field is
 * required and bind throws if any view is missing.
 */
public final class ActivityMainBinding implements ViewBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final ViewPager mainVp;

  public ActivityMainBinding(@NonNull LinearLayout rootView,
      @NonNull BottomNavigationView bottomNavigation, @NonNull ViewPager mainVp) {
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
    this.mainVp = mainVp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is created without a parent, so its XML layout attributes give no layout params
    // until a container adopts it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching there gives the root parent's layout params.
    // attachToParent then adds it by hand, and a null parent with true fails at addView.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.bottom_navigation;
      BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.main_vp;
      ViewPager mainVp = ViewBindings.findChildViewById(rootView, id);
      if (mainVp == null) {
        break missingId;
      }

      return new ActivityMainBinding((LinearLayout) rootView, bottomNavigation, mainVp);
    }
    // The message carries the resource name in package:id/name form rather than the number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
