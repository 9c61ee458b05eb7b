/*
 * Keeps the retrying-info text visible only while the view model's state LiveData holds a
 * LoadingState.Error, and hides it otherwise. Pending work is tracked in mDirtyFlags: 0x1 marks a
 * state change, 0x4 a new view model and 0x8 a full invalidation. executeBindings takes and clears
 * these bits under the lock, re-reads the state and sets the visibility. The activity variable is
 * stored, but it raises no bit and no view reads it.
 */
package com.lorlara.translations.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lorlara.translations.BR;
import com.lorlara.translations.R;

public class ActivityLoadingBindingImpl extends ActivityLoadingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Only the logo is mapped by id, to slot 2. Slot 0 is the root layout, and slot 1 is the
        // retrying-info text, located through its binding tag, which the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.loading_logo, 2);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityLoadingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a three-slot array of views from the inflated root, and the private
        // constructor unpacks that array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityLoadingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.loadingRetryingInfo.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // This replaces the all-ones initial value of mDirtyFlags with 0x8, so the first pass
        // still reads the state and sets the visibility.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.activity == variableId) {
            setActivity((com.lorlara.translations.ui.loadingActivity.LoadingActivity) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.lorlara.translations.ui.loadingActivity.LoadingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivity(@Nullable com.lorlara.translations.ui.loadingActivity.LoadingActivity Activity) {
        // No dirty bit is raised and no rebind is requested here, so changing the activity alone
        // never updates the views.
        this.mActivity = Activity;
    }

    @Override
    public void setViewModel(@Nullable com.lorlara.translations.ui.loadingActivity.LoadingViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the state LiveData registered in executeBindings; any other id
                // is ignored and reports no change.
                return onChangeViewModelState((androidx.lifecycle.LiveData<com.lorlara.translations.ui.loadingActivity.LoadingState>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelState(androidx.lifecycle.LiveData<com.lorlara.translations.ui.loadingActivity.LoadingState> ViewModelState, int fieldId) {
        // Only a whole-value change (BR._all) counts. It sets 0x1, and returning true lets the
        // base class schedule a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and clearing under the lock keeps any bits raised while bindings run for the
            // next pass instead of losing them.
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<com.lorlara.translations.ui.loadingActivity.LoadingState> viewModelState = null;
        java.lang.Object androidxLifecycleLiveDataGetValue = null;
        com.lorlara.translations.ui.loadingActivity.LoadingViewModel viewModel = mViewModel;
        int viewModelStateErrorVisibile = 0;

        // 0xd combines 0x1, 0x4 and 0x8, so a state change, a new view model or an invalidation
        // all lead here.
        if ((dirtyFlags & 0xdL) != 0) {



                if (viewModel != null) {
                    // read viewModel.state
                    viewModelState = viewModel.getState();
                }
                // Registering in slot 0 swaps the observed LiveData for the current one. A null
                // view model yields a null state, which stops observing.
                updateLiveDataRegistration(0, viewModelState);


                if (viewModelState != null) {
                    // read viewModel.state.getValue()
                    androidxLifecycleLiveDataGetValue = viewModelState.getValue();
                }


                // read viewModel.state.getValue() instanceof com.lorlara.translations.ui.loadingActivity.LoadingState.Error
                boolean viewModelStateGetValueInstanceofComLorlaraTranslationsUiLoadingActivityLoadingStateError = false;
                viewModelStateGetValueInstanceofComLorlaraTranslationsUiLoadingActivityLoadingStateError = androidxLifecycleLiveDataGetValue instanceof com.lorlara.translations.ui.loadingActivity.LoadingState.Error;
            if((dirtyFlags & 0xdL) != 0) {
                if(viewModelStateGetValueInstanceofComLorlaraTranslationsUiLoadingActivityLoadingStateError) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }

                // Example: a view model whose state holds an Error gives VISIBLE. A later
                // non-error value raises 0x1, and the next pass gives GONE, as does a null view
                // model or a null value.
                viewModelStateErrorVisibile = ((viewModelStateGetValueInstanceofComLorlaraTranslationsUiLoadingActivityLoadingStateError) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0xdL) != 0) {

            this.loadingRetryingInfo.setVisibility(viewModelStateErrorVisibile);
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
