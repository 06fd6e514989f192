/*
 * Runs a catalog-to-game flow inside one fragment. On first view creation it puts a
 * CatalogFragment in the games container, and each onGameClicked adds a GameFragment over it on
 * the child back stack. The optional native ad controller factory lives in the arguments set by
 * newInstance and is read back whenever a game opens. onBackClicked pops the top child entry, and
 * resume and pause go to the shared reporter.
 */
package com.yandex.games.partners.sdk

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.yandex.games.partners.sdk.catalog.CatalogFragment
import com.yandex.games.partners.sdk.core.GamesPartnersKit
import com.yandex.games.partners.sdk.core.NativeAdControllerFactory
import com.yandex.games.partners.sdk.game.GameFragment

private const val ARG_NATIVE_AD_CONTROLLER_FACTORY = "ARG_NATIVE_AD_CONTROLLER_FACTORY"

class GamesFragment : Fragment(R.layout.games_fragment),
    CatalogFragment.OnGameClickedListener, GameFragment.OnCloseButtonClickListener {
    /**
     * Assigned in onViewCreated, which runs before onResume.
     */
    private lateinit var gamesPartnersKit: GamesPartnersKit

    /**
     * Read from the arguments on each access rather than cached; fragment arguments are restored
     * with the fragment, so the value survives recreation.
     */
    private val nativeAdControllerFactory: NativeAdControllerFactory?
        get() = arguments?.getParcelable<NativeAdControllerFactory>(
            ARG_NATIVE_AD_CONTROLLER_FACTORY
        )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The catalog is the base of the child stack, added without a back stack entry so
        // popBackStack never removes it; a restored fragment gets its children back from the state.
        if (savedInstanceState == null) childFragmentManager.beginTransaction()
            .add(R.id.games_container, CatalogFragment.newInstance())
            .commit()
        gamesPartnersKit = GamesPartnersKit.getInstance()
    }

    override fun onResume() {
        super.onResume()
        gamesPartnersKit.reporter.reportScreenEvent("GamesFragment", "onResume")
    }

    override fun onPause() {
        gamesPartnersKit.reporter.reportScreenEvent("GamesFragment", "onPause")
        super.onPause()
    }

    /**
     * Each click adds one back stack entry, so two clicks stack two games over the catalog and
     * need two pops to return to it.
     */
    override fun onGameClicked(appId: Long) {
        childFragmentManager.beginTransaction()
            .add(
                R.id.games_container,
                GameFragment.newInstance(appId, nativeAdControllerFactory = nativeAdControllerFactory)
            )
            .addToBackStack(null)
            .commit()
    }

    /**
     * Pops only the top entry: with one game open, only the catalog is left; with an empty back
     * stack nothing changes.
     */
    override fun onBackClicked(): Boolean {
        childFragmentManager.popBackStack()
        return false
    }

    companion object {
        fun newInstance(
            nativeAdControllerFactory: NativeAdControllerFactory? = null
        ): Fragment {
            val gamesFragment = GamesFragment()
            val args = Bundle()
            // A null factory is stored as null, and the getter then returns null.
            args.putParcelable(
                ARG_NATIVE_AD_CONTROLLER_FACTORY, nativeAdControllerFactory
            )
            gamesFragment.arguments = args
            return gamesFragment
        }
    }
}
