/*
 * Holds typed references to the six views of layout_remote_login_failed_view, plus a bindable
 * view-model reference of type RemoteLoginViewHelper. It also offers static factories that inflate
 * or bind the layout. The view fields are final and set once by the constructor. mVm changes only
 * through the abstract setVm, whose implementation also marks the binding dirty and requests a
 * rebind. The overloads that take no component fetch DataBindingUtil's default component and
 * forward to overloads that call bind or inflateInternal with this layout's resource id.
 */
package de.meldalio.sport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.meldalio.sport.R;
import de.meldalio.sport.mvp.viewmodels.remotelogin.RemoteLoginViewHelper;

public abstract class LayoutRemoteLoginFailedViewBinding extends ViewDataBinding {

    @NonNull
    public final ProgressBar loadingSpinner;

    @NonNull
    public final ConstraintLayout parentContainer;

    @NonNull
    public final TextView remoteLoginFailedHeadline;

    @NonNull
    public final TextView remoteLoginFailedReTryButton;

    @NonNull
    public final TextView remoteLoginFailedText;

    @NonNull
    public final TextView remoteLoginHelpButton;

    @Bindable
    protected RemoteLoginViewHelper mVm;

    /**
     * _localFieldCount is the number of observable fields the subclass registers; the subclass
     * passes 2.
     */
    public LayoutRemoteLoginFailedViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                                 ProgressBar loadingSpinner, ConstraintLayout parentContainer, TextView remoteLoginFailedHeadline,
                                                 TextView remoteLoginFailedReTryButton, TextView remoteLoginFailedText, TextView remoteLoginHelpButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.loadingSpinner = loadingSpinner;
        this.parentContainer = parentContainer;
        this.remoteLoginFailedHeadline = remoteLoginFailedHeadline;
        this.remoteLoginFailedReTryButton = remoteLoginFailedReTryButton;
        this.remoteLoginFailedText = remoteLoginFailedText;
        this.remoteLoginHelpButton = remoteLoginHelpButton;
    }

    /**
     * Abstract because storing the value must also update dirty flags that live in the subclass.
     */
    public abstract void setVm(@Nullable RemoteLoginViewHelper vm);

    @Nullable
    public RemoteLoginViewHelper getVm() {
        // Returns null until setVm has been called with a value.
        return mVm;
    }

    public static LayoutRemoteLoginFailedViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutRemoteLoginFailedViewBinding inflate(@NonNull LayoutInflater inflater,
                                                             @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot true adds the inflated views to root; false uses root only for layout
        // parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutRemoteLoginFailedViewBinding bind(@NonNull View view, @Nullable Object component) {
        // Generic bind returns the ViewDataBinding created for this layout id, hence the cast.
        return (LayoutRemoteLoginFailedViewBinding)bind(component, view, R.layout.layout_remote_login_failed_view);
    }

    @Deprecated
    @NonNull
    public static LayoutRemoteLoginFailedViewBinding inflate(@NonNull LayoutInflater inflater,
                                                             @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (LayoutRemoteLoginFailedViewBinding)inflateInternal(inflater, R.layout.layout_remote_login_failed_view, root, attachToRoot, component);
    }

    @NonNull
    public static LayoutRemoteLoginFailedViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutRemoteLoginFailedViewBinding inflate(@NonNull LayoutInflater inflater,
                                                             @Nullable Object component) {
        // Inflates with no parent and without attaching; the caller adds getRoot() to a parent.
        return (LayoutRemoteLoginFailedViewBinding)inflateInternal(inflater, R.layout.layout_remote_login_failed_view, null, false, component);
    }
}
