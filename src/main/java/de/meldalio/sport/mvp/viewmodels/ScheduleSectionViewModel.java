/*
 * Pairs a schedule section model with one of three display types, reported as its enum ordinal.
 */
package de.meldalio.sport.mvp.viewmodels;

public class ScheduleSectionViewModel implements IBaseItemViewModel {
    IScheduleSectionModel model;
    ScheduleSectionItemViewType viewType;

    @Override
    public int getViewTypeOrdinal() {
        return viewType.ordinal();
    }

    public IScheduleSectionModel getModel() {
        return model;
    }

    public ScheduleSectionItemViewType getViewType() {
        return viewType;
    }

    public void setModel(IScheduleSectionModel model) {
        this.model = model;
    }

    public void setViewType(ScheduleSectionItemViewType viewType) {
        this.viewType = viewType;
    }

    /**
     * BET_PROMOTION is ordinal 0 here and in the row enum, so ordinals alone don't tell the two
     * apart.
     */
    public enum ScheduleSectionItemViewType implements BaseViewType {
        BET_PROMOTION,
        SCHEDULE_DAY,
        FUTURE_SCHEDULE_COMING_SOON
    }
}
