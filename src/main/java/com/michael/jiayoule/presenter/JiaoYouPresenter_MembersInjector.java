/*
 * Injects a JiaoYouPresenter by running supertypeInjector on it for the BasePresenter fields, then
 * assigning apiManager from apiManagerProvider. The static create method only wraps the
 * constructor.
 */
package com.michael.jiayoule.presenter;

import com.michael.jiayoule.api.ApiManager;
import com.michael.jiayoule.ui.jiaoyou.IJiaoYouView;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class JiaoYouPresenter_MembersInjector implements MembersInjector<JiaoYouPresenter> {
  private final MembersInjector<BasePresenter<IJiaoYouView>> supertypeInjector;
  private final Provider<ApiManager> apiManagerProvider;

  public JiaoYouPresenter_MembersInjector(
      MembersInjector<BasePresenter<IJiaoYouView>> supertypeInjector,
      Provider<ApiManager> apiManagerProvider) {  
    // These checks apply only with Java assertions enabled; otherwise a null provider would
    // surface later, in injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;  
    assert apiManagerProvider != null;
    this.apiManagerProvider = apiManagerProvider;
  }

  @Override
  public void injectMembers(JiaoYouPresenter instance) {  
    // A null instance fails with a NullPointerException before any injection starts.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }  
    supertypeInjector.injectMembers(instance);  
    instance.apiManager = apiManagerProvider.get();
  }

  public static MembersInjector<JiaoYouPresenter> create(
      MembersInjector<BasePresenter<IJiaoYouView>> supertypeInjector,
      Provider<ApiManager> apiManagerProvider) {  
      return new JiaoYouPresenter_MembersInjector(supertypeInjector, apiManagerProvider);
  }
}
