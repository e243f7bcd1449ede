/*
 * Fills the injectable fields of a SelectDistrictPresenter in a fixed order. The BasePresenter
 * supertype injector runs first, then apiManager is taken from its provider and written into the
 * instance. The collaborators are fixed at construction, and create builds an injector from them.
 */
package com.michael.jiayoule.presenter;

import com.michael.jiayoule.api.ApiManager;
import com.michael.jiayoule.ui.district.ISelectDistrictView;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SelectDistrictPresenter_MembersInjector implements MembersInjector<SelectDistrictPresenter> {
  private final MembersInjector<BasePresenter<ISelectDistrictView>> supertypeInjector;
  private final Provider<ApiManager> apiManagerProvider;

  public SelectDistrictPresenter_MembersInjector(
      MembersInjector<BasePresenter<ISelectDistrictView>> supertypeInjector,
      Provider<ApiManager> apiManagerProvider) {
    // Checked only when assertions are enabled, so with them off a null collaborator is stored as
    // is.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert apiManagerProvider != null;
    this.apiManagerProvider = apiManagerProvider;
  }

  @Override
  public void injectMembers(SelectDistrictPresenter instance) {
    // Rejects a null target before either collaborator is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.apiManager = apiManagerProvider.get();
  }

  public static MembersInjector<SelectDistrictPresenter> create(
      MembersInjector<BasePresenter<ISelectDistrictView>> supertypeInjector,
      Provider<ApiManager> apiManagerProvider) {
    return new SelectDistrictPresenter_MembersInjector(supertypeInjector, apiManagerProvider);
  }
}
