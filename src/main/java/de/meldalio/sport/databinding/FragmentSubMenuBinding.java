/*
 * Gives the sub menu layout a typed binding with three public view fields: the MotionLayout root
 * and two ComposeView hosts, toolbarContainer and composeView. The constructor only stores the
 * views its subclass pulled from the mapped view array. Every inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or bind with R.layout.fragment_sub_menu, using DataBindingUtil's
 * default component unless one is passed. The fields are final and set once, so a new view tree
 * needs a new binding.
 */
package de.meldalio.sport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.meldalio.sport.R;

/**
 * Binding for R.layout.fragment_sub_menu. The default and the sw600dp implementation use the same
 * slots, so both layout variants must contain all three ids.
 */
public abstract class FragmentSubMenuBinding extends ViewDataBinding {
  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final MotionLayout motionLayout;

  @NonNull
  public final ComposeView toolbarContainer;

  /**
   * Argument order is composeView, motionLayout, toolbarContainer. Both implementations pass their
   * slots 2, 0 and 1 in that order, so reordering here means changing both.
   */
  public FragmentSubMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ComposeView composeView, MotionLayout motionLayout, ComposeView toolbarContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.composeView = composeView;
    this.motionLayout = motionLayout;
    this.toolbarContainer = toolbarContainer;
  }

  @NonNull
  public static FragmentSubMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSubMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSubMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSubMenuBinding>inflateInternal(inflater, R.layout.fragment_sub_menu, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentSubMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSubMenuBinding>inflateInternal(inflater, R.layout.fragment_sub_menu, null, false, component);
  }

  /**
   * The cast in the overload below assumes the view was inflated from R.layout.fragment_sub_menu.
   */
  public static FragmentSubMenuBinding bind(@NonNull View view) {
    // Uses whatever DataBindingUtil.setDefaultComponent last stored, which is null if it was never
    // called.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSubMenuBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentSubMenuBinding)bind(component, view, R.layout.fragment_sub_menu);
  }
}
