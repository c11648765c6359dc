/*
 * Declares the binding for the live-video tooltip layout, exposing its background frame, close
 * icon, title and body text. It binds no variables; the static inflate and bind overloads supply
 * DataBindingUtil's default component and hand R.layout.layout_tooltip_live_video to
 * ViewDataBinding, which returns a LayoutTooltipLiveVideoBinding from which callers read these
 * views directly.
 */
package de.meldalio.sport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.meldalio.sport.R;

public abstract class LayoutTooltipLiveVideoBinding extends ViewDataBinding {
    // views
    @NonNull
    public final FrameLayout background;
    @NonNull
    public final ImageView closeTooltip;
    @NonNull
    public final TextView text;
    @NonNull
    public final TextView title;

    /**
     * The views are marked non-null and must arrive in the order background, closeTooltip, text,
     * title; swapping the two TextView arguments would still compile yet bind the wrong views.
     */
    public LayoutTooltipLiveVideoBinding(Object _bindingComponent, View _root,
        int _localFieldCount, FrameLayout background, ImageView closeTooltip,
        TextView text, TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.background = background;
        this.closeTooltip = closeTooltip;
        this.text = text;
        this.title = title;
    }

    @NonNull
    public static LayoutTooltipLiveVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutTooltipLiveVideoBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, leaving attachment to the caller.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static LayoutTooltipLiveVideoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static LayoutTooltipLiveVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<LayoutTooltipLiveVideoBinding>inflateInternal(inflater, R.layout.layout_tooltip_live_video, root, attachToRoot, component);
    }
    @Deprecated
    @NonNull
    public static LayoutTooltipLiveVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passing null and false builds the layout detached, so root layout attributes that depend
        // on a parent are not applied.
        return ViewDataBinding.<LayoutTooltipLiveVideoBinding>inflateInternal(inflater, R.layout.layout_tooltip_live_video, null, false, component);
    }
    @Deprecated
    public static LayoutTooltipLiveVideoBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from this layout.
        return (LayoutTooltipLiveVideoBinding)bind(component, view, R.layout.layout_tooltip_live_video);
    }
}
