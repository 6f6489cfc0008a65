/*
 * Binds the activity_fake_ringtone layout, a ConstraintLayout root with twenty-two required
 * children: two EditText fields, one plain View, five ImageViews and fourteen TextViews. inflate
 * creates the view tree and passes the root to bind. bind looks up each child by id in a fixed
 * order and either builds the binding with all twenty-two views or throws an exception naming the
 * first id it could not find. The resulting fields are final and are never reassigned.
 */
package com.cyrilio.ringtone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mera.ringtone.R;

public final class ActivityFakeRingtoneBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final EditText etVerification;

  /**
   * Typed as a plain View, so any view class with the guide id is accepted and no cast can fail
   * for it.
   */
  @NonNull
  public final View guide;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivPlayPause;

  @NonNull
  public final ImageView ivPriIcon1;

  @NonNull
  public final ImageView ivPriIcon2;

  @NonNull
  public final ImageView ivPriIcon3;

  @NonNull
  public final TextView tvFetchVerification;

  @NonNull
  public final TextView tvHintTexts;

  @NonNull
  public final TextView tvPriCon1;

  @NonNull
  public final TextView tvPriCon2;

  @NonNull
  public final TextView tvPriCon3;

  @NonNull
  public final TextView tvPriHint;

  @NonNull
  public final TextView tvPriHint2;

  @NonNull
  public final TextView tvPriText1;

  @NonNull
  public final TextView tvPriText2;

  @NonNull
  public final TextView tvPriText3;

  @NonNull
  public final TextView tvRingtoneDescription;

  @NonNull
  public final TextView tvRingtoneTitle;

  @NonNull
  public final TextView tvSetRingtone;

  @NonNull
  public final TextView tvTitle;

  /**
   * The argument order must match the constructor call in bind. Many parameters share a type, so
   * swapping two of them would still compile but attach the wrong view to a field.
   */
  public ActivityFakeRingtoneBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etPhone, @NonNull EditText etVerification, @NonNull View guide,
      @NonNull ImageView ivBack, @NonNull ImageView ivPlayPause, @NonNull ImageView ivPriIcon1,
      @NonNull ImageView ivPriIcon2, @NonNull ImageView ivPriIcon3,
      @NonNull TextView tvFetchVerification, @NonNull TextView tvHintTexts,
      @NonNull TextView tvPriCon1, @NonNull TextView tvPriCon2, @NonNull TextView tvPriCon3,
      @NonNull TextView tvPriHint, @NonNull TextView tvPriHint2, @NonNull TextView tvPriText1,
      @NonNull TextView tvPriText2, @NonNull TextView tvPriText3,
      @NonNull TextView tvRingtoneDescription, @NonNull TextView tvRingtoneTitle,
      @NonNull TextView tvSetRingtone, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.etPhone = etPhone;
    this.etVerification = etVerification;
    this.guide = guide;
    this.ivBack = ivBack;
    this.ivPlayPause = ivPlayPause;
    this.ivPriIcon1 = ivPriIcon1;
    this.ivPriIcon2 = ivPriIcon2;
    this.ivPriIcon3 = ivPriIcon3;
    this.tvFetchVerification = tvFetchVerification;
    this.tvHintTexts = tvHintTexts;
    this.tvPriCon1 = tvPriCon1;
    this.tvPriCon2 = tvPriCon2;
    this.tvPriCon3 = tvPriCon3;
    this.tvPriHint = tvPriHint;
    this.tvPriHint2 = tvPriHint2;
    this.tvPriText1 = tvPriText1;
    this.tvPriText2 = tvPriText2;
    this.tvPriText3 = tvPriText3;
    this.tvRingtoneDescription = tvRingtoneDescription;
    this.tvRingtoneTitle = tvRingtoneTitle;
    this.tvSetRingtone = tvSetRingtone;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root that bind received and passed to the constructor.
    return rootView;
  }

  @NonNull
  public static ActivityFakeRingtoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root is neither attached nor given layout parameters from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFakeRingtoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that inflate returns the layout root, which bind expects; attaching
    // happens afterwards, and only when asked.
    View root = inflater.inflate(R.layout.activity_fake_ringtone, parent, false);
    if (attachToParent) {
      // Throws a NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFakeRingtoneBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each lookup assigns id first. A null result breaks out of the block with id still naming
    // that view, and the remaining lookups are skipped.
    missingId: {
      id = R.id.etPhone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.etVerification;
      EditText etVerification = ViewBindings.findChildViewById(rootView, id);
      if (etVerification == null) {
        break missingId;
      }

      id = R.id.guide;
      // guide is fetched as a plain View, so only its absence can stop the binding at this step.
      View guide = ViewBindings.findChildViewById(rootView, id);
      if (guide == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivPlayPause;
      ImageView ivPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayPause == null) {
        break missingId;
      }

      // The three icon lookups, and the matching text lookups below, follow the same pattern; each
      // view must exist in the tree even if it is hidden on screen.
      id = R.id.ivPriIcon1;
      ImageView ivPriIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (ivPriIcon1 == null) {
        break missingId;
      }

      id = R.id.ivPriIcon2;
      ImageView ivPriIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (ivPriIcon2 == null) {
        break missingId;
      }

      id = R.id.ivPriIcon3;
      ImageView ivPriIcon3 = ViewBindings.findChildViewById(rootView, id);
      if (ivPriIcon3 == null) {
        break missingId;
      }

      id = R.id.tvFetchVerification;
      TextView tvFetchVerification = ViewBindings.findChildViewById(rootView, id);
      if (tvFetchVerification == null) {
        break missingId;
      }

      id = R.id.tvHintTexts;
      TextView tvHintTexts = ViewBindings.findChildViewById(rootView, id);
      if (tvHintTexts == null) {
        break missingId;
      }

      // If several views are missing, for example tvPriCon2 and tvTitle, the error names tvPriCon2
      // because it is checked first.
      id = R.id.tvPriCon1;
      TextView tvPriCon1 = ViewBindings.findChildViewById(rootView, id);
      if (tvPriCon1 == null) {
        break missingId;
      }

      id = R.id.tvPriCon2;
      TextView tvPriCon2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPriCon2 == null) {
        break missingId;
      }

      id = R.id.tvPriCon3;
      TextView tvPriCon3 = ViewBindings.findChildViewById(rootView, id);
      if (tvPriCon3 == null) {
        break missingId;
      }

      id = R.id.tvPriHint;
      TextView tvPriHint = ViewBindings.findChildViewById(rootView, id);
      if (tvPriHint == null) {
        break missingId;
      }

      id = R.id.tvPriHint2;
      TextView tvPriHint2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPriHint2 == null) {
        break missingId;
      }

      id = R.id.tvPriText1;
      TextView tvPriText1 = ViewBindings.findChildViewById(rootView, id);
      if (tvPriText1 == null) {
        break missingId;
      }

      id = R.id.tvPriText2;
      TextView tvPriText2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPriText2 == null) {
        break missingId;
      }

      id = R.id.tvPriText3;
      TextView tvPriText3 = ViewBindings.findChildViewById(rootView, id);
      if (tvPriText3 == null) {
        break missingId;
      }

      id = R.id.tvRingtoneDescription;
      TextView tvRingtoneDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvRingtoneDescription == null) {
        break missingId;
      }

      id = R.id.tvRingtoneTitle;
      TextView tvRingtoneTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRingtoneTitle == null) {
        break missingId;
      }

      id = R.id.tvSetRingtone;
      TextView tvSetRingtone = ViewBindings.findChildViewById(rootView, id);
      if (tvSetRingtone == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all twenty-two lookups succeed. The cast assumes the layout's root is a
      // ConstraintLayout and throws ClassCastException otherwise.
      return new ActivityFakeRingtoneBinding((ConstraintLayout) rootView, etPhone, etVerification,
          guide, ivBack, ivPlayPause, ivPriIcon1, ivPriIcon2, ivPriIcon3, tvFetchVerification,
          tvHintTexts, tvPriCon1, tvPriCon2, tvPriCon3, tvPriHint, tvPriHint2, tvPriText1,
          tvPriText2, tvPriText3, tvRingtoneDescription, tvRingtoneTitle, tvSetRingtone, tvTitle);
    }
    // id is the last value assigned before the break, converted here to its package:type/entry
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported with a NullPointerException, so bind never returns a binding with
    // a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
