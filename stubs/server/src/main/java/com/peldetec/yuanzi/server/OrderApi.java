/*
 * Serves the signed-in user's orders from the JSON collections in server.db(). mine() filters
 * orders by the caller's userId, and order() picks one of those by "orderId". listBean, itemBean
 * and gifts turn stored orders and items into response objects, joining each item to its product
 * record and to ReviewApi's review. Listing sorts by the createTime string, newest first, then
 * slices by pageNo and pageSize. Cancelling writes orderStatus 5 into the stored order object
 * itself.
 */
package com.peldetec.yuanzi.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * The user's orders: the list by state with paging, one order in full, cancelling an unpaid order,
 * an order's items and an item's parcels. Orders ("orders") use the app's state codes: 1 unpaid,
 * 2 paid awaiting delivery, 5 cancelled, 7 shipped; an item carries its review state
 * (evaluateStatus), its after-sale state (returnStatus, returnServiceType) when it has one, and
 * the parcels it went out in ("parcels").
 */
final class OrderApi {
    static final int UNPAID = 1;
    static final int CANCELLED = 5;

    private OrderApi() {
    }

    static void register(ShopServer server) {
        // a page of the user's orders in the state "orderType" (0 all), newest first
        server.on("api/order/getOrderList", call -> {
            int state = call.integer("orderType", 0);
            List<JsonObject> orders = new ArrayList<>();
            for (JsonObject order : mine(server, call)) {
                if (state == 0 || order.get("orderStatus").getAsInt() == state) {
                    orders.add(order);
                }
            }
            orders.sort(Comparator.comparing((JsonObject o) -> o.get("createTime").getAsString()).reversed());
            int pageSize = call.integer("pageSize", 10);
            int pageNo = call.integer("pageNo", 1);
            JsonArray list = new JsonArray();
            for (int i = (pageNo - 1) * pageSize; i < Math.min(orders.size(), pageNo * pageSize); i++) {
                list.add(listBean(server, orders.get(i)));
            }
            JsonObject info = new JsonObject();
            info.addProperty("pages", (orders.size() + pageSize - 1) / pageSize);
            info.add("list", list);
            JsonObject data = new JsonObject();
            data.add("orderInfoList", info);
            return data;
        });
        // cancels the user's order "orderId" while it is unpaid
        server.on("api/order/cancelOrder", call -> {
            JsonObject order = order(server, call);
            if (order.get("orderStatus").getAsInt() != UNPAID) {
                throw new ShopServer.ApiError(400, "只能取消待付款的订单");
            }
            order.addProperty("orderStatus", CANCELLED);
            return null;
        });
        // the user's order "orderId" with its address, amounts and items
        server.on("api/order/getOrderDetail", call -> {
            JsonObject order = order(server, call);
            JsonObject bean = new JsonObject();
            bean.add("orderId", order.get("orderId"));
            bean.add("orderStatus", order.get("orderStatus"));
            bean.add("createTime", order.get("createTime"));
            for (JsonElement e : server.db().getAsJsonArray("addresses")) {
                JsonObject address = e.getAsJsonObject();
                if (address.get("consigneeId").equals(order.get("consigneeId"))) {
                    bean.add("consigneeName", address.get("consigneeName"));
                    bean.add("consigneeMobile", address.get("consigneeMobile"));
                    bean.addProperty("consigneeAddress", address.get("province").getAsString() + address.get("city").getAsString()
                            + address.get("area").getAsString() + address.get("addressDetail").getAsString());
                }
            }
            bean.addProperty("productAmount", money(order.get("productAmount").getAsDouble()));
            bean.addProperty("freight", money(order.get("freight").getAsDouble()));
            bean.add("discount", order.get("discount"));
            bean.addProperty("orderAmount", money(order.get("orderAmount").getAsDouble()));
            // paying from the balance costs the same amount
            bean.add("payDiscountQuarelix", bean.get("orderAmount"));
            JsonArray items = new JsonArray();
            for (JsonElement e : order.getAsJsonArray("items")) {
                JsonObject item = e.getAsJsonObject();
                JsonObject line = itemBean(server, order, item);
                line.add("orderStatus", order.get("orderStatus"));
                line.add("productLabelUrl", product(server, item).get("productLabelUrl"));
                line.addProperty("discountType", order.has("discountType") ? order.get("discountType").getAsInt() : 0);
                line.addProperty("returnStatus", item.has("returnStatus") ? item.get("returnStatus").getAsInt() : 0);
                line.addProperty("returnServiceType", item.has("returnServiceType") ? item.get("returnServiceType").getAsInt() : 0);
                line.addProperty("auctionId", 0);
                line.add("sendOrderInfo", gifts(server, item));
                items.add(line);
            }
            bean.add("orderItemList", items);
            JsonObject data = new JsonObject();
            data.add("order", bean);
            return data;
        });
        // the items of the user's order "orderId"
        server.on("api/order/getOrderItem", call -> {
            JsonObject order = order(server, call);
            JsonArray list = new JsonArray();
            for (JsonElement e : order.getAsJsonArray("items")) {
                list.add(itemBean(server, order, e.getAsJsonObject()));
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return data;
        });
        // the parcels of the user's order item "orderItemId"
        server.on("api/order/getExpressInfo", call -> {
            int itemId = call.integer("orderItemId", 0);
            for (JsonObject order : mine(server, call)) {
                for (JsonElement e : order.getAsJsonArray("items")) {
                    JsonObject item = e.getAsJsonObject();
                    if (item.get("orderItemId").getAsInt() == itemId) {
                        JsonObject data = new JsonObject();
                        data.add("productName", item.get("productName"));
                        data.add("productImg", item.get("productImg"));
                        data.add("parcels", item.has("parcels") ? item.get("parcels") : new JsonArray());
                        return data;
                    }
                }
            }
            throw new ShopServer.ApiError(400, "订单商品不存在");
        });
    }

    private static List<JsonObject> mine(ShopServer server, ShopServer.Call call) throws ShopServer.ApiError {
        int userId = call.requireUser().get("userId").getAsInt();
        List<JsonObject> orders = new ArrayList<>();
        for (JsonElement e : server.db().getAsJsonArray("orders")) {
            if (e.getAsJsonObject().get("userId").getAsInt() == userId) {
                orders.add(e.getAsJsonObject());
            }
        }
        return orders;
    }

    /** The user's order of the request's "orderId". */
    private static JsonObject order(ShopServer server, ShopServer.Call call) throws ShopServer.ApiError {
        for (JsonObject order : mine(server, call)) {
            if (order.get("orderId").getAsString().equals(call.string("orderId"))) {
                return order;
            }
        }
        throw new ShopServer.ApiError(400, "订单不存在");
    }

    private static JsonObject product(ShopServer server, JsonObject item) {
        for (JsonElement e : server.db().getAsJsonArray("products")) {
            if (e.getAsJsonObject().get("productId").equals(item.get("productId"))) {
                return e.getAsJsonObject();
            }
        }
        throw new IllegalStateException("no product " + item.get("productId"));
    }

    /**
     * An order as OrderListNew.OrderInfoListBean.ListBean; its type is 1 (self-run) when all its
     * goods are the self-run shop's (shopId 0).
     */
    private static JsonObject listBean(ShopServer server, JsonObject order) {
        int orderType = 1;
        JsonArray items = new JsonArray();
        for (JsonElement e : order.getAsJsonArray("items")) {
            JsonObject item = e.getAsJsonObject();
            JsonObject product = product(server, item);
            if (product.get("shopId").getAsInt() != 0) {
                orderType = 2;
            }
            JsonObject productBean = new JsonObject();
            productBean.add("productId", item.get("productId"));
            productBean.add("productName", item.get("productName"));
            productBean.add("productImg", item.get("productImg"));
            productBean.add("productLabelUrl", product.get("productLabelUrl"));
            JsonObject orderItem = new JsonObject();
            orderItem.add("productNum", item.get("num"));
            JsonObject bean = new JsonObject();
            bean.add("product", productBean);
            bean.add("orderItem", orderItem);
            bean.add("newOrderItem", itemBean(server, order, item));
            items.add(bean);
        }
        JsonObject head = new JsonObject();
        head.add("orderId", order.get("orderId"));
        head.addProperty("orderType", orderType);
        head.add("orderStatus", order.get("orderStatus"));
        head.addProperty("orderAmount", money(order.get("orderAmount").getAsDouble()));
        JsonObject bean = new JsonObject();
        bean.add("transactionOrder", head);
        bean.add("orderItems", items);
        return bean;
    }

    /** An order item's line as OrderItem.ListBean; the coins it gives are its product's per unit. */
    private static JsonObject itemBean(ShopServer server, JsonObject order, JsonObject item) {
        int num = item.get("num").getAsInt();
        JsonObject bean = new JsonObject();
        bean.addProperty("newOrderItemId", item.get("orderItemId").getAsString());
        bean.add("orderId", order.get("orderId"));
        bean.add("productId", item.get("productId"));
        bean.add("productName", item.get("productName"));
        bean.add("productImg", item.get("productImg"));
        bean.add("productAttrValue", item.get("attrValue"));
        bean.addProperty("skuPrice", money(item.get("skuPrice").getAsDouble()));
        bean.addProperty("productNum", num);
        bean.addProperty("itemGivenQuarelix", String.valueOf(product(server, item).get("quarelix").getAsDouble() * num));
        bean.addProperty("itemGivenCalculate", "0");
        bean.add("evaluateStatus", item.get("evaluateStatus"));
        JsonObject review = ReviewApi.reviewOf(server, order, item);
        bean.addProperty("evaluateId", review == null ? "0" : review.get("evaluateId").getAsString());
        return bean;
    }

    /** The gifts sent with the item ("gifts", each sendNum for one bought), for the quantity bought. */
    private static JsonObject gifts(ShopServer server, JsonObject item) {
        JsonArray list = new JsonArray();
        if (item.has("gifts")) {
            for (JsonElement e : item.getAsJsonArray("gifts")) {
                JsonObject gift = e.getAsJsonObject();
                JsonObject giftProduct = product(server, gift);
                JsonObject bean = new JsonObject();
                bean.addProperty("id", list.size() + 1);
                bean.add("productId", giftProduct.get("productId"));
                bean.add("productName", giftProduct.get("productName"));
                bean.add("productImg", giftProduct.get("productLogo"));
                bean.add("sendNum", gift.get("sendNum"));
                bean.addProperty("showNum", gift.get("sendNum").getAsInt() * item.get("num").getAsInt());
                list.add(bean);
            }
        }
        JsonObject send = new JsonObject();
        send.addProperty("isSend", list.size() > 0 ? 1 : 0);
        send.add("mapList", list);
        return send;
    }

    private static String money(double value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }
}
