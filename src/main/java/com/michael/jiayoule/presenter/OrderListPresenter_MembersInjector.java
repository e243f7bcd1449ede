/*
 * Fills the apiManager field of an OrderListPresenter: injectMembers first passes the instance to
 * the supertype injector so BasePresenter's members are set, then assigns a value taken from the
 * provider on each call.
 */
package com.michael.jiayoule.presenter;

import com.michael.jiayoule.api.ApiManager;
import com.michael.jiayoule.ui.order.OrderListView;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OrderListPresenter_MembersInjector implements MembersInjector<OrderListPresenter> {
  private final MembersInjector<BasePresenter<OrderListView>> supertypeInjector;
  private final Provider<ApiManager> apiManagerProvider;

  public OrderListPresenter_MembersInjector(
      MembersInjector<BasePresenter<OrderListView>> supertypeInjector,
      Provider<ApiManager> apiManagerProvider) {
    // These checks run only when the JVM has assertions enabled; otherwise a null argument is
    // stored and fails later, inside injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert apiManagerProvider != null;
    this.apiManagerProvider = apiManagerProvider;
  }

  @Override
  public void injectMembers(OrderListPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.apiManager = apiManagerProvider.get();
  }

  public static MembersInjector<OrderListPresenter> create(
      MembersInjector<BasePresenter<OrderListView>> supertypeInjector,
      Provider<ApiManager> apiManagerProvider) {
    return new OrderListPresenter_MembersInjector(supertypeInjector, apiManagerProvider);
  }
}
