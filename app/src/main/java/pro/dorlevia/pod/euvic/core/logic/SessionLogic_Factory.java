/*
 * Builds SessionLogic for Dagger by taking an ApiSelector from the stored provider on each get
 * call and passing it to the constructor; unlike a shared singleton factory, create makes a new
 * factory each time.
 */
package pro.dorlevia.pod.euvic.core.logic;

import dagger.internal.Factory;
import dagger.internal.Provider;

import pro.dorlevia.pod.euvic.core.config.ApiSelector;

public final class SessionLogic_Factory implements Factory<SessionLogic> {
  private final Provider<ApiSelector> apiSelectorProvider;

  public SessionLogic_Factory(Provider<ApiSelector> apiSelectorProvider) {
    this.apiSelectorProvider = apiSelectorProvider;
  }

  @Override
  public SessionLogic get() {
    // The provider is asked on every call, so whether each SessionLogic gets the same ApiSelector
    // depends on how that provider is scoped.
    return newInstance(apiSelectorProvider.get());
  }

  public static SessionLogic_Factory create(Provider<ApiSelector> apiSelectorProvider) {
    return new SessionLogic_Factory(apiSelectorProvider);
  }

  public static SessionLogic newInstance(ApiSelector apiSelector) {
    return new SessionLogic(apiSelector);
  }
}
