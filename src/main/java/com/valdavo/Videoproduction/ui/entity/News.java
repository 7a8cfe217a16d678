/*
 * Holds a news answer as plain objects: News wraps a ResultBean, whose data list has one Data per
 * item with its title, author name, link and thumbnail address.
 */
package com.valdavo.Videoproduction.ui.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * An answer of the news API: result.data holds the items.
 */
public class News {
    /**
     * getResult returns null until setResult runs or the object is filled in some other way.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        /**
         * Starts as an empty list and has no setter, so a ResultBean built without data gives an
         * empty list rather than null.
         */
        private List<Data> data = new ArrayList<>();

        public List<Data> getData() {
            return data;
        }

        public static class Data {
            private String title;
            private String author_name;
            private String url;
            private String thumbnail_pic_s;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getAuthor_name() {
                return author_name;
            }

            public void setAuthor_name(String author_name) {
                this.author_name = author_name;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getThumbnail_pic_s() {
                return thumbnail_pic_s;
            }

            public void setThumbnail_pic_s(String thumbnail_pic_s) {
                this.thumbnail_pic_s = thumbnail_pic_s;
            }
        }
    }
}
