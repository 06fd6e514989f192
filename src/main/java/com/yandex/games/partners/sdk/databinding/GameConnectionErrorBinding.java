/*
 * Binds the game_connection_error layout, whose views are inflated straight into a caller-supplied
 * parent rather than under a root of their own. inflate requires a non-null parent, adds the
 * layout's children to it, then binds that parent, so getRoot returns the parent. bind finds the
 * icon, message and refresh button beneath the given view, in that order, and throws on the first
 * one missing.
 */
package com.yandex.games.partners.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yandex.games.partners.sdk.R;

public final class GameConnectionErrorBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView gameErrorIcon;

  @NonNull
  public final TextView gameErrorMessage;

  @NonNull
  public final Button gameRefreshButton;

  private GameConnectionErrorBinding(@NonNull View rootView, @NonNull ImageView gameErrorIcon,
      @NonNull TextView gameErrorMessage, @NonNull Button gameRefreshButton) {
    this.rootView = rootView;
    this.gameErrorIcon = gameErrorIcon;
    this.gameErrorMessage = gameErrorMessage;
    this.gameRefreshButton = gameRefreshButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static GameConnectionErrorBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent receives the children and becomes the root, so null is rejected before inflating.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument form attaches because parent is non-null; each call appends another copy of
    // the layout's children to parent.
    inflater.inflate(R.layout.game_connection_error, parent);
    return bind(parent);
  }

  @NonNull
  public static GameConnectionErrorBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.game_error_icon;
      ImageView gameErrorIcon = ViewBindings.findChildViewById(rootView, id);
      if (gameErrorIcon == null) {
        break missingId;
      }

      id = R.id.game_error_message;
      TextView gameErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (gameErrorMessage == null) {
        break missingId;
      }

      id = R.id.game_refresh_button;
      Button gameRefreshButton = ViewBindings.findChildViewById(rootView, id);
      if (gameRefreshButton == null) {
        break missingId;
      }

      // rootView is stored as given, with no cast, so any View carrying these three children can
      // be bound.
      return new GameConnectionErrorBinding(rootView, gameErrorIcon, gameErrorMessage,
          gameRefreshButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
