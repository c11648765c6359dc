package de.meldalio.sport.ui.listeners

import de.meldalio.sport.domain.action.IAction

/**
 * Animation callbacks of a top sub page.
 */
interface ITopSubPageAnimationListener {
    /**
     * Called when page should be finished.
     */
    fun closePage()

    /**
     * Notice that subpage is ready to fade in.
     */
    fun onFadeIn()

    /**
     * Notice that subpage is ready to fade out.
     *
     * @param action        action to perform after fade out
     * @param withAnimation is the fade out supposed to be animated
     */
    fun onFadeOut(action: IAction? = null, withAnimation: Boolean = true)

    /**
     * Notice that subpage is completely faded out.
     */
    fun onSubPageFadeOut()

    /**
     * Notice that subpage is completely faded in.
     */
    fun onSubPageFadeIn()
}
