/*
 * Supplies an ApiBaseUrlDao to the injection graph: get() pulls a TranslationsDatabase from its
 * provider and passes it to the DatabaseModule method that builds the DAO.
 */
package com.lorlara.translations.di;

import com.lorlara.translations.data.database.TranslationsDatabase;
import com.lorlara.translations.data.database.dao.ApiBaseUrlDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideApiBaseUrlDao$translations_releaseFactory implements Factory<ApiBaseUrlDao> {
  private final DatabaseModule module;

  private final Provider<TranslationsDatabase> databaseProvider;

  public DatabaseModule_ProvideApiBaseUrlDao$translations_releaseFactory(DatabaseModule module,
      Provider<TranslationsDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public ApiBaseUrlDao get() {
    // The database is requested from its provider on every call, and that provider's scoping
    // decides whether DAOs share one database.
    return provideApiBaseUrlDao$translations_release(module, databaseProvider.get());
  }

  public static DatabaseModule_ProvideApiBaseUrlDao$translations_releaseFactory create(
      DatabaseModule module, Provider<TranslationsDatabase> databaseProvider) {
    return new DatabaseModule_ProvideApiBaseUrlDao$translations_releaseFactory(module, databaseProvider);
  }

  public static ApiBaseUrlDao provideApiBaseUrlDao$translations_release(DatabaseModule instance,
      TranslationsDatabase database) {
    // checkNotNullFromProvides throws if the module method returns null, so no null DAO reaches
    // the graph.
    return Preconditions.checkNotNullFromProvides(instance.provideApiBaseUrlDao$translations_release(database));
  }
}
