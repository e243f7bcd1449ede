/*
 * Fills the injectable fields of a RefuelPresenter: injectMembers first runs the injector for its
 * BasePresenter supertype, then writes apiManager from the provider. create builds the same object
 * as the constructor from the two collaborators.
 */
package com.michael.jiayoule.presenter;

import com.michael.jiayoule.api.ApiManager;
import com.michael.jiayoule.ui.product.refuel.IRefuelView;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RefuelPresenter_MembersInjector implements MembersInjector<RefuelPresenter> {
  private final MembersInjector<BasePresenter<IRefuelView>> supertypeInjector;
  private final Provider<ApiManager> apiManagerProvider;

  public RefuelPresenter_MembersInjector(
      MembersInjector<BasePresenter<IRefuelView>> supertypeInjector,
      Provider<ApiManager> apiManagerProvider) {
    // These asserts run only when the JVM has assertions enabled. With assertions off, a null
    // collaborator is stored as is.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert apiManagerProvider != null;
    this.apiManagerProvider = apiManagerProvider;
  }

  @Override
  public void injectMembers(RefuelPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Base-class fields are filled before this one. The field is written directly, which this
    // package's access allows.
    instance.apiManager = apiManagerProvider.get();
  }

  public static MembersInjector<RefuelPresenter> create(
      MembersInjector<BasePresenter<IRefuelView>> supertypeInjector,
      Provider<ApiManager> apiManagerProvider) {
    return new RefuelPresenter_MembersInjector(supertypeInjector, apiManagerProvider);
  }
}
