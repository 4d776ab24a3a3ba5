/*
 * Serves product, shop, favourite, history, cart and review requests by scanning and changing the
 * JSON collections in server.db(). Most lookups go through objects() and byKey(), which scan a
 * collection in order and take the first match. productSku builds the product page from the
 * record, from details(), which falls back to the logo as the one picture, and from skus(), which
 * falls back to one made-up SKU. Favourites, history entries, cart lines, click counts and fan
 * counts are written into the shared tree in place, so later requests see them.
 */
package com.peldetec.yuanzi.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The product page's endpoints: the product with its SKUs, attributes, gifts and group buy; its
 * description, recommendations, reviews and coupon; favourites, browsing history, share link,
 * the activity purchase check and adding to the cart (own and third-party shops); the product's
 * shop, its goods, visits and following. A product without SKUs of its own sells as one SKU
 * (skuId productId×10+1) at its price with no attributes.
 */
final class ProductApi {
    private static final long DAY = 24 * 60 * 60 * 1000L;

    private ProductApi() {
    }

    static void register(ShopServer server) {
        // a product and everything the product page shows of it ("productId")
        server.on("api/product/getProductSku", call -> productSku(server, product(server, call), call.user()));
        // its description pictures
        server.on("api/product/getProductDetailResource", call -> {
            JsonObject data = new JsonObject();
            data.add("productDescriptionList", details(server, product(server, call)).getAsJsonArray("descriptions"));
            return data;
        });
        // a page of goods of the category's top class ("level" 1–3 of "sortId"; -1: any), best
        // sellers first, without the product itself
        server.on("api/product/recommendGoods", call -> {
            int sortId = call.integer("sortId", -1);
            int top = -1;
            if (sortId != -1) {
                top = sortId;
                for (int level = call.integer("level", 1); level > 1; level--) {
                    top = parentClass(server, top);
                }
                if (byKey(server, "productClasses", "productClassId", sortId) == null || top == 0 || parentClass(server, top) != 0) {
                    throw new ShopServer.ApiError(404, "分类不存在");
                }
            }
            List<JsonObject> goods = new ArrayList<>();
            for (JsonObject product : onSale(server)) {
                int own = product.get("productClassId").getAsInt();
                if (product.get("productId").getAsInt() != call.integer("productId", 0)
                        && (top == -1 || parentClass(server, parentClass(server, own)) == top)) {
                    JsonObject bean = new JsonObject();
                    bean.add("productId", product.get("productId"));
                    bean.add("productName", product.get("productName"));
                    bean.add("productLogo", product.get("productLogo"));
                    bean.addProperty("productPrice", price(product));
                    bean.add("quarelixGiftRatio", product.get("quarelix"));
                    goods.add(bean);
                }
            }
            int pageSize = call.integer("pageSize", 10);
            JsonObject data = new JsonObject();
            data.add("list", page(goods, call.integer("pageNo", 1), pageSize));
            data.addProperty("pages", (goods.size() + pageSize - 1) / pageSize);
            return data;
        });
        // whether the product is among the user's favourites
        server.on("api/collect/isExistInFav", call -> {
            JsonObject favourite = favourite(server, call.requireUser(), product(server, call));
            JsonObject data = new JsonObject();
            data.addProperty("exist", favourite != null);
            data.addProperty("collectShopId", favourite == null ? 0 : favourite.get("collectShopId").getAsInt());
            return data;
        });
        // adds the product to the user's favourites (once)
        server.on("api/collect/addFav", call -> {
            JsonObject user = call.requireUser();
            JsonObject product = product(server, call);
            JsonObject favourite = favourite(server, user, product);
            if (favourite == null) {
                favourite = new JsonObject();
                favourite.addProperty("collectShopId", nextId(server, "favourites", "collectShopId"));
                favourite.add("userId", user.get("userId"));
                favourite.add("productId", product.get("productId"));
                server.db().getAsJsonArray("favourites").add(favourite);
            }
            JsonObject data = new JsonObject();
            data.addProperty("exist", true);
            data.add("collectShopId", favourite.get("collectShopId"));
            return data;
        });
        // removes one of the user's favourites ("collectShopId")
        server.on("api/collect/deleteFav", call -> {
            JsonObject user = call.requireUser();
            JsonArray favourites = server.db().getAsJsonArray("favourites");
            for (int i = 0; i < favourites.size(); i++) {
                JsonObject favourite = favourites.get(i).getAsJsonObject();
                if (favourite.get("collectShopId").getAsInt() == call.integer("collectShopId", 0)
                        && favourite.get("userId").equals(user.get("userId"))) {
                    favourites.remove(i);
                    return null;
                }
            }
            throw new ShopServer.ApiError(404, "收藏不存在");
        });
        // the user viewed the product: it goes to the top of the user's history
        server.on("api/history/addHistory", call -> {
            JsonObject user = call.requireUser();
            JsonObject product = product(server, call);
            JsonArray histories = server.db().getAsJsonArray("histories");
            for (int i = histories.size() - 1; i >= 0; i--) {
                JsonObject history = histories.get(i).getAsJsonObject();
                if (history.get("userId").equals(user.get("userId")) && history.get("productId").equals(product.get("productId"))) {
                    histories.remove(i);
                }
            }
            JsonObject history = new JsonObject();
            history.add("userId", user.get("userId"));
            history.add("productId", product.get("productId"));
            history.addProperty("time", System.currentTimeMillis());
            histories.add(history);
            return null;
        });
        // the user's share link of the product
        server.on("api/inviteRecord/getProductShareUrl", call -> {
            JsonObject user = call.requireUser();
            JsonObject data = new JsonObject();
            data.addProperty("url", "http://" + call.header("Host") + "/share/product?productId=" + product(server, call).get("productId")
                    + "&inviterId=" + user.get("userId").getAsString());
            return data;
        });
        // an activity product may be bought once a day: refused within a day of the last one
        server.on("api/order/submitOrderLimit", call -> {
            JsonObject user = call.requireUser();
            for (JsonObject purchase : objects(server, "purchases")) {
                JsonObject product = find(server, purchase.get("productId").getAsInt());
                if (purchase.get("userId").equals(user.get("userId")) && product != null
                        && intOf(product, "activityType", 0) == 1
                        && System.currentTimeMillis() - purchase.get("time").getAsLong() < DAY) {
                    throw new ShopServer.ApiError(400, "活动商品每天限购一件，请明天再来");
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("remind", false);
            data.add("remindInfo", JsonNull.INSTANCE);
            return data;
        });
        // adds a SKU of a product to the user's cart, the self-run shop's (ids as strings) or a
        // shop's ("shopId", "shopName")
        server.on("api/shoppingCart/addProductToCart", call -> addToCart(server, call, 0, null));
        server.on("shopapp/shoppingCart/addProductToCart", call ->
                addToCart(server, call, call.integer("shopId", 0), call.string("shopName")));
        // a page of the product's reviews: the shown ones, their total and the folded count
        server.on("api/evaluate/getProductRemark", call -> reviews(server, call, false));
        // a page of its folded reviews
        server.on("api/evaluate/getProductFoldRemark", call -> reviews(server, call, true));
        // the coupon of a coupon product: the one for it that the user has not used, claimed or not, if any
        server.on("api/shopCoupon/productCouponInfo", call -> {
            int productId = product(server, call).get("productId").getAsInt();
            for (JsonObject coupon : objects(server, "coupons")) {
                for (JsonElement id : coupon.getAsJsonArray("productIds")) {
                    if (id.getAsInt() == productId && !SpecialApi.used(server, call.user(), coupon)) {
                        JsonObject data = new JsonObject();
                        data.add("couponId", coupon.get("couponId"));
                        data.add("amount", coupon.get("amount"));
                        return data;
                    }
                }
            }
            return null;
        });
        // the product's shop (none for the self-run shop's goods) and whether the user follows it
        server.on("shopapp/shop/selectShop", call -> shopInfo(server, call, shopOf(server, product(server, call))));
        // the same card for the shop "shopId" (the shop page)
        server.on("shopapp/audit/selectShopInfo", call -> shopInfo(server, call, shop(server, call.integer("shopId", 0))));
        // counts a visit of the product
        server.on("shopapp/product/productInfoClickNumber", call -> {
            JsonObject product = product(server, call);
            product.addProperty("clicks", intOf(product, "clicks", 0) + 1);
            return null;
        });
        // a page of a shop's goods on sale ("shopId"), composite order (best sellers first)
        server.on("shopapp/shopProduct/synthesis", call -> {
            List<JsonObject> goods = new ArrayList<>();
            for (JsonObject product : onSale(server)) {
                if (product.get("shopId").getAsInt() == call.integer("shopId", 0)) {
                    JsonObject bean = new JsonObject();
                    bean.add("productId", product.get("productId"));
                    bean.add("productName", product.get("productName"));
                    bean.add("productImg", product.get("productLogo"));
                    bean.addProperty("productPrice", money(price(product)));
                    goods.add(bean);
                }
            }
            JsonObject data = new JsonObject();
            data.add("productMapList", page(goods, call.integer("pageNo", 1), call.integer("pageSize", 10)));
            return data;
        });
        // the user follows a shop ("shopId"): one more fan
        server.on("shopapp/addAttention", call -> {
            JsonObject user = call.requireUser();
            JsonObject shop = shop(server, call.integer("shopId", 0));
            if (follow(server, user, shop) != null) {
                throw new ShopServer.ApiError(400, "已关注该店铺");
            }
            JsonObject follow = new JsonObject();
            follow.add("userId", user.get("userId"));
            follow.add("shopId", shop.get("shopId"));
            server.db().getAsJsonArray("shopFollows").add(follow);
            shop.addProperty("fans", intOf(shop, "fans", 0) + 1);
            return new JsonObject();
        });
        // the user unfollows it: one fan less
        server.on("shopapp/deleteAttention", call -> {
            JsonObject user = call.requireUser();
            JsonObject shop = shop(server, call.integer("shopId", 0));
            JsonObject follow = follow(server, user, shop);
            if (follow == null) {
                throw new ShopServer.ApiError(400, "未关注该店铺");
            }
            server.db().getAsJsonArray("shopFollows").remove(follow);
            shop.addProperty("fans", Math.max(0, intOf(shop, "fans", 0) - 1));
            return null;
        });
    }

    /** The shop's card (no shop: a null "shop") and whether the request's user follows it. */
    private static JsonObject shopInfo(ShopServer server, ShopServer.Call call, JsonObject shop) {
        JsonObject data = new JsonObject();
        if (shop == null) {
            data.add("shop", JsonNull.INSTANCE);
            return data;
        }
        JsonObject detail = byKey(server, "shopDetails", "shopId", shop.get("shopId").getAsInt());
        if (detail == null) {
            detail = new JsonObject();
        }
        JsonObject bean = new JsonObject();
        bean.add("shopId", shop.get("shopId"));
        bean.add("shopName", shop.get("shopName"));
        bean.add("shopLogo", shop.get("shopLogo"));
        for (String key : new String[]{"isOpenLabel", "labelImg", "shopService", "deliverySpeed", "expressPackage"}) {
            bean.add(key, detail.get(key));
        }
        data.add("shop", bean);
        data.add("appUserId", detail.get("appUserId"));
        data.add("supplierType", detail.get("supplierType"));
        data.addProperty("attention", intOf(shop, "fans", 0));
        data.addProperty("isAttention", call.user() != null && follow(server, call.user(), shop) != null ? 1 : 0);
        return data;
    }

    /** The record of the request's "productId". */
    private static JsonObject product(ShopServer server, ShopServer.Call call) throws ShopServer.ApiError {
        JsonObject product = find(server, call.integer("productId", 0));
        if (product == null) {
            throw new ShopServer.ApiError(404, "商品不存在");
        }
        return product;
    }

    static JsonObject find(ShopServer server, int productId) {
        return byKey(server, "products", "productId", productId);
    }

    private static JsonObject byKey(ShopServer server, String collection, String key, int id) {
        for (JsonObject o : objects(server, collection)) {
            if (o.get(key).getAsInt() == id) {
                return o;
            }
        }
        return null;
    }

    static List<JsonObject> objects(ShopServer server, String collection) {
        List<JsonObject> list = new ArrayList<>();
        JsonArray array = server.db().getAsJsonArray(collection);
        if (array != null) {
            for (JsonElement e : array) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    static int intOf(JsonObject o, String key, int fallback) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : fallback;
    }

    static int nextId(ShopServer server, String collection, String key) {
        int max = 0;
        for (JsonObject o : objects(server, collection)) {
            max = Math.max(max, o.get(key).getAsInt());
        }
        return max + 1;
    }

    private static List<JsonObject> onSale(ShopServer server) {
        List<JsonObject> goods = new ArrayList<>();
        for (JsonObject product : objects(server, "products")) {
            if (product.get("status").getAsInt() == 1) {
                goods.add(product);
            }
        }
        goods.sort(Comparator.comparingInt((JsonObject p) -> p.get("sales").getAsInt()).reversed());
        return goods;
    }

    private static int parentClass(ShopServer server, int classId) {
        JsonObject productClass = byKey(server, "productClasses", "productClassId", classId);
        return productClass == null ? 0 : productClass.get("parentId").getAsInt();
    }

    private static JsonArray page(List<JsonObject> all, int pageNo, int pageSize) {
        JsonArray list = new JsonArray();
        for (int i = (pageNo - 1) * pageSize; i < Math.min(all.size(), pageNo * pageSize); i++) {
            list.add(all.get(i));
        }
        return list;
    }

    /** What a product sells for: its activity price when it has one, else its price. */
    static double price(JsonObject product) {
        JsonElement activityPrice = product.get("activityPrice");
        return activityPrice.isJsonNull() ? product.get("price").getAsDouble() : activityPrice.getAsDouble();
    }

    static String money(double value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }

    /**
     * The product's pictures, video, description pictures, gifts and group buy ("productDetails");
     * a product without a record has its logo as its one picture and nothing else.
     */
    static JsonObject details(ShopServer server, JsonObject product) {
        JsonObject details = byKey(server, "productDetails", "productId", product.get("productId").getAsInt());
        if (details == null) {
            details = new JsonObject();
            JsonArray images = new JsonArray();
            images.add(product.get("productLogo"));
            details.add("images", images);
            details.add("descriptions", new JsonArray());
        }
        return details;
    }

    /** The product's SKUs: its own, or one at its price with no attributes. */
    static List<JsonObject> skus(JsonObject product) {
        List<JsonObject> skus = new ArrayList<>();
        if (product.has("skus")) {
            for (JsonElement e : product.getAsJsonArray("skus")) {
                skus.add(e.getAsJsonObject());
            }
        } else {
            JsonObject sku = new JsonObject();
            sku.addProperty("skuId", product.get("productId").getAsInt() * 10 + 1);
            sku.add("skuPrice", product.get("price"));
            sku.addProperty("skuStock", intOf(product, "stock", 100));
            sku.add("attributes", new JsonArray());
            skus.add(sku);
        }
        return skus;
    }

    /** The product as Product: record, pictures, SKUs, attributes, gifts, group buy, video. */
    private static JsonObject productSku(ShopServer server, JsonObject product, JsonObject user) {
        JsonObject details = details(server, product);
        double price = product.get("price").getAsDouble();
        // an activity takes the same amount off every SKU
        double activityOff = product.get("activityPrice").isJsonNull() ? 0 : price - product.get("activityPrice").getAsDouble();
        int classId = product.get("productClassId").getAsInt();
        JsonObject bean = new JsonObject();
        bean.add("productId", product.get("productId"));
        bean.add("productName", product.get("productName"));
        bean.addProperty("mall", intOf(product, "mall", 1));
        bean.add("labelCode", product.get("labelCode"));
        bean.add("status", product.get("status"));
        bean.addProperty("isDiscount", product.has("isDiscount") ? product.get("isDiscount").getAsString() : "0");
        bean.add("buyNum", product.get("buyNum"));
        bean.addProperty("saleNum", product.get("sales").getAsString());
        bean.add("productLabelUrl", product.get("productLabelUrl"));
        bean.add("pictureUrl", product.get("pictureUrl"));
        bean.addProperty("thirdSortId", classId);
        bean.addProperty("secondSortId", parentClass(server, classId));
        bean.addProperty("productSortId", parentClass(server, parentClass(server, classId)));
        bean.addProperty("limitCanBuy", limitCanBuy(server, product, user));
        bean.addProperty("activityType", intOf(product, "activityType", 0));
        bean.addProperty("productActivityPrice", price - activityOff);
        bean.addProperty("productPrice", price);
        // a discount product ("isDiscount" "1") is paid in part with its coins ("quarelix"), worth
        // their price in money, shown off its price
        boolean coins = "1".equals(bean.get("isDiscount").getAsString());
        double coinMoney = coins ? product.get("quarelix").getAsDouble() * server.db().get("quarelixToRmbPrice").getAsDouble() : 0;
        bean.addProperty("discountAmount", coinMoney);
        bean.addProperty("showDiscount", coins ? 1 : 0);
        bean.addProperty("isTianMao", intOf(product, "isTianMao", 0));

        JsonArray imgs = new JsonArray();
        for (JsonElement image : details.getAsJsonArray("images")) {
            JsonObject img = new JsonObject();
            img.add("productImgUrl", image);
            imgs.add(img);
        }
        Map<String, Integer> attrIds = new LinkedHashMap<>();
        JsonArray skuList = new JsonArray();
        for (JsonObject sku : skus(product)) {
            double skuPrice = sku.get("skuPrice").getAsDouble();
            JsonObject skuBean = new JsonObject();
            skuBean.add("skuId", sku.get("skuId"));
            skuBean.add("productId", product.get("productId"));
            skuBean.addProperty("skuPrice", money(skuPrice));
            skuBean.addProperty("skuOriginalPrice", money(skuPrice));
            skuBean.addProperty("skuActivityPrice", activityOff == 0 ? null : money(skuPrice - activityOff));
            skuBean.addProperty("discountAmount", coinMoney);
            skuBean.add("skuStock", sku.get("skuStock"));
            skuBean.addProperty("givenCalculatePower", 0);
            skuBean.add("givenQuarelix", product.get("quarelix"));
            skuBean.add("isDiscount", bean.get("isDiscount"));
            skuBean.addProperty("discountCount", coins ? product.get("quarelix").getAsDouble() : 0);
            skuBean.add("buyNum", product.get("buyNum"));
            skuBean.addProperty("isLimit", product.get("buyNum").getAsInt() > 0 ? 1 : 0);
            JsonArray values = new JsonArray();
            for (JsonElement e : sku.getAsJsonArray("attributes")) {
                JsonObject attribute = e.getAsJsonObject();
                String name = attribute.get("name").getAsString();
                attrIds.putIfAbsent(name, attrIds.size() + 1);
                JsonObject value = new JsonObject();
                value.addProperty("attrId", attrIds.get(name));
                value.add("attrValueName", attribute.get("value"));
                JsonObject valueMap = new JsonObject();
                valueMap.add("value", value);
                values.add(valueMap);
            }
            JsonObject item = new JsonObject();
            item.add("sku", skuBean);
            item.add("attr_valueMapList", values);
            skuList.add(item);
        }
        JsonArray attrList = new JsonArray();
        for (Map.Entry<String, Integer> attr : attrIds.entrySet()) {
            JsonObject attrBean = new JsonObject();
            attrBean.addProperty("attrId", attr.getValue());
            attrBean.addProperty("attrName", attr.getKey());
            JsonObject item = new JsonObject();
            item.add("attr", attrBean);
            attrList.add(item);
        }
        JsonArray minors = new JsonArray();
        if (details.has("gifts")) {
            for (JsonElement e : details.getAsJsonArray("gifts")) {
                JsonObject gift = e.getAsJsonObject();
                JsonObject giftProduct = find(server, gift.get("productId").getAsInt());
                JsonObject minor = new JsonObject();
                minor.addProperty("id", minors.size() + 1);
                minor.add("productId", giftProduct.get("productId"));
                minor.add("productName", giftProduct.get("productName"));
                minor.add("productImg", giftProduct.get("productLogo"));
                minor.add("skuId", skus(giftProduct).get(0).get("skuId"));
                minor.add("sendNum", gift.get("sendNum"));
                minor.add("showNum", gift.get("sendNum"));
                minors.add(minor);
            }
        }
        JsonObject send = new JsonObject();
        send.addProperty("isSend", minors.size() > 0 ? 1 : 0);
        send.add("productMinors", minors);

        JsonObject data = new JsonObject();
        data.add("product", bean);
        data.add("productImgs", imgs);
        data.add("skuList", skuList);
        data.add("attrList", attrList);
        data.add("sendProductInfo", send);
        JsonArray groups = new JsonArray();
        if (details.has("groupBuy")) {
            JsonObject groupBuy = details.getAsJsonObject("groupBuy").deepCopy();
            groupBuy.addProperty("nowTimeStamp", System.currentTimeMillis());
            data.add("ptInfo", groupBuy);
            // its open groups: those still lacking people
            for (JsonObject group : objects(server, "ptGroups")) {
                if (group.get("ptId").equals(groupBuy.get("ptId")) && group.get("lackNum").getAsInt() > 0) {
                    JsonObject groupBean = group.deepCopy();
                    groupBean.remove("ptId");
                    groups.add(groupBean);
                }
            }
        } else {
            data.add("ptInfo", JsonNull.INSTANCE);
        }
        data.add("ptGroupList", groups);
        data.add("productVideoUrlByProductId", details.has("video") ? details.get("video") : JsonNull.INSTANCE);
        return data;
    }

    /**
     * 3: the user has bought the limit of a limited product ("purchases"); 2: its limited sale
     * ended ("limitEndTime"); 1: it can be bought.
     */
    private static int limitCanBuy(ShopServer server, JsonObject product, JsonObject user) {
        int buyNum = product.get("buyNum").getAsInt();
        if (user != null && buyNum > 0) {
            int bought = 0;
            for (JsonObject purchase : objects(server, "purchases")) {
                if (purchase.get("userId").equals(user.get("userId")) && purchase.get("productId").equals(product.get("productId"))) {
                    bought += purchase.get("num").getAsInt();
                }
            }
            if (bought >= buyNum) {
                return 3;
            }
        }
        if (product.has("limitEndTime") && product.get("limitEndTime").getAsLong() < System.currentTimeMillis()) {
            return 2;
        }
        return 1;
    }

    /**
     * Puts productNum of the SKU into the user's cart (added to what is there; the cart's stepper
     * sends -1 to take one away, down to 1), if the product is
     * on sale, belongs to the shop (0: the self-run shop) and has the stock.
     */
    private static Object addToCart(ShopServer server, ShopServer.Call call, int shopId, String shopName) throws ShopServer.ApiError {
        JsonObject user = call.requireUser();
        JsonObject product = product(server, call);
        JsonObject sku = null;
        for (JsonObject s : skus(product)) {
            if (s.get("skuId").getAsInt() == call.integer("skuId", 0)) {
                sku = s;
            }
        }
        if (sku == null) {
            throw new ShopServer.ApiError(404, "规格不存在");
        }
        if (product.get("status").getAsInt() != 1) {
            throw new ShopServer.ApiError(400, "商品已下架");
        }
        if (product.get("shopId").getAsInt() != shopId) {
            throw new ShopServer.ApiError(400, "商品不属于该店铺");
        }
        JsonObject item = null;
        for (JsonObject c : objects(server, "cart")) {
            if (c.get("userId").equals(user.get("userId")) && c.get("skuId").equals(sku.get("skuId"))) {
                item = c;
            }
        }
        int num = (item == null ? 0 : item.get("productNum").getAsInt()) + call.integer("productNum", 1);
        if (num > sku.get("skuStock").getAsInt()) {
            throw new ShopServer.ApiError(400, "库存不足");
        }
        if (num < 1) {
            throw new ShopServer.ApiError(400, "商品数量不能少于1件");
        }
        if (item == null) {
            item = new JsonObject();
            item.add("userId", user.get("userId"));
            item.addProperty("shopId", shopId);
            item.addProperty("shopName", shopName);
            item.add("productId", product.get("productId"));
            item.add("skuId", sku.get("skuId"));
            server.db().getAsJsonArray("cart").add(item);
        }
        item.addProperty("productNum", num);
        return null;
    }

    /** A page ("pageNum", "pageSize") of the product's shown or folded reviews, as RemarkProduct. */
    private static JsonObject reviews(ShopServer server, ShopServer.Call call, boolean folded) throws ShopServer.ApiError {
        JsonObject product = product(server, call);
        List<JsonObject> chosen = new ArrayList<>();
        int foldedNum = 0;
        for (JsonObject review : objects(server, "reviews")) {
            if (review.get("productId").equals(product.get("productId"))) {
                boolean isFolded = review.get("folded").getAsBoolean();
                foldedNum += isFolded ? 1 : 0;
                if (isFolded == folded) {
                    JsonObject bean = review.deepCopy();
                    bean.remove("productId");
                    bean.remove("folded");
                    chosen.add(bean);
                }
            }
        }
        JsonObject evaluateList = new JsonObject();
        evaluateList.add("list", page(chosen, call.integer("pageNum", 1), call.integer("pageSize", 20)));
        evaluateList.addProperty("total", chosen.size());
        JsonObject data = new JsonObject();
        data.add("evaluateList", evaluateList);
        data.addProperty("foldEvaluateNum", foldedNum);
        return data;
    }

    private static JsonObject favourite(ShopServer server, JsonObject user, JsonObject product) {
        for (JsonObject favourite : objects(server, "favourites")) {
            if (favourite.get("userId").equals(user.get("userId")) && favourite.get("productId").equals(product.get("productId"))) {
                return favourite;
            }
        }
        return null;
    }

    private static JsonObject shop(ShopServer server, int shopId) throws ShopServer.ApiError {
        JsonObject shop = byKey(server, "shops", "shopId", shopId);
        if (shop == null) {
            throw new ShopServer.ApiError(404, "店铺不存在");
        }
        return shop;
    }

    /** The product's shop; null for the self-run shop's goods (shopId 0). */
    private static JsonObject shopOf(ShopServer server, JsonObject product) {
        return byKey(server, "shops", "shopId", product.get("shopId").getAsInt());
    }

    private static JsonObject follow(ShopServer server, JsonObject user, JsonObject shop) {
        for (JsonObject follow : objects(server, "shopFollows")) {
            if (follow.get("userId").equals(user.get("userId")) && follow.get("shopId").equals(shop.get("shopId"))) {
                return follow;
            }
        }
        return null;
    }
}
