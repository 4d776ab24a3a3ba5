package com.peldetec.yuanzi.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The "near people" back end (the app's "near" domain): near users ("nearUsers": the app account
 * "appUid", the profile, the last position), their board messages, replies and requests to
 * exchange contact info ("nearMessages": msgType 1 a message or, with parentId, a reply; 2 a
 * request; status 0 unread or pending, 1 read or accepted, 2 refused), reports ("nearReports") and
 * the orders that unlock the list of people near ("nearOrders", price "nearPrice"). Paying is
 * billing: an order stays "待支付" unless a test marks it "已支付". The near id of the app's near
 * requests comes as the body's userId and as the userId header.
 */
final class NearApi {
    private static final double EARTH_RADIUS_KM = 6371.0;

    private NearApi() {
    }

    static void register(ShopServer server) {
        // joins as the app's account at the given position: that account's near user, new or not
        server.on("api/near/nearPeopleLogin", call -> {
            String appUid = call.string("appUid");
            if (appUid == null || appUid.isEmpty()) {
                throw new ShopServer.ApiError(401, "请先登录");
            }
            JsonObject me = null;
            for (JsonObject user : objects(server, "nearUsers")) {
                if (appUid.equals(user.get("appUid").getAsString())) {
                    me = user;
                }
            }
            if (me == null) {
                me = new JsonObject();
                me.addProperty("id", String.valueOf(nextId(server, "nearUsers")));
                me.addProperty("appUid", appUid);
                me.addProperty("gender", 0);
                me.addProperty("introduce", "");
                me.addProperty("mobile", "");
                me.addProperty("openInfo", 0);
                me.addProperty("openMsgBoard", 1);
                me.addProperty("userAddress", "");
                server.db().getAsJsonArray("nearUsers").add(me);
            }
            me.addProperty("nickname", call.string("nickname"));
            me.addProperty("userHead", call.string("userHead"));
            me.add("longitude", call.body.get("longitude"));
            me.add("latitude", call.body.get("latitude"));
            return info(server, me, me);
        });
        // the other near users, nearest first, once the user has paid
        server.on("api/near/getNearList", call -> {
            JsonObject me = nearUser(server, call.string("userId"));
            if (!paid(server, me)) {
                throw new ShopServer.ApiError(403, "开通后可查看附近的人");
            }
            List<JsonObject> people = new ArrayList<>();
            for (JsonObject user : objects(server, "nearUsers")) {
                if (user != me && user.has("latitude")) {
                    people.add(info(server, user, me));
                }
            }
            people.sort(Comparator.comparingDouble(user -> user.get("distance").getAsDouble()));
            JsonArray list = new JsonArray();
            people.forEach(list::add);
            return list;
        });
        // anyone's profile, as the user of the userId header sees it
        server.on("api/near/getNearPeopleInfo", call -> info(server, nearUser(server, call.string("userId")),
                findUser(server, call.header("userId"))));
        server.on("api/near/updateNearInfo", call -> {
            JsonObject me = nearUser(server, call.string("userId"));
            me.addProperty("gender", call.integer("gender", 0));
            me.addProperty("introduce", call.string("introduce"));
            me.addProperty("mobile", call.string("mobile"));
            me.addProperty("openInfo", call.integer("openInfo", 0));
            me.addProperty("openMsgBoard", call.integer("openMsgBoard", 0));
            me.addProperty("userAddress", call.string("userAddress"));
            return null;
        });
        // the user's unpaid order, a new one when there is none
        server.on("api/near/getPayCode", call -> {
            JsonObject me = nearUser(server, call.string("userId"));
            JsonObject order = null;
            for (JsonObject o : objects(server, "nearOrders")) {
                if (o.get("userId").getAsString().equals(me.get("id").getAsString()) && "待支付".equals(o.get("status").getAsString())) {
                    order = o;
                }
            }
            if (order == null) {
                order = new JsonObject();
                order.addProperty("orderId", "NP" + (1000 + server.db().getAsJsonArray("nearOrders").size()));
                order.add("userId", me.get("id"));
                order.add("price", server.db().get("nearPrice"));
                order.addProperty("status", "待支付");
                server.db().getAsJsonArray("nearOrders").add(order);
            }
            JsonObject pay = new JsonObject();
            pay.add("orderId", order.get("orderId"));
            pay.addProperty("payCode", "nearpay://" + order.get("orderId").getAsString());
            pay.add("price", order.get("price"));
            return pay;
        });
        // success with the message 待支付 while the order is unpaid
        server.on("api/near/getPayResult", call -> {
            for (JsonObject order : objects(server, "nearOrders")) {
                if (order.get("orderId").getAsString().equals(call.string("orderId"))) {
                    if (!"已支付".equals(order.get("status").getAsString())) {
                        throw new ShopServer.ApiError(ShopServer.SUCCESS, "待支付");
                    }
                    return null;
                }
            }
            throw new ShopServer.ApiError(400, "订单不存在");
        });
        // a message on an open board
        server.on("api/near/sendMessage", call -> {
            JsonObject me = nearUser(server, call.string("userId"));
            JsonObject to = nearUser(server, call.string("toUserId"));
            if (to.get("openMsgBoard").getAsInt() != 1) {
                throw new ShopServer.ApiError(400, "对方未开放留言板");
            }
            add(server, 1, null, me, to.get("id").getAsString(), content(call));
            return null;
        });
        // a reply, addressed to the board's owner, or by the owner to the message's author
        server.on("api/near/commentsMessage", call -> {
            JsonObject me = nearUser(server, call.string("userId"));
            JsonObject parent = message(server, call.string("mid"));
            String owner = parent.get("toId").getAsString();
            add(server, 1, parent.get("id").getAsInt(), me, owner.equals(me.get("id").getAsString())
                    ? parent.get("fromId").getAsString() : owner, content(call));
            return null;
        });
        // by its author or the board's owner; a message goes with its replies
        server.on("api/near/removeMessage", call -> {
            String me = nearUser(server, call.string("userId")).get("id").getAsString();
            JsonObject message = message(server, call.string("mid"));
            if (!me.equals(message.get("fromId").getAsString()) && !me.equals(top(server, message).get("toId").getAsString())) {
                throw new ShopServer.ApiError(403, "无权删除该留言");
            }
            JsonArray messages = server.db().getAsJsonArray("nearMessages");
            for (int i = messages.size() - 1; i >= 0; i--) {
                JsonObject m = messages.get(i).getAsJsonObject();
                if (m == message || m.get("parentId").equals(message.get("id"))) {
                    messages.remove(i);
                }
            }
            return null;
        });
        server.on("api/near/reportMessage", call -> {
            message(server, call.string("mid"));
            server.db().getAsJsonArray("nearReports").add(call.body);
            return null;
        });
        // a request to exchange contact info, one pending at a time
        server.on("api/near/changeInfo", call -> {
            JsonObject me = nearUser(server, call.string("userId"));
            String to = nearUser(server, call.string("toUserId")).get("id").getAsString();
            for (JsonObject m : objects(server, "nearMessages")) {
                if (m.get("msgType").getAsInt() == 2 && m.get("status").getAsInt() == 0
                        && m.get("fromId").equals(me.get("id")) && m.get("toId").getAsString().equals(to)) {
                    throw new ShopServer.ApiError(400, "已发送过交换请求，请等待对方处理");
                }
            }
            add(server, 2, null, me, to, me.get("nickname").getAsString() + " 请求与你交换联系方式");
            return null;
        });
        // the addressee (userId header) answers the pending request of userId: agree 1 accepts
        server.on("api/near/operate", call -> {
            JsonObject request = message(server, call.string("mid"));
            if (request.get("msgType").getAsInt() != 2 || !request.get("fromId").getAsString().equals(call.string("userId"))) {
                throw new ShopServer.ApiError(400, "请求不存在");
            }
            if (!request.get("toId").getAsString().equals(call.header("userId"))) {
                throw new ShopServer.ApiError(403, "无权处理该请求");
            }
            if (request.get("status").getAsInt() != 0) {
                throw new ShopServer.ApiError(400, "该请求已处理");
            }
            request.addProperty("status", call.integer("agree", 0) == 1 ? 1 : 2);
            return null;
        });
        // what others sent the user: the unread and pending ones, or with all 1 every one; newest first
        server.on("api/near/getNewMessage", call -> {
            String me = call.string("userId");
            boolean all = call.integer("all", 0) == 1;
            JsonArray list = new JsonArray();
            for (JsonObject m : newestFirst(server)) {
                if (m.get("toId").getAsString().equals(me) && !m.get("fromId").getAsString().equals(me)
                        && (all || m.get("status").getAsInt() == 0)) {
                    JsonObject item = view(server, m);
                    item.add("uid", m.get("fromId"));
                    list.add(item);
                }
            }
            return list;
        });
        // a page of a board, newest first; requests only on one's own board
        server.on("api/near/getHistoryMessage", call -> {
            String owner = call.string("userId");
            boolean own = owner != null && owner.equals(call.header("userId"));
            List<JsonObject> board = new ArrayList<>();
            for (JsonObject m : newestFirst(server)) {
                if (m.get("parentId").isJsonNull() && m.get("toId").getAsString().equals(owner)
                        && (m.get("msgType").getAsInt() == 1 || own)) {
                    board.add(view(server, m));
                }
            }
            int pageSize = call.integer("pageSize", 10);
            JsonArray page = new JsonArray();
            for (int i = (call.integer("pageNum", 1) - 1) * pageSize; i < Math.min(board.size(), call.integer("pageNum", 1) * pageSize); i++) {
                page.add(board.get(i));
            }
            return page;
        });
        // a board message with its replies; what in it was sent to the reader (userId header) is read now
        server.on("api/near/getMessageDetail", call -> {
            JsonObject message = top(server, message(server, call.string("mid")));
            for (JsonObject m : objects(server, "nearMessages")) {
                if ((m == message || m.get("parentId").equals(message.get("id"))) && m.get("msgType").getAsInt() == 1
                        && m.get("toId").getAsString().equals(call.header("userId"))) {
                    m.addProperty("status", 1);
                }
            }
            return view(server, message);
        });
    }

    private static List<JsonObject> objects(ShopServer server, String collection) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : server.db().getAsJsonArray(collection)) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    private static int nextId(ShopServer server, String collection) {
        int id = 0;
        for (JsonObject o : objects(server, collection)) {
            id = Math.max(id, o.get("id").getAsInt());
        }
        return id + 1;
    }

    private static JsonObject findUser(ShopServer server, String id) {
        for (JsonObject user : objects(server, "nearUsers")) {
            if (user.get("id").getAsString().equals(id)) {
                return user;
            }
        }
        return null;
    }

    private static JsonObject nearUser(ShopServer server, String id) throws ShopServer.ApiError {
        JsonObject user = findUser(server, id);
        if (user == null) {
            throw new ShopServer.ApiError(400, "用户不存在");
        }
        return user;
    }

    private static boolean paid(ShopServer server, JsonObject user) {
        for (JsonObject order : objects(server, "nearOrders")) {
            if (order.get("userId").getAsString().equals(user.get("id").getAsString()) && "已支付".equals(order.get("status").getAsString())) {
                return true;
            }
        }
        return false;
    }

    /** Whether the two have an accepted request to exchange contact info between them. */
    private static boolean exchanged(ShopServer server, String a, String b) {
        for (JsonObject m : objects(server, "nearMessages")) {
            String from = m.get("fromId").getAsString();
            String to = m.get("toId").getAsString();
            if (m.get("msgType").getAsInt() == 2 && m.get("status").getAsInt() == 1
                    && (from.equals(a) && to.equals(b) || from.equals(b) && to.equals(a))) {
                return true;
            }
        }
        return false;
    }

    /**
     * The user as NearUserInfo for the viewer (or nobody): the phone only to the user, when open,
     * or after an exchange; the distance in km between their positions.
     */
    private static JsonObject info(ShopServer server, JsonObject user, JsonObject viewer) {
        JsonObject info = user.deepCopy();
        info.remove("appUid");
        info.remove("longitude");
        info.remove("latitude");
        String id = user.get("id").getAsString();
        if (user.get("openInfo").getAsInt() != 1 && (viewer == null || !viewer.get("id").getAsString().equals(id)
                && !exchanged(server, id, viewer.get("id").getAsString()))) {
            info.addProperty("mobile", "");
        }
        if (viewer != null && viewer.has("latitude") && user.has("latitude")) {
            info.addProperty("distance", Math.round(distance(user, viewer) * 100) / 100.0);
        }
        return info;
    }

    /** Haversine distance in km. */
    private static double distance(JsonObject a, JsonObject b) {
        double lat1 = Math.toRadians(a.get("latitude").getAsDouble());
        double lat2 = Math.toRadians(b.get("latitude").getAsDouble());
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians(b.get("longitude").getAsDouble() - a.get("longitude").getAsDouble());
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * EARTH_RADIUS_KM * Math.asin(Math.sqrt(h));
    }

    private static String content(ShopServer.Call call) throws ShopServer.ApiError {
        String content = call.string("content");
        if (content == null || content.trim().isEmpty()) {
            throw new ShopServer.ApiError(400, "请输入留言内容");
        }
        return content;
    }

    private static void add(ShopServer server, int msgType, Integer parentId, JsonObject from, String to, String content) {
        JsonObject m = new JsonObject();
        m.addProperty("id", nextId(server, "nearMessages"));
        m.addProperty("msgType", msgType);
        m.addProperty("parentId", parentId);
        m.add("fromId", from.get("id"));
        m.addProperty("toId", to);
        m.addProperty("content", content);
        m.addProperty("addTime", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date()));
        m.addProperty("status", 0);
        server.db().getAsJsonArray("nearMessages").add(m);
    }

    private static JsonObject message(ShopServer server, String id) throws ShopServer.ApiError {
        for (JsonObject m : objects(server, "nearMessages")) {
            if (m.get("id").getAsString().equals(id)) {
                return m;
            }
        }
        throw new ShopServer.ApiError(400, "留言不存在");
    }

    /** The board message of a reply, or the message itself. */
    private static JsonObject top(ShopServer server, JsonObject m) throws ShopServer.ApiError {
        return m.get("parentId").isJsonNull() ? m : message(server, m.get("parentId").getAsString());
    }

    private static List<JsonObject> newestFirst(ShopServer server) {
        List<JsonObject> messages = objects(server, "nearMessages");
        messages.sort(Comparator.comparingInt((JsonObject m) -> m.get("id").getAsInt()).reversed());
        return messages;
    }

    /**
     * The message as NearMessage on its board: uid the board's owner, fid and friend* its author,
     * a board message with its replies, oldest first.
     */
    private static JsonObject view(ShopServer server, JsonObject m) throws ShopServer.ApiError {
        JsonObject top = top(server, m);
        JsonObject author = findUser(server, m.get("fromId").getAsString());
        JsonObject item = new JsonObject();
        item.add("id", m.get("id"));
        item.add("mid", top.get("id"));
        item.add("uid", top.get("toId"));
        item.add("fid", m.get("fromId"));
        item.add("toUserId", m.get("toId"));
        item.add("friendName", author.get("nickname"));
        item.add("friendHead", author.get("userHead"));
        item.add("content", m.get("content"));
        item.add("addTime", m.get("addTime"));
        item.add("msgType", m.get("msgType"));
        item.add("status", m.get("status"));
        JsonArray replies = new JsonArray();
        if (m == top) {
            for (JsonObject reply : objects(server, "nearMessages")) {
                if (reply.get("parentId").equals(m.get("id"))) {
                    replies.add(view(server, reply));
                }
            }
        }
        item.add("respMsgs", replies);
        return item;
    }
}
