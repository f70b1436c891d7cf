/*
 * Carries a list of per-week weight rows under a data wrapper, each keyed by the int field weeek
 * and holding a weight and a compare value.
 */
package com.brirolio.model;

import java.util.List;

public class PetWeightWeekListModel {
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
            private int weeek;
            private double weight;

            public ListDTO() {
            }

            /**
             * Arguments come in the order weeek, weight, compare; weight and compare are both
             * double, so swapping them compiles without error.
             */
            public ListDTO(int weeek, double weight, double compare) {
                this.weeek = weeek;
                this.weight = weight;
                this.compare = compare;
            }

            public double getCompare() {
                return compare;
            }

            public int getWeeek() {
                return weeek;
            }

            public double getWeight() {
                return weight;
            }
        }
    }
}
