package de.meldalio.sport.ui.fragments;

import kotlin.k0;

@k0(d1 = {"\u0000\u0010\n\u0002\u0018\u0002\n\u0002\u0010\u0000\n\u0002\u0018\u0002\n\u0002\b\u0002\bf\u0018\u00002\u00020\u0001J\b\u0010\u0003\u001a\u00020\u0002H&¨\u0006\u0004"}, d2 = {"Lde/meldalio/sport/ui/fragments/IScheduleCallback;", "", "Lkotlin/t2;", "showScheduleBottomDialog", "app_release"}, k = 1, mv = {1, 9, 0})
public interface IScheduleCallback {
    void showScheduleBottomDialog();
}
