/*
 * Pairs a competition model with one of three display types for an item, and exposes that type as
 * its enum ordinal.
 */
package de.meldalio.sport.mvp.viewmodels;

public class CompetitionItemViewModel implements IBaseItemViewModel {
    ICompetitionModel model;
    PackageGroupItemViewType viewType;

    @Override
    public int getViewTypeOrdinal() {
        return viewType.ordinal();
    }

    public ICompetitionModel getModel() {
        return model;
    }

    public PackageGroupItemViewType getViewType() {
        return viewType;
    }

    public void setModel(ICompetitionModel model) {
        this.model = model;
    }

    public void setViewType(PackageGroupItemViewType viewType) {
        this.viewType = viewType;
    }

    public enum PackageGroupItemViewType implements BaseViewType {
        ALLSPORTS,
        REGULAR,
        TEXT_BLOCK
    }
}
