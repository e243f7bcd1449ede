/*
 * Fills the injectable fields of a SelectAddressPresenter. injectMembers runs the BasePresenter
 * supertype injector, then sets apiManager from its provider; this is the field the presenter's
 * request methods read. create is a static factory for a new injector over the same two
 * collaborators.
 */
package com.michael.jiayoule.presenter;

import com.michael.jiayoule.api.ApiManager;
import com.michael.jiayoule.ui.address.select.ISelectAddressView;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SelectAddressPresenter_MembersInjector implements MembersInjector<SelectAddressPresenter> {
  private final MembersInjector<BasePresenter<ISelectAddressView>> supertypeInjector;
  private final Provider<ApiManager> apiManagerProvider;

  public SelectAddressPresenter_MembersInjector(
      MembersInjector<BasePresenter<ISelectAddressView>> supertypeInjector,
      Provider<ApiManager> apiManagerProvider) {
    // These asserts take effect only when the JVM runs with assertions enabled.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert apiManagerProvider != null;
    this.apiManagerProvider = apiManagerProvider;
  }

  @Override
  public void injectMembers(SelectAddressPresenter instance) {
    // A null instance stops injection with a NullPointerException before either collaborator is
    // used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.apiManager = apiManagerProvider.get();
  }

  public static MembersInjector<SelectAddressPresenter> create(
      MembersInjector<BasePresenter<ISelectAddressView>> supertypeInjector,
      Provider<ApiManager> apiManagerProvider) {
    return new SelectAddressPresenter_MembersInjector(supertypeInjector, apiManagerProvider);
  }
}
