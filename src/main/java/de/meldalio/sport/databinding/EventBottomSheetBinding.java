/*
 * Holds one final reference to each named view of R.layout.event_bottom_sheet and provides static
 * factories that either inflate that layout or attach to a view already inflated from it. Every
 * inflate overload ends in ViewDataBinding.inflateInternal with the layout id, and every bind
 * overload ends in the base class's bind with the same id, so the object returned is the concrete
 * subclass that mapped the views. The constructor fills the fields once and they never change, so
 * callers may keep and read them for the life of the view tree.
 */
package de.meldalio.sport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.meldalio.sport.R;

/**
 * Binding for R.layout.event_bottom_sheet, the event page's bottom sheet. The root LinearLayout
 * (eventBottomSheet) carries the EventPageBottomSheetBehavior; the views below it hold the player and
 * the minimized bar.
 */
public abstract class EventBottomSheetBinding extends ViewDataBinding {
  @NonNull
  public final View emptyViewBelowPlayer;

  @NonNull
  public final LinearLayout eventBottomSheet;

  @NonNull
  public final ConstraintLayout eventBottomSheetConstraint;

  @NonNull
  public final ImageView minimizeClose;

  @NonNull
  public final FrameLayout minimizedContainer;

  @NonNull
  public final ImageView minimizedPlay;

  @NonNull
  public final RelativeLayout playLayout;

  @NonNull
  public final View touchViewOverVideo;

  @NonNull
  public final FrameLayout videoPlayerContainer;

  /**
   * Takes the views in alphabetical field order, not in their order in the layout. The subclass
   * must pass them in exactly this order. Several parameters share a type (two ImageViews, two
   * FrameLayouts, two plain Views), so swapping two of them would still compile but would bind the
   * wrong view.
   */
  public EventBottomSheetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View emptyViewBelowPlayer, LinearLayout eventBottomSheet,
      ConstraintLayout eventBottomSheetConstraint, ImageView minimizeClose,
      FrameLayout minimizedContainer, ImageView minimizedPlay, RelativeLayout playLayout,
      View touchViewOverVideo, FrameLayout videoPlayerContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyViewBelowPlayer = emptyViewBelowPlayer;
    this.eventBottomSheet = eventBottomSheet;
    this.eventBottomSheetConstraint = eventBottomSheetConstraint;
    this.minimizeClose = minimizeClose;
    this.minimizedContainer = minimizedContainer;
    this.minimizedPlay = minimizedPlay;
    this.playLayout = playLayout;
    this.touchViewOverVideo = touchViewOverVideo;
    this.videoPlayerContainer = videoPlayerContainer;
  }

  @NonNull
  public static EventBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // DataBindingUtil.getDefaultComponent() makes the binding use whatever component was installed
    // globally, which is null when none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static EventBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and attachToRoot false, the sheet is built detached, so the caller must add
    // binding.getRoot() to a container itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static EventBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<EventBottomSheetBinding>inflateInternal(inflater, R.layout.event_bottom_sheet, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static EventBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<EventBottomSheetBinding>inflateInternal(inflater, R.layout.event_bottom_sheet, null, false, component);
  }

  /**
   * The cast in the overload below assumes the view was inflated from R.layout.event_bottom_sheet.
   */
  public static EventBottomSheetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EventBottomSheetBinding bind(@NonNull View view, @Nullable Object component) {
    return (EventBottomSheetBinding)bind(component, view, R.layout.event_bottom_sheet);
  }
}
