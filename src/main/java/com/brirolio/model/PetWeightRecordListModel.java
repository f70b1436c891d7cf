/*
 * Carries a list of individual weight records under a data wrapper, each with a creation time
 * string, a weight and a compare value.
 */
package com.brirolio.model;

import java.util.List;

public class PetWeightRecordListModel {
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        private List<ListDTO> list;

        public List<ListDTO> getList() {
            return list;
        }

        /**
         * Has no constructor arguments and no setters, so an instance made in code keeps 0.0 and
         * null until its fields are written some other way.
         */
        public static class ListDTO {
            private double compare;
            private String createTime;
            private double weight;

            public double getCompare() {
                return compare;
            }

            public String getCreateTime() {
                return createTime;
            }

            public double getWeight() {
                return weight;
            }
        }
    }
}
