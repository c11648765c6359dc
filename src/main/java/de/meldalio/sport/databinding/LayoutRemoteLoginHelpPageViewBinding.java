/*
 * Holds typed references to the seven views of layout_remote_login_help_page_view and offers
 * static factories that inflate or bind that layout. The fields are final and set once by the
 * constructor, which a concrete subclass calls with the views it has located. No bindable variable
 * is declared here. The overloads that take no component fetch DataBindingUtil's default component
 * and forward to ones that call ViewDataBinding's bind or inflateInternal with this layout's
 * resource id.
 */
package de.meldalio.sport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.meldalio.sport.R;

public abstract class LayoutRemoteLoginHelpPageViewBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout buttonGroup;

    @NonNull
    public final TextView headLineBelowImage;

    @NonNull
    public final ImageView helpImage;

    @NonNull
    public final TextView nextButton;

    @NonNull
    public final TextView textBelowImage;

    @NonNull
    public final ConstraintLayout textGroup;

    @NonNull
    public final TextView topHeaderText;

    /**
     * _localFieldCount tells the base class how many observable fields the subclass registers; the
     * views follow in alphabetical field order.
     */
    public LayoutRemoteLoginHelpPageViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                                   ConstraintLayout buttonGroup, TextView headLineBelowImage, ImageView helpImage,
                                                   TextView nextButton, TextView textBelowImage, ConstraintLayout textGroup,
                                                   TextView topHeaderText) {
        // Java requires the base constructor first; it records the component, the root and the
        // field count.
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonGroup = buttonGroup;
        this.headLineBelowImage = headLineBelowImage;
        this.helpImage = helpImage;
        this.nextButton = nextButton;
        this.textBelowImage = textBelowImage;
        this.textGroup = textGroup;
        this.topHeaderText = topHeaderText;
    }

    /**
     * For a view already inflated from this layout, using the default component.
     */
    public static LayoutRemoteLoginHelpPageViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutRemoteLoginHelpPageViewBinding inflate(@NonNull LayoutInflater inflater,
                                                               @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot true adds the views to root; false uses root only for layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutRemoteLoginHelpPageViewBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the binding created for this layout id being of this type.
        return (LayoutRemoteLoginHelpPageViewBinding)bind(component, view, R.layout.layout_remote_login_help_page_view);
    }

    @Deprecated
    @NonNull
    public static LayoutRemoteLoginHelpPageViewBinding inflate(@NonNull LayoutInflater inflater,
                                                               @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (LayoutRemoteLoginHelpPageViewBinding)inflateInternal(inflater, R.layout.layout_remote_login_help_page_view, root, attachToRoot, component);
    }

    @NonNull
    public static LayoutRemoteLoginHelpPageViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, with no parent to supply layout parameters.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutRemoteLoginHelpPageViewBinding inflate(@NonNull LayoutInflater inflater,
                                                               @Nullable Object component) {
        // Passing null and false means the caller must add getRoot() to a parent itself.
        return (LayoutRemoteLoginHelpPageViewBinding)inflateInternal(inflater, R.layout.layout_remote_login_help_page_view, null, false, component);
    }
}
