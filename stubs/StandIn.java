// Stand-in for the vendor's licence server (vendor.example) and its shop (shop.example), which can't be had here.
// A plain HTTPS server on this machine answering the EvvidexApi paths the app calls, with what it was told kept
// in memory. The licence always refuses (code "notoken", never the trial state "2"); the shop answers unpaid.
// Run: java stubs/StandIn.java <keystore> <password> [port]   (the build makes the keystore; see README.md)
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StandIn {
    static final Map<String, Integer> idOfDevice = new HashMap<>();
    static final Map<Integer, String[]> customer = new HashMap<>(); // id -> {deviceName, name, phone}

    public static void main(String[] args) throws Exception {
        char[] password = args[1].toCharArray();
        KeyStore keyStore = KeyStore.getInstance("JKS");
        try (FileInputStream in = new FileInputStream(args[0])) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);
        int port = args.length > 2 ? Integer.parseInt(args[2]) : 443;
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
            String body = answer(exchange.getRequestHeaders().getFirst("Host"), path.substring(path.lastIndexOf('/') + 1), q);
            byte[] bytes = (body == null ? "{}" : body).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        System.out.println("stand-in listening on 127.0.0.1:" + port);
    }

    static synchronized String answer(String host, String call, Map<String, String> q) {
        boolean shop = host != null && host.startsWith("shop.");
        switch (shop ? "shop/" + call : call) {
            case "validation20": {
                String device = q.getOrDefault("deviceid", "");
                Integer id = idOfDevice.get(device);
                if (id == null) {
                    id = 1000 + idOfDevice.size() + 1;
                    idOfDevice.put(device, id);
                    customer.put(id, new String[]{q.getOrDefault("devicename", ""), "", ""});
                }
                return json("ok", "true", "code", "notoken", "id", "" + id, "num", "19", "temp", "0", "state", "0");
            }
            case "lastupdate":
                return json("id", "1", "vertion_Code", "19", "apk_Path", "", "apk_size", "0", "caption", "");
            case "register":
            case "rating":
            case "updatever":
                return json("ok", "false", "code", "false", "id", "0", "num", "", "temp", "0", "state", "0");
            case "shop/getme20": {
                String[] c = customer.get(parseId(q.get("id")));
                if (c == null) {
                    return json("id", "0");
                }
                int amount = 480000, deduct = 80000;
                return json("id", q.get("id"), "token", "notoken", "customer_name", c[1], "phone", c[2], "deviceName", c[0],
                        "amount", "" + amount, "deduct", "" + deduct, "deductext", "تخفیف نسخه اندروید",
                        "cardpay", "On", "onlinepay", "On",
                        "cardpay_sms", "مبلغ را به کارت 6037-0000-0000-0000 واریز کنید/nو شناسه مشتری را پیامک کنید",
                        "footer", "فروشگاه نمونه/nوب سایت shop.example",
                        "policy", "فعال سازی برای همین دستگاه است/nوجه پرداختی بازگردانده نمی شود");
            }
            case "shop/customerupdate": {
                String[] c = customer.get(parseId(q.get("id")));
                if (c == null) {
                    return json("ok", "false", "code", "false", "id", "0", "num", "", "temp", "0", "state", "0");
                }
                c[1] = q.getOrDefault("name", "");
                c[2] = q.getOrDefault("num", "");
                return json("ok", "true", "code", "true", "id", q.get("id"), "num", "", "temp", "0", "state", "0");
            }
            case "shop/makeidpay20":
                if (!customer.containsKey(parseId(q.get("id")))) {
                    return json("link", "0", "id", "404");
                }
                return json("link", "https://shop.example/pay/" + q.get("id"), "id", q.get("id"));
            default:
                return null;
        }
    }

    static int parseId(String id) {
        try {
            return Integer.parseInt(id);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return q;
    }

    static String json(String... keyValues) {
        StringBuilder s = new StringBuilder("{");
        for (int i = 0; i < keyValues.length; i += 2) {
            String value = keyValues[i + 1].replace("\\", "\\\\").replace("\"", "\\\"");
            s.append(i == 0 ? "" : ",").append('"').append(keyValues[i]).append("\":\"").append(value).append('"');
        }
        return s.append('}').toString();
    }
}
