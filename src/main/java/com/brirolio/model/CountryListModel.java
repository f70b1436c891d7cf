/*
 * Holds a reply made of a status code and a list of country entries. Each entry has an API domain,
 * an area code, a country code, two name strings, a region and a first field. The outer object
 * wraps DataDTO, which wraps the list, and every level has getters only, so a reader goes
 * getData(), then getList(), then one ListDTO's getters.
 */
package com.brirolio.model;

import java.util.List;

public class CountryListModel {
    private String code;
    private DataDTO data;

    public String getCode() {
        return code;
    }

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        /**
         * Null unless something fills it, and getList returns this same reference, so callers must
         * check for null before iterating.
         */
        private List<ListDTO> list;

        public List<ListDTO> getList() {
            return list;
        }

        public static class ListDTO {
            private String apiDomain;
            private String areaCode;
            private String countryCode;
            private String countryName;
            private String country;
            private String region;
            private String first;

            public String getApiDomain() {
                return apiDomain;
            }

            public String getAreaCode() {
                return areaCode;
            }

            public String getCountryCode() {
                return countryCode;
            }

            public String getCountryName() {
                return countryName;
            }

            public String getCountry() {
                return country;
            }

            public String getRegion() {
                return region;
            }

            public String getFirst() {
                return first;
            }
        }
    }
}
