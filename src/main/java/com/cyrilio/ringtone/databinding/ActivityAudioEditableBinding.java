/*
 * Holds direct references to the views of the activity_audio_editable layout, looked up once so
 * callers avoid repeated id searches. inflate creates the view tree and passes its root to bind.
 * bind finds each required child by id and either builds the binding or throws an exception naming
 * the first missing view. The root must be a CoordinatorLayout, because bind casts it without a
 * check.
 */
package com.cyrilio.ringtone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.cyrilio.ringtone.view.AudioSpectrumViewGroup;
import com.mera.ringtone.R;

public final class ActivityAudioEditableBinding implements ViewBinding {

  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final AudioSpectrumViewGroup asvAudioSpectrum;

  @NonNull
  public final CheckBox checkboxFade;

  @NonNull
  public final SeekBar seekBarFadeIn;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvClip;

  @NonNull
  public final TextView tvCurrentTime;

  @NonNull
  public final TextView tvTimeEnd;

  @NonNull
  public final TextView tvTimeStart;

  /**
   * Stores the views as given, without checking them; bind is the path that makes sure none of
   * them is null.
   */
  public ActivityAudioEditableBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull AudioSpectrumViewGroup asvAudioSpectrum,
      @NonNull CheckBox checkboxFade, @NonNull SeekBar seekBarFadeIn, @NonNull Toolbar toolbar,
      @NonNull TextView tvClip, @NonNull TextView tvCurrentTime, @NonNull TextView tvTimeEnd,
      @NonNull TextView tvTimeStart) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.asvAudioSpectrum = asvAudioSpectrum;
    this.checkboxFade = checkboxFade;
    this.seekBarFadeIn = seekBarFadeIn;
    this.toolbar = toolbar;
    this.tvClip = tvClip;
    this.tvCurrentTime = tvCurrentTime;
    this.tvTimeEnd = tvTimeEnd;
    this.tvTimeStart = tvTimeStart;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAudioEditableBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and attach set to false, so the root gets no layout parameters from a
    // parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAudioEditableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attachToParent is true, then adds the root
    // itself. With attachToParent true, parent must not be null or addView fails.
    View root = inflater.inflate(R.layout.activity_audio_editable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAudioEditableBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step stores the id in id before the lookup, so a break leaves id holding the view that
    // was not found. The lookup order decides which view is reported when several are missing.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      // The found view is cast to AudioSpectrumViewGroup when it is assigned, so a view with this
      // id but of another class throws ClassCastException.
      id = R.id.asv_audio_spectrum;
      AudioSpectrumViewGroup asvAudioSpectrum = ViewBindings.findChildViewById(rootView, id);
      if (asvAudioSpectrum == null) {
        break missingId;
      }

      id = R.id.checkbox_fade;
      CheckBox checkboxFade = ViewBindings.findChildViewById(rootView, id);
      if (checkboxFade == null) {
        break missingId;
      }

      id = R.id.seek_bar_fade_in;
      SeekBar seekBarFadeIn = ViewBindings.findChildViewById(rootView, id);
      if (seekBarFadeIn == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_clip;
      TextView tvClip = ViewBindings.findChildViewById(rootView, id);
      if (tvClip == null) {
        break missingId;
      }

      id = R.id.tv_current_time;
      TextView tvCurrentTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentTime == null) {
        break missingId;
      }

      id = R.id.tv_time_end;
      TextView tvTimeEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeEnd == null) {
        break missingId;
      }

      id = R.id.tv_time_start;
      TextView tvTimeStart = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeStart == null) {
        break missingId;
      }

      return new ActivityAudioEditableBinding((CoordinatorLayout) rootView, appBar,
          asvAudioSpectrum, checkboxFade, seekBarFadeIn, toolbar, tvClip, tvCurrentTime, tvTimeEnd,
          tvTimeStart);
    }
    // Turns the numeric id into its resource name, in the package:type/entry form, for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
