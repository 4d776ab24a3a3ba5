package com.moor.imkf.model.entity;

/**
 * Plain stand-in for the 7moor chat's product card (a vendor service that can't be had here): the
 * picture, title, name, price text and link of the goods a chat is about.
 */
public class CardInfo {
    private final String icon;
    private final String title;
    private final String name;
    private final String content;
    private final String url;

    public CardInfo(String icon, String title, String name, String content, String url) {
        this.icon = icon;
        this.title = title;
        this.name = name;
        this.content = content;
        this.url = url;
    }
}
