/*
 * Binds the recycler_local_video_item row, a RelativeLayout with three image views, a seek bar and
 * a title text view, into final fields that an adapter can reuse. inflate creates the tree, and
 * bind looks up the five children in order. bind stops at the first absent id and throws with that
 * id's name.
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

public final class RecyclerLocalVideoItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView editVideo;

  @NonNull
  public final ImageView playPause;

  @NonNull
  public final ImageView videoThumb;

  /**
   * The ids ivPlayPause and sbSongProgress are also bound by the song row binding, so both row
   * layouts must declare views under them.
   */
  @NonNull
  public final SeekBar songProgress;

  @NonNull
  public final TextView videoTitle;

  public RecyclerLocalVideoItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView editVideo, @NonNull ImageView playPause, @NonNull ImageView videoThumb,
      @NonNull SeekBar songProgress, @NonNull TextView videoTitle) {
    this.rootView = rootView;
    this.editVideo = editVideo;
    this.playPause = playPause;
    this.videoThumb = videoThumb;
    this.songProgress = songProgress;
    this.videoTitle = videoTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerLocalVideoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater reads layout params from parent but does not attach the row. The row is added
    // to parent below only when asked, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.recycler_local_video_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerLocalVideoItemBinding bind(@NonNull View rootView) {
    int id;
    // If ivVideoThumb is absent, the edit and play lookups succeed, break leaves id equal to
    // R.id.ivVideoThumb, and the seek bar and title are never searched.
    missingId: {
      id = R.id.ivEditVideo;
      ImageView editVideo = ViewBindings.findChildViewById(rootView, id);
      if (editVideo == null) {
        break missingId;
      }

      id = R.id.ivPlayPause;
      ImageView playPause = ViewBindings.findChildViewById(rootView, id);
      if (playPause == null) {
        break missingId;
      }

      id = R.id.ivVideoThumb;
      ImageView videoThumb = ViewBindings.findChildViewById(rootView, id);
      if (videoThumb == null) {
        break missingId;
      }

      id = R.id.sbSongProgress;
      SeekBar songProgress = ViewBindings.findChildViewById(rootView, id);
      if (songProgress == null) {
        break missingId;
      }

      id = R.id.tvVideoTitle;
      TextView videoTitle = ViewBindings.findChildViewById(rootView, id);
      if (videoTitle == null) {
        break missingId;
      }

      return new RecyclerLocalVideoItemBinding((RelativeLayout) rootView, editVideo, playPause,
          videoThumb, songProgress, videoTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the name from getResourceName, so a missing view is reported by name
    // rather than as a raw int.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
