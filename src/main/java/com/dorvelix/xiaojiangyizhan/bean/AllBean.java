/*
 * Shared by several lists, each of which fills only the fields its reply carries. Unfilled strings
 * stay null and type stays 0, so readers must not expect every field to be present.
 */
package com.dorvelix.xiaojiangyizhan.bean;

/**
 * Shared list item: bank card tiles, recipients (agent/get_my_user) and companies (public/express_company).
 */
public class AllBean {
    private String id;
    private String title;
    /**
     * Because type is an int, a missing value reads as 0 and can't be told apart from an explicit
     * 0.
     */
    private int type;
    private String name;
    private String tel;
    private String comname;
    private String comcode;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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

    public String getComname() {
        return comname;
    }

    public void setComname(String comname) {
        this.comname = comname;
    }

    public String getComcode() {
        return comcode;
    }

    public void setComcode(String comcode) {
        this.comcode = comcode;
    }
}
