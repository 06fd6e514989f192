/*
 * Generates two JavaScript snippets that have the given secret written into them. One installs
 * promise-returning screen functions on window.yandex.app and window.screen.orientation, and the
 * other installs ad functions on window.yandex.ads. Each function reports a "js api call" event
 * through APPMETRICA_KIT with a JSON object of its arguments, then forwards the call with the
 * secret to SCREEN_KIT or ADVERT_KIT. Screen calls settle as soon as the native call returns. An
 * ad call instead stores its resolve and reject functions on window.yandex.ads and stays pending
 * until native code evaluates one of them by name. It then reports a resolved or rejected event.
 */
package com.yandex.games.partners.sdk.ads

import org.intellij.lang.annotations.Language

/**
 * Builds the screen snippet, with secret inserted into every native call and event report as a
 * double-quoted JS string literal, and trimIndent removing the common leading whitespace of the
 * raw string.
 */
@Language("js")
@Suppress("NOT_DOCUMENTED")
internal fun getAppKitJs(secret: String): String {
    // window.yandex is kept if it already exists, so the ads snippet's namespace survives, but
    // window.yandex.app is replaced by a fresh object. Each function runs SCREEN_KIT inside the
    // Promise executor and then resolves, so a native exception thrown there becomes a rejection.
    // requestFullscreen, onfullscreenchange and orientation.lock resolve with their own argument,
    // exitFullscreen resolves with undefined, and isFullscreen resolves with whatever
    // SCREEN_KIT.isFullScreen returns. For example, lock("landscape") reports
    // {"method":"orientation.lock","value":"landscape"}, calls changeScreenOrientation(secret,
    // "landscape") and resolves "landscape".
    return """
    window.yandex = window.yandex || {}
    window.yandex.app = {}

    window.yandex.app.requestFullscreen = null
    window.yandex.app.exitFullscreen = null
    window.yandex.app.isFullscreen = null
    window.yandex.app.onfullscreenchange = null
    window.screen.orientation.lock = null

    window.yandex.app.requestFullscreen = (value) => {
        let params = {
            "method": "requestFullscreen",
            "value": value,
        }
        APPMETRICA_KIT.reportEvent("$secret", "$JS_API_CALL", JSON.stringify(params))
        return new Promise((resolve, reject) => {
            SCREEN_KIT.requestFullScreen("$secret")
            resolve(value)
        })
    }

    window.yandex.app.exitFullscreen = () => {
        APPMETRICA_KIT.reportEvent("$secret", "$JS_API_CALL", JSON.stringify({ "method": "exitFullscreen" }))
        return new Promise((resolve, reject) => {
            SCREEN_KIT.exitFullScreen("$secret")
            resolve()
        })
    }

    window.yandex.app.isFullscreen = () => {
        APPMETRICA_KIT.reportEvent("$secret", "$JS_API_CALL", JSON.stringify({ "method": "isFullscreen" }))
        return new Promise((resolve, reject) => {
            resolve(SCREEN_KIT.isFullScreen("$secret"))
        })
    }

    window.yandex.app.onfullscreenchange = (event) => {
        let params = {
            "method": "onfullscreenchange",
            "event": event,
        }
        APPMETRICA_KIT.reportEvent("$secret", "$JS_API_CALL", JSON.stringify(params))
        return new Promise((resolve, reject) => {
            SCREEN_KIT.onFullScreenChange("$secret")
            resolve(event)
        })
    }

    window.screen.orientation.lock = (value) => {
        let params = {
            "method": "orientation.lock",
            "value": value,
        }
        APPMETRICA_KIT.reportEvent("$secret", "$JS_API_CALL", JSON.stringify(params))
        return new Promise((resolve, reject) => {
            SCREEN_KIT.changeScreenOrientation("$secret", value)
            resolve(value)
        })
    }
""".trimIndent()
}

/**
 * Builds the ads snippet. Each ad method has exactly one resolve slot and one reject slot on
 * window.yandex.ads. If a method is called again before native code answers, the new promise's
 * functions overwrite the slots, and only that latest promise can then be settled from native
 * code.
 */
@Language("js")
@Suppress("NOT_DOCUMENTED")
internal fun getAdvertKitJs(secret: String): String {
    // Every wrapper follows the same order. It builds params, reports "js api call", and stores
    // resolve and reject before calling ADVERT_KIT, so a native reply arriving at any later moment
    // finds them in place. On fulfilment the result passes through unchanged; native replies such
    // as showStickyBannerResolve() give undefined, while stickyBannerIsShowingResolve(true) gives
    // true. On rejection, params.error is added to the rejected event, and the caller receives new
    // DOMException(error), so a reject("No fill") surfaces as a DOMException with message "No
    // fill". For showStickyBanner, size is sent as a string or null: 50 becomes "50", while
    // undefined and null become null, because undefined == null holds.
    return """
    window.yandex = window.yandex || {}
    window.yandex.ads = {}

    window.yandex.ads.preloadFullscreenAdvResolve = null
    window.yandex.ads.preloadFullscreenAdvReject = null
    window.yandex.ads.showFullscreenAdvResolve = null
    window.yandex.ads.showFullscreenAdvReject = null
    window.yandex.ads.preloadRewardedVideoResolve = null
    window.yandex.ads.preloadRewardedVideoReject = null
    window.yandex.ads.showRewardedVideoResolve = null
    window.yandex.ads.showRewardedVideoReject = null
    window.yandex.ads.showStickyBannerResolve = null
    window.yandex.ads.showStickyBannerReject = null
    window.yandex.ads.hideStickyBannerResolve = null
    window.yandex.ads.hideStickyBannerReject = null
    window.yandex.ads.refreshStickyBannerResolve = null
    window.yandex.ads.refreshStickyBannerReject = null
    window.yandex.ads.stickyBannerIsShowingResolve = null
    window.yandex.ads.stickyBannerIsShowingReject = null

    window.yandex.ads.preloadFullscreenAdv = (adBlockId, library) => {
        let params = {
            "method": "preloadFullscreenAdv",
            "adBlockId": adBlockId,
            "library": library,
        }
        APPMETRICA_KIT.reportEvent("$secret", "$JS_API_CALL", JSON.stringify(params))
        return new Promise((resolve, reject) => {
            window.yandex.ads.preloadFullscreenAdvResolve = resolve
            window.yandex.ads.preloadFullscreenAdvReject = reject
            console.log("preloadFullscreenAdv promise pending")
            ADVERT_KIT.preloadFullscreenAdv("$secret", adBlockId, library)
        }).then(
            result => {
                APPMETRICA_KIT.reportEvent("$secret", "$JS_API_PROMISE_RESOLVED", JSON.stringify(params))
                console.log("preloadFullscreenAdv promise fulfilled")
                return result
            },
            error => {
                params.error = error
                APPMETRICA_KIT.reportEvent("$secret", "$JS_API_PROMISE_REJECTED", JSON.stringify(params))
                console.log("preloadFullscreenAdv promise rejected: " + error)
                throw new DOMException(error)
            }
        )
    }

    window.yandex.ads.showFullscreenAdv = (adBlockId, library, revenueData) => {
        let params = {
            "method": "showFullscreenAdv",
            "adBlockId": adBlockId,
            "library": library,
            "revenueData": JSON.stringify(revenueData),
        }
        APPMETRICA_KIT.reportEvent("$secret", "$JS_API_CALL", JSON.stringify(params))
        return new Promise((resolve, reject) => {
            window.yandex.ads.showFullscreenAdvResolve = resolve
            window.yandex.ads.showFullscreenAdvReject = reject
            console.log("showFullscreenAdv promise pending")
            ADVERT_KIT.showFullscreenAdv("$secret", adBlockId, library, JSON.stringify(revenueData))
        }).then(
            result => {
                APPMETRICA_KIT.reportEvent("$secret", "$JS_API_PROMISE_RESOLVED", JSON.stringify(params))
                console.log("showFullscreenAdv promise fulfilled")
                return result
            },
            error => {
                params.error = error
                APPMETRICA_KIT.reportEvent("$secret", "$JS_API_PROMISE_REJECTED", JSON.stringify(params))
                console.log("showFullscreenAdv promise rejected: " + error)
                throw new DOMException(error)
            }
        )
    }

    window.yandex.ads.preloadRewardedVideo = (adBlockId, library) => {
        let params = {
            "method": "preloadRewardedVideo",
            "adBlockId": adBlockId,
            "library": library,
        }
        APPMETRICA_KIT.reportEvent("$secret", "$JS_API_CALL", JSON.stringify(params))
        return new Promise((resolve, reject) => {
            window.yandex.ads.preloadRewardedVideoResolve = resolve
            window.yandex.ads.preloadRewardedVideoReject = reject
            console.log("preloadRewardedVideo promise pending");
            ADVERT_KIT.preloadRewardedVideo("$secret", adBlockId, library)
        }).then(
            result => {
                APPMETRICA_KIT.reportEvent("$secret", "$JS_API_PROMISE_RESOLVED", JSON.stringify(params))
                console.log("preloadRewardedVideo promise fulfilled")
                return result
            },
            error => {
                params.error = error
                APPMETRICA_KIT.reportEvent("$secret", "$JS_API_PROMISE_REJECTED", JSON.stringify(params))
                console.log("preloadRewardedVideo promise rejected: " + error)
                throw new DOMException(error)
            }
        )
    }

    window.yandex.ads.showRewardedVideo = (adBlockId, library, revenueData) => {
        let params = {
            "method": "showRewardedVideo",
            "adBlockId": adBlockId,
            "library": library,
            "revenueData": JSON.stringify(revenueData),
        }
        APPMETRICA_KIT.reportEvent("$secret", "$JS_API_CALL", JSON.stringify(params))
        return new Promise((resolve, reject) => {
            window.yandex.ads.showRewardedVideoResolve = resolve
            window.yandex.ads.showRewardedVideoReject = reject
            console.log("showRewardedVideo promise pending");
            ADVERT_KIT.showRewardedVideo("$secret", adBlockId, library, JSON.stringify(revenueData))
        }).then(
            result => {
                APPMETRICA_KIT.reportEvent("$secret", "$JS_API_PROMISE_RESOLVED", JSON.stringify(params))
                console.log("showRewardedVideo promise fulfilled");
                return result
            },
            error => {
                params.error = error
                APPMETRICA_KIT.reportEvent("$secret", "$JS_API_PROMISE_REJECTED", JSON.stringify(params))
                console.log("showRewardedVideo promise rejected: " + error)
                throw new DOMException(error)
            }
        )
    }

    window.yandex.ads.showStickyBanner = (adBlockId, library, position, orientation, size, revenueData) => {
        let params = {
            "method": "showStickyBanner",
            "adBlockId": adBlockId,
            "library": library,
            "position": position,
            "orientation": orientation,
            "size": size,
            "revenueData": JSON.stringify(revenueData),
        }
        APPMETRICA_KIT.reportEvent("$secret", "$JS_API_CALL", JSON.stringify(params))
        return new Promise((resolve, reject) => {
            window.yandex.ads.showStickyBannerResolve = resolve
            window.yandex.ads.showStickyBannerReject = reject
            console.log("showStickyBanner promise pending")
            ADVERT_KIT.showStickyBanner("$secret", adBlockId, library, position, orientation,
                size == null ? null : String(size), JSON.stringify(revenueData))
        }).then(
            result => {
                APPMETRICA_KIT.reportEvent("$secret", "$JS_API_PROMISE_RESOLVED", JSON.stringify(params))
                console.log("showStickyBanner promise fulfilled")
                return result
            },
            error => {
                params.error = error
                APPMETRICA_KIT.reportEvent("$secret", "$JS_API_PROMISE_REJECTED", JSON.stringify(params))
                console.log("showStickyBanner promise rejected: " + error)
                throw new DOMException(error)
            }
        )
    }

    window.yandex.ads.hideStickyBanner = () => {
        let params = {
            "method": "hideStickyBanner",
        }
        APPMETRICA_KIT.reportEvent("$secret", "$JS_API_CALL", JSON.stringify(params))
        return new Promise((resolve, reject) => {
            window.yandex.ads.hideStickyBannerResolve = resolve
            window.yandex.ads.hideStickyBannerReject = reject
            console.log("hideStickyBanner promise pending")
            ADVERT_KIT.hideStickyBanner("$secret")
        }).then(
            result => {
                APPMETRICA_KIT.reportEvent("$secret", "$JS_API_PROMISE_RESOLVED", JSON.stringify(params))
                console.log("hideStickyBanner promise fulfilled")
                return result
            },
            error => {
                params.error = error
                APPMETRICA_KIT.reportEvent("$secret", "$JS_API_PROMISE_REJECTED", JSON.stringify(params))
                console.log("hideStickyBanner promise rejected: " + error)
                throw new DOMException(error)
            }
        )
    }

    window.yandex.ads.refreshStickyBanner = () => {
        let params = {
            "method": "refreshStickyBanner",
        }
        APPMETRICA_KIT.reportEvent("$secret", "$JS_API_CALL", JSON.stringify(params))
        return new Promise((resolve, reject) => {
            window.yandex.ads.refreshStickyBannerResolve = resolve
            window.yandex.ads.refreshStickyBannerReject = reject
            console.log("refreshStickyBanner promise pending")
            ADVERT_KIT.refreshStickyBanner("$secret")
        }).then(
            result => {
                APPMETRICA_KIT.reportEvent("$secret", "$JS_API_PROMISE_RESOLVED", JSON.stringify(params))
                console.log("refreshStickyBanner promise fulfilled")
                return result
            },
            error => {
                params.error = error
                APPMETRICA_KIT.reportEvent("$secret", "$JS_API_PROMISE_REJECTED", JSON.stringify(params))
                console.log("refreshStickyBanner promise rejected: " + error)
                throw new DOMException(error)
            }
        )
    }

    window.yandex.ads.stickyBannerIsShowing = (orientation) => {
        let params = {
            "method": "stickyBannerIsShowing",
            "orientation": orientation,
        }
        APPMETRICA_KIT.reportEvent("$secret", "$JS_API_CALL", JSON.stringify(params))
        return new Promise((resolve, reject) => {
            window.yandex.ads.stickyBannerIsShowingResolve = resolve
            window.yandex.ads.stickyBannerIsShowingReject = reject
            console.log("stickyBannerIsShowing promise pending")
            ADVERT_KIT.stickyBannerIsShowing("$secret", orientation)
        }).then(
            result => {
                APPMETRICA_KIT.reportEvent("$secret", "$JS_API_PROMISE_RESOLVED", JSON.stringify(params))
                console.log("stickyBannerIsShowing promise fulfilled")
                return result
            },
            error => {
                params.error = error
                APPMETRICA_KIT.reportEvent("$secret", "$JS_API_PROMISE_REJECTED", JSON.stringify(params))
                console.log("stickyBannerIsShowing promise rejected: " + error)
                throw new DOMException(error)
            }
        )
    }
""".trimIndent()
}

/**
 * Event name reported once for every wrapper invocation in both snippets, before any native call.
 * It is written inside a double-quoted JS literal, so the value must not contain a double quote.
 */
private const val JS_API_CALL = "js api call"
/**
 * Event name reported only from the fulfilment handler of the ad wrappers, carrying the same
 * params object as the call event.
 */
private const val JS_API_PROMISE_RESOLVED = "js api promise resolved"
/**
 * Event name reported from the rejection handler of the ad wrappers, with params extended by an
 * error field holding the native rejection value.
 */
private const val JS_API_PROMISE_REJECTED = "js api promise rejected"
