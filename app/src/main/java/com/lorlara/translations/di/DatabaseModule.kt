/*
 * Installs singleton-scoped providers for one Room database file and its three DAOs. The database
 * is built once, while the DAO providers have no scope. Each DAO injection therefore calls the
 * accessor again on the same database instance.
 */
package com.lorlara.translations.di

import android.content.Context
import androidx.room.Room
import com.lorlara.translations.data.database.TranslationsDatabase
import com.lorlara.translations.data.database.dao.ApiBaseUrlDao
import com.lorlara.translations.data.database.dao.TranslationsDao
import com.lorlara.translations.data.database.dao.TranslationsDownloadDateDao
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton

@Module
@dagger.hilt.InstallIn(dagger.hilt.components.SingletonComponent::class)
internal class DatabaseModule {

	@Provides
	@Singleton
	internal fun provideDatabase(@ApplicationContext applicationContext: Context): TranslationsDatabase {
		// When the schema version changes and no migration is given, Room drops and recreates
		// every table. Stored translations, download dates and base URLs are then lost, not
		// upgraded.
		return Room.databaseBuilder(
			applicationContext,
			TranslationsDatabase::class.java,
			"SmarterTranslations.db"
		).fallbackToDestructiveMigration().build()
	}

	@Provides
	internal fun provideTrasnlationsDao(database: TranslationsDatabase): TranslationsDao {
		return database.translationsDao()
	}

	@Provides
	internal fun provideTranslationsDownloadDateDao(database: TranslationsDatabase): TranslationsDownloadDateDao {
		return database.translationsDownloadDateDao()
	}

	@Provides
	internal fun provideApiBaseUrlDao(database: TranslationsDatabase): ApiBaseUrlDao {
		return database.apiBaseUrlDao()
	}

}
