/*
 * Hosts a game in a WebView and connects it to sticky banner ads, back navigation and screen state
 * handling. onViewCreated reads the app id and configuration from the arguments and builds the
 * bindings and a StickyDelegate. It feeds the view model's banner state and refresh events into
 * that delegate, then creates a launcher and starts the game. Later lifecycle callbacks read the
 * lateinit fields, so they rely on onViewCreated having run first. The screenHelper state lives in
 * a Bundle that is saved in onPause and restored in onResume. That Bundle is also carried across
 * recreation under STATE_KEY.
 */
package com.yandex.games.partners.sdk.game

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.util.Size
import android.view.View
import android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
import android.view.animation.AnimationUtils
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.yandex.games.partners.sdk.R
import com.yandex.games.partners.sdk.ads.Orientation
import com.yandex.games.partners.sdk.ads.SimpleBanner
import com.yandex.games.partners.sdk.ads.StickyBannerViewState
import com.yandex.games.partners.sdk.ads.StickyDelegate
import com.yandex.games.partners.sdk.ads.toOrientation
import com.yandex.games.partners.sdk.core.GamesPartnersKit
import com.yandex.games.partners.sdk.core.NativeAdControllerFactory
import com.yandex.games.partners.sdk.core.WebUIConfig
import com.yandex.games.partners.sdk.core.addWebViewBackNav
import com.yandex.games.partners.sdk.databinding.GameConnectionErrorBinding
import com.yandex.games.partners.sdk.databinding.GameContainerBinding
import com.yandex.games.partners.sdk.databinding.GameFragmentBinding
import com.yandex.games.partners.sdk.databinding.GameRewardedLoadingBinding
import com.yandex.games.partners.sdk.reporting.NavigationSource
import com.yandex.games.partners.sdk.utils.ScreenHelper
import com.yandex.games.partners.sdk.utils.screenSize

/**
 * Game screen containing WebView to load game from
 */
class GameFragment : Fragment(R.layout.game_fragment) {

    /**
     * requireActivity is wrapped in a lambda, so it is not called while the fragment is
     * constructed, before any activity is attached.
     */
    private val screenHelper = ScreenHelper { requireActivity() }

    private lateinit var bind: GameFragmentBinding
    private lateinit var gameContainerBinding: GameContainerBinding
    private lateinit var gameRewardedLoadingBinding: GameRewardedLoadingBinding
    private lateinit var gamesPartnersKit: GamesPartnersKit
    private lateinit var stickyDelegate: StickyDelegate
    /**
     * Filled by screenHelper.save in onPause and read by restore in onResume. It is replaced by
     * the saved copy in onViewStateRestored, which becomes an empty Bundle on a fresh start.
     */
    private var state: Bundle = Bundle()

    override fun onConfigurationChanged(newConfig: Configuration) {
        // toOrientation can return null; such configurations are not passed on to the view model.
        newConfig.orientation.toOrientation()?.let {
            gameViewModel.onOrientationChanged(it)
        }
        super.onConfigurationChanged(newConfig)
    }

    /**
     * The initial orientation comes from the current configuration and falls back to PORTRAIT when
     * it cannot be mapped.
     */
    private val gameViewModel: GameViewModel by viewModels(
        factoryProducer = {
            GameViewModel.Factory(
                GamesPartnersKit.getInstance().stickyBannerManager,
                resources.configuration.orientation.toOrientation() ?: Orientation.PORTRAIT
            )
        }
    )

    /**
     * Bundle.getLong yields 0 for a missing key, so only a null arguments bundle throws on the app
     * id. A missing or wrongly typed WebUIConfig also throws, so the fragment must be created
     * through newInstance.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        bind = GameFragmentBinding.bind(view)
        gameContainerBinding = GameContainerBinding.bind(bind.gameContainer)
        gameRewardedLoadingBinding = GameRewardedLoadingBinding.bind(bind.gameRewardedLoading)
        val pulse = AnimationUtils.loadAnimation(requireContext(), R.anim.pulse)
        gameRewardedLoadingBinding.loadingIndicator.startAnimation(pulse)

        // The wrapper's getters read the bindings and screen size on every access, not once at
        // construction.
        stickyDelegate = StickyDelegate(
            object : StickyDelegate.BindingWrapper {
                override val stickyBannerContainer: SimpleBanner
                    get() = gameContainerBinding.stickyBannerContainer
                override val mainContentContainer: View
                    get() = gameContainerBinding.webviewContainer
                override val root: View
                    get() = gameContainerBinding.root

                override val matchParent: Size
                    get() = getScreenSize()
            },
            onShowResult = gameViewModel::onShowStickyBannerResult,
            onHideResult = gameViewModel::onHideStickyBannerResult,
            onRefreshResult = gameViewModel::onRefreshStickyBannerResult
        )
        gameViewModel.stickyBannerViewState.observe(viewLifecycleOwner) {
            stickyDelegate.applyState(it)
        }
        // Refresh events that arrive while the banner is not Visible are dropped rather than
        // queued.
        gameViewModel.updateAdvertEvent.observe(viewLifecycleOwner) {
            if (gameViewModel.stickyBannerViewState.value is StickyBannerViewState.Visible) {
                stickyDelegate.refreshAdvert()
            }
        }

        val gameUiStateWrapper = GameUiStateWrapper(bind)

        val appId = arguments?.getLong(ARG_APP_ID) ?: throw IllegalStateException()
        val webUIConfig = arguments?.getParcelable(ARG_WEB_UI_CONFIG) as? WebUIConfig
            ?: throw IllegalStateException()
        // The factory is optional, and without it the launcher gets a null native ad controller.
        val nativeAdControllerFactory =
            arguments?.getParcelable(ARG_NATIVE_AD_CONTROLLER_FACTORY) as? NativeAdControllerFactory
        gamesPartnersKit = GamesPartnersKit.getInstance()
        val launcher = gamesPartnersKit.getGameLauncher(
            gameContainerBinding.webview,
            GameLauncherConfig(
                webUIConfig = webUIConfig,
                nativeAdController = nativeAdControllerFactory?.create(requireActivity()),
                onExternalUrlClicked = { uri ->
                    val intent = Intent()
                    intent.action = Intent.ACTION_VIEW
                    intent.data = uri
                    startActivity(intent)
                },
                onCatalogUrlClicked = {
                    getOnCloseButtonClickListener()?.onBackClicked()
                },
                { webViewState -> gameUiStateWrapper.applyState(webViewState) }
            ),
            screenHelper,
        )
        addWebViewBackNav(
            gameContainerBinding.webview,
            gamesPartnersKit.reporter,
            gameUiStateWrapper,
            NavigationSource.GAME,
            viewLifecycleOwner,
            getOnCloseButtonClickListener()
        )
        launcher.launch(appId)
        // The retry button relaunches with the same launcher and app id captured here.
        GameConnectionErrorBinding.bind(bind.gameConnectionError).gameRefreshButton.setOnClickListener {
            reload(launcher, appId)
        }

        // keep screen on while game is active
        activity?.window?.addFlags(FLAG_KEEP_SCREEN_ON)
    }

    private fun reload(launcher: GameLauncher, appId: Long) {
        launcher.launch(appId)
    }

    override fun onResume() {
        super.onResume()
        // The WebView is resumed and focused before the screen state saved in onPause is restored.
        gameContainerBinding.webview.onResume()
        gameContainerBinding.webview.requestFocus()
        gamesPartnersKit.reporter.reportScreenEvent("GameFragment", "onResume")
        screenHelper.restore(state)
    }

    override fun onPause() {
        gamesPartnersKit.reporter.reportScreenEvent("GameFragment", "onPause")
        gameContainerBinding.webview.clearFocus()
        gameContainerBinding.webview.onPause()
        // Saving into the shared Bundle here means onSaveInstanceState, which runs later, writes
        // out the latest state.
        screenHelper.save(state)
        super.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBundle(STATE_KEY, state)
        super.onSaveInstanceState(outState)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        // This runs after onViewCreated and before onResume, so the restore in onResume sees the
        // saved copy.
        state = savedInstanceState?.getBundle(STATE_KEY) ?: Bundle()
        super.onViewStateRestored(savedInstanceState)
    }

    override fun onStop() {
        screenHelper.reset()
        super.onStop()
    }

    override fun onDestroyView() {
        // The WebView is destroyed together with the view; the keep-screen-on flag set in
        // onViewCreated is cleared alongside it.
        gameContainerBinding.webview.destroy()
        // reset flag so screen could turn off
        activity?.window?.clearFlags(FLAG_KEEP_SCREEN_ON)
        super.onDestroyView()
    }

    /**
     * Prefers the activity's screen size. Without an activity it uses the root view's size, which
     * is 0x0 before layout.
     */
    private fun getScreenSize(): Size {
        return activity?.screenSize
            ?: Size(bind.root.width, bind.root.height)
    }

    private fun getOnCloseButtonClickListener(): OnCloseButtonClickListener? {
        // A parent fragment that implements the listener takes precedence over the activity.
        return parentFragment as? OnCloseButtonClickListener
            ?: activity as? OnCloseButtonClickListener
    }

    interface OnCloseButtonClickListener {
        /**
         * The Boolean result is ignored by the catalog callback in this fragment.
         */
        fun onBackClicked(): Boolean
    }

    companion object {

        private const val STATE_KEY = "STATE_KEY"

        private const val ARG_APP_ID = "ARG_APP_ID"
        private const val ARG_WEB_UI_CONFIG = "ARG_WEB_UI_CONFIG"
        private const val ARG_NATIVE_AD_CONTROLLER_FACTORY = "ARG_NATIVE_AD_CONTROLLER_FACTORY"

        /**
         * The defaults give an empty WebUIConfig and no ad factory, and the null factory is stored
         * so that it reads back as null.
         */
        fun newInstance(
            appId: Long,
            webUIConfig: WebUIConfig = WebUIConfig(),
            nativeAdControllerFactory: NativeAdControllerFactory? = null
        ): GameFragment =
            GameFragment().apply {
                arguments = Bundle().apply {
                    putLong(ARG_APP_ID, appId)
                    putParcelable(ARG_WEB_UI_CONFIG, webUIConfig)
                    putParcelable(ARG_NATIVE_AD_CONTROLLER_FACTORY, nativeAdControllerFactory)
                }
            }
    }
}
