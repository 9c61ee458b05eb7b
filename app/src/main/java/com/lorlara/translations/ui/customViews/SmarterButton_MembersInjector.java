/*
 * Fills the translationsDelegate field of an already-built SmarterButton from a
 * TranslationsDelegate provider: injectMembers fetches the delegate and the static helper assigns
 * it.
 */
package com.lorlara.translations.ui.customViews;

import com.lorlara.translations.TranslationsDelegate;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SmarterButton_MembersInjector implements MembersInjector<SmarterButton> {
  private final Provider<TranslationsDelegate> translationsDelegateProvider;

  public SmarterButton_MembersInjector(Provider<TranslationsDelegate> translationsDelegateProvider) {
    this.translationsDelegateProvider = translationsDelegateProvider;
  }

  public static MembersInjector<SmarterButton> create(
      Provider<TranslationsDelegate> translationsDelegateProvider) {
    return new SmarterButton_MembersInjector(translationsDelegateProvider);
  }

  @Override
  public void injectMembers(SmarterButton instance) {
    // A delegate is requested from the provider on each injection, so injecting twice may assign a
    // different instance.
    injectTranslationsDelegate(instance, translationsDelegateProvider.get());
  }

  public static void injectTranslationsDelegate(SmarterButton instance,
      TranslationsDelegate translationsDelegate) {
    // Direct field assignment requires translationsDelegate to be visible to this package, not
    // private.
    instance.translationsDelegate = translationsDelegate;
  }
}
