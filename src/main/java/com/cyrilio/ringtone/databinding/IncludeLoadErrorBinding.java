/*
 * Holds a LinearLayout in the mutable rootView field and returns it as the ViewBinding root from
 * getRoot.
 */
package com.cyrilio.ringtone.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class IncludeLoadErrorBinding implements ViewBinding {
  @NonNull
  public LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
