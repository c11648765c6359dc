/*
 * Pairs a schedule row model with one of four display types, reported as the type's enum ordinal.
 */
package de.meldalio.sport.mvp.viewmodels;

public class ScheduleRowViewModel implements IBaseItemViewModel {
    IScheduleRowModel model;
    ScheduleRowItemViewType viewType;

    @Override
    public int getViewTypeOrdinal() {
        return viewType.ordinal();
    }

    public IScheduleRowModel getModel() {
        return model;
    }

    public ScheduleRowItemViewType getViewType() {
        return viewType;
    }

    public void setModel(IScheduleRowModel model) {
        this.model = model;
    }

    public void setViewType(ScheduleRowItemViewType viewType) {
        this.viewType = viewType;
    }

    /**
     * Ordinals run 0 to 3 in declaration order, so reordering constants changes reported values.
     */
    public enum ScheduleRowItemViewType implements BaseViewType {
        BET_PROMOTION,
        TEAM_SCHEDULE_ITEM,
        CONFERENCE_SCHEDULE_ITEM,
        SCHEDULE_SLOT
    }
}
