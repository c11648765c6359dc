/*
 * Gives typed access to the close button, the ViewPager2 and the dots indicator of
 * layout_remote_login_help_view. Every inflate overload ends in ViewDataBinding.inflateInternal
 * with that layout id, and the bind overloads end in ViewDataBinding.bind. When the caller gives
 * no component, DataBindingUtil's default component is filled in. A concrete subclass finds the
 * views and passes them to the constructor, which keeps them in final fields.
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
import androidx.viewpager2.widget.ViewPager2;

import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import de.meldalio.sport.R;

@SuppressWarnings("unchecked")
public abstract class LayoutRemoteLoginHelpViewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView closeHelpScreenButton;

  @NonNull
  public final ViewPager2 helpViewpager;

  @NonNull
  public final DotsIndicator pagerIndicator;

  /**
   * The subclass supplies the views it has located, and _localFieldCount tells the base class how
   * many observable fields it will watch.
   */
  public LayoutRemoteLoginHelpViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView closeHelpScreenButton, ViewPager2 helpViewpager,
      DotsIndicator pagerIndicator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeHelpScreenButton = closeHelpScreenButton;
    this.helpViewpager = helpViewpager;
    this.pagerIndicator = pagerIndicator;
  }

  @NonNull
  public static LayoutRemoteLoginHelpViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutRemoteLoginHelpViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the result is not attached and no parent layout parameters are
    // applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutRemoteLoginHelpViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both deprecated inflate routes reach this call with the fixed layout id; the component may
    // be null.
    return ViewDataBinding.inflateInternal(inflater, R.layout.layout_remote_login_help_view, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static LayoutRemoteLoginHelpViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.layout_remote_login_help_view, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout, using the default component.
   */
  public static LayoutRemoteLoginHelpViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutRemoteLoginHelpViewBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up or creates the binding for the view and narrows it to this type.
    return (LayoutRemoteLoginHelpViewBinding)bind(component, view, R.layout.layout_remote_login_help_view);
  }
}
