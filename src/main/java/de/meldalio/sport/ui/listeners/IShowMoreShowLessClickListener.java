/*
 * Declares separate no-argument callbacks for show-more and show-less actions.
 */
package de.meldalio.sport.ui.listeners;

public interface IShowMoreShowLessClickListener {

    public void onShowMore();

    public void onShowLess();
}
