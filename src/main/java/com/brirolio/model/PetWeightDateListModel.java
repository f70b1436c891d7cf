/*
 * Reply listing weight records by date, each with a date string, a weight and a compare value, all
 * doubles apart from the date.
 */
package com.brirolio.model;

import java.util.List;

public class PetWeightDateListModel {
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
            private String doDate;
            private double weight;
            private double compare;

            /**
             * No-argument form leaves the date null and both numbers at 0.0.
             */
            public ListDTO() {
            }

            /**
             * Sets all three fields at once, and compare can be set only here. For example, new
             * ListDTO(d, 4.5, 0.2) gives getWeight 4.5 and stores 0.2 as compare.
             */
            public ListDTO(String doDate, double weight, double compare) {
                this.doDate = doDate;
                this.weight = weight;
                this.compare = compare;
            }

            public String getDoDate() {
                return doDate;
            }

            public double getWeight() {
                return weight;
            }
        }
    }
}
