/*
 * Hands an ApiManager, taken from a parent AppComponent, to the app's presenters and to
 * CheckVersionService. A Builder collects the AppComponent, which is required, and a
 * DataProviderModule, which gets a default if unset. build() then runs the private constructor,
 * and it calls initialize once. initialize wraps the AppComponent in a single ApiManager provider
 * and stores a MembersInjector per target type, all drawing on that provider. Each inject method
 * forwards its argument to the stored injector for its type, or to a no-op where none is stored.
 * Several injectors reuse another one's object, so their order in initialize matters.
 */
package com.michael.jiayoule.component;

import com.michael.jiayoule.api.ApiManager;
import com.michael.jiayoule.application.CheckVersionService;
import com.michael.jiayoule.application.CheckVersionService_MembersInjector;
import com.michael.jiayoule.modules.DataProviderModule;
import com.michael.jiayoule.presenter.BalancePresenter;
import com.michael.jiayoule.presenter.BalancePresenter_MembersInjector;
import com.michael.jiayoule.presenter.CarTeamPresenter;
import com.michael.jiayoule.presenter.CarTeamPresenter_MembersInjector;
import com.michael.jiayoule.presenter.DeviceListPresenter;
import com.michael.jiayoule.presenter.DeviceListPresenter_MembersInjector;
import com.michael.jiayoule.presenter.EditAddressPresenter;
import com.michael.jiayoule.presenter.EditAddressPresenter_MembersInjector;
import com.michael.jiayoule.presenter.ForgetPwdPresenter;
import com.michael.jiayoule.presenter.ForgetPwdPresenter_MembersInjector;
import com.michael.jiayoule.presenter.GalleryPresenter;
import com.michael.jiayoule.presenter.HomePresenter;
import com.michael.jiayoule.presenter.InvoicePresenter;
import com.michael.jiayoule.presenter.JiaoYouPresenter;
import com.michael.jiayoule.presenter.JiaoYouPresenter_MembersInjector;
import com.michael.jiayoule.presenter.LoginPresenter;
import com.michael.jiayoule.presenter.LoginPresenter_MembersInjector;
import com.michael.jiayoule.presenter.MainPresenter;
import com.michael.jiayoule.presenter.MainPresenter_MembersInjector;
import com.michael.jiayoule.presenter.MePresenter;
import com.michael.jiayoule.presenter.MessagePresenter;
import com.michael.jiayoule.presenter.ModifyPasswordPresenter;
import com.michael.jiayoule.presenter.MyBalancePresenter;
import com.michael.jiayoule.presenter.OilRepositoryListPresenter;
import com.michael.jiayoule.presenter.OilRepositoryListPresenter_MembersInjector;
import com.michael.jiayoule.presenter.OrderInfoPresenter;
import com.michael.jiayoule.presenter.OrderInfoPresenter_MembersInjector;
import com.michael.jiayoule.presenter.OrderListPresenter;
import com.michael.jiayoule.presenter.OrderListPresenter_MembersInjector;
import com.michael.jiayoule.presenter.PayPresenter;
import com.michael.jiayoule.presenter.ProductDetailPresenter;
import com.michael.jiayoule.presenter.ProductDetailPresenter_MembersInjector;
import com.michael.jiayoule.presenter.ProductPresenter;
import com.michael.jiayoule.presenter.ProfilePresenter;
import com.michael.jiayoule.presenter.ProfilePresenter_MembersInjector;
import com.michael.jiayoule.presenter.RefuelPresenter;
import com.michael.jiayoule.presenter.RefuelPresenter_MembersInjector;
import com.michael.jiayoule.presenter.RefuelRecordPresenter;
import com.michael.jiayoule.presenter.SelectAddressPresenter;
import com.michael.jiayoule.presenter.SelectAddressPresenter_MembersInjector;
import com.michael.jiayoule.presenter.SelectDistrictPresenter;
import com.michael.jiayoule.presenter.SelectDistrictPresenter_MembersInjector;
import com.michael.jiayoule.presenter.SettlementPresenter;
import com.michael.jiayoule.presenter.ShoppingCartPresenter;
import com.michael.jiayoule.presenter.SignUpPresenter;
import com.michael.jiayoule.presenter.SignUpPresenter_MembersInjector;
import com.michael.jiayoule.presenter.TopUpRecordPresenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Implements every inject overload of DataProviderComponent by delegating to injectors that
 * initialize fills before any inject call can happen.
 */
public final class DaggerDataProviderComponent implements DataProviderComponent {
  /**
   * Each injector field is assigned once in initialize and read only by its matching inject
   * method; some fields end up holding the very same object as another field.
   */
  private MembersInjector<LoginPresenter> loginPresenterMembersInjector;

  private MembersInjector<SignUpPresenter> signUpPresenterMembersInjector;

  private MembersInjector<ProfilePresenter> profilePresenterMembersInjector;

  private MembersInjector<DeviceListPresenter> deviceListPresenterMembersInjector;

  private MembersInjector<MainPresenter> mainPresenterMembersInjector;

  private MembersInjector<MePresenter> mePresenterMembersInjector;

  private MembersInjector<ProductPresenter> productPresenterMembersInjector;

  private MembersInjector<ShoppingCartPresenter> shoppingCartPresenterMembersInjector;

  private MembersInjector<ProductDetailPresenter> productDetailPresenterMembersInjector;

  private MembersInjector<EditAddressPresenter> editAddressPresenterMembersInjector;

  private MembersInjector<SelectAddressPresenter> selectAddressPresenterMembersInjector;

  private MembersInjector<OrderInfoPresenter> orderInfoPresenterMembersInjector;

  private MembersInjector<OrderListPresenter> orderListPresenterMembersInjector;

  private MembersInjector<MyBalancePresenter> myBalancePresenterMembersInjector;

  private MembersInjector<ForgetPwdPresenter> forgetPwdPresenterMembersInjector;

  private MembersInjector<TopUpRecordPresenter> topUpRecordPresenterMembersInjector;

  private MembersInjector<BalancePresenter> balancePresenterMembersInjector;

  private MembersInjector<RefuelPresenter> refuelPresenterMembersInjector;

  private MembersInjector<SelectDistrictPresenter> selectDistrictPresenterMembersInjector;

  private MembersInjector<HomePresenter> homePresenterMembersInjector;

  private MembersInjector<JiaoYouPresenter> jiaoYouPresenterMembersInjector;

  private MembersInjector<CarTeamPresenter> carTeamPresenterMembersInjector;

  private MembersInjector<OilRepositoryListPresenter> oilRepositoryListPresenterMembersInjector;

  private MembersInjector<CheckVersionService> checkVersionServiceMembersInjector;

  /**
   * The one provider shared by every injector built with create below; it holds no instance of its
   * own and asks the AppComponent again on each get.
   */
  private Provider<ApiManager> getApiManagerProvider;

  /**
   * Private, so instances come only from Builder.build, which has already rejected a missing
   * appComponent; the assert only runs when JVM assertions are enabled.
   */
  private DaggerDataProviderComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  /**
   * The minimal valid chain is builder().appComponent(component).build(); skipping appComponent
   * makes build throw.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Runs once, from the constructor. An assignment that reads another field must stay after that
   * field's own assignment, because Java reads the field's value at that moment and would
   * otherwise pass null along.
   */
  private void initialize(final Builder builder) {

    this.getApiManagerProvider =
        new Factory<ApiManager>() {
          // The AppComponent reference is copied when initialize runs, so later changes to the
          // Builder do not reach this provider.
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public ApiManager get() {
            // Nothing is cached here: whether each injection sees a fresh ApiManager or one shared
            // instance depends wholly on what AppComponent returns per call.
            ApiManager provided = appComponent.getApiManager();
            // Nothing in initialize calls get, so a null from the parent surfaces only when an
            // injector asks for an ApiManager, not when the component is built.
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };

    // The first argument is the injector for the supertype's members; noOp means nothing above the
    // presenter's own class is filled, and the second argument is the shared ApiManager provider.
    this.loginPresenterMembersInjector =
        LoginPresenter_MembersInjector.create(
            MembersInjectors.noOp(), getApiManagerProvider);

    this.signUpPresenterMembersInjector =
        SignUpPresenter_MembersInjector.create(
            MembersInjectors.noOp(), getApiManagerProvider);

    this.profilePresenterMembersInjector =
        ProfilePresenter_MembersInjector.create(
            MembersInjectors.noOp(), getApiManagerProvider);

    this.mainPresenterMembersInjector =
        MainPresenter_MembersInjector.create(
            MembersInjectors.noOp(), getApiManagerProvider);

    // MePresenter reuses the MainPresenter injector object, so whatever MainPresenter receives,
    // MePresenter receives too; this must come after the mainPresenterMembersInjector assignment
    // just above.
    this.mePresenterMembersInjector = MembersInjectors.delegatingTo(mainPresenterMembersInjector);

    // Same reuse of the MainPresenter injector, with the same ordering rule.
    this.productPresenterMembersInjector =
        MembersInjectors.delegatingTo(mainPresenterMembersInjector);

    // ShoppingCartPresenter also shares the MainPresenter injector; moving the MainPresenter
    // assignment below here would break the delegation.
    this.shoppingCartPresenterMembersInjector =
        MembersInjectors.delegatingTo(mainPresenterMembersInjector);

    this.productDetailPresenterMembersInjector =
        ProductDetailPresenter_MembersInjector.create(
            MembersInjectors.noOp(), getApiManagerProvider);

    this.editAddressPresenterMembersInjector =
        EditAddressPresenter_MembersInjector.create(
            MembersInjectors.noOp(), getApiManagerProvider);

    this.selectAddressPresenterMembersInjector =
        SelectAddressPresenter_MembersInjector.create(
            MembersInjectors.noOp(), getApiManagerProvider);

    this.orderInfoPresenterMembersInjector =
        OrderInfoPresenter_MembersInjector.create(
            MembersInjectors.noOp(), getApiManagerProvider);

    this.deviceListPresenterMembersInjector =
        DeviceListPresenter_MembersInjector.create(
            MembersInjectors.noOp(), getApiManagerProvider);

    this.orderListPresenterMembersInjector =
        OrderListPresenter_MembersInjector.create(
            MembersInjectors.noOp(), getApiManagerProvider);

    this.balancePresenterMembersInjector =
        BalancePresenter_MembersInjector.create(
            MembersInjectors.noOp(), getApiManagerProvider);

    // MyBalancePresenter shares the BalancePresenter injector, so the
    // balancePresenterMembersInjector assignment just above must stay before this line.
    this.myBalancePresenterMembersInjector =
        MembersInjectors.delegatingTo(balancePresenterMembersInjector);

    // TopUpRecordPresenter shares the same BalancePresenter injector under the same ordering rule.
    this.topUpRecordPresenterMembersInjector =
        MembersInjectors.delegatingTo(balancePresenterMembersInjector);

    this.forgetPwdPresenterMembersInjector =
        ForgetPwdPresenter_MembersInjector.create(
            MembersInjectors.noOp(), getApiManagerProvider);

    this.refuelPresenterMembersInjector =
        RefuelPresenter_MembersInjector.create(
            MembersInjectors.noOp(), getApiManagerProvider);

    this.selectDistrictPresenterMembersInjector =
        SelectDistrictPresenter_MembersInjector.create(
            MembersInjectors.noOp(), getApiManagerProvider);

    // HomePresenter is the fourth type served by the MainPresenter injector; it is safe here only
    // because mainPresenterMembersInjector was set earlier in this method.
    this.homePresenterMembersInjector = MembersInjectors.delegatingTo(mainPresenterMembersInjector);

    this.jiaoYouPresenterMembersInjector =
        JiaoYouPresenter_MembersInjector.create(
            MembersInjectors.noOp(), getApiManagerProvider);

    this.carTeamPresenterMembersInjector =
        CarTeamPresenter_MembersInjector.create(
            MembersInjectors.noOp(), getApiManagerProvider);

    this.oilRepositoryListPresenterMembersInjector =
        OilRepositoryListPresenter_MembersInjector.create(
            MembersInjectors.noOp(), getApiManagerProvider);

    // The one non-presenter target, built the same way on the same ApiManager provider.
    this.checkVersionServiceMembersInjector =
        CheckVersionService_MembersInjector.create(
            MembersInjectors.noOp(), getApiManagerProvider);
  }

  @Override
  public void inject(LoginPresenter loginPresenter) {
    // Forwards straight to the stored injector; this method adds no null check on its argument.
    loginPresenterMembersInjector.injectMembers(loginPresenter);
  }

  @Override
  public void inject(SignUpPresenter signUpPresenter) {
    signUpPresenterMembersInjector.injectMembers(signUpPresenter);
  }

  @Override
  public void inject(ProfilePresenter profilePresenter) {
    profilePresenterMembersInjector.injectMembers(profilePresenter);
  }

  @Override
  public void inject(MePresenter mePresenter) {
    // Runs the MainPresenter injector on a MePresenter, so MePresenter gets exactly what that
    // injector sets.
    mePresenterMembersInjector.injectMembers(mePresenter);
  }

  @Override
  public void inject(ProductPresenter productPresenter) {
    productPresenterMembersInjector.injectMembers(productPresenter);
  }

  @Override
  public void inject(ShoppingCartPresenter shoppingCartPresenter) {
    shoppingCartPresenterMembersInjector.injectMembers(shoppingCartPresenter);
  }

  @Override
  public void inject(ProductDetailPresenter productDetailPresenter) {
    productDetailPresenterMembersInjector.injectMembers(productDetailPresenter);
  }

  @Override
  public void inject(EditAddressPresenter editAddressPresenter) {
    editAddressPresenterMembersInjector.injectMembers(editAddressPresenter);
  }

  @Override
  public void inject(SelectAddressPresenter selectAddressPresenter) {
    selectAddressPresenterMembersInjector.injectMembers(selectAddressPresenter);
  }

  @Override
  public void inject(OrderInfoPresenter orderInfoPresenter) {
    orderInfoPresenterMembersInjector.injectMembers(orderInfoPresenter);
  }

  @Override
  public void inject(DeviceListPresenter deviceListPresenter) {
    deviceListPresenterMembersInjector.injectMembers(deviceListPresenter);
  }

  @Override
  public void inject(InvoicePresenter invoicePresenter) {
    // No injector is stored for InvoicePresenter; the no-op leaves the argument untouched, so any
    // field it expects from the graph keeps its prior value.
    MembersInjectors.noOp().injectMembers(invoicePresenter);
  }

  @Override
  public void inject(OrderListPresenter orderListPresenter) {
    orderListPresenterMembersInjector.injectMembers(orderListPresenter);
  }

  @Override
  public void inject(MyBalancePresenter myBalancePresenter) {
    // Uses the BalancePresenter injector by way of delegation.
    myBalancePresenterMembersInjector.injectMembers(myBalancePresenter);
  }

  @Override
  public void inject(TopUpRecordPresenter topUpRecordPresenter) {
    // Also goes through the BalancePresenter injector.
    topUpRecordPresenterMembersInjector.injectMembers(topUpRecordPresenter);
  }

  @Override
  public void inject(ForgetPwdPresenter forgetPwdPresenter) {
    forgetPwdPresenterMembersInjector.injectMembers(forgetPwdPresenter);
  }

  @Override
  public void inject(BalancePresenter balancePresenter) {
    balancePresenterMembersInjector.injectMembers(balancePresenter);
  }

  @Override
  public void inject(GalleryPresenter galleryPresenter) {
    // No-op, as for InvoicePresenter: nothing is set on a GalleryPresenter.
    MembersInjectors.noOp().injectMembers(galleryPresenter);
  }

  @Override
  public void inject(MainPresenter mainPresenter) {
    // The same object that also serves MePresenter, ProductPresenter, ShoppingCartPresenter and
    // HomePresenter.
    mainPresenterMembersInjector.injectMembers(mainPresenter);
  }

  @Override
  public void inject(MessagePresenter messagePresenter) {
    // No-op; calling it has no effect on the argument.
    MembersInjectors.noOp().injectMembers(messagePresenter);
  }

  @Override
  public void inject(PayPresenter payPresenter) {
    // No-op; calling it has no effect on the argument.
    MembersInjectors.noOp().injectMembers(payPresenter);
  }

  @Override
  public void inject(RefuelPresenter refuelPresenter) {
    refuelPresenterMembersInjector.injectMembers(refuelPresenter);
  }

  @Override
  public void inject(RefuelRecordPresenter refuelRecordPresenter) {
    // No-op, unlike RefuelPresenter, which has its own injector.
    MembersInjectors.noOp().injectMembers(refuelRecordPresenter);
  }

  @Override
  public void inject(SelectDistrictPresenter selectDistrictPresenter) {
    selectDistrictPresenterMembersInjector.injectMembers(selectDistrictPresenter);
  }

  @Override
  public void inject(SettlementPresenter settlementPresenter) {
    // No-op; calling it has no effect on the argument.
    MembersInjectors.noOp().injectMembers(settlementPresenter);
  }

  @Override
  public void inject(HomePresenter homePresenter) {
    // Goes through the MainPresenter injector by way of delegation.
    homePresenterMembersInjector.injectMembers(homePresenter);
  }

  @Override
  public void inject(ModifyPasswordPresenter modifyPasswordPresenter) {
    // No-op, unlike ForgetPwdPresenter, which has its own injector.
    MembersInjectors.noOp().injectMembers(modifyPasswordPresenter);
  }

  @Override
  public void inject(JiaoYouPresenter jiaoYouPresenter) {
    jiaoYouPresenterMembersInjector.injectMembers(jiaoYouPresenter);
  }

  @Override
  public void inject(CarTeamPresenter carTeamPresenter) {
    carTeamPresenterMembersInjector.injectMembers(carTeamPresenter);
  }

  @Override
  public void inject(OilRepositoryListPresenter oilRepositoryListPresenter) {
    oilRepositoryListPresenterMembersInjector.injectMembers(oilRepositoryListPresenter);
  }

  @Override
  public void inject(CheckVersionService checkVersionService) {
    // Gives the service the same ApiManager provider that the presenters use.
    checkVersionServiceMembersInjector.injectMembers(checkVersionService);
  }

  /**
   * Collects dependencies before build; each setter rejects null at once and returns this for
   * chaining, so a bad value is reported at the setter rather than later.
   */
  public static final class Builder {
    private DataProviderModule dataProviderModule;

    private AppComponent appComponent;

    private Builder() {}

    public DataProviderComponent build() {
      // A module left unset gets a default instance, so callers may skip dataProviderModule
      // entirely.
      if (dataProviderModule == null) {
        this.dataProviderModule = new DataProviderModule();
      }
      // appComponent has no default because the ApiManager provider reads from it; build fails
      // here rather than at the first injection.
      if (appComponent == null) {
        throw new IllegalStateException("appComponent must be set");
      }
      // Every build call makes a new component with its own fresh provider and injectors; two
      // builds share none of them.
      return new DaggerDataProviderComponent(this);
    }

    // The module instance is stored but not used by this component.
    public Builder dataProviderModule(DataProviderModule dataProviderModule) {
      // Rejects null explicitly, so an unset module comes only from never calling this setter, and
      // build then supplies the default.
      if (dataProviderModule == null) {
        throw new NullPointerException("dataProviderModule");
      }
      this.dataProviderModule = dataProviderModule;
      return this;
    }

    /**
     * May be called more than once; the last value set before build is the one captured.
     */
    public Builder appComponent(AppComponent appComponent) {
      if (appComponent == null) {
        throw new NullPointerException("appComponent");
      }
      this.appComponent = appComponent;
      return this;
    }
  }
}
