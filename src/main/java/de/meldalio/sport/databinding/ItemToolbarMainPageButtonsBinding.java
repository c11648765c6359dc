/*
 * Declares the binding type for the item_toolbar_main_page_buttons layout and routes every inflate
 * and bind overload to the data binding library. Overloads without a component fill in
 * DataBindingUtil.getDefaultComponent(). The rest pass the given component and the layout id to
 * inflateInternal or bind, which decide the concrete binding class that is returned.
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

public abstract class ItemToolbarMainPageButtonsBinding extends ViewDataBinding {

  public ItemToolbarMainPageButtonsBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    // _localFieldCount is the number of observables the concrete binding can listen to; the Impl
    // class passes 0.
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemToolbarMainPageButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemToolbarMainPageButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemToolbarMainPageButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout parameters.
    return ViewDataBinding.<ItemToolbarMainPageButtonsBinding>inflateInternal(inflater, R.layout.item_toolbar_main_page_buttons, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemToolbarMainPageButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the view is detached and gets no parent layout parameters.
    return ViewDataBinding.<ItemToolbarMainPageButtonsBinding>inflateInternal(inflater, R.layout.item_toolbar_main_page_buttons, null, false, component);
  }

  public static ItemToolbarMainPageButtonsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemToolbarMainPageButtonsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only if view was inflated from this layout id.
    return (ItemToolbarMainPageButtonsBinding)bind(component, view, R.layout.item_toolbar_main_page_buttons);
  }
}
