package de.meldalio.sport.ui.listeners;

/**
 * Used for callbacks to trigger a load of additional search items for the same query.
 */
public interface ILoadNextSearchPageListener {

    /**
     * Takes no query, so the receiver must keep the current query itself.
     */
    public void loadNextPage();

    public void categoryScrolled();
}
