/*
 * Exposes a LinearLayout root through getRoot, which returns whatever value the rootView field
 * currently holds.
 */
package com.cyrilio.ringtone.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class RecyclerPermissionItemBinding implements ViewBinding {
  @NonNull
  public LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
