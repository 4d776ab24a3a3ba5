package com.peldetec.yuanzi.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the shop's back end, which can't be had here: an HTTP server on this machine that
 * answers the app's requests from state it keeps in memory, seeded from seed.json. Every answer is
 * the app's envelope {code, msg, data}, code 100 for success; files uploaded to it are served back
 * as they came, at the paths store gives them.
 */
public class ShopServer {
    public static final int DEFAULT_PORT = 18080;
    public static final int SUCCESS = 100;

    /** One endpoint: computes the data of a success answer, or throws ApiError. */
    public interface Endpoint {
        Object handle(Call call) throws ApiError;
    }

    /** A refused request: its code and message go back in the envelope. */
    public static class ApiError extends Exception {
        final int code;
        /** Data sent with the refusal, if any. */
        final Object data;

        public ApiError(int code, String msg) {
            this(code, msg, null);
        }

        public ApiError(int code, String msg, Object data) {
            super(msg);
            this.code = code;
            this.data = data;
        }
    }

    /** One request as the endpoints see it. */
    public final class Call {
        public final String path;
        public final Headers headers;
        public final JsonObject body;
        /** The file parts of a multipart body, by part name. */
        public final Map<String, Upload> files;

        Call(String path, Headers headers, JsonObject body, Map<String, Upload> files) {
            this.path = path;
            this.headers = headers;
            this.body = body;
            this.files = files;
        }

        public String header(String name) {
            return headers.getFirst(name);
        }

        public String string(String key) {
            JsonElement e = body.get(key);
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }

        public int integer(String key, int fallback) {
            String s = string(key);
            return s == null || s.isEmpty() ? fallback : (int) Double.parseDouble(s);
        }

        /** The signed-in user of the accessToken header, or null. */
        public JsonObject user() {
            String token = header("accessToken");
            return token == null ? null : tokens.get(token);
        }

        public JsonObject requireUser() throws ApiError {
            JsonObject user = user();
            if (user == null) {
                throw new ApiError(401, "请先登录");
            }
            return user;
        }
    }

    /** A file sent in a multipart body: its file name and bytes. */
    public static final class Upload {
        public final String fileName;
        public final byte[] bytes;

        Upload(String fileName, byte[] bytes) {
            this.fileName = fileName;
            this.bytes = bytes;
        }
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final HttpServer server;
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final Map<String, JsonObject> tokens = new HashMap<>();
    private final List<Call> calls = new ArrayList<>();
    private final Map<String, byte[]> stored = new HashMap<>();
    private JsonObject db;

    public ShopServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.createContext("/", this::serve);
        reset();
        CommonApi.register(this);
        MallApi.register(this);
        AccountApi.register(this);
        ProfileApi.register(this);
        SpecialApi.register(this);
        NearApi.register(this);
        ProductApi.register(this);
        FavApi.register(this);
        SubmitApi.register(this);
        ShoppingApi.register(this);
        OrderApi.register(this);
        PayApi.register(this);
        ReviewApi.register(this);
        AfterSaleApi.register(this);
    }

    /** Puts the state back to the seed. */
    public synchronized void reset() {
        try (InputStream in = ShopServer.class.getResourceAsStream("/seed.json")) {
            db = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        tokens.clear();
        calls.clear();
        stored.clear();
    }

    /** The requests served since the last reset, oldest first. */
    public synchronized List<Call> calls() {
        return new ArrayList<>(calls);
    }

    /** The state: the seed's collections as they are now. */
    public synchronized JsonObject db() {
        return db;
    }

    public void on(String path, Endpoint endpoint) {
        endpoints.put(strip(path), endpoint);
    }

    /** Signs the user in: a new token for the accessToken header. */
    public synchronized String issueToken(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user);
        return token;
    }

    /** Keeps an uploaded file; it is served at the returned path until the next reset. */
    public synchronized String store(Upload upload) {
        String path = "uploads/" + (stored.size() + 1) + "-" + upload.fileName;
        stored.put(path, upload.bytes);
        return path;
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
        ((java.util.concurrent.ExecutorService) server.getExecutor()).shutdownNow();
    }

    private static String strip(String path) {
        return path.startsWith("/") ? path.substring(1) : path;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = strip(exchange.getRequestURI().getPath());
        byte[] file;
        synchronized (this) {
            file = stored.get(path);
        }
        if (file != null) {
            exchange.sendResponseHeaders(200, file.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(file);
            }
            return;
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        Endpoint endpoint = endpoints.get(path);
        if (endpoint == null) {
            answer.put("code", 404);
            answer.put("msg", "no such endpoint: " + path);
        } else {
            try {
                byte[] bytes = read(exchange.getRequestBody());
                String type = exchange.getRequestHeaders().getFirst("Content-Type");
                JsonObject body = new JsonObject();
                Map<String, Upload> files = new HashMap<>();
                if (type != null && type.startsWith("multipart/form-data")) {
                    readParts(bytes, type.substring(type.indexOf("boundary=") + 9), body, files);
                } else {
                    String text = new String(bytes, StandardCharsets.UTF_8);
                    if (text.trim().startsWith("{")) {
                        body = JsonParser.parseString(text).getAsJsonObject();
                    }
                }
                Object data;
                synchronized (this) {
                    Call call = new Call(path, exchange.getRequestHeaders(), body, files);
                    calls.add(call);
                    data = endpoint.handle(call);
                }
                answer.put("code", SUCCESS);
                answer.put("msg", "success");
                answer.put("data", data);
            } catch (ApiError e) {
                answer.put("code", e.code);
                answer.put("msg", e.getMessage());
                if (e.data != null) {
                    answer.put("data", e.data);
                }
            } catch (RuntimeException e) {
                answer.put("code", 500);
                answer.put("msg", String.valueOf(e));
            }
        }
        byte[] bytes = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * The parts of a multipart/form-data body: those with a filename into files, the others as
     * text into body, each by its name.
     */
    private static void readParts(byte[] bytes, String boundary, JsonObject body, Map<String, Upload> files) {
        // ISO-8859-1 maps each byte to one char, so indexes in the text are indexes in the bytes
        String text = new String(bytes, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        int start = text.indexOf(delimiter);
        while (start >= 0) {
            int headersStart = start + delimiter.length() + 2;
            int next = text.indexOf("\r\n" + delimiter, headersStart);
            if (next < 0) {
                break;
            }
            int headersEnd = text.indexOf("\r\n\r\n", headersStart);
            String headers = text.substring(headersStart, headersEnd);
            byte[] content = Arrays.copyOfRange(bytes, headersEnd + 4, next);
            String name = attribute(headers, "name");
            String fileName = attribute(headers, "filename");
            if (fileName != null) {
                files.put(name, new Upload(fileName, content));
            } else if (name != null) {
                body.addProperty(name, new String(content, StandardCharsets.UTF_8));
            }
            start = next + 2;
        }
    }

    /** The value of a Content-Disposition attribute (name="value") among the part's headers. */
    private static String attribute(String headers, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        new ShopServer(port).start();
        System.out.println("shop server on http://localhost:" + port + "/");
    }
}
