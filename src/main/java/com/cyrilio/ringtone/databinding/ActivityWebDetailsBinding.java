/*
 * Binds the web page screen's layout to typed fields. inflate loads activity_web_details and hands
 * its root to bind, which looks up the back icon, loading bar, title and web view by id. It then
 * wraps them together with the root, which serves as both the root view and the layout's outer
 * LinearLayout.
 */
package com.cyrilio.ringtone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mera.ringtone.R;

/**
 * View binding for the web page screen; every field is required and bind throws if any view is
 * missing.
 */
public final class ActivityWebDetailsBinding implements ViewBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final TextView tvWebTitle;

  @NonNull
  public final WebView webContent;

  public ActivityWebDetailsBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull ProgressBar pbLoading, @NonNull TextView tvWebTitle, @NonNull WebView webContent) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.pbLoading = pbLoading;
    this.tvWebTitle = tvWebTitle;
    this.webContent = webContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to size the root correctly; attaching is left to the next step so
    // both overloads go through bind the same way.
    View root = inflater.inflate(R.layout.activity_web_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebDetailsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each lookup sets id before searching, so a break leaves id naming the first missing view in
    // this order: back icon, loading bar, title, web view.
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.tvWebTitle;
      TextView tvWebTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWebTitle == null) {
        break missingId;
      }

      id = R.id.webContent;
      WebView webContent = ViewBindings.findChildViewById(rootView, id);
      if (webContent == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new ActivityWebDetailsBinding((LinearLayout) rootView, ivBack, pbLoading, tvWebTitle,
          webContent);
    }
    // getResourceName gives the id's full "package:type/name" form, so the error names the missing
    // view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
