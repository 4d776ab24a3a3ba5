package com.peldetec.yuanzi.Bean.near;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * A message of "near people". On a board: id and mid the message, uid the board's owner, fid and
 * friendName/friendHead its author, respMsgs its replies (oldest first). In my message list: id the
 * item, mid the board message it belongs to, uid the one it comes from. msgType (also the item type)
 * is 1 for a message or reply, 2 for a system message (a request to exchange contact info); status
 * 0 is unread or, for a request, pending; 1 read or accepted; 2 refused. toUserId is the one it is
 * addressed to.
 */
public class NearMessage implements MultiItemEntity {
    private String addTime;
    private String friendName;
    private String friendHead;
    private String content;
    private String mid;
    private String fid;
    private String uid;
    private String id;
    private String toUserId;
    private List<NearMessage> respMsgs;
    private int msgType;
    private int status;

    public NearMessage(String addTime, String friendName, String friendHead, String content, String mid, String fid,
                       String uid, String id, String toUserId, List<NearMessage> respMsgs, int msgType, int status) {
        this.addTime = addTime;
        this.friendName = friendName;
        this.friendHead = friendHead;
        this.content = content;
        this.mid = mid;
        this.fid = fid;
        this.uid = uid;
        this.id = id;
        this.toUserId = toUserId;
        this.respMsgs = respMsgs;
        this.msgType = msgType;
        this.status = status;
    }

    public String getAddTime() {
        return addTime;
    }

    public String getFriendName() {
        return friendName;
    }

    public String getFriendHead() {
        return friendHead;
    }

    public String getContent() {
        return content;
    }

    public String getMid() {
        return mid;
    }

    public String getFid() {
        return fid;
    }

    public String getUid() {
        return uid;
    }

    public String getId() {
        return id;
    }

    public List<NearMessage> getRespMsgs() {
        return respMsgs;
    }

    public int getMsgType() {
        return msgType;
    }

    public int getStatus() {
        return status;
    }

    @Override
    public int getItemType() {
        return msgType;
    }
}
