/*
 * Exposes the debug overlay layout's ComposeView as a typed field and provides the static ways to
 * create the binding. The short inflate and bind overloads add DataBindingUtil's default component
 * and forward to the component-taking overloads. Those pass R.layout.layout_video_debug to
 * ViewDataBinding, which builds the concrete binding. The constructor is called by that concrete
 * binding once it has looked up the views by id, so the field is filled before any caller sees the
 * binding.
 */
package de.meldalio.sport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.meldalio.sport.R;

/**
 * Binding for R.layout.layout_video_debug, the player's debug overlay with one ComposeView.
 */
public abstract class LayoutVideoDebugBinding extends ViewDataBinding {
  /**
   * Final and non-null, so it refers to the same inflated ComposeView for as long as the binding
   * lives.
   */
  @NonNull
  public final ComposeView composeContainer;

  /**
   * _localFieldCount is the number of observable fields ViewDataBinding tracks; the concrete
   * binding passes 0 because the layout declares no variables.
   */
  public LayoutVideoDebugBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ComposeView composeContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.composeContainer = composeContainer;
  }

  @NonNull
  public static LayoutVideoDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is passed, so this overload and the component-taking one inflate in
    // the same way.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutVideoDebugBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutVideoDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated view is added to root; with false, root only
    // supplies layout params.
    return ViewDataBinding.<LayoutVideoDebugBinding>inflateInternal(inflater, R.layout.layout_video_debug, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static LayoutVideoDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the caller has to add the returned root view to a hierarchy itself.
    return ViewDataBinding.<LayoutVideoDebugBinding>inflateInternal(inflater, R.layout.layout_video_debug, null, false, component);
  }

  /**
   * The cast in the overload below assumes the view was inflated from R.layout.layout_video_debug.
   */
  public static LayoutVideoDebugBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutVideoDebugBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutVideoDebugBinding)bind(component, view, R.layout.layout_video_debug);
  }
}
