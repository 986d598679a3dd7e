/*
 * Stand-in for the maker's server and the web services the app asks, on this machine (the JDK's
 * HTTP server). HttpClient sends every request here when the system property "app.server" holds
 * url(). It answers by the request, whatever the page name:
 *  - registration (rt = the app's code for "RQST", j = the device's JSON): keeps the date it first
 *    saw each device and answers DeviceInfo's format: installed_date, server_date, trial_days,
 *    daily_quota_in_seconds, total_offline_quota_in_seconds, offline_expired, subscribed (never true);
 *  - the server date (appstat.php): the hex form of the digits HHyyyyssMMddmm;
 *  - the button captions (GP-BTN-TEXTS): the purchase buttons' texts and prices;
 *  - the free horoscope (getHoroscopeScmeLite.php, j = the birth's JSON): a new order id and the
 *    chart's signs computed through the av stand-in;
 *  - matching (rt = the code for "PORUTHAM", j = the two births): "<reference id>#<result>", the
 *    poruthams counted by PoruthamMatch; an email update (UPD-EMAIL) succeeds for a reference id
 *    it gave out;
 *  - purchase, subscription and report-generation checks: a refusal, never "SUCCESS";
 *  - a support enquiry (ENQUIRY, j = name, email, phone, query): kept in enquiries when it names
 *    a sender, an email and a query, answered {"status":"ok","enquiry_id":n}, else an error;
 *  - the time zone of a place (maps/api/timezone): rawOffset from the coordinates (India's zone
 *    inside India's bounds, else the nearest whole hour of the longitude).
 * Anything else is answered 404.
 */
package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import av.JMSClock.AstroMath;
import av.calc.ChartCalculator;
import av.common.text.Localizer;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class LocalServer {
    public int trialDays = 7;
    public int dailyQuotaInSeconds = 420;
    public int totalOfflineQuotaInSeconds = 600;
    public final List<JSONObject> enquiries = new CopyOnWriteArrayList<>();
    private final Map<String, Calendar> firstSeen = new ConcurrentHashMap<>();
    private final AtomicInteger orders = new AtomicInteger(1000);
    // Hours the time corrections (standard, summer, double summer, war time) put the clock ahead
    private static final int[] CORRECTION_HOURS = {0, 1, 2, 1};
    private final Set<String> matchIds = ConcurrentHashMap.newKeySet();
    private final HttpServer server;

    public LocalServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server on a free port and points the app's HttpClient at it. */
    public static LocalServer startForApp() throws IOException {
        LocalServer local = new LocalServer(0);
        System.setProperty("app.server", local.url());
        return local;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The date this server first saw the device; a test may set it back. */
    public void setFirstSeen(String deviceId, Calendar date) {
        firstSeen.put(deviceId, date);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String body;
        try {
            body = answer(exchange.getRequestURI().getPath(), query(exchange.getRequestURI().getRawQuery()));
        } catch (Exception e) {
            body = null;
        }
        byte[] bytes = (body == null ? "not found" : body).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    String answer(String path, Map<String, String> q) throws Exception {
        String rt = q.getOrDefault("rt", "");
        if (path.endsWith("/maps/api/timezone/json")) {
            String[] at = q.get("location").split(",");
            return new JSONObject().put("rawOffset", zoneSeconds(Double.parseDouble(at[0]), Double.parseDouble(at[1])))
                    .put("status", "OK").toString();
        } else if (rt.equals(code("RQST"))) {
            return register(new JSONObject(q.get("j")));
        } else if (rt.equals(code("ENQUIRY"))) {
            return enquiry(new JSONObject(q.get("j")));
        } else if (rt.equals(code("GP-BTN-TEXTS"))) {
            return new JSONObject().put("buy_standard_sub", "Standard Subscription %s").put("buy_premium_sub", "Premium Subscription %s")
                    .put("buy_standard_sub_inr", "Rs 99").put("buy_standard_sub_usd", "USD 1.99")
                    .put("buy_premium_sub_inr", "Rs 199").put("buy_premium_sub_usd", "USD 3.99")
                    .put("buy_horoscope_inr", "Rs 149").put("buy_horoscope_usd", "USD 2.99")
                    .put("buy_poruthamrep", "Buy Full Report %s").put("buy_porutham_inr", "Rs 99")
                    .put("buy_porutham_usd", "USD 1.99").toString();
        } else if (path.endsWith("/getHoroscopeScmeLite.php")) {
            return horoscope(new JSONObject(q.get("j")));
        } else if (rt.equals(code("PORUTHAM"))) {
            String id = String.valueOf(1000 + matchIds.size());
            matchIds.add(id);
            return id + "#" + PoruthamMatch.answer(new JSONObject(q.get("j")));
        } else if (rt.equals(code("UPD-EMAIL"))) {
            return matchIds.contains(q.get("id")) ? "SUCCESS" : "NOT FOUND";
        } else if (rt.equals(code("SUBSCRIBE")) || rt.equals(code("RESUBSCRIBE")) || rt.equals(code("RE-PREM-SUBSCRIBE"))
                || rt.equals(code("PREM-SUBSCRIBE"))
                || rt.equals(code("GENERATE")) || "PROCESS".equals(q.get("t"))) {
            return "REFUSED: no purchase is recorded for this device";
        } else if (path.endsWith("/appstat.php")) {
            return serverDate(Calendar.getInstance());
        }
        return null;
    }

    private String register(JSONObject request) throws Exception {
        Calendar now = Calendar.getInstance();
        Calendar first = firstSeen.computeIfAbsent(request.getString("device_id"), id -> now);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        return new JSONObject().put("installed_date", format.format(first.getTime())).put("server_date", format.format(now.getTime()))
                .put("trial_days", trialDays).put("daily_quota_in_seconds", dailyQuotaInSeconds)
                .put("total_offline_quota_in_seconds", totalOfflineQuotaInSeconds).put("offline_expired", false)
                .put("subscribed", false).put("subscription_days", 0).toString();
    }

    /** The free report: the birth's chart through the av stand-in, as "<order id>#<report>" URL-encoded. */
    private String horoscope(JSONObject birth) throws Exception {
        ChartCalculator calculator = new ChartCalculator();
        calculator.setBirth(birth.getInt("day"), birth.getInt("month"), birth.getInt("year"),
                birth.getInt("hour") - CORRECTION_HOURS[birth.optInt("timeCorrection")], birth.getInt("minute"),
                -degrees(birth.getString("timezone")));
        calculator.setLocation(-Math.toRadians(degrees(birth.getString("longitude"))),
                Math.toRadians(degrees(birth.getString("latitude"))), null);
        calculator.calculate();
        double[] p = calculator.getFirst().getPrimary();
        StringBuilder report = new StringBuilder("Horoscope of " + birth.getString("name") + ", born at "
                + birth.getString("place") + "\nMoon sign: " + text("Zodiac", AstroMath.getSign(p[1]))
                + ", birth star: " + text("Star", AstroMath.getNakshatra(p[1])) + " pada " + AstroMath.getPada(p[1])
                + "\nAscendant: " + text("Zodiac", AstroMath.getSign(p[10])) + "\n");
        for (int body = 1; body <= 10; body++) {
            report.append('\n').append(text("Planet", body)).append(": ").append(text("Zodiac", AstroMath.getSign(p[body])))
                    .append(' ').append(Localizer.formatNumber(p[body] % 30, 1));
        }
        return orders.incrementAndGet() + "#" + URLEncoder.encode(report.toString(), "ISO-8859-1");
    }

    private static String text(String table, int index) {
        return Localizer.getString("ENG", table + "[" + index + "]");
    }

    /** "DD.MMN", "DDD.MME" or "HH.MME": degrees (or hours) and minutes; S and W negative. */
    static double degrees(String text) {
        int dot = text.indexOf('.');
        double value = Integer.parseInt(text.substring(0, dot)) + Integer.parseInt(text.substring(dot + 1, dot + 3)) / 60.0;
        char direction = text.charAt(dot + 3);
        return direction == 'S' || direction == 'W' ? -value : value;
    }

    private String enquiry(JSONObject request) throws Exception {
        if (request.optString("name").isEmpty() || !request.optString("email").contains("@") || request.optString("query").isEmpty()) {
            return new JSONObject().put("status", "error").put("message", "name, email and query are needed").toString();
        }
        enquiries.add(request);
        return new JSONObject().put("status", "ok").put("enquiry_id", enquiries.size()).toString();
    }

    static String serverDate(Calendar now) {
        String digits = new SimpleDateFormat("HHyyyyssMMddmm", Locale.ENGLISH).format(now.getTime());
        return Long.toHexString(Long.parseLong(digits));
    }

    static int zoneSeconds(double latitude, double longitude) {
        if (latitude > 6 && latitude < 36 && longitude > 68 && longitude < 98) {
            return 19800;
        }
        return (int) Math.round(longitude / 15) * 3600;
    }

    /** The app's code for a request type: its MD5 in hex. */
    static String code(String type) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(type.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    private static Map<String, String> query(String raw) throws Exception {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return q;
    }
}
