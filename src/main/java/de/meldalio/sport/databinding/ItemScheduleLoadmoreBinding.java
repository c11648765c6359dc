/*
 * Declares the typed binding for the item_schedule_loadmore layout, exposing its load-previous
 * button and navigation container as final fields. Static inflate and bind factories go through
 * ViewDataBinding and cast the result to this type. The binding declares no variables, so callers
 * use it only to reach the two views.
 */
package de.meldalio.sport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ItemScheduleLoadmoreBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout loadPrevButton;
    @NonNull
    public final RelativeLayout scheduleNavigationContainer;

    /**
     * Takes the views that the subclass has already resolved from the mapped binding array.
     */
    public ItemScheduleLoadmoreBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout loadPrevButton
        , RelativeLayout scheduleNavigationContainer
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.loadPrevButton = loadPrevButton;
        this.scheduleNavigationContainer = scheduleNavigationContainer;
    }

    /**
     * Uses the default binding component and delegates to the deprecated overload that takes one.
     */
    @NonNull
    public static ItemScheduleLoadmoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ItemScheduleLoadmoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (ItemScheduleLoadmoreBinding)ViewDataBinding.inflateInternal(inflater, de.meldalio.sport.R.layout.item_schedule_loadmore, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemScheduleLoadmoreBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ItemScheduleLoadmoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with no parent and attachToRoot false, so the caller must add the returned root
        // view itself.
        return (ItemScheduleLoadmoreBinding)ViewDataBinding.inflateInternal(inflater, de.meldalio.sport.R.layout.item_schedule_loadmore, null, false, bindingComponent);
    }
    /**
     * Wraps an existing view; the cast holds only if the view was inflated from
     * item_schedule_loadmore.
     */
    public static ItemScheduleLoadmoreBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemScheduleLoadmoreBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (ItemScheduleLoadmoreBinding)bind(bindingComponent, view, de.meldalio.sport.R.layout.item_schedule_loadmore);
    }
}
