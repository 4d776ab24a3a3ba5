package com.peldetec.yuanzi.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * The user's own lists and the search: favourites and browsing history (list, delete), the goods
 * search with its hot and recent words, personal messages (list, read, delete), the system
 * notices, and problem feedback (list with replies, send). Favourites and history entries (one per
 * product, "time" in ms) point at the state's products; a union-mall favourite carries its product
 * as it was collected.
 */
final class FavApi {
    private static final DateTimeFormatter T_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    /** Recent search words kept per user. */
    private static final int RECENT_WORDS = 20;

    private FavApi() {
    }

    static void register(ShopServer server) {
        // the user's favourites, newest first, as Fav
        server.on("api/collect/getFavList", call -> {
            int userId = userId(call);
            List<JsonObject> favs = mine(server, "favourites", userId);
            favs.sort(Comparator.comparingInt((JsonObject f) -> f.get("collectShopId").getAsInt()).reversed());
            JsonArray list = new JsonArray();
            for (JsonObject fav : favs) {
                list.add(favBean(server, fav));
            }
            JsonObject data = new JsonObject();
            data.add("collectShopList", list);
            return data;
        });
        // removes the user's favourites "collectShopIds"
        server.on("api/collect/deleteFavList", call ->
                delete(server, "favourites", "collectShopId", call.body.getAsJsonArray("collectShopIds"), userId(call)));
        // a page of the user's history, newest first, a date title row before each day's products
        server.on("api/history/getHistoryList", call -> {
            int userId = userId(call);
            List<JsonObject> views = mine(server, "histories", userId);
            views.sort(Comparator.comparingLong((JsonObject v) -> v.get("time").getAsLong()).reversed());
            int pageSize = call.integer("pageSize", 10);
            int pageNo = call.integer("pageNo", 1);
            JsonArray rows = new JsonArray();
            String day = null;
            for (int i = (pageNo - 1) * pageSize; i < Math.min(views.size(), pageNo * pageSize); i++) {
                JsonObject view = views.get(i);
                String date = Instant.ofEpochMilli(view.get("time").getAsLong()).atZone(ZoneId.systemDefault()).toLocalDate().toString();
                if (!date.equals(day)) {
                    JsonObject title = new JsonObject();
                    title.addProperty("type", 1);
                    title.addProperty("browsingHistoryDate", date);
                    rows.add(title);
                    day = date;
                }
                rows.add(historyRow(product(server, view.get("productId").getAsInt()), date));
            }
            JsonObject data = new JsonObject();
            data.addProperty("pages", (views.size() + pageSize - 1) / pageSize);
            data.add("dateBrowsingHistoryList", rows);
            return data;
        });
        // removes the user's history entries of the products "productIds"
        server.on("api/history/deleteHistory", call ->
                delete(server, "histories", "productId", call.body.getAsJsonArray("productIds"), userId(call)));
        // a page of the goods on sale whose name holds "keyword", priced from "priceFrom" to
        // "priceTo" (0: no bound), by "sortType" (1 composite, 2 price up, 3 price down); the
        // keyword becomes the signed-in user's most recent word
        server.on("api/product/searchProduct", call -> {
            String keyword = call.string("keyword") == null ? "" : call.string("keyword").trim();
            double from = Double.parseDouble(call.string("priceFrom"));
            double to = Double.parseDouble(call.string("priceTo"));
            List<JsonObject> goods = new ArrayList<>();
            for (JsonElement e : server.db().getAsJsonArray("products")) {
                JsonObject product = e.getAsJsonObject();
                double price = price(product);
                if (product.get("status").getAsInt() == 1
                        && product.get("productName").getAsString().toLowerCase(Locale.ROOT).contains(keyword.toLowerCase(Locale.ROOT))
                        && (from <= 0 || price >= from) && (to <= 0 || price <= to)) {
                    goods.add(product);
                }
            }
            int sortType = call.integer("sortType", 1);
            if (sortType == 2) {
                goods.sort(Comparator.comparingDouble(FavApi::price));
            } else if (sortType == 3) {
                goods.sort(Comparator.comparingDouble(FavApi::price).reversed());
            } else {
                goods.sort(Comparator.comparingInt((JsonObject p) -> p.get("sales").getAsInt()).reversed());
            }
            JsonObject user = call.user();
            if (user != null && !keyword.isEmpty()) {
                remember(server, user.get("userId").getAsInt(), keyword);
            }
            int pageSize = call.integer("pageSize", 10);
            int pageNo = call.integer("pageNo", 1);
            JsonArray list = new JsonArray();
            for (int i = (pageNo - 1) * pageSize; i < Math.min(goods.size(), pageNo * pageSize); i++) {
                list.add(searchBean(goods.get(i)));
            }
            JsonObject info = new JsonObject();
            info.addProperty("pages", (goods.size() + pageSize - 1) / pageSize);
            info.add("list", list);
            JsonObject data = new JsonObject();
            data.add("searchInfo", info);
            return data;
        });
        // the recommended words
        server.on("api/search/hotWords", call -> {
            JsonArray words = new JsonArray();
            for (JsonElement word : server.db().getAsJsonArray("hotWords")) {
                words.add(word(word.getAsString()));
            }
            return words;
        });
        // the signed-in user's recent words, newest first; none for a guest
        server.on("api/search/recentWords", call -> {
            JsonArray words = new JsonArray();
            JsonObject user = call.user();
            if (user != null) {
                for (JsonObject record : mine(server, "searchRecords", user.get("userId").getAsInt())) {
                    words.add(word(record.get("keyword").getAsString()));
                }
            }
            return words;
        });
        // forgets the user's recent word "keyword", or all of them without one
        server.on("api/search/deleteRecentWords", call -> {
            int userId = userId(call);
            String keyword = call.string("keyword");
            Iterator<JsonElement> it = server.db().getAsJsonArray("searchRecords").iterator();
            while (it.hasNext()) {
                JsonObject record = it.next().getAsJsonObject();
                if (record.get("userId").getAsInt() == userId
                        && (keyword == null || keyword.equals(record.get("keyword").getAsString()))) {
                    it.remove();
                }
            }
            return null;
        });
        // the user's personal messages, newest first
        server.on("api/message/getMessageList", call -> {
            List<JsonObject> messages = mine(server, "messages", userId(call));
            messages.sort(Comparator.comparing((JsonObject m) -> m.get("sendTime").getAsString()).reversed());
            JsonArray list = new JsonArray();
            for (JsonObject message : messages) {
                JsonObject bean = message.deepCopy();
                bean.remove("userId");
                list.add(bean);
            }
            JsonObject data = new JsonObject();
            data.add("messageList", list);
            return data;
        });
        // marks the user's message "messageId" read (isRead 0)
        server.on("api/message/readMessage", call -> {
            message(server, userId(call), call.integer("messageId", 0)).addProperty("isRead", 0);
            return null;
        });
        // deletes the user's message "messageId"
        server.on("api/message/deleteMessage", call -> {
            JsonObject message = message(server, userId(call), call.integer("messageId", 0));
            server.db().getAsJsonArray("messages").remove(message);
            return null;
        });
        // a page of the system notices, newest first
        server.on("api/notice/getSystemNoticeList", call -> {
            List<JsonObject> notices = new ArrayList<>();
            for (JsonElement e : server.db().getAsJsonArray("systemNotices")) {
                notices.add(e.getAsJsonObject());
            }
            notices.sort(Comparator.comparingLong((JsonObject n) -> n.get("addTimeStamp").getAsLong()).reversed());
            int pageSize = call.integer("pageSize", 10);
            int pageNo = call.integer("pageNo", 1);
            JsonArray list = new JsonArray();
            for (int i = (pageNo - 1) * pageSize; i < Math.min(notices.size(), pageNo * pageSize); i++) {
                list.add(notices.get(i));
            }
            JsonObject data = new JsonObject();
            data.addProperty("pages", (notices.size() + pageSize - 1) / pageSize);
            data.add("systemNoticeList", list);
            return data;
        });
        // the user's feedback, newest first, with the replies
        server.on("api/advice/getAdviceList", call -> {
            List<JsonObject> advices = mine(server, "advices", userId(call));
            advices.sort(Comparator.comparing((JsonObject a) -> a.get("cTime").getAsString()).reversed());
            JsonArray list = new JsonArray();
            for (JsonObject advice : advices) {
                JsonObject bean = advice.deepCopy();
                bean.remove("userId");
                list.add(bean);
            }
            JsonObject data = new JsonObject();
            data.add("adviceList", list);
            return data;
        });
        // sends feedback "adviceContent"
        server.on("api/advice/addAdvice", call -> {
            int userId = userId(call);
            String content = call.string("adviceContent");
            if (content == null || content.trim().isEmpty()) {
                throw new ShopServer.ApiError(400, "请输入反馈内容");
            }
            JsonArray advices = server.db().getAsJsonArray("advices");
            JsonObject advice = new JsonObject();
            advice.addProperty("adviceId", nextId(advices, "adviceId"));
            advice.addProperty("userId", userId);
            advice.addProperty("adviceContent", content.trim());
            advice.addProperty("cTime", LocalDateTime.now().format(T_TIME));
            advice.add("adviceResponds", new JsonArray());
            advices.add(advice);
            return null;
        });
    }

    private static int userId(ShopServer.Call call) throws ShopServer.ApiError {
        return call.requireUser().get("userId").getAsInt();
    }

    /** The records of the collection that belong to the user, in stored order. */
    private static List<JsonObject> mine(ShopServer server, String collection, int userId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : server.db().getAsJsonArray(collection)) {
            if (e.getAsJsonObject().get("userId").getAsInt() == userId) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    /** Removes the user's records of the collection whose idKey is among ids. */
    private static Object delete(ShopServer server, String collection, String idKey, JsonArray ids, int userId) throws ShopServer.ApiError {
        if (ids == null || ids.size() == 0) {
            throw new ShopServer.ApiError(400, "请选择要删除的内容");
        }
        Iterator<JsonElement> it = server.db().getAsJsonArray(collection).iterator();
        while (it.hasNext()) {
            JsonObject record = it.next().getAsJsonObject();
            if (record.get("userId").getAsInt() == userId && ids.contains(record.get(idKey))) {
                it.remove();
            }
        }
        return null;
    }

    private static JsonObject product(ShopServer server, int productId) {
        for (JsonElement e : server.db().getAsJsonArray("products")) {
            if (e.getAsJsonObject().get("productId").getAsInt() == productId) {
                return e.getAsJsonObject();
            }
        }
        throw new IllegalStateException("no product " + productId);
    }

    private static JsonObject message(ShopServer server, int userId, int messageId) throws ShopServer.ApiError {
        for (JsonObject message : mine(server, "messages", userId)) {
            if (message.get("messageId").getAsInt() == messageId) {
                return message;
            }
        }
        throw new ShopServer.ApiError(400, "消息不存在");
    }

    private static int nextId(JsonArray records, String idKey) {
        int max = 0;
        for (JsonElement e : records) {
            max = Math.max(max, e.getAsJsonObject().get(idKey).getAsInt());
        }
        return max + 1;
    }

    /** Puts the keyword first among the user's recent words, keeping the newest RECENT_WORDS. */
    private static void remember(ShopServer server, int userId, String keyword) {
        JsonArray records = server.db().getAsJsonArray("searchRecords");
        JsonArray kept = new JsonArray();
        JsonObject record = new JsonObject();
        record.addProperty("userId", userId);
        record.addProperty("keyword", keyword);
        kept.add(record);
        int own = 1;
        for (JsonElement e : records) {
            JsonObject other = e.getAsJsonObject();
            if (other.get("userId").getAsInt() != userId) {
                kept.add(other);
            } else if (!keyword.equals(other.get("keyword").getAsString()) && own < RECENT_WORDS) {
                kept.add(other);
                own++;
            }
        }
        server.db().add("searchRecords", kept);
    }

    private static JsonObject word(String word) {
        JsonObject bean = new JsonObject();
        bean.addProperty("word", word);
        return bean;
    }

    /** What a product sells for: its activity price when it has one, else its price. */
    private static double price(JsonObject product) {
        JsonElement activityPrice = product.get("activityPrice");
        return activityPrice.isJsonNull() ? product.get("price").getAsDouble() : activityPrice.getAsDouble();
    }

    private static String money(double value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }

    private static JsonElement activityMoney(JsonObject product) {
        JsonElement activityPrice = product.get("activityPrice");
        return activityPrice.isJsonNull() ? JsonNull.INSTANCE : new JsonPrimitive(money(activityPrice.getAsDouble()));
    }

    /**
     * A favourite as Fav.CollectShopListBean: the record, and either its union product (mallBasic)
     * or the shop's product with its SKUs and picture.
     */
    private static JsonObject favBean(ShopServer server, JsonObject fav) {
        JsonObject collectShop = new JsonObject();
        collectShop.add("collectShopId", fav.get("collectShopId"));
        collectShop.add("userId", fav.get("userId"));
        collectShop.add("productId", fav.get("productId"));
        JsonObject bean = new JsonObject();
        bean.add("collectShop", collectShop);
        if (fav.has("mallBasic")) {
            bean.add("mallBasic", fav.get("mallBasic"));
            return bean;
        }
        JsonObject product = product(server, fav.get("productId").getAsInt());
        JsonObject info = new JsonObject();
        info.add("productId", product.get("productId"));
        info.add("productName", product.get("productName"));
        info.addProperty("mall", 1);
        info.add("status", product.get("status"));
        info.add("buyNum", product.get("buyNum"));
        info.add("productLabelUrl", product.get("productLabelUrl"));
        info.add("pictureUrl", product.get("pictureUrl"));
        info.addProperty("productPrice", money(product.get("price").getAsDouble()));
        info.add("productActivityPrice", activityMoney(product));
        JsonArray skus = new JsonArray();
        if (product.has("skus")) {
            for (JsonElement e : product.getAsJsonArray("skus")) {
                skus.add(sku(product, e.getAsJsonObject().get("skuId").getAsInt(), e.getAsJsonObject().get("skuPrice").getAsDouble(),
                        e.getAsJsonObject().get("skuStock").getAsInt()));
            }
        } else {
            skus.add(sku(product, product.get("productId").getAsInt() * 10, product.get("price").getAsDouble(), 99));
        }
        JsonObject img = new JsonObject();
        img.add("productId", product.get("productId"));
        img.add("productImg", product.get("productLogo"));
        JsonArray imgs = new JsonArray();
        imgs.add(img);
        bean.add("product", info);
        bean.add("skuList", skus);
        bean.add("productImgs", imgs);
        return bean;
    }

    private static JsonObject sku(JsonObject product, int skuId, double skuPrice, int stock) {
        JsonObject sku = new JsonObject();
        sku.addProperty("skuId", skuId);
        sku.add("productId", product.get("productId"));
        sku.addProperty("skuPrice", money(skuPrice));
        sku.add("skuActivityPrice", activityMoney(product));
        sku.addProperty("skuStock", stock);
        return sku;
    }

    /** A viewed product as MallHistory.DateBrowsingHistoryListBean. */
    private static JsonObject historyRow(JsonObject product, String date) {
        JsonObject row = new JsonObject();
        row.addProperty("type", 0);
        row.addProperty("browsingHistoryDate", date);
        row.add("productId", product.get("productId"));
        row.add("productName", product.get("productName"));
        row.add("productImg", product.get("productLogo"));
        row.addProperty("productPrice", money(product.get("price").getAsDouble()));
        row.add("productActivityPrice", activityMoney(product));
        row.addProperty("mall", 1);
        row.add("buyNum", product.get("buyNum"));
        row.add("productLabelUrl", product.get("productLabelUrl"));
        return row;
    }

    /** A product as ProductSearchNew.SearchInfoBean.ListBean (own goods: no discount or coupon). */
    private static JsonObject searchBean(JsonObject product) {
        JsonObject bean = new JsonObject();
        bean.add("productId", product.get("productId"));
        bean.add("productName", product.get("productName"));
        bean.add("productLogo", product.get("productLogo"));
        bean.addProperty("mallType", product.get("mallType").getAsString());
        bean.addProperty("productPrice", money(product.get("price").getAsDouble()));
        bean.add("productActivityPrice", activityMoney(product));
        bean.add("productDiscountPrice", JsonNull.INSTANCE);
        bean.add("couponValue", JsonNull.INSTANCE);
        bean.addProperty("productSales", product.get("sales").getAsString());
        bean.addProperty("saleNum", product.get("sales").getAsString());
        bean.add("labelCode", product.get("labelCode"));
        bean.add("buyNum", product.get("buyNum"));
        bean.add("productLabelUrl", product.get("productLabelUrl"));
        bean.add("pictureUrl", product.get("pictureUrl"));
        return bean;
    }
}
