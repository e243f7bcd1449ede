/*
 * Gson model for the district tree: a list of provinces, each holding cities, each holding
 * counties, with a code and a name at every level.
 */
package com.michael.jiayoule.api.response.data;

import java.util.List;

public class LoadDistrictsResponseData {

    private List<Province> provinceList;

    public List<Province> getProvinceList() {
        return provinceList;
    }

    public class Province {
        /**
         * Any of the nested lists can be null if the reply omits the key, so callers walking the
         * tree must check each level.
         */
        private List<City> cityList;
        /**
         * Gson binds by field name, so the proviceCode and proviceName spellings must match the
         * JSON keys as they stand.
         */
        private String proviceCode;
        private String proviceName;

        public List<City> getCityList() {
            return cityList;
        }

        public String getProviceCode() {
            return proviceCode;
        }

        public String getProviceName() {
            return proviceName;
        }
    }

    public class City {
        private String cityCode;
        private String cityName;
        private List<County> countyList;

        public String getCityCode() {
            return cityCode;
        }

        public String getCityName() {
            return cityName;
        }

        public List<County> getCountyList() {
            return countyList;
        }
    }

    public class County {
        private String countyCode;
        private String countyName;

        public String getCountyCode() {
            return countyCode;
        }

        public String getCountyName() {
            return countyName;
        }
    }
}
