/*
 * Dagger members injector for BalancePresenter: injectMembers first applies the injector for the
 * BasePresenter supertype, then fills the apiManager field with a value from its provider.
 */
package com.michael.jiayoule.presenter;

import com.michael.jiayoule.api.ApiManager;
import com.michael.jiayoule.ui.balance.IBalanceView;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BalancePresenter_MembersInjector implements MembersInjector<BalancePresenter> {
  private final MembersInjector<BasePresenter<IBalanceView>> supertypeInjector;
  private final Provider<ApiManager> apiManagerProvider;

  public BalancePresenter_MembersInjector(
      MembersInjector<BasePresenter<IBalanceView>> supertypeInjector,
      Provider<ApiManager> apiManagerProvider) {
    // These asserts check only when JVM assertions are enabled; otherwise a null is stored without
    // complaint.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert apiManagerProvider != null;
    this.apiManagerProvider = apiManagerProvider;
  }

  @Override
  public void injectMembers(BalancePresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype injection runs first, so base-class fields are set before this class's own field.
    supertypeInjector.injectMembers(instance);
    instance.apiManager = apiManagerProvider.get();
  }

  public static MembersInjector<BalancePresenter> create(
      MembersInjector<BasePresenter<IBalanceView>> supertypeInjector,
      Provider<ApiManager> apiManagerProvider) {
    return new BalancePresenter_MembersInjector(supertypeInjector, apiManagerProvider);
  }
}
