/*
 * Serves every request on a cached thread pool: paths under /img/ ending in .png all get the same
 * generated 64×64 PNG, while four JSON routes are dispatched under the server's lock against a
 * User record. That record is created the first time each X-User-Id header value is seen, and
 * requests without the header all share the one keyed "null". JSON answers are wrapped by ok with
 * result_code 2000 or by fail with 4001, and an unknown path gets 404 with a fail body. shared()
 * starts one server on DEFAULT_PORT, and stop() clears it so that the next shared() call starts a
 * fresh one. Sign-in streaks, prize lists and watch counts live only in this object's memory.
 */
package com.daltedex.gameserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;

/**
 * Stands in for the game's server (not a rebuild of it): a small loopback HTTP server
 * that answers the app's prize and benefit calls from in-memory state.
 */
public class GameServer {
    public static final int DEFAULT_PORT = 18765;
    private static final String[] TITLES = {"华为P40", "iPhone11", "OPPO Reno4", "小米10", "蓝牙耳机", "智能手表"};
    private static GameServer sShared;

    public volatile long newUserSeconds = 172800;
    private final int port;
    private HttpServer server;
    private ExecutorService executor;
    private byte[] png;
    private final Set<String> phones = new HashSet<>();
    private final Map<String, User> users = new HashMap<>();

    private static class User {
        int streak;
        LocalDate lastSign;
        int viewCount;
        boolean surpriseTaken;
        long firstSeen = -1;
        final List<Integer> prizes = new ArrayList<>(List.of(101, 102, 103, 104, 105, 106));
    }

    public GameServer(int port) {
        this.port = port;
    }

    public static synchronized GameServer shared() throws IOException {
        if (sShared == null) {
            GameServer s = new GameServer(DEFAULT_PORT);
            s.start();
            sShared = s;
        }
        return sShared;
    }

    public void start() throws IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 64 * 64; i++) {
            img.setRGB(i % 64, i / 64, 0xFF8A65);
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ImageIO.write(img, "png", bos);
        png = bos.toByteArray();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setExecutor(executor = Executors.newCachedThreadPool());
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
        synchronized (GameServer.class) {
            if (sShared == this) {
                sShared = null;
            }
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/img/") && path.endsWith(".png")) {
                send(ex, 200, "image/png", png);
                return;
            }
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonObject in = body.isBlank() ? new JsonObject() : new JsonParser().parse(body).getAsJsonObject();
            JsonObject out;
            synchronized (this) {
                User u = users.computeIfAbsent(String.valueOf(ex.getRequestHeaders().getFirst("X-User-Id")), k -> new User());
                switch (path) {
                    case "/prize/info": out = prizeInfo(in); break;
                    case "/benefit/sign": out = sign(u); break;
                    case "/benefit/lottery_reward": out = lottery(u, in); break;
                    case "/benefit/award_list": out = awardList(u); break;
                    default: out = null;
                }
            }
            send(ex, out == null ? 404 : 200, "application/json; charset=utf-8",
                    (out == null ? fail("not found") : out).toString().getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(data);
        }
    }

    private static JsonObject ok(JsonObject result) {
        JsonObject o = new JsonObject();
        o.addProperty("result_code", 2000);
        o.add("result", result);
        return o;
    }

    private static JsonObject fail(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("result_code", 4001);
        o.addProperty("err_msg", msg);
        return o;
    }

    private static JsonObject prize(String title, int count) {
        JsonObject o = new JsonObject();
        o.addProperty("title", title);
        o.addProperty("count", count);
        return o;
    }

    private JsonObject prizeInfo(JsonObject in) {
        for (String f : new String[]{"name", "phone", "addr"}) {
            if (!in.has(f) || in.get(f).isJsonNull() || in.get(f).getAsString().isEmpty()) {
                return fail("缺少字段: " + f);
            }
        }
        boolean isNew = phones.add(in.get("phone").getAsString());
        JsonObject r = new JsonObject();
        r.addProperty("is_ok", isNew);
        r.addProperty("msg", isNew ? "提交成功" : "该手机号已提交过收货地址");
        return ok(r);
    }

    private JsonObject sign(User u) {
        LocalDate today = LocalDate.now();
        JsonArray rewards = new JsonArray();
        if (!today.equals(u.lastSign)) {
            u.streak = today.minusDays(1).equals(u.lastSign) ? u.streak + 1 : 1;
            u.lastSign = today;
            int d = u.streak;
            rewards.add(prize(TITLES[(d - 1) % TITLES.length], d % 2 == 0 ? 2 : 1));
            if (d % 2 == 0) {
                rewards.add(prize(TITLES[d % TITLES.length], 1));
            }
        }
        JsonObject r = new JsonObject();
        r.addProperty("signin", u.streak);
        r.addProperty("is_today_sign", true);
        r.add("reward_list", rewards);
        return ok(r);
    }

    private JsonObject lottery(User u, JsonObject in) {
        String type = in.has("type") ? in.get("type").getAsString() : "";
        JsonArray list = new JsonArray();
        String reason = null;
        switch (type) {
            case "view":
            case "view_all_phone":
                int i = u.viewCount++;
                list.add(prize(i % 3 == 0 ? "-1" : i % 3 == 1 ? "-2" : TITLES[(i / 3) % TITLES.length], 1));
                break;
            case "new_superise_all_phone":
                if (u.surpriseTaken) {
                    reason = "该奖励已领取";
                } else {
                    u.surpriseTaken = true;
                    list.add(prize("-1", 3));
                }
                break;
            case "new":
            case "new_all_phone":
                Integer id = in.has("prize_id") ? in.get("prize_id").getAsInt() : null;
                if (id != null && u.prizes.remove(id)) {
                    list.add(prize(TITLES[id - 101], 1));
                } else {
                    reason = "奖品已领取";
                }
                break;
            default:
                return fail("未知的奖励类型");
        }
        JsonObject r = new JsonObject();
        r.add("list", list);
        if (reason != null) {
            r.addProperty("reason", reason);
        }
        return ok(r);
    }

    private JsonObject awardList(User u) {
        long now = System.currentTimeMillis() / 1000;
        if (u.firstSeen < 0) {
            u.firstSeen = now;
        }
        JsonArray list = new JsonArray();
        for (int id : u.prizes) {
            JsonObject p = new JsonObject();
            p.addProperty("title", TITLES[id - 101]);
            p.addProperty("img_url", "http://127.0.0.1:" + port + "/img/" + id + ".png");
            p.addProperty("prize_id", id);
            list.add(p);
        }
        JsonObject r = new JsonObject();
        r.add("prize_list", list);
        r.addProperty("remaining_time", Math.max(0, newUserSeconds - (now - u.firstSeen)));
        r.addProperty("is_shiwu_done", u.prizes.isEmpty());
        r.addProperty("left_award_times", u.prizes.size());
        return ok(r);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        new GameServer(port).start();
        System.out.println("GameServer listening on http://127.0.0.1:" + port);
    }
}
