package com.peldetec.yuanzi.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The order page's endpoints: the easy-buy add-on of a SKU ("easyGoods"), freight, the coin
 * balance, coupon denominations, purchase limits ("purchases" against a product's buyNum and
 * limitEndTime), the rational-consumption reminder, Tmall's supply check, and placing an order,
 * which goes into "orders" unpaid with its items, their gifts and totals, lowers the stock (the
 * gifts' too), claims and uses up a coupon the user has not used, records the purchases and,
 * from the cart, takes the goods out of it; a group order that can't join its group answers
 * ptCode 400 and its ptMsg.
 * Goods sell at their SKU's price less the product's activity discount; freight is each shop's
 * fee, waived when the shop's goods reach its freeFreightFrom unless the consignee's province is
 * one of the "remoteProvinces".
 */
final class SubmitApi {

    private SubmitApi() {
    }

    /** One line of an order: the product, its SKU, the quantity, its unit price and its gifts. */
    private static final class Line {
        JsonObject product;
        JsonObject sku;
        int num;
        double price;
        boolean ease;
        List<Line> gifts = new ArrayList<>();
    }

    static void register(ShopServer server) {
        // the add-on offered with the first of the SKUs ("skuIds") that has one on sale; null if none
        server.on("api/order/getEasyGoods", call -> {
            for (JsonElement skuId : array(call.body, "skuIds")) {
                for (JsonObject easy : ProductApi.objects(server, "easyGoods")) {
                    JsonObject product = ProductApi.find(server, easy.get("productId").getAsInt());
                    if (easy.get("mainSkuId").getAsInt() == skuId.getAsInt() && product.get("status").getAsInt() == 1) {
                        return easyGoods(server, easy, product);
                    }
                }
            }
            return null;
        });
        // the freight of the goods to the consignee
        server.on("api/order/getFreight", call -> {
            JsonObject data = new JsonObject();
            data.addProperty("calculateFreight", freight(server, lines(server, call.body), consignee(server, call, null)));
            return data;
        });
        // the user's coins
        server.on("api/account/getBalance", call -> {
            JsonObject balance = new JsonObject();
            balance.addProperty("balance", MallApi.money(call.requireUser().get("balance").getAsDouble()));
            JsonObject accountMap = new JsonObject();
            accountMap.add("atosBalance", balance);
            JsonObject data = new JsonObject();
            data.add("accountMap", accountMap);
            return data;
        });
        // the coins the coupons of the goods ("productIds") add: the sum of their amounts
        server.on("api/coupon/queryCounponDenomination", call -> {
            double count = 0;
            for (JsonObject coupon : ProductApi.objects(server, "coupons")) {
                if (covers(coupon, array(call.body, "productIds"))) {
                    count += coupon.get("amount").getAsDouble();
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("count", count);
            return data;
        });
        // whether the user may buy the goods: 3 the limit is bought, 2 the limited sale is over
        server.on("api/shopProductLimit/getProductLimit", call -> {
            JsonObject user = call.requireUser();
            int limitCanBuy = 1;
            for (Map.Entry<JsonObject, Integer> e : quantities(server, call.body).entrySet()) {
                int buyNum = e.getKey().get("buyNum").getAsInt();
                if (buyNum > 0 && bought(server, user, e.getKey()) + e.getValue() > buyNum) {
                    limitCanBuy = 3;
                } else if (limitCanBuy == 1 && ended(e.getKey())) {
                    limitCanBuy = 2;
                }
            }
            JsonObject resultMap = new JsonObject();
            resultMap.addProperty("limitCanBuy", limitCanBuy);
            JsonObject data = new JsonObject();
            data.add("resultMap", resultMap);
            return data;
        });
        // the user's limit of each product asked, and what is left of it once some are bought
        server.on("api/activityTimeLimit/getBuyNumByUser", call -> {
            JsonObject user = call.requireUser();
            JsonArray maps = new JsonArray();
            for (JsonElement e : array(call.body, "productMapList")) {
                JsonObject product = product(server, e.getAsJsonObject().get("productId").getAsInt());
                int buyNum = product.get("buyNum").getAsInt();
                int bought = bought(server, user, product);
                JsonObject map = new JsonObject();
                map.addProperty("limitBuyNum", buyNum);
                map.addProperty("isLimit", buyNum > 0 ? 1 : 0);
                map.addProperty("isQuota", buyNum > 0 && bought > 0 ? 1 : 0);
                map.addProperty("quotaNumber", Math.max(0, buyNum - bought));
                maps.add(map);
            }
            JsonObject data = new JsonObject();
            data.add("userBuyMaps", maps);
            return data;
        });
        // a reminder when the goods come to "remindAmount" or more
        server.on("api/order/getBuyRemind", call -> {
            call.requireUser();
            double amount = 0;
            for (Line line : lines(server, call.body)) {
                amount += line.price * line.num;
            }
            JsonObject data = new JsonObject();
            boolean remind = amount >= server.db().get("remindAmount").getAsDouble();
            data.addProperty("remind", remind);
            data.addProperty("remindInfo", remind ? "本单商品金额¥" + MallApi.money(amount) + "，请理性消费，按需购买" : null);
            return data;
        });
        // the Tmall SKUs Tmall has too few of ("tmallStock")
        server.on("api/tmall/tmOrderRender", call -> {
            JsonArray noSkuIds = new JsonArray();
            for (Line line : lines(server, call.body)) {
                if (ProductApi.intOf(line.product, "isTianMao", 0) == 1 && line.num > ProductApi.intOf(line.product, "tmallStock", 0)) {
                    noSkuIds.add(line.sku.get("skuId"));
                }
            }
            JsonObject data = new JsonObject();
            data.add("noSkuIds", noSkuIds);
            return data;
        });
        server.on("api/order/submitOrderNew", call -> submit(server, call));
    }

    /** Places the order: checks, totals, the unpaid order, stock and purchases; answers OrderNew. */
    private static JsonObject submit(ShopServer server, ShopServer.Call call) throws ShopServer.ApiError {
        JsonObject user = call.requireUser();
        JsonObject consignee = consignee(server, call, user);
        List<Line> lines = lines(server, call.body);
        for (Line line : lines) {
            if (line.product.get("status").getAsInt() != 1) {
                throw new ShopServer.ApiError(400, "商品已下架");
            }
            if (line.ease && easy(server, line, lines) == null) {
                throw new ShopServer.ApiError(400, "顺手买商品不能单独购买");
            }
            if (line.num > line.sku.get("skuStock").getAsInt()
                    || ProductApi.intOf(line.product, "isTianMao", 0) == 1 && line.num > ProductApi.intOf(line.product, "tmallStock", 0)) {
                throw new ShopServer.ApiError(400, line.product.get("productName").getAsString() + "库存不足");
            }
        }
        for (Map.Entry<JsonObject, Integer> e : quantities(server, call.body).entrySet()) {
            JsonObject product = e.getKey();
            int buyNum = product.get("buyNum").getAsInt();
            if (buyNum > 0 && bought(server, user, product) + e.getValue() > buyNum) {
                JsonObject unpaid = unpaidOrderOf(server, user, product);
                if (unpaid != null) {
                    JsonObject data = new JsonObject();
                    data.add("orderId", unpaid.get("orderId"));
                    throw new ShopServer.ApiError(400, "此商品仅限购买一次", data);
                }
                throw new ShopServer.ApiError(400, "当前商品您已购买");
            }
            if (ended(product)) {
                throw new ShopServer.ApiError(400, "限购活动已结束");
            }
        }
        int discountType = call.integer("discountType", 0);
        double rate = server.db().get("quarelixToRmbPrice").getAsDouble();
        double productAmount = 0;
        double coins = 0;
        double award = 0;
        for (Line line : lines) {
            productAmount += line.price * line.num;
            if (discountType == 1 && "1".equals(string(line.product, "isDiscount"))) {
                coins += line.product.get("quarelix").getAsDouble() * line.num;
            }
            award += line.product.get("quarelix").getAsDouble() * line.price / rate * line.num;
        }
        if (coins > user.get("balance").getAsDouble()) {
            throw new ShopServer.ApiError(400, "元子币余额不足");
        }
        double couponAmount = 0;
        int couponId = call.integer("couponId", 0);
        JsonObject coupon = null;
        if (couponId != 0) {
            coupon = byKey(server, "coupons", "couponId", couponId);
            if (coupon == null) {
                throw new ShopServer.ApiError(404, "优惠券不存在");
            }
            // a coupon the user has not used comes off (claimed with the order if it isn't yet)
            boolean used = SpecialApi.used(server, user, coupon);
            for (Line line : lines) {
                JsonArray ids = new JsonArray();
                ids.add(line.product.get("productId"));
                if (!used && covers(coupon, ids)) {
                    couponAmount += coupon.get("amount").getAsDouble() * line.num;
                }
            }
        }
        double freight = freight(server, lines, consignee);
        double orderAmount = Math.max(0, productAmount + freight - coins * rate - couponAmount);

        String ptMsg = call.integer("ptType", 0) == 2 ? groupRefusal(server, user, call.integer("ptOrderId", 0)) : null;
        JsonArray orders = server.db().getAsJsonArray("orders");
        if (orders == null) {
            orders = new JsonArray();
            server.db().add("orders", orders);
        }
        Date now = new Date();
        String orderId = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(now) + String.format(Locale.ROOT, "%04d", orders.size() + 1);
        int itemId = 0;
        for (JsonElement o : orders) {
            for (JsonElement item : o.getAsJsonObject().getAsJsonArray("items")) {
                itemId = Math.max(itemId, item.getAsJsonObject().get("orderItemId").getAsInt());
            }
        }
        JsonArray items = new JsonArray();
        JsonArray orderItems = new JsonArray();
        for (Line line : lines) {
            String attrValue = attrValue(line);
            JsonObject item = new JsonObject();
            item.addProperty("orderItemId", ++itemId);
            item.add("productId", line.product.get("productId"));
            item.add("skuId", line.sku.get("skuId"));
            item.add("productName", line.product.get("productName"));
            item.add("productImg", line.product.get("productLogo"));
            item.addProperty("attrValue", attrValue);
            item.addProperty("skuPrice", line.price);
            item.addProperty("num", line.num);
            item.addProperty("evaluateStatus", 0);
            JsonArray gifts = new JsonArray();
            for (Line gift : line.gifts) {
                JsonObject bean = new JsonObject();
                bean.add("productId", gift.product.get("productId"));
                bean.add("skuId", gift.sku.get("skuId"));
                bean.addProperty("sendNum", gift.num / line.num);
                gifts.add(bean);
                take(gift);
            }
            item.add("gifts", gifts);
            items.add(item);

            JsonObject newOrderItem = new JsonObject();
            newOrderItem.addProperty("skuPrice", line.price);
            newOrderItem.addProperty("productNum", line.num);
            newOrderItem.addProperty("productAttrValue", attrValue);
            newOrderItem.addProperty("discountCount", discountType == 1 && "1".equals(string(line.product, "isDiscount"))
                    ? line.product.get("quarelix").getAsDouble() * line.num : 0);
            JsonObject product = new JsonObject();
            product.add("productName", line.product.get("productName"));
            product.add("productImg", line.product.get("productLogo"));
            JsonObject orderItem = new JsonObject();
            orderItem.add("newOrderItem", newOrderItem);
            orderItem.add("product", product);
            orderItems.add(orderItem);

            take(line);
            line.product.addProperty("sales", line.product.get("sales").getAsInt() + line.num);
            JsonObject purchase = new JsonObject();
            purchase.add("userId", user.get("userId"));
            purchase.add("productId", line.product.get("productId"));
            purchase.addProperty("num", line.num);
            purchase.addProperty("time", now.getTime());
            purchase.addProperty("orderId", orderId);
            server.db().getAsJsonArray("purchases").add(purchase);
        }
        JsonObject order = new JsonObject();
        order.addProperty("orderId", orderId);
        order.add("userId", user.get("userId"));
        order.addProperty("orderStatus", 1);
        order.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(now));
        order.add("consigneeId", consignee.get("consigneeId"));
        order.addProperty("remarks", call.string("remarks") == null ? "" : call.string("remarks"));
        order.addProperty("freight", freight);
        order.addProperty("productAmount", productAmount);
        order.addProperty("discount", coins);
        order.addProperty("orderAmount", orderAmount);
        order.add("items", items);
        order.addProperty("discountType", discountType);
        order.addProperty("discountAmount", coins * rate);
        order.addProperty("couponId", couponId);
        order.addProperty("couponAmount", couponAmount);
        order.addProperty("totalQuarelixAward", award);
        // a group order that can't join its group is a plain order
        for (String key : ptMsg == null ? new String[]{"shareUserId", "ptId", "ptType", "ptOrderId"} : new String[]{"shareUserId"}) {
            if (call.body.has(key)) {
                order.add(key, call.body.get(key));
            }
        }
        orders.add(order);
        if (couponAmount > 0) {
            SpecialApi.addClaim(server, user, coupon).addProperty("usedBy", orderId);
        }
        // an order from the cart ("fromCart" 1) takes its goods out of the user's cart
        JsonArray cart = server.db().getAsJsonArray("cart");
        for (int i = cart.size() - 1; i >= 0 && call.integer("fromCart", 0) == 1; i--) {
            JsonObject item = cart.get(i).getAsJsonObject();
            for (Line line : lines) {
                if (item.get("userId").equals(user.get("userId")) && item.get("skuId").equals(line.sku.get("skuId"))) {
                    cart.remove(i);
                    break;
                }
            }
        }

        JsonObject transactionOrder = new JsonObject();
        transactionOrder.addProperty("orderId", orderId);
        transactionOrder.addProperty("discountType", discountType);
        transactionOrder.addProperty("orderAmount", MallApi.money(orderAmount));
        transactionOrder.addProperty("totalQuarelixAward", award);
        transactionOrder.addProperty("totalCalculatePower", 0);
        // paying from the balance costs the same amount
        transactionOrder.addProperty("payDiscountQuarelix", MallApi.money(orderAmount));
        transactionOrder.addProperty("payDiscountQuarelixText", "");
        JsonObject orderInfo = new JsonObject();
        orderInfo.add("transactionOrder", transactionOrder);
        orderInfo.add("orderItems", orderItems);
        JsonObject data = new JsonObject();
        data.addProperty("ptCode", ptMsg == null ? 0 : 400);
        data.addProperty("ptMsg", ptMsg);
        data.add("orderInfo", orderInfo);
        return data;
    }

    /** The lines of "productMapList" ({productId, skuId, productNum[, buyWithEase]}). */
    private static List<Line> lines(ShopServer server, JsonObject body) throws ShopServer.ApiError {
        List<Line> lines = new ArrayList<>();
        for (JsonElement e : array(body, "productMapList")) {
            JsonObject map = e.getAsJsonObject();
            Line line = line(server, map.get("productId").getAsInt(), map.get("skuId").getAsInt(),
                    map.has("productNum") ? map.get("productNum").getAsInt() : 1);
            if (line.num < 1) {
                throw new ShopServer.ApiError(400, "购买数量有误");
            }
            // its gifts ("minorProductMaps": "productId|skuId|sendNum,…"), sendNum for each one bought
            if (map.has("minorProductMaps")) {
                for (String gift : map.get("minorProductMaps").getAsString().split(",")) {
                    String[] ids = gift.split("\\|");
                    line.gifts.add(line(server, Integer.parseInt(ids[0]), Integer.parseInt(ids[1]), Integer.parseInt(ids[2]) * line.num));
                }
            }
            JsonElement activityPrice = line.product.get("activityPrice");
            double activityOff = activityPrice.isJsonNull() ? 0 : line.product.get("price").getAsDouble() - activityPrice.getAsDouble();
            line.price = line.sku.get("skuPrice").getAsDouble() - activityOff;
            line.ease = map.has("buyWithEase") && map.get("buyWithEase").getAsInt() == 1;
            lines.add(line);
        }
        return lines;
    }

    /** num of the product's SKU. */
    private static Line line(ShopServer server, int productId, int skuId, int num) throws ShopServer.ApiError {
        Line line = new Line();
        line.product = product(server, productId);
        for (JsonObject sku : ProductApi.skus(line.product)) {
            if (sku.get("skuId").getAsInt() == skuId) {
                line.sku = sku;
            }
        }
        if (line.sku == null) {
            throw new ShopServer.ApiError(404, "规格不存在");
        }
        line.num = num;
        return line;
    }

    /** Takes the line's quantity from its SKU's stock. */
    private static void take(Line line) {
        // a product without SKUs of its own keeps its one SKU's stock itself
        if (line.product.has("skus")) {
            line.sku.addProperty("skuStock", line.sku.get("skuStock").getAsInt() - line.num);
        } else {
            line.product.addProperty("stock", ProductApi.skus(line.product).get(0).get("skuStock").getAsInt() - line.num);
        }
    }

    /** Why the user can't join the group ("ptGroups"): it is full or the user is in it; null if the user can. */
    private static String groupRefusal(ShopServer server, JsonObject user, int ptOrderId) {
        JsonObject group = byKey(server, "ptGroups", "ptOrderId", ptOrderId);
        if (group == null || group.get("lackNum").getAsInt() <= 0) {
            return "该团已满员，请参加其他团或发起拼团";
        }
        return group.has("userIds") && group.getAsJsonArray("userIds").contains(user.get("userId")) ? "您已在该团中" : null;
    }

    /**
     * A paid group order counts in its group: joining ("ptType" 2) takes one off the group's
     * lackNum, starting (1) opens a group of the user lacking the rest of its ptPersonNum.
     */
    static void countInGroup(ShopServer server, JsonObject order, JsonObject user) {
        int ptType = order.has("ptType") ? order.get("ptType").getAsInt() : 0;
        JsonObject group = null;
        if (ptType == 2 && groupRefusal(server, user, order.get("ptOrderId").getAsInt()) == null) {
            group = byKey(server, "ptGroups", "ptOrderId", order.get("ptOrderId").getAsInt());
        } else if (ptType == 1) {
            for (JsonObject details : ProductApi.objects(server, "productDetails")) {
                if (details.has("groupBuy") && details.getAsJsonObject("groupBuy").get("ptId").equals(order.get("ptId"))) {
                    group = new JsonObject();
                    group.addProperty("ptOrderId", ProductApi.nextId(server, "ptGroups", "ptOrderId"));
                    group.add("ptId", order.get("ptId"));
                    group.add("userName", user.get("nickname"));
                    group.add("userHead", user.get("headImage"));
                    group.addProperty("lackNum", details.getAsJsonObject("groupBuy").get("ptPersonNum").getAsInt());
                    server.db().getAsJsonArray("ptGroups").add(group);
                }
            }
        }
        if (group != null) {
            group.addProperty("lackNum", group.get("lackNum").getAsInt() - 1);
            if (!group.has("userIds")) {
                group.add("userIds", new JsonArray());
            }
            group.getAsJsonArray("userIds").add(user.get("userId"));
        }
    }

    /** The quantity of each product in "productMapList" ({productId, productNum}). */
    private static Map<JsonObject, Integer> quantities(ShopServer server, JsonObject body) throws ShopServer.ApiError {
        Map<JsonObject, Integer> quantities = new LinkedHashMap<>();
        for (JsonElement e : array(body, "productMapList")) {
            JsonObject map = e.getAsJsonObject();
            JsonObject product = product(server, map.get("productId").getAsInt());
            quantities.merge(product, map.has("productNum") ? map.get("productNum").getAsInt() : 1, Integer::sum);
        }
        return quantities;
    }

    /** Each shop's fee, unless its goods reach its free-freight amount and the province is not remote. */
    private static double freight(ShopServer server, List<Line> lines, JsonObject consignee) {
        boolean remote = false;
        for (JsonElement province : server.db().getAsJsonArray("remoteProvinces")) {
            remote |= province.getAsString().equals(string(consignee, "province"));
        }
        Map<Integer, Double> amounts = new LinkedHashMap<>();
        for (Line line : lines) {
            amounts.merge(line.product.get("shopId").getAsInt(), line.price * line.num, Double::sum);
        }
        double freight = 0;
        for (Map.Entry<Integer, Double> e : amounts.entrySet()) {
            JsonObject shop = byKey(server, "shops", "shopId", e.getKey());
            if (shop != null && (remote || e.getValue() < shop.get("freeFreightFrom").getAsDouble())) {
                freight += shop.get("freight").getAsDouble();
            }
        }
        return freight;
    }

    /** The address "consigneeId"; for a user, only the user's own. */
    private static JsonObject consignee(ShopServer server, ShopServer.Call call, JsonObject user) throws ShopServer.ApiError {
        JsonObject consignee = byKey(server, "addresses", "consigneeId", call.integer("consigneeId", 0));
        if (consignee == null || user != null && !consignee.get("userId").equals(user.get("userId"))) {
            throw new ShopServer.ApiError(404, "收货地址不存在");
        }
        return consignee;
    }

    /** The easyGoods record that offers the line with one of the other lines' SKUs. */
    private static JsonObject easy(ShopServer server, Line line, List<Line> lines) {
        for (JsonObject easy : ProductApi.objects(server, "easyGoods")) {
            for (Line main : lines) {
                if (!main.ease && easy.get("mainSkuId").equals(main.sku.get("skuId")) && easy.get("skuId").equals(line.sku.get("skuId"))) {
                    return easy;
                }
            }
        }
        return null;
    }

    /** The add-on as EasyGoodsBean. */
    private static JsonObject easyGoods(ShopServer server, JsonObject easy, JsonObject product) {
        JsonObject sku = null;
        for (JsonObject s : ProductApi.skus(product)) {
            if (s.get("skuId").equals(easy.get("skuId"))) {
                sku = s;
            }
        }
        JsonElement activityPrice = product.get("activityPrice");
        double activityOff = activityPrice.isJsonNull() ? 0 : product.get("price").getAsDouble() - activityPrice.getAsDouble();
        JsonObject skuBean = new JsonObject();
        skuBean.add("skuId", sku.get("skuId"));
        skuBean.add("productId", product.get("productId"));
        skuBean.addProperty("skuPrice", sku.get("skuPrice").getAsDouble() - activityOff);
        skuBean.addProperty("givenCalculatePower", 0);
        skuBean.add("givenQuarelix", product.get("quarelix"));
        skuBean.add("skuImg", product.get("productLogo"));
        JsonObject productBean = new JsonObject();
        productBean.add("productName", product.get("productName"));
        JsonArray values = new JsonArray();
        for (String name : attrValues(sku, product)) {
            JsonObject value = new JsonObject();
            value.addProperty("attrValueName", name);
            JsonObject map = new JsonObject();
            map.add("value", value);
            values.add(map);
        }
        JsonObject data = new JsonObject();
        data.add("sku", skuBean);
        data.add("product", productBean);
        data.add("attr_valueMapList", values);
        data.add("purchaseRate", easy.get("purchaseRate"));
        data.add("mainSkuId", easy.get("mainSkuId"));
        return data;
    }

    /** The SKU's attribute values; a SKU without attributes has its product's unit ("skuType"). */
    private static List<String> attrValues(JsonObject sku, JsonObject product) {
        List<String> names = new ArrayList<>();
        for (JsonElement e : sku.getAsJsonArray("attributes")) {
            names.add(e.getAsJsonObject().get("value").getAsString());
        }
        if (names.isEmpty()) {
            names.add(product.get("skuType").getAsString());
        }
        return names;
    }

    private static String attrValue(Line line) {
        return String.join(" ", attrValues(line.sku, line.product));
    }

    /** How many of the product the user has bought ("purchases"). */
    private static int bought(ShopServer server, JsonObject user, JsonObject product) {
        int bought = 0;
        for (JsonObject purchase : ProductApi.objects(server, "purchases")) {
            if (purchase.get("userId").equals(user.get("userId")) && purchase.get("productId").equals(product.get("productId"))) {
                bought += purchase.get("num").getAsInt();
            }
        }
        return bought;
    }

    /** The unpaid order (orderStatus 1) of one of the user's purchases of the product, if any. */
    private static JsonObject unpaidOrderOf(ShopServer server, JsonObject user, JsonObject product) {
        for (JsonObject purchase : ProductApi.objects(server, "purchases")) {
            if (purchase.get("userId").equals(user.get("userId")) && purchase.get("productId").equals(product.get("productId"))
                    && purchase.has("orderId")) {
                for (JsonObject order : ProductApi.objects(server, "orders")) {
                    if (order.get("orderId").equals(purchase.get("orderId")) && order.get("orderStatus").getAsInt() == 1) {
                        return order;
                    }
                }
            }
        }
        return null;
    }

    private static boolean covers(JsonObject coupon, JsonArray productIds) {
        for (JsonElement id : coupon.getAsJsonArray("productIds")) {
            for (JsonElement asked : productIds) {
                if (id.getAsInt() == asked.getAsInt()) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Whether the product's limited sale ("limitEndTime") is over. */
    private static boolean ended(JsonObject product) {
        return product.has("limitEndTime") && product.get("limitEndTime").getAsLong() < System.currentTimeMillis();
    }

    private static JsonObject byKey(ShopServer server, String collection, String key, int id) {
        for (JsonObject o : ProductApi.objects(server, collection)) {
            if (o.get(key).getAsInt() == id) {
                return o;
            }
        }
        return null;
    }

    private static JsonObject product(ShopServer server, int productId) throws ShopServer.ApiError {
        JsonObject product = ProductApi.find(server, productId);
        if (product == null) {
            throw new ShopServer.ApiError(404, "商品不存在");
        }
        return product;
    }

    private static JsonArray array(JsonObject body, String key) {
        return body.has(key) && body.get(key).isJsonArray() ? body.getAsJsonArray(key) : new JsonArray();
    }

    private static String string(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }
}
