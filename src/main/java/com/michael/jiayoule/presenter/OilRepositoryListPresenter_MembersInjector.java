/*
 * Dagger member injector for OilRepositoryListPresenter: it injects the fields declared by
 * BasePresenter first, then sets apiManager from its provider. The constructor's asserts check
 * their arguments only when assertions are enabled, while injectMembers always rejects a null
 * instance.
 */
package com.michael.jiayoule.presenter;

import com.michael.jiayoule.api.ApiManager;
import com.michael.jiayoule.ui.product.refuel.IOilRepositoryListView;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OilRepositoryListPresenter_MembersInjector implements MembersInjector<OilRepositoryListPresenter> {
  private final MembersInjector<BasePresenter<IOilRepositoryListView>>
      supertypeInjector;
  private final Provider<ApiManager> apiManagerProvider;

  public OilRepositoryListPresenter_MembersInjector(
      MembersInjector<BasePresenter<IOilRepositoryListView>> supertypeInjector,
      Provider<ApiManager> apiManagerProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert apiManagerProvider != null;
    this.apiManagerProvider = apiManagerProvider;
  }

  @Override
  public void injectMembers(OilRepositoryListPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Calls get() once per injection, so whether presenters share one ApiManager depends on the
    // provider's scope.
    instance.apiManager = apiManagerProvider.get();
  }

  public static MembersInjector<OilRepositoryListPresenter> create(
      MembersInjector<BasePresenter<IOilRepositoryListView>> supertypeInjector,
      Provider<ApiManager> apiManagerProvider) {
    return new OilRepositoryListPresenter_MembersInjector(supertypeInjector, apiManagerProvider);
  }
}
