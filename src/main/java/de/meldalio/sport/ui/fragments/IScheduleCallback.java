package de.meldalio.sport.ui.fragments;

public interface IScheduleCallback {
    void showScheduleBottomDialog();
}
