/*
 * Dagger component at application scope, built from AppModule, that exposes its ApiManager and
 * Context to code outside the graph.
 */
package com.michael.jiayoule.component;

import android.content.Context;

import com.michael.jiayoule.api.ApiManager;
import com.michael.jiayoule.modules.AppModule;
import com.michael.jiayoule.scopes.ApplicationScope;

import dagger.Component;

@ApplicationScope @Component(modules = AppModule.class) public interface AppComponent {
  ApiManager getApiManager();

  Context getContext();
}
