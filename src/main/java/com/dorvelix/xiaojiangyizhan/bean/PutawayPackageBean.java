/*
 * Models a parcel list reply whose array arrives under the key "package", a Java keyword that
 * can't name a field. The field is therefore packageX, and the @JSONField annotations on both
 * accessors map it back for fastjson. Each PackageBean holds one parcel's details as strings,
 * including two times and two location numbers, and is Serializable, so a single parcel can be
 * written to an object stream.
 */
package com.dorvelix.xiaojiangyizhan.bean;

import com.alibaba.fastjson.annotation.JSONField;
import java.io.Serializable;
import java.util.List;

/**
 * agent/get_package_list data; its list comes under the key "package".
 */
public class PutawayPackageBean {
    private List<PackageBean> packageX;

    /**
     * Both accessors carry the name, so reading and writing both use "package"; dropping either
     * one would make that direction use "packageX" and lose the list.
     */
    @JSONField(name = "package")
    public List<PackageBean> getPackageX() {
        return packageX;
    }

    @JSONField(name = "package")
    public void setPackageX(List<PackageBean> packageX) {
        this.packageX = packageX;
    }

    /**
     * Only PackageBean is Serializable and the outer bean is not, so serialise single parcels, not
     * the whole reply.
     */
    public static class PackageBean implements Serializable {
        private String pid;
        private String agent_name;
        private String express_num;
        private String express_company;
        private String client_tel;
        private String client_name;
        private String package_code;
        /**
         * save_time and recipt_time are text, so compare them only after parsing.
         */
        private String save_time;
        /**
         * The accessor names fix the JSON key as "recipt_time" exactly, so renaming them changes
         * the key.
         */
        private String recipt_time;
        private String statecn;
        private String state;
        /**
         * rack_num and floor_num are strings, so sorting by them numerically needs parsing first.
         */
        private String rack_num;
        private String floor_num;

        public String getPid() {
            return pid;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public String getAgent_name() {
            return agent_name;
        }

        public void setAgent_name(String agent_name) {
            this.agent_name = agent_name;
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

        public String getSave_time() {
            return save_time;
        }

        public void setSave_time(String save_time) {
            this.save_time = save_time;
        }

        public String getRecipt_time() {
            return recipt_time;
        }

        public void setRecipt_time(String recipt_time) {
            this.recipt_time = recipt_time;
        }

        public String getStatecn() {
            return statecn;
        }

        public void setStatecn(String statecn) {
            this.statecn = statecn;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getRack_num() {
            return rack_num;
        }

        public void setRack_num(String rack_num) {
            this.rack_num = rack_num;
        }

        public String getFloor_num() {
            return floor_num;
        }

        public void setFloor_num(String floor_num) {
            this.floor_num = floor_num;
        }
    }
}
