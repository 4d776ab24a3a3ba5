package com.peldetec.yuanzi.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * The mall home's and the categories' endpoints: icons, banners, activity strip, daily good-shop
 * entrance, marquee, the home product feed, the home categories and the product class tree with
 * their product lists; an activity's goods, 好物聚 and its earn-coins picks. Products are the
 * state's own records, shaped into each reply's bean.
 */
final class MallApi {

    private MallApi() {
    }

    static void register(ShopServer server) {
        // the home icon grid
        server.on("api/newIcon/queryWorldNewIcon", call -> {
            JsonObject data = new JsonObject();
            data.add("homeIconConfigurations", server.db().getAsJsonArray("icons"));
            return data;
        });
        // the banners of one place ("type": 1 main carousel, 2 capsule)
        server.on("api/banner/listBanner", call -> {
            int type = call.integer("type", 0);
            JsonArray list = new JsonArray();
            for (JsonObject banner : objects(server, "banners")) {
                if (banner.get("type").getAsInt() == type) {
                    JsonObject bean = banner.deepCopy();
                    bean.remove("type");
                    list.add(bean);
                }
            }
            JsonObject data = new JsonObject();
            data.add("bannerList", list);
            return data;
        });
        // the activity strip
        server.on("api/activityBanner/selectActivityBannerList", call -> {
            JsonObject data = new JsonObject();
            data.add("activityBanners", server.db().getAsJsonArray("activityBanners"));
            return data;
        });
        // the daily good-shop entrance: one entry per daily good shop, and the first two special areas
        server.on("shopapp/productClass/productListByIdAndSpecialAreaProduct", call -> {
            JsonArray list = new JsonArray();
            for (JsonObject shop : objects(server, "shops")) {
                if (shop.get("dailyGood").getAsBoolean()) {
                    list.add(new JsonObject());
                }
            }
            JsonArray areas = server.db().getAsJsonArray("specialAreas");
            JsonObject data = new JsonObject();
            data.add("list", list);
            data.add("product1", areas.size() > 0 ? areas.get(0) : JsonNull.INSTANCE);
            data.add("product2", areas.size() > 1 ? areas.get(1) : JsonNull.INSTANCE);
            return data;
        });
        // a page of the marquee lines of one place ("location": 3 mall home, 2 product page)
        server.on("shopapp/zoetrope/selectShopZoetropeList", call -> {
            int location = call.integer("location", 0);
            List<JsonObject> lines = new ArrayList<>();
            for (JsonObject line : objects(server, "marquees")) {
                if (line.get("location").getAsInt() == location) {
                    JsonObject bean = line.deepCopy();
                    bean.remove("location");
                    lines.add(bean);
                }
            }
            JsonObject pageResult = new JsonObject();
            pageResult.add("list", page(lines, call.integer("pageNo", 1), call.integer("pageSize", 10)));
            JsonObject data = new JsonObject();
            data.add("pageResult", pageResult);
            return data;
        });
        // the home product feed, composite order
        server.on("api/esAllProduct/queryMixedSortProduct", call ->
                feed(onSale(server, 0), call));
        // a page of the goods of an activity ("activityId"; of one alliance category, "categoryId",
        // when given: a first-level home category), with its title and header pictures
        server.on("api/activityBanner/skipActivity", call -> {
            JsonObject activity = activity(server, call);
            List<JsonObject> goods = new ArrayList<>();
            for (JsonObject product : onSale(server, call.integer("categoryId", 0))) {
                for (JsonElement id : activity.getAsJsonArray("productIds")) {
                    if (id.getAsInt() == product.get("productId").getAsInt()) {
                        goods.add(activityProduct(product));
                    }
                }
            }
            int pageSize = call.integer("pageSize", 10);
            JsonObject page = new JsonObject();
            page.addProperty("pages", pages(goods.size(), pageSize));
            page.add("list", page(goods, call.integer("pageNo", 1), pageSize));
            JsonObject data = new JsonObject();
            data.add("title", activity.get("title"));
            data.add("resHeadPics", activity.get("headPics"));
            data.add("quarelixToRmbPrice", server.db().get("quarelixToRmbPrice"));
            data.add("page", page);
            return data;
        });
        // a page of 好物聚, the shop's own goods, composite order
        server.on("api/product/newShopListProductNew", call -> {
            List<JsonObject> goods = new ArrayList<>();
            for (JsonObject product : onSale(server, 0)) {
                goods.add(haowuju(product));
            }
            int pageSize = call.integer("pageSize", 10);
            JsonObject list = new JsonObject();
            list.addProperty("pages", pages(goods.size(), pageSize));
            list.add("list", page(goods, call.integer("pageNo", 1), pageSize));
            JsonObject data = new JsonObject();
            data.add("product", list);
            return data;
        });
        // a page of the shop's goods to show ("showType" 3: those that earn coins)
        server.on("shopapp/tripShop/getActivityProductList", call -> {
            List<JsonObject> goods = new ArrayList<>();
            for (JsonObject product : onSale(server, 0)) {
                if (call.integer("showType", 0) != 3 || product.get("quarelix").getAsDouble() > 0) {
                    goods.add(productMap(product));
                }
            }
            JsonObject data = new JsonObject();
            data.add("productMapList", page(goods, call.integer("pageNo", 1), call.integer("pageSize", 10)));
            return data;
        });
        // the first-level home categories
        server.on("api/homeCategory/getHomeFirstCategoryList", call -> {
            JsonObject data = new JsonObject();
            data.add("firstCategoryList", categories(server, 0));
            return data;
        });
        // the third-level home categories under one ("homeCategoryId")
        server.on("api/homeCategory/getHomeThirdCategoryList", call -> {
            JsonObject data = new JsonObject();
            data.add("thirdCategoryList", categories(server, call.integer("homeCategoryId", 0)));
            return data;
        });
        // a page of the goods of a home category ("categoryId", 0 for all), composite order; no
        // page for a category without goods
        server.on("api/homeCategory/productListByFirstCategoryId", call -> {
            List<JsonObject> goods = onSale(server, call.integer("categoryId", 0));
            return goods.isEmpty() ? new JsonObject() : feed(goods, call);
        });
        // the goods of a home category, filtered by price and sorted
        server.on("api/homeCategory/productListByCategoryId", call ->
                classPage(onSale(server, call.integer("categoryId", 0)), call));
        // the product class tree
        server.on("api/productClass/getAllList", call -> {
            JsonObject data = new JsonObject();
            data.add("list", classTree(server, 0, 1));
            return data;
        });
        // the goods of a third-level class ("productClassId"), filtered by price and sorted; no
        // list for a class without goods
        server.on("api/productClass/productListByThirdClassId", call -> {
            int classId = call.integer("productClassId", 0);
            List<JsonObject> goods = new ArrayList<>();
            for (JsonObject product : onSale(server, 0)) {
                if (product.get("productClassId").getAsInt() == classId) {
                    goods.add(product);
                }
            }
            return goods.isEmpty() ? new JsonObject() : classPage(goods, call);
        });
    }

    /** The activity of the request's "activityId". */
    static JsonObject activity(ShopServer server, ShopServer.Call call) throws ShopServer.ApiError {
        for (JsonObject a : objects(server, "activities")) {
            if (a.get("activityId").getAsString().equals(call.string("activityId"))) {
                return a;
            }
        }
        throw new ShopServer.ApiError(404, "活动不存在");
    }

    static List<JsonObject> objects(ShopServer server, String collection) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : server.db().getAsJsonArray(collection)) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    /**
     * The products on sale of one home category (its own goods and its children's; 0: all), in
     * composite order.
     */
    static List<JsonObject> onSale(ShopServer server, int categoryId) {
        List<JsonObject> goods = new ArrayList<>();
        for (JsonObject product : objects(server, "products")) {
            int own = product.get("homeCategoryId").getAsInt();
            if (product.get("status").getAsInt() == 1
                    && (categoryId == 0 || own == categoryId || parentCategory(server, own) == categoryId)) {
                goods.add(product);
            }
        }
        // composite order: best sellers first
        goods.sort(Comparator.comparingInt((JsonObject p) -> p.get("sales").getAsInt()).reversed());
        return goods;
    }

    private static int parentCategory(ShopServer server, int categoryId) {
        for (JsonObject category : objects(server, "homeCategories")) {
            if (category.get("categoryId").getAsInt() == categoryId) {
                return category.get("parentId").getAsInt();
            }
        }
        return 0;
    }

    /** The home categories under one (0: the first level), as MallHomeClassBean.FirstCategory. */
    private static JsonArray categories(ShopServer server, int parentId) {
        JsonArray list = new JsonArray();
        for (JsonObject category : objects(server, "homeCategories")) {
            if (category.get("parentId").getAsInt() == parentId) {
                JsonObject bean = new JsonObject();
                bean.add("frontName", category.get("frontName"));
                bean.add("imgUrl", category.get("imgUrl"));
                bean.add("categoryId", category.get("categoryId"));
                list.add(bean);
            }
        }
        return list;
    }

    /**
     * The classes under one as ClassifyBean's levels: top classes (level 1) and groups (level 2)
     * with their children, third-level classes with their id.
     */
    private static JsonArray classTree(ShopServer server, int parentId, int level) {
        JsonArray list = new JsonArray();
        for (JsonObject productClass : objects(server, "productClasses")) {
            if (productClass.get("parentId").getAsInt() == parentId) {
                JsonObject bean = new JsonObject();
                if (level == 3) {
                    bean.add("productClassId", productClass.get("productClassId"));
                }
                bean.add("className", productClass.get("className"));
                bean.add("frontName", productClass.get("frontName"));
                if (level < 3) {
                    bean.add("children", classTree(server, productClass.get("productClassId").getAsInt(), level + 1));
                }
                list.add(bean);
            }
        }
        return list;
    }

    static JsonArray page(List<JsonObject> all, int pageNo, int pageSize) {
        JsonArray list = new JsonArray();
        for (int i = (pageNo - 1) * pageSize; i < Math.min(all.size(), pageNo * pageSize); i++) {
            list.add(all.get(i));
        }
        return list;
    }

    static int pages(int total, int pageSize) {
        return (total + pageSize - 1) / pageSize;
    }

    /** A page of goods as AllCommodity ("pageNo", "pageSize"). */
    private static JsonObject feed(List<JsonObject> goods, ShopServer.Call call) {
        int pageNo = call.integer("pageNo", 1);
        int pageSize = call.integer("pageSize", 10);
        List<JsonObject> beans = new ArrayList<>();
        for (JsonObject product : goods) {
            beans.add(commodity(product));
        }
        JsonObject pageInfo = new JsonObject();
        pageInfo.addProperty("pages", pages(beans.size(), pageSize));
        pageInfo.add("list", page(beans, pageNo, pageSize));
        JsonObject data = new JsonObject();
        data.add("pageInfo", pageInfo);
        return data;
    }

    /**
     * A page of goods as ProductByClassId: those priced from "priceFrom" to "priceTo" (a bound of
     * 0 is no bound), sorted by "sortType" (1 composite, 2 price ascending, 3 price descending).
     */
    private static JsonObject classPage(List<JsonObject> goods, ShopServer.Call call) {
        double from = Double.parseDouble(call.string("priceFrom"));
        double to = Double.parseDouble(call.string("priceTo"));
        List<JsonObject> chosen = new ArrayList<>();
        for (JsonObject product : goods) {
            double price = price(product);
            if ((from <= 0 || price >= from) && (to <= 0 || price <= to)) {
                chosen.add(product);
            }
        }
        int sortType = call.integer("sortType", 1);
        if (sortType == 2) {
            chosen.sort(Comparator.comparingDouble(MallApi::price));
        } else if (sortType == 3) {
            chosen.sort(Comparator.comparingDouble(MallApi::price).reversed());
        }
        int pageNo = call.integer("pageNo", 1);
        int pageSize = call.integer("pageSize", 10);
        List<JsonObject> beans = new ArrayList<>();
        for (JsonObject product : chosen) {
            beans.add(classProduct(product));
        }
        JsonArray list = page(beans, pageNo, pageSize);
        int pages = pages(beans.size(), pageSize);
        JsonObject pageInfo = new JsonObject();
        pageInfo.addProperty("isFirstPage", pageNo == 1);
        pageInfo.addProperty("isLastPage", pageNo >= pages);
        pageInfo.addProperty("lastPage", pages);
        pageInfo.add("list", list);
        pageInfo.addProperty("pageNum", pageNo);
        pageInfo.addProperty("pageSize", pageSize);
        pageInfo.addProperty("pages", pages);
        pageInfo.addProperty("size", list.size());
        pageInfo.addProperty("total", beans.size());
        JsonObject data = new JsonObject();
        data.add("list", pageInfo);
        return data;
    }

    /** What a product sells for: its activity price when it has one, else its price. */
    static double price(JsonObject product) {
        JsonElement activityPrice = product.get("activityPrice");
        return activityPrice.isJsonNull() ? product.get("price").getAsDouble() : activityPrice.getAsDouble();
    }

    static String money(double value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }

    /** A product as AllCommodity.PageInfoBean.ListBean (own goods: no union id, discount or coupon). */
    private static JsonObject commodity(JsonObject product) {
        JsonElement activityPrice = product.get("activityPrice");
        JsonObject bean = new JsonObject();
        bean.add("productId", product.get("productId"));
        bean.add("productName", product.get("productName"));
        bean.add("originItemId", JsonNull.INSTANCE);
        bean.add("mallType", product.get("mallType"));
        bean.add("productLogo", product.get("productLogo"));
        bean.addProperty("productPrice", money(product.get("price").getAsDouble()));
        bean.add("productDiscountPrice", JsonNull.INSTANCE);
        bean.addProperty("productActivityPrice", activityPrice.isJsonNull() ? null : money(activityPrice.getAsDouble()));
        bean.add("couponValue", JsonNull.INSTANCE);
        bean.add("productSales", product.get("sales"));
        bean.add("productLabelUrl", product.get("productLabelUrl"));
        bean.add("labelCode", product.get("labelCode"));
        bean.add("pictureUrl", product.get("pictureUrl"));
        bean.add("buyNum", product.get("buyNum"));
        bean.addProperty("saleNum", product.get("sales").getAsString());
        return bean;
    }

    /**
     * A product as ActivityPositionProductBean.PageBean.ListBean (type 1: own goods of mallType 12,
     * 5: of mallType 11).
     */
    static JsonObject activityProduct(JsonObject product) {
        JsonElement activityPrice = product.get("activityPrice");
        JsonObject bean = new JsonObject();
        bean.addProperty("productId", product.get("productId").getAsString());
        bean.addProperty("type", product.get("mallType").getAsInt() == 12 ? 1 : 5);
        bean.add("name", product.get("productName"));
        bean.add("img", product.get("productLogo"));
        bean.addProperty("price", money(product.get("price").getAsDouble()));
        bean.add("productDiscountPrice", JsonNull.INSTANCE);
        bean.addProperty("productActivityPrice", activityPrice.isJsonNull() ? null : money(activityPrice.getAsDouble()));
        bean.add("couponValue", JsonNull.INSTANCE);
        bean.addProperty("productSales", product.get("sales").getAsString());
        bean.addProperty("saleNum", product.get("sales").getAsString());
        bean.add("productLabelUrl", product.get("productLabelUrl"));
        bean.add("pictureUrl", product.get("pictureUrl"));
        bean.add("buyNum", product.get("buyNum"));
        bean.add("labelCode", product.get("labelCode"));
        return bean;
    }

    /** A product as ShopProductListBean.ProductMapListBean. */
    static JsonObject productMap(JsonObject product) {
        JsonObject bean = new JsonObject();
        bean.add("productId", product.get("productId"));
        bean.add("productName", product.get("productName"));
        bean.add("productImg", product.get("productLogo"));
        bean.addProperty("productPrice", money(price(product)));
        return bean;
    }

    /** A product as HaowujuCommodity.ProductBeanX.ListBean. */
    private static JsonObject haowuju(JsonObject product) {
        JsonObject info = new JsonObject();
        info.add("productId", product.get("productId"));
        info.add("productName", product.get("productName"));
        info.addProperty("productPrice", money(price(product)));
        info.add("labelCode", product.get("labelCode"));
        info.add("buyNum", product.get("buyNum"));
        info.addProperty("saleNum", product.get("sales").getAsString());
        info.add("productLabelUrl", product.get("productLabelUrl"));
        info.add("pictureUrl", product.get("pictureUrl"));
        JsonObject img = new JsonObject();
        img.add("productImg", product.get("productLogo"));
        JsonArray imgs = new JsonArray();
        imgs.add(img);
        JsonObject sku = new JsonObject();
        sku.add("skuType", product.get("skuType"));
        JsonObject skuItem = new JsonObject();
        skuItem.add("sku", sku);
        JsonArray skus = new JsonArray();
        skus.add(skuItem);
        JsonObject bean = new JsonObject();
        bean.add("product", info);
        bean.add("productImgs", imgs);
        bean.add("skuList", skus);
        return bean;
    }

    /** A product as ProductByClassId.PageInfo.ListBean. */
    private static JsonObject classProduct(JsonObject product) {
        JsonObject bean = new JsonObject();
        bean.add("buyNum", product.get("buyNum"));
        bean.add("imgUrl", product.get("productLogo"));
        bean.add("mall", product.get("mallType"));
        bean.add("pictureUrl", product.get("pictureUrl"));
        bean.add("productLabelUrl", product.get("productLabelUrl"));
        bean.add("product_id", product.get("productId"));
        bean.add("product_name", product.get("productName"));
        bean.addProperty("skuPrice", money(price(product)));
        bean.add("skuType", product.get("skuType"));
        bean.addProperty("yuanli", money(product.get("quarelix").getAsDouble()));
        bean.add("yuanzibi", product.get("quarelix"));
        bean.add("labelCode", product.get("labelCode"));
        bean.addProperty("saleNum", product.get("sales").getAsString());
        return bean;
    }
}
