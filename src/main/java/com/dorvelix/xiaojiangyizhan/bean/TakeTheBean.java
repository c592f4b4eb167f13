/*
 * Wraps the list of overdue parcels. Each ListBean describes one parcel through id, express_num,
 * express_com, client_tel, client_name, pcode and save_time, and all of them are strings. The
 * class has no logic, and list stays null until it is set, so callers must check for null before
 * looping.
 */
package com.dorvelix.xiaojiangyizhan.bean;

import java.util.List;

/**
 * agent/get_package_outlist data: parcels waiting too long to be picked up.
 */
public class TakeTheBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One parcel row. id is text, so compare it with equals rather than ==. save_time is also
     * plain text and must be parsed before any date arithmetic.
     */
    public static class ListBean {
        private String id;
        private String express_num;
        private String express_com;
        private String client_tel;
        private String client_name;
        private String pcode;
        private String save_time;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getExpress_num() {
            return express_num;
        }

        public void setExpress_num(String express_num) {
            this.express_num = express_num;
        }

        public String getExpress_com() {
            return express_com;
        }

        public void setExpress_com(String express_com) {
            this.express_com = express_com;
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

        public String getPcode() {
            return pcode;
        }

        public void setPcode(String pcode) {
            this.pcode = pcode;
        }

        public String getSave_time() {
            return save_time;
        }

        public void setSave_time(String save_time) {
            this.save_time = save_time;
        }
    }
}
