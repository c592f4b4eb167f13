/*
 * Pairs a shelf or floor's sid with its name. Both are strings and stay null until set.
 */
package com.dorvelix.xiaojiangyizhan.bean;

/**
 * A shelf or floor (agent/get_shelves).
 */
public class VclassBean {
    private String sid;
    private String name;

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
