/*
 * Declares the typed binding for the item_schedule_day layout: one TextView and a
 * ScheduleDayViewModel variable. Static inflate and bind factories all go through ViewDataBinding
 * and cast the generated subclass to this type. The concrete class supplies setVm and the actual
 * binding logic.
 */
package de.meldalio.sport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.meldalio.sport.mvp.viewmodels.schedule.ScheduleDayViewModel;

public abstract class ItemScheduleDayBinding extends ViewDataBinding {
    @NonNull
    public final TextView scheduleDay;

    /**
     * Kept here so that getVm can return it; the subclass's setVm assigns it and triggers a
     * rebind.
     */
    @Bindable
    protected ScheduleDayViewModel mVm;

    public ItemScheduleDayBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView scheduleDay
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.scheduleDay = scheduleDay;
    }

    public abstract void setVm(@Nullable ScheduleDayViewModel vm);

    @Nullable
    public ScheduleDayViewModel getVm() {
        return mVm;
    }

    /**
     * These factories use the default binding component from DataBindingUtil and delegate to the
     * deprecated overloads that take an explicit component.
     */
    @NonNull
    public static ItemScheduleDayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ItemScheduleDayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (ItemScheduleDayBinding)ViewDataBinding.inflateInternal(inflater, de.meldalio.sport.R.layout.item_schedule_day, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemScheduleDayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ItemScheduleDayBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with no parent and attachToRoot false, so the caller adds the returned root
        // view itself.
        return (ItemScheduleDayBinding)ViewDataBinding.inflateInternal(inflater, de.meldalio.sport.R.layout.item_schedule_day, null, false, bindingComponent);
    }
    /**
     * Binds a view that is already inflated; the cast holds only if the view came from
     * item_schedule_day.
     */
    public static ItemScheduleDayBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemScheduleDayBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (ItemScheduleDayBinding)bind(bindingComponent, view, de.meldalio.sport.R.layout.item_schedule_day);
    }
}
