package com.peldetec.yuanzi.Bean;

import java.util.List;

/**
 * The user's personal messages.
 */
public class MessageBean {
    private List<Message> messageList;

    public List<Message> getMessageList() {
        return messageList;
    }

    /**
     * One message; isRead 1 means not read yet (the "new" dot shows). unfold and showDelete are
     * the screen's own: the body shown in full, the delete button shown.
     */
    public static class Message {
        private int messageId;
        private String title;
        private String content;
        private String sendTime;
        private int isRead;
        private boolean unfold;
        private boolean showDelete;

        public int getMessageId() {
            return messageId;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getSendTime() {
            return sendTime;
        }

        public int getIsRead() {
            return isRead;
        }

        public void setIsRead(int isRead) {
            this.isRead = isRead;
        }

        public boolean isUnfold() {
            return unfold;
        }

        public void setUnfold(boolean unfold) {
            this.unfold = unfold;
        }

        public boolean isShowDelete() {
            return showDelete;
        }

        public void setShowDelete(boolean showDelete) {
            this.showDelete = showDelete;
        }
    }
}
