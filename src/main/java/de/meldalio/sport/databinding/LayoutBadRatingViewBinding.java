/*
 * Ties R.layout.layout_bad_rating_view to a binding type with no view fields and no variables. The
 * inflate overloads converge on ViewDataBinding.inflateInternal with this layout id, and the bind
 * overloads converge on the library's bind with the same id. The shorter overloads supply
 * DataBindingUtil's default component. The constructor forwards its arguments to ViewDataBinding
 * without storing anything itself.
 */
package de.meldalio.sport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.meldalio.sport.R;

/**
 * Binding for R.layout.layout_bad_rating_view, with no view fields and no variables.
 */
public abstract class LayoutBadRatingViewBinding extends ViewDataBinding {
  public LayoutBadRatingViewBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static LayoutBadRatingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards the parent and attach flag as given; attaching happens only when attachToRoot is
    // true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutBadRatingViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutBadRatingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutBadRatingViewBinding>inflateInternal(inflater, R.layout.layout_bad_rating_view, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static LayoutBadRatingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent and no attaching, so the caller receives a detached root.
    return ViewDataBinding.<LayoutBadRatingViewBinding>inflateInternal(inflater, R.layout.layout_bad_rating_view, null, false, component);
  }

  /**
   * The cast in the overload below assumes the view was inflated from R.layout.layout_bad_rating_view.
   */
  public static LayoutBadRatingViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutBadRatingViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the library maps this layout id to the bad-rating binding class.
    return (LayoutBadRatingViewBinding)bind(component, view, R.layout.layout_bad_rating_view);
  }
}
