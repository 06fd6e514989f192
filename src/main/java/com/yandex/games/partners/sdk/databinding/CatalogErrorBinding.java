/*
 * Binds the catalog_error layout, a LinearLayout holding an icon, a message and a refresh button,
 * to typed fields. Both inflate paths end in bind. bind casts the root, then looks up each child
 * beneath it in a fixed order and builds the binding only if all three exist. getRoot and error
 * return the same LinearLayout.
 */
package com.yandex.games.partners.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yandex.games.partners.sdk.R;

public final class CatalogErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout error;

  @NonNull
  public final ImageView errorIcon;

  @NonNull
  public final TextView errorMessage;

  @NonNull
  public final Button refreshButton;

  private CatalogErrorBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout error,
      @NonNull ImageView errorIcon, @NonNull TextView errorMessage, @NonNull Button refreshButton) {
    this.rootView = rootView;
    this.error = error;
    this.errorIcon = errorIcon;
    this.errorMessage = errorMessage;
    this.refreshButton = refreshButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CatalogErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatalogErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.catalog_error, parent, false);
    // The view is inflated detached and added only on request, so parent may be null unless
    // attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatalogErrorBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // The root doubles as the error field; if the root is not a LinearLayout this cast throws
      // ClassCastException before any child lookup.
      LinearLayout error = (LinearLayout) rootView;

      id = R.id.error_icon;
      // Lookups run icon, message, then button. If both the icon and the button are absent, the
      // thrown message names error_icon only. A child with the right id but another class throws
      // ClassCastException on assignment.
      ImageView errorIcon = ViewBindings.findChildViewById(rootView, id);
      if (errorIcon == null) {
        break missingId;
      }

      id = R.id.error_message;
      TextView errorMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }

      id = R.id.refresh_button;
      Button refreshButton = ViewBindings.findChildViewById(rootView, id);
      if (refreshButton == null) {
        break missingId;
      }

      return new CatalogErrorBinding((LinearLayout) rootView, error, errorIcon, errorMessage,
          refreshButton);
    }
    // Turns the saved numeric id into its resource name so the exception says which view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
