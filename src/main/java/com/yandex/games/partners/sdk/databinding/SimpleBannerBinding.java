/*
 * Holds typed references to the banner and loading frame layouts of the simple banner layout,
 * found by id beneath a root view. inflate adds the layout into a given parent and then binds
 * against that parent, while bind looks up both containers in turn and throws if either one is
 * absent.
 */
package com.yandex.games.partners.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yandex.games.partners.sdk.R;

public final class SimpleBannerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout bannerContainer;

  @NonNull
  public final FrameLayout loadingContainer;

  private SimpleBannerBinding(@NonNull View rootView, @NonNull FrameLayout bannerContainer,
      @NonNull FrameLayout loadingContainer) {
    this.rootView = rootView;
    this.bannerContainer = bannerContainer;
    this.loadingContainer = loadingContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleBannerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required because inflate attaches the layout to it and bind then searches it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflating with a parent attaches the new views to it, so the parent, not the layout's own
    // top view, becomes the binding root.
    inflater.inflate(R.layout.simple_banner, parent);
    return bind(parent);
  }

  @NonNull
  public static SimpleBannerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is not found.
    int id;
    missingId: {
      id = R.id.banner_container;
      FrameLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      // If the banner container was found but this lookup fails, id still holds loading_container,
      // and that id is the one the error names.
      id = R.id.loading_container;
      FrameLayout loadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (loadingContainer == null) {
        break missingId;
      }

      return new SimpleBannerBinding(rootView, bannerContainer, loadingContainer);
    }
    // getResourceName turns the numeric id into its full resource name, so the error message shows
    // a readable view name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
