/*
 * Binds the recycler_local_song_item row, a RelativeLayout holding two image views, a seek bar and
 * three text views, and exposes them as final fields for an adapter. inflate creates the row and
 * passes the root to bind. bind resolves the six children in declaration order and throws on the
 * first missing one, so a returned binding has no null field.
 */
package com.cyrilio.ringtone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mera.ringtone.R;

public final class RecyclerLocalSongItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView playPause;

  /**
   * The field named time holds the ivTime image view, not a text value.
   */
  @NonNull
  public final ImageView time;

  @NonNull
  public final SeekBar songProgress;

  @NonNull
  public final TextView duration;

  /**
   * singer is looked up under the id tvSongSinger, so the field name and the id differ.
   */
  @NonNull
  public final TextView singer;

  @NonNull
  public final TextView songTitle;

  public RecyclerLocalSongItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView playPause, @NonNull ImageView time, @NonNull SeekBar songProgress,
      @NonNull TextView duration, @NonNull TextView singer, @NonNull TextView songTitle) {
    this.rootView = rootView;
    this.playPause = playPause;
    this.time = time;
    this.songProgress = songProgress;
    this.duration = duration;
    this.singer = singer;
    this.songTitle = songTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerLocalSongItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent while inflation leaves the row detached. Attaching happens
    // only when attachToParent is true, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.recycler_local_song_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerLocalSongItemBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup so the throw below can report which lookup failed. For
    // example, a row lacking sbSongProgress passes the two image lookups, breaks with id set to
    // R.id.sbSongProgress, and never checks the text views.
    missingId: {
      id = R.id.ivPlayPause;
      ImageView playPause = ViewBindings.findChildViewById(rootView, id);
      if (playPause == null) {
        break missingId;
      }

      id = R.id.ivTime;
      ImageView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.sbSongProgress;
      SeekBar songProgress = ViewBindings.findChildViewById(rootView, id);
      if (songProgress == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.tvSongSinger;
      TextView singer = ViewBindings.findChildViewById(rootView, id);
      if (singer == null) {
        break missingId;
      }

      id = R.id.tvSongTitle;
      TextView songTitle = ViewBindings.findChildViewById(rootView, id);
      if (songTitle == null) {
        break missingId;
      }

      // Casting the root to RelativeLayout requires the layout's top element to be one; any other
      // type throws ClassCastException.
      return new RecyclerLocalSongItemBinding((RelativeLayout) rootView, playPause, time,
          songProgress, duration, singer, songTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
