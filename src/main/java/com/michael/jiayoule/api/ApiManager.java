/*
 * Declares the app's HTTP endpoints as a Retrofit service interface. Each method's annotation
 * gives a path relative to the Retrofit base URL, and Retrofit builds the request from the
 * annotations. Form-encoded POST methods send every entry of the params map as one form field, so
 * callers fill the map with the keys each endpoint expects. Most methods return an RxJava
 * Observable that performs the call when subscribed, and one returns a Retrofit Call instead. Each
 * response body is deserialized into ResultResponse, typed with a payload class where one is
 * given.
 */
package com.michael.jiayoule.api;

import com.michael.jiayoule.api.response.ResultResponse;
import com.michael.jiayoule.api.response.data.AddAddressResponseData;
import com.michael.jiayoule.api.response.data.AddDeviceResponseData;
import com.michael.jiayoule.api.response.data.AddressListResponseData;
import com.michael.jiayoule.api.response.data.CarTeamListResponseData;
import com.michael.jiayoule.api.response.data.CheckVersionResponseData;
import com.michael.jiayoule.api.response.data.DeviceListResponseData;
import com.michael.jiayoule.api.response.data.GetJiaoYouInfoResponseData;
import com.michael.jiayoule.api.response.data.GetOrderInfoForAlipayResponseData;
import com.michael.jiayoule.api.response.data.LoadDistrictsResponseData;
import com.michael.jiayoule.api.response.data.LoadTopUpRecordResponseData;
import com.michael.jiayoule.api.response.data.LoginResponseData;
import com.michael.jiayoule.api.response.data.OilRepository;
import com.michael.jiayoule.api.response.data.OrderDetailResponseData;
import com.michael.jiayoule.api.response.data.OrderListResponseData;
import com.michael.jiayoule.api.response.data.ProductDetailResponseData;
import com.michael.jiayoule.api.response.data.ProductListResponseData;
import com.michael.jiayoule.api.response.data.SelectedCartItemResponseData;
import com.michael.jiayoule.api.response.data.SettleResponseData;
import com.michael.jiayoule.api.response.data.ShoppingCartResponseData;
import com.michael.jiayoule.api.response.data.SubmitOrderResponseData;
import com.michael.jiayoule.api.response.data.TopUpResponseData;
import com.michael.jiayoule.api.response.data.TopUpRulesResponseData;
import com.michael.jiayoule.api.response.data.UploadHeadResponseData;
import com.michael.jiayoule.api.response.data.UserInfoResponseData;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface ApiManager {

    /**
     * Raw ResultResponse, so no payload class is bound for the data. Retrofit rejects the call if
     * the map holds a null key or value.
     */
    @FormUrlEncoded
    @POST("auth")
    Observable<ResultResponse> getCaptcha(@FieldMap Map<String, Object> params);

    /**
     * Sign-up and login share one payload type, so both yield LoginResponseData on success.
     */
    @FormUrlEncoded
    @POST("reg")
    Observable<ResultResponse<LoginResponseData>> signUp(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("login")
    Observable<ResultResponse<LoginResponseData>> login(@FieldMap Map<String, Object> params);

    @POST("area")
    Observable<ResultResponse<LoadDistrictsResponseData>> loadDistricts();

    /**
     * This method and resetLoginPassword return only the envelope, with no typed payload.
     */
    @FormUrlEncoded
    @POST("set/tradepwd")
    Observable<ResultResponse> setTradePassword(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("set/newpwd")
    Observable<ResultResponse> resetLoginPassword(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("user/info")
    Observable<ResultResponse<UserInfoResponseData>> getUserInfo(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("user/head")
    Observable<ResultResponse<UploadHeadResponseData>> uploadHead(@FieldMap Map<String, Object> params);

    /**
     * Uses the same path as checkVersion below. This Observable form runs when subscribed, while
     * the Call form can be executed synchronously or enqueued, and each Call instance runs only
     * once.
     */
    @GET("appVersion")
    Observable<ResultResponse<CheckVersionResponseData>> checkVersion2();

    @GET("appVersion")
    Call<ResultResponse<CheckVersionResponseData>> checkVersion();

    @FormUrlEncoded
    @POST("address/list")
    Observable<ResultResponse<AddressListResponseData>> addressList(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("product/list")
    Observable<ResultResponse<ProductListResponseData>> productList(@FieldMap Map<String, Object> params);

    /**
     * The payload is a JSON array, bound directly to a list of OilRepository items.
     */
    @FormUrlEncoded
    @POST("depot/list")
    Observable<ResultResponse<List<OilRepository>>> oilRepositoryList(@FieldMap Map<String, Object> params);

    /**
     * The four trolley endpoints share one prefix, and only list and alter return typed payloads.
     */
    @FormUrlEncoded
    @POST("trolley/add")
    Observable<ResultResponse> addToShoppingCart(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("trolley/list")
    Observable<ResultResponse<ShoppingCartResponseData>> shoppingCartList(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("trolley/alter")
    Observable<ResultResponse<SelectedCartItemResponseData>> selectShoppingCartItem(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("trolley/del")
    Observable<ResultResponse> deleteShoppingCartItem(@FieldMap Map<String, Object> params);

    /**
     * Deleting or editing an address returns no payload, while adding one returns
     * AddAddressResponseData.
     */
    @FormUrlEncoded
    @POST("address/del")
    Observable<ResultResponse> deleteAddress(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("address/add")
    Observable<ResultResponse<AddAddressResponseData>> addAddress(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("address/edit")
    Observable<ResultResponse> updateAddress(@FieldMap Map<String, Object> params);

    /**
     * Listing uses the bare device path and deleting and adding use subpaths; only adding returns
     * a payload.
     */
    @FormUrlEncoded
    @POST("device")
    Observable<ResultResponse<DeviceListResponseData>> deviceList(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("device/del")
    Observable<ResultResponse> deleteDevices(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("device/add")
    Observable<ResultResponse<AddDeviceResponseData>> addDevice(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("order/list")
    Observable<ResultResponse<OrderListResponseData>> orderList(@FieldMap Map<String, Object> params);

    /**
     * Returns only the envelope.
     */
    @FormUrlEncoded
    @POST("depot/takeout")
    Observable<ResultResponse> takeOil(@FieldMap Map<String, Object> params);

    /**
     * Unlike the other paths, this one is capitalised, and Retrofit keeps it exactly as written in
     * the URL.
     */
    @FormUrlEncoded
    @POST("BuyOilInfo")
    Observable<ResultResponse> takeOilInfo(@FieldMap Map<String, Object> params);

    /**
     * Three recharge endpoints cover the top-up itself, its rules and its record list, each with
     * its own payload type.
     */
    @FormUrlEncoded
    @POST("recharge")
    Observable<ResultResponse<TopUpResponseData>> topUp(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("recharge/rules")
    Observable<ResultResponse<TopUpRulesResponseData>> loadTopUpRules(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("recharge/record")
    Observable<ResultResponse<LoadTopUpRecordResponseData>> loadTopUpRecords(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("driver")
    Observable<ResultResponse<CarTeamListResponseData>> carTeamList(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("order/info")
    Observable<ResultResponse<SettleResponseData>> settle(@FieldMap Map<String, Object> params);

    /**
     * The only GET with parameters: productID=7 and token=abc give
     * product/detail?productID=7&token=abc. Retrofit omits a query parameter whose value is null.
     */
    @GET("product/detail")
    Observable<ResultResponse<ProductDetailResponseData>> productDetail(@Query("productID") String productID, @Query("token") String token);

    @FormUrlEncoded
    @POST("order/submit")
    Observable<ResultResponse<SubmitOrderResponseData>> submitOrder(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("position")
    Observable<ResultResponse> submitCoordinate(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("oil/info")
    Observable<ResultResponse<GetJiaoYouInfoResponseData>> getJiaoYouInfo(@FieldMap Map<String, Object> params);

    /**
     * Accepting, completing on either side and cancelling an order return only the envelope.
     */
    @FormUrlEncoded
    @POST("accept/order")
    Observable<ResultResponse> acceptOrder(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("order/detail")
    Observable<ResultResponse<OrderDetailResponseData>> getOrderDetail(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("sell/complete")
    Observable<ResultResponse> jiaoYouOfSell(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("buy/complete")
    Observable<ResultResponse> jiaoYouOfBuyer(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("pay-zfb")
    Observable<ResultResponse<GetOrderInfoForAlipayResponseData>> getOrderInfoForAlipay(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("order/cancel")
    Observable<ResultResponse> cancelOrder(@FieldMap Map<String, Object> params);
}
