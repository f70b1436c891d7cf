/*
 * Carries a list of per-month weight rows under a data wrapper, each row holding a month string, a
 * weight and a compare value.
 */
package com.brirolio.model;

import java.util.List;

public class PetWeightMonthListModel {
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        private List<ListDTO> list;

        public List<ListDTO> getList() {
            return list;
        }

        public static class ListDTO {
            private double compare;
            private String doMonth;
            private double weight;

            public ListDTO() {
            }

            /**
             * Arguments come in the order month, weight, compare, which differs from the field
             * order; weight and compare are both double, so swapping them still compiles.
             */
            public ListDTO(String doMonth, double weight, double compare) {
                this.doMonth = doMonth;
                this.weight = weight;
                this.compare = compare;
            }

            public double getCompare() {
                return compare;
            }

            public String getDoMonth() {
                return doMonth;
            }

            public double getWeight() {
                return weight;
            }
        }
    }
}
