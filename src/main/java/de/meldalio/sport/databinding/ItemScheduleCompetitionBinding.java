/*
 * Abstract binding for the competition item layout, holding its logo ImageView, its name TextView
 * and the ScheduleCompetitionViewModel. The static bind and inflate overloads all end in the
 * ViewDataBinding helpers with the layout R.layout.item_schedule_competition. Overloads without a
 * component supply DataBindingUtil's default one. Subclasses provide setVm, which stores the model
 * and triggers the actual view updates.
 */
package de.meldalio.sport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.meldalio.sport.R;
import de.meldalio.sport.mvp.viewmodels.schedule.ScheduleCompetitionViewModel;

public abstract class ItemScheduleCompetitionBinding extends ViewDataBinding {
  @NonNull
  public final ImageView scheduleCompetitionLogo;

  @NonNull
  public final TextView scheduleCompetitionName;

  /**
   * Written only through the abstract setVm; getVm returns null until a model has been set.
   */
  @Bindable
  protected ScheduleCompetitionViewModel mVm;

  public ItemScheduleCompetitionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView scheduleCompetitionLogo, TextView scheduleCompetitionName) {
    // _localFieldCount tells the base class how many observables this binding can watch; the
    // concrete class passes 4.
    super(_bindingComponent, _root, _localFieldCount);
    this.scheduleCompetitionLogo = scheduleCompetitionLogo;
    this.scheduleCompetitionName = scheduleCompetitionName;
  }

  public abstract void setVm(@Nullable ScheduleCompetitionViewModel vm);

  @Nullable
  public ScheduleCompetitionViewModel getVm() {
    return mVm;
  }

  public static ItemScheduleCompetitionBinding bind(@NonNull View view) {
    // Supplies the default component and goes through the overload below, which resolves the
    // binding for this layout id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemScheduleCompetitionBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast depends on the view having been inflated from item_schedule_competition, the layout
    // id passed to the base helper.
    return (ItemScheduleCompetitionBinding)bind(component, view, R.layout.item_schedule_competition);
  }

  @NonNull
  public static ItemScheduleCompetitionBinding inflate(@NonNull LayoutInflater inflater) {
    // Ends in inflateInternal with a null parent and attachToRoot false, so the new view is
    // returned unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemScheduleCompetitionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemScheduleCompetitionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the inflated root is not added to any ViewGroup and gets no layout params
    // from one.
    return (ItemScheduleCompetitionBinding)inflateInternal(inflater, R.layout.item_schedule_competition, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ItemScheduleCompetitionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot go unchanged to inflateInternal; when attachToRoot is true the
    // inflated view is added to root.
    return (ItemScheduleCompetitionBinding)inflateInternal(inflater, R.layout.item_schedule_competition, root, attachToRoot, component);
  }
}
