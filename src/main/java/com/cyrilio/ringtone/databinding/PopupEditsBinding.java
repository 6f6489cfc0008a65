/*
 * Wraps the popup_edits layout: inflate builds the view tree and hands its root to bind, which
 * finds the three image views by id and stores them with the root in final fields. Callers then
 * use these fields in place of repeated findViewById calls, and getRoot returns the
 * ConstraintLayout to display.
 */
package com.cyrilio.ringtone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mera.ringtone.R;

public final class PopupEditsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView cutRingtone;

  @NonNull
  public final ImageView fetchVideoMusic;

  public PopupEditsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView close,
      @NonNull ImageView cutRingtone, @NonNull ImageView fetchVideoMusic) {
    this.rootView = rootView;
    this.close = close;
    this.cutRingtone = cutRingtone;
    this.fetchVideoMusic = fetchVideoMusic;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupEditsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater take layout params from parent
    // without adding the view. The view is attached below only on request, so parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.popup_edits, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupEditsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before the null check, so a break leaves id holding the first
    // missing view. For example, if close is found but cut_ringtone is not, the exception names
    // cut_ringtone and fetch_video_music is never searched.
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.cut_ringtone;
      ImageView cutRingtone = ViewBindings.findChildViewById(rootView, id);
      if (cutRingtone == null) {
        break missingId;
      }

      id = R.id.fetch_video_music;
      ImageView fetchVideoMusic = ViewBindings.findChildViewById(rootView, id);
      if (fetchVideoMusic == null) {
        break missingId;
      }

      return new PopupEditsBinding((ConstraintLayout) rootView, close, cutRingtone,
          fetchVideoMusic);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
