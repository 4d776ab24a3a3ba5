package com.peldetec.yuanzi.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Reviews of the user's order items: an order's items with their review state, whether a product
 * has a shop, review pictures, writing, changing and following up a review, and the user's own
 * reviews. A review is a record of "reviews" (the product page lists them) tied to its order item
 * ("orderId", "orderItemId"), whose evaluateStatus goes 8 (awaiting a review) → 9 (reviewed) → 10
 * (followed up). A new review may be changed once (isChange "1").
 */
final class ReviewApi {
    private static final DateTimeFormatter ORDER_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private ReviewApi() {
    }

    static void register(ShopServer server) {
        // whether "productId" is sold by a shop (isShop 1)
        server.on("api/evaluate/hasShopByProduct", call -> {
            JsonObject product = null;
            for (JsonObject p : MallApi.objects(server, "products")) {
                if (p.get("productId").getAsInt() == call.integer("productId", 0)) {
                    product = p;
                }
            }
            if (product == null) {
                throw new ShopServer.ApiError(404, "商品不存在");
            }
            boolean shop = false;
            for (JsonObject s : MallApi.objects(server, "shops")) {
                shop |= s.get("shopId").equals(product.get("shopId"));
            }
            JsonObject data = new JsonObject();
            data.addProperty("isShop", shop ? 1 : 0);
            return data;
        });
        // a review picture (multipart part "file"): kept, and served under the server
        server.on("api/evaluate/uploadImg", call -> {
            call.requireUser();
            ShopServer.Upload file = call.files.get("file");
            if (file == null) {
                throw new ShopServer.ApiError(400, "请选择图片");
            }
            JsonObject url = new JsonObject();
            url.addProperty("readPath", "http://" + call.header("Host") + "/" + server.store(file));
            url.addProperty("srcFileName", file.fileName);
            JsonObject data = new JsonObject();
            data.add("URL", url);
            return data;
        });
        // reviews the order item "newOrderItemId" of "orderId", or changes the review
        // "evaluateId" (isChange "1") once
        server.on("api/evaluate/writeProductRemark", call -> {
            JsonObject user = call.requireUser();
            JsonObject review;
            if ("1".equals(call.string("isChange"))) {
                review = myReview(server, user, call.integer("evaluateId", 0));
                if (!"1".equals(review.get("isChange").getAsString())) {
                    throw new ShopServer.ApiError(400, "评价只能修改一次");
                }
                review.addProperty("isChange", "0");
            } else {
                JsonObject order = order(server, user, call.string("orderId"));
                JsonObject item = item(order, call.integer("newOrderItemId", 0));
                if (item.get("evaluateStatus").getAsInt() != 8) {
                    throw new ShopServer.ApiError(400, "该商品已评价");
                }
                item.addProperty("evaluateStatus", 9);
                review = new JsonObject();
                int evaluateId = 1;
                for (JsonObject r : MallApi.objects(server, "reviews")) {
                    evaluateId = Math.max(evaluateId, r.has("evaluateId") ? r.get("evaluateId").getAsInt() + 1 : 1);
                }
                review.addProperty("evaluateId", evaluateId);
                review.add("userId", user.get("userId"));
                review.add("orderId", order.get("orderId"));
                review.add("orderItemId", item.get("orderItemId"));
                review.add("productId", item.get("productId"));
                review.addProperty("folded", false);
                review.add("productAttrValue", item.get("attrValue"));
                review.addProperty("haveAddEvaluate", 0);
                review.addProperty("isChange", "1");
                server.db().getAsJsonArray("reviews").add(review);
            }
            boolean anonymous = call.integer("anonymity", 0) == 1;
            review.addProperty("userName", anonymous ? "匿名用户" : user.get("nickname").getAsString());
            review.addProperty("userHead", anonymous ? "" : user.get("headImage").getAsString());
            review.addProperty("evaluate", call.string("evaluate"));
            review.addProperty("createTime", LocalDate.now().toString());
            for (String key : new String[]{"integral", "anonymity", "shopService", "deliverySpeed", "expressPackage"}) {
                review.addProperty(key, call.integer(key, 0));
            }
            JsonArray imgs = call.body.getAsJsonArray("imgList");
            review.add("evaluateImgList", imgs);
            review.addProperty("haveImg", imgs.size() > 0 ? 1 : 0);
            return null;
        });
        // a follow-up "evaluate" with "imgList" to the user's review "evaluateId", once
        server.on("api/evaluate/writeAddRemark", call -> {
            JsonObject user = call.requireUser();
            JsonObject review = myReview(server, user, call.integer("evaluateId", 0));
            if (review.get("haveAddEvaluate").getAsInt() == 1) {
                throw new ShopServer.ApiError(400, "已追评过");
            }
            JsonObject order = order(server, user, review.get("orderId").getAsString());
            item(order, review.get("orderItemId").getAsInt()).addProperty("evaluateStatus", 10);
            JsonArray imgs = call.body.getAsJsonArray("imgList");
            review.addProperty("haveAddEvaluate", 1);
            review.addProperty("addEvaluate", call.string("evaluate"));
            review.addProperty("addEvaluateTime", ChronoUnit.DAYS.between(
                    LocalDateTime.parse(order.get("createTime").getAsString(), ORDER_TIME), LocalDateTime.now()));
            review.add("addEvaluateImgList", imgs);
            review.addProperty("haveAddEvaluateImg", imgs.size() > 0 ? 1 : 0);
            return null;
        });
        // a page ("pageNum", "pageSize") of the user's reviews, newest first, as MyRemark
        server.on("api/evaluate/getMyRemark", call -> {
            JsonObject user = call.requireUser();
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject review : MallApi.objects(server, "reviews")) {
                if (user.get("userId").equals(review.get("userId"))) {
                    mine.add(myRemark(server, user, review));
                }
            }
            mine.sort(Comparator.comparingInt((JsonObject r) -> r.get("evaluateId").getAsInt()).reversed());
            JsonObject evaluateList = new JsonObject();
            evaluateList.add("list", MallApi.page(mine, call.integer("pageNum", 1), call.integer("pageSize", 10)));
            evaluateList.addProperty("total", mine.size());
            JsonObject data = new JsonObject();
            data.add("evaluateList", evaluateList);
            return data;
        });
    }

    /** The user's order of that id. */
    static JsonObject order(ShopServer server, JsonObject user, String orderId) throws ShopServer.ApiError {
        for (JsonObject order : MallApi.objects(server, "orders")) {
            if (order.get("orderId").getAsString().equals(orderId) && order.get("userId").equals(user.get("userId"))) {
                return order;
            }
        }
        throw new ShopServer.ApiError(404, "订单不存在");
    }

    /** The order's item of that id. */
    static JsonObject item(JsonObject order, int orderItemId) throws ShopServer.ApiError {
        for (JsonElement e : order.getAsJsonArray("items")) {
            if (e.getAsJsonObject().get("orderItemId").getAsInt() == orderItemId) {
                return e.getAsJsonObject();
            }
        }
        throw new ShopServer.ApiError(404, "订单商品不存在");
    }

    static JsonObject reviewOf(ShopServer server, JsonObject order, JsonObject item) {
        for (JsonObject review : MallApi.objects(server, "reviews")) {
            if (order.get("orderId").equals(review.get("orderId")) && item.get("orderItemId").equals(review.get("orderItemId"))) {
                return review;
            }
        }
        return null;
    }

    private static JsonObject myReview(ShopServer server, JsonObject user, int evaluateId) throws ShopServer.ApiError {
        for (JsonObject review : MallApi.objects(server, "reviews")) {
            if (review.has("evaluateId") && review.get("evaluateId").getAsInt() == evaluateId
                    && user.get("userId").equals(review.get("userId"))) {
                return review;
            }
        }
        throw new ShopServer.ApiError(404, "评价不存在");
    }

    /** A review of the user as MyRemark.EvaluateListBean.ListBean, with its order item. */
    private static JsonObject myRemark(ShopServer server, JsonObject user, JsonObject review) throws ShopServer.ApiError {
        JsonObject item = item(order(server, user, review.get("orderId").getAsString()), review.get("orderItemId").getAsInt());
        JsonObject bean = new JsonObject();
        bean.addProperty("evaluateId", review.get("evaluateId").getAsString());
        bean.add("orderId", review.get("orderId"));
        bean.addProperty("newOrderItemId", item.get("orderItemId").getAsString());
        bean.add("productId", item.get("productId"));
        bean.add("productName", item.get("productName"));
        bean.add("productImg", item.get("productImg"));
        bean.addProperty("productPrice", MallApi.money(item.get("skuPrice").getAsDouble()));
        bean.add("attrValue", item.get("attrValue"));
        bean.add("prouctNum", item.get("num"));
        bean.addProperty("givenQuarelix", text(item, "itemGivenQuarelix", "0"));
        bean.addProperty("givenCalculatePower", text(item, "itemGivenCalculate", "0"));
        bean.add("userHead", user.get("headImage"));
        bean.add("userName", user.get("nickname"));
        bean.add("evaluateTime", review.get("createTime"));
        for (String key : new String[]{"evaluate", "integral", "haveImg", "evaluateImgList", "haveAddEvaluate", "addEvaluate",
                "addEvaluateTime", "haveAddEvaluateImg", "addEvaluateImgList", "isChange"}) {
            bean.add(key, review.get(key));
        }
        return bean;
    }

    private static String text(JsonObject o, String key, String fallback) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : fallback;
    }
}
