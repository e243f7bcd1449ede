/*
 * Fills in the injected fields of a SignUpPresenter. injectMembers lets the supertype injector
 * handle BasePresenter's fields first, and then gives apiManager a value from its Provider. create
 * is a static factory that wraps the constructor.
 */
package com.michael.jiayoule.presenter;

import com.michael.jiayoule.api.ApiManager;
import com.michael.jiayoule.ui.signup.ISignUpView;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SignUpPresenter_MembersInjector implements MembersInjector<SignUpPresenter> {
  private final MembersInjector<BasePresenter<ISignUpView>> supertypeInjector;
  private final Provider<ApiManager> apiManagerProvider;

  public SignUpPresenter_MembersInjector(
      MembersInjector<BasePresenter<ISignUpView>> supertypeInjector,
      Provider<ApiManager> apiManagerProvider) {
    // These asserts run only when assertions are enabled; otherwise a null argument is stored and
    // fails later, when injectMembers uses it.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert apiManagerProvider != null;
    this.apiManagerProvider = apiManagerProvider;
  }

  @Override
  public void injectMembers(SignUpPresenter instance) {
    // A null target fails at once with a clear message instead of failing inside the supertype
    // injector.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Provider.get is called on every injection, so whether presenters share one ApiManager
    // depends on the provider.
    instance.apiManager = apiManagerProvider.get();
  }

  public static MembersInjector<SignUpPresenter> create(
      MembersInjector<BasePresenter<ISignUpView>> supertypeInjector,
      Provider<ApiManager> apiManagerProvider) {
    return new SignUpPresenter_MembersInjector(supertypeInjector, apiManagerProvider);
  }
}
