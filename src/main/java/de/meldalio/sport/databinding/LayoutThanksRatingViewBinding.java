/*
 * Declares the binding for the thanks-rating layout, exposing its sad icon image and title text.
 * No variables are bound; the static inflate and bind overloads add DataBindingUtil's default
 * component and pass R.layout.layout_thanks_rating_view to ViewDataBinding, which builds the
 * concrete subclass.
 */
package de.meldalio.sport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.meldalio.sport.R;

public abstract class LayoutThanksRatingViewBinding extends ViewDataBinding {
    // views
    @NonNull
    public final ImageView sadIcon;
    @NonNull
    public final TextView title;

    /**
     * Views arrive already cast from the subclass's bindings array; the subclass passes 0 as
     * _localFieldCount because nothing is observed.
     */
    public LayoutThanksRatingViewBinding(Object _bindingComponent, View _root,
        int _localFieldCount, ImageView sadIcon, TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.sadIcon = sadIcon;
        this.title = title;
    }

    @NonNull
    public static LayoutThanksRatingViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is true the inflated layout is added to root; otherwise root only
        // supplies layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutThanksRatingViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static LayoutThanksRatingViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static LayoutThanksRatingViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<LayoutThanksRatingViewBinding>inflateInternal(inflater, R.layout.layout_thanks_rating_view, root, attachToRoot, component);
    }
    @Deprecated
    @NonNull
    public static LayoutThanksRatingViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<LayoutThanksRatingViewBinding>inflateInternal(inflater, R.layout.layout_thanks_rating_view, null, false, component);
    }
    @Deprecated
    public static LayoutThanksRatingViewBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view is the root of this layout.
        return (LayoutThanksRatingViewBinding)bind(component, view, R.layout.layout_thanks_rating_view);
    }
}
