/*
 * Declares the binding for the loading screen layout. It exposes the logo image and the
 * retrying-info text as view fields and holds the activity and view model as bindable variables.
 * Static inflate and bind helpers route to the data-binding library with the activity_loading
 * layout. The setters are abstract and ActivityLoadingBindingImpl decides what a variable change
 * triggers, while the getters only return the stored fields.
 */
package com.lorlara.translations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorlara.translations.R;
import com.lorlara.translations.ui.loadingActivity.LoadingActivity;
import com.lorlara.translations.ui.loadingActivity.LoadingViewModel;

public abstract class ActivityLoadingBinding extends ViewDataBinding {
  @NonNull
  public final ImageView loadingLogo;

  @NonNull
  public final TextView loadingRetryingInfo;

  @Bindable
  protected LoadingActivity mActivity;

  @Bindable
  protected LoadingViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable values this binding may watch; the
   * implementation passes 1, for the view model's state LiveData.
   */
  protected ActivityLoadingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView loadingLogo, TextView loadingRetryingInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loadingLogo = loadingLogo;
    this.loadingRetryingInfo = loadingRetryingInfo;
  }

  public abstract void setActivity(@Nullable LoadingActivity activity);

  @Nullable
  public LoadingActivity getActivity() {
    return mActivity;
  }

  public abstract void setViewModel(@Nullable LoadingViewModel viewModel);

  @Nullable
  public LoadingViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    // Overloads without a component argument use DataBindingUtil.getDefaultComponent(), so callers
    // normally pass none.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityLoadingBinding>inflateInternal(inflater, R.layout.activity_loading, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false inflates the layout on its own, leaving the caller to
    // add the root view to a hierarchy.
    return ViewDataBinding.<ActivityLoadingBinding>inflateInternal(inflater, R.layout.activity_loading, null, false, component);
  }

  public static ActivityLoadingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLoadingBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated activity_loading layout, since the binding is
    // looked up by that layout id.
    return (ActivityLoadingBinding)bind(component, view, R.layout.activity_loading);
  }
}
