/*
 * Sets the dependency fields of a MainPresenter. The base-class members go in first through the
 * supertype injector, then apiManager comes from its provider. Both collaborators are fixed at
 * construction, and create is a static factory for the same constructor.
 */
package com.michael.jiayoule.presenter;

import com.michael.jiayoule.api.ApiManager;
import com.michael.jiayoule.ui.main.IMainView;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainPresenter_MembersInjector implements MembersInjector<MainPresenter> {
  private final MembersInjector<BasePresenter<IMainView>> supertypeInjector;
  private final Provider<ApiManager> apiManagerProvider;

  public MainPresenter_MembersInjector(
      MembersInjector<BasePresenter<IMainView>> supertypeInjector,
      Provider<ApiManager> apiManagerProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert apiManagerProvider != null;
    this.apiManagerProvider = apiManagerProvider;
  }

  @Override
  public void injectMembers(MainPresenter instance) {
    // A null target is rejected before any injection runs; the assert checks in the constructor
    // only fire when assertions are enabled.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.apiManager = apiManagerProvider.get();
  }

  public static MembersInjector<MainPresenter> create(
      MembersInjector<BasePresenter<IMainView>> supertypeInjector,
      Provider<ApiManager> apiManagerProvider) {
    return new MainPresenter_MembersInjector(supertypeInjector, apiManagerProvider);
  }
}
