package com.peldetec.yuanzi.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The user's refund and after-sale requests ("afterSales", each of one order item): the list, one
 * request, changing its reason or withdrawing it while the seller reviews it (verifyStatus 1;
 * withdrawn it closes, 6), and its negotiation history ("histories": who said what, when). "cTime"
 * is when the request was made, "mTime" (ms) when it last changed.
 */
final class AfterSaleApi {
    private static final DateTimeFormatter T_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    private AfterSaleApi() {
    }

    static void register(ShopServer server) {
        // a page ("pageNo", "pageSize") of the user's requests, newest first, as OrderAfterSale
        server.on("api/returnApply/getAfterSaleOrders", call -> {
            JsonObject user = call.requireUser();
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject apply : MallApi.objects(server, "afterSales")) {
                if (apply.get("userId").equals(user.get("userId"))) {
                    mine.add(apply);
                }
            }
            mine.sort(Comparator.comparing((JsonObject a) -> a.get("cTime").getAsString()).reversed());
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject apply : mine) {
                rows.add(row(server, user, apply));
            }
            int pageSize = call.integer("pageSize", 10);
            JsonArray list = MallApi.page(rows, call.integer("pageNo", 1), pageSize);
            JsonObject page = new JsonObject();
            page.addProperty("size", list.size());
            page.addProperty("pages", MallApi.pages(rows.size(), pageSize));
            page.add("list", list);
            JsonObject data = new JsonObject();
            data.add("mapPageInfo", page);
            return data;
        });
        // the user's request "id", as RefundReturnDetail
        server.on("api/returnApply/getReturnDetail", call -> {
            JsonObject apply = apply(server, call);
            JsonObject returnApply = new JsonObject();
            for (String key : new String[]{"returnApplyId", "returnServiceType", "verifyStatus", "returnReason", "cTime"}) {
                returnApply.add(key, apply.get(key));
            }
            returnApply.add("longMTime", apply.get("mTime"));
            JsonObject data = new JsonObject();
            data.add("returnApply", returnApply);
            data.add("isTianmao", apply.get("isTianmao"));
            return data;
        });
        // a new "returnReason" for the request "id" under review
        server.on("api/returnApply/updateReturnApply", call -> {
            JsonObject apply = underReview(server, call);
            String reason = call.string("returnReason");
            if (reason == null || reason.trim().isEmpty()) {
                throw new ShopServer.ApiError(400, "请填写申请原因");
            }
            apply.addProperty("returnReason", reason.trim());
            changed(apply, "买家修改了申请，原因：" + reason.trim());
            return null;
        });
        // withdraws the request "id" under review: it closes
        server.on("api/returnApply/revokeApply", call -> {
            JsonObject apply = underReview(server, call);
            apply.addProperty("verifyStatus", 6);
            changed(apply, "买家撤销了申请");
            return null;
        });
        // the request "id" and its history, as NegotiateBean
        server.on("api/returnApply/getNegotiateHistory", call -> {
            JsonObject apply = apply(server, call);
            JsonObject bean = new JsonObject();
            for (String key : new String[]{"cTime", "returnServiceType", "returnReason"}) {
                bean.add(key, apply.get(key));
            }
            JsonObject data = new JsonObject();
            data.add("apply", bean);
            data.add("appHistories", apply.get("histories"));
            return data;
        });
    }

    /** The request as OrderAfterSale.MapPageInfoBean.ListBean, with its order item. */
    private static JsonObject row(ShopServer server, JsonObject user, JsonObject apply) throws ShopServer.ApiError {
        JsonObject order = ReviewApi.order(server, user, apply.get("orderId").getAsString());
        JsonObject item = ReviewApi.item(order, apply.get("orderItemId").getAsInt());
        JsonObject bean = new JsonObject();
        bean.add("returnApplyId", apply.get("returnApplyId"));
        bean.add("orderId", order.get("orderId"));
        bean.add("orderStatus", order.get("orderStatus"));
        bean.addProperty("newOrderItemId", item.get("orderItemId").getAsString());
        bean.add("productId", item.get("productId"));
        bean.add("productName", item.get("productName"));
        bean.add("img_Url", item.get("productImg"));
        bean.add("product_attr_value", item.get("attrValue"));
        bean.addProperty("skuPrice", MallApi.money(item.get("skuPrice").getAsDouble()));
        bean.add("productNum", item.get("num"));
        bean.add("returnServiceType", apply.get("returnServiceType"));
        bean.add("verifyStatus", apply.get("verifyStatus"));
        bean.add("return_type", apply.get("return_type"));
        return bean;
    }

    private static JsonObject apply(ShopServer server, ShopServer.Call call) throws ShopServer.ApiError {
        JsonObject user = call.requireUser();
        for (JsonObject apply : MallApi.objects(server, "afterSales")) {
            if (apply.get("returnApplyId").getAsString().equals(call.string("id")) && apply.get("userId").equals(user.get("userId"))) {
                return apply;
            }
        }
        throw new ShopServer.ApiError(404, "售后单不存在");
    }

    private static JsonObject underReview(ShopServer server, ShopServer.Call call) throws ShopServer.ApiError {
        JsonObject apply = apply(server, call);
        if (apply.get("verifyStatus").getAsInt() != 1) {
            throw new ShopServer.ApiError(400, "商家已处理，申请不能再更改");
        }
        return apply;
    }

    /** Records a change by the buyer: the time and a step of the history. */
    private static void changed(JsonObject apply, String content) {
        apply.addProperty("mTime", System.currentTimeMillis());
        JsonObject step = new JsonObject();
        step.addProperty("operator", "买家");
        step.addProperty("content", content);
        step.addProperty("cTime", LocalDateTime.now().format(T_TIME));
        apply.getAsJsonArray("histories").add(step);
    }
}
