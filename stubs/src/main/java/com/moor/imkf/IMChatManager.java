package com.moor.imkf;

/**
 * Plain stand-in for the 7moor chat manager (a vendor service that can't be had here): with no
 * chat service there are no messages, so the unread count is 0.
 */
public class IMChatManager {
    private static final IMChatManager INSTANCE = new IMChatManager();

    public static IMChatManager getInstance() {
        return INSTANCE;
    }

    public void getMsgUnReadCountFromService(HttpUnReadListen listener) {
        listener.getUnRead(0);
    }

    /** Told the unread count. */
    public interface HttpUnReadListen {
        void getUnRead(int count);
    }
}
