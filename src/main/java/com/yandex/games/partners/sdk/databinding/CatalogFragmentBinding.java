/*
 * Binds the catalog_fragment layout: a FrameLayout root holding a container, an error ViewStub, a
 * shimmer loading view, a state container and a WebView inside a WebViewSwipeRefreshLayout. Both
 * inflate overloads inflate detached, attach only on request, then call bind. bind checks six
 * children in a fixed order and throws on the first missing one, so a returned binding has every
 * field set. content is the root itself, which getRoot also returns.
 */
package com.yandex.games.partners.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.yandex.games.partners.sdk.R;
import com.yandex.games.partners.sdk.catalog.WebViewSwipeRefreshLayout;

public final class CatalogFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout catalogContainer;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final ViewStub errorStub;

  @NonNull
  public final ShimmerFrameLayout shimmerLoading;

  @NonNull
  public final FrameLayout stateViewContainer;

  @NonNull
  public final WebViewSwipeRefreshLayout swipeRefresh;

  @NonNull
  public final WebView webview;

  private CatalogFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout catalogContainer, @NonNull FrameLayout content,
      @NonNull ViewStub errorStub, @NonNull ShimmerFrameLayout shimmerLoading,
      @NonNull FrameLayout stateViewContainer, @NonNull WebViewSwipeRefreshLayout swipeRefresh,
      @NonNull WebView webview) {
    this.rootView = rootView;
    this.catalogContainer = catalogContainer;
    this.content = content;
    this.errorStub = errorStub;
    this.shimmerLoading = shimmerLoading;
    this.stateViewContainer = stateViewContainer;
    this.swipeRefresh = swipeRefresh;
    this.webview = webview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CatalogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatalogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.catalog_fragment, parent, false);
    // parent only supplies layout params to the inflater and is the attach target here, so it may
    // be null when attachToParent is false; a null parent with true fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatalogFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // catalog_container is checked before the root is cast, so a root lacking it throws
      // NullPointerException even if the root is not a FrameLayout.
      id = R.id.catalog_container;
      FrameLayout catalogContainer = ViewBindings.findChildViewById(rootView, id);
      if (catalogContainer == null) {
        break missingId;
      }

      // content and the root are one FrameLayout, so content needs no lookup.
      FrameLayout content = (FrameLayout) rootView;

      id = R.id.error_stub;
      ViewStub errorStub = ViewBindings.findChildViewById(rootView, id);
      if (errorStub == null) {
        break missingId;
      }

      id = R.id.shimmer_loading;
      // Like every lookup here, the found view is cast to its field's class, so a view with this
      // id but another type throws ClassCastException instead of the missing-view error.
      ShimmerFrameLayout shimmerLoading = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLoading == null) {
        break missingId;
      }

      id = R.id.state_view_container;
      FrameLayout stateViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (stateViewContainer == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      WebViewSwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.webview;
      // Order only affects the message: with both error_stub and webview missing, the exception
      // names error_stub, the earlier check.
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      return new CatalogFragmentBinding((FrameLayout) rootView, catalogContainer, content,
          errorStub, shimmerLoading, stateViewContainer, swipeRefresh, webview);
    }
    // The numeric id is turned into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
