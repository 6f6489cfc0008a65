/*
 * Binds the recycler_clear_history row, a LinearLayout root with one image view, so a list adapter
 * can hold both views in one object. inflate creates the row and calls bind, which finds the child
 * by id or throws.
 */
package com.cyrilio.ringtone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mera.ringtone.R;

public final class RecyclerClearHistoryBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView clearHistory;

  public RecyclerClearHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView clearHistory) {
    this.rootView = rootView;
    this.clearHistory = clearHistory;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerClearHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach off gives the row layout params derived from parent.
    // addView below attaches the row only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.recycler_clear_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerClearHistoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With only one lookup, a missing clear_history is the only way to reach the throw, and id
      // then names it.
      id = R.id.clear_history;
      ImageView clearHistory = ViewBindings.findChildViewById(rootView, id);
      if (clearHistory == null) {
        break missingId;
      }

      return new RecyclerClearHistoryBinding((LinearLayout) rootView, clearHistory);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
