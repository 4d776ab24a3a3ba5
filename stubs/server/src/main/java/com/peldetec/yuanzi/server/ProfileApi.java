package com.peldetec.yuanzi.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.UUID;

/**
 * The profile's and the third-party authorization's endpoints: the signed-in user's profile, a
 * head picture upload, profile changes, the registered apps and their authorization codes.
 */
final class ProfileApi {

    private ProfileApi() {
    }

    static void register(ShopServer server) {
        // the signed-in user's profile
        server.on("api/user/getInfo", call -> {
            JsonObject data = new JsonObject();
            data.add("user", userBean(call.requireUser()));
            return data;
        });
        // a head picture (multipart part "file"): kept, and served under the server
        server.on("api/user/upHead", call -> upload(server, call));
        // changes the profile fields given: "userHead" the head picture, "userName" the nickname
        server.on("api/user/changeInfo", call -> {
            JsonObject user = call.requireUser();
            String name = call.string("userName");
            if (name != null && name.trim().isEmpty()) {
                throw new ShopServer.ApiError(400, "昵称不能为空");
            }
            if (name != null) {
                user.addProperty("nickname", name);
            }
            String head = call.string("userHead");
            if (head != null) {
                user.addProperty("headImage", head);
            }
            return null;
        });
        // the registered app of "clientId"
        server.on("api/oauth/authAppInfo", call -> authApp(server, call.string("clientId")));
        // an authorization code of the signed-in user for the app of "clientId", with the caller's
        // "state" and "scope"; errCode 1 when the app is disabled or the response type isn't "code"
        server.on("api/oauth/responseCode", call -> {
            JsonObject user = call.requireUser();
            JsonObject app = authApp(server, call.string("clientId"));
            JsonObject data = new JsonObject();
            data.addProperty("state", call.string("state"));
            if (app.get("isEnabled").getAsInt() != 1 || !"code".equals(call.string("responseType"))) {
                data.addProperty("errCode", 1);
                return data;
            }
            String code = UUID.randomUUID().toString().replace("-", "");
            JsonObject grant = new JsonObject();
            grant.addProperty("code", code);
            grant.add("clientId", app.get("clientId"));
            grant.add("userId", user.get("userId"));
            grant.addProperty("scope", call.string("scope"));
            grant.addProperty("state", call.string("state"));
            server.db().getAsJsonArray("authCodes").add(grant);
            data.addProperty("errCode", 0);
            data.addProperty("code", code);
            return data;
        });
    }

    /** A user record as the app's UserInfo.User. */
    static JsonObject userBean(JsonObject user) {
        JsonObject bean = new JsonObject();
        bean.add("userId", user.get("userId"));
        bean.add("userName", user.get("nickname"));
        bean.add("userMobile", user.get("phone"));
        bean.add("userEmail", user.get("email"));
        bean.add("userHead", user.get("headImage"));
        bean.add("inviteCode", user.get("inviteCode"));
        return bean;
    }

    private static JsonObject authApp(ShopServer server, String clientId) throws ShopServer.ApiError {
        for (JsonElement e : server.db().getAsJsonArray("authApps")) {
            if (e.getAsJsonObject().get("clientId").getAsString().equals(clientId)) {
                return e.getAsJsonObject();
            }
        }
        throw new ShopServer.ApiError(400, "应用不存在");
    }

    /** A picture (multipart part "file") of the signed-in user: kept, and served under the server. */
    static JsonObject upload(ShopServer server, ShopServer.Call call) throws ShopServer.ApiError {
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
    }
}
