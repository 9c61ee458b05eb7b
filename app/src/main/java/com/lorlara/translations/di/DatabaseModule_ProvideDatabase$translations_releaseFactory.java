/*
 * Supplies the TranslationsDatabase to the injection graph: get() takes a Context from its
 * provider and passes it to the DatabaseModule method that builds the database. The DAO factories
 * in this package take a Provider<TranslationsDatabase> as their input.
 */
package com.lorlara.translations.di;

import android.content.Context;

import com.lorlara.translations.data.database.TranslationsDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideDatabase$translations_releaseFactory implements Factory<TranslationsDatabase> {
  private final DatabaseModule module;

  private final Provider<Context> applicationContextProvider;

  public DatabaseModule_ProvideDatabase$translations_releaseFactory(DatabaseModule module,
      Provider<Context> applicationContextProvider) {
    this.module = module;
    this.applicationContextProvider = applicationContextProvider;
  }

  @Override
  public TranslationsDatabase get() {
    // Each get() calls the module method again, and this class keeps no cached database.
    return provideDatabase$translations_release(module, applicationContextProvider.get());
  }

  public static DatabaseModule_ProvideDatabase$translations_releaseFactory create(
      DatabaseModule module, Provider<Context> applicationContextProvider) {
    return new DatabaseModule_ProvideDatabase$translations_releaseFactory(module, applicationContextProvider);
  }

  public static TranslationsDatabase provideDatabase$translations_release(DatabaseModule instance,
      Context applicationContext) {
    // A null from the module method is rejected with an exception rather than returned.
    return Preconditions.checkNotNullFromProvides(instance.provideDatabase$translations_release(applicationContext));
  }
}
