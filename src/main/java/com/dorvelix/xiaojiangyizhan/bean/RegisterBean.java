/*
 * Holds the registration screen's data: an adimg string, the agree text, and a list of sections in
 * which each TextBean pairs a title with its lines of text. Lists are stored as the setter
 * receives them, and every field stays null until it is set.
 */
package com.dorvelix.xiaojiangyizhan.bean;

import java.util.List;

/**
 * public/register_info data.
 */
public class RegisterBean {
    private String adimg;
    private String agree;
    private List<TextBean> text;

    public String getAdimg() {
        return adimg;
    }

    public void setAdimg(String adimg) {
        this.adimg = adimg;
    }

    public String getAgree() {
        return agree;
    }

    public void setAgree(String agree) {
        this.agree = agree;
    }

    public List<TextBean> getText() {
        return text;
    }

    public void setText(List<TextBean> text) {
        this.text = text;
    }

    /**
     * One titled section. list keeps its strings in the order they were set.
     */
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
}
