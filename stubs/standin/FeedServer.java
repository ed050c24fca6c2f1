// Stand-in for the app's servers (the weather feed, the news site and its web service), which
// cannot be reached from this machine. Plain Java, no Android: an HTTPS server on 127.0.0.1 that
// computes every answer from the request and its own data files in stubs/standin/data
// (places.txt, sky.txt, news.txt). It answers for every host name the code uses (the hosts file
// maps them to 127.0.0.1). Settings: -Dstandin.keystore=<key store, password changeit>,
// -Dstandin.address (default 127.0.0.1), -Dstandin.port (default 443), -Dstandin.data (default
// stubs/standin/data).
//   GET|POST /GetPrevApp.aspx?ID=<place>&mode=1|0   the feed, records split by ":", fields by ";"
//   GET /webcam/<place>.png, /newsimg/<article>.png  plain coloured pictures
//   GET /newsfromapp.aspx?ID=<article>               the article page
//   POST /ws  body=[{"Name":"WS","Value":"LASTNEWSAPP"|"FORECAST"},{"Name":"ID","Value":<place>}]
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * handle routes each request by its lower-cased path, and every reply goes through reply, with any
 * exception turned into a 500 that carries the exception text. The feed, the webcam picture and
 * the FORECAST service all start from weather, which builds on day. Both seed Random from the
 * place's first field and the date (weather also uses the hour), so one place, day and hour always
 * yield the same numbers. Data files are read again by table on every lookup, so edits to them
 * apply without a restart. Answers of /ws are URL-encoded JSON built by string concatenation, with
 * str quoting the text values.
 */
public class FeedServer {
    public static final String NEWS_SITE = "https://www.weather-news.example";
    private static final ZoneId ZONE = ZoneId.of("Europe/Rome");
    private static final String[] DAYS = {"LUNEDI", "MARTEDI", "MERCOLEDI", "GIOVEDI", "VENERDI", "SABATO", "DOMENICA"};
    private static final String[] SLOTS = {"NOTTE", "MATTINA", "POMERIGGIO", "SERA"};
    private static final int[] SLOT_HOURS = {3, 9, 15, 21};
    private static final String[] WIND_CODES = {"n", "ne", "e", "se", "s", "so", "o", "no"};
    private static final String[] WIND_NAMES = {"Nord", "Nord-Est", "Est", "Sud-Est", "Sud", "Sud-Ovest", "Ovest", "Nord-Ovest"};
    private static final Pattern OBJECT = Pattern.compile("\\{[^}]*\\}");
    private static FeedServer running;
    private final HttpsServer server;
    private final Path data;

    /**
     * Starts the stand-in once per JVM and returns the running one; null in another class loader's copy
     * of this class (a test sandbox of other settings) while the first copy's server serves.
     */
    public static synchronized FeedServer start() throws Exception {
        if (running == null && System.getProperties().get("standin.running") == null)
            System.getProperties().put("standin.running", running = new FeedServer(Integer.getInteger("standin.port", 443), Paths.get(System.getProperty("standin.data", "stubs/standin/data"))));
        return running;
    }

    public void stop() {
        server.stop(0);
        synchronized (FeedServer.class) { running = null; System.getProperties().remove("standin.running"); }
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("Stand-in serving on 127.0.0.1:" + Integer.getInteger("standin.port", 443));
        Thread.currentThread().join();
    }

    private FeedServer(int port, Path data) throws Exception {
        this.data = data;
        char[] password = "changeit".toCharArray();
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(KeyStore.getInstance(new File(System.getProperty("standin.keystore")), password), password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName(System.getProperty("standin.address", "127.0.0.1")), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "standin"); t.setDaemon(true); return t; }));
        server.start();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().toLowerCase(Locale.ROOT);
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            byte[] body = ex.getRequestBody().readAllBytes();
            String id = path.replaceAll("^.*/|\\.png$", "");
            if (path.endsWith("/getprevapp.aspx")) {
                reply(ex, 200, "text/plain; charset=utf-8", feed(q.get("id"), "1".equals(q.get("mode"))).getBytes(UTF_8));
            } else if (path.startsWith("/webcam/") && row("places.txt", id) != null) {
                LocalDateTime now = LocalDateTime.now(ZONE);
                double[] w = weather(row("places.txt", id), now.toLocalDate(), now.getHour());
                double light = Math.max(0.25, Math.sin(Math.PI * (now.getHour() - 5) / 15.0)), c = w[1] / 100;
                reply(ex, 200, "image/png", png(rgb((70 + 80 * c) * light, (130 + 20 * c) * light, (210 - 50 * c) * light), rgb(90 * light, 110 * light, 60 * light)));
            } else if (path.startsWith("/newsimg/") && row("news.txt", id) != null) {
                int c = Integer.parseInt(row("news.txt", id)[2], 16);
                reply(ex, 200, "image/png", png(c, c));
            } else if (path.endsWith("/newsfromapp.aspx") && row("news.txt", q.get("id")) != null) {
                reply(ex, 200, "text/html; charset=utf-8", article(row("news.txt", q.get("id"))).getBytes(UTF_8));
            } else if (path.equals("/ws")) {
                service(ex, q, new String(body, UTF_8));
            } else {
                reply(ex, 404, "text/plain; charset=utf-8", ("Non trovato: " + path).getBytes(UTF_8));
            }
        } catch (Exception e) {
            reply(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(UTF_8));
        }
    }

    /** mode 1: the current conditions, then the four slots of today; mode 0: seven days. */
    private String feed(String id, boolean current) throws IOException {
        String[] p = row("places.txt", id);
        if (p == null) return "";
        LocalDateTime now = LocalDateTime.now(ZONE);
        LocalDate today = now.toLocalDate();
        List<String> records = new ArrayList<>();
        if (current) {
            double[] w = weather(p, today, now.getHour());
            String[] sky = sky(w[1]);
            records.add(now.format(DateTimeFormatter.ofPattern("dd/MM/yyyy HH.mm")) + ";" + sky[1] + ";" + sky[2] + ";" + deg(w[0]) + ";" + tail(w));
            for (int s = 0; s < 4; s++) {
                double[] h = weather(p, today, SLOT_HOURS[s]);
                String rec = SLOTS[s] + ";" + deg(day(p, today)[0]) + ";" + deg(h[0]) + ";" + sky(h[1])[1] + ";" + tail(h);
                if (SLOTS[s].equals("POMERIGGIO"))
                    rec += ";" + sky(h[1])[2] + ", vento da " + WIND_NAMES[(int) h[5]] + " " + Math.round(h[4]) + " km/h";
                records.add(rec);
            }
        } else {
            for (int d = 0; d < 7; d++) {
                LocalDate date = today.plusDays(d);
                double[] dd = day(p, date), w = weather(p, date, 15);
                w[2] = num(sky(dd[2])[3]) * num(p[9]);
                records.add(DAYS[date.getDayOfWeek().getValue() - 1] + " " + date.format(DateTimeFormatter.ofPattern("dd/MM"))
                        + ";" + deg(dd[0]) + ";" + deg(dd[1]) + ";" + sky(dd[2])[1] + ";" + tail(w));
            }
        }
        return String.join(":", records);
    }

    /** Fields 4 to 7 of every record: rain, humidity, wind icon code, wind text. */
    private static String tail(double[] w) {
        return String.format(Locale.ROOT, "%.1f mm;%d%%;%s;%d km/h", w[2], Math.round(w[3]), WIND_CODES[(int) w[5]], Math.round(w[4]));
    }

    private static String deg(double t) { return Math.round(t) + "°"; }

    /** The day of a place: {min, max, cloud cover %, wind km/h, wind sector 0-7}, from its base values, the season and the date. */
    private static double[] day(String[] p, LocalDate date) {
        Random r = new Random(Long.parseLong(p[0]) * 1_000_003L + date.toEpochDay());
        double season = -Math.cos(2 * Math.PI * (date.getDayOfYear() - 20) / 365.25);
        double min = num(p[5]) + 7 * season + r.nextGaussian() * 1.5;
        double max = Math.max(min + 3, num(p[6]) + 8 * season + r.nextGaussian() * 2);
        double cloud = clamp(r.nextDouble() * 110 - 25 * season, 0, 100);
        return new double[] {min, max, cloud, Math.max(2, num(p[8]) + r.nextGaussian() * 5), r.nextInt(8)};
    }

    /** The weather at an hour: {temperature, cloud %, rain mm, humidity %, wind km/h, wind sector}. */
    private double[] weather(String[] p, LocalDate date, int hour) throws IOException {
        double[] d = day(p, date);
        Random r = new Random(Long.parseLong(p[0]) * 7919L + date.toEpochDay() * 31 + hour);
        double cloud = clamp(d[2] + r.nextGaussian() * 12, 0, 100);
        double temp = d[0] + (d[1] - d[0]) * Math.max(0, Math.sin(Math.PI * (hour - 5) / 20.0));
        double rain = num(sky(cloud)[3]) * num(p[9]) / 4 * (0.5 + r.nextDouble());
        double ur = clamp(num(p[7]) + (cloud - 50) / 4 + (hour < 8 || hour > 20 ? 8 : -6) + r.nextGaussian() * 3, 20, 100);
        return new double[] {temp, cloud, rain, ur, Math.max(0, d[3] + r.nextGaussian() * 3), (d[4] + (r.nextInt(3) - 1) + 8) % 8};
    }

    /** The row of sky.txt for a cloud cover: {from, icon, description, rain factor}. */
    private String[] sky(double cloud) throws IOException {
        String[] found = null;
        for (String[] s : table("sky.txt")) if (cloud >= num(s[0])) found = s;
        return found;
    }

    private String article(String[] a) {
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>")
                .append(esc(a[3])).append("</title></head><body><img src=\"/newsimg/").append(a[0]).append(".png\" style=\"width:100%\"><h2>")
                .append(esc(a[3])).append("</h2><p><i>").append(a[1]).append("</i></p>");
        for (String para : a[4].split("\\|")) html.append("<p>").append(esc(para)).append("</p>");
        return html.append("</body></html>").toString();
    }

    /** body=[{"Name":..,"Value":..}] (raw or URL-encoded) or a query string; the param WS names the service. */
    private void service(HttpExchange ex, Map<String, String> q, String body) throws IOException {
        if (body.startsWith("body=")) body = body.substring(5);
        if (body.startsWith("%")) body = URLDecoder.decode(body, UTF_8);
        Matcher m = OBJECT.matcher(body);
        while (m.find()) {
            String name = jsonField(m.group(), "Name");
            if (name != null) q.put(name.toLowerCase(Locale.ROOT), jsonField(m.group(), "Value"));
        }
        String ws = q.getOrDefault("ws", "");
        String json = null;
        if (ws.equalsIgnoreCase("LASTNEWSAPP")) {
            List<String> items = new ArrayList<>();
            for (String[] a : table("news.txt"))
                items.add(0, "{\"IDArt\":" + str(a[0]) + ",\"LinkImage\":" + str(NEWS_SITE + "/newsimg/" + a[0] + ".png") + ",\"Title\":" + str(a[3]) + "}");
            json = "{\"News\":[" + String.join(",", items) + "]}";
        } else if (ws.equalsIgnoreCase("FORECAST") && row("places.txt", q.get("id")) != null) {
            json = forecast(row("places.txt", q.get("id")));
        }
        if (json == null) reply(ex, 400, "text/plain; charset=utf-8", ("Richiesta non valida: " + ws).getBytes(UTF_8));
        else reply(ex, 200, "text/plain; charset=utf-8", URLEncoder.encode(json, UTF_8).getBytes(UTF_8));
    }

    /** {"Forecast":{...}} with the fields that clwebservice reads, for the place now. */
    private String forecast(String[] p) throws IOException {
        LocalDateTime now = LocalDateTime.now(ZONE);
        LocalDate today = now.toLocalDate();
        double[] w = weather(p, today, now.getHour());
        Random r = new Random(Long.parseLong(p[0]) + today.toEpochDay() * 13 + now.getHour());
        double season = -Math.cos(2 * Math.PI * (today.getDayOfYear() - 20) / 365.25);
        double lat = Math.toRadians(num(p[2])), decl = Math.toRadians(-23.44 * Math.cos(2 * Math.PI * (today.getDayOfYear() + 10) / 365.0));
        double halfDay = Math.toDegrees(Math.acos(-Math.tan(lat) * Math.tan(decl))) / 15.0;
        double noon = 12 - num(p[3]) / 15.0 + ZONE.getRules().getOffset(now).getTotalSeconds() / 3600.0;
        Map<String, String> f = new LinkedHashMap<>();
        f.put("Date", str(now.format(DateTimeFormatter.ofPattern("dd/MM/yyyy"))));
        f.put("Time", str(now.format(DateTimeFormatter.ofPattern("HH:mm"))));
        f.put("Latitude", p[2]);
        f.put("Longitude", p[3]);
        f.put("Altitude", str(p[4] + " m"));
        f.put("AltitudeInt", p[4]);
        f.put("Temperature", str(String.format(Locale.ROOT, "%.1f", w[0])));
        f.put("Temperature850", str(String.format(Locale.ROOT, "%.1f", w[0] - 9.5 + num(p[4]) * 0.0065 + r.nextGaussian())));
        f.put("GPH500", str(String.valueOf(Math.round(5700 + 110 * season + r.nextGaussian() * 40))));
        f.put("PressSrc", str(String.valueOf(Math.round(1013 + (50 - w[1]) / 6 + r.nextGaussian() * 3))));
        f.put("UR", str(String.valueOf(Math.round(w[3]))));
        f.put("RainProb", str(String.valueOf(Math.round(clamp((w[1] - 40) * 1.7, 0, 100)))));
        f.put("RainMM", str(String.format(Locale.ROOT, "%.1f", w[2])));
        f.put("SunRise", str(clock(noon - halfDay)));
        f.put("SunSet", str(clock(noon + halfDay)));
        f.put("WindDescr", str(WIND_NAMES[(int) w[5]] + " " + Math.round(w[4]) + " km/h"));
        int grey = 255 - (int) (w[1] * 1.2), wind = (int) clamp(w[4] * 5, 0, 255);
        f.put("Nube64", str(Base64.getEncoder().encodeToString(png(rgb(grey, grey, Math.min(255, grey + 30)), rgb(grey, grey, grey)))));
        f.put("WindBarb64", str(Base64.getEncoder().encodeToString(png(rgb(wind, 80, 255 - wind), rgb(wind, 80, 255 - wind)))));
        StringBuilder json = new StringBuilder();
        f.forEach((k, v) -> json.append(json.length() == 0 ? "" : ",").append(str(k)).append(":").append(v));
        return "{\"Forecast\":{" + json + "}}";
    }

    /** The rows of a data file, fields split by ";", without comments and blank lines. */
    private List<String[]> table(String file) throws IOException {
        List<String[]> rows = new ArrayList<>();
        for (String line : Files.readAllLines(data.resolve(file), UTF_8))
            if (!line.isBlank() && !line.startsWith("#")) rows.add(line.split(";"));
        return rows;
    }

    private String[] row(String file, String id) throws IOException {
        for (String[] r : table(file)) if (r[0].equals(id)) return r;
        return null;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null)
            for (String kv : raw.split("&")) {
                int eq = kv.indexOf('=');
                if (eq > 0) q.put(URLDecoder.decode(kv.substring(0, eq), UTF_8).toLowerCase(Locale.ROOT), URLDecoder.decode(kv.substring(eq + 1), UTF_8));
            }
        return q;
    }

    private static String jsonField(String object, String name) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*(?:\"((?:[^\"\\\\]|\\\\.)*)\"|([^,}\\s]+))").matcher(object);
        return !m.find() ? null : m.group(1) != null ? m.group(1).replaceAll("\\\\(.)", "$1") : m.group(2);
    }

    /** A 160x120 PNG: sky colour above, ground colour on the lower third. */
    private static byte[] png(int sky, int ground) throws IOException {
        BufferedImage img = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 120; y++) for (int x = 0; x < 160; x++) img.setRGB(x, y, y < 80 ? sky : ground);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static void reply(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(body); }
    }

    private static int rgb(double r, double g, double b) { return ((int) clamp(r, 0, 255) << 16) | ((int) clamp(g, 0, 255) << 8) | (int) clamp(b, 0, 255); }
    private static double clamp(double v, double lo, double hi) { return Math.max(lo, Math.min(hi, v)); }
    private static double num(String s) { return Double.parseDouble(s.trim()); }
    private static String clock(double h) { long m = Math.round(h * 60); return String.format("%02d:%02d", m / 60, m % 60); }
    private static String str(String s) { return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\""; }
    private static String esc(String s) { return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"); }
}
