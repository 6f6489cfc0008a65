/*
 * Binds the popup_set_ringtone layout, a ConstraintLayout holding an icon, eight text views and
 * one plain view, into a single object whose final fields point at those views. inflate creates
 * the tree and passes it to bind. bind finds the ten children in a fixed order and fails on the
 * first one that is absent, so a returned binding has every field set. getRoot returns the same
 * root that bind received, cast to ConstraintLayout.
 */
package com.cyrilio.ringtone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mera.ringtone.R;

public final class PopupSetRingtoneBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView editAndSetIcon;

  @NonNull
  public final TextView closePopup;

  @NonNull
  public final TextView editAndSet;

  @NonNull
  public final TextView setAlarm;

  @NonNull
  public final TextView setForSpecial;

  @NonNull
  public final TextView setMessage;

  @NonNull
  public final TextView setMobileCall;

  @NonNull
  public final TextView setNotification;

  @NonNull
  public final TextView title;

  /**
   * The vEditLine id is bound as a generic View, so its presence is checked but its widget class
   * is not.
   */
  @NonNull
  public final View vEditLine;

  public PopupSetRingtoneBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView editAndSetIcon, @NonNull TextView closePopup,
      @NonNull TextView editAndSet, @NonNull TextView setAlarm, @NonNull TextView setForSpecial,
      @NonNull TextView setMessage, @NonNull TextView setMobileCall,
      @NonNull TextView setNotification, @NonNull TextView title, @NonNull View vEditLine) {
    this.rootView = rootView;
    this.editAndSetIcon = editAndSetIcon;
    this.closePopup = closePopup;
    this.editAndSet = editAndSet;
    this.setAlarm = setAlarm;
    this.setForSpecial = setForSpecial;
    this.setMessage = setMessage;
    this.setMobileCall = setMobileCall;
    this.setNotification = setNotification;
    this.title = title;
    this.vEditLine = vEditLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupSetRingtoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation. The popup is added to it only when
    // attachToParent is true, and a null parent then fails in addView.
    View root = inflater.inflate(R.layout.popup_set_ringtone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupSetRingtoneBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is the single failure exit: every lookup first records its id, and break
    // jumps past the constructor to the throw. If tvSetAlarm were absent, the three earlier
    // lookups succeed, break fires with id equal to R.id.tvSetAlarm, and the six later ids are
    // never looked up.
    missingId: {
      id = R.id.ivEditAndSetIcon;
      // The generic lookup result is cast to the declared type on assignment. A view that has this
      // id but is of another class therefore raises ClassCastException instead of the missing-id
      // error.
      ImageView editAndSetIcon = ViewBindings.findChildViewById(rootView, id);
      if (editAndSetIcon == null) {
        break missingId;
      }

      id = R.id.tvClosePopup;
      TextView closePopup = ViewBindings.findChildViewById(rootView, id);
      if (closePopup == null) {
        break missingId;
      }

      id = R.id.tvEditAndSet;
      TextView editAndSet = ViewBindings.findChildViewById(rootView, id);
      if (editAndSet == null) {
        break missingId;
      }

      id = R.id.tvSetAlarm;
      TextView setAlarm = ViewBindings.findChildViewById(rootView, id);
      if (setAlarm == null) {
        break missingId;
      }

      id = R.id.tvSetForSpecial;
      TextView setForSpecial = ViewBindings.findChildViewById(rootView, id);
      if (setForSpecial == null) {
        break missingId;
      }

      id = R.id.tvSetMessage;
      TextView setMessage = ViewBindings.findChildViewById(rootView, id);
      if (setMessage == null) {
        break missingId;
      }

      id = R.id.tvSetMobileCall;
      TextView setMobileCall = ViewBindings.findChildViewById(rootView, id);
      if (setMobileCall == null) {
        break missingId;
      }

      id = R.id.tvSetNotification;
      TextView setNotification = ViewBindings.findChildViewById(rootView, id);
      if (setNotification == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.vEditLine;
      View vEditLine = ViewBindings.findChildViewById(rootView, id);
      if (vEditLine == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a ConstraintLayout. Any other root
      // type fails here with ClassCastException, even after all children were found.
      return new PopupSetRingtoneBinding((ConstraintLayout) rootView, editAndSetIcon, closePopup,
          editAndSet, setAlarm, setForSpecial, setMessage, setMobileCall, setNotification, title,
          vEditLine);
    }
    // getResourceName turns the recorded int back into its full resource name, so the message says
    // which view is absent rather than giving a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
