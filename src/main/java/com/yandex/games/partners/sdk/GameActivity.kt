/*
 * Hosts a single game screen. onCreate reads the app id, web UI config and optional native ad
 * controller factory from the intent extras, and on first creation adds a GameFragment built from
 * them to the layout's container. Callers build that intent through getStartIntent, either from
 * explicit values or by parsing a game URL, which gives null when the URL does not match. Resume
 * and pause are reported as screen events through the shared GamesPartnersKit instance, and the
 * onBackClicked close callback finishes the activity.
 */
package com.yandex.games.partners.sdk

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentContainerView
import com.yandex.games.partners.sdk.core.GamesPartnersKit
import com.yandex.games.partners.sdk.core.NativeAdControllerFactory
import com.yandex.games.partners.sdk.core.WebUIConfig
import com.yandex.games.partners.sdk.databinding.ActivityGamesBinding
import com.yandex.games.partners.sdk.game.GameFragment
import com.yandex.games.partners.sdk.utils.YandexGameUrlParseResult
import com.yandex.games.partners.sdk.utils.parseYandexGamesUrlParams

private const val EXTRA_APP_ID = "EXTRA_APP_ID"
private const val EXTRA_WEB_UI_CONFIG = "EXTRA_WEB_UI_CONFIG"
/**
 * Same string value as the key in GamesActivity, but each constant is private to its own file.
 */
private const val EXTRA_NATIVE_AD_CONTROLLER_FACTORY = "EXTRA_NATIVE_AD_CONTROLLER_FACTORY"

class GameActivity : AppCompatActivity(R.layout.activity_games), GameFragment.OnCloseButtonClickListener {
    /**
     * Assigned in onCreate only when an app id is found; onResume and onPause rely on it being set
     * by then.
     */
    private lateinit var gamesPartnersKit: GamesPartnersKit

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityGamesBinding.inflate(layoutInflater)
        val contentView: FragmentContainerView = binding.root
        setContentView(contentView)
        // Bundle.getLong returns 0 for a missing key, so appId is null only when the intent
        // carries no extras at all; an intent without EXTRA_APP_ID yields 0, not null.
        val appId = intent.extras?.getLong(EXTRA_APP_ID)
        // A missing config fails creation; both getStartIntent overloads always put one,
        // defaulting to WebUIConfig().
        val webUIConfig = intent.extras?.getParcelable<WebUIConfig>(EXTRA_WEB_UI_CONFIG)
            ?: throw IllegalStateException()
        // May be null, and the URL-based getStartIntent always passes null here.
        val nativeAdControllerFactory =
            intent.extras?.getParcelable<NativeAdControllerFactory>(EXTRA_NATIVE_AD_CONTROLLER_FACTORY)
        if (appId != null) {
            gamesPartnersKit = GamesPartnersKit.getInstance()
            // A recreated activity gets its game fragment back from the saved state.
            if (savedInstanceState == null) supportFragmentManager.beginTransaction()
                .add(
                    contentView.id,
                    GameFragment.newInstance(appId, webUIConfig, nativeAdControllerFactory)
                )
                .commit()
        } else {
            // Reached only when the intent has no extras bundle.
            throw IllegalStateException()
        }
    }

    override fun onResume() {
        super.onResume()
        gamesPartnersKit.reporter.reportScreenEvent("GameActivity", "onResume")
    }

    override fun onPause() {
        gamesPartnersKit.reporter.reportScreenEvent("GameActivity", "onPause")
        super.onPause()
    }

    /**
     * The activity holds only this one game fragment, so closing it closes the whole screen.
     */
    override fun onBackClicked(): Boolean {
        finish()
        return true
    }

    companion object {
        fun getStartIntent(
            context: Context,
            username: String,
            clid: String,
            appId: Long,
            webUIConfig: WebUIConfig = WebUIConfig(),
            nativeAdControllerFactory: NativeAdControllerFactory? = null
        ): Intent {
            val intent = Intent(context, GameActivity::class.java)
            intent.putExtra(EXTRA_APP_ID, appId)
            intent.putExtra(EXTRA_WEB_UI_CONFIG, webUIConfig)
            intent.putExtra(EXTRA_NATIVE_AD_CONTROLLER_FACTORY, nativeAdControllerFactory)
            return intent
        }

        fun getStartIntent(
            context: Context,
            url: String,
            defaultUsername: String = "",
            defaultClid: String = ""
        ): Intent? {
            val params = url.parseYandexGamesUrlParams(defaultUsername, defaultClid)
            // The when is exhaustive over the two parse results, so a new result type would need a
            // branch here.
            return when (params) {
                is YandexGameUrlParseResult.YandexGameUrlParams ->
                    getStartIntent(
                        context, params.username, params.clid,
                        params.appId, params.webUIConfig, null
                    )
                is YandexGameUrlParseResult.NoMatch -> null
            }
        }
    }
}
