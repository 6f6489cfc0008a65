/*
 * Binds the folde_view layout. inflate inflates it and passes the result to bind, which finds
 * sixteen required child views by id and stores them, with the LinearLayout root, in final fields
 * through the constructor. bind checks the views one at a time in a fixed order and stops at the
 * first one that is absent, throwing a NullPointerException that names its id. Nothing is looked
 * up again after construction, so each field keeps the view found at bind time.
 */
package com.cyrilio.ringtone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mera.ringtone.R;

public final class FoldeViewBinding implements ViewBinding {
  /**
   * The view bind was called with, cast to LinearLayout; getRoot returns it so callers can attach
   * the whole layout.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottomView;

  @NonNull
  public final ImageView ivPlayPause;

  @NonNull
  public final ImageView ivRingTone;

  @NonNull
  public final ImageView ivTagHot;

  @NonNull
  public final ImageView ivTagNew;

  @NonNull
  public final ImageView ivTagPolyphonic;

  @NonNull
  public final ImageView ivTime;

  @NonNull
  public final LinearLayout llDownload;

  @NonNull
  public final LinearLayout llEditAudio;

  @NonNull
  public final LinearLayout llMobileRing;

  @NonNull
  public final LinearLayout llRingTones;

  @NonNull
  public final LinearLayout llShare;

  @NonNull
  public final SeekBar sbRingtoneProgress;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvRingtoneDescription;

  @NonNull
  public final TextView tvRingtoneTitle;

  /**
   * Stores each argument unchanged; bind calls it only after every lookup succeeded, so a binding
   * made through bind has no null field.
   */
  public FoldeViewBinding(
      @NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomView,
      @NonNull ImageView ivPlayPause,
      @NonNull ImageView ivRingTone,
      @NonNull ImageView ivTagHot,
      @NonNull ImageView ivTagNew,
      @NonNull ImageView ivTagPolyphonic,
      @NonNull ImageView ivTime,
      @NonNull LinearLayout llDownload,
      @NonNull LinearLayout llEditAudio,
      @NonNull LinearLayout llMobileRing,
      @NonNull LinearLayout llRingTones,
      @NonNull LinearLayout llShare,
      @NonNull SeekBar sbRingtoneProgress,
      @NonNull TextView tvDuration,
      @NonNull TextView tvRingtoneDescription,
      @NonNull TextView tvRingtoneTitle) {
    this.rootView = rootView;
    this.bottomView = bottomView;
    this.ivPlayPause = ivPlayPause;
    this.ivRingTone = ivRingTone;
    this.ivTagHot = ivTagHot;
    this.ivTagNew = ivTagNew;
    this.ivTagPolyphonic = ivTagPolyphonic;
    this.ivTime = ivTime;
    this.llDownload = llDownload;
    this.llEditAudio = llEditAudio;
    this.llMobileRing = llMobileRing;
    this.llRingTones = llRingTones;
    this.llShare = llShare;
    this.sbRingtoneProgress = sbRingtoneProgress;
    this.tvDuration = tvDuration;
    this.tvRingtoneDescription = tvRingtoneDescription;
    this.tvRingtoneTitle = tvRingtoneTitle;
  }

  /**
   * Each lookup is nested inside the null check of the one before, so the constructor is reached
   * only when all sixteen views were found. Before each lookup, id is set to the id about to be
   * searched. When a lookup returns null, control falls out of every open if, and id still names
   * that missing view.
   */
  @NonNull
  public static FoldeViewBinding bind(@NonNull View rootView) {
    // id of the view currently looked up, reported if it is missing
    int id = R.id.bottomView;
    // The cast assumes a LinearLayout under this id; a view of another type throws
    // ClassCastException here rather than NullPointerException.
    LinearLayout bottomView = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.bottomView);
    if (bottomView != null) {
      id = R.id.ivPlayPause;
      ImageView ivPlayPause = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivPlayPause);
      if (ivPlayPause != null) {
        id = R.id.ivRingTone;
        ImageView ivRingTone = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivRingTone);
        if (ivRingTone != null) {
          id = R.id.ivTagHot;
          ImageView ivTagHot = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivTagHot);
          if (ivTagHot != null) {
            id = R.id.ivTagNew;
            ImageView ivTagNew = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivTagNew);
            if (ivTagNew != null) {
              id = R.id.ivTagPolyphonic;
              ImageView ivTagPolyphonic =
                  (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivTagPolyphonic);
              if (ivTagPolyphonic != null) {
                id = R.id.ivTime;
                ImageView ivTime = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivTime);
                if (ivTime != null) {
                  id = R.id.llDownload;
                  LinearLayout llDownload =
                      (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.llDownload);
                  if (llDownload != null) {
                    id = R.id.llEditAudio;
                    LinearLayout llEditAudio =
                        (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.llEditAudio);
                    if (llEditAudio != null) {
                      id = R.id.llMobileRing;
                      LinearLayout llMobileRing =
                          (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.llMobileRing);
                      if (llMobileRing != null) {
                        id = R.id.llRingTones;
                        LinearLayout llRingTones =
                            (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.llRingTones);
                        if (llRingTones != null) {
                          id = R.id.llShare;
                          LinearLayout llShare =
                              (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.llShare);
                          if (llShare != null) {
                            id = R.id.sbRingtoneProgress;
                            SeekBar sbRingtoneProgress =
                                (SeekBar) ViewBindings.findChildViewById(rootView, R.id.sbRingtoneProgress);
                            if (sbRingtoneProgress != null) {
                              id = R.id.tvDuration;
                              TextView tvDuration =
                                  (TextView) ViewBindings.findChildViewById(rootView, R.id.tvDuration);
                              if (tvDuration != null) {
                                id = R.id.tvRingtoneDescription;
                                TextView tvRingtoneDescription =
                                    (TextView) ViewBindings.findChildViewById(rootView, R.id.tvRingtoneDescription);
                                if (tvRingtoneDescription != null) {
                                  id = R.id.tvRingtoneTitle;
                                  TextView tvRingtoneTitle =
                                      (TextView) ViewBindings.findChildViewById(rootView, R.id.tvRingtoneTitle);
                                  // Only this innermost branch returns; every failed check drops
                                  // to the throw after the nesting.
                                  if (tvRingtoneTitle != null) {
                                    // rootView itself is cast to LinearLayout, so a root of
                                    // another type throws ClassCastException even when all
                                    // children exist.
                                    return new FoldeViewBinding((LinearLayout) rootView, bottomView,
                                        ivPlayPause, ivRingTone, ivTagHot, ivTagNew, ivTagPolyphonic,
                                        ivTime, llDownload, llEditAudio, llMobileRing, llRingTones,
                                        llShare, sbRingtoneProgress, tvDuration, tvRingtoneDescription,
                                        tvRingtoneTitle);
                                  }
                                }
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // Example: if ivTagHot and every later view are missing, id still holds R.id.ivTagHot when
    // control arrives here, so only ivTagHot is reported; the later ids are never searched.
    // getResourceName gives the full package:type/entry name of that id.
    String resourceName = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by that resource name; being unchecked, the
    // exception needs no throws clause.
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  /**
   * attachToParent true needs a non-null parent, since parent.addView is called on it directly;
   * with attachToParent false, parent may be null.
   */
  @NonNull
  public static FoldeViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // without adding the view. It also makes inflate return the inflated root rather than parent,
    // and bind needs that root.
    View view = inflater.inflate(R.layout.folde_view, parent, false);
    // Adding the view after inflation keeps its parent-derived layout params and appends it after
    // parent's existing children.
    if (attachToParent) {
      parent.addView(view);
    }
    // bind runs after any addView, so a missing child throws only after the view is already in
    // parent.
    return bind(view);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
