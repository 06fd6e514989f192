/*
 * Shows the games catalog in a WebView and forwards game clicks to the host. onViewCreated builds
 * the binding, ties back navigation to the view lifecycle, creates a launcher whose callbacks feed
 * the UI wrapper, and starts the first load. The lifecycle overrides use bind and
 * gamesPartnersKit, so onViewCreated must run before them.
 */
package com.yandex.games.partners.sdk.catalog

import android.os.Bundle
import android.view.View
import android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
import androidx.fragment.app.Fragment
import com.yandex.games.partners.sdk.R
import com.yandex.games.partners.sdk.core.GamesPartnersKit
import com.yandex.games.partners.sdk.core.addWebViewBackNav
import com.yandex.games.partners.sdk.databinding.CatalogFragmentBinding
import com.yandex.games.partners.sdk.reporting.NavigationSource

class CatalogFragment : Fragment(R.layout.catalog_fragment) {

    interface OnGameClickedListener {
        fun onGameClicked(appId: Long)
    }

    private lateinit var gamesPartnersKit: GamesPartnersKit

    /**
     * Looked up on each access, so it follows the current host. A parent fragment wins over the
     * activity; if neither implements the interface, game clicks are dropped.
     */
    private val onGameClickedListener: OnGameClickedListener?
        get() = (parentFragment as? OnGameClickedListener) ?: (activity as? OnGameClickedListener)

    private lateinit var bind: CatalogFragmentBinding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        bind = CatalogFragmentBinding.bind(view)
        gamesPartnersKit = GamesPartnersKit.getInstance()
        val catalogUiStateWrapper = CatalogUiStateWrapper(bind)
        addWebViewBackNav(
            bind.webview,
            gamesPartnersKit.reporter,
            catalogUiStateWrapper,
            NavigationSource.CATALOG,
            viewLifecycleOwner
        )
        // External links are ignored here. Game clicks go to the listener, and each WebView state
        // goes to the UI wrapper.
        val catalogLauncher = gamesPartnersKit.getCatalogLauncher(
            targetWebView = bind.webview,
            catalogLauncherConfig = CatalogLauncherConfig(
                onExternalUrlClicked = { },
                onGameUrlClicked = { onGameClickedListener?.onGameClicked(it) },
                onWebViewStateChangedListener = { catalogUiStateWrapper.applyState(it) }
            )
        )
        catalogLauncher.launch()
        // The pull's spinner stops at once: the loading view shows the new load.
        val refresh = {
            bind.swipeRefresh.isRefreshing = false
            catalogLauncher.launch()
        }
        // The refresh button and the pull gesture share one reload path.
        catalogUiStateWrapper.setOnRefreshButtonClickListener(refresh)
        bind.swipeRefresh.setOnRefreshListener { refresh() }
    }

    override fun onResume() {
        super.onResume()
        bind.webview.onResume()
        bind.webview.requestFocus()
        gamesPartnersKit.reporter.reportScreenEvent("CatalogFragment", "onResume")
    }

    override fun onPause() {
        gamesPartnersKit.reporter.reportScreenEvent("CatalogFragment", "onPause")
        bind.webview.clearFocus()
        bind.webview.onPause()
        super.onPause()
    }

    override fun onDestroyView() {
        // The WebView is destroyed with its view, so bind.webview must not be used after this. The
        // keep-screen-on flag is cleared so it does not outlast the catalog screen.
        bind.webview.destroy()
        activity?.window?.clearFlags(FLAG_KEEP_SCREEN_ON)
        super.onDestroyView()
    }

    companion object {
        fun newInstance(): Fragment = CatalogFragment()
    }
}
