/*
 * Exposes typed references to the schedule fragment's views, a MotionLayout, a TextView, a
 * RecyclerView, two ComposeViews and a SwipeRefreshLayout, and static methods that inflate
 * fragment_schedule or bind to a view inflated from it. It declares no bindable variable, so it
 * only offers direct access to views found by id. The overloads without a component fill in
 * DataBindingUtil's default one and delegate. Two classes in this package extend it with the same
 * slot mapping.
 */
package de.meldalio.sport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import de.meldalio.sport.R;

public abstract class FragmentScheduleBinding extends ViewDataBinding {
  @NonNull
  public final MotionLayout motionLayout;

  @NonNull
  public final TextView noScheduleAvailable;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ComposeView scheduleCompetitionList;

  @NonNull
  public final ComposeView scheduleNavigation;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Both implementations pass 0 for _localFieldCount, since this layout observes nothing.
   */
  public FragmentScheduleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MotionLayout motionLayout, TextView noScheduleAvailable, RecyclerView recyclerView,
      ComposeView scheduleCompetitionList, ComposeView scheduleNavigation,
      SwipeRefreshLayout swipeRefreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.motionLayout = motionLayout;
    this.noScheduleAvailable = noScheduleAvailable;
    this.recyclerView = recyclerView;
    this.scheduleCompetitionList = scheduleCompetitionList;
    this.scheduleNavigation = scheduleNavigation;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @NonNull
  public static FragmentScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component and delegates to the four-argument inflate.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The concrete class returned is the one the data binding mapper associates with the inflated
    // root for fragment_schedule.
    return ViewDataBinding.<FragmentScheduleBinding>inflateInternal(inflater, R.layout.fragment_schedule, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the returned root is unattached and gets no parent layout parameters.
    return ViewDataBinding.<FragmentScheduleBinding>inflateInternal(inflater, R.layout.fragment_schedule, null, false, component);
  }

  public static FragmentScheduleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentScheduleBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts whatever binding ViewDataBinding returns for the view under the fragment_schedule
    // layout id.
    return (FragmentScheduleBinding)bind(component, view, R.layout.fragment_schedule);
  }
}
