/*
 * Concrete binding for the remote login layout that forwards one view model to four included
 * layout bindings and keeps them in step. A long of dirty bits records what changed: setVm sets
 * the vm bit, invalidateAll sets a full-refresh bit, and changes reported by included bindings set
 * one bit each. executeBindings takes and clears the bits under the object's lock, passes the view
 * model to every include when the vm or full-refresh bit is set, then runs each include's pending
 * work. Invalidation, pending checks and the lifecycle owner are also passed down to all four.
 */
package de.meldalio.sport.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import de.meldalio.sport.R;

@SuppressWarnings("deprecation")
public class FragmentRemoteLoginBindingImpl extends FragmentRemoteLoginBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Nine binding slots: slot 0 is the root ConstraintLayout, slots 1 to 4 the included
        // layouts in the order of the names below, and slots 5 to 8 the views with ids listed
        // next.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, 
            new String[] {"layout_remote_login_qr_code_view", "layout_remote_login_initial_code_view", "layout_remote_login_failed_view", "layout_remote_login_succeeded_view"},
            new int[] {1, 2, 3, 4},
            new int[] {R.layout.layout_remote_login_qr_code_view, R.layout.layout_remote_login_initial_code_view,
                R.layout.layout_remote_login_failed_view, R.layout.layout_remote_login_succeeded_view});
        sViewsWithIds = new android.util.SparseIntArray();
        // Each id maps to the slot where mapBindings stores the found view; the constructor reads
        // slots 5 to 8 back with matching casts.
        sViewsWithIds.put(R.id.closeButton, 5);
        sViewsWithIds.put(R.id.help_bottom_sheet_holder, 6);
        sViewsWithIds.put(R.id.swipeContainer, 7);
        sViewsWithIds.put(R.id.help_container, 8);
    }

    public FragmentRemoteLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills a 9-element array, which the private
        // constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentRemoteLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count of 4 matches the four local field ids handled in onFieldChange; note the
        // argument order differs from slot order, e.g. closeButton comes from slot 5.
        super(bindingComponent, root, 4
            , (android.widget.ImageView) bindings[5]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.FrameLayout) bindings[8]
            , (de.meldalio.sport.databinding.LayoutRemoteLoginFailedViewBinding) bindings[3]
            , (de.meldalio.sport.databinding.LayoutRemoteLoginInitialCodeViewBinding) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (de.meldalio.sport.databinding.LayoutRemoteLoginQrCodeViewBinding) bindings[1]
            , (de.meldalio.sport.databinding.LayoutRemoteLoginSucceededViewBinding) bindings[4]
            , (android.widget.LinearLayout) bindings[7]
            );
        // Links each included binding back to this one, so a rebind request from an include is
        // forwarded here instead of being scheduled on its own.
        setContainedBinding(this.remoteLoginFailedViewContainer);
        setContainedBinding(this.remoteLoginInitialCodeViewContainer);
        // Clearing the root's tag removes the marker mapBindings used; setRootTag then tags root
        // with this binding so a later lookup on the view returns it.
        this.remoteLoginMainView.setTag(null);
        setContainedBinding(this.remoteLoginQrCodeViewContainer);
        setContainedBinding(this.remoteLoginSuccessViewContainer);
        setRootTag(root);
        // Called last so every field above is set before the first full pass is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is the full-refresh bit; assigning instead of OR-ing drops other pending
                // bits, which loses nothing because executeBindings treats 0x20 like a vm change
                // and then runs all includes anyway.
                mDirtyFlags = 0x20L;
        }
        remoteLoginQrCodeViewContainer.invalidateAll();
        remoteLoginInitialCodeViewContainer.invalidateAll();
        remoteLoginFailedViewContainer.invalidateAll();
        remoteLoginSuccessViewContainer.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True if this binding has any dirty bit or any included binding reports pending work.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (remoteLoginQrCodeViewContainer.hasPendingBindings()) {
            return true;
        }
        if (remoteLoginInitialCodeViewContainer.hasPendingBindings()) {
            return true;
        }
        if (remoteLoginFailedViewContainer.hasPendingBindings()) {
            return true;
        }
        if (remoteLoginSuccessViewContainer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // variable id 1 is "vm"
        if (1 == variableId) {
            // A non-null object of another type under id 1 makes this cast throw
            // ClassCastException.
            setVm((de.meldalio.sport.mvp.viewmodels.remotelogin.RemoteLoginViewHelper) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable de.meldalio.sport.mvp.viewmodels.remotelogin.RemoteLoginViewHelper Vm) {
        // The field is written before the bit is set and the rebind requested, so the next
        // executeBindings reads the new value.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        // Notifies observers of the vm property, then schedules executeBindings rather than
        // running it now.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids 0 to 3 stand for the includes in the order QR code, failed, initial
        // code, success, which differs from their slot order; any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeRemoteLoginQrCodeViewContainer((de.meldalio.sport.databinding.LayoutRemoteLoginQrCodeViewBinding) object, fieldId);
            case 1 :
                return onChangeRemoteLoginFailedViewContainer((de.meldalio.sport.databinding.LayoutRemoteLoginFailedViewBinding) object, fieldId);
            case 2 :
                return onChangeRemoteLoginInitialCodeViewContainer((de.meldalio.sport.databinding.LayoutRemoteLoginInitialCodeViewBinding) object, fieldId);
            case 3 :
                return onChangeRemoteLoginSuccessViewContainer((de.meldalio.sport.databinding.LayoutRemoteLoginSucceededViewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRemoteLoginQrCodeViewContainer(de.meldalio.sport.databinding.LayoutRemoteLoginQrCodeViewBinding RemoteLoginQrCodeViewContainer, int fieldId) {
        // Only field id 0 counts as a change here; other ids leave the flags untouched and return
        // false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRemoteLoginFailedViewContainer(de.meldalio.sport.databinding.LayoutRemoteLoginFailedViewBinding RemoteLoginFailedViewContainer, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRemoteLoginInitialCodeViewContainer(de.meldalio.sport.databinding.LayoutRemoteLoginInitialCodeViewBinding RemoteLoginInitialCodeViewContainer, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRemoteLoginSuccessViewContainer(de.meldalio.sport.databinding.LayoutRemoteLoginSucceededViewBinding RemoteLoginSuccessViewContainer, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Copying and clearing under the lock means changes arriving during this pass set fresh
        // bits and cause another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        de.meldalio.sport.mvp.viewmodels.remotelogin.RemoteLoginViewHelper vm = mVm;
        // 0x30 combines the vm bit 0x10 and the full-refresh bit 0x20; after setVm the flags are
        // 0x10, 0x10 & 0x30 is nonzero, so all four includes get the view model, while flags of
        // only 0x1 skip this block.
        if ((dirtyFlags & 0x30L) != 0) {
            this.remoteLoginFailedViewContainer.setVm(vm);
            this.remoteLoginInitialCodeViewContainer.setVm(vm);
            this.remoteLoginQrCodeViewContainer.setVm(vm);
            this.remoteLoginSuccessViewContainer.setVm(vm);
        }
        // Runs regardless of flags, so each include applies its own pending changes, including the
        // view model just passed in, in this same pass.
        executeBindingsOn(remoteLoginQrCodeViewContainer);
        executeBindingsOn(remoteLoginInitialCodeViewContainer);
        executeBindingsOn(remoteLoginFailedViewContainer);
        executeBindingsOn(remoteLoginSuccessViewContainer);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): remoteLoginQrCodeViewContainer
        flag 1 (0x2L): remoteLoginFailedViewContainer
        flag 2 (0x4L): remoteLoginInitialCodeViewContainer
        flag 3 (0x8L): remoteLoginSuccessViewContainer
        flag 4 (0x10L): vm
        flag 5 (0x20L): null
    flag mapping end*/
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Passing the owner down gives the included bindings the same lifecycle owner as this one
        // for lifecycle-aware observation.
        super.setLifecycleOwner(lifecycleOwner);
        remoteLoginQrCodeViewContainer.setLifecycleOwner(lifecycleOwner);
        remoteLoginInitialCodeViewContainer.setLifecycleOwner(lifecycleOwner);
        remoteLoginFailedViewContainer.setLifecycleOwner(lifecycleOwner);
        remoteLoginSuccessViewContainer.setLifecycleOwner(lifecycleOwner);
    }
}
