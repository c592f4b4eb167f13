/*
 * Carries a balance reply: the money balance, the message balance, an intro text and a list of
 * entries, each with a title, date and price. Every value is a string, so any arithmetic or
 * comparison needs parsing first.
 */
package com.dorvelix.xiaojiangyizhan.bean;

import java.util.List;

/**
 * agent/agent_balance and agent/agent_sms_balance data.
 */
public class AccountBalanceBean {
    private String balance;
    private String intro;
    /**
     * With the underscore kept, the getter and setter map to the key sms_balance without any
     * annotation.
     */
    private String sms_balance;
    private List<ListBean> list;

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getSms_balance() {
        return sms_balance;
    }

    public void setSms_balance(String sms_balance) {
        this.sms_balance = sms_balance;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        private String title;
        private String date;
        private String price;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }
}
