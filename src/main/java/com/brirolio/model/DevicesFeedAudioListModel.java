/*
 * Holds a list of audio entries, each an Integer id, a name and an audioUrl.
 */
package com.brirolio.model;

import java.util.List;

public class DevicesFeedAudioListModel {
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
            private String audioUrl;
            private Integer id;
            private String name;

            public String getAudioUrl() {
                return audioUrl;
            }

            public Integer getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            /**
             * name is the only field with a setter, so a caller can rename an entry in memory;
             * this class sends the new name nowhere.
             */
            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
