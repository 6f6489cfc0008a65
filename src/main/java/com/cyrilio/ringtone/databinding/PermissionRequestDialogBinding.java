/*
 * Binds the permission_request_dialog layout: a LinearLayout root holding an ImageView, five
 * TextViews and a RecyclerView. inflate inflates it without attaching, appends it to parent if
 * asked, and passes it to bind. bind finds the seven children in field order and calls the
 * constructor only when every one is present. The fields are final, so the views found at bind
 * time stay fixed for the binding's life.
 */
package com.cyrilio.ringtone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mera.ringtone.R;

public final class PermissionRequestDialogBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;

  /**
   * Field names are camelCase while layout ids use underscores; bind maps closeDialog to
   * R.id.close_dialog, and does likewise for each field below.
   */
  @NonNull public final ImageView closeDialog;

  @NonNull public final TextView dialogLinks;

  @NonNull public final TextView dialogTitle;

  @NonNull public final TextView disagreeExit;

  @NonNull public final TextView grantPermissions;

  @NonNull public final TextView permissionDescTitle;

  @NonNull public final RecyclerView permissionList;

  public PermissionRequestDialogBinding(
      @NonNull LinearLayout rootView,
      @NonNull ImageView closeDialog,
      @NonNull TextView dialogLinks,
      @NonNull TextView dialogTitle,
      @NonNull TextView disagreeExit,
      @NonNull TextView grantPermissions,
      @NonNull TextView permissionDescTitle,
      @NonNull RecyclerView permissionList) {
    this.rootView = rootView;
    this.closeDialog = closeDialog;
    this.dialogLinks = dialogLinks;
    this.dialogTitle = dialogTitle;
    this.disagreeExit = disagreeExit;
    this.grantPermissions = grantPermissions;
    this.permissionDescTitle = permissionDescTitle;
    this.permissionList = permissionList;
  }

  /**
   * Each search is nested in the previous null check, with id updated just before it, so the first
   * absent view ends the chain. Example: if close_dialog, dialog_links and dialog_title exist but
   * disagree_exit is missing, id stays R.id.disagree_exit. The three later ids are then never
   * searched, and the exception names disagree_exit.
   */
  @NonNull
  public static PermissionRequestDialogBinding bind(@NonNull View rootView) {
    // id of the view currently looked up, reported if it is missing
    int id = R.id.close_dialog;
    ImageView closeDialog = (ImageView) ViewBindings.findChildViewById(rootView, R.id.close_dialog);
    if (closeDialog != null) {
      id = R.id.dialog_links;
      TextView dialogLinks = (TextView) ViewBindings.findChildViewById(rootView, R.id.dialog_links);
      if (dialogLinks != null) {
        id = R.id.dialog_title;
        TextView dialogTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.dialog_title);
        if (dialogTitle != null) {
          id = R.id.disagree_exit;
          TextView disagreeExit = (TextView) ViewBindings.findChildViewById(rootView, R.id.disagree_exit);
          if (disagreeExit != null) {
            id = R.id.grant_permissions;
            TextView grantPermissions =
                (TextView) ViewBindings.findChildViewById(rootView, R.id.grant_permissions);
            if (grantPermissions != null) {
              id = R.id.permission_desc_title;
              TextView permissionDescTitle =
                  (TextView) ViewBindings.findChildViewById(rootView, R.id.permission_desc_title);
              if (permissionDescTitle != null) {
                id = R.id.permission_list;
                RecyclerView permissionList =
                    (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.permission_list);
                if (permissionList != null) {
                  // rootView is cast to LinearLayout here, so a root of another type fails with
                  // ClassCastException only after all seven children were found.
                  return new PermissionRequestDialogBinding((LinearLayout) rootView, closeDialog,
                      dialogLinks, dialogTitle, disagreeExit, grantPermissions, permissionDescTitle,
                      permissionList);
                }
              }
            }
          }
        }
      }
    }
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  /**
   * attachToParent true requires a non-null parent, as addView is called on it unchecked; parent
   * is also given to inflate so layout params come from it.
   */
  @NonNull
  public static PermissionRequestDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(R.layout.permission_request_dialog, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
