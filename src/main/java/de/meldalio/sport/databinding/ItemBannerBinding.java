/*
 * Gives the banner item layout a typed binding that exposes the ad container and a progress
 * indicator, both final and set once by the subclass constructor. Every inflate overload inflates
 * R.layout.item_banner through ViewDataBinding.inflateInternal. Every bind overload binds an
 * existing view against the same id. DataBindingUtil's default component is filled in when none is
 * given. The root itself is not a public field; callers reach it through getRoot.
 */
package de.meldalio.sport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.meldalio.sport.R;

/**
 * Binding for R.layout.item_banner, inflated by BannerViewHolder. adContainer is a FrameLayout because
 * BannerViewHolder casts the ad view's layout params to FrameLayout.LayoutParams.
 */
public abstract class ItemBannerBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final ProgressBar lazyLoadingIndicator;

  /**
   * Takes adContainer before lazyLoadingIndicator; the implementations pass slots 1 and 2 in that
   * order, matching their id table.
   */
  public ItemBannerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout adContainer, ProgressBar lazyLoadingIndicator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adContainer = adContainer;
    this.lazyLoadingIndicator = lazyLoadingIndicator;
  }

  @NonNull
  public static ItemBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // For a list row, passing the parent with attachToRoot false keeps the root's layout_*
    // attributes while leaving attachment to the caller.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemBannerBinding>inflateInternal(inflater, R.layout.item_banner, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemBannerBinding>inflateInternal(inflater, R.layout.item_banner, null, false, component);
  }

  /**
   * The cast in the overload below assumes the view was inflated from R.layout.item_banner.
   */
  public static ItemBannerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemBannerBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemBannerBinding)bind(component, view, R.layout.item_banner);
  }
}
