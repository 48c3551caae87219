/*
 * Stand-in for the shop server: not the real server, just the two calls that the
 * forgot-password screen makes, on the JDK's own HTTP server. It also stands in for the
 * SMS gateway: a code it "sends" is printed and kept in memory where a test can read it.
 *
 * Alone: java stubs/ShopServerStub.java [port]   (port 8080 when none is given)
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class ShopServerStub {

    private final HttpServer server;
    private final SecureRandom random = new SecureRandom();
    private final AtomicLong nextSmsId = new AtomicLong(1);
    // smsId -> {phone, code} of each code sent and not used yet
    private final Map<String, String[]> sentCodes = new ConcurrentHashMap<>();
    private final Map<String, String> lastCodeByPhone = new ConcurrentHashMap<>();
    private final Map<String, String> passwordByPhone = new ConcurrentHashMap<>();

    public ShopServerStub(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/sendSmsCode", ex -> answer(ex, sendSmsCode(readForm(ex))));
        server.createContext("/api/resetPassword", ex -> answer(ex, resetPassword(readForm(ex))));
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The last code sent to this phone, or null. */
    public String getLastCode(String phone) {
        return lastCodeByPhone.get(phone);
    }

    /** The password kept for this phone by a reset, or null. */
    public String getPassword(String phone) {
        return passwordByPhone.get(phone);
    }

    private String sendSmsCode(Map<String, String> form) {
        String phone = form.get("phone");
        if (phone == null || phone.isEmpty()) {
            return result("-1", "手机号不能为空", null);
        }
        String code = String.format("%06d", random.nextInt(1000000));
        String smsId = String.valueOf(nextSmsId.getAndIncrement());
        sentCodes.put(smsId, new String[]{phone, code});
        lastCodeByPhone.put(phone, code);
        System.out.println("SMS to " + phone + ": code " + code + " (smsId " + smsId + ")");
        return result("1", "验证码已发送", smsId);
    }

    private String resetPassword(Map<String, String> form) {
        String phone = form.get("phone");
        String smsId = form.get("smsId");
        String[] sent = smsId == null ? null : sentCodes.get(smsId);
        if (sent == null || !sent[0].equals(phone)) {
            return result("-1", "请先获取验证码", null);
        }
        if (!sent[1].equals(form.get("smsCode"))) {
            return result("-1", "验证码错误", null);
        }
        sentCodes.remove(smsId);
        passwordByPhone.put(phone, form.get("pass"));
        return result("1", "密码修改成功", null);
    }

    private static String result(String result, String msg, String smsId) {
        return "{\"result\":\"" + result + "\",\"msg\":\"" + msg + "\""
                + (smsId == null ? "" : ",\"smsId\":\"" + smsId + "\"") + "}";
    }

    private static Map<String, String> readForm(HttpExchange ex) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static void answer(HttpExchange ex, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        ShopServerStub stub = new ShopServerStub(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Shop server stand-in on http://127.0.0.1:" + stub.getPort() + "/");
    }
}
