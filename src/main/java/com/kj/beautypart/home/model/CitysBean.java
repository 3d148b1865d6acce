/*
 * A tree of place names: the top holds a list of CityBean, and each CityBean holds an address and
 * a child list of the same type.
 */
package com.kj.beautypart.home.model;

import java.util.List;

/** Province > city > district tree; each level is a CityBean. */
public class CitysBean {
    private List<CityBean> city;

    public List<CityBean> getCity() {
        return city;
    }

    public void setCity(List<CityBean> city) {
        this.city = city;
    }

    public static class CityBean {
        private String address;
        /**
         * Recursion ends where city is null or empty, so a walker must test both.
         */
        private List<CityBean> city;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public List<CityBean> getCity() {
            return city;
        }

        public void setCity(List<CityBean> city) {
            this.city = city;
        }
    }
}
