/*
 * Declares the binding for the temporary banner layout, whose root view is a BannerViewHolder
 * exposed as container. It has no variables; the static inflate and bind overloads fill in
 * DataBindingUtil's default component and pass R.layout.layout_temp_banner to ViewDataBinding's
 * inflate and bind helpers, which return the concrete subclass.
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
import de.meldalio.sport.ui.viewholders.page.BannerViewHolder;

public abstract class LayoutTempBannerBinding extends ViewDataBinding {
    // views
    @NonNull
    public final BannerViewHolder container;

    /**
     * The subclass passes 0 as the local field count since this layout observes nothing.
     */
    public LayoutTempBannerBinding(Object _bindingComponent, View _root,
        int _localFieldCount, BannerViewHolder container) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
    }



    @NonNull
    public static LayoutTempBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutTempBannerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static LayoutTempBannerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static LayoutTempBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<LayoutTempBannerBinding>inflateInternal(inflater, R.layout.layout_temp_banner, root, attachToRoot, component);
    }
    @Deprecated
    @NonNull
    public static LayoutTempBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Returns an unattached layout; the caller places container into its own parent.
        return ViewDataBinding.<LayoutTempBannerBinding>inflateInternal(inflater, R.layout.layout_temp_banner, null, false, component);
    }
    @Deprecated
    public static LayoutTempBannerBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view is the root of a layout_temp_banner inflation.
        return (LayoutTempBannerBinding)bind(component, view, R.layout.layout_temp_banner);
    }
}
