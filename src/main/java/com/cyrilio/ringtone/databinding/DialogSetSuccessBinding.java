/*
 * Wraps a LinearLayout as a ViewBinding root: getRoot hands back the view last stored in the
 * mutable rootView field.
 */
package com.cyrilio.ringtone.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogSetSuccessBinding implements ViewBinding {
  @NonNull
  public LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
