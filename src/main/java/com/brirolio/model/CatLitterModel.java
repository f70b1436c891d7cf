package com.brirolio.model;

public class CatLitterModel {

    /**
     * One cat litter kind: name and picture (drawable resource id).
     */
    public static class DataBean {
        private String name;
        private int url;
        private boolean select;

        public DataBean(String name, int url) {
            this.name = name;
            this.url = url;
        }

        public String getName() {
            return name;
        }

        public int getUrl() {
            return url;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
