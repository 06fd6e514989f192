/*
 * Binds the game_container layout's sticky banner, WebView and WebView container to typed fields.
 * The layout is inflated directly into a non-null parent, and that parent, not a view from the
 * layout, becomes the root that getRoot returns. bind looks up the three children beneath the
 * given view in a fixed order and throws, naming the first missing id, when any is absent.
 */
package com.yandex.games.partners.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yandex.games.partners.sdk.R;
import com.yandex.games.partners.sdk.ads.SimpleBanner;

public final class GameContainerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final SimpleBanner stickyBannerContainer;

  @NonNull
  public final WebView webview;

  @NonNull
  public final FrameLayout webviewContainer;

  private GameContainerBinding(@NonNull View rootView,
      @NonNull SimpleBanner stickyBannerContainer, @NonNull WebView webview,
      @NonNull FrameLayout webviewContainer) {
    this.rootView = rootView;
    this.stickyBannerContainer = stickyBannerContainer;
    this.webview = webview;
    this.webviewContainer = webviewContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static GameContainerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null parent attaches the children to it, so bind is
    // handed parent itself rather than a separate layout root.
    inflater.inflate(R.layout.game_container, parent);
    return bind(parent);
  }

  @NonNull
  public static GameContainerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.sticky_banner_container;
      SimpleBanner stickyBannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (stickyBannerContainer == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      id = R.id.webview_container;
      // webview is searched from the root, not from webviewContainer, so it is found wherever it
      // sits beneath the root.
      FrameLayout webviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (webviewContainer == null) {
        break missingId;
      }

      return new GameContainerBinding(rootView, stickyBannerContainer, webview, webviewContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
