/*
 * Abstract binding for the conference event item layout. It exposes twelve final view references,
 * one of which is the nested binding of an included canceled-badge layout, along with the
 * ScheduleConferenceViewModel. All the static bind and inflate overloads end in the
 * ViewDataBinding helpers with the layout R.layout.item_schedule_conferenceevent. Overloads that
 * take no component fill in DataBindingUtil's default. The concrete subclass maps the views,
 * passes them to the constructor and implements setVm.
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
import de.meldalio.sport.mvp.viewmodels.schedule.ScheduleConferenceViewModel;

public abstract class ItemScheduleConferenceeventBinding extends ViewDataBinding {
  @NonNull
  public final CanceledBadgeBinding scheduleCanceledBadge;

  @NonNull
  public final FrameLayout scheduleCanceledLabelContainer;

  @NonNull
  public final TextView scheduleEventTitle;

  @NonNull
  public final LinearLayout scheduleFlagsLayout;

  @NonNull
  public final ImageView scheduleLeagueLogo;

  @NonNull
  public final FrameLayout scheduleLiveLabelContainer;

  @NonNull
  public final LinearLayout scheduleMetadataContainer;

  @NonNull
  public final ImageView schedulePlayIcon;

  @NonNull
  public final ImageView scheduleSkyLogo;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View scheduleTimeBadge;

  @NonNull
  public final TextView scheduleTournament;

  @NonNull
  public final TextView scheduleTournamentStartTime;

  /**
   * Written only through the abstract setVm; getVm returns null before that.
   */
  @Bindable
  protected ScheduleConferenceViewModel mVm;

  public ItemScheduleConferenceeventBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CanceledBadgeBinding scheduleCanceledBadge,
      FrameLayout scheduleCanceledLabelContainer, TextView scheduleEventTitle,
      LinearLayout scheduleFlagsLayout, ImageView scheduleLeagueLogo,
      FrameLayout scheduleLiveLabelContainer, LinearLayout scheduleMetadataContainer,
      ImageView schedulePlayIcon, ImageView scheduleSkyLogo, View scheduleTimeBadge,
      TextView scheduleTournament, TextView scheduleTournamentStartTime) {
    // Each field is assigned once here from views that the subclass maps out of the layout, so the
    // references stay fixed for the lifetime of this binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.scheduleCanceledBadge = scheduleCanceledBadge;
    this.scheduleCanceledLabelContainer = scheduleCanceledLabelContainer;
    this.scheduleEventTitle = scheduleEventTitle;
    this.scheduleFlagsLayout = scheduleFlagsLayout;
    this.scheduleLeagueLogo = scheduleLeagueLogo;
    this.scheduleLiveLabelContainer = scheduleLiveLabelContainer;
    this.scheduleMetadataContainer = scheduleMetadataContainer;
    this.schedulePlayIcon = schedulePlayIcon;
    this.scheduleSkyLogo = scheduleSkyLogo;
    this.scheduleTimeBadge = scheduleTimeBadge;
    this.scheduleTournament = scheduleTournament;
    this.scheduleTournamentStartTime = scheduleTournamentStartTime;
  }

  public abstract void setVm(@Nullable ScheduleConferenceViewModel vm);

  @Nullable
  public ScheduleConferenceViewModel getVm() {
    return mVm;
  }

  public static ItemScheduleConferenceeventBinding bind(@NonNull View view) {
    // Supplies the default component and delegates to the overload below.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemScheduleConferenceeventBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for views inflated from item_schedule_conferenceevent, which is the
    // layout id given to the base helper.
    return (ItemScheduleConferenceeventBinding)bind(component, view, R.layout.item_schedule_conferenceevent);
  }

  @NonNull
  public static ItemScheduleConferenceeventBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes on to inflate with a null parent and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemScheduleConferenceeventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemScheduleConferenceeventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the returned root is unattached and has no layout params from a parent.
    return (ItemScheduleConferenceeventBinding)inflateInternal(inflater, R.layout.item_schedule_conferenceevent, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ItemScheduleConferenceeventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot go unchanged to inflateInternal; when attachToRoot is true the view is
    // added to root.
    return (ItemScheduleConferenceeventBinding)inflateInternal(inflater, R.layout.item_schedule_conferenceevent, root, attachToRoot, component);
  }
}
