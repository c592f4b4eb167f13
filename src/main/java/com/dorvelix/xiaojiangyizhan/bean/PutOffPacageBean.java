/*
 * One parcel row in a hand-out list. The reply fills id, tracking number, company, recipient and
 * pickup code, and the list screen toggles seclet to mark the rows the user picked. seclet starts
 * false for every parsed row unless the reply carries that key, so nothing is selected until the
 * user acts.
 */
package com.dorvelix.xiaojiangyizhan.bean;

/**
 * A parcel waiting to be handed out (data.package of agent/get_putoff_package and agent/print_package_outlist).
 * seclet is the list's own selection flag.
 */
public class PutOffPacageBean {
    private String id;
    private String express_num;
    private String express_com;
    private String client_tel;
    private String client_name;
    private String pcode;
    /**
     * A primitive, so a row never holds a null selection; toggling it changes only this object,
     * and the adapter must be notified to redraw.
     */
    private boolean seclet;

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

    public boolean isSeclet() {
        return seclet;
    }

    public void setSeclet(boolean seclet) {
        this.seclet = seclet;
    }
}
