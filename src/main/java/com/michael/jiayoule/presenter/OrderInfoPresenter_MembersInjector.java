/*
 * Dagger members injector for OrderInfoPresenter: it runs the injector for the BasePresenter
 * fields first, then sets apiManager from its provider.
 */
package com.michael.jiayoule.presenter;

import com.michael.jiayoule.api.ApiManager;
import com.michael.jiayoule.ui.order.IOrderInfoView;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OrderInfoPresenter_MembersInjector
    implements MembersInjector<OrderInfoPresenter> {
  private final MembersInjector<BasePresenter<IOrderInfoView>> supertypeInjector;
  private final Provider<ApiManager> apiManagerProvider;

  public OrderInfoPresenter_MembersInjector(
      MembersInjector<BasePresenter<IOrderInfoView>> supertypeInjector,
      Provider<ApiManager> apiManagerProvider) {
    // These checks only run when JVM assertions are enabled; otherwise a null argument is stored
    // and fails later, at injection.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert apiManagerProvider != null;
    this.apiManagerProvider = apiManagerProvider;
  }

  @Override
  public void injectMembers(OrderInfoPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype fields are injected first, then apiManager, with a value fetched from the provider
    // on each call.
    supertypeInjector.injectMembers(instance);
    instance.apiManager = apiManagerProvider.get();
  }

  public static MembersInjector<OrderInfoPresenter> create(
      MembersInjector<BasePresenter<IOrderInfoView>> supertypeInjector,
      Provider<ApiManager> apiManagerProvider) {
    return new OrderInfoPresenter_MembersInjector(supertypeInjector, apiManagerProvider);
  }
}
