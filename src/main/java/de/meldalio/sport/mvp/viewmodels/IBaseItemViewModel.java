/*
 * Lets each item view model report its view type as an integer.
 */
package de.meldalio.sport.mvp.viewmodels;

public interface IBaseItemViewModel {
    int getViewTypeOrdinal();
}
