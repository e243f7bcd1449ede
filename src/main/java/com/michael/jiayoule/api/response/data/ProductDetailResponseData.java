/*
 * Gson model for a product detail reply. It holds the product's fields plus two discount lists,
 * one for litre pricing and one for ton pricing, both sharing the Discount type.
 */
package com.michael.jiayoule.api.response.data;

import java.util.List;

public class ProductDetailResponseData {

    /**
     * Either list can be null if the reply omits it, so callers must check before iterating.
     */
    private List<Discount> litreDiscountList;
    private List<Discount> tonDiscountList;
    private ProductDetail productDetail;

    public List<Discount> getLitreDiscountList() {
        return litreDiscountList;
    }

    public List<Discount> getTonDiscountList() {
        return tonDiscountList;
    }

    public ProductDetail getProductDetail() {
        return productDetail;
    }

    public class ProductDetail {

        /**
         * density stays a string and is not parsed here.
         */
        private String density;
        private String fullSent;
        private String litreLowerPrice;
        /**
         * Gson binds by name, so the Uper spelling in litreUperPrice and tonUperPrice must match
         * the reply's keys.
         */
        private String litreUperPrice;
        private String productDescription;
        private String productID;
        private String productImageUrl;
        private String productName;
        private String tonLowerPrice;
        private String tonUperPrice;

        public String getTonLowerPrice() {
            return tonLowerPrice;
        }

        public String getTonUperPrice() {
            return tonUperPrice;
        }

        public String getDensity() {
            return density;
        }

        public String getFullSent() {
            return fullSent;
        }

        public String getLitreLowerPrice() {
            return litreLowerPrice;
        }

        public String getLitreUperPrice() {
            return litreUperPrice;
        }

        public String getProductDescription() {
            return productDescription;
        }

        public String getProductID() {
            return productID;
        }

        public String getProductImageUrl() {
            return productImageUrl;
        }

        public String getProductName() {
            return productName;
        }
    }

    public class Discount {

        private String discount;
        private String discountID;
        private String discountType;
        /**
         * gradient and discount are raw strings; no threshold or rate is computed in this model.
         */
        private String gradient;

        public String getDiscount() {
            return discount;
        }

        public String getDiscountID() {
            return discountID;
        }

        public String getDiscountType() {
            return discountType;
        }

        public String getGradient() {
            return gradient;
        }
    }
}
