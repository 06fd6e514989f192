/*
 * Binds the game_loading layout's container, icon, progress bar and title to typed fields. The
 * layout is inflated straight into a required parent, which then serves as the root, so getRoot
 * returns the caller's own view rather than one from the layout. bind checks the four children
 * beneath the given view in a fixed order and throws on the first one missing; the stored root is
 * never cast.
 */
package com.yandex.games.partners.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yandex.games.partners.sdk.R;

public final class GameLoadingBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout gameLoadingContainer;

  @NonNull
  public final ImageView gameLoadingIcon;

  @NonNull
  public final ProgressBar gameLoadingProgressBar;

  @NonNull
  public final TextView gameTitle;

  private GameLoadingBinding(@NonNull View rootView,
      @NonNull ConstraintLayout gameLoadingContainer, @NonNull ImageView gameLoadingIcon,
      @NonNull ProgressBar gameLoadingProgressBar, @NonNull TextView gameTitle) {
    this.rootView = rootView;
    this.gameLoadingContainer = gameLoadingContainer;
    this.gameLoadingIcon = gameLoadingIcon;
    this.gameLoadingProgressBar = gameLoadingProgressBar;
    this.gameTitle = gameTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static GameLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Null is rejected before inflating because parent both receives the children and becomes the
    // root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Repeat calls on one parent append another set of these children each time.
    inflater.inflate(R.layout.game_loading, parent);
    return bind(parent);
  }

  @NonNull
  public static GameLoadingBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.game_loading_container;
      ConstraintLayout gameLoadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (gameLoadingContainer == null) {
        break missingId;
      }

      id = R.id.game_loading_icon;
      ImageView gameLoadingIcon = ViewBindings.findChildViewById(rootView, id);
      if (gameLoadingIcon == null) {
        break missingId;
      }

      id = R.id.game_loading_progress_bar;
      ProgressBar gameLoadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (gameLoadingProgressBar == null) {
        break missingId;
      }

      id = R.id.game_title;
      // Checked last, so if game_title and an earlier view are both missing, the message names the
      // earlier one.
      TextView gameTitle = ViewBindings.findChildViewById(rootView, id);
      if (gameTitle == null) {
        break missingId;
      }

      return new GameLoadingBinding(rootView, gameLoadingContainer, gameLoadingIcon,
          gameLoadingProgressBar, gameTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
