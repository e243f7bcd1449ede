/*
 * Fills the injectable fields of a DeviceListPresenter. Members declared on BasePresenter go in
 * first, through the supertype injector, and apiManager is set after them from its provider. The
 * static create factory and the constructor take the same two collaborators and keep them in final
 * fields.
 */
package com.michael.jiayoule.presenter;

import com.michael.jiayoule.api.ApiManager;
import com.michael.jiayoule.ui.device.IDeviceListView;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DeviceListPresenter_MembersInjector implements MembersInjector<DeviceListPresenter> {
  private final MembersInjector<BasePresenter<IDeviceListView>> supertypeInjector;
  private final Provider<ApiManager> apiManagerProvider;

  public DeviceListPresenter_MembersInjector(
      MembersInjector<BasePresenter<IDeviceListView>> supertypeInjector,
      Provider<ApiManager> apiManagerProvider) {  
    // These null checks run only when the JVM has assertions enabled; otherwise a null argument is
    // stored here and fails later, when it is used.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;  
    assert apiManagerProvider != null;
    this.apiManagerProvider = apiManagerProvider;
  }

  @Override
  public void injectMembers(DeviceListPresenter instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }  
    supertypeInjector.injectMembers(instance);  
    // apiManager is set again from provider.get() on every injectMembers call, so any earlier
    // value is overwritten.
    instance.apiManager = apiManagerProvider.get();
  }

  public static MembersInjector<DeviceListPresenter> create(
      MembersInjector<BasePresenter<IDeviceListView>> supertypeInjector,
      Provider<ApiManager> apiManagerProvider) {  
      return new DeviceListPresenter_MembersInjector(supertypeInjector, apiManagerProvider);
  }
}
