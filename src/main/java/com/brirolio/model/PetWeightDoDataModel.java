/*
 * Holds a single integer weight inside a data wrapper, readable only through getters.
 */
package com.brirolio.model;

public class PetWeightDoDataModel {
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        private int weight;

        public int getWeight() {
            return weight;
        }
    }
}
