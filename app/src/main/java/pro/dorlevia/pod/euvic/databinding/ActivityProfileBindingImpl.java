/*
 * Concrete binding that keeps the eight text views of the profile screen in step with eight
 * LiveData strings from ProfileViewModel. Each change source owns one bit in mDirtyFlags: LiveData
 * updates arrive through onFieldChange, a new view model through setViewModel, and a full refresh
 * through invalidateAll, and each sets its bit and asks for a rebind. executeBindings later takes
 * and clears the flags under the object lock. It then re-reads and re-registers only the LiveData
 * whose own bit, the view-model bit or the refresh bit is set, and pushes their current values
 * into the matching TextViews.
 */
package pro.dorlevia.pod.euvic.databinding;

import android.annotation.SuppressLint;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import pro.dorlevia.pod.euvic.R;

@SuppressLint("RestrictedApi")
public class ActivityProfileBindingImpl extends ActivityProfileBinding  {

    /**
     * There are no included layouts, so mapBindings has none to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that carry ids but no binding expressions, each keyed by id with its slot in the
        // bindings array; slots 0 to 8 are left for the root and the eight bound TextViews, which
        // mapBindings finds by the markers placed on them in the layout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.header_profile, 9);
        sViewsWithIds.put(R.id.connection_view, 10);
        sViewsWithIds.put(R.id.text_user_profile, 11);
        sViewsWithIds.put(R.id.ruler_first, 12);
        sViewsWithIds.put(R.id.text_first_name_label, 13);
        sViewsWithIds.put(R.id.text_last_name_label, 14);
        sViewsWithIds.put(R.id.text_user_phone_label, 15);
        sViewsWithIds.put(R.id.text_user_email_label, 16);
        sViewsWithIds.put(R.id.text_user_plan_builder_label, 17);
        sViewsWithIds.put(R.id.text_app_info, 18);
        sViewsWithIds.put(R.id.ruler_second, 19);
        sViewsWithIds.put(R.id.text_app_version_label, 20);
        sViewsWithIds.put(R.id.text_app_publisher_label, 21);
        sViewsWithIds.put(R.id.text_legal_info, 22);
        sViewsWithIds.put(R.id.ruler_third, 23);
        sViewsWithIds.put(R.id.text_policy_link_label, 24);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityProfileBindingImpl(@Nullable DataBindingComponent bindingComponent, View root) {
        // Allocates 25 slots, one for each view index from 0 to 24 used below; adding views to the
        // layout means this count and the id map have to grow together.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }

    private ActivityProfileBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 8 is the number of LiveData registration slots, matching local field ids 0 to 7 in
        // onFieldChange; each cast picks a view by its slot, for example slot 3 is the phone text
        // and slot 10 the connection view.
        super(bindingComponent, root, 8
            , (pro.dorlevia.pod.euvic.customViews.ConnectionStateNotificationView) bindings[10]
            , (android.view.View) bindings[9]
            , (android.view.View) bindings[12]
            , (android.view.View) bindings[19]
            , (android.view.View) bindings[23]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[11]
            );
        // Slot 0 is the layout's root ConstraintLayout; it and the bound TextViews have their tags
        // cleared so the layout markers used by mapBindings do not stay on the views, then the
        // root is tagged with this binding.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textAppPublisher.setTag(null);
        this.textAppVersion.setTag(null);
        this.textFirstName.setTag(null);
        this.textLastName.setTag(null);
        this.textPolicyLink.setTag(null);
        this.textUserEmail.setTag(null);
        this.textUserPhone.setTag(null);
        this.textUserPlanBuilder.setTag(null);
        setRootTag(root);
        // Schedules the first full bind, so the views show view-model values without the caller
        // having to ask.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 9 (0x200) is set, yet every section of executeBindings tests a mask
                // containing 0x200, so all eight views are refreshed; this value replaces the
                // all-ones starting value of the field.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock the writers use, so a bit set on another thread is seen; any
        // nonzero bit means a rebind is still owed.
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
        // Only variable id 2 is accepted, the same id setViewModel announces through
        // notifyPropertyChanged; any other id returns false, telling the caller this layout has no
        // such variable.
        if (2 == variableId) {
            setViewModel((pro.dorlevia.pod.euvic.activities.ProfileViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable pro.dorlevia.pod.euvic.activities.ProfileViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 8 (0x100) is part of every section mask in executeBindings, so a new model,
            // including null, makes all eight LiveData be fetched again and re-registered.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration in executeBindings, so 0
        // is policyLink through 7 appVersion; an unknown slot returns false and marks nothing
        // dirty.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPolicyLink((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelPhoneNumber((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelPlanBuilder((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelEmail((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelPublisher((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelUserLastName((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeViewModelUserFirstName((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeViewModelAppVersion((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler sets only the bit of its own slot, 1 shifted left by the slot number, and only
     * when fieldId is 0; returning true makes the base class request a rebind, while false leaves
     * the views as they are.
     */
    private boolean onChangeViewModelPolicyLink(androidx.lifecycle.LiveData<java.lang.String> ViewModelPolicyLink, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1 owns bit 0x2: a new phone value leads to a pass with dirty flags 0x2 that touches
     * only textUserPhone.
     */
    private boolean onChangeViewModelPhoneNumber(androidx.lifecycle.LiveData<java.lang.String> ViewModelPhoneNumber, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPlanBuilder(androidx.lifecycle.LiveData<java.lang.String> ViewModelPlanBuilder, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEmail(androidx.lifecycle.LiveData<java.lang.String> ViewModelEmail, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPublisher(androidx.lifecycle.LiveData<java.lang.String> ViewModelPublisher, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUserLastName(androidx.lifecycle.LiveData<java.lang.String> ViewModelUserLastName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUserFirstName(androidx.lifecycle.LiveData<java.lang.String> ViewModelUserFirstName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAppVersion(androidx.lifecycle.LiveData<java.lang.String> ViewModelAppVersion, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes the pending flags and clears them in one locked step, so a change arriving while
        // this method runs sets fresh bits and gets its own pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.String> viewModelPolicyLink = null;
        java.lang.String viewModelPhoneNumberGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelPhoneNumber = null;
        java.lang.String viewModelPlanBuilderGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelEmail = null;
        java.lang.String viewModelEmailGetValue = null;
        java.lang.String viewModelPublisherGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelUserLastName = null;
        java.lang.String viewModelUserFirstNameGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelPlanBuilder = null;
        // The model is read once into a local, so every section of this pass works against the
        // same instance even if setViewModel runs meanwhile.
        pro.dorlevia.pod.euvic.activities.ProfileViewModel viewModel = mViewModel;
        java.lang.String viewModelUserLastNameGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelUserFirstName = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelPublisher = null;
        java.lang.String viewModelPolicyLinkGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelAppVersion = null;
        java.lang.String viewModelAppVersionGetValue = null;

        // 0x3ff covers bits 0 to 9; with no bit set nothing is read, and the setText sections
        // below are skipped too because each of their masks lies inside it.
        if ((dirtyFlags & 0x3ffL) != 0) {


            // Mask 0x301 is the policyLink bit plus the view-model and refresh bits; after
            // setViewModel the flags are 0x100 and 0x100 & 0x301 is nonzero, so this section runs,
            // while a lone phone change of 0x2 gives 0 and skips it.
            if ((dirtyFlags & 0x301L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.policyLink
                        viewModelPolicyLink = viewModel.getPolicyLink();
                    }
                    // Points slot 0 at the current LiveData and drops any earlier one; with a null
                    // view model the LiveData is null, so the slot is left unobserved and the text
                    // falls back to null.
                    updateLiveDataRegistration(0, viewModelPolicyLink);


                    // getValue can still return null while the LiveData holds no value, in which
                    // case the view is given null text.
                    if (viewModelPolicyLink != null) {
                        // read ViewModel.policyLink.getValue()
                        viewModelPolicyLinkGetValue = viewModelPolicyLink.getValue();
                    }
            }
            // The same read, register and get steps repeat for each slot below, slot n using bit 1
            // shifted left by n, from phoneNumber at 0x2 to appVersion at 0x80.
            if ((dirtyFlags & 0x302L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.phoneNumber
                        viewModelPhoneNumber = viewModel.getPhoneNumber();
                    }
                    updateLiveDataRegistration(1, viewModelPhoneNumber);


                    if (viewModelPhoneNumber != null) {
                        // read ViewModel.phoneNumber.getValue()
                        viewModelPhoneNumberGetValue = viewModelPhoneNumber.getValue();
                    }
            }
            if ((dirtyFlags & 0x304L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.planBuilder
                        viewModelPlanBuilder = viewModel.getPlanBuilder();
                    }
                    updateLiveDataRegistration(2, viewModelPlanBuilder);


                    if (viewModelPlanBuilder != null) {
                        // read ViewModel.planBuilder.getValue()
                        viewModelPlanBuilderGetValue = viewModelPlanBuilder.getValue();
                    }
            }
            if ((dirtyFlags & 0x308L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.email
                        viewModelEmail = viewModel.getEmail();
                    }
                    updateLiveDataRegistration(3, viewModelEmail);


                    if (viewModelEmail != null) {
                        // read ViewModel.email.getValue()
                        viewModelEmailGetValue = viewModelEmail.getValue();
                    }
            }
            if ((dirtyFlags & 0x310L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.publisher
                        viewModelPublisher = viewModel.getPublisher();
                    }
                    updateLiveDataRegistration(4, viewModelPublisher);


                    if (viewModelPublisher != null) {
                        // read ViewModel.publisher.getValue()
                        viewModelPublisherGetValue = viewModelPublisher.getValue();
                    }
            }
            if ((dirtyFlags & 0x320L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.userLastName
                        viewModelUserLastName = viewModel.getUserLastName();
                    }
                    updateLiveDataRegistration(5, viewModelUserLastName);


                    if (viewModelUserLastName != null) {
                        // read ViewModel.userLastName.getValue()
                        viewModelUserLastNameGetValue = viewModelUserLastName.getValue();
                    }
            }
            if ((dirtyFlags & 0x340L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.userFirstName
                        viewModelUserFirstName = viewModel.getUserFirstName();
                    }
                    updateLiveDataRegistration(6, viewModelUserFirstName);


                    if (viewModelUserFirstName != null) {
                        // read ViewModel.userFirstName.getValue()
                        viewModelUserFirstNameGetValue = viewModelUserFirstName.getValue();
                    }
            }
            if ((dirtyFlags & 0x380L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.appVersion
                        viewModelAppVersion = viewModel.getAppVersion();
                    }
                    updateLiveDataRegistration(7, viewModelAppVersion);


                    if (viewModelAppVersion != null) {
                        // read ViewModel.appVersion.getValue()
                        viewModelAppVersionGetValue = viewModelAppVersion.getValue();
                    }
            }
        }
        // Writes happen only after all reads, and only for views whose section ran, so when only
        // the email changes the publisher text is left as it was.
        if ((dirtyFlags & 0x310L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textAppPublisher, viewModelPublisherGetValue);
        }
        if ((dirtyFlags & 0x380L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textAppVersion, viewModelAppVersionGetValue);
        }
        if ((dirtyFlags & 0x340L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textFirstName, viewModelUserFirstNameGetValue);
        }
        if ((dirtyFlags & 0x320L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textLastName, viewModelUserLastNameGetValue);
        }
        if ((dirtyFlags & 0x301L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textPolicyLink, viewModelPolicyLinkGetValue);
        }
        if ((dirtyFlags & 0x308L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textUserEmail, viewModelEmailGetValue);
        }
        if ((dirtyFlags & 0x302L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textUserPhone, viewModelPhoneNumberGetValue);
        }
        if ((dirtyFlags & 0x304L) != 0) {

            // The plan builder text follows slot 2 and bit 0x4; a null model or LiveData leaves
            // the local null, and the view gets null text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textUserPlanBuilder, viewModelPlanBuilderGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.policyLink
        flag 1 (0x2L): viewModel.phoneNumber
        flag 2 (0x4L): viewModel.planBuilder
        flag 3 (0x8L): viewModel.email
        flag 4 (0x10L): viewModel.publisher
        flag 5 (0x20L): viewModel.userLastName
        flag 6 (0x40L): viewModel.userFirstName
        flag 7 (0x80L): viewModel.appVersion
        flag 8 (0x100L): viewModel
        flag 9 (0x200L): null
    flag mapping end*/
}
