/*
 * Binds the fragment_ringtone_list layout under a ConstraintLayout root: a RecyclerView, a plain
 * View named searchMess, a SmartRefreshLayout and a TextView. inflate inflates without attaching,
 * optionally appends the result to parent, and passes it to bind. bind checks the four children in
 * field order and constructs the binding only if all exist.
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentRingtoneListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvRingtoneList;

  /**
   * Kept as a plain View, so bind does no cast for it and any view type under this id is accepted.
   */
  @NonNull
  public final View searchMess;

  @NonNull
  public final SmartRefreshLayout srlRingtone;

  @NonNull
  public final TextView tvSearch;

  public FragmentRingtoneListBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvRingtoneList,
      @NonNull View searchMess,
      @NonNull SmartRefreshLayout srlRingtone,
      @NonNull TextView tvSearch) {
    this.rootView = rootView;
    this.rvRingtoneList = rvRingtoneList;
    this.searchMess = searchMess;
    this.srlRingtone = srlRingtone;
    this.tvSearch = tvSearch;
  }

  /**
   * Example: if rvRingtoneList and searchMess exist but srlRingtone does not, id is
   * R.id.srlRingtone when the nesting ends. tvSearch is then never searched, and the exception
   * names srlRingtone. A root that is not a ConstraintLayout throws ClassCastException at the
   * constructor call instead.
   */
  @NonNull
  public static FragmentRingtoneListBinding bind(@NonNull View rootView) {
    // id of the view currently looked up, reported if it is missing
    int id = R.id.rvRingtoneList;
    RecyclerView rvRingtoneList =
        (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.rvRingtoneList);
    if (rvRingtoneList != null) {
      id = R.id.searchMess;
      View searchMess = ViewBindings.findChildViewById(rootView, R.id.searchMess);
      if (searchMess != null) {
        id = R.id.srlRingtone;
        SmartRefreshLayout srlRingtone =
            (SmartRefreshLayout) ViewBindings.findChildViewById(rootView, R.id.srlRingtone);
        if (srlRingtone != null) {
          id = R.id.tvSearch;
          TextView tvSearch = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvSearch);
          if (tvSearch != null) {
            return new FragmentRingtoneListBinding((ConstraintLayout) rootView, rvRingtoneList,
                searchMess, srlRingtone, tvSearch);
          }
        }
      }
    }
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  /**
   * parent may be null only when attachToParent is false, since addView is called on it without a
   * check.
   */
  @NonNull
  public static FragmentRingtoneListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(R.layout.fragment_ringtone_list, parent, false);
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
