/*
 * Sets apiManager on a ProductDetailPresenter, delegating to the BasePresenter supertype injector
 * before assigning the field from its provider, so the base members are in place first.
 */
package com.michael.jiayoule.presenter;

import com.michael.jiayoule.api.ApiManager;
import com.michael.jiayoule.ui.product.detail.IProductDetailView;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProductDetailPresenter_MembersInjector implements MembersInjector<ProductDetailPresenter> {
  private final MembersInjector<BasePresenter<IProductDetailView>> supertypeInjector;
  private final Provider<ApiManager> apiManagerProvider;

  public ProductDetailPresenter_MembersInjector(
      MembersInjector<BasePresenter<IProductDetailView>> supertypeInjector,
      Provider<ApiManager> apiManagerProvider) {
    // Checked only with Java assertions enabled; without them, a null supertype injector would
    // throw NullPointerException on the first injectMembers call.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert apiManagerProvider != null;
    this.apiManagerProvider = apiManagerProvider;
  }

  @Override
  public void injectMembers(ProductDetailPresenter instance) {
    // Rejects a null target up front with an explicit message rather than failing inside the
    // supertype injector.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.apiManager = apiManagerProvider.get();
  }

  public static MembersInjector<ProductDetailPresenter> create(
      MembersInjector<BasePresenter<IProductDetailView>> supertypeInjector,
      Provider<ApiManager> apiManagerProvider) {
    return new ProductDetailPresenter_MembersInjector(supertypeInjector, apiManagerProvider);
  }
}
