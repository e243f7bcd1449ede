/*
 * Injects ProfilePresenter's package-private apiManager: the BasePresenter supertype injector runs
 * first, then the field gets a value from the provider.
 */
package com.michael.jiayoule.presenter;

import com.michael.jiayoule.api.ApiManager;
import com.michael.jiayoule.ui.profile.ProfileView;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProfilePresenter_MembersInjector implements MembersInjector<ProfilePresenter> {
  private final MembersInjector<BasePresenter<ProfileView>> supertypeInjector;
  private final Provider<ApiManager> apiManagerProvider;

  public ProfilePresenter_MembersInjector(
      MembersInjector<BasePresenter<ProfileView>> supertypeInjector,
      Provider<ApiManager> apiManagerProvider) {
    // Assertions run only under the JVM's -ea flag, so in normal runs these lines state the
    // non-null requirement without enforcing it.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert apiManagerProvider != null;
    this.apiManagerProvider = apiManagerProvider;
  }

  @Override
  public void injectMembers(ProfilePresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // The provider is asked on every injection; whether it returns a shared instance depends on
    // how it was bound.
    instance.apiManager = apiManagerProvider.get();
  }

  public static MembersInjector<ProfilePresenter> create(
      MembersInjector<BasePresenter<ProfileView>> supertypeInjector,
      Provider<ApiManager> apiManagerProvider) {
    return new ProfilePresenter_MembersInjector(supertypeInjector, apiManagerProvider);
  }
}
