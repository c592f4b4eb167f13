/*
 * Holds the settings screen's link list. Each UrlBean pairs a title with a url string, and the
 * outer list keeps their order. url is null until it is set, so callers check it before iterating.
 */
package com.dorvelix.xiaojiangyizhan.bean;

import java.util.List;

/**
 * agent/center_info data: the pages listed on the settings screen.
 */
public class SettingBean {
    private List<UrlBean> url;

    public List<UrlBean> getUrl() {
        return url;
    }

    public void setUrl(List<UrlBean> url) {
        this.url = url;
    }

    public static class UrlBean {
        private String title;
        private String url;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
