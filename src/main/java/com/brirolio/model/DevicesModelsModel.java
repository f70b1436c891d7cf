/*
 * Holds a status code and a list of device models. Each model has an Integer id, model, name,
 * categ and pic strings, a select flag and a DorreLixPeripheral attached through its setter.
 */
package com.brirolio.model;

import com.dorrelix.ble.model.DorreLixPeripheral;

import java.util.List;

public class DevicesModelsModel {
    private String code;
    private DataDTO data;

    public String getCode() {
        return code;
    }

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        private List<ListDTO> list;

        public List<ListDTO> getList() {
            return list;
        }

        public static class ListDTO {
            private String categ;
            /**
             * transient keeps the peripheral out of the object's serialized state. It stays null
             * until setDorreLixPeripheral is called, so an entry can exist without one.
             */
            private transient DorreLixPeripheral dorreLixPeripheral;
            private Integer id;
            private String model;
            private String name;
            private String pic;
            /**
             * Starts false and changes only through setSelect; this flag and the peripheral are
             * the only fields a caller can set.
             */
            private boolean select;

            public String getCateg() {
                return categ;
            }

            public DorreLixPeripheral getDorreLixPeripheral() {
                return dorreLixPeripheral;
            }

            public void setDorreLixPeripheral(DorreLixPeripheral dorreLixPeripheral) {
                this.dorreLixPeripheral = dorreLixPeripheral;
            }

            public Integer getId() {
                return id;
            }

            public String getModel() {
                return model;
            }

            public String getName() {
                return name;
            }

            public String getPic() {
                return pic;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }
        }
    }
}
