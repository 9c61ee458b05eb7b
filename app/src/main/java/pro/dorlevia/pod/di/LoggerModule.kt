/*
 * Supplies the app's logger to anything that injects ILogger.
 */
package pro.dorlevia.pod.di

import com.lorlara.translations.domain.model.ILogger
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import pro.dorlevia.pod.euvic.AppMain

@Module
@dagger.hilt.InstallIn(dagger.hilt.components.SingletonComponent::class)
class LoggerModule {
    /**
     * This throws if it is first requested before AppMain.onCreate assigns instance.
     */
    @Provides
    @Singleton
    fun provideLogger(): ILogger = AppMain.instance.logger
}
