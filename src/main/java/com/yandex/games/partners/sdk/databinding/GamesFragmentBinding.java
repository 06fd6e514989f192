/*
 * Inflates the games_fragment layout, whose only view is a FragmentContainerView root, and exposes
 * it both through getRoot and as gamesContainer. The one-argument inflate passes no parent and no
 * attach; the full form inflates detached, attaches when asked, and binds the result.
 */
package com.yandex.games.partners.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.yandex.games.partners.sdk.R;

public final class GamesFragmentBinding implements ViewBinding {
  @NonNull
  private final FragmentContainerView rootView;

  @NonNull
  public final FragmentContainerView gamesContainer;

  private GamesFragmentBinding(@NonNull FragmentContainerView rootView,
      @NonNull FragmentContainerView gamesContainer) {
    this.rootView = rootView;
    this.gamesContainer = gamesContainer;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static GamesFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GamesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.games_fragment, parent, false);
    // Attaching is done here rather than by the inflater, so attachToParent true needs a non-null
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GamesFragmentBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is needed because the root is the container; a root of another class throws
    // ClassCastException.
    FragmentContainerView gamesContainer = (FragmentContainerView) rootView;

    return new GamesFragmentBinding((FragmentContainerView) rootView, gamesContainer);
  }
}
