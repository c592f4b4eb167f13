/*
 * Models the home reply in three parts: top-level page content (an ad image string, three link
 * strings and a bottom text), a list of text sections, each a title with its lines, and a nested
 * user record with account details and balances. Every scalar is a String, balances included, so
 * display code can show them directly but must parse before comparing. The nested classes are
 * static, so a JSON library can create them without an outer instance.
 */
package com.dorvelix.xiaojiangyizhan.bean;

import java.util.List;

/**
 * agent/home data.
 */
public class HomeBean {
    private String adimg;
    /**
     * Each TextBean groups lines under one title, so the text arrives as sections, not a flat
     * list.
     */
    private List<TextBean> text;
    private String bottom;
    /**
     * Each link may be null when the reply omits it, so check before opening.
     */
    private String invite_link;
    private String operate_link;
    private String pad_ad_link;
    /**
     * user_info is null when the reply has no user object; null-check it before calling its
     * getters.
     */
    private UserInfoBean user_info;

    public String getAdimg() {
        return adimg;
    }

    public void setAdimg(String adimg) {
        this.adimg = adimg;
    }

    public List<TextBean> getText() {
        return text;
    }

    public void setText(List<TextBean> text) {
        this.text = text;
    }

    public String getBottom() {
        return bottom;
    }

    public void setBottom(String bottom) {
        this.bottom = bottom;
    }

    public String getInvite_link() {
        return invite_link;
    }

    public void setInvite_link(String invite_link) {
        this.invite_link = invite_link;
    }

    public String getOperate_link() {
        return operate_link;
    }

    public void setOperate_link(String operate_link) {
        this.operate_link = operate_link;
    }

    public String getPad_ad_link() {
        return pad_ad_link;
    }

    public void setPad_ad_link(String pad_ad_link) {
        this.pad_ad_link = pad_ad_link;
    }

    public UserInfoBean getUser_info() {
        return user_info;
    }

    public void setUser_info(UserInfoBean user_info) {
        this.user_info = user_info;
    }

    public static class TextBean {
        private String title;
        private List<String> list;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<String> getList() {
            return list;
        }

        public void setList(List<String> list) {
            this.list = list;
        }
    }

    public static class UserInfoBean {
        private String name;
        private String auid;
        /**
         * Kept as the raw string, so compare it as text, not as a number or boolean.
         */
        private String auditing;
        private String building_name;
        private String link_man;
        private String link_idcard;
        private String service_intro;
        private String recharge_info;
        /**
         * balance and sms_amount must be parsed before any sum or comparison, and parsing fails on
         * non-numeric text.
         */
        private String balance;
        private String sms_amount;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAuid() {
            return auid;
        }

        public void setAuid(String auid) {
            this.auid = auid;
        }

        public String getAuditing() {
            return auditing;
        }

        public void setAuditing(String auditing) {
            this.auditing = auditing;
        }

        public String getBuilding_name() {
            return building_name;
        }

        public void setBuilding_name(String building_name) {
            this.building_name = building_name;
        }

        public String getLink_man() {
            return link_man;
        }

        public void setLink_man(String link_man) {
            this.link_man = link_man;
        }

        public String getLink_idcard() {
            return link_idcard;
        }

        public void setLink_idcard(String link_idcard) {
            this.link_idcard = link_idcard;
        }

        public String getService_intro() {
            return service_intro;
        }

        public void setService_intro(String service_intro) {
            this.service_intro = service_intro;
        }

        public String getRecharge_info() {
            return recharge_info;
        }

        public void setRecharge_info(String recharge_info) {
            this.recharge_info = recharge_info;
        }

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public String getSms_amount() {
            return sms_amount;
        }

        public void setSms_amount(String sms_amount) {
            this.sms_amount = sms_amount;
        }
    }
}
