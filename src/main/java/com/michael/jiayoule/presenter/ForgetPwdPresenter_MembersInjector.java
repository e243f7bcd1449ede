/*
 * Fills a ForgetPwdPresenter, first with the fields BasePresenter declares through
 * supertypeInjector, then with apiManager from apiManagerProvider. Both collaborators are fixed
 * when the injector is built, whether through the constructor or the static create method.
 */
package com.michael.jiayoule.presenter;

import com.michael.jiayoule.api.ApiManager;
import com.michael.jiayoule.ui.password.IForgetPwdView;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ForgetPwdPresenter_MembersInjector implements MembersInjector<ForgetPwdPresenter> {
  private final MembersInjector<BasePresenter<IForgetPwdView>> supertypeInjector;
  private final Provider<ApiManager> apiManagerProvider;

  public ForgetPwdPresenter_MembersInjector(
      MembersInjector<BasePresenter<IForgetPwdView>> supertypeInjector,
      Provider<ApiManager> apiManagerProvider) {  
    // These are assertion checks only; with assertions disabled, a null collaborator is accepted
    // here.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;  
    assert apiManagerProvider != null;
    this.apiManagerProvider = apiManagerProvider;
  }

  @Override
  public void injectMembers(ForgetPwdPresenter instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }  
    // Base members are injected before the subclass field, and apiManager is set on every call to
    // whatever the provider returns.
    supertypeInjector.injectMembers(instance);  
    instance.apiManager = apiManagerProvider.get();
  }

  public static MembersInjector<ForgetPwdPresenter> create(
      MembersInjector<BasePresenter<IForgetPwdView>> supertypeInjector,
      Provider<ApiManager> apiManagerProvider) {  
      return new ForgetPwdPresenter_MembersInjector(supertypeInjector, apiManagerProvider);
  }
}
