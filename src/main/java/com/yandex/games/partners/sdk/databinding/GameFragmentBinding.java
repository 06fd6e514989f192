/*
 * Binds the game_fragment layout: a FrameLayout root over four state views for connection error,
 * game content, loading and rewarded loading. Both inflate overloads inflate without attaching,
 * add the view to parent only on request, and pass it to bind. bind requires all four children,
 * checked in a fixed order, and casts the root only after they are found, so a missing child is
 * reported before a wrong root type.
 */
package com.yandex.games.partners.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yandex.games.partners.sdk.R;

public final class GameFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout gameConnectionError;

  @NonNull
  public final ConstraintLayout gameContainer;

  @NonNull
  public final CoordinatorLayout gameLoading;

  @NonNull
  public final FrameLayout gameRewardedLoading;

  private GameFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout gameConnectionError, @NonNull ConstraintLayout gameContainer,
      @NonNull CoordinatorLayout gameLoading, @NonNull FrameLayout gameRewardedLoading) {
    this.rootView = rootView;
    this.gameConnectionError = gameConnectionError;
    this.gameContainer = gameContainer;
    this.gameLoading = gameLoading;
    this.gameRewardedLoading = gameRewardedLoading;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.game_fragment, parent, false);
    // A null parent is allowed only with attachToParent false; true with null fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.game_connection_error;
      // The first two children share the ConstraintLayout type; each lookup casts to its field's
      // class, so changing a child's class in the layout throws ClassCastException on assignment.
      ConstraintLayout gameConnectionError = ViewBindings.findChildViewById(rootView, id);
      if (gameConnectionError == null) {
        break missingId;
      }

      id = R.id.game_container;
      ConstraintLayout gameContainer = ViewBindings.findChildViewById(rootView, id);
      if (gameContainer == null) {
        break missingId;
      }

      id = R.id.game_loading;
      CoordinatorLayout gameLoading = ViewBindings.findChildViewById(rootView, id);
      if (gameLoading == null) {
        break missingId;
      }

      id = R.id.game_rewarded_loading;
      FrameLayout gameRewardedLoading = ViewBindings.findChildViewById(rootView, id);
      if (gameRewardedLoading == null) {
        break missingId;
      }

      // The root cast comes last, so it throws ClassCastException only when every child exists but
      // the root is not a FrameLayout.
      return new GameFragmentBinding((FrameLayout) rootView, gameConnectionError, gameContainer,
          gameLoading, gameRewardedLoading);
    }
    // Maps the saved id to its resource name so the exception identifies which of the four views
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
