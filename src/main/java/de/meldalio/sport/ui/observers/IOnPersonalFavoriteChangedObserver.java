package de.meldalio.sport.ui.observers;

public interface IOnPersonalFavoriteChangedObserver {
    /**
     * Personalized favorite is changed for personalized user
     */
    void personalFavoriteChanged();
}
