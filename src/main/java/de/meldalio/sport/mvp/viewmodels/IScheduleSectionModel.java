/*
 * Gives a schedule section's rows as a count plus indexed access.
 */
package de.meldalio.sport.mvp.viewmodels;

public interface IScheduleSectionModel {
    int getItemCount();

    IScheduleRowModel getScheduleRow(int index);
}
