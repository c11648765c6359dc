/*
 * Ties R.layout.item_schedule_comingsoon to a binding type that exposes its single TextView. Every
 * inflate overload ends in ViewDataBinding.inflateInternal with this layout id, and every bind
 * overload ends in the library's bind with the same id. The shorter overloads only fill in
 * DataBindingUtil's default component, and the overload without a parent inflates detached. The
 * concrete subclass finds the view and passes it into the constructor, which stores it in the
 * final field.
 */
package de.meldalio.sport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.meldalio.sport.R;

/**
 * Binding for R.layout.item_schedule_comingsoon, with one TextView and no variables.
 */
public abstract class ItemScheduleComingsoonBinding extends ViewDataBinding {
  @NonNull
  public final TextView textView;

  /**
   * Receives the TextView already located in the inflated tree; the field is final, so it cannot
   * be replaced after construction.
   */
  public ItemScheduleComingsoonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textView = textView;
  }

  @NonNull
  public static ItemScheduleComingsoonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemScheduleComingsoonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemScheduleComingsoonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemScheduleComingsoonBinding>inflateInternal(inflater, R.layout.item_schedule_comingsoon, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemScheduleComingsoonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the returned root has no parent and the
    // caller must add it to a hierarchy.
    return ViewDataBinding.<ItemScheduleComingsoonBinding>inflateInternal(inflater, R.layout.item_schedule_comingsoon, null, false, component);
  }

  /**
   * The cast in the overload below assumes the view was inflated from R.layout.item_schedule_comingsoon.
   */
  public static ItemScheduleComingsoonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemScheduleComingsoonBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the library returning the binding class registered for this layout id.
    return (ItemScheduleComingsoonBinding)bind(component, view, R.layout.item_schedule_comingsoon);
  }
}
