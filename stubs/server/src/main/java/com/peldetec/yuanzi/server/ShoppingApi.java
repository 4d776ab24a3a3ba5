package com.peldetec.yuanzi.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The user's delivery addresses ("addresses": list, with whether each can receive given goods;
 * add; find one) and the cart's list and delete ("cart", records as add-to-cart stores them). An
 * address can't receive a product whose "noDeliveryProvinces" hold its province.
 */
final class ShoppingApi {
    static final int MAX_ADDRESSES = 10;

    private ShoppingApi() {
    }

    static void register(ShopServer server) {
        // the user's addresses, the default first, each deliverable or not for "goodsIds"
        server.on("api/consignee/getConsigneeList", call -> {
            JsonObject user = call.requireUser();
            JsonArray goodsIds = call.body.has("goodsIds") ? call.body.getAsJsonArray("goodsIds") : new JsonArray();
            List<JsonObject> mine = addresses(server, user);
            mine.sort((a, b) -> b.get("isDefault").getAsInt() - a.get("isDefault").getAsInt());
            JsonArray list = new JsonArray();
            for (JsonObject address : mine) {
                JsonObject bean = bean(address);
                bean.addProperty("isDeliver", deliverable(server, address, goodsIds));
                list.add(bean);
            }
            JsonObject data = new JsonObject();
            data.add("consigneeList", list);
            return data;
        });
        // a new address of the user (the first one is the default), at most MAX_ADDRESSES
        server.on("api/consignee/addConsignee", call -> {
            JsonObject user = call.requireUser();
            String mobile = call.string("consigneeMobile");
            if (empty(call.string("consigneeName"))) {
                throw new ShopServer.ApiError(400, "请填写收货人");
            }
            if (mobile == null || !mobile.matches("1\\d{10}")) {
                throw new ShopServer.ApiError(400, "请填写正确的手机号码");
            }
            if (empty(call.string("province")) || empty(call.string("city"))) {
                throw new ShopServer.ApiError(400, "请填写所在省市");
            }
            if (empty(call.string("addressDetail"))) {
                throw new ShopServer.ApiError(400, "请填写详细地址");
            }
            int count = addresses(server, user).size();
            if (count >= MAX_ADDRESSES) {
                throw new ShopServer.ApiError(400, "最多只能添加10个地址哦!");
            }
            JsonObject address = new JsonObject();
            address.addProperty("consigneeId", ProductApi.nextId(server, "addresses", "consigneeId"));
            address.add("userId", user.get("userId"));
            for (String key : new String[]{"consigneeName", "consigneeMobile", "province", "city", "area", "addressDetail"}) {
                address.addProperty(key, call.string(key));
            }
            address.addProperty("isDefault", count == 0 ? 1 : 0);
            server.db().getAsJsonArray("addresses").add(address);
            return bean(address);
        });
        // one of the user's addresses ("consigneeId")
        server.on("api/consignee/findConsignee", call -> {
            JsonObject user = call.requireUser();
            for (JsonObject address : addresses(server, user)) {
                if (address.get("consigneeId").getAsInt() == call.integer("consigneeId", 0)) {
                    JsonObject data = new JsonObject();
                    data.add("consignee", bean(address));
                    data.addProperty("unSend", false);
                    return data;
                }
            }
            throw new ShopServer.ApiError(404, "收货地址不存在");
        });
        // the user's cart by shop: the self-run shop's goods, or the shops'
        server.on("api/shoppingCart/listProductInCart", call -> cart(server, call.requireUser(), true));
        server.on("shopapp/shoppingCart/listProductInCart", call -> cart(server, call.requireUser(), false));
        // takes the SKUs "skuIds" out of the user's cart
        server.on("api/shoppingCart/deleteProductListInCart", call -> {
            JsonObject user = call.requireUser();
            List<JsonElement> skuIds = new ArrayList<>();
            call.body.getAsJsonArray("skuIds").forEach(id -> skuIds.add(id));
            JsonArray cart = server.db().getAsJsonArray("cart");
            for (int i = cart.size() - 1; i >= 0; i--) {
                JsonObject item = cart.get(i).getAsJsonObject();
                if (item.get("userId").equals(user.get("userId")) && skuIds.contains(item.get("skuId"))) {
                    cart.remove(i);
                }
            }
            return null;
        });
    }

    private static List<JsonObject> addresses(ShopServer server, JsonObject user) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject address : ProductApi.objects(server, "addresses")) {
            if (address.get("userId").equals(user.get("userId"))) {
                mine.add(address);
            }
        }
        return mine;
    }

    /** The address as ConsigneeListBean. */
    private static JsonObject bean(JsonObject address) {
        JsonObject bean = address.deepCopy();
        bean.remove("userId");
        return bean;
    }

    private static boolean deliverable(ShopServer server, JsonObject address, JsonArray goodsIds) {
        for (JsonElement id : goodsIds) {
            JsonObject product = ProductApi.find(server, id.getAsInt());
            if (product != null && product.has("noDeliveryProvinces")
                    && product.getAsJsonArray("noDeliveryProvinces").contains(address.get("province"))) {
                return false;
            }
        }
        return true;
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    /**
     * ShopCartBeanKt: the user's cart lines of the self-run shop (shopId 0) or of the shops, under
     * their shops, each with its product and SKU as they are now.
     */
    private static JsonObject cart(ShopServer server, JsonObject user, boolean self) {
        Map<Integer, JsonObject> shops = new LinkedHashMap<>();
        for (JsonObject item : ProductApi.objects(server, "cart")) {
            int shopId = item.get("shopId").getAsInt();
            if (!item.get("userId").equals(user.get("userId")) || (shopId == 0) != self) {
                continue;
            }
            JsonObject shop = shops.get(shopId);
            if (shop == null) {
                shop = new JsonObject();
                shop.addProperty("shopId", shopId);
                shop.add("shopName", item.get("shopName"));
                shop.add("shoppingCartList", new JsonArray());
                shops.put(shopId, shop);
            }
            shop.getAsJsonArray("shoppingCartList").add(line(server, item));
        }
        JsonArray shopList = new JsonArray();
        shops.values().forEach(shopList::add);
        JsonObject data = new JsonObject();
        data.add("shopList", shopList);
        return data;
    }

    /** One cart line as ShoppingCart. */
    private static JsonObject line(ShopServer server, JsonObject item) {
        JsonObject product = ProductApi.find(server, item.get("productId").getAsInt());
        JsonObject sku = null;
        for (JsonObject s : ProductApi.skus(product)) {
            if (s.get("skuId").equals(item.get("skuId"))) {
                sku = s;
            }
        }
        int num = item.get("productNum").getAsInt();
        int buyNum = product.get("buyNum").getAsInt();
        // an activity takes the same amount off every SKU
        double off = product.get("price").getAsDouble() - ProductApi.price(product);

        JsonObject productBean = new JsonObject();
        for (String key : new String[]{"productId", "productName", "labelCode", "buyNum", "productLabelUrl", "pictureUrl", "status"}) {
            productBean.add(key, product.get(key));
        }
        productBean.add("productStock", sku.get("skuStock"));
        productBean.addProperty("customNumber", num);
        JsonObject skuBean = new JsonObject();
        skuBean.add("skuId", sku.get("skuId"));
        skuBean.addProperty("skuPrice", ProductApi.money(sku.get("skuPrice").getAsDouble() - off));
        skuBean.add("skuStock", sku.get("skuStock"));
        skuBean.add("givenQuarelix", product.get("quarelix"));
        StringBuilder values = new StringBuilder();
        for (JsonElement e : sku.getAsJsonArray("attributes")) {
            JsonObject attribute = e.getAsJsonObject();
            values.append(values.length() == 0 ? "" : " ").append(attribute.get("name").getAsString())
                    .append(":").append(attribute.get("value").getAsString());
        }
        JsonObject img = new JsonObject();
        img.add("productImg", product.get("productLogo"));
        JsonArray imgs = new JsonArray();
        imgs.add(img);
        JsonArray minors = new JsonArray();
        JsonObject details = ProductApi.details(server, product);
        if (details.has("gifts")) {
            for (JsonElement e : details.getAsJsonArray("gifts")) {
                JsonObject gift = e.getAsJsonObject();
                JsonObject giftProduct = ProductApi.find(server, gift.get("productId").getAsInt());
                JsonObject minor = new JsonObject();
                minor.addProperty("id", minors.size() + 1);
                minor.add("productId", giftProduct.get("productId"));
                minor.add("productName", giftProduct.get("productName"));
                minor.add("productImg", giftProduct.get("productLogo"));
                minor.add("skuId", ProductApi.skus(giftProduct).get(0).get("skuId"));
                minor.add("sendNum", gift.get("sendNum"));
                minors.add(minor);
            }
        }
        JsonObject send = new JsonObject();
        send.addProperty("isSend", minors.size() > 0 ? 1 : 0);
        send.add("productMinors", minors);

        JsonObject cartBean = item.deepCopy();
        cartBean.remove("userId");
        JsonObject line = new JsonObject();
        line.add("shoppingCart", cartBean);
        line.add("product", productBean);
        line.add("sku", skuBean);
        line.addProperty("skuValueString", values.toString());
        line.add("productImgs", imgs);
        line.addProperty("buyNum", buyNum);
        line.addProperty("isLimit", buyNum > 0 ? 1 : 0);
        line.add("sendProductInfo", send);
        return line;
    }
}
