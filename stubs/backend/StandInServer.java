package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;

/**
 * Stand-in for the app's HTTP backend (replaces the real server, which cannot be had), as described
 * in the project's api.md: every endpoint that the app's screens call through HttpHelper, answered
 * from an in-memory store seeded from seed.json (see Store for the data and the rules).
 *
 * Use: new StandInServer() listens on 127.0.0.1 at a free port; baseUrl() is "http://127.0.0.1:PORT/"
 * (paths are appended without a leading slash, like HttpHelper's BASE_URL); geocoderUrl() stands in
 * for the map geocoder; close() stops it.
 *
 * Requests: POST with a form body (UTF-8), ApiUploadPic with the raw image bytes as body, the sign in
 * "Cookie: Name=<sign>". Replies: HTTP 200 {"code":200,"msg":...,"time":...,"response":...};
 * a refusal is {"code":1,"msg":...}, HTTP 200 (HTTP 400 where the caller reads no code); a signed endpoint with an unknown or ended sign answers
 * HTTP 401 (callers see onError; 我的 and 权益 then return to login).
 * GET serves uploaded pictures (pic/up/...), the seed's pictures (pic/...), the goods pages of h5url (h5/goods?id=), the article pages (h5/article?id=)
 * and the geocoder.
 * Payment is an outside billing service that answers unpaid here: orders stay unpaid.
 *
 * SMS log: each verification code is printed to System.out as one line, exactly
 *     [backend] SMS to <phone>: code <6 digits>
 * e.g. "[backend] SMS to 13800000000: code 482913"; the last such line for a phone holds its code.
 */
public final class StandInServer implements AutoCloseable {
    private final HttpServer server;
    private final ExecutorService pool;
    private final Store store;
    private final Map<String, Function<Store.Req, Object>> routes = new HashMap<>();
    private final Map<String, Boolean> signed = new HashMap<>();

    public StandInServer() {
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
            try (InputStream seed = StandInServer.class.getResourceAsStream("seed.json")) {
                if (seed == null) throw new IllegalStateException("backend/seed.json is not on the class path");
                store = Store.load(seed, baseUrl());
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        Store s = store;
        // account
        open("ApiAuthCode", s::authCode);
        open("ApiAccount/PushMmeber", s::pushMember);
        open("ApiAccount/Register", s::register);
        open("ApiAccount/Login", s::login);
        open("ApiAccount/InitPwd", s::initPwd);
        open("ApiAccount/LogOut", s::logOut);
        sign("ApiAccount", s::myAccount);
        sign("ApiAccount/ChangeUserInfo", s::changeUserInfo);
        sign("ApiAccount/Feedback", s::feedback);
        sign("ApiAccount/Rmb", s::rmbList);
        sign("ApiAccount/Voucher", s::voucherList);
        sign("ApiAccount/ObtainRmb", s::obtainRmb);
        sign("ApiAccount/ObtainVoucher", s::obtainVoucher);
        sign("ApiAccount/TeamRmb", s::teamRmb);
        sign("ApiAccount/AddressList", s::addressList);
        sign("ApiAccount/Address", s::address);
        sign("ApiAccount/AddressDel", s::addressDel);
        sign("ApiAccount/ShopApply", s::shopApply);
        sign("ApiAccount/SeeShopApply", s::seeShopApply);
        sign("ApiAccount/TeamApply", s::teamApply);
        sign("ApiAccount/SeeTeamApply", s::seeTeamApply);
        sign("ApiAccount/AddGroup", s::addGroup);
        sign("ApiAccount/UseVoucher", s::useVoucher);
        sign("ApiAccount/SeeWxBindInfo", s::seeWxBindInfo);
        sign("ApiAccount/WxBind", s::wxBind);
        sign("ApiAccount/WithdrawRecord", s::withdrawRecord);
        sign("ApiAccount/Withdraw", s::withdraw);
        sign("ApiUploadPic", s::uploadPic);
        // member and orchard
        sign("ApiMember", s::apiMember);
        sign("ApiMember/InvitePic", s::invitePic);
        sign("ApiMember/Voucher", s::memberVoucher);
        sign("ApiMember/TeamMember", s::myFollowers);
        sign("ApiMember/NewZone", s::newZone);
        sign("ApiOrchard", s::apiOrchard);
        sign("ApiOrchard/Record", s::orchardRecord);
        sign("ApiOrchard/TakeFruit", s::takeFruit);
        // home (goodsDetails reads the sign when there is one, for the cart count)
        open("ApiHome", s::apiHome);
        open("ApiHome/Navigate", s::navigate);
        open("ApiHome/GoodsByClassId", s::goodsByClassId);
        open("ApiHome/GoodsByShopId", s::goodsByShopId);
        open("ApiHome/GoodsSearch", s::goodsSearch);
        open("ApiHome/SearchCityShopGoods", s::searchCityShopGoods);
        open("ApiHome/GoodsDetails", s::goodsDetails);
        open("ApiHome/Evaluation", s::productComment);
        open("ApiHome/Article", s::article);
        open("ApiHome/City", s::cityList);
        open("ApiHome/Brand", s::brand);
        open("ApiHome/ShopDetails", s::shopDetails);
        open("ApiHome/CommunityTeamGoods", s::communityTeamGoods);
        open("ApiHome/CommunityShopGoods", s::communityShopGoods);
        open("ApiHome/CityShop", s::cityShop);
        // cart and orders
        sign("ApiShopping", s::shoppingCart);
        sign("ApiShopping/AddToCar", s::addToCar);
        sign("ApiShopping/onceBuy", s::onceBuy);
        sign("ApiShopping/onceBuySubmit", s::onceBuySubmit);
        sign("ApiOrder", s::apiOrder);
        sign("ApiOrder/OrderDetails", s::orderDetails);
        sign("ApiOrder/OrderPay", s::orderPay);
        sign("ApiOrder/UpdateStatus", s::updateStatus);
        sign("ApiOrder/Refund", s::refund);
        sign("ApiOrder/SeeRefund", s::seeRefund);
        sign("ApiOrder/CancelRefund", s::cancelRefund);
        sign("ApiOrder/Evaluation", s::orderComment);

        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stand-in-backend");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.createContext("/", this::serve);
        server.start();
    }

    public String baseUrl() { return "http://127.0.0.1:" + server.getAddress().getPort() + "/"; }

    public String geocoderUrl() { return baseUrl() + "geocoder"; }

    @Override
    public void close() {
        server.stop(0);
        pool.shutdownNow();
    }

    /** Endpoints whose callers take any 2xx answer as success. */
    private static final Set<String> REFUSED_BY_STATUS = Set.of("ApiAccount/Login", "ApiAccount/WxBind", "ApiAccount/UseVoucher", "ApiAccount/TeamApply",
            "ApiAccount/ShopApply", "ApiAccount/AddGroup", "ApiAccount/ChangeUserInfo", "ApiAccount/Address", "ApiAccount/AddressDel",
            "ApiAccount/Feedback", "ApiOrchard/TakeFruit", "ApiShopping/AddToCar", "ApiShopping/onceBuy", "ApiShopping/onceBuySubmit",
            "ApiOrder/OrderPay", "ApiOrder/UpdateStatus", "ApiOrder/Refund", "ApiOrder/CancelRefund", "ApiOrder/Evaluation");

    private void open(String path, Function<Store.Req, Object> h) { routes.put(path, h); signed.put(path, false); }

    private void sign(String path, Function<Store.Req, Object> h) { routes.put(path, h); signed.put(path, true); }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if ("GET".equals(ex.getRequestMethod())) {
                get(ex, path, form(ex.getRequestURI().getRawQuery()));
                return;
            }
            Function<Store.Req, Object> h = routes.get(path);
            if (h == null) {
                send(ex, 404, "text/plain; charset=utf-8", ("no such endpoint: " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            boolean raw = "ApiUploadPic".equals(path);
            Store.Req r = new Store.Req(raw ? new HashMap<>() : form(new String(body, StandardCharsets.UTF_8)), body, sign(ex), type);
            Map<String, Object> reply = new LinkedHashMap<>();
            int status = 200;
            try {
                Object payload;
                synchronized (store) {
                    if (signed.get(path)) r.who = store.session(r.sign);
                    payload = h.apply(r);
                }
                reply.put("code", 200);
                reply.put("msg", r.msg);
                reply.put("time", Store.now());
                reply.put("response", payload);
            } catch (Store.Refused e) {
                // callers that parse the body without looking at its code learn of a refusal by the HTTP status
                if (REFUSED_BY_STATUS.contains(path)) status = 400;
                reply.put("code", 1);
                reply.put("msg", e.getMessage());
            } catch (Store.NoSession e) {
                status = 401;
                reply.put("code", 401);
                reply.put("msg", e.getMessage());
            }
            json(ex, status, reply);
        } catch (RuntimeException e) {
            e.printStackTrace();
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("code", 500);
            reply.put("msg", String.valueOf(e));
            json(ex, 500, reply);
        } finally {
            ex.close();
        }
    }

    /** GET: uploaded pictures, goods pages and the geocoder. */
    private void get(HttpExchange ex, String path, Map<String, String> query) throws IOException {
        synchronized (store) {
            if ("geocoder".equals(path)) {
                json(ex, 200, store.geocode(query.getOrDefault("location", "")));
                return;
            }
            Object[] pic = path.startsWith("pic/up/") ? store.uploads.get(path.substring("pic/up/".length()))
                    : path.startsWith("pic/") ? Store.picture(path) : null;
            String page = "h5/goods".equals(path) ? store.goodsHtml(query.getOrDefault("id", ""))
                    : "h5/article".equals(path) ? store.articleHtml(query.getOrDefault("id", "")) : null;
            if (pic != null) send(ex, 200, (String) pic[1], (byte[]) pic[0]);
            else if (page != null) send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
            else send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The sign from "Cookie: Name=<sign>" ("" when logged out or absent). */
    private static String sign(HttpExchange ex) {
        for (String cookie : ex.getRequestHeaders().getOrDefault("Cookie", List.of()))
            for (String part : cookie.split(";")) {
                String p = part.trim();
                if (p.startsWith("Name=")) return p.substring(5);
            }
        return "";
    }

    private static Map<String, String> form(String s) {
        Map<String, String> form = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) return form;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return form;
    }

    private static void json(HttpExchange ex, int status, Object body) throws IOException {
        send(ex, status, "application/json; charset=utf-8", Store.GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) ex.getResponseBody().write(body);
    }
}
