package com.michael.jiayoule.modules;

import com.michael.jiayoule.api.ApiManager;

import dagger.internal.Factory;

/**
 * Calls AppModule.provideApiManager on every get(). DaggerAppComponent wraps it in a
 * ScopedProvider, so one AppComponent builds a single ApiManager.
 */
public final class AppModule_ProvideApiManagerFactory implements Factory<ApiManager> {
  private final AppModule module;

  public AppModule_ProvideApiManagerFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ApiManager get() {
    ApiManager provided = module.provideApiManager();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ApiManager> create(AppModule module) {
    return new AppModule_ProvideApiManagerFactory(module);
  }
}
