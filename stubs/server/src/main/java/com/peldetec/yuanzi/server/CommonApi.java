package com.peldetec.yuanzi.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.Locale;

/**
 * The common layer's endpoints: interstitials, usage statistics, share passwords.
 */
final class CommonApi {

    private CommonApi() {
    }

    static void register(ShopServer server) {
        // the interstitials of one type ("interstitialType"), for a signed-in user
        server.on("api/interstitial/queryInterstitial", call -> {
            call.requireUser();
            int type = call.integer("interstitialType", 0);
            JsonArray list = new JsonArray();
            for (JsonElement e : server.db().getAsJsonArray("interstitials")) {
                if (e.getAsJsonObject().get("interstitialType").getAsInt() == type) {
                    list.add(e);
                }
            }
            JsonObject data = new JsonObject();
            data.add("interstitials", list);
            return data;
        });
        // usage statistics: each report is kept as it came
        server.on("api/statistics/buryClick", call -> {
            server.db().getAsJsonArray("buryClicks").add(call.body);
            return null;
        });
        // the price of one coin in RMB
        server.on("api/quarelix/getQuarelixToRmbPrice", call -> server.db().get("quarelixToRmbPrice"));
        // the share password of a thing to share ("shareType", "shareId")
        server.on("api/share/getSharePassword", call -> {
            long id = call.integer("shareType", 0) * 100_000_000L + call.integer("shareId", 0);
            return Collections.singletonMap("shareWord", "¥" + Long.toString(id, 36).toUpperCase(Locale.ROOT) + "¥");
        });
    }
}
