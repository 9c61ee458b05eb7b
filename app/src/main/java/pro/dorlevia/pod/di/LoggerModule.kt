package pro.dorlevia.pod.di

import com.lorlara.translations.domain.model.ILogger
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import pro.dorlevia.pod.euvic.AppMain

@Module
class LoggerModule {
    @Provides
    @Singleton
    fun provideLogger(): ILogger = AppMain.instance.logger as ILogger
}
