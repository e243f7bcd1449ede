/*
 * View callbacks for the product detail screen: reject a bad product id, jump to the shopping
 * cart, or render a loaded product along with its litre discount list.
 */
package com.michael.jiayoule.ui.product.detail;

import com.michael.jiayoule.api.response.data.ProductDetailResponseData;
import com.michael.jiayoule.ui.IBaseView;

import java.util.List;

public interface IProductDetailView extends IBaseView {

    /**
     * 商品ID错误
     */
    void invalidProductId();

    /**
     * 进入购物车
     */
    void gotoShoppingCart();

    /**
     * 显示商品详情
     *
     * @param productDetail
     */
    void showProductDetail(ProductDetailResponseData.ProductDetail productDetail,
                           List<ProductDetailResponseData.Discount> litreDiscountList);
}
