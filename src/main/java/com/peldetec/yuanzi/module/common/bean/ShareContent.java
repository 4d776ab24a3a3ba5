/*
 * A mutable holder of a share's link, title, text and picture address, each set through its setter
 * and read back through its getter; every field stays null until set, and the setters accept null.
 */
package com.peldetec.yuanzi.module.common.bean;

/**
 * What a share sends: the link, its title and text, and its picture.
 */
public class ShareContent {
    private String url;
    private String title;
    private String content;
    private String imgUrl;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
