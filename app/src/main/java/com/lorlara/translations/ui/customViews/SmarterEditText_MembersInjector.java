/*
 * Sets the translationsDelegate field on an existing SmarterEditText: injectMembers asks the
 * provider for a TranslationsDelegate and passes it to the static helper, which writes the field.
 */
package com.lorlara.translations.ui.customViews;

import com.lorlara.translations.TranslationsDelegate;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SmarterEditText_MembersInjector implements MembersInjector<SmarterEditText> {
  private final Provider<TranslationsDelegate> translationsDelegateProvider;

  public SmarterEditText_MembersInjector(
      Provider<TranslationsDelegate> translationsDelegateProvider) {
    this.translationsDelegateProvider = translationsDelegateProvider;
  }

  public static MembersInjector<SmarterEditText> create(
      Provider<TranslationsDelegate> translationsDelegateProvider) {
    return new SmarterEditText_MembersInjector(translationsDelegateProvider);
  }

  @Override
  public void injectMembers(SmarterEditText instance) {
    // The provider is consulted at injection time, not at construction, so the delegate reflects
    // whatever the provider returns then.
    injectTranslationsDelegate(instance, translationsDelegateProvider.get());
  }

  public static void injectTranslationsDelegate(SmarterEditText instance,
      TranslationsDelegate translationsDelegate) {
    // The field is assigned directly, so it must not be private, and any earlier value is
    // overwritten.
    instance.translationsDelegate = translationsDelegate;
  }
}
