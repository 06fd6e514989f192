/*
 * Hosts the games flow. onCreate reads an optional native ad controller factory from the intent
 * and, on first creation only, adds a GamesFragment carrying it to the layout's container.
 * getStartIntent builds the matching intent, and the shared GamesPartnersKit reporter records
 * resume and pause as screen events.
 */
package com.yandex.games.partners.sdk

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.yandex.games.partners.sdk.core.GamesPartnersKit
import com.yandex.games.partners.sdk.core.NativeAdControllerFactory
import com.yandex.games.partners.sdk.databinding.ActivityGamesBinding

private const val EXTRA_NATIVE_AD_CONTROLLER_FACTORY = "EXTRA_NATIVE_AD_CONTROLLER_FACTORY"

class GamesActivity : AppCompatActivity(R.layout.activity_games) {
    /**
     * Set in onCreate, which runs before onResume.
     */
    private lateinit var gamesPartnersKit: GamesPartnersKit

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityGamesBinding.inflate(layoutInflater)
        val contentView = binding.root
        setContentView(contentView)
        // Null when the extra or the whole extras bundle is absent; the fragment then gets no
        // factory.
        val nativeAdControllerFactory =
            intent.extras?.getParcelable<NativeAdControllerFactory>(EXTRA_NATIVE_AD_CONTROLLER_FACTORY)
        gamesPartnersKit = GamesPartnersKit.getInstance()
        // A recreated activity gets its fragment back from the saved state.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction()
            .add(
                contentView.id,
                GamesFragment.newInstance(nativeAdControllerFactory)
            )
            .commit()
    }

    override fun onResume() {
        super.onResume()
        gamesPartnersKit.reporter.reportScreenEvent("GamesActivity", "onResume")
    }

    override fun onPause() {
        gamesPartnersKit.reporter.reportScreenEvent("GamesActivity", "onPause")
        super.onPause()
    }

    companion object {
        fun getStartIntent(
            context: Context,
            nativeAdControllerFactory: NativeAdControllerFactory? = null
        ): Intent {
            val intent = Intent(context, GamesActivity::class.java)
            // A null factory is stored as null under the key and reads back as null in onCreate.
            intent.putExtra(EXTRA_NATIVE_AD_CONTROLLER_FACTORY, nativeAdControllerFactory)
            return intent
        }
    }
}
