package com.michael.jiayoule.component;

import android.content.Context;

import com.michael.jiayoule.api.ApiManager;
import com.michael.jiayoule.modules.AppModule;
import com.michael.jiayoule.modules.AppModule_ProvideApiManagerFactory;
import com.michael.jiayoule.modules.AppModule_ProvideContextFactory;

import dagger.internal.ScopedProvider;

import javax.inject.Provider;

/**
 * Implements AppComponent over AppModule. Both bindings are @ApplicationScope, so each is wrapped
 * in a ScopedProvider and built once per component: every getApiManager call on one component
 * returns the same ApiManager.
 */
public final class DaggerAppComponent implements AppComponent {
  private Provider<ApiManager> provideApiManagerProvider;

  private Provider<Context> provideContextProvider;

  private DaggerAppComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    this.provideApiManagerProvider =
        ScopedProvider.create(AppModule_ProvideApiManagerFactory.create(builder.appModule));

    this.provideContextProvider =
        ScopedProvider.create(AppModule_ProvideContextFactory.create(builder.appModule));
  }

  @Override
  public ApiManager getApiManager() {
    return provideApiManagerProvider.get();
  }

  @Override
  public Context getContext() {
    return provideContextProvider.get();
  }

  /**
   * A missing AppModule is replaced by a new default instance.
   */
  public static final class Builder {
    private AppModule appModule;

    private Builder() {}

    public AppComponent build() {
      if (appModule == null) {
        this.appModule = new AppModule();
      }
      return new DaggerAppComponent(this);
    }

    public Builder appModule(AppModule appModule) {
      if (appModule == null) {
        throw new NullPointerException("appModule");
      }
      this.appModule = appModule;
      return this;
    }
  }
}
