package com.peldetec.yuanzi.Bean;

import java.util.List;

/**
 * A page of the system notices, newest first, and the number of pages.
 */
public class SysMsg {
    private int pages;
    private List<SystemNoticeListBean> systemNoticeList;

    public int getPages() {
        return pages;
    }

    public List<SystemNoticeListBean> getSystemNoticeList() {
        return systemNoticeList;
    }

    /** One notice: title, HTML content and when it was posted (ms since 1970). */
    public static class SystemNoticeListBean {
        private String title;
        private String content;
        private long addTimeStamp;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public long getAddTimeStamp() {
            return addTimeStamp;
        }
    }
}
