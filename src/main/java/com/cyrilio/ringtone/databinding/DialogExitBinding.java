/*
 * Exposes a ConstraintLayout as a ViewBinding root; getRoot returns whatever view has been
 * assigned to the public rootView field.
 */
package com.cyrilio.ringtone.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class DialogExitBinding implements ViewBinding {
  @NonNull
  public ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
