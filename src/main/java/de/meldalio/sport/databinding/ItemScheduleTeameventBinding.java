/*
 * Declares the typed handle for the item_schedule_teamevent row layout: fifteen public view
 * references filled once by the constructor, plus a ScheduleTeamViewModel slot that only a
 * subclass can fill, through setVm. The static inflate overloads create the row through
 * ViewDataBinding.inflateInternal, and the bind overloads wrap a view that is already inflated.
 * Each overload without a component argument forwards to its counterpart with
 * DataBindingUtil.getDefaultComponent(). Callers first inflate or bind and then set the view
 * model; until then getVm returns null.
 */
package de.meldalio.sport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.meldalio.sport.R;
import de.meldalio.sport.mvp.viewmodels.schedule.ScheduleTeamViewModel;

public abstract class ItemScheduleTeameventBinding extends ViewDataBinding {
  @NonNull
  public final ImageView scheduleAwayTeamLogo;

  @NonNull
  public final TextView scheduleAwayTeamName;

  /**
   * This is a nested binding for the included badge layout rather than a plain view, so the
   * badge's own views and state are reached through it.
   */
  @NonNull
  public final CanceledBadgeBinding scheduleCanceledBadge;

  @NonNull
  public final FrameLayout scheduleCanceledLabelContainer;

  @NonNull
  public final ImageView scheduleHomeTeamLogo;

  @NonNull
  public final TextView scheduleHomeTeamName;

  @NonNull
  public final ImageView scheduleInConferenceIcon;

  @NonNull
  public final FrameLayout scheduleLiveLabelContainer;

  @NonNull
  public final LinearLayout scheduleMetadataContainer;

  @NonNull
  public final ImageView schedulePlayIcon;

  @NonNull
  public final TextView scheduleScore;

  @NonNull
  public final TextView scheduleState;

  /**
   * Typed only as View, so anything beyond the View methods needs a cast by the caller.
   */
  @NonNull
  public final View scheduleTimeBadge;

  @NonNull
  public final TextView scheduleTournament;

  @NonNull
  public final TextView scheduleTournamentStartTime;

  @Bindable
  protected ScheduleTeamViewModel mVm;

  /**
   * The view arguments must arrive in exactly this order, because the subclass casts each one from
   * a fixed slot of its mapped view array; _localFieldCount is how many observables the subclass
   * can track.
   */
  public ItemScheduleTeameventBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView scheduleAwayTeamLogo, TextView scheduleAwayTeamName,
      CanceledBadgeBinding scheduleCanceledBadge, FrameLayout scheduleCanceledLabelContainer,
      ImageView scheduleHomeTeamLogo, TextView scheduleHomeTeamName,
      ImageView scheduleInConferenceIcon, FrameLayout scheduleLiveLabelContainer,
      LinearLayout scheduleMetadataContainer, ImageView schedulePlayIcon, TextView scheduleScore,
      TextView scheduleState, View scheduleTimeBadge, TextView scheduleTournament,
      TextView scheduleTournamentStartTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.scheduleAwayTeamLogo = scheduleAwayTeamLogo;
    this.scheduleAwayTeamName = scheduleAwayTeamName;
    this.scheduleCanceledBadge = scheduleCanceledBadge;
    this.scheduleCanceledLabelContainer = scheduleCanceledLabelContainer;
    this.scheduleHomeTeamLogo = scheduleHomeTeamLogo;
    this.scheduleHomeTeamName = scheduleHomeTeamName;
    this.scheduleInConferenceIcon = scheduleInConferenceIcon;
    this.scheduleLiveLabelContainer = scheduleLiveLabelContainer;
    this.scheduleMetadataContainer = scheduleMetadataContainer;
    this.schedulePlayIcon = schedulePlayIcon;
    this.scheduleScore = scheduleScore;
    this.scheduleState = scheduleState;
    this.scheduleTimeBadge = scheduleTimeBadge;
    this.scheduleTournament = scheduleTournament;
    this.scheduleTournamentStartTime = scheduleTournamentStartTime;
  }

  /**
   * Left abstract because setting the model must also mark the bindings dirty and schedule a
   * rebind, which only the subclass knows how to do.
   */
  public abstract void setVm(@Nullable ScheduleTeamViewModel vm);

  @Nullable
  public ScheduleTeamViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ItemScheduleTeameventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemScheduleTeameventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemScheduleTeameventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false and a non-null root, the row gets layout parameters from the parent
    // without being added to it, which is the usual pattern inside list adapters.
    return ViewDataBinding.<ItemScheduleTeameventBinding>inflateInternal(inflater, R.layout.item_schedule_teamevent, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemScheduleTeameventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false, so the row comes back detached and without parent layout
    // parameters.
    return ViewDataBinding.<ItemScheduleTeameventBinding>inflateInternal(inflater, R.layout.item_schedule_teamevent, null, false, component);
  }

  public static ItemScheduleTeameventBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemScheduleTeameventBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from item_schedule_teamevent, the layout id
    // handed to the lookup.
    return (ItemScheduleTeameventBinding)bind(component, view, R.layout.item_schedule_teamevent);
  }
}
