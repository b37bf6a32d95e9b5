// Replacement for the push server that wings.retrofit.WingsRetrofitService calls (the real one
// can't be had here). It listens on loopback only, keeps devices, tokens, channels, metadata,
// random keys and the newest app versions in memory, and answers in the JSON shapes of
// wings.retrofit.model: RESULT "SUCC", or "FAIL" with a MESSAGE. Point the app at it with the
// system property wings.push.server=url().
package pushserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PushServer {
    public static final String SUCCESS = "SUCC";
    public static final String FAIL = "FAIL";

    private static class Device {
        String token;
        final Set<String> channels = new LinkedHashSet<>();
        final Map<String, String> metadata = new LinkedHashMap<>();
    }

    private final Map<String, Device> devices = new HashMap<>();
    private final Map<String, String> versions = new HashMap<>();
    private final Map<String, String> randomKeys = new HashMap<>();
    private final List<String> requests = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private final Gson gson = new Gson();
    private HttpServer server;
    private int nextSerial = 1;

    public PushServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/device/", this::handle);
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The newest version of an app, as its maker publishes it. */
    public synchronized void setAppVersion(String packageName, String version) {
        versions.put(packageName, version);
    }

    /** The paths asked for so far, oldest first. */
    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    public synchronized String tokenOf(String serial) {
        Device device = devices.get(serial);
        return device == null ? null : device.token;
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/device/".length());
        requests.add(path);
        JsonElement body = null;
        try (InputStream in = exchange.getRequestBody()) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            if (!text.isEmpty()) {
                body = JsonParser.parseString(text);
            }
        }
        Object answer;
        try {
            answer = answer(path, exchange.getRequestURI().getRawQuery(), body);
        } catch (RuntimeException e) {
            answer = result(FAIL, "bad request: " + e.getMessage());
        }
        byte[] bytes = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Object answer(String path, String query, JsonElement body) {
        switch (path) {
            case "randomKey":
                return randomKey(query);
            case "registerDeviceEx":
                return register(body.getAsJsonArray());
            case "checkVersion":
                return checkVersion(body.getAsJsonArray());
            case "subscribeChannels":
                return subscribe(body.getAsJsonObject());
            case "putMetadatas":
                return putMetadata(body.getAsJsonObject());
            default:
                break;
        }
        JsonArray params = body.getAsJsonArray();
        Device device = devices.get(params.get(0).getAsString());
        if (device == null) {
            return result(FAIL, "unknown device");
        }
        switch (path) {
            case "updateDevice":
                device.token = params.get(1).getAsString();
                return result(SUCCESS, "");
            case "unregisterDevice":
                devices.remove(params.get(0).getAsString());
                return result(SUCCESS, "");
            case "unsubscribeChannel": {
                String channel = params.get(1).getAsString();
                Map<String, String> answer = result(device.channels.remove(channel) ? SUCCESS : FAIL, "");
                answer.put("CHANNEL", channel);
                return answer;
            }
            case "clearChannels":
                device.channels.clear();
                return result(SUCCESS, "");
            case "getChannelList": {
                List<List<String>> records = new ArrayList<>();
                for (String channel : device.channels) {
                    records.add(List.of(channel));
                }
                Map<String, Object> answer = new LinkedHashMap<>();
                answer.put("Columns", List.of("CHANNEL"));
                answer.put("Records", records);
                return answer;
            }
            case "getMetadata": {
                String key = params.get(1).getAsString();
                Map<String, String> answer = new LinkedHashMap<>();
                answer.put("KEY", key);
                answer.put("VALUE", device.metadata.get(key));
                return answer;
            }
            case "getAllMetadataEx":
                return device.metadata;
            case "removeMetadata":
                return result(device.metadata.remove(params.get(1).getAsString()) != null ? SUCCESS : FAIL, "");
            case "clearMetadatas":
                device.metadata.clear();
                return result(SUCCESS, "");
            default:
                return null;
        }
    }

    private static Map<String, String> result(String result, String message) {
        Map<String, String> answer = new LinkedHashMap<>();
        answer.put("MESSAGE", message);
        answer.put("RESULT", result);
        return answer;
    }

    private Map<String, String> randomKey(String query) {
        Map<String, String> params = new HashMap<>();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        String service = params.getOrDefault("service", "");
        String app = params.getOrDefault("app", "");
        if (service.isEmpty() || app.isEmpty()) {
            return result(FAIL, "service and app are required");
        }
        String key = randomKeys.computeIfAbsent(service + "/" + app, k -> newKey());
        Map<String, String> answer = result(SUCCESS, "");
        answer.put("RANDOMKEY", key);
        return answer;
    }

    private String newKey() {
        StringBuilder key = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            key.append(Integer.toHexString(random.nextInt(16)));
        }
        return key.toString();
    }

    private Map<String, String> register(JsonArray params) {
        String token = params.size() > 2 ? params.get(2).getAsString() : "";
        if (token.isEmpty()) {
            return result(FAIL, "token is required");
        }
        Device device = new Device();
        device.token = token;
        String serial = String.valueOf(nextSerial++);
        devices.put(serial, device);
        Map<String, String> answer = result(SUCCESS, "");
        answer.put("SERIAL", serial);
        return answer;
    }

    private Map<String, String> checkVersion(JsonArray params) {
        String version = versions.get(params.get(0).getAsString());
        Map<String, String> answer = result(version == null ? FAIL : SUCCESS, version == null ? "unknown app" : "");
        answer.put("VERSION", version == null ? "0.0.0" : version);
        return answer;
    }

    private Object subscribe(JsonObject body) {
        Device device = devices.get(body.get("device_idx").getAsString());
        List<Map<String, String>> answer = new ArrayList<>();
        for (JsonElement element : body.getAsJsonArray("channels")) {
            String channel = element.getAsString();
            Map<String, String> one = result(device == null ? FAIL : SUCCESS, device == null ? "unknown device" : "");
            one.put("CHANNEL", channel);
            if (device != null) {
                device.channels.add(channel);
            }
            answer.add(one);
        }
        return answer;
    }

    private Object putMetadata(JsonObject body) {
        Device device = devices.get(body.get("device_idx").getAsString());
        List<Map<String, String>> answer = new ArrayList<>();
        for (Map.Entry<String, JsonElement> entry : body.getAsJsonObject("metadatas").entrySet()) {
            Map<String, String> one = result(device == null ? FAIL : SUCCESS, device == null ? "unknown device" : "");
            one.put("KEY", entry.getKey());
            one.put("VALUE", entry.getValue().getAsString());
            if (device != null) {
                device.metadata.put(entry.getKey(), entry.getValue().getAsString());
            }
            answer.add(one);
        }
        return answer;
    }
}
