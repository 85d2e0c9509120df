/*
 * Stand-in for the app's server (operation-user.php) and for its SMS code provider (the three OTP
 * pages). It is not the real service: a plain JDK HTTP server that keeps users, diet rows, reports,
 * purchases and one-time codes in memory, and prints each one-time code to the console in place of
 * the SMS. Replies are the exact strings and JSON fields the app's request classes read.
 *
 * Run:  java stubs/server/DietServer.java [port]      (default port 8080; R.string.server_url)
 * Tests: DietServer.start(port) starts one on 127.0.0.1 and returns what stops it (close()).
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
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
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class DietServer {

    /** The latest published app version, sent as version_name (the app is 1.00). */
    static final String VERSION_NAME = "1.00";
    /** A one-time code is good for five minutes, the app's resend countdown. */
    static final long CODE_LIFETIME_MS = 5 * 60 * 1000L;

    // Profile fields the app sends on sign-up and profile update, and reads back on sign-in.
    static final String[] PROFILE_FIELDS = {"user_gender", "user_name", "user_age", "user_weight", "user_stature",
            "user_wrist", "user_waist", "user_hips", "user_whr", "user_skeleton", "user_bmi", "user_activity"};
    static final String[] INT_FIELDS = {"user_gender", "user_activity", "user_kitchen_purchase"};
    static final String[] LONG_FIELDS = {"user_age", "date_sign_up"};
    static final String[] REAL_FIELDS = {"user_weight_today", "user_stature", "user_weight", "user_wrist",
            "user_waist", "user_hips", "user_skeleton", "user_whr", "user_bmi"};
    static final String[] DIET_TEXT = {"b_id", "m1_id", "l_id", "m2_id", "d_id", "e_id"};

    static final class User {
        final Map<String, String> fields = new HashMap<>();
        final TreeMap<Integer, Map<String, Object>> diet = new TreeMap<>();
        final List<String> purchases = new ArrayList<>();
    }

    static final class Code {
        String code, transcode, otpreference;
        long expires;
    }

    private final SecureRandom random = new SecureRandom();
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, Boolean> subscribed = new HashMap<>();
    private final Map<String, Code> codes = new HashMap<>();
    private final List<String> reports = new ArrayList<>();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        start(port);
        System.out.println("DietServer listening on http://127.0.0.1:" + port);
    }

    /** Starts a fresh server (empty state) on 127.0.0.1:port; close() stops it. */
    public static AutoCloseable start(int port) throws IOException {
        final HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        final DietServer state = new DietServer();
        server.createContext("/", exchange -> state.handle(exchange));
        server.start();
        return () -> server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String reply;
        boolean json;
        try {
            Map<String, String> p = form(exchange.getRequestURI().getRawQuery());
            p.putAll(form(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)));
            String path = exchange.getRequestURI().getPath();
            switch (path) {
                case "/otp/otp/otp_userSubscribe.php": reply = subscribe(p); json = true; break;
                case "/api/otp_request.php": reply = requestCode(p); json = true; break;
                case "/api/otp_response.php": reply = checkCode(p); json = true; break;
                case "/operation-user.php":
                    reply = operation(p);
                    json = reply.startsWith("{");
                    break;
                default: reply = "Not Found"; json = false;
            }
            System.out.println(exchange.getRequestMethod() + " " + path
                    + (p.containsKey("action") ? " action=" + p.get("action") : "") + " -> "
                    + (reply.length() > 120 ? reply.substring(0, 120) + "..." : reply));
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = "Server Error";
            json = false;
        }
        byte[] body = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", (json ? "application/json" : "text/plain") + "; charset=utf-8");
        exchange.sendResponseHeaders(reply.equals("Not Found") ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    // ---- SMS code provider -------------------------------------------------------------------

    // Takes mobile (sId and token are accepted and not checked: the stand-in holds no account).
    private String subscribe(Map<String, String> p) {
        String mobile = phoneKey(p.get("mobile"));
        if (mobile == null) return status("0", "invalid mobile number", null);
        boolean again = subscribed.put(mobile, true) != null;
        return status("1", again ? "already subscribed" : "subscribed", null);
    }

    // Takes mobile; makes a 4-digit code with its transcode and otpreference and "sends" it.
    private String requestCode(Map<String, String> p) {
        String mobile = phoneKey(p.get("mobile"));
        if (mobile == null) return status("0", "invalid mobile number", null);
        if (!subscribed.containsKey(mobile)) return status("0", "mobile number not subscribed", null);
        Code c = new Code();
        c.code = String.format("%04d", random.nextInt(10000));
        c.transcode = String.valueOf(100000000 + random.nextInt(900000000));
        c.otpreference = Long.toHexString(random.nextLong() & Long.MAX_VALUE);
        c.expires = System.currentTimeMillis() + CODE_LIFETIME_MS;
        codes.put(mobile, c);
        System.out.println("SMS to " + p.get("mobile").trim() + ": activation code " + c.code);
        return status("1", "code sent", "{\"transcode\":" + str(c.transcode) + ",\"otpreference\":" + str(c.otpreference) + "}");
    }

    // Takes mobile, code, transcode, otpreference; a code is used once.
    private String checkCode(Map<String, String> p) {
        String mobile = phoneKey(p.get("mobile"));
        Code c = mobile == null ? null : codes.get(mobile);
        if (c == null || !c.transcode.equals(p.get("transcode")) || !c.otpreference.equals(p.get("otpreference")))
            return status("0", "no code was sent for this request", null);
        if (System.currentTimeMillis() > c.expires) {
            codes.remove(mobile);
            return status("0", "code expired", null);
        }
        if (!c.code.equals(p.get("code"))) return status("0", "wrong code", null);
        codes.remove(mobile);
        return status("1", "code verified", null);
    }

    private static String status(String status, String message, String data) {
        return "{\"status\":" + str(status) + ",\"message\":" + str(message) + (data != null ? ",\"data\":" + data : "") + "}";
    }

    // ---- operation-user.php ------------------------------------------------------------------

    private String operation(Map<String, String> p) {
        String action = p.getOrDefault("action", "");
        if (action.equals("userExists")) {
            String mobile = phoneKey(p.get("mobile"));
            return String.valueOf(mobile != null && users.containsKey(mobile));
        }
        if (action.equals("signUp")) return signUp(p);
        User user = signedIn(p);
        switch (action) {
            case "signIn":
                return user == null ? "{\"sign_in\":\"Sign In Fail\"}" : signInReply(user);
            case "updateOneDiet":
                return "{\"reply\":\"" + (user != null && storeDiet(user, p.get("json")) ? "Update One Diet Success" : "Update One Diet Fail")
                        + "\",\"version_name\":" + str(VERSION_NAME) + "}";
            case "profileUpdate":
                if (user == null || !has(p, PROFILE_FIELDS)) return "Profile Update Failed";
                for (String f : PROFILE_FIELDS) user.fields.put(f, p.get(f).trim());
                return "Profile Update Was Successful";
            case "report":
                if (user == null || blank(p.get("subject")) || blank(p.get("description"))) return "Send Report Not Success";
                reports.add(p.get("subject") + ": " + p.get("description"));
                System.out.println("Report from " + user.fields.get("user_phone_number") + " [" + p.get("subject") + "] " + p.get("description"));
                return "Send Report Success";
            case "getBazaarData":
                // No key: the billing stand-in checks no signature.
                return "{\"bazaar_data\":\"" + (user != null ? "Connection Is Ok" : "Connection Is Not Ok")
                        + "\",\"version_name\":" + str(VERSION_NAME) + ",\"public_key\":\"\"}";
            case "purchase":
                if (user == null || !(parseJson(p.get("purchase_json")) instanceof Map)) return "Purchase Fail";
                user.purchases.add(p.get("purchase_json"));
                return "Purchase Success";
            case "purchaseKitchen":
                if (user == null || !"1".equals(p.get("purchase"))) return "Purchase Kitchen Fail";
                user.fields.put("user_kitchen_purchase", "1");
                return "Purchase Kitchen Success";
            default:
                return "Unknown Action";
        }
    }

    // Takes the profile fields, user_phone_number, user_password, date_sign_up and the device fields.
    private String signUp(Map<String, String> p) {
        String phone = phoneKey(p.get("user_phone_number"));
        if (phone == null || blank(p.get("user_password")) || !has(p, PROFILE_FIELDS)) return "Registration Failed";
        if (users.containsKey(phone)) return "Phone Number Note Available";
        User user = new User();
        for (Map.Entry<String, String> e : p.entrySet())
            if (!e.getKey().equals("action")) user.fields.put(e.getKey(), e.getValue().trim());
        user.fields.put("user_kitchen_purchase", "0");
        users.put(phone, user);
        return "Registration Was Successful";
    }

    private User signedIn(Map<String, String> p) {
        String phone = phoneKey(p.get("user_phone_number"));
        User user = phone == null ? null : users.get(phone);
        return user != null && user.fields.get("user_password").equals(p.get("user_password")) ? user : null;
    }

    // Stores each row of {"1":{day,b_id,...,water},"2":...} under its day, replacing older copies.
    private boolean storeDiet(User user, String text) {
        Object parsed = parseJson(text);
        if (!(parsed instanceof Map)) return false;
        Map<Integer, Map<String, Object>> rows = new HashMap<>();
        for (Object row : ((Map<?, ?>) parsed).values()) {
            if (!(row instanceof Map)) return false;
            Map<?, ?> r = (Map<?, ?>) row;
            Map<String, Object> clean = new LinkedHashMap<>();
            try {
                clean.put("day", (long) number(r.get("day")));
                for (String f : DIET_TEXT) clean.put(f, r.containsKey(f) ? String.valueOf(r.get(f)) : "0");
                clean.put("max_calorie", (long) number(r.get("max_calorie")));
                clean.put("timestamp_today", (long) number(r.get("timestamp_today")));
                clean.put("weight_today", number(r.get("weight_today")));
                clean.put("water", (long) number(r.get("water")));
            } catch (RuntimeException e) {
                return false;
            }
            rows.put(((Long) clean.get("day")).intValue(), clean);
        }
        user.diet.putAll(rows);
        return true;
    }

    private String signInReply(User user) {
        StringBuilder b = new StringBuilder("{\"sign_in\":\"Sign In Success\",\"user_preferences\":{");
        Map<String, String> f = new HashMap<>(user.fields);
        f.put("user_weight_today", weightToday(user));
        String[] keys = {"user_gender", "user_activity", "user_weight_today", "user_stature", "user_age", "user_name",
                "user_weight", "user_wrist", "user_waist", "user_hips", "user_skeleton", "user_whr", "user_bmi",
                "date_sign_up", "user_password", "user_phone_number", "user_kitchen_purchase"};
        for (int i = 0; i < keys.length; i++) {
            String k = keys[i], v = f.getOrDefault(k, "");
            b.append(i > 0 ? "," : "").append(str(k)).append(':');
            if (contains(INT_FIELDS, k) || contains(LONG_FIELDS, k)) b.append(toLong(v));
            else if (contains(REAL_FIELDS, k)) b.append(num(toDouble(v)));
            else b.append(str(v));
        }
        b.append("},\"diet\":[");
        boolean first = true;
        for (Map<String, Object> row : user.diet.values()) {
            b.append(first ? "" : ",").append('{');
            first = false;
            boolean firstField = true;
            for (Map.Entry<String, Object> e : row.entrySet()) {
                b.append(firstField ? "" : ",").append(str(e.getKey())).append(':');
                firstField = false;
                b.append(e.getValue() instanceof String ? str((String) e.getValue()) : num(((Number) e.getValue()).doubleValue()));
            }
            b.append('}');
        }
        return b.append("]}").toString();
    }

    // The last weight entered on a day (weight_today 0 means none), else the sign-up weight.
    private static String weightToday(User user) {
        for (Map<String, Object> row : user.diet.descendingMap().values()) {
            double w = (Double) row.get("weight_today");
            if (w > 0) return num(w);
        }
        return user.fields.getOrDefault("user_weight", "0");
    }

    // ---- small helpers -----------------------------------------------------------------------

    /** The last ten digits of a phone number (0912..., 98912..., +98912... are one number), or null. */
    static String phoneKey(String phone) {
        if (phone == null) return null;
        String digits = phone.replaceAll("[\\s+-]", "");
        if (!digits.matches("\\d{10,14}")) return null;
        return digits.substring(digits.length() - 10);
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static boolean has(Map<String, String> p, String[] keys) {
        for (String k : keys) if (blank(p.get(k))) return false;
        return true;
    }

    private static boolean contains(String[] a, String s) {
        for (String x : a) if (x.equals(s)) return true;
        return false;
    }

    private static long toLong(String s) {
        try {
            return (long) Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static double toDouble(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static double number(Object o) {
        if (o instanceof Number) return ((Number) o).doubleValue();
        return Double.parseDouble(((String) o).trim());
    }

    private static String num(double d) {
        return d == Math.rint(d) && Math.abs(d) < 1e15 ? String.valueOf((long) d) : String.valueOf(d);
    }

    /** A JSON string literal. */
    static String str(String s) {
        StringBuilder b = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') b.append('\\').append(c);
            else if (c == '\n') b.append("\\n");
            else if (c == '\r') b.append("\\r");
            else if (c == '\t') b.append("\\t");
            else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
            else b.append(c);
        }
        return b.append('"').toString();
    }

    private static Map<String, String> form(String text) {
        Map<String, String> p = new HashMap<>();
        if (text == null || text.isEmpty()) return p;
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            p.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return p;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** Parses JSON into Map / List / String / Double / Boolean / null; returns null when malformed. */
    static Object parseJson(String text) {
        if (text == null) return null;
        try {
            int[] at = {0};
            Object v = value(text, at);
            skip(text, at);
            return at[0] == text.length() ? v : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static void skip(String s, int[] at) {
        while (at[0] < s.length() && Character.isWhitespace(s.charAt(at[0]))) at[0]++;
    }

    private static Object value(String s, int[] at) {
        skip(s, at);
        char c = s.charAt(at[0]);
        if (c == '{') {
            Map<String, Object> m = new LinkedHashMap<>();
            at[0]++;
            skip(s, at);
            if (s.charAt(at[0]) == '}') { at[0]++; return m; }
            while (true) {
                skip(s, at);
                String key = (String) value(s, at);
                skip(s, at);
                if (s.charAt(at[0]++) != ':') throw new IllegalArgumentException();
                m.put(key, value(s, at));
                skip(s, at);
                char e = s.charAt(at[0]++);
                if (e == '}') return m;
                if (e != ',') throw new IllegalArgumentException();
            }
        }
        if (c == '[') {
            List<Object> l = new ArrayList<>();
            at[0]++;
            skip(s, at);
            if (s.charAt(at[0]) == ']') { at[0]++; return l; }
            while (true) {
                l.add(value(s, at));
                skip(s, at);
                char e = s.charAt(at[0]++);
                if (e == ']') return l;
                if (e != ',') throw new IllegalArgumentException();
            }
        }
        if (c == '"') {
            StringBuilder b = new StringBuilder();
            at[0]++;
            while (true) {
                char ch = s.charAt(at[0]++);
                if (ch == '"') return b.toString();
                if (ch != '\\') { b.append(ch); continue; }
                char esc = s.charAt(at[0]++);
                switch (esc) {
                    case 'n': b.append('\n'); break;
                    case 'r': b.append('\r'); break;
                    case 't': b.append('\t'); break;
                    case 'b': b.append('\b'); break;
                    case 'f': b.append('\f'); break;
                    case 'u': b.append((char) Integer.parseInt(s.substring(at[0], at[0] + 4), 16)); at[0] += 4; break;
                    default: b.append(esc);
                }
            }
        }
        for (String word : new String[]{"true", "false", "null"}) {
            if (s.startsWith(word, at[0])) {
                at[0] += word.length();
                return word.equals("null") ? null : Boolean.valueOf(word);
            }
        }
        int start = at[0];
        while (at[0] < s.length() && "+-0123456789.eE".indexOf(s.charAt(at[0])) >= 0) at[0]++;
        return Double.parseDouble(s.substring(start, at[0]));
    }
}
