/*
 * Declares the typed view holder for the profile screen layout, with one final field per view,
 * filled by a constructor that a generated subclass calls with views pulled from the inflated
 * layout. The static inflate and bind methods all route to ViewDataBinding, which finds the
 * concrete subclass for R.layout.activity_profile; the overloads without a component argument pass
 * DataBindingUtil's default component. The bound ProfileViewModel lives in mViewModel, which the
 * subclass writes through setViewModel and callers read through getViewModel.
 */
package pro.dorlevia.pod.euvic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import pro.dorlevia.pod.euvic.R;
import pro.dorlevia.pod.euvic.activities.ProfileViewModel;
import pro.dorlevia.pod.euvic.customViews.ConnectionStateNotificationView;

public abstract class ActivityProfileBinding extends ViewDataBinding {
  @NonNull
  public final ConnectionStateNotificationView connectionView;

  @NonNull
  public final View headerProfile;

  @NonNull
  public final View rulerFirst;

  @NonNull
  public final View rulerSecond;

  @NonNull
  public final View rulerThird;

  @NonNull
  public final TextView textAppInfo;

  @NonNull
  public final TextView textAppPublisher;

  @NonNull
  public final TextView textAppPublisherLabel;

  @NonNull
  public final TextView textAppVersion;

  @NonNull
  public final TextView textAppVersionLabel;

  @NonNull
  public final TextView textFirstName;

  @NonNull
  public final TextView textFirstNameLabel;

  @NonNull
  public final TextView textLastName;

  @NonNull
  public final TextView textLastNameLabel;

  @NonNull
  public final TextView textLegalInfo;

  @NonNull
  public final TextView textPolicyLink;

  @NonNull
  public final TextView textPolicyLinkLabel;

  @NonNull
  public final TextView textUserEmail;

  @NonNull
  public final TextView textUserEmailLabel;

  @NonNull
  public final TextView textUserPhone;

  @NonNull
  public final TextView textUserPhoneLabel;

  @NonNull
  public final TextView textUserPlanBuilder;

  @NonNull
  public final TextView textUserPlanBuilderLabel;

  @NonNull
  public final TextView textUserProfile;

  @Bindable
  protected ProfileViewModel mViewModel;

  protected ActivityProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConnectionStateNotificationView connectionView, View headerProfile, View rulerFirst,
      View rulerSecond, View rulerThird, TextView textAppInfo, TextView textAppPublisher,
      TextView textAppPublisherLabel, TextView textAppVersion, TextView textAppVersionLabel,
      TextView textFirstName, TextView textFirstNameLabel, TextView textLastName,
      TextView textLastNameLabel, TextView textLegalInfo, TextView textPolicyLink,
      TextView textPolicyLinkLabel, TextView textUserEmail, TextView textUserEmailLabel,
      TextView textUserPhone, TextView textUserPhoneLabel, TextView textUserPlanBuilder,
      TextView textUserPlanBuilderLabel, TextView textUserProfile) {
    super(_bindingComponent, _root, _localFieldCount);
    this.connectionView = connectionView;
    this.headerProfile = headerProfile;
    this.rulerFirst = rulerFirst;
    this.rulerSecond = rulerSecond;
    this.rulerThird = rulerThird;
    this.textAppInfo = textAppInfo;
    this.textAppPublisher = textAppPublisher;
    this.textAppPublisherLabel = textAppPublisherLabel;
    this.textAppVersion = textAppVersion;
    this.textAppVersionLabel = textAppVersionLabel;
    this.textFirstName = textFirstName;
    this.textFirstNameLabel = textFirstNameLabel;
    this.textLastName = textLastName;
    this.textLastNameLabel = textLastNameLabel;
    this.textLegalInfo = textLegalInfo;
    this.textPolicyLink = textPolicyLink;
    this.textPolicyLinkLabel = textPolicyLinkLabel;
    this.textUserEmail = textUserEmail;
    this.textUserEmailLabel = textUserEmailLabel;
    this.textUserPhone = textUserPhone;
    this.textUserPhoneLabel = textUserPhoneLabel;
    this.textUserPlanBuilder = textUserPlanBuilder;
    this.textUserPlanBuilderLabel = textUserPlanBuilderLabel;
    this.textUserProfile = textUserProfile;
  }

  /**
   * An implementation has to store the model in mViewModel and request a rebind, because
   * getViewModel only returns that field.
   */
  public abstract void setViewModel(@Nullable ProfileViewModel viewModel);

  @Nullable
  public ProfileViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Inflates the profile layout against root; when attachToRoot is false, root only supplies
   * layout parameters and the caller adds the view itself.
   */
  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * A component other than the default changes which binding adapters are used; the returned root
   * is attached to root only when attachToRoot is true.
   */
  @NonNull
  @Deprecated
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityProfileBinding>inflateInternal(inflater, R.layout.activity_profile, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root view has no layout parameters until it is added
   * somewhere.
   */
  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityProfileBinding>inflateInternal(inflater, R.layout.activity_profile, null, false, component);
  }

  /**
   * Wraps a view that was already inflated, which is expected to come from activity_profile, using
   * the default component.
   */
  public static ActivityProfileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityProfileBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityProfileBinding)bind(component, view, R.layout.activity_profile);
  }
}
