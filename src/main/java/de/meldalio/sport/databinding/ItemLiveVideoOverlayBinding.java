/*
 * Gives the live video overlay layout a typed binding with two text-view buttons and the
 * MotionLayout root. The constructor stores the three views its subclass extracted. The inflate
 * and bind overloads all resolve to ViewDataBinding's inflateInternal or bind with
 * R.layout.item_live_video_overlay. They take DataBindingUtil's default component when none is
 * supplied. Because motionLayout is the root, getRoot and motionLayout refer to the same view.
 */
package de.meldalio.sport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.meldalio.sport.R;

/**
 * Binding for R.layout.item_live_video_overlay, the live-from-start choice over the player. A
 * completed MotionLayout transition counts as auto-play.
 */
public abstract class ItemLiveVideoOverlayBinding extends ViewDataBinding {
  @NonNull
  public final TextView buttonFromLive;

  @NonNull
  public final TextView buttonFromStart;

  @NonNull
  public final MotionLayout motionLayout;

  /**
   * Parameter order is buttonFromLive, buttonFromStart, motionLayout. The implementations pass
   * slots 2, 1 and 0, so buttonFromStart sits in slot 1 though it comes second here.
   */
  public ItemLiveVideoOverlayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView buttonFromLive, TextView buttonFromStart, MotionLayout motionLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonFromLive = buttonFromLive;
    this.buttonFromStart = buttonFromStart;
    this.motionLayout = motionLayout;
  }

  @NonNull
  public static ItemLiveVideoOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemLiveVideoOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the overlay root's layout_* attributes are dropped when it is
    // later added to a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemLiveVideoOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemLiveVideoOverlayBinding>inflateInternal(inflater, R.layout.item_live_video_overlay, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemLiveVideoOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemLiveVideoOverlayBinding>inflateInternal(inflater, R.layout.item_live_video_overlay, null, false, component);
  }

  /**
   * The cast in the overload below assumes the view was inflated from R.layout.item_live_video_overlay.
   */
  public static ItemLiveVideoOverlayBinding bind(@NonNull View view) {
    // Delegates with the default component, which is null unless
    // DataBindingUtil.setDefaultComponent was called.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemLiveVideoOverlayBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemLiveVideoOverlayBinding)bind(component, view, R.layout.item_live_video_overlay);
  }
}
