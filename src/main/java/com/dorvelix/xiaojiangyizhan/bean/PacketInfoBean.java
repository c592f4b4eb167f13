/*
 * Describes one parcel's detail reply. info holds the current state text, tracking number,
 * company, recipient phone and name, and pickup code; running holds the parcel's history as
 * entries, each with a remark, a person and a time. The two parts are separate objects, so either
 * is null if the reply lacks it.
 */
package com.dorvelix.xiaojiangyizhan.bean;

import java.util.List;

/**
 * agent/get_package_info data.
 */
public class PacketInfoBean {
    private InfoBean info;
    /**
     * Kept in the reply's order; nothing here sorts it.
     */
    private List<RunningBean> running;

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public List<RunningBean> getRunning() {
        return running;
    }

    public void setRunning(List<RunningBean> running) {
        this.running = running;
    }

    public static class InfoBean {
        /**
         * statecn is text for display; nothing here maps it to any other value.
         */
        private String statecn;
        private String express_num;
        private String express_company;
        private String client_tel;
        private String client_name;
        private String package_code;

        public String getStatecn() {
            return statecn;
        }

        public void setStatecn(String statecn) {
            this.statecn = statecn;
        }

        public String getExpress_num() {
            return express_num;
        }

        public void setExpress_num(String express_num) {
            this.express_num = express_num;
        }

        public String getExpress_company() {
            return express_company;
        }

        public void setExpress_company(String express_company) {
            this.express_company = express_company;
        }

        public String getClient_tel() {
            return client_tel;
        }

        public void setClient_tel(String client_tel) {
            this.client_tel = client_tel;
        }

        public String getClient_name() {
            return client_name;
        }

        public void setClient_name(String client_name) {
            this.client_name = client_name;
        }

        public String getPackage_code() {
            return package_code;
        }

        public void setPackage_code(String package_code) {
            this.package_code = package_code;
        }
    }

    /**
     * One history step; time is a string, so any ordering by it is text ordering unless parsed.
     */
    public static class RunningBean {
        private String remark;
        private String people;
        private String time;

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getPeople() {
            return people;
        }

        public void setPeople(String people) {
            this.people = people;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
