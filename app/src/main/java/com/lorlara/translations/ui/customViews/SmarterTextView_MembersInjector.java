/*
 * Sets the translationsDelegate field on an existing SmarterTextView: injectMembers asks the
 * provider for a TranslationsDelegate and passes it to the static helper, which writes the field.
 */
package com.lorlara.translations.ui.customViews;

import com.lorlara.translations.TranslationsDelegate;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SmarterTextView_MembersInjector implements MembersInjector<SmarterTextView> {
  private final Provider<TranslationsDelegate> translationsDelegateProvider;

  public SmarterTextView_MembersInjector(
      Provider<TranslationsDelegate> translationsDelegateProvider) {
    this.translationsDelegateProvider = translationsDelegateProvider;
  }

  public static MembersInjector<SmarterTextView> create(
      Provider<TranslationsDelegate> translationsDelegateProvider) {
    return new SmarterTextView_MembersInjector(translationsDelegateProvider);
  }

  @Override
  public void injectMembers(SmarterTextView instance) {
    // Each injectMembers call fetches a delegate from the provider afresh, so repeated injection
    // may swap the instance.
    injectTranslationsDelegate(instance, translationsDelegateProvider.get());
  }

  public static void injectTranslationsDelegate(SmarterTextView instance,
      TranslationsDelegate translationsDelegate) {
    // The field is written directly, so it must stay non-private, and a previous value is
    // replaced.
    instance.translationsDelegate = translationsDelegate;
  }
}
