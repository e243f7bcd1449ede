/*
 * Gson model for a list of car teams, each holding a team name and its trucks. A Truck gives
 * brand, capacity, driver, phone, plate, residual and creation date, all as raw strings.
 */
package com.michael.jiayoule.api.response.data;

import java.util.List;

public class CarTeamListResponseData {
    private List<CarTeam> teamList;

    public List<CarTeam> getTeamList() {
        return teamList;
    }

    public class Truck {
        private String brand;
        private String capacity;
        private String createDate;
        private String driver;
        private String phoneNumber;
        private String plate;
        /**
         * Kept as the string from the response; no number parsing happens in this model.
         */
        private String residual;

        public String getBrand() {
            return brand;
        }

        public String getCapacity() {
            return capacity;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getDriver() {
            return driver;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public String getPlate() {
            return plate;
        }

        public String getResidual() {
            return residual;
        }
    }

    /**
     * CarTeam is declared after Truck, but Gson resolves the List<Truck> type from the field, so
     * declaration order does not matter.
     */
    public class CarTeam {
        private String teamName;
        private List<Truck> truckList;

        public List<Truck> getTruckList() {
            return truckList;
        }

        public String getTeamName() {
            return teamName;
        }
    }
}
