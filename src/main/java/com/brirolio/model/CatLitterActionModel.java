package com.brirolio.model;

public class CatLitterActionModel {

    /**
     * One action tile of the cat litter box page. url holds a drawable resource id as decimal text;
     * identifier names the action.
     */
    public static class DataBean {
        private String name;
        private String url;
        private String identifier;

        public DataBean(String name, String url, String identifier) {
            this.name = name;
            this.url = url;
            this.identifier = identifier;
        }

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }

        public String getIdentifier() {
            return identifier;
        }
    }
}
