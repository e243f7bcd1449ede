/*
 * Dagger members injector for CarTeamPresenter: injectMembers first applies the injector for the
 * BasePresenter supertype, then fills the apiManager field with a value from its provider.
 */
package com.michael.jiayoule.presenter;

import com.michael.jiayoule.api.ApiManager;
import com.michael.jiayoule.ui.team.ICarTeamListView;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CarTeamPresenter_MembersInjector
    implements MembersInjector<CarTeamPresenter> {
  private final MembersInjector<BasePresenter<ICarTeamListView>> supertypeInjector;
  private final Provider<ApiManager> apiManagerProvider;

  public CarTeamPresenter_MembersInjector(
      MembersInjector<BasePresenter<ICarTeamListView>> supertypeInjector,
      Provider<ApiManager> apiManagerProvider) {
    // These asserts check only when JVM assertions are enabled; otherwise a null is stored without
    // complaint.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert apiManagerProvider != null;
    this.apiManagerProvider = apiManagerProvider;
  }

  @Override
  public void injectMembers(CarTeamPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype injection runs first, so base-class fields are set before this class's own field.
    supertypeInjector.injectMembers(instance);
    instance.apiManager = apiManagerProvider.get();
  }

  public static MembersInjector<CarTeamPresenter> create(
      MembersInjector<BasePresenter<ICarTeamListView>> supertypeInjector,
      Provider<ApiManager> apiManagerProvider) {
    return new CarTeamPresenter_MembersInjector(supertypeInjector, apiManagerProvider);
  }
}
