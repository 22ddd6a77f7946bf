// Local stand-in for the order and feedback server: records orders and feedback on loopback; orders stay unpaid unless markPaid is called.
package orderserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class OrderServer {
    private static final List<Map<String, String>> ORDERS = new CopyOnWriteArrayList<>();
    private static final List<Map<String, String>> FEEDBACK = new CopyOnWriteArrayList<>();
    private static final Set<String> PAID = ConcurrentHashMap.newKeySet();
    private static final Gson GSON = new Gson();
    private static HttpServer server;
    private static int port;

    /** The port of the app's api_base_url setting (src/main/res/values/settings.xml), else 8489. */
    public static int settingPort() {
        try {
            Matcher m = Pattern.compile("api_base_url\">[^<]*:(\\d+)").matcher(
                    new String(Files.readAllBytes(Paths.get("src/main/res/values/settings.xml")), StandardCharsets.UTF_8));
            if (m.find()) return Integer.parseInt(m.group(1));
        } catch (IOException | RuntimeException ignored) {
        }
        return 8489;
    }

    public static synchronized void start() throws IOException {
        start(settingPort());
    }

    public static synchronized void start(int p) throws IOException {
        if (server != null) return;
        HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), p), 0);
        s.createContext("/", OrderServer::handle);
        s.start();
        server = s;
        port = p;
    }

    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    /** Marks a recorded order paid; only a test calls this. Returns false for an unknown order. */
    public static boolean markPaid(String orderId) {
        if (find(orderId) == null) return false;
        PAID.add(orderId);
        return true;
    }

    public static List<Map<String, String>> orders() {
        return Collections.unmodifiableList(ORDERS);
    }

    public static List<Map<String, String>> feedback() {
        return Collections.unmodifiableList(FEEDBACK);
    }

    private static Map<String, String> find(String orderId) {
        for (Map<String, String> o : ORDERS) if (o.get("order_id").equals(orderId)) return o;
        return null;
    }

    private static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> form = parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        Map<String, Object> data = new LinkedHashMap<>();
        String msg = "success", tip = "";
        if (path.equals("/order/submit")) {
            String id = UUID.randomUUID().toString().replace("-", "");
            form.put("order_id", id);
            ORDERS.add(Collections.unmodifiableMap(form));
            data.put("order_id", id);
            data.put("url", "http://localhost:" + port + "/pay/" + id);
        } else if (path.equals("/order/query")) {
            String id = form.get("order_id");
            if (id != null && find(id) != null) data.put("is_pay", PAID.contains(id) ? "done" : "wait");
            else msg = "fail";
        } else if (path.equals("/feedback/submit")) {
            FEEDBACK.add(Collections.unmodifiableMap(form));
            tip = "感谢您的反馈，我们会尽快处理";
        } else if (path.startsWith("/pay/") && find(path.substring(5)) != null) {
            send(ex, 200, "text/html", "<html><body><h1>订单支付</h1><p>订单号：" + path.substring(5) + "</p></body></html>");
            return;
        } else {
            send(ex, 404, "text/plain", "not found");
            return;
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("msg", msg);
        body.put("data", data);
        body.put("tip", tip);
        body.put("version", "1");
        body.put("request_id", UUID.randomUUID().toString());
        send(ex, 200, "application/json", GSON.toJson(body));
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
            form.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return form;
    }

    private static void send(HttpExchange ex, int code, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("order server on http://localhost:" + port + "/");
    }
}
