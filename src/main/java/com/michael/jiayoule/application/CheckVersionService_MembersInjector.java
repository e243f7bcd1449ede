/*
 * Dagger members injector for CheckVersionService. It first runs the IntentService injector, then
 * sets the apiManager field from its provider. create is the factory that builds it from those two
 * inputs.
 */
package com.michael.jiayoule.application;

import android.app.IntentService;

import com.michael.jiayoule.api.ApiManager;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CheckVersionService_MembersInjector implements MembersInjector<CheckVersionService> {
  private final MembersInjector<IntentService> supertypeInjector;
  private final Provider<ApiManager> apiManagerProvider;

  public CheckVersionService_MembersInjector(
      MembersInjector<IntentService> supertypeInjector, Provider<ApiManager> apiManagerProvider) {
    // The asserts only run when assertions are enabled; otherwise a null is accepted here and
    // fails later, at injection time.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert apiManagerProvider != null;
    this.apiManagerProvider = apiManagerProvider;
  }

  @Override
  public void injectMembers(CheckVersionService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Calls get() on every injection, so whether injected services share one ApiManager depends on
    // the provider's scope.
    instance.apiManager = apiManagerProvider.get();
  }

  public static MembersInjector<CheckVersionService> create(
      MembersInjector<IntentService> supertypeInjector,
      Provider<ApiManager> apiManagerProvider) {
    return new CheckVersionService_MembersInjector(supertypeInjector, apiManagerProvider);
  }
}
