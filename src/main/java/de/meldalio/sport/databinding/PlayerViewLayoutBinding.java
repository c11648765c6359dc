/*
 * Gives typed access to the player layout's two FrameLayouts and provides the static inflate and
 * bind entry points for it. The short overloads add DataBindingUtil's default component and
 * forward to the component-taking overloads. Those hand R.layout.player_view_layout to
 * ViewDataBinding, which builds the concrete binding. Both fields are set once, by the
 * constructor, from views the concrete binding looked up by id.
 */
package de.meldalio.sport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.meldalio.sport.R;

/**
 * Binding for R.layout.player_view_layout. PlayerView inflates this layout without data binding
 * and looks the two containers up by id; the mapper still names this binding.
 */
public abstract class PlayerViewLayoutBinding extends ViewDataBinding {
  /**
   * Final and non-null: it refers to the view found by id for the binding's lifetime.
   */
  @NonNull
  public final FrameLayout liveVideoFromStartBackground;

  @NonNull
  public final FrameLayout playerContainer;

  /**
   * Both containers have the same type, so their argument order matters: the concrete binding
   * passes slot 1 as the background and slot 2 as the player container, and swapping them would
   * silently swap the fields.
   */
  public PlayerViewLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout liveVideoFromStartBackground, FrameLayout playerContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.liveVideoFromStartBackground = liveVideoFromStartBackground;
    this.playerContainer = playerContainer;
  }

  @NonNull
  public static PlayerViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so it inflates exactly as the component-taking overload does.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PlayerViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PlayerViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only provides layout params and the caller adds the view
    // later.
    return ViewDataBinding.<PlayerViewLayoutBinding>inflateInternal(inflater, R.layout.player_view_layout, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static PlayerViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the caller must place the returned root into a hierarchy.
    return ViewDataBinding.<PlayerViewLayoutBinding>inflateInternal(inflater, R.layout.player_view_layout, null, false, component);
  }

  /**
   * The cast in the overload below assumes the view was inflated from R.layout.player_view_layout.
   */
  public static PlayerViewLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PlayerViewLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (PlayerViewLayoutBinding)bind(component, view, R.layout.player_view_layout);
  }
}
