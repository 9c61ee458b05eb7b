package com.lorlara.translations.data.dataSources;

import com.lorlara.translations.data.database.dao.ApiBaseUrlDao;
import com.lorlara.translations.data.database.dao.TranslationsDao;
import com.lorlara.translations.data.database.dao.TranslationsDownloadDateDao;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Holds providers rather than DAOs, so nothing is resolved until get() is called, and each call
 * builds a fresh data source.
 */
public final class TranslationsLocalDataSource_Factory implements Factory<TranslationsLocalDataSource> {
  private final Provider<ApiBaseUrlDao> baseUrlDaoProvider;

  private final Provider<TranslationsDownloadDateDao> downloadDateDaoProvider;

  private final Provider<TranslationsDao> translationsDaoProvider;

  public TranslationsLocalDataSource_Factory(Provider<ApiBaseUrlDao> baseUrlDaoProvider,
      Provider<TranslationsDownloadDateDao> downloadDateDaoProvider,
      Provider<TranslationsDao> translationsDaoProvider) {
    this.baseUrlDaoProvider = baseUrlDaoProvider;
    this.downloadDateDaoProvider = downloadDateDaoProvider;
    this.translationsDaoProvider = translationsDaoProvider;
  }

  @Override
  public TranslationsLocalDataSource get() {
    // Arguments follow the constructor order: base URL DAO, then download date DAO, then
    // translations DAO. The three types differ, so a swap would not compile.
    return newInstance(baseUrlDaoProvider.get(), downloadDateDaoProvider.get(), translationsDaoProvider.get());
  }

  public static TranslationsLocalDataSource_Factory create(
      Provider<ApiBaseUrlDao> baseUrlDaoProvider,
      Provider<TranslationsDownloadDateDao> downloadDateDaoProvider,
      Provider<TranslationsDao> translationsDaoProvider) {
    return new TranslationsLocalDataSource_Factory(baseUrlDaoProvider ,downloadDateDaoProvider ,translationsDaoProvider);
  }

  public static TranslationsLocalDataSource newInstance(ApiBaseUrlDao baseUrlDao,
      TranslationsDownloadDateDao downloadDateDao, TranslationsDao translationsDao) {
    return new TranslationsLocalDataSource(baseUrlDao ,downloadDateDao ,translationsDao);
  }
}
