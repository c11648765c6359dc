/*
 * Empty marker type for the model a schedule row holds.
 */
package de.meldalio.sport.mvp.viewmodels;

public interface IScheduleRowModel {}
