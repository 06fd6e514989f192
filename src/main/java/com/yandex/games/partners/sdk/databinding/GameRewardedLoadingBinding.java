/*
 * Binds the game_rewarded_loading layout's close button and loading indicator. inflate adds the
 * layout's views to a required parent and binds that parent, which becomes the root. bind checks
 * the close button first and the indicator second, throwing with the resource name of the first
 * missing id.
 */
package com.yandex.games.partners.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yandex.games.partners.sdk.R;

public final class GameRewardedLoadingBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageButton closeLoading;

  @NonNull
  public final ImageView loadingIndicator;

  private GameRewardedLoadingBinding(@NonNull View rootView, @NonNull ImageButton closeLoading,
      @NonNull ImageView loadingIndicator) {
    this.rootView = rootView;
    this.closeLoading = closeLoading;
    this.loadingIndicator = loadingIndicator;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static GameRewardedLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is both the inflation target and the root, so it must not be null.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.game_rewarded_loading, parent);
    return bind(parent);
  }

  @NonNull
  public static GameRewardedLoadingBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.close_loading;
      // closeLoading must be an ImageButton; a view with this id but another class throws
      // ClassCastException on assignment rather than the missing-view error.
      ImageButton closeLoading = ViewBindings.findChildViewById(rootView, id);
      if (closeLoading == null) {
        break missingId;
      }

      id = R.id.loading_indicator;
      ImageView loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      return new GameRewardedLoadingBinding(rootView, closeLoading, loadingIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
