// Backend replacement for the app's servers (the *.example hosts), which can't be had here.
// One small program: plain HTTP on one port, TLS on another, every host on the same paths (the
// JVM under test is pointed at 127.0.0.1 by a hosts file, see stubs/hosts). Content files are built
// from the data folder on every request and gzipped on the fly (raw gzip bytes, no
// Content-Encoding header); accounts, bets, nicknames, messages, read counts, push tokens, quiz
// answers and statistics are kept in memory while it runs. What it doesn't serve gets 404.
// Run: java stubs/server/Backend.java <http port> <https port> <PKCS12 keystore> <data folder>
// GET /_state/<name> lists what was stored under a name (contact, readnews, screenstat, ...).
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.zip.GZIPOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * All state lives in static fields and only in memory, so a restart forgets every account and bet.
 * Each route runs under the class lock in handle. That lock is what keeps the plain LinkedHashMap,
 * the ArrayList and nextId consistent across the two servers' thread pools.
 */
public class Backend {
    /**
     * No balance is stored: wallet() rebuilds it on every call from this start amount, the sign-up
     * bonus, every stake and every payout.
     */
    static final float START_WALLET = 2000f;
    static Path data;
    /**
     * Keyed by the trimmed, lower-cased e-mail, or by "fb" plus the id when there is none.
     * Insertion order is sign-up order, which rankPage keeps for equal scores.
     */
    static final Map<String, Account> accounts = new LinkedHashMap<>();
    /**
     * Append-only in placement order; userBets relies on that order to list newest first.
     */
    static final List<Bet> bets = new ArrayList<>();
    /**
     * Maps a udid, or a made-up "device" plus counter key, to the device id handed out for it.
     */
    static final Map<String, String> devices = new ConcurrentHashMap<>();
    /**
     * Records per name, appended by store and read back only through /_state/.
     */
    static final Map<String, List<String>> stored = new ConcurrentHashMap<>();
    static final Map<String, Integer> readCounts = new ConcurrentHashMap<>();
    /**
     * User id to the date, in today() format, of that user's last quiz answer, so club_quiz says
     * YES only on that same day.
     */
    static final Map<String, String> quizAnswers = new ConcurrentHashMap<>();
    /**
     * One counter serves both device ids and account ids, so an id handed out for one never equals
     * an id of the other.
     */
    static int nextId = 1000;

    static class Account {
        String id, email, pass, firstName, lastName, nick = "", facebookId;
        Map<String, String> fields;
        float bonus; // granted once at sign-up (settings "wallet_bonus"), reported by the next bet sync
        /**
         * Set by the first userBets call for the account, after which wallet_bonus is reported as
         * 0.
         */
        boolean bonusReported;
    }

    static class Bet {
        /**
         * odd is kept as the raw request text and parsed again each time paid() runs.
         */
        String userId, matchId, value, odd;
        float amount;
        /**
         * Milliseconds at creation; rankPage counts a win only if this falls inside its period.
         */
        long placed = System.currentTimeMillis();
    }

    /**
     * Arguments are positional: http port, https port, keystore file, data folder. data is set
     * before any server starts, so no request sees it null.
     */
    public static void main(String[] args) throws Exception {
        data = Paths.get(args[3]);
        // Both servers bind to the loopback address only, with a backlog of 50 pending
        // connections.
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 50);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[1])), 50);
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(args[2])) {
            // The same fixed password opens the store here and its key below, so the PKCS12 file
            // must use one password for both.
            keys.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, "changeit".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        // Both servers get the same handler on "/", so every path reaches route whatever the host
        // or scheme. Each server has its own eight-thread pool.
        for (HttpServer server : new HttpServer[] {http, https}) {
            server.createContext("/", Backend::handle);
            server.setExecutor(Executors.newFixedThreadPool(8));
            server.start();
        }
        System.out.println("backend ready on " + args[0] + " and " + args[1]);
    }

    static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            // Query parameters come first and a POST body is merged over them, so a body field
            // wins over a query field of the same name.
            Map<String, String> form = parseForm(ex.getRequestURI().getRawQuery());
            if (ex.getRequestMethod().equals("POST")) {
                form.putAll(parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            }
            // Every route runs under this one lock, so requests are handled one at a time even
            // with sixteen pool threads. The unsynchronised collections and nextId depend on it.
            synchronized (Backend.class) {
                route(ex, path, form);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, including a parse failure in the data files, prints its stack trace
            // and becomes a plain 500 "Error" reply.
            send(ex, 500, "Error".getBytes(StandardCharsets.UTF_8), "text/plain");
        }
    }

    static void route(HttpExchange ex, String path, Map<String, String> f) throws Exception {
        // Most routes are picked by the last path segment alone, so "/a/b/quiz.xml" and
        // "/quiz.xml" both serve quiz.xml.
        String name = path.substring(path.lastIndexOf('/') + 1);
        // Checked first, so /_state/quiz.xml lists stored records instead of serving the quiz
        // file.
        if (path.startsWith("/_state/")) {
            text(ex, String.join("\n", stored.getOrDefault(name, new ArrayList<>())));
        } else if (name.equals("main_data_new8.gz")) {
            gzip(ex, "main_data.xml");
        } else if (name.matches("terms8_[A-Z]+\\.gz")) {
            // "terms8_" is seven characters and ".gz" three, so terms8_EN.gz is served from
            // terms_EN.xml.
            gzip(ex, "terms_" + name.substring(7, name.length() - 3) + ".xml");
        } else if (name.matches("schedule_[A-Za-z0-9_]+\\.gz")) {
            // Only ".gz" is dropped: schedule_X1.gz is served from schedule_X1.xml.
            gzip(ex, name.substring(0, name.length() - 3) + ".xml");
        } else if (path.contains("/content/files/") && Files.isRegularFile(data.resolve("files").resolve(name))) {
            file(ex, "files/" + name, name.endsWith(".png") ? "image/png" : "text/html; charset=utf-8");
        } else if (path.matches("/[0-9A-Za-z]+/picture")) {
            // graph.facebook.com/<id>/picture: the profile picture of a Facebook sign-in (a placeholder).
            file(ex, "files/avatar.png", "image/png");
        } else if (name.equals("quiz.xml")) {
            file(ex, "quiz.xml", "text/xml");
        } else if (name.equals("sportsradar.php")) {
            // An unknown id gives the heading "Match " plus the raw id ("null" when absent). A
            // known match with homeScore 2 and awayScore 1 gives "<homeID> 2 - 1 <awayID>".
            Element match = findMatch(f.get("match"));
            send(ex, 200, ("<html><body><h3>" + (match == null ? "Match " + f.get("match")
                    : match.getAttribute("homeID") + " " + match.getAttribute("homeScore") + " - "
                    + match.getAttribute("awayScore") + " " + match.getAttribute("awayID"))
                    + "</h3><p>Widget " + f.get("wn") + "</p></body></html>").getBytes(StandardCharsets.UTF_8), "text/html");
        } else if (name.equals("add_user.php")) {
            addUser(ex, f);
        } else if (name.equals("user_login.php")) {
            login(ex, f);
        } else if (name.equals("user_account.php")) {
            account(ex, f);
        } else if (name.equals("contact_us.php")) {
            // A field holding only spaces counts as missing.
            if (empty(f.get("email")) || empty(f.get("name")) || empty(f.get("message"))) {
                text(ex, "Every field is needed.");
            } else {
                store("contact", f.get("email") + "|" + f.get("name") + "|" + f.get("message"));
                text(ex, "OK\nThank you, your message was received.");
            }
        } else if (name.equals("user_common.php")) {
            common(ex, f);
        } else if (name.equals("club_quiz.php")) {
            // today() follows the server's default time zone, so an answer counts as today's only
            // until local midnight.
            text(ex, today().equals(quizAnswers.get(f.get("user_id"))) ? "YES" : "NO");
        } else if (name.equals("dim_quiz.php") && "insert".equals(f.get("p")) && !empty(f.get("user_id"))) {
            quizAnswers.put(f.get("user_id"), today());
            store("quiz", f.get("user_id"));
            text(ex, "OK");
        } else {
            send(ex, 404, new byte[0], "text/plain");
        }
    }

    static void addUser(HttpExchange ex, Map<String, String> f) throws IOException {
        String udid = f.getOrDefault("udid", "");
        String deviceId = f.getOrDefault("device_id", "0");
        // A device_id of "0" or empty asks for a new id, and a given udid always gets the id it
        // got first. Example: with nextId 1000 and no udid, the key is "device1000", which is
        // absent, so the reply carries "1000" and nextId becomes 1001. The next call without a
        // udid uses "device1001" and gets a fresh id again.
        if (deviceId.equals("0") || deviceId.isEmpty()) {
            deviceId = devices.computeIfAbsent(udid.isEmpty() ? "device" + nextId : udid, k -> String.valueOf(nextId++));
        }
        String userD = f.getOrDefault("user_d", "0");
        // A user_d of "0" or empty falls back to the device id.
        if (userD.equals("0") || userD.isEmpty()) {
            userD = deviceId;
        }
        store("add_user", deviceId + "|" + f.get("device") + "|" + f.get("sec"));
        // SignupPages comes from settings.properties (default "2"), read on each request; Token
        // and showSponsorPopup are fixed.
        text(ex, "<meritum><response>OK</response><device_id>" + deviceId + "</device_id><user_d>" + userD
                + "</user_d><SignupPages>" + setting("signup_pages", "2") + "</SignupPages><Token>1</Token>"
                + "<showSponsorPopup>0</showSponsorPopup></meritum>");
    }

    static void login(HttpExchange ex, Map<String, String> f) throws IOException {
        Account a = null;
        // action 2 is a Facebook sign-in matched on loginu, and the loop keeps the last account
        // with that id. An unknown, non-blank loginu creates an account on the spot.
        if ("2".equals(f.get("action"))) {
            for (Account x : accounts.values()) {
                if (f.get("loginu") != null && f.get("loginu").equals(x.facebookId)) {
                    a = x;
                }
            }
            if (a == null && !empty(f.get("loginu"))) {
                a = newAccount(f.get("email"), null, f.get("firstname"), f.get("lastname"), f);
                // Set after newAccount has stored its record; that record already carries loginu
                // from the form.
                a.facebookId = f.get("loginu");
            }
        } else {
            // Password sign-in looks up the e-mail trimmed and lower-cased as at sign-up. Accounts
            // made by Facebook sign-in have a null password, so they never pass this check.
            Account x = accounts.get(lower(f.get("email")));
            if (x != null && x.pass != null && x.pass.equals(f.get("pass"))) {
                a = x;
            }
        }
        if (a == null) {
            text(ex, "Wrong e-mail or password.");
        } else {
            // Reply lines: OK, the account id, the full name trimmed (empty if both parts are),
            // then the nickname, which stays empty until usernick sets one.
            text(ex, "OK\n" + a.id + "\n" + (a.firstName + " " + a.lastName).trim() + "\n" + a.nick);
        }
    }

    static void account(HttpExchange ex, Map<String, String> f) throws IOException {
        String email = lower(f.get("email"));
        // action 2 asks for password recovery. Only a registered address is recorded under
        // "recovery", and the reply is all that happens.
        if ("2".equals(f.get("action"))) {
            Account a = accounts.get(email);
            if (a != null) {
                store("recovery", email);
            }
            // The second line of an "OK" is the message LoginActivity shows.
            text(ex, a == null ? "This e-mail is not registered." : "OK\nWe sent you an e-mail to set a new password.");
        } else if (email.isEmpty() || empty(f.get("pass"))) {
            text(ex, "E-mail and password are needed.");
        } else if (accounts.containsKey(email)) {
            text(ex, "This e-mail is already registered.");
        } else {
            newAccount(email, f.get("pass"), f.get("firstname"), f.get("lastname"), f);
            text(ex, "OK\nYour account was created. You can log in now.");
        }
    }

    static Account newAccount(String email, String pass, String first, String last, Map<String, String> f) throws IOException {
        Account a = new Account();
        // Takes the next shared id, so an account id never equals a device id handed out here.
        a.id = String.valueOf(nextId++);
        a.email = lower(email);
        a.pass = pass;
        a.firstName = first == null ? "" : first;
        a.lastName = last == null ? "" : last;
        // Keeps every form field except the password.
        a.fields = new LinkedHashMap<>(f);
        a.fields.remove("pass");
        // The bonus is read once at sign-up, so a later change to wallet_bonus leaves existing
        // accounts as they are. A non-numeric setting throws and the request gets 500.
        a.bonus = Float.parseFloat(setting("wallet_bonus", "0"));
        // An empty e-mail is keyed "fb" plus the id, so accounts without an e-mail never overwrite
        // one another.
        accounts.put(a.email.isEmpty() ? "fb" + a.id : a.email, a);
        store("account", String.join("|", a.id, a.email, a.firstName, a.lastName, f.getOrDefault("mobile", ""),
                f.getOrDefault("address1", ""), f.getOrDefault("address2", ""), f.getOrDefault("city", ""),
                f.getOrDefault("province", ""), f.getOrDefault("country", ""), f.getOrDefault("loginu", "")));
        return a;
    }

    /**
     * Linear scan by id, giving null when nothing matches. wallet and rankPage call it inside
     * loops, so their cost grows with accounts times bets.
     */
    static Account byId(String id) {
        for (Account a : accounts.values()) {
            if (a.id.equals(id)) {
                return a;
            }
        }
        return null;
    }

    static void common(HttpExchange ex, Map<String, String> f) throws Exception {
        String p = f.getOrDefault("p", "");
        String user = f.getOrDefault("user_id", "");
        // p picks the action; an unknown or missing p gets 404.
        switch (p) {
            case "beginpush":
                store("beginpush", f.get("device_id") + "|" + f.get("val"));
                text(ex, "OK");
                break;
            case "token":
                store("token", f.get("device_id") + "|" + f.get("token"));
                text(ex, "OK");
                break;
            case "readnews":
                // Counts reads per news_id for the whole run. A missing news_id counts under ""
                // but is stored as "null". Example: the third read of news 5 stores "5|3".
                int count = readCounts.merge(f.getOrDefault("news_id", ""), 1, Integer::sum);
                store("readnews", f.get("news_id") + "|" + count);
                text(ex, "OK");
                break;
            case "screenstat":
            case "impressions":
                // val may carry several records, one per line. Each non-empty line is stored on
                // its own under the name given in p.
                for (String line : f.getOrDefault("val", "").split("\n")) {
                    if (!line.isEmpty()) {
                        store(p, line);
                    }
                }
                text(ex, "OK");
                break;
            case "usernick":
                Account a = byId(user);
                // A nick is set only for an existing account id and a non-blank value; anything
                // else gets the same error text as a bad bet.
                if (a == null || empty(f.get("nick"))) {
                    text(ex, "Error! Wrong parameters.");
                } else {
                    a.nick = f.get("nick");
                    text(ex, "OK");
                }
                break;
            case "placebet":
                text(ex, placeBet(f));
                break;
            case "userbets":
                text(ex, userBets(user));
                break;
            case "rankpage":
                text(ex, rankPage(user, f.getOrDefault("period", "0")));
                break;
            default:
                send(ex, 404, new byte[0], "text/plain");
        }
    }

    static String placeBet(Map<String, String> f) throws Exception {
        String user = f.getOrDefault("user_id", "");
        String value = f.getOrDefault("bet_value", "");
        Element match = findMatch(f.get("match_id"));
        float amount;
        // bet_odd must parse as a number but is stored exactly as sent. Either parse failing gives
        // the generic error.
        try {
            amount = Float.parseFloat(f.getOrDefault("bet_amount", ""));
            Float.parseFloat(f.getOrDefault("bet_odd", ""));
        } catch (NumberFormatException e) {
            return "Error! Wrong parameters.";
        }
        // Rejects an unknown user, an unknown match, a match already in historyGames, a value
        // other than 1, 2 or 3, and a stake that is not positive or exceeds the current wallet.
        // Example: with 300 staked on a running bet, wallet() gives 1700, so a new bet of 1800
        // fails.
        if (byId(user) == null || match == null || !result(match, value).equals("0") || !value.matches("[123]")
                || amount <= 0 || amount > wallet(user)) {
            return "Error! Wrong parameters.";
        }
        // One bet per user and match, checked only after every other rule has passed.
        for (Bet b : bets) {
            if (b.userId.equals(user) && b.matchId.equals(f.get("match_id"))) {
                return "Error! Bet exists.";
            }
        }
        Bet b = new Bet();
        b.userId = user;
        b.matchId = f.get("match_id");
        b.value = value;
        b.odd = f.get("bet_odd");
        b.amount = amount;
        bets.add(b);
        return "OK";
    }

    /** "0" running, "1" won, "2" lost: a bet is settled once its match stands in a historyGames list. */
    static String result(Bet b) throws Exception {
        return result(findMatch(b.matchId), b.value);
    }

    /**
     * Example: homeScore 2 and awayScore 1 make the outcome "1", so a bet on "1" gives "1" (won)
     * and a bet on "3", which stands for equal scores, gives "2" (lost). A null match, or one
     * outside historyGames, is still running.
     */
    static String result(Element m, String value) {
        if (m == null || !((Element) m.getParentNode()).getTagName().equals("historyGames")) {
            return "0";
        }
        int home = Integer.parseInt(m.getAttribute("homeScore"));
        int away = Integer.parseInt(m.getAttribute("awayScore"));
        String outcome = home > away ? "1" : home < away ? "2" : "3";
        return outcome.equals(value) ? "1" : "2";
    }

    static float wallet(String user) throws Exception {
        // Every bet of the user costs its stake, whether running, won or lost, and won bets add
        // back paid(). Example: 2000 with no bonus and one won bet of 100 at odd 1.5 with a boost
        // of 10 pays 165, giving 2065; had it lost, 1900.
        float wallet = START_WALLET + (byId(user) == null ? 0 : byId(user).bonus);
        for (Bet b : bets) {
            if (b.userId.equals(user)) {
                wallet -= b.amount;
                if (result(b).equals("1")) {
                    wallet += paid(b);
                }
            }
        }
        return wallet;
    }

    /** What a won bet pays: odd x stake plus the main data's odds boost (game_droid@droid_odds_boost, percent). */
    static float paid(Bet b) throws Exception {
        // main_data.xml is parsed again on every call, so a changed boost applies at once to past
        // wins too. An absent or empty attribute means no boost.
        String boost = ((Element) DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(data.resolve("main_data.xml").toFile())
                .getElementsByTagName("game_droid").item(0)).getAttribute("droid_odds_boost");
        // Example: stake 100 at odd 1.5 wins 150, and a boost of "10" adds 15, so the bet pays
        // 165.
        float win = b.amount * Float.parseFloat(b.odd);
        return win + (boost.isEmpty() ? 0 : Float.parseFloat(boost)) / 100 * win;
    }

    static String userBets(String user) throws Exception {
        StringBuilder events = new StringBuilder();
        int won = 0, lost = 0;
        // Listed as the app shows them: running bets first, then settled ones, newest first in each.
        for (int i = 2 * bets.size() - 1; i >= 0; i--) {
            Bet b = bets.get(i % bets.size());
            String result = result(b);
            if (!b.userId.equals(user) || result.equals("0") != (i >= bets.size())) {
                continue;
            }
            // These counts are taken before the null check below without skewing the tally: a bet
            // whose match has vanished reads as running and never counts as won or lost.
            won += result.equals("1") ? 1 : 0;
            lost += result.equals("2") ? 1 : 0;
            Element m = findMatch(b.matchId);
            if (m == null) {
                continue; // its match is no longer in any schedule
            }
            // bet_win is what the bet pays if won, given for running and lost bets too. The stake
            // is printed rounded to whole units.
            events.append(String.format(Locale.US, "<Events match_id=\"%s\" bet_value=\"%s\" bet_odd=\"%s\" bet_win=\"%.2f\""
                    + " bet_result=\"%s\" bet_amount=\"%.0f\" is_history=\"%s\" home_score=\"%s\" away_score=\"%s\""
                    + " match_date=\"%s\" home_team_id=\"%s\" away_team_id=\"%s\" bet_percent=\"\" tournament_id=\"%s\"/>",
                    b.matchId, b.value, b.odd, paid(b), result, b.amount,
                    result.equals("0") ? "0" : "1", m.getAttribute("homeScore"), m.getAttribute("awayScore"),
                    m.getAttribute("dtime"), m.getAttribute("homeID"), m.getAttribute("awayID"), m.getAttribute("tournament_id")));
        }
        Account a = byId(user);
        // Only the first call for a user reports the sign-up bonus, while the wallet figure
        // includes it on every call.
        float bonus = a == null || a.bonusReported ? 0 : a.bonus;
        if (a != null) {
            a.bonusReported = true;
        }
        return String.format(Locale.US, "<meritum><Wallet user_wallet=\"%.2f\" wallet_bonus=\"%.2f\"/>%s"
                + "<BetResult win=\"%d\" lost=\"%d\" push=\"0\"/></meritum>", wallet(user), bonus, events, won, lost);
    }

    /** Score = what the user's won bets, placed in the period (0: the last 7 days, else the last 30), paid. */
    static String rankPage(String user, String period) throws Exception {
        // Any period other than "0" means 30 days; since is in milliseconds, like Bet.placed.
        long since = System.currentTimeMillis() - (period.equals("0") ? 7L : 30L) * 24 * 3600 * 1000;
        Map<String, Float> scores = new LinkedHashMap<>();
        // Every account starts at 0, so users without a win in the period still get a rank.
        for (Account a : accounts.values()) {
            scores.put(a.id, 0f);
        }
        for (Bet b : bets) {
            if (result(b).equals("1") && b.placed >= since) {
                scores.merge(b.userId, paid(b), Float::sum);
            }
        }
        List<String> order = new ArrayList<>(scores.keySet());
        // Sorted with the highest score first. List.sort is stable, so equal scores keep sign-up
        // order. Example: scores A 165, B 0, C 50 give the order A, C, B, and C's user_rank is 2.
        order.sort((x, y) -> Float.compare(scores.get(y), scores.get(x)));
        StringBuilder out = new StringBuilder("<meritum>");
        // The caller's own line is added only for an existing account id.
        if (order.contains(user)) {
            Account me = byId(user);
            out.append(String.format(Locale.US, "<userRank user_rank=\"%d\" score=\"%.0f\" user_wallet=\"%.2f\" user_nick=\"%s\"/>",
                    order.indexOf(user) + 1, scores.get(user), wallet(user), xml(me.nick)));
        }
        for (String id : order) {
            Account a = byId(id);
            // Only accounts with a nickname get a rank line, but rankCount still counts every
            // account.
            if (!a.nick.isEmpty()) {
                out.append(String.format(Locale.US, "<rankLine app_id=\"8\" user_id=\"%s\" score=\"%.0f\" user_wallet=\"%.2f\" user_nick=\"%s\"/>",
                        id, scores.get(id), wallet(id), xml(a.nick)));
            }
        }
        return out.append("<rankCount>").append(order.size()).append("</rankCount></meritum>").toString();
    }

    /** The Events element of a match in any schedule file of the data folder. */
    static Element findMatch(String matchId) throws Exception {
        if (matchId == null) {
            return null;
        }
        // DirectoryStream gives no fixed order, and the first Events element with the id wins.
        // Matches under historyGames are found too, which is how result tells settled from
        // running. Every call parses the schedules again, so edits show on the next request.
        try (var files = Files.newDirectoryStream(data, "schedule_*.xml")) {
            for (Path file : files) {
                NodeList events = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                        .parse(file.toFile()).getElementsByTagName("Events");
                for (int i = 0; i < events.getLength(); i++) {
                    Element e = (Element) events.item(i);
                    if (e.getAttribute("match_id").equals(matchId)) {
                        return e;
                    }
                }
            }
        }
        return null;
    }

    static String setting(String key, String fallback) throws IOException {
        // Read from disk on every call, so edits apply to the next request. A missing file or key
        // gives the fallback.
        Path file = data.resolve("settings.properties");
        if (Files.exists(file)) {
            java.util.Properties p = new java.util.Properties();
            try (var in = Files.newInputStream(file)) {
                p.load(in);
            }
            return p.getProperty(key, fallback);
        }
        return fallback;
    }

    static void store(String name, String record) {
        // A plain ArrayList per name, which relies on the lock held around route.
        stored.computeIfAbsent(name, k -> new ArrayList<>()).add(record);
    }

    static void gzip(HttpExchange ex, String file) throws IOException {
        Path path = data.resolve(file);
        if (!Files.exists(path)) {
            send(ex, 404, new byte[0], "text/plain");
            return;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The stream is closed before the bytes are taken because closing writes the gzip trailer;
        // reading them inside the block would give a truncated file. The whole file is compressed
        // in memory on every request.
        try (GZIPOutputStream out = new GZIPOutputStream(bytes)) {
            out.write(Files.readAllBytes(path));
        }
        send(ex, 200, bytes.toByteArray(), "application/octet-stream");
    }

    static void file(HttpExchange ex, String file, String type) throws IOException {
        Path path = data.resolve(file);
        if (Files.exists(path)) {
            send(ex, 200, Files.readAllBytes(path), type);
        } else {
            send(ex, 404, new byte[0], "text/plain");
        }
    }

    static void text(HttpExchange ex, String body) throws IOException {
        send(ex, 200, body.getBytes(StandardCharsets.UTF_8), "text/plain; charset=utf-8");
    }

    static void send(HttpExchange ex, int status, byte[] body, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        // A length of -1 tells HttpExchange there is no body, which is how the empty 404 replies
        // go out. Closing the stream ends the exchange.
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    static Map<String, String> parseForm(String raw) {
        Map<String, String> form = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return form;
        }
        // Example: "a=1&b&a=x%20y" gives a="x y" and b="". A repeated key keeps its last value, a
        // key without "=" gets an empty value, and URLDecoder turns "+" into a space.
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            form.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return form;
    }

    static String today() {
        // Formats the date in the server's default time zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    static String lower(String s) {
        // Locale.ROOT keeps case folding independent of the machine's locale. null gives "", which
        // the routes treat as a missing e-mail.
        return s == null ? "" : s.trim().toLowerCase(Locale.ROOT);
    }

    static String xml(String s) {
        // "&" is replaced first, so the entities added after it are not escaped again. The result
        // is used inside double-quoted attributes. Example: a&"b becomes a&amp;&quot;b.
        return s.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;");
    }
}
