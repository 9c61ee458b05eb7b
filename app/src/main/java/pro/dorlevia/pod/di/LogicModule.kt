/*
 * Hilt module that ties session logic to its concrete class for the whole app.
 */
package pro.dorlevia.pod.di

import com.lorlara.translations.domain.logic.ISessionLogic
import dagger.Binds
import dagger.Module
import pro.dorlevia.pod.euvic.core.logic.SessionLogic

@Module
@dagger.hilt.InstallIn(dagger.hilt.components.SingletonComponent::class)
abstract class LogicModule {
    /**
     * Any injection of ISessionLogic receives the SessionLogic implementation.
     */
    @Binds
    abstract fun bindSessionLogic(sessionLogic: SessionLogic): ISessionLogic
}
