/*
 * Gson model for a list of saved addresses. Each Address carries receiver, phone, district parts,
 * detail text and coordinates, all as strings.
 */
package com.michael.jiayoule.api.response.data;

import java.io.Serializable;
import java.util.List;

public class AddressListResponseData {
    private List<Address> addressList;

    public List<Address> getAddressList() {
        return addressList;
    }

    public class Address implements Serializable {
        private String adressId;
        private String detailedAddress;
        /**
         * District names arrive as a list of strings rather than as separate province, city and
         * county fields.
         */
        private List<String> district;
        private String isDefaultAdress;
        private String phoneNumber;
        private String receiverName;
        /**
         * Coordinates stay strings, so callers must parse them before using them as numbers.
         */
        private String latitude;
        private String longitude;

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getAdressId() {
            return adressId;
        }

        public String getDetailedAddress() {
            return detailedAddress;
        }

        public List<String> getDistrict() {
            return district;
        }

        public String getIsDefaultAdress() {
            return isDefaultAdress;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public String getReceiverName() {
            return receiverName;
        }
    }
}
