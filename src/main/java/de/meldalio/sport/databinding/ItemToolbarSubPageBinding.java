/*
 * Ties R.layout.item_toolbar_sub_page to a binding type with no view fields, leaving only the root
 * that ViewDataBinding holds. Each inflate overload ends in ViewDataBinding.inflateInternal with
 * this layout id, and each bind overload ends in the library's bind with the same id. The
 * non-deprecated overloads differ only in supplying DataBindingUtil's default component. The
 * constructor passes everything to the superclass unchanged.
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
 * Binding for R.layout.item_toolbar_sub_page, with no view fields and no variables.
 */
public abstract class ItemToolbarSubPageBinding extends ViewDataBinding {
  public ItemToolbarSubPageBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemToolbarSubPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The parent, when given, supplies layout parameters even if attachToRoot is false.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemToolbarSubPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemToolbarSubPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemToolbarSubPageBinding>inflateInternal(inflater, R.layout.item_toolbar_sub_page, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemToolbarSubPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns a root that is not attached anywhere.
    return ViewDataBinding.<ItemToolbarSubPageBinding>inflateInternal(inflater, R.layout.item_toolbar_sub_page, null, false, component);
  }

  /**
   * The cast in the overload below assumes the view was inflated from R.layout.item_toolbar_sub_page.
   */
  public static ItemToolbarSubPageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemToolbarSubPageBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on the library resolving this layout id to the sub-page binding class.
    return (ItemToolbarSubPageBinding)bind(component, view, R.layout.item_toolbar_sub_page);
  }
}
