/*
 * Binds the recycler_ringtone row, a FrameLayout holding a single FoldView from the ui.widget
 * package, and exposes both through final fields. inflate creates the row, and bind finds the
 * FoldView by id or throws if it is absent.
 */
package com.cyrilio.ringtone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrilio.ringtone.ui.widget.FoldView;
import com.mera.ringtone.R;

public final class RecyclerRingtoneBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FoldView foldView;

  public RecyclerRingtoneBinding(@NonNull FrameLayout rootView, @NonNull FoldView foldView) {
    this.rootView = rootView;
    this.foldView = foldView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerRingtoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row takes layout params from parent but stays detached unless attachToParent is true. In
    // that case parent must be non-null.
    View root = inflater.inflate(R.layout.recycler_ringtone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerRingtoneBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fvRingtone;
      // The lookup result is cast to FoldView, so the fvRingtone view in the layout must be that
      // class or a subclass, or ClassCastException follows.
      FoldView foldView = ViewBindings.findChildViewById(rootView, id);
      if (foldView == null) {
        break missingId;
      }

      return new RecyclerRingtoneBinding((FrameLayout) rootView, foldView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
