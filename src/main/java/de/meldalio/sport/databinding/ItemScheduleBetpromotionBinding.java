/*
 * Gives the schedule's bet promotion layout a typed binding holding one ImageView,
 * bannerImageView, set once by the constructor from the view a subclass mapped. All inflate
 * overloads go through ViewDataBinding.inflateInternal and both bind overloads go through
 * ViewDataBinding.bind. Each uses R.layout.item_schedule_betpromotion and DataBindingUtil's
 * default component unless a component is passed.
 */
package de.meldalio.sport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.meldalio.sport.R;

/**
 * Binding for R.layout.item_schedule_betpromotion, the bet promotion header of the schedule.
 */
public abstract class ItemScheduleBetpromotionBinding extends ViewDataBinding {
  @NonNull
  public final ImageView bannerImageView;

  /**
   * The local field count is forwarded unchanged; it sizes the table of observed fields the base
   * class keeps for this binding.
   */
  public ItemScheduleBetpromotionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView bannerImageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bannerImageView = bannerImageView;
  }

  @NonNull
  public static ItemScheduleBetpromotionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemScheduleBetpromotionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemScheduleBetpromotionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemScheduleBetpromotionBinding>inflateInternal(inflater, R.layout.item_schedule_betpromotion, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemScheduleBetpromotionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the caller receives an unattached tree and must
    // add getRoot to a container itself.
    return ViewDataBinding.<ItemScheduleBetpromotionBinding>inflateInternal(inflater, R.layout.item_schedule_betpromotion, null, false, component);
  }

  /**
   * The cast in the overload below assumes the view was inflated from R.layout.item_schedule_betpromotion.
   */
  public static ItemScheduleBetpromotionBinding bind(@NonNull View view) {
    // Binds an already inflated view instead of inflating a new one; the view must come from
    // item_schedule_betpromotion for the cast below to hold.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemScheduleBetpromotionBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemScheduleBetpromotionBinding)bind(component, view, R.layout.item_schedule_betpromotion);
  }
}
