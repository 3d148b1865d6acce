/*
 * Holds a coin string and a list of nested ListBean entries, each with id, name, needcoin, thumb
 * and type strings. The list is null until setList is called, and getList returns the stored list
 * itself, so changes to it show through the bean.
 */
package com.kj.beautypart.chat.model;

import java.util.List;

public class GiftListBean {
    private String coin;
    private List<ListBean> list;

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Static nested, so entries can be created without an outer GiftListBean instance.
     */
    public static class ListBean {
        private String id;
        private String name;
        /**
         * needcoin is text like coin, so any arithmetic on either needs parsing first.
         */
        private String needcoin;
        private String thumb;
        private String type;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNeedcoin() {
            return needcoin;
        }

        public void setNeedcoin(String needcoin) {
            this.needcoin = needcoin;
        }

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
