/*
 * Callback contract through which a view receives the loaded event status filter items.
 */
package de.meldalio.sport.mvp.views;

import de.meldalio.sport.mvp.viewmodels.EventStatusFilterItemViewModel;

import java.util.List;

public interface IEventStatusFilterView {

    void eventStatusFilterItemsLoaded(List<EventStatusFilterItemViewModel> eventStatusFilterItems);
}
