// Stand-in for the app's server, which can't be had here: a small HTTP server on 127.0.0.1 that
// answers every call of the app's Api (com.alsara.radheonline.api.files.Api) from in-memory state
// seeded from stubs/server/seed.json, and serves the files of stubs/server/files under /files/.
// start() points the app at it through the system property "radhe.base_url".
package standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Clock;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

public class StandInServer {
    /** The server's clock; game states, the date check and the withdrawal hours follow it. */
    public static Clock clock = Clock.systemDefaultZone();
    public static State state;
    /** Calls named here answer with an HTTP 500 and no body, as a failing server does. */
    public static final Set<String> failing = ConcurrentHashMap.newKeySet();
    /** While set, API replies wait until it is counted down, as on a slow network. */
    public static volatile CountDownLatch held;
    private static HttpServer server;
    private static int transactionCount;
    private static final Gson GSON = new Gson();
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("hh:mm a", Locale.US);
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd-MM-yyyy");
    private static final Map<String, String> BID_TYPES = new HashMap<>();

    static {
        String[] names = {"Single Digit Open", "Jodi", "Single Pana Open", "Double Pana Open", "Triple Pana Open",
                "Single Digit Close", "Single Pana Close", "Double Pana Close", "Triple Pana Close"};
        for (int code = 3; code <= 11; code++) {
            BID_TYPES.put(String.valueOf(code), names[code - 3]);
        }
    }

    public static class State {
        public Map<String, String> version, admin, withdrawal;
        public String starline, rate;
        public List<User> users;
        public List<Map<String, String>> kgGames, abGames, starGames, notices, kgRates;
    }

    public static class User {
        public String mob, pass, skey, usessid;
        public int wallet;
        public boolean keyChecked;
        public List<Map<String, String>> bids = new ArrayList<>(), winners = new ArrayList<>(),
                transactions = new ArrayList<>();
    }

    /** Starts the server once, on a free port, and (re)seeds its state. */
    public static synchronized void start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/api/", StandInServer::api);
            server.createContext("/files/", StandInServer::file);
            server.start();
            System.setProperty("radhe.base_url", "http://" + host() + "/api/");
        }
        clock = Clock.systemDefaultZone();
        failing.clear();
        held = null;
        state = GSON.fromJson(Files.readString(Paths.get("stubs/server/seed.json")), State.class);
    }

    public static String host() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    public static User user(String mob) {
        for (User u : state.users) {
            if (u.mob.equals(mob)) {
                return u;
            }
        }
        return null;
    }

    private static void api(HttpExchange exchange) throws IOException {
        Map<String, String> p = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : ((query == null ? "" : query) + "&" + body).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                p.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        CountDownLatch wait = held;
        if (wait != null) {
            try {
                wait.await();
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
        }
        String call = exchange.getRequestURI().getPath().substring("/api/".length());
        if (failing.contains(call)) {
            send(exchange, 500, new byte[0]);
            return;
        }
        Object reply;
        synchronized (StandInServer.class) {
            reply = answer(call, p);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        send(exchange, reply == null ? 404 : 200, GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private static void file(HttpExchange exchange) throws IOException {
        Path path = Paths.get("stubs/server/files", exchange.getRequestURI().getPath().substring("/files/".length()));
        exchange.getRequestBody().readAllBytes();
        if (Files.isRegularFile(path)) {
            send(exchange, 200, Files.readAllBytes(path));
        } else {
            send(exchange, 404, new byte[0]);
        }
    }

    private static void send(HttpExchange exchange, int code, byte[] bytes) throws IOException {
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> reply(String... keyValues) {
        Map<String, String> map = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    private static Map<String, String> fail(String message) {
        return reply("status", "false", "message", message);
    }

    private static LocalTime now() {
        return LocalTime.now(clock);
    }

    private static LocalTime time(String text) {
        return LocalTime.parse(text.toUpperCase(Locale.US), TIME);
    }

    /** The user whose mobile and session id are sent, or null for a wrong or stale session. */
    private static User session(String mob, String usessid) {
        User u = user(mob);
        return u != null && u.usessid != null && u.usessid.equals(usessid) ? u : null;
    }

    private static void transaction(User u, int amount, int before, String type, String flag) {
        u.transactions.add(reply("status", "true", "winamt", String.valueOf(amount), "cbal", String.valueOf(before),
                "wbal", String.valueOf(u.wallet), "wdate", LocalDate.now(clock).format(DATE),
                "wtime", now().format(TIME), "wgmid", "T" + (++transactionCount), "ttype", type, "flag", flag));
    }

    private static Object answer(String call, Map<String, String> p) {
        User u = user(p.get("mob"));
        switch (call) {
            case "getVer":
                return reply("status", "true", "message", state.version.get("code"), "api_sts", state.version.get("type"),
                        "api_limit", state.version.get("url").replace("{server}", host()));
            case "login":
                if (u == null || !u.pass.equals(p.get("pass"))) {
                    return fail("Invalid mobile number or password");
                }
                u.usessid = UUID.randomUUID().toString();
                return reply("status", "true", "message", "Login successful", "wallet", String.valueOf(u.wallet),
                        "usessid", u.usessid);
            case "dcreateKey":
                if (u == null || !u.skey.equals(p.get("skey"))) {
                    return fail("Wrong security key");
                }
                u.keyChecked = true;
                return reply("status", "true", "message", "Key verified");
            case "changePassword":
                if (u == null || !u.keyChecked) {
                    return fail("Verify the security key first");
                }
                u.pass = p.get("pass");
                u.keyChecked = false;
                return reply("status", "true", "message", "Password changed");
            case "getUserData":
                return LocalDate.now(clock).format(DATE).equals(p.get("tdate"))
                        ? reply("status", "true") : fail("Date mismatch");
            case "getWallet":
                return u == null ? fail("User not found") : reply("status", "true", "wallet", String.valueOf(u.wallet));
            case "getWallets":
                u = session(p.get("mob"), p.get("usessid"));
                return u == null ? fail("Session expired") : reply("status", "true", "wallet", String.valueOf(u.wallet));
            case "getAdmin":
                return reply("status", "true", "upiid", state.admin.get("upiid"), "wapp", state.admin.get("wapp"));
            case "getKsStaus":
                return reply("status", "true", "starstatus", state.starline);
            case "getKgGames":
                return state.kgGames;
            case "getGamesNames":
            case "getGamesStar":
                List<Map<String, String>> games = new ArrayList<>();
                for (Map<String, String> g : call.equals("getGamesNames") ? state.abGames : state.starGames) {
                    Map<String, String> game = new LinkedHashMap<>(g);
                    game.put("tymstatus", now().isBefore(time(g.get("gtym"))) ? "1" : "0");
                    games.add(game);
                }
                return games;
            case "timesNowKg":
                for (Map<String, String> g : state.kgGames) {
                    if (g.get("id").equals(p.get("id"))) {
                        String date = "true".equals(g.get("holiday")) ? "3"
                                : now().isBefore(time(g.get("gotym"))) ? "1"
                                : now().isBefore(time(g.get("gctym"))) ? "2" : "0";
                        return reply("status", "true", "date", date);
                    }
                }
                return fail("Game not found");
            case "gamesDelete":
                return play(GSON.fromJson(p.get("data"), Map[].class));
            case "getNotices":
                return state.notices;
            case "getBidHis":
            case "getWinns":
            case "getTransHis":
                u = session(p.get("mob"), p.get("usessid"));
                if (u == null) {
                    return List.of(fail("Session expired"));
                }
                return call.equals("getBidHis") ? u.bids : call.equals("getWinns") ? u.winners : u.transactions;
            case "getRate":
                return reply("status", "true", "message", state.rate);
            case "getkgRates":
                return state.kgRates;
            case "withLimit":
                return reply("w_limit", state.withdrawal.get("min"), "status", "true");
            case "checkMoneyTime":
                String hours = state.withdrawal.get("from") + " to " + state.withdrawal.get("to");
                if (!"w".equals(p.get("type"))) {
                    return fail("Unknown request");
                }
                return !now().isBefore(time(state.withdrawal.get("from"))) && now().isBefore(time(state.withdrawal.get("to")))
                        ? reply("status", "true", "message", "Withdrawal time " + hours)
                        : fail("Withdrawal is closed now. Time " + hours);
            case "sendReq":
                u = session(p.get("mob"), p.get("usessid"));
                if (u == null) {
                    return fail("Session expired");
                }
                int amount = Integer.parseInt(p.get("amount"));
                if (amount < Integer.parseInt(state.withdrawal.get("min"))) {
                    return fail("Minimum withdrawal is " + state.withdrawal.get("min"));
                }
                if (amount > u.wallet) {
                    return fail("Insufficient balance");
                }
                u.wallet -= amount;
                transaction(u, amount, u.wallet + amount, "Withdrawal to " + (p.get("upi") != null ? p.get("upi")
                        : p.get("accno") + " " + p.get("ifsc")), "Pending");
                return reply("status", "true", "message", "Withdrawal request sent");
            default:
                return null;
        }
    }

    /** Bids posted by SetGamePoint and PlayGamesActivity: str1 game, str2 number, str3 code, str4 points. */
    private static Map<String, String> play(Map<?, ?>[] bids) {
        if (bids == null || bids.length == 0) {
            return fail("No bids");
        }
        User u = session((String) bids[0].get("str5"), (String) bids[0].get("str6"));
        if (u == null) {
            return fail("Session expired");
        }
        int total = 0;
        for (Map<?, ?> bid : bids) {
            total += Integer.parseInt((String) bid.get("str4"));
        }
        if (total > u.wallet) {
            return fail("Insufficient balance");
        }
        int start = u.wallet;
        for (Map<?, ?> bid : bids) {
            String game = (String) bid.get("str1"), code = (String) bid.get("str3");
            int before = u.wallet;
            u.wallet -= Integer.parseInt((String) bid.get("str4"));
            u.bids.add(reply("status", "true", "amount", (String) bid.get("str4"),
                    "dates", LocalDate.now(clock).format(DATE), "gtime", now().format(TIME), "gmid", game,
                    "gmselect", (String) bid.get("str2"),
                    "gtype", game.startsWith("ab") ? (code.equals("3") ? "Andar" : "Bahar") : BID_TYPES.get(code),
                    "uwallet", String.valueOf(before), "cwallet", String.valueOf(u.wallet)));
        }
        transaction(u, total, start, "Bid " + bids[0].get("str1"), "Debit");
        return reply("status", "true", "message", "Game(s) Played Successfully");
    }
}
