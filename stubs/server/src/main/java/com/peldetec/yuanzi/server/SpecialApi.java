package com.peldetec.yuanzi.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The mall special pages' endpoints: an activity's share link and own-brand goods, the coupon
 * centre (coupons, claims, the goods coupons apply to), the deduction zone, the alliance
 * categories, the good-shop lists, the good-shop special areas and the festivals.
 */
final class SpecialApi {

    private SpecialApi() {
    }

    static void register(ShopServer server) {
        // the share link of an activity ("activityId"), the signed-in user (if any) its inviter
        server.on("api/share/getActivityShareUrl", call -> {
            JsonObject data = new JsonObject();
            data.addProperty("url", "http://" + call.header("Host") + "/share/activity?activityId=" + MallApi.activity(server, call).get("activityId")
                    + (call.user() == null ? "" : "&inviterId=" + call.user().get("userId").getAsString()));
            return data;
        });
        // a page of the goods of an activity ("activityId") as own-brand goods
        server.on("shopapp/productOwnBrand/selectProductList", call -> {
            JsonArray ids = MallApi.activity(server, call).getAsJsonArray("productIds");
            List<JsonObject> goods = new ArrayList<>();
            for (JsonObject product : MallApi.onSale(server, 0)) {
                if (ids.contains(product.get("productId"))) {
                    goods.add(ownProduct(product));
                }
            }
            JsonObject data = new JsonObject();
            data.add("productListMap", paged(goods, call));
            return data;
        });
        // the coupons on offer, each marked claimed or not for the signed-in user (if any)
        server.on("api/shopCoupon/coupons", call -> coupons(server, call.user()));
        // claims a coupon ("couponId") for the signed-in user, once; then the coupons as above
        server.on("api/shopCoupon/coupon", call -> {
            JsonObject user = call.requireUser();
            JsonObject coupon = find(server, "coupons", "couponId", call.integer("couponId", 0), "优惠券不存在");
            if (claimed(server, user, coupon)) {
                throw new ShopServer.ApiError(400, "您已领取过该优惠券");
            }
            addClaim(server, user, coupon);
            return coupons(server, user);
        });
        // a page of the goods coupons apply to, coupon by coupon, each with its coupon's amount
        server.on("api/shopCoupon/couponProduct", call -> {
            List<JsonObject> goods = new ArrayList<>();
            for (JsonObject coupon : MallApi.objects(server, "coupons")) {
                for (JsonObject product : MallApi.onSale(server, 0)) {
                    if (coupon.getAsJsonArray("productIds").contains(product.get("productId"))) {
                        JsonObject bean = new JsonObject();
                        bean.add("productId", product.get("productId"));
                        bean.add("productName", product.get("productName"));
                        bean.add("productLogo", product.get("productLogo"));
                        bean.addProperty("productPrice", MallApi.price(product));
                        bean.add("amount", coupon.get("amount"));
                        goods.add(bean);
                    }
                }
            }
            JsonObject data = new JsonObject();
            data.add("data", paged(goods, call));
            return data;
        });
        // the goods that coins pay for in part: their coins at the coin's price come off the price
        server.on("shopapp/discountProduct/listDiscountProduct", call -> {
            double rate = server.db().get("quarelixToRmbPrice").getAsDouble();
            JsonArray list = new JsonArray();
            for (JsonObject product : MallApi.onSale(server, 0)) {
                double coins = product.get("quarelix").getAsDouble();
                if (coins > 0) {
                    JsonObject bean = new JsonObject();
                    bean.add("productId", product.get("productId"));
                    bean.add("productName", product.get("productName"));
                    bean.add("productImg", product.get("productLogo"));
                    bean.addProperty("productPrice", MallApi.price(product));
                    bean.addProperty("discountAmount", coins * rate);
                    bean.addProperty("discountCount", coins);
                    bean.add("skuType", product.get("skuType"));
                    bean.addProperty("showDiscount", 1);
                    list.add(bean);
                }
            }
            JsonObject data = new JsonObject();
            data.add("disCountProductList", list);
            return data;
        });
        // the alliance categories (0: all goods; else a first-level home category)
        server.on("api/activityBanner/allianceCategoryList", call -> {
            JsonObject data = new JsonObject();
            data.add("list", server.db().getAsJsonArray("allianceCategories"));
            return data;
        });
        // good shops: those with three goods or more on sale
        server.on("shopapp/shop/threeProductShopList", call -> {
            List<JsonObject> shops = new ArrayList<>();
            for (JsonObject shop : MallApi.objects(server, "shops")) {
                if (goods(server, shop).size() >= 3) {
                    shops.add(shop);
                }
            }
            return shopPage(server, shops, call);
        });
        // good shops: all, the best-selling first
        server.on("shopapp/shop/findGoodShopList", call -> {
            List<JsonObject> shops = MallApi.objects(server, "shops");
            shops.sort(Comparator.comparingInt((JsonObject shop) -> {
                int sales = 0;
                for (JsonObject product : goods(server, shop)) {
                    sales += product.get("sales").getAsInt();
                }
                return sales;
            }).reversed());
            return shopPage(server, shops, call);
        });
        // good shops: all, the most followed first
        server.on("shopapp/shop/supperAttentionShopList", call -> {
            List<JsonObject> shops = MallApi.objects(server, "shops");
            shops.sort(Comparator.comparingInt((JsonObject shop) -> shop.get("fans").getAsInt()).reversed());
            return shopPage(server, shops, call);
        });
        // good shops: the daily good shops
        server.on("shopapp/shop/everyDayNewProductShopList", call -> {
            List<JsonObject> shops = new ArrayList<>();
            for (JsonObject shop : MallApi.objects(server, "shops")) {
                if (shop.get("dailyGood").getAsBoolean()) {
                    shops.add(shop);
                }
            }
            return shopPage(server, shops, call);
        });
        // a page of the items of a good-shop special area ("specialAreatId")
        server.on("shopapp/specialArea/selectShopSpecialAreatItemPage", call -> {
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject item : MallApi.objects(server, "specialAreaItems")) {
                if (item.get("specialAreatId").getAsInt() == call.integer("specialAreatId", 0)) {
                    JsonObject bean = new JsonObject();
                    bean.add("specialAreatItemId", item.get("specialAreatItemId"));
                    bean.add("itemName", item.get("itemName"));
                    items.add(bean);
                }
            }
            JsonObject data = new JsonObject();
            data.add("list", MallApi.page(items, call.integer("pageNo", 1), call.integer("pageSize", 10)));
            return data;
        });
        // a page of the goods of a special area item ("specialAreatItemId"), the newest first
        server.on("shopapp/specialArea/selectSpecialProductNewList", call -> {
            JsonObject item = find(server, "specialAreaItems", "specialAreatItemId",
                    call.integer("specialAreatItemId", 0), "专区不存在");
            List<JsonObject> goods = new ArrayList<>();
            for (JsonObject product : MallApi.onSale(server, item.get("homeCategoryId").getAsInt())) {
                goods.add(MallApi.productMap(product));
            }
            goods.sort(Comparator.comparingInt((JsonObject p) -> p.get("productId").getAsInt()).reversed());
            return paged(goods, call);
        });
        // the festivals, each with the activity of its goods
        server.on("api/festivalShopping/queryFestivalShopping", call -> {
            JsonArray list = new JsonArray();
            for (JsonObject festival : MallApi.objects(server, "festivals")) {
                JsonObject bean = festival.deepCopy();
                bean.remove("clicks");
                list.add(bean);
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return data;
        });
        // counts a visit to a festival ("festivalId")
        server.on("api/festivalShopping/clickFestivalShopping", call -> {
            JsonObject festival = find(server, "festivals", "festivalId", call.integer("festivalId", 0), "节日不存在");
            festival.addProperty("clicks", festival.get("clicks").getAsInt() + 1);
            return null;
        });
    }

    /** The record of a collection whose key is id, or the error message. */
    private static JsonObject find(ShopServer server, String collection, String key, int id, String missing)
            throws ShopServer.ApiError {
        for (JsonObject record : MallApi.objects(server, collection)) {
            if (record.get(key).getAsInt() == id) {
                return record;
            }
        }
        throw new ShopServer.ApiError(404, missing);
    }

    /** A page of beans ("pageNo", "pageSize") with the count of pages. */
    private static JsonObject paged(List<JsonObject> beans, ShopServer.Call call) {
        int pageSize = call.integer("pageSize", 10);
        JsonObject page = new JsonObject();
        page.addProperty("pages", MallApi.pages(beans.size(), pageSize));
        page.add("list", MallApi.page(beans, call.integer("pageNo", 1), pageSize));
        return page;
    }

    /** A product as OwnProductList.ProductListMapBean.ListBean. */
    private static JsonObject ownProduct(JsonObject product) {
        JsonObject bean = new JsonObject();
        bean.add("productId", product.get("productId"));
        bean.add("productName", product.get("productName"));
        bean.add("imgUrl", product.get("productLogo"));
        bean.addProperty("skuPrice", MallApi.money(MallApi.price(product)));
        bean.add("labelCode", product.get("labelCode"));
        bean.add("buyNum", product.get("buyNum"));
        bean.addProperty("saleNum", product.get("sales").getAsString());
        bean.add("productLabelUrl", product.get("productLabelUrl"));
        bean.add("pictureUrl", product.get("pictureUrl"));
        return bean;
    }

    /** The user's (null: none) one claim of the coupon, or null. */
    private static JsonObject claim(ShopServer server, JsonObject user, JsonObject coupon) {
        for (JsonObject claim : MallApi.objects(server, "couponClaims")) {
            if (user != null && claim.get("userId").equals(user.get("userId")) && claim.get("couponId").equals(coupon.get("couponId"))) {
                return claim;
            }
        }
        return null;
    }

    static boolean claimed(ShopServer server, JsonObject user, JsonObject coupon) {
        return claim(server, user, coupon) != null;
    }

    /** Whether the user (null: none) has used the coupon in an order ("usedBy" on its claim). */
    static boolean used(ShopServer server, JsonObject user, JsonObject coupon) {
        JsonObject claim = claim(server, user, coupon);
        return claim != null && claim.has("usedBy");
    }

    /** The user's claim of the coupon, added now if the user has none. */
    static JsonObject addClaim(ShopServer server, JsonObject user, JsonObject coupon) {
        JsonObject claim = claim(server, user, coupon);
        if (claim == null) {
            claim = new JsonObject();
            claim.add("userId", user.get("userId"));
            claim.add("couponId", coupon.get("couponId"));
            server.db().getAsJsonArray("couponClaims").add(claim);
        }
        return claim;
    }

    /** The coupons as CouponsBean: received 1 for those the user (null: none) has claimed. */
    private static JsonObject coupons(ShopServer server, JsonObject user) {
        JsonArray list = new JsonArray();
        for (JsonObject coupon : MallApi.objects(server, "coupons")) {
            JsonObject bean = new JsonObject();
            bean.add("couponId", coupon.get("couponId"));
            bean.add("couponName", coupon.get("couponName"));
            bean.add("amount", coupon.get("amount"));
            bean.add("endTime", coupon.get("endTime"));
            bean.addProperty("received", user != null && claimed(server, user, coupon) ? 1 : 0);
            list.add(bean);
        }
        JsonObject data = new JsonObject();
        data.add("coupons", list);
        return data;
    }

    /** A shop's goods on sale, the best-selling first. */
    private static List<JsonObject> goods(ShopServer server, JsonObject shop) {
        List<JsonObject> goods = new ArrayList<>();
        for (JsonObject product : MallApi.onSale(server, 0)) {
            if (product.get("shopId").equals(shop.get("shopId"))) {
                goods.add(product);
            }
        }
        return goods;
    }

    /** A page of shops as RecommendProductBean: each with its three best sellers. */
    private static JsonObject shopPage(ShopServer server, List<JsonObject> shops, ShopServer.Call call) {
        List<JsonObject> beans = new ArrayList<>();
        for (JsonObject shop : shops) {
            JsonArray products = new JsonArray();
            for (JsonObject product : goods(server, shop)) {
                if (products.size() < 3) {
                    products.add(MallApi.productMap(product));
                }
            }
            JsonObject bean = new JsonObject();
            bean.add("shopId", shop.get("shopId"));
            bean.add("shopName", shop.get("shopName"));
            bean.add("shopLogo", shop.get("shopLogo"));
            bean.add("productList", products);
            beans.add(bean);
        }
        return paged(beans, call);
    }
}
