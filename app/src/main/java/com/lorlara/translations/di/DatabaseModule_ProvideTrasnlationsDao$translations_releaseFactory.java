/*
 * Supplies a TranslationsDao to the injection graph by passing the TranslationsDatabase from its
 * provider to DatabaseModule.provideTrasnlationsDao$translations_release and null-checking the
 * result.
 */
package com.lorlara.translations.di;

import com.lorlara.translations.data.database.TranslationsDatabase;
import com.lorlara.translations.data.database.dao.TranslationsDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideTrasnlationsDao$translations_releaseFactory implements Factory<TranslationsDao> {
  private final DatabaseModule module;

  private final Provider<TranslationsDatabase> databaseProvider;

  public DatabaseModule_ProvideTrasnlationsDao$translations_releaseFactory(DatabaseModule module,
      Provider<TranslationsDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public TranslationsDao get() {
    return provideTrasnlationsDao$translations_release(module, databaseProvider.get());
  }

  /**
   * create and the constructor do the same thing, and neither touches the provider, so building
   * the factory never requests the database.
   */
  public static DatabaseModule_ProvideTrasnlationsDao$translations_releaseFactory create(
      DatabaseModule module, Provider<TranslationsDatabase> databaseProvider) {
    return new DatabaseModule_ProvideTrasnlationsDao$translations_releaseFactory(module, databaseProvider);
  }

  public static TranslationsDao provideTrasnlationsDao$translations_release(DatabaseModule instance,
      TranslationsDatabase database) {
    // The static form lets a caller that already holds a database build the DAO without a
    // provider, and a null result throws.
    return Preconditions.checkNotNullFromProvides(instance.provideTrasnlationsDao$translations_release(database));
  }
}
