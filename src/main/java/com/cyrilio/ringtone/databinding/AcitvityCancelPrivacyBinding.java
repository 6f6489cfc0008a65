/*
 * Abstract binding for the acitvity_cancel_privacy layout that holds its four views as final
 * fields, which the subclass sets through the constructor. Both inflate methods lead to
 * inflateInternal, which inflates the layout and builds the concrete binding. The one-argument
 * form supplies the default binding component.
 */
package com.cyrilio.ringtone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mera.ringtone.R;

public abstract class AcitvityCancelPrivacyBinding extends ViewDataBinding {
  @NonNull
  public final TextView cancelDeviceInfoPrivacy;

  @NonNull
  public final TextView cancelDevicePermissionPrivacy;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvWebTitle;

  public AcitvityCancelPrivacyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView cancelDeviceInfoPrivacy, TextView cancelDevicePermissionPrivacy,
      ImageView ivBack, TextView tvWebTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelDeviceInfoPrivacy = cancelDeviceInfoPrivacy;
    this.cancelDevicePermissionPrivacy = cancelDevicePermissionPrivacy;
    this.ivBack = ivBack;
    this.tvWebTitle = tvWebTitle;
  }

  @NonNull
  public static AcitvityCancelPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AcitvityCancelPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attach set to false means the returned root is not added to any view
    // group, so the caller must attach it.
    return ViewDataBinding.<AcitvityCancelPrivacyBinding>inflateInternal(inflater, R.layout.acitvity_cancel_privacy, null, false, component);
  }
}
