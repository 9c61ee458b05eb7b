/*
 * Supplies a TranslationsDownloadDateDao to the injection graph. get() obtains the
 * TranslationsDatabase from its provider and hands it, together with the stored DatabaseModule, to
 * the static provide method, which forwards to the module and checks the result.
 */
package com.lorlara.translations.di;

import com.lorlara.translations.data.database.TranslationsDatabase;
import com.lorlara.translations.data.database.dao.TranslationsDownloadDateDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideTranslationsDownloadDateDao$translations_releaseFactory implements Factory<TranslationsDownloadDateDao> {
  private final DatabaseModule module;

  /**
   * The database is only requested when get() runs, not when the factory is built.
   */
  private final Provider<TranslationsDatabase> databaseProvider;

  public DatabaseModule_ProvideTranslationsDownloadDateDao$translations_releaseFactory(
      DatabaseModule module, Provider<TranslationsDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public TranslationsDownloadDateDao get() {
    return provideTranslationsDownloadDateDao$translations_release(module, databaseProvider.get());
  }

  public static DatabaseModule_ProvideTranslationsDownloadDateDao$translations_releaseFactory create(
      DatabaseModule module, Provider<TranslationsDatabase> databaseProvider) {
    return new DatabaseModule_ProvideTranslationsDownloadDateDao$translations_releaseFactory(module, databaseProvider);
  }

  public static TranslationsDownloadDateDao provideTranslationsDownloadDateDao$translations_release(
      DatabaseModule instance, TranslationsDatabase database) {
    // checkNotNullFromProvides throws when the module returns null, so get() never yields a null
    // DAO.
    return Preconditions.checkNotNullFromProvides(instance.provideTranslationsDownloadDateDao$translations_release(database));
  }
}
