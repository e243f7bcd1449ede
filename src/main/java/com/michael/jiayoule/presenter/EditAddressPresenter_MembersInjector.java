/*
 * Sets the injectable fields of an EditAddressPresenter in a fixed order. Members declared on
 * BasePresenter go through supertypeInjector, then apiManager receives the value of
 * apiManagerProvider.get(). create is a static factory that only calls the constructor.
 */
package com.michael.jiayoule.presenter;

import com.michael.jiayoule.api.ApiManager;
import com.michael.jiayoule.ui.address.edit.IEditAddressView;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class EditAddressPresenter_MembersInjector implements MembersInjector<EditAddressPresenter> {
  private final MembersInjector<BasePresenter<IEditAddressView>> supertypeInjector;
  private final Provider<ApiManager> apiManagerProvider;

  public EditAddressPresenter_MembersInjector(
      MembersInjector<BasePresenter<IEditAddressView>> supertypeInjector,
      Provider<ApiManager> apiManagerProvider) {  
    // These null checks take effect only when Java assertions are enabled.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;  
    assert apiManagerProvider != null;
    this.apiManagerProvider = apiManagerProvider;
  }

  @Override
  public void injectMembers(EditAddressPresenter instance) {  
    // A null instance is rejected at once with a NullPointerException, before either the injector
    // or the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }  
    supertypeInjector.injectMembers(instance);  
    instance.apiManager = apiManagerProvider.get();
  }

  public static MembersInjector<EditAddressPresenter> create(
      MembersInjector<BasePresenter<IEditAddressView>> supertypeInjector,
      Provider<ApiManager> apiManagerProvider) {  
      return new EditAddressPresenter_MembersInjector(supertypeInjector, apiManagerProvider);
  }
}
