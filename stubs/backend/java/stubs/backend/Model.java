// Replacement for the app's backend server, which can't be had: the records it keeps (catalogue
// loaded from backend-data.json, and the users, carts, addresses, devices, orders, top-ups and
// trades created at run time). Field names of the catalogue classes match the JSON keys of the
// data file and of the app's Gson response classes.
package stubs.backend;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class Model {
    private Model() {
    }

    /** Shape of backend-data.json. */
    static final class Data {
        String shippingNote = "";
        List<Province> provinceList = new ArrayList<>();
        List<Product> products = new ArrayList<>();
        List<Map<String, String>> depots = new ArrayList<>();
        List<Map<String, String>> rechargeRules = new ArrayList<>();
        List<Team> carTeams = new ArrayList<>();
        Version appVersion = new Version();
        List<User> accounts = new ArrayList<>();
    }

    static final class Province {
        String proviceCode;
        String proviceName;
        List<City> cityList = new ArrayList<>();
    }

    static final class City {
        String cityCode;
        String cityName;
        List<County> countyList = new ArrayList<>();
    }

    static final class County {
        String countyCode;
        String countyName;
    }

    static final class Product {
        String productID;
        String productName;
        String oilType;
        String oilNumber;
        String density;
        String litreLowerPrice;
        String litreUperPrice;
        String tonLowerPrice;
        String tonUperPrice;
        String fullSent = "";
        String productDescription = "";
        List<Discount> litreDiscountList = new ArrayList<>();
        List<Discount> tonDiscountList = new ArrayList<>();
        /** Base64 picture, served as img/product-<id>.png (never sent as a field). */
        String image;
    }

    static final class Discount {
        String discount;
        String discountID;
        String discountType;
        String gradient;
    }

    static final class Team {
        String teamName;
        /** Phones of the seller accounts that see this team. */
        List<String> members = new ArrayList<>();
        List<Map<String, String>> truckList = new ArrayList<>();
    }

    static final class Version {
        String versionCode = "2";
        String versionName = "1.0.1";
        String isForceUpdate = "0";
        List<String> updateContent = new ArrayList<>();
        String apkDownloadUrl = "";
    }

    /** An account; the seeded ones are read from the data file's "accounts". */
    static final class User {
        String userID;
        String tel;
        String pwd;              // MD5 hex as sent by the client
        String role = "1";
        String imei = "";
        String refphone = "";
        String soure = "";
        BigDecimal amount = BigDecimal.ZERO;
        String name = "";
        String createDate = "";
        String carTeamID = "";
        String brand = "";
        String plate = "";
        String litres = "";
        String headImage;        // image name under img/
        String latitude;
        String longitude;
        List<Device> devices = new ArrayList<>();
        // run-time state, not read from the data file
        transient List<Address> addresses = new ArrayList<>();
        transient List<CartLine> cart = new ArrayList<>();
        transient List<Trade> trades = new ArrayList<>();

        boolean isSeller() {
            return "2".equals(role) || "4".equals(role);
        }
    }

    /** Serialized as-is: keys match DeviceListResponseData.Device. */
    static final class Device {
        String brand;
        String deviceId;
        String devicePlate;
        String tankCapacity;

        Device copy() {
            Device d = new Device();
            d.brand = brand;
            d.deviceId = deviceId;
            d.devicePlate = devicePlate;
            d.tankCapacity = tankCapacity;
            return d;
        }
    }

    static final class Address {
        String id;
        String province;
        String city;
        String county;
        String street;
        String name;
        String tel;
        String isDefault = "0";
        String latitude = "";
        String longitude = "";

        Address copy() {
            Address a = new Address();
            a.id = id;
            a.province = province;
            a.city = city;
            a.county = county;
            a.street = street;
            a.name = name;
            a.tel = tel;
            a.isDefault = isDefault;
            a.latitude = latitude;
            a.longitude = longitude;
            return a;
        }
    }

    static final class CartLine {
        String id;
        Product product;
        int unitType;            // 1 litre, 2 ton
        int quantity;
    }

    /** Money of one cart line or order: total = upper price x quantity, real after the tier discount. */
    static final class Price {
        BigDecimal unitPrice;
        BigDecimal factor;
        BigDecimal total;
        BigDecimal real;
        BigDecimal discount;
    }

    static final class Order {
        String id;
        User buyer;
        User seller;             // set by accept/order
        Product product;
        int unitType;
        int quantity;
        Price price;
        BigDecimal carriage = BigDecimal.ZERO;
        BigDecimal shouldPay;
        BigDecimal alreadyPaid = BigDecimal.ZERO;
        Address address;         // snapshot taken at submit
        Device device;           // snapshot taken at submit
        int deliveryInfo;        // 0 送货上门, 1 上门自提
        int unloadOilMethod;     // 0 油枪, 1 油管
        int payType;             // 0 Alipay, 1 WeChat, 2 UnionPay, 3 balance
        String comment = "";     // the buyer's remark (msg)
        String deliveryTime = "";
        String orderTime;
        String status;           // see OrderStatus: 1 unpaid .. 5 done, 7 cancelled
        String photo;            // delivery photo image name (sell/complete)
    }

    /** A pending or credited top-up created by recharge. */
    static final class TopUp {
        String id;
        User user;
        BigDecimal amount;
        boolean paid;
    }

    static final class Trade {
        String serialNumber;
        String orderNumber;
        String payWay;           // 0 支付宝 .. 3 储值卡
        BigDecimal tradeAmount;
        LocalDateTime tradeTime;
        String tradeType;        // 1 充值, 2 消费
    }
}
