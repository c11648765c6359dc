/*
 * Callback contract through which a view receives the loaded competition items.
 */
package de.meldalio.sport.mvp.views;

import de.meldalio.sport.mvp.viewmodels.CompetitionItemViewModel;

import java.util.List;

public interface IPackageSelectionView {

    void competitionsLoaded(List<CompetitionItemViewModel> competitions);

}
