/*
 * Binds the fragment_main_rank layout, holding its LinearLayout root, a TabLayout and a ViewPager
 * in final fields. inflate inflates the layout, adds it to parent when asked, and hands it to
 * bind. bind looks up the two children in order and builds the binding only when both are present.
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

import com.google.android.material.tabs.TabLayout;
import com.mera.ringtone.R;

public final class FragmentMainRankBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TabLayout tlMainRankIndicator;

  @NonNull
  public final ViewPager vpMainRank;

  public FragmentMainRankBinding(
      @NonNull LinearLayout rootView,
      @NonNull TabLayout tlMainRankIndicator,
      @NonNull ViewPager vpMainRank) {
    this.rootView = rootView;
    this.tlMainRankIndicator = tlMainRankIndicator;
    this.vpMainRank = vpMainRank;
  }

  /**
   * The vpMainRank lookup is nested in the tlMainRankIndicator check, so a missing TabLayout is
   * reported even when the ViewPager is also absent. If only vpMainRank is missing, id has moved
   * on to R.id.vpMainRank, and that name goes into the NullPointerException message.
   */
  @NonNull
  public static FragmentMainRankBinding bind(@NonNull View rootView) {
    // id of the view currently looked up, reported if it is missing
    int id = R.id.tlMainRankIndicator;
    TabLayout tlMainRankIndicator =
        (TabLayout) ViewBindings.findChildViewById(rootView, R.id.tlMainRankIndicator);
    if (tlMainRankIndicator != null) {
      id = R.id.vpMainRank;
      ViewPager vpMainRank = (ViewPager) ViewBindings.findChildViewById(rootView, R.id.vpMainRank);
      if (vpMainRank != null) {
        return new FragmentMainRankBinding((LinearLayout) rootView, tlMainRankIndicator, vpMainRank);
      }
    }
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  /**
   * Inflates with attachToRoot false so the inflated root, not parent, reaches bind;
   * attachToParent true with a null parent fails at addView.
   */
  @NonNull
  public static FragmentMainRankBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View view = inflater.inflate(R.layout.fragment_main_rank, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
