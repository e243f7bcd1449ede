/*
 * Models a shopping cart listing: a list of ShoppingCart entries, each wrapping one ProductDetail
 * that is priced per litre and per ton, with a list of Discount tiers for each unit. All three
 * nested classes are non-static inner classes of the outer type, and every plain value is an
 * unparsed string. No field is assigned here, so the list or any value may read as null.
 */
package com.michael.jiayoule.api.response.data;

import java.util.List;

public class ShoppingCartResponseData {
    private List<ShoppingCart> shoppingCartList;

    public List<ShoppingCart> getShoppingCartList() {
        return shoppingCartList;
    }

    public class ShoppingCart {
        private ProductDetail productDetail;

        public ProductDetail getProductDetail() {
            return productDetail;
        }
    }

    public class ProductDetail {
        private String density;

        /**
         * Discount tiers for litre pricing; tonDiscountList holds the ton tiers, and the two lists
         * are separate.
         */
        private List<Discount> litreDiscountList;

        private String litreLowerPrice;

        /**
         * The upper end of the litre price pair, next to litreLowerPrice; tonLowerPrice and
         * tonUperPrice form the same pair for tons.
         */
        private String litreUperPrice;

        private String productID;

        private String productImageUrl;

        private String productName;

        private String quantity;

        /**
         * Identifies the cart entry itself, apart from productID, which identifies the product.
         */
        private String shoppingCartID;

        private List<Discount> tonDiscountList;

        private String tonLowerPrice;

        private String tonUperPrice;

        private String unit;

        public List<Discount> getTonDiscountList() {
            return tonDiscountList;
        }

        public String getTonLowerPrice() {
            return tonLowerPrice;
        }

        public String getTonUperPrice() {
            return tonUperPrice;
        }

        public String getDensity() {
            return density;
        }

        public List<Discount> getLitreDiscountList() {
            return litreDiscountList;
        }

        public String getLitreLowerPrice() {
            return litreLowerPrice;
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

        public String getQuantity() {
            return quantity;
        }

        public String getShoppingCartID() {
            return shoppingCartID;
        }

        public String getUnit() {
            return unit;
        }

        public String getLitreUperPrice() {
            return litreUperPrice;
        }
    }

    public class Discount {
        private String discount;

        private String discountID;

        private String discountType;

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
