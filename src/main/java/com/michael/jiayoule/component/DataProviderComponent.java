/*
 * Declares the injection points for the app's presenters and for CheckVersionService. The
 * component is scoped with @ActivityScope, depends on AppComponent and lists DataProviderModule as
 * its module. Callers get an instance through DaggerDataProviderComponent.builder(), must supply
 * an AppComponent, and then pass each target to its matching inject overload. The implementation
 * decides per type whether anything is set.
 */
package com.michael.jiayoule.component;

import com.michael.jiayoule.application.CheckVersionService;
import com.michael.jiayoule.modules.DataProviderModule;
import com.michael.jiayoule.presenter.BalancePresenter;
import com.michael.jiayoule.presenter.CarTeamPresenter;
import com.michael.jiayoule.presenter.DeviceListPresenter;
import com.michael.jiayoule.presenter.EditAddressPresenter;
import com.michael.jiayoule.presenter.ForgetPwdPresenter;
import com.michael.jiayoule.presenter.GalleryPresenter;
import com.michael.jiayoule.presenter.HomePresenter;
import com.michael.jiayoule.presenter.InvoicePresenter;
import com.michael.jiayoule.presenter.JiaoYouPresenter;
import com.michael.jiayoule.presenter.LoginPresenter;
import com.michael.jiayoule.presenter.MainPresenter;
import com.michael.jiayoule.presenter.MePresenter;
import com.michael.jiayoule.presenter.MessagePresenter;
import com.michael.jiayoule.presenter.ModifyPasswordPresenter;
import com.michael.jiayoule.presenter.MyBalancePresenter;
import com.michael.jiayoule.presenter.OilRepositoryListPresenter;
import com.michael.jiayoule.presenter.OrderInfoPresenter;
import com.michael.jiayoule.presenter.OrderListPresenter;
import com.michael.jiayoule.presenter.PayPresenter;
import com.michael.jiayoule.presenter.ProductDetailPresenter;
import com.michael.jiayoule.presenter.ProductPresenter;
import com.michael.jiayoule.presenter.ProfilePresenter;
import com.michael.jiayoule.presenter.RefuelPresenter;
import com.michael.jiayoule.presenter.RefuelRecordPresenter;
import com.michael.jiayoule.presenter.SelectAddressPresenter;
import com.michael.jiayoule.presenter.SelectDistrictPresenter;
import com.michael.jiayoule.presenter.SettlementPresenter;
import com.michael.jiayoule.presenter.ShoppingCartPresenter;
import com.michael.jiayoule.presenter.SignUpPresenter;
import com.michael.jiayoule.presenter.TopUpRecordPresenter;
import com.michael.jiayoule.scopes.ActivityScope;

import dagger.Component;

/**
 * Listing AppComponent as a dependency is what lets the implementation read ApiManager through
 * appComponent.getApiManager(); that is also why its Builder refuses to build without one.
 */
@ActivityScope
@Component(
    dependencies = AppComponent.class,
    modules = {
      DataProviderModule.class,
    })
public interface DataProviderComponent {
  // Overloads are chosen by the argument's compile-time type, so a subclass passed through a
  // variable of a parent type gets the parent's injection.
  void inject(LoginPresenter loginPresenter);

  void inject(SignUpPresenter signUpPresenter);

  void inject(ProfilePresenter profilePresenter);

  // In the implementation, MePresenter, ProductPresenter, ShoppingCartPresenter and HomePresenter
  // are all served by the MainPresenter injector.
  void inject(MePresenter mePresenter);

  void inject(ProductPresenter productPresenter);

  void inject(ShoppingCartPresenter shoppingCartPresenter);

  void inject(ProductDetailPresenter productDetailPresenter);

  void inject(EditAddressPresenter editAddressPresenter);

  void inject(SelectAddressPresenter selectAddressPresenter);

  void inject(OrderInfoPresenter orderInfoPresenter);

  void inject(DeviceListPresenter deviceListPresenter);

  // InvoicePresenter, GalleryPresenter, MessagePresenter, PayPresenter, RefuelRecordPresenter,
  // SettlementPresenter and ModifyPasswordPresenter map to a no-op in the implementation, so
  // calling these sets nothing.
  void inject(InvoicePresenter invoicePresenter);

  void inject(OrderListPresenter orderListPresenter);

  // MyBalancePresenter and TopUpRecordPresenter are served by the BalancePresenter injector in the
  // implementation.
  void inject(MyBalancePresenter myBalancePresenter);

  void inject(TopUpRecordPresenter topUpRecordPresenter);

  void inject(ForgetPwdPresenter forgetPwdPresenter);

  void inject(BalancePresenter balancePresenter);

  void inject(GalleryPresenter galleryPresenter);

  void inject(MainPresenter mainPresenter);

  void inject(MessagePresenter messagePresenter);

  void inject(PayPresenter payPresenter);

  void inject(RefuelPresenter refuelPresenter);

  void inject(RefuelRecordPresenter refuelRecordPresenter);

  void inject(SelectDistrictPresenter selectDistrictPresenter);

  void inject(SettlementPresenter settlementPresenter);

  void inject(HomePresenter homePresenter);

  void inject(ModifyPasswordPresenter modifyPasswordPresenter);

  void inject(JiaoYouPresenter jiaoYouPresenter);

  void inject(CarTeamPresenter carTeamPresenter);

  void inject(OilRepositoryListPresenter oilRepositoryListPresenter);

  // The one non-presenter target here; it draws on the same ApiManager provider, backed by
  // AppComponent, as the presenters.
  void inject(CheckVersionService checkVersionService);
}
