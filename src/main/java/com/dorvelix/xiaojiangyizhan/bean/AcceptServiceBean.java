/*
 * Holds a receipt as one data object: title, time, intro, amount, and recipient name and phone,
 * plus a list of parcel entries, each with a number and a company. Every field has a bean-style
 * getter and setter, so a JSON library can write and read all of them.
 */
package com.dorvelix.xiaojiangyizhan.bean;

import java.util.List;

/**
 * Receipt handed to the printer service (serialised with fastjson).
 */
public class AcceptServiceBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String title;
        private String time;
        private String intro;
        /**
         * amount is the only numeric field; unset it reads 0, while the strings and the list stay
         * null.
         */
        private int amount;
        private String name;
        private String tel;
        /**
         * setList keeps the list it is given without copying it.
         */
        private List<ListBean> list;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public int getAmount() {
            return amount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Being static, ListBean can be created without a DataBean, as bean-based JSON libraries
         * need.
         */
        public static class ListBean {
            private String num;
            private String com;

            public String getNum() {
                return num;
            }

            public void setNum(String num) {
                this.num = num;
            }

            public String getCom() {
                return com;
            }

            public void setCom(String com) {
                this.com = com;
            }
        }
    }
}
