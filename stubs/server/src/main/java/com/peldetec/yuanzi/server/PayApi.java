package com.peldetec.yuanzi.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Collections;

/**
 * The payment endpoints. Paying from the balance with the trade password is the shop's own logic:
 * the password (kept as the digest the app sends, "tradePassword"), an SMS trade code (type 4) the
 * first time a device ("deviceToken") pays, the balance, the order marked paid (orderStatus 2) and
 * counted in its group if it is a group order. The outside channels (WeChat, Alipay, Yee, scan
 * code, the aggregated channels, the mini program) are billing services: they hand out pages of
 * the stand-in's cashier, which takes no money, so their orders stay unpaid. Also the trade
 * password's endpoints and the calls after an order is paid.
 */
final class PayApi {
    private static final int UNPAID = 1;
    private static final int PAID = 2;

    private PayApi() {
    }

    static void register(ShopServer server) {
        // the pay methods of an unpaid order; the balance's shows what is left
        server.on("api/pay/getPayType", call -> {
            JsonObject user = call.requireUser();
            unpaid(server, call, user);
            JsonArray types = new JsonArray();
            for (JsonObject type : MallApi.objects(server, "payTypes")) {
                JsonObject bean = type.deepCopy();
                if (bean.get("payType").getAsInt() == 3) {
                    bean.addProperty("des", "可用余额¥" + MallApi.money(user.get("balance").getAsDouble()));
                }
                types.add(bean);
            }
            JsonObject data = new JsonObject();
            data.add("coinMaxLimit", user.get("balance"));
            data.add("payType", types);
            return data;
        });
        // the outside channels: their pages are the cashier's
        server.on("api/pay/wechatAppOrH5Pay", call -> {
            JsonObject result = new JsonObject();
            result.addProperty("flag", "2");
            result.addProperty("mwebUrl", cashier(server, call, "wechat"));
            result.addProperty("backUrl", "http://" + call.header("Host") + "/");
            JsonObject data = new JsonObject();
            data.add("result", result);
            return data;
        });
        server.on("api/pay/yeePayAppOrH5Pay", call -> Collections.singletonMap("yeePayUrl", cashier(server, call, "yee")));
        server.on("api/pay/orderNullPay", call -> Collections.singletonMap("payUrl", cashier(server, call, "scan")));
        server.on("api/pay/getPreAdapay", call -> Collections.singletonMap("payInfo", cashier(server, call, call.string("payChannel"))));
        server.on("api/pay/getPreAdapayNew", call -> Collections.singletonMap("prePayUrl", cashier(server, call, "adapay" + call.string("payChannel"))));
        server.on("api/pay/getWechatPayID", call -> {
            call.requireUser();
            JsonObject data = new JsonObject();
            data.addProperty("orginId", "gh_cashier");
            data.addProperty("pageUrl", "pages/cashier/index");
            return data;
        });
        // the cashier's page: billing, it takes no money
        server.on("api/pay/cashier", call -> {
            throw new ShopServer.ApiError(402, "收银台为计费服务的替身，不收款，订单仍待支付");
        });
        // a paid order's amount; an unpaid one is refused
        server.on("api/pay/payStatus", call -> {
            JsonObject order = order(server, call, call.requireUser());
            if (order.get("orderStatus").getAsInt() == UNPAID) {
                throw new ShopServer.ApiError(400, "订单未支付");
            }
            return Collections.singletonMap("orderAmount", MallApi.money(order.get("orderAmount").getAsDouble()));
        });
        // pays an unpaid order from the balance: the trade password, the trade code of a new device,
        // enough balance; the amount before the coins' deduction and the amount paid. A coin-shop
        // order is paid the same way, in coins.
        ShopServer.Endpoint payFromBalance = call -> {
            JsonObject user = call.requireUser();
            JsonObject order = unpaid(server, call, user);
            checkPassword(user, call.string("traderPassword"));
            String device = call.header("deviceToken");
            if (!trusted(user, device)) {
                AccountApi.useCode(server, user.get("phone").getAsString(), 4, call.string("verCode"));
                if (!user.has("tradeDevices")) {
                    user.add("tradeDevices", new JsonArray());
                }
                user.getAsJsonArray("tradeDevices").add(device);
            }
            double amount = order.get("orderAmount").getAsDouble();
            double balance = user.get("balance").getAsDouble();
            if (balance < amount) {
                throw new ShopServer.ApiError(400, "余额不足");
            }
            user.addProperty("balance", Math.round((balance - amount) * 100) / 100.0);
            order.addProperty("orderStatus", PAID);
            SubmitApi.countInGroup(server, order, user);
            double deducted = order.get("discount").getAsDouble() * server.db().get("quarelixToRmbPrice").getAsDouble();
            JsonObject data = new JsonObject();
            data.addProperty("orderAmount", MallApi.money(amount + deducted));
            data.addProperty("payAmount", MallApi.money(amount));
            return data;
        };
        server.on("api/pay/payQuarelix", payFromBalance);
        server.on("api/pay/payCoinShop", payFromBalance);
        // registers the order with the mall for its red-packet pay method
        server.on("shopapp/order/addOrder", call -> {
            for (JsonObject order : MallApi.objects(server, "orders")) {
                if (order.get("orderId").getAsString().equals(call.string("orderId"))
                        && order.get("userId").getAsString().equals(call.string("userId"))) {
                    order.addProperty("mallRegistered", true);
                    return null;
                }
            }
            throw new ShopServer.ApiError(400, "订单不存在");
        });
        // a paid order may go on to Tmall
        server.on("api/order/tmOrderEnable", call -> {
            order(server, call, call.requireUser()).addProperty("tmOrderEnable", true);
            return null;
        });
        // the coupons an order earns: those of its goods the user has not claimed yet
        server.on("api/shopCoupon/orderCoupon", call -> {
            JsonObject user = call.requireUser();
            JsonObject order = order(server, call, user);
            JsonArray list = new JsonArray();
            for (JsonObject coupon : MallApi.objects(server, "coupons")) {
                boolean earned = false;
                for (JsonElement item : order.getAsJsonArray("items")) {
                    earned |= coupon.getAsJsonArray("productIds").contains(item.getAsJsonObject().get("productId"));
                }
                if (earned && !SpecialApi.claimed(server, user, coupon)) {
                    JsonObject bean = new JsonObject();
                    bean.add("couponId", coupon.get("couponId"));
                    bean.add("couponName", coupon.get("couponName"));
                    bean.add("couponAmount", coupon.get("amount"));
                    bean.add("startTime", coupon.get("startTime"));
                    bean.add("endTime", coupon.get("endTime"));
                    list.add(bean);
                }
            }
            JsonObject data = new JsonObject();
            data.add("data", list);
            return data;
        });

        // the trade password
        server.on("api/trade/isSetTradePsd", call -> Collections.singletonMap("status", call.requireUser().has("tradePassword")));
        server.on("api/trade/whetherSendMsg", call -> Collections.singletonMap("status", !trusted(call.requireUser(), call.header("deviceToken"))));
        server.on("api/trade/checkTradePsd", call -> {
            checkPassword(call.requireUser(), call.string("traderPassword"));
            return null;
        });
        // the user's ID card or passport number (as in the real-name record), case aside
        server.on("api/trade/getMobileById", call -> {
            JsonObject user = call.requireUser();
            if (!idCard(user).equalsIgnoreCase(String.valueOf(call.string("idCard")))) {
                throw new ShopServer.ApiError(400, "证件号码与实名信息不一致");
            }
            return Collections.singletonMap("mobile", user.get("phone").getAsString());
        });
        // sets the trade password with a trade code: "0" the first, "1" with the old one, "2" with the ID card
        server.on("api/trade/setTradePsd", call -> {
            JsonObject user = call.requireUser();
            String from = String.valueOf(call.string("passwordFrom"));
            if (from.equals("0") && user.has("tradePassword")) {
                throw new ShopServer.ApiError(400, "您已设置过支付密码");
            } else if (from.equals("1")) {
                checkPassword(user, call.string("oldPassword"));
            } else if (from.equals("2") && !idCard(user).equalsIgnoreCase(String.valueOf(call.string("cardId")))) {
                throw new ShopServer.ApiError(400, "证件号码与实名信息不一致");
            }
            String password = call.string("traderPassword");
            if (password == null || password.isEmpty()) {
                throw new ShopServer.ApiError(400, "请输入支付密码");
            }
            AccountApi.useCode(server, user.get("phone").getAsString(), 4, call.string("code"));
            user.addProperty("tradePassword", password);
            return null;
        });
    }

    /** The user's order "orderId". */
    private static JsonObject order(ShopServer server, ShopServer.Call call, JsonObject user) throws ShopServer.ApiError {
        for (JsonObject order : MallApi.objects(server, "orders")) {
            if (order.get("orderId").getAsString().equals(call.string("orderId")) && order.get("userId").equals(user.get("userId"))) {
                return order;
            }
        }
        throw new ShopServer.ApiError(400, "订单不存在");
    }

    private static JsonObject unpaid(ShopServer server, ShopServer.Call call, JsonObject user) throws ShopServer.ApiError {
        JsonObject order = order(server, call, user);
        if (order.get("orderStatus").getAsInt() != UNPAID) {
            throw new ShopServer.ApiError(400, "该订单已支付");
        }
        return order;
    }

    /** A cashier page of the user's unpaid order "orderId" in the channel. */
    private static String cashier(ShopServer server, ShopServer.Call call, String channel) throws ShopServer.ApiError {
        JsonObject order = unpaid(server, call, call.requireUser());
        return "http://" + call.header("Host") + "/api/pay/cashier?channel=" + channel + "&orderId=" + order.get("orderId").getAsString();
    }

    private static void checkPassword(JsonObject user, String digest) throws ShopServer.ApiError {
        if (!user.has("tradePassword")) {
            throw new ShopServer.ApiError(400, "您还未设置支付密码");
        }
        if (!user.get("tradePassword").getAsString().equals(digest)) {
            throw new ShopServer.ApiError(400, "支付密码错误，请重试");
        }
    }

    private static boolean trusted(JsonObject user, String device) {
        return user.has("tradeDevices") && user.getAsJsonArray("tradeDevices").contains(new JsonPrimitive(String.valueOf(device)));
    }

    private static String idCard(JsonObject user) throws ShopServer.ApiError {
        if (!user.has("idCard")) {
            throw new ShopServer.ApiError(400, "您还未实名认证");
        }
        return user.get("idCard").getAsString();
    }
}
