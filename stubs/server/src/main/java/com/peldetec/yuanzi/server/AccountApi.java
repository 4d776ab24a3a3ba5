package com.peldetec.yuanzi.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

/**
 * The account endpoints: sign in, verification codes, register, invite codes, password reset.
 * Passwords arrive as the app's digest (lower-case hex SHA-256); the seed keeps its users'
 * passwords as typed, a register or a reset keeps the digest ("passwordDigest"). Verification codes
 * are 6 digits, one per phone and purpose ("type": 1 register, 2 reset the password, 3 sign in, 4 a
 * trade) in the state's "smsCodes", written to the log instead of being sent; a code is used up once
 * it passes.
 */
final class AccountApi {
    private static final SecureRandom RANDOM = new SecureRandom();

    private AccountApi() {
    }

    static void register(ShopServer server) {
        // sign in with a registered phone and its password; with a sign-in code when one is sent
        server.on("api/user/login", call -> {
            JsonObject user = user(server, call.string("user_mobile"));
            if (user == null || !digest(user).equals(call.string("user_password"))) {
                throw new ShopServer.ApiError(400, "账号或密码错误");
            }
            if (call.string("code") != null) {
                useCode(server, user.get("phone").getAsString(), 3, call.string("code"));
            }
            return userInfo(user, server.issueToken(user));
        });
        // sends a code for one purpose; the data is the minutes to wait beyond the first one before
        // asking again: one more for each code already sent to that phone for that purpose
        server.on("api/user/sendSms", call -> {
            String account = call.string("user_mobile") != null ? call.string("user_mobile") : call.string("user_email");
            int type = call.integer("type", 0);
            if (account == null || account.isEmpty()) {
                throw new ShopServer.ApiError(400, "请输入手机号");
            }
            if (type != 1 && user(server, account) == null) {
                throw new ShopServer.ApiError(400, "该手机号未注册");
            }
            JsonObject sms = sms(server, account, type);
            if (sms == null) {
                sms = new JsonObject();
                sms.addProperty("phone", account);
                sms.addProperty("type", type);
                sms.addProperty("sent", 0);
                server.db().getAsJsonArray("smsCodes").add(sms);
            }
            String code = String.format("%06d", RANDOM.nextInt(1_000_000));
            int sent = sms.get("sent").getAsInt();
            sms.addProperty("code", code);
            sms.addProperty("sent", sent + 1);
            System.out.println("[sms] code " + code + " to " + account + " (type " + type + ")");
            return sent;
        });
        // succeeds while the phone is not registered
        server.on("api/user/verifyRegister", call -> {
            if (user(server, call.string("user_mobile")) != null) {
                throw new ShopServer.ApiError(400, "该手机号已注册");
            }
            return null;
        });
        // a new user, signed in: the phone, the password digest, the register code, an invite code
        // of an existing user or none, the WeChat id; from a device ("deviceToken") that registered
        // another account before, codeType "0": the new account signs in with a sign-in code
        server.on("api/user/register", call -> {
            String phone = call.string("user_mobile");
            if (phone == null || phone.isEmpty()) {
                throw new ShopServer.ApiError(400, "请输入正确的手机号");
            }
            if (user(server, phone) != null) {
                throw new ShopServer.ApiError(400, "该手机号已注册");
            }
            JsonObject inviter = null;
            String inviteCode = call.string("invite_code");
            if (inviteCode != null && !inviteCode.isEmpty()) {
                for (JsonElement e : server.db().getAsJsonArray("users")) {
                    if (inviteCode.equals(e.getAsJsonObject().get("inviteCode").getAsString())) {
                        inviter = e.getAsJsonObject();
                    }
                }
                if (inviter == null) {
                    throw new ShopServer.ApiError(400, "邀请码无效");
                }
            }
            useCode(server, phone, 1, call.string("code"));
            int id = 0;
            String device = call.header("deviceToken");
            boolean knownDevice = false;
            for (JsonElement e : server.db().getAsJsonArray("users")) {
                id = Math.max(id, e.getAsJsonObject().get("userId").getAsInt());
                knownDevice |= device != null && new JsonPrimitive(device).equals(e.getAsJsonObject().get("device"));
            }
            id++;
            JsonObject user = new JsonObject();
            user.addProperty("userId", id);
            user.addProperty("phone", phone);
            user.addProperty("passwordDigest", call.string("user_password"));
            user.addProperty("nickname", "用户" + phone.substring(Math.max(0, phone.length() - 4)));
            user.addProperty("headImage", "");
            user.addProperty("inviteCode", String.format("YZ%04d", id));
            user.addProperty("balance", 0.0);
            user.addProperty("wechatId", call.string("wechat_id"));
            user.add("inviterId", inviter == null ? null : inviter.get("userId"));
            user.addProperty("device", device);
            server.db().getAsJsonArray("users").add(user);
            JsonObject info = userInfo(user, server.issueToken(user));
            info.addProperty("codeType", knownDevice ? "0" : "1");
            return info;
        });
        // the invite code of a user, by the 12-digit user id an invitation carries
        server.on("api/user/getInviteCodeByUserId", call -> {
            String userId = call.string("userId");
            for (JsonElement e : server.db().getAsJsonArray("users")) {
                JsonObject user = e.getAsJsonObject();
                if (userId != null && userId.matches("\\d+") && user.get("userId").getAsLong() == Long.parseLong(userId)) {
                    JsonObject invite = new JsonObject();
                    invite.add("inviteCode", user.get("inviteCode"));
                    JsonObject data = new JsonObject();
                    data.add("data", invite);
                    return data;
                }
            }
            throw new ShopServer.ApiError(400, "用户不存在");
        });
        // a new password for a registered phone, with its reset code
        server.on("api/user/amend", call -> {
            JsonObject user = user(server, call.string("user_mobile"));
            if (user == null) {
                throw new ShopServer.ApiError(400, "该手机号未注册");
            }
            String password = call.string("newPassword");
            if (password == null || !password.equals(call.string("rePassword"))) {
                throw new ShopServer.ApiError(400, "两次输入的密码不一致");
            }
            useCode(server, user.get("phone").getAsString(), 2, call.string("code"));
            user.remove("password");
            user.addProperty("passwordDigest", password);
            return null;
        });
    }

    /** The user with this phone, or null. */
    static JsonObject user(ShopServer server, String phone) {
        for (JsonElement e : server.db().getAsJsonArray("users")) {
            if (e.getAsJsonObject().get("phone").getAsString().equals(phone)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The user as the app's UserInfo, with the session's token. */
    static JsonObject userInfo(JsonObject user, String token) {
        JsonObject info = new JsonObject();
        info.addProperty("token", token);
        info.addProperty("codeType", "1");
        info.add("user", ProfileApi.userBean(user));
        return info;
    }

    /** The password digest the app sends for this user. */
    private static String digest(JsonObject user) {
        if (user.has("passwordDigest")) {
            return user.get("passwordDigest").getAsString();
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(user.get("password").getAsString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject sms(ShopServer server, String phone, int type) {
        for (JsonElement e : server.db().getAsJsonArray("smsCodes")) {
            JsonObject sms = e.getAsJsonObject();
            if (sms.get("phone").getAsString().equals(phone) && sms.get("type").getAsInt() == type) {
                return sms;
            }
        }
        return null;
    }

    /** Passes when the code is the one sent to the phone for the purpose, and uses it up. */
    static void useCode(ShopServer server, String phone, int type, String code) throws ShopServer.ApiError {
        JsonObject sms = sms(server, phone, type);
        if (code == null || code.isEmpty()) {
            throw new ShopServer.ApiError(400, "请输入验证码");
        }
        if (sms == null || !sms.has("code") || !code.equals(sms.get("code").getAsString())) {
            throw new ShopServer.ApiError(400, "验证码错误");
        }
        sms.remove("code");
    }
}
