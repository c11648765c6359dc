/*
 * Declares typed references to the views of the activity_main layout and static factories that
 * inflate or bind that layout through ViewDataBinding. Every factory ends in inflateInternal or
 * bind with R.layout.activity_main, and the overloads without a component pass DataBindingUtil's
 * default one. A subclass supplies the views to the constructor, so the fields are set once and
 * never change.
 */
package de.meldalio.sport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import de.meldalio.sport.R;

public abstract class ActivityMainBinding extends ViewDataBinding {
  /**
   * Each final field holds one view from the layout, typed to match it; the field names follow the
   * view ids mapped in ActivityMainBindingImpl.
   */
  @NonNull
  public final View bottomSheetBackground;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final FrameLayout contentFrameMain;

  @NonNull
  public final FrameLayout eventFrame;

  @NonNull
  public final ComposeView favoriteDialog;

  @NonNull
  public final ComposeView favoriteEditDialog;

  @NonNull
  public final ComposeView favoriteOnboardingDialog;

  @NonNull
  public final ComposeView floatingMenu;

  @NonNull
  public final ConstraintLayout floatingMenuBackground;

  @NonNull
  public final ConstraintLayout mainContentContainer;

  @NonNull
  public final ComposeView menu;

  @NonNull
  public final DrawerLayout navigationDrawer;

  /**
   * The parameter order after _localFieldCount fixes which view lands in which field, so a
   * subclass must pass the views in exactly this order; the component, root and count go to
   * ViewDataBinding.
   */
  public ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View bottomSheetBackground, FrameLayout contentFrame, FrameLayout contentFrameMain,
      FrameLayout eventFrame, ComposeView favoriteDialog, ComposeView favoriteEditDialog,
      ComposeView favoriteOnboardingDialog, ComposeView floatingMenu,
      ConstraintLayout floatingMenuBackground, ConstraintLayout mainContentContainer,
      ComposeView menu, DrawerLayout navigationDrawer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomSheetBackground = bottomSheetBackground;
    this.contentFrame = contentFrame;
    this.contentFrameMain = contentFrameMain;
    this.eventFrame = eventFrame;
    this.favoriteDialog = favoriteDialog;
    this.favoriteEditDialog = favoriteEditDialog;
    this.favoriteOnboardingDialog = favoriteOnboardingDialog;
    this.floatingMenu = floatingMenu;
    this.floatingMenuBackground = floatingMenuBackground;
    this.mainContentContainer = mainContentContainer;
    this.menu = menu;
    this.navigationDrawer = navigationDrawer;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the component overload below with a null root and attachToRoot false, so the
    // inflated tree comes back detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The root supplies layout params, and with attachToRoot true the inflated tree is also added
    // to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, null, false, component);
  }

  /**
   * Wraps an already inflated activity_main view instead of inflating a new one, using the default
   * component.
   */
  public static ActivityMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMainBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityMainBinding)bind(component, view, R.layout.activity_main);
  }
}
