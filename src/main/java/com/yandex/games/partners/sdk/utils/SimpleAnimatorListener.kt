/*
 * Lets an implementer override only the animator callbacks it needs, because each of the four has
 * an empty body here.
 */
package com.yandex.games.partners.sdk.utils

import android.animation.Animator

/**
 * An [Animator.AnimatorListener] whose callbacks do nothing unless overridden.
 */
internal interface SimpleAnimatorListener : Animator.AnimatorListener {
    override fun onAnimationStart(animator: Animator) {}
    override fun onAnimationEnd(animator: Animator) {}
    override fun onAnimationCancel(animator: Animator) {}
    override fun onAnimationRepeat(animator: Animator) {}
}
