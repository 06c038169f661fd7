/*
 * Serves the shop app's calls from in-memory lists loaded once from a JSON seed. Accounts, goods,
 * carts, orders, records and reviews change only in memory. The pay handlers build Alipay and
 * WeChat payment parameters locally and never contact either service.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Data and rules of the stand-in backend (part of StandInServer, which replaces the app's real
 * server). The fields below are filled from seed.json; every handler reads and changes them, and
 * StandInServer calls the handlers one at a time (synchronized on this store).
 * A handler returns the "response" payload; it throws Refused (code 1 + msg) or NoSession.
 * Payload scalars are turned into JSON strings by m(...), except booleans.
 */
final class Store {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final BigDecimal WITHDRAW_FEE_RATE = new BigDecimal("0.006");
    static final long CODE_LIFE_MS = 10 * 60_000, PAY_WINDOW_MS = 30 * 60_000;

    static final class Refused extends RuntimeException { Refused(String msg) { super(msg); } }
    static final class NoSession extends RuntimeException { NoSession() { super("当前用户登录状态已过期"); } }

    /** One request: form fields (or query), raw body, the sign from "Cookie: Name=...". */
    static final class Req {
        final Map<String, String> form; final byte[] body; final String sign, contentType;
        String msg = "ok";
        Account who;
        Req(Map<String, String> form, byte[] body, String sign, String contentType) {
            this.form = form; this.body = body; this.sign = sign; this.contentType = contentType;
        }
        String get(String k) { String v = form.get(k); return v == null ? "" : v.trim(); }
        boolean has(String k) { return form.containsKey(k); }
        int integer(String k, int dflt) {
            try { return Integer.parseInt(get(k)); } catch (NumberFormatException e) { return dflt; }
        }
    }

    // ---- data (seed.json) ----
    static final class Category { String id, name; }
    static final class Slide { String id, classId, pic; }
    static final class Shop {
        String id, sType, code, title, pic, city, address, describeA, describeB, startBuyTime, endBuyTime,
                startPickTime, endPickTime, selfAddress;
        boolean brand; double latitude, longitude;
    }
    static final class Option { String id, title, pic; BigDecimal price; int stock; }
    static final class Goods {
        String id, shopId, classId, title, pic, details; List<String> pics = new ArrayList<>();
        BigDecimal price, vipPrice, earn; int voucher, sales, stock; boolean vip, isNew;
        List<Option> options = new ArrayList<>();
    }
    static final class Article { String id, classId, title, addTime, details; }
    static final class Place { String province, city, district, street; double latitude, longitude; }
    static final class Address { String id, name, phone, province, city, country, details; boolean defaults; }
    /** kind "rmb" (balance) or "voucher"; source: promo, team, gift, orchard, order, shop, withdraw. */
    static final class Record { String kind, source, remark, addTime; BigDecimal amount; }
    static final class Withdrawal { String name, rate, status, addTime; BigDecimal rmb; }
    static final class Fruit { String id; int voucher; }
    static final class CartLine { String id, goodsId, optionId; int num; }
    static final class Account {
        String id, phone, password, name, headImg = "", invitationCode, inviterId = "", isTeam = "0", regTime,
                wxNickname = "", wxHeadImg = "";
        boolean vip, wxBind; BigDecimal rmb = BigDecimal.ZERO; int voucher;
        List<Address> addresses = new ArrayList<>(); List<Record> records = new ArrayList<>();
        List<Withdrawal> withdrawals = new ArrayList<>(); List<Fruit> fruits = new ArrayList<>();
        List<CartLine> cart = new ArrayList<>(); List<Map<String, String>> feedback = new ArrayList<>(), groups = new ArrayList<>();
        Map<String, String> teamApply, shopApply;
    }
    static final class Item { String goodsId, optionId, title, pic; BigDecimal price; int num; }
    static final class Refund { String id, reason, picArr, addTime, prevStatus; }
    static final class Order {
        String orderNo, accountId, shopId, status, payType, addTime, name, phone, address, remark;
        BigDecimal rmb; int voucher; boolean reviewed; List<Item> items = new ArrayList<>(); Refund refund;
    }
    static final class Evaluation { String goodsId, accountId, details, addTime; int score; List<String> picArr = new ArrayList<>(); }

    List<Category> categories = new ArrayList<>(); List<Slide> slides = new ArrayList<>();
    List<Shop> shops = new ArrayList<>(); List<Goods> goods = new ArrayList<>();
    List<Article> articles = new ArrayList<>(); List<String> cities = new ArrayList<>();
    List<Place> places = new ArrayList<>(); List<Account> accounts = new ArrayList<>();
    List<Order> orders = new ArrayList<>(); List<Evaluation> evaluations = new ArrayList<>();

    // ---- run-time state ----
    transient String base;
    transient Map<String, String> signs = new HashMap<>();           // sign -> account id
    transient Map<String, String[]> codes = new HashMap<>();         // phone|authType -> {code, expiry}
    transient Map<String, Object[]> uploads = new HashMap<>();       // file name -> {bytes, content type}
    transient int seq = 1000, orderSeq;
    transient Random random = new SecureRandom();

    /** The seed's pictures (http://127.0.0.1/pic/NAME) are served by this backend: see picture(). */
    static Store load(InputStream in, String base) throws java.io.IOException {
        String seed = new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("http://127.0.0.1/pic/", base + "pic/");
        Store s = GSON.fromJson(seed, Store.class);
        s.base = base;
        return s;
    }
    /** A picture of the seed (pic/NAME): a PNG square in a colour of its own, taken from the name. */
    static Object[] picture(String path) {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) img.setRGB(x, y, path.hashCode() & 0xFFFFFF);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try { javax.imageio.ImageIO.write(img, "png", out); } catch (java.io.IOException e) { throw new IllegalStateException(e); }
        return new Object[]{out.toByteArray(), "image/png"};
    }

    // ---- helpers ----
    /** An ordered JSON object; numbers become strings (money with 2 decimals), null becomes "". */
    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v == null) v = "";
            else if (v instanceof BigDecimal) v = money((BigDecimal) v);
            else if (v instanceof Number) v = v.toString();
            map.put((String) kv[i], v);
        }
        return map;
    }
    static String money(BigDecimal b) { return b.setScale(2, RoundingMode.HALF_UP).toPlainString(); }
    static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }
    static long time(String t) {
        try { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(t).getTime(); } catch (Exception e) { return 0; }
    }
    String next() { return String.valueOf(++seq); }
    static Refused no(String msg) { return new Refused(msg); }
    static <T> List<T> reversed(List<T> l) { List<T> r = new ArrayList<>(l); Collections.reverse(r); return r; }
    static <T> List<T> where(List<T> l, Predicate<T> p) { return l.stream().filter(p).collect(Collectors.toList()); }
    static String enc(String s) { return URLEncoder.encode(s, StandardCharsets.UTF_8); }
    static String digest(String algorithm, String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance(algorithm).digest(s.getBytes(StandardCharsets.UTF_8))) b.append(String.format("%02X", x));
            return b.toString();
        } catch (Exception e) { throw new IllegalStateException(e); }
    }
    /** Page pageIndex (0-based) of pageSize rows. */
    static <T> List<T> page(Req r, List<T> all) {
        int size = r.integer("pageSize", 10), index = r.integer("pageIndex", 0);
        if (size <= 0 || index < 0 || (long) index * size >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList(index * size, Math.min(all.size(), (index + 1) * size)));
    }

    Account byPhone(String phone) { return accounts.stream().filter(a -> a.phone.equals(phone)).findFirst().orElse(null); }
    Account byId(String id) { return id == null ? null : accounts.stream().filter(a -> a.id.equals(id)).findFirst().orElse(null); }
    Account session(String sign) { Account a = byId(signs.get(sign)); if (a == null) throw new NoSession(); return a; }
    Goods goods(String id) { return goods.stream().filter(g -> g.id.equals(id)).findFirst().orElseThrow(() -> no("商品不存在")); }
    Shop shop(String id) { return shops.stream().filter(s -> s.id.equals(id)).findFirst().orElseThrow(() -> no("店铺不存在")); }
    Order order(Account a, String orderNo) {
        return orders.stream().filter(o -> o.orderNo.equals(orderNo) && o.accountId.equals(a.id)).findFirst().orElseThrow(() -> no("订单不存在"));
    }
    List<Order> ordersOf(Account a) { return reversed(where(orders, o -> o.accountId.equals(a.id))); }
    List<Account> followers(Account a) { return where(accounts, x -> a.id.equals(x.inviterId)); }
    static String level(Account a) { return "1".equals(a.isTeam) ? "团长" : a.vip ? "VIP会员" : "普通会员"; }
    static String mask(String phone) { return phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone; }

    void addRecord(Account a, String kind, String source, String remark, BigDecimal amount) {
        Record r = new Record();
        r.kind = kind; r.source = source; r.remark = remark; r.amount = amount; r.addTime = now();
        a.records.add(r);
    }
    List<Record> records(Account a, Predicate<Record> p) { return reversed(where(a.records, p)); }
    static Map<String, Object> recordView(Record r) {
        String amount = "rmb".equals(r.kind) ? money(r.amount) : r.amount.stripTrailingZeros().toPlainString();
        return m("remark", r.remark, "rmb", amount, "voucher", amount, "addTime", r.addTime);
    }
    Map<String, Object> recordPage(Req r, Account a, Predicate<Record> p) {
        return m("dataList", page(r, records(a, p)).stream().map(Store::recordView).collect(Collectors.toList()));
    }
    static BigDecimal sum(List<Record> l) { return l.stream().map(x -> x.amount).reduce(BigDecimal.ZERO, BigDecimal::add); }

    void checkCode(String phone, String type, String code) {
        String[] c = codes.get(phone + "|" + type);
        if (c == null || !c[0].equals(code) || System.currentTimeMillis() > Long.parseLong(c[1])) throw no("验证码错误或已过期");
        codes.remove(phone + "|" + type);
    }
    Map<String, Object> user(Account a) {
        return m("id", a.id, "name", a.name, "phone", a.phone, "headImg", a.headImg, "teamHead", a.isTeam, "isTeam", a.isTeam,
                "invitationCode", a.invitationCode, "rmb", a.rmb, "voucher", a.voucher);
    }
    Map<String, Object> signIn(Account a) {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sign = new StringBuilder();
        for (byte x : b) sign.append(String.format("%02x", x));
        signs.put(sign.toString(), a.id);
        Map<String, Object> u = user(a);
        u.put("sign", sign.toString());
        return u;
    }

    // ---- goods ----
    static int stock(Goods g) { return g.options.isEmpty() ? g.stock : g.options.stream().mapToInt(o -> o.stock).sum(); }
    /** The option picked by optionId; "0" (or empty) picks the first option with num in stock (or none if the goods has no options). */
    static Option option(Goods g, String optionId, int num) {
        if (g.options.isEmpty()) {
            if (!optionId.isEmpty() && !"0".equals(optionId)) throw no("规格不存在");
            return null;
        }
        if (optionId.isEmpty() || "0".equals(optionId))
            return g.options.stream().filter(o -> o.stock >= num).findFirst().orElse(g.options.get(0));
        return g.options.stream().filter(o -> o.id.equals(optionId)).findFirst().orElseThrow(() -> no("规格不存在"));
    }
    static BigDecimal price(Goods g, Option o) { return o == null ? g.vipPrice : o.price; }
    static int stock(Goods g, Option o) { return o == null ? g.stock : o.stock; }
    static void take(Goods g, Option o, int num) { if (o == null) g.stock -= num; else o.stock -= num; }
    Map<String, Object> goodsItem(Goods g) {
        boolean commission = g.earn.signum() > 0;
        List<String> text = commission ? List.of("分享给好友，好友下单后每件得佣金" + money(g.earn) + "元",
                "自己购买每件立省" + money(g.price.subtract(g.vipPrice)) + "元") : List.of();
        return m("id", g.id, "title", g.title, "pic", g.pic, "price", g.price, "vipPrice", g.vipPrice, "earn", g.earn,
                "sales", g.sales, "stock", stock(g), "voucher", g.voucher, "shopId", g.shopId, "isShow", commission ? "1" : "0", "text", text);
    }
    List<Map<String, Object>> goodsPage(Req r, List<Goods> l) { return page(r, l).stream().map(this::goodsItem).collect(Collectors.toList()); }
    List<Map<String, Object>> slides(String classId) {
        return where(slides, s -> s.classId.equals(classId)).stream().map(s -> m("id", s.id, "pic", s.pic)).collect(Collectors.toList());
    }
    Map<String, Object> shopView(Shop s) {
        return m("shopId", s.id, "shopImg", s.pic, "shopName", s.title, "sType", s.sType, "describeA", s.describeA, "describeB", s.describeB,
                "startBuyTime", s.startBuyTime, "endBuyTime", s.endBuyTime, "startPickTime", s.startPickTime, "endPickTime", s.endPickTime,
                "selfAddress", s.selfAddress, "address", s.address, "city", s.city, "latitude", s.latitude, "longitude", s.longitude);
    }
    Shop shopByCode(String code) {
        return shops.stream().filter(s -> code.equals(s.code) || code.equals(s.id)).findFirst().orElseThrow(() -> no("商家不存在"));
    }
    Map<String, Object> evaluationView(Evaluation e) {
        Account a = byId(e.accountId);
        return m("picArr", e.picArr, "phone", a == null ? "" : mask(a.phone), "name", a == null ? "" : a.name,
                "memberImg", a == null ? "" : a.headImg, "addTime", e.addTime, "details", e.details, "score", e.score);
    }
    static double km(double lat1, double lng1, double lat2, double lng2) {
        double p = Math.PI / 180, a = Math.pow(Math.sin((lat2 - lat1) * p / 2), 2)
                + Math.cos(lat1 * p) * Math.cos(lat2 * p) * Math.pow(Math.sin((lng2 - lng1) * p / 2), 2);
        return 12742 * Math.asin(Math.sqrt(a));
    }
    static double number(String s) { try { return Double.parseDouble(s); } catch (NumberFormatException e) { return 0; } }

    // ---- account ----
    Object authCode(Req r) {
        String phone = r.get("phone"), type = r.get("authType");
        if (!phone.matches("\\d{11}")) throw no("请输入正确的手机号");
        if ("register".equals(type)) { if (byPhone(phone) != null) throw no("该手机号已注册"); }
        else if ("init_password".equals(type) || "withdraw".equals(type)) { if (byPhone(phone) == null) throw no("该手机号未注册"); }
        else throw no("未知的验证码类型");
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(phone + "|" + type, new String[]{code, String.valueOf(System.currentTimeMillis() + CODE_LIFE_MS)});
        // The code is only printed to the console and kept in codes, and no SMS is sent. A tester
        // reads it from the log and must use it within CODE_LIFE_MS.
        System.out.println("[backend] SMS to " + phone + ": code " + code);
        r.msg = "验证码已发送";
        return null;
    }

    Object pushMember(Req r) {
        return where(accounts, a -> "1".equals(a.isTeam)).stream()
                .map(a -> m("name", a.name, "id", a.id, "headImg", a.headImg, "invitationCode", a.invitationCode)).collect(Collectors.toList());
    }

    Object register(Req r) {
        String name = r.get("name"), phone = r.get("phone"), password = r.form.getOrDefault("password", ""), classCode = r.get("classCode");
        if (name.isEmpty()) throw no("请输入昵称");
        if (!phone.matches("\\d{11}")) throw no("请输入正确的手机号");
        if (byPhone(phone) != null) throw no("该手机号已注册");
        if (password.isEmpty()) throw no("请输入密码");
        Account inviter = classCode.isEmpty() ? null
                : accounts.stream().filter(a -> classCode.equalsIgnoreCase(a.invitationCode)).findFirst().orElseThrow(() -> no("推荐码不存在"));
        checkCode(phone, "register", r.get("authCode"));
        Account a = new Account();
        a.id = next(); a.name = name; a.phone = phone; a.password = password; a.regTime = now();
        a.invitationCode = "HP" + a.id;
        a.inviterId = inviter == null ? "" : inviter.id;
        accounts.add(a);
        r.msg = "注册成功";
        return signIn(a);
    }

    Object login(Req r) {
        String phone = r.get("phone"), password = r.form.getOrDefault("password", "");
        if (phone.isEmpty()) throw no("请输入手机号");
        if (password.isEmpty()) throw no("请输入密码");
        Account a = byPhone(phone);
        if (a == null || !a.password.equals(password)) throw no("手机号或密码错误");
        r.msg = "登录成功";
        return signIn(a);
    }

    Object initPwd(Req r) {
        String phone = r.get("phone"), password = r.form.getOrDefault("password", "");
        Account a = byPhone(phone);
        if (a == null) throw no("该手机号未注册");
        if (password.isEmpty()) throw no("请输入新密码");
        checkCode(phone, "init_password", r.get("authCode"));
        a.password = password;
        r.msg = "密码修改成功";
        return null;
    }

    Object logOut(Req r) {
        signs.remove(r.sign);
        r.msg = "已退出登录";
        return null;
    }

    Object myAccount(Req r) {
        Account a = r.who;
        List<Order> l = ordersOf(a);
        long unpaid = l.stream().filter(o -> "0".equals(o.status)).count(), unsent = l.stream().filter(o -> "1".equals(o.status)).count(),
                sent = l.stream().filter(o -> "2".equals(o.status)).count(), unreviewed = l.stream().filter(o -> "3".equals(o.status) && !o.reviewed).count(),
                afterSale = l.stream().filter(o -> "4567".contains(o.status)).count();
        return m("id", a.id, "headImg", a.headImg, "name", a.name, "phone", a.phone, "rmb", a.rmb, "voucher", a.voucher,
                "dai_fu_kuan", unpaid, "dai_fa_huo", unsent, "dai_shou_huo", sent, "evaluate", unreviewed, "shou_hou", afterSale,
                "isTeam", a.isTeam, "invitationCode", a.invitationCode,
                "obtainRmb", sum(where(a.records, x -> "rmb".equals(x.kind) && x.amount.signum() > 0)),
                "obtainVoucher", sum(where(a.records, x -> "voucher".equals(x.kind) && x.amount.signum() > 0)).intValue());
    }

    Object changeUserInfo(Req r) {
        Account a = r.who;
        if (r.get("name").isEmpty() && r.get("headImg").isEmpty()) throw no("没有要修改的内容");
        if (!r.get("name").isEmpty()) a.name = r.get("name");
        if (!r.get("headImg").isEmpty()) a.headImg = r.get("headImg");
        r.msg = "修改成功";
        return user(a);
    }

    Object feedback(Req r) {
        if (r.get("details").isEmpty()) throw no("请填写反馈内容");
        r.who.feedback.add(Map.of("details", r.get("details"), "addTime", now()));
        r.msg = "感谢您的反馈";
        return null;
    }

    // cash and voucher records
    Object rmbList(Req r) {
        Map<String, Object> res = recordPage(r, r.who, x -> "rmb".equals(x.kind));
        res.put("wxBind", r.who.wxBind ? "1" : "0");
        return res;
    }
    Object voucherList(Req r) { return recordPage(r, r.who, x -> "voucher".equals(x.kind)); }
    Object obtainRmb(Req r) { return recordPage(r, r.who, x -> "rmb".equals(x.kind) && x.amount.signum() > 0); }
    Object obtainVoucher(Req r) { return recordPage(r, r.who, x -> "voucher".equals(x.kind) && x.amount.signum() > 0); }
    Object teamRmb(Req r) { return recordPage(r, r.who, x -> "team".equals(x.source)); }
    /** inOut "0": vouchers obtained, "1": vouchers used. */
    Object memberVoucher(Req r) {
        String inOut = r.get("inOut");
        if (!"0".equals(inOut) && !"1".equals(inOut)) throw no("inOut 只能是 0 或 1");
        int sign = "0".equals(inOut) ? 1 : -1;
        return recordPage(r, r.who, x -> "voucher".equals(x.kind) && x.amount.signum() == sign);
    }

    // addresses
    static Map<String, Object> addressView(Address d) {
        return m("id", d.id, "name", d.name, "phone", d.phone, "province", d.province, "city", d.city, "country", d.country,
                "details", d.details, "defaults", d.defaults);
    }
    static void keepOneDefault(Account a) {
        if (!a.addresses.isEmpty() && a.addresses.stream().noneMatch(d -> d.defaults)) a.addresses.get(0).defaults = true;
    }
    Object addressList(Req r) { return r.who.addresses.stream().map(Store::addressView).collect(Collectors.toList()); }
    Object address(Req r) {
        Account a = r.who;
        String id = r.get("id");
        if (r.get("name").isEmpty()) throw no("请填写收件人");
        if (r.get("phone").isEmpty()) throw no("请填写手机号");
        if (r.get("address").isEmpty()) throw no("请填写详细地址");
        boolean added = id.isEmpty() || "0".equals(id);
        Address d;
        if (added) {
            if (r.get("province").isEmpty() || r.get("city").isEmpty()) throw no("请选择地区");
            d = new Address();
            d.id = next();
        } else d = a.addresses.stream().filter(x -> x.id.equals(id)).findFirst().orElseThrow(() -> no("地址不存在"));
        d.name = r.get("name"); d.phone = r.get("phone"); d.details = r.get("address");
        d.province = r.get("province"); d.city = r.get("city"); d.country = r.get("country");
        if ("1".equals(r.get("defaults"))) a.addresses.forEach(x -> x.defaults = false);
        d.defaults = "1".equals(r.get("defaults"));
        if (added) a.addresses.add(d);
        keepOneDefault(a);
        r.msg = added ? "添加成功" : "修改成功";
        return addressView(d);
    }
    Object addressDel(Req r) {
        Account a = r.who;
        if (!a.addresses.removeIf(d -> d.id.equals(r.get("id")))) throw no("地址不存在");
        keepOneDefault(a);
        r.msg = "删除成功";
        return null;
    }

    // applications
    static final String[] SHOP_FIELDS = {"platformArr", "shopName", "shopUrl", "company", "creditCode", "license", "goodsArr",
            "salesScale", "deliveryCapacity", "name", "phone", "email", "authorize"};
    static final String[] TEAM_FIELDS = {"pic1", "pic2", "phone1", "phone2", "province", "city", "country", "details"};
    static Map<String, String> application(Map<String, String> stored, String[] fields) {
        Map<String, String> res = new LinkedHashMap<>();
        res.put("status", stored == null ? "10" : stored.get("status"));
        for (String f : fields) res.put(f, stored == null ? "" : stored.getOrDefault(f, ""));
        if (stored != null) res.put("addTime", stored.get("addTime"));
        return res;
    }
    Object shopApply(Req r) {
        if (r.get("name").isEmpty() || r.get("phone").isEmpty()) throw no("请填写联系人和手机号");
        if (r.get("company").isEmpty()) throw no("请填写公司名称");
        Map<String, String> app = new LinkedHashMap<>();
        for (String f : SHOP_FIELDS) app.put(f, r.get(f));
        app.put("status", "0");
        app.put("addTime", now());
        r.who.shopApply = app;
        r.msg = "提交成功";
        return null;
    }
    Object seeShopApply(Req r) { return application(r.who.shopApply, SHOP_FIELDS); }
    Object teamApply(Req r) {
        for (String f : new String[]{"pic1", "pic2", "phone1", "address"}) if (r.get(f).isEmpty()) throw no("请完善申请资料");
        Map<String, String> app = new LinkedHashMap<>();
        for (String f : TEAM_FIELDS) app.put(f, r.get("details".equals(f) ? "address" : f));
        app.put("status", "0");
        app.put("addTime", now());
        r.who.teamApply = app;
        r.msg = "提交成功";
        return null;
    }
    Object seeTeamApply(Req r) { return application(r.who.teamApply, TEAM_FIELDS); }
    Object addGroup(Req r) {
        if (r.get("wechat").isEmpty()) throw no("请输入微信号");
        if (r.get("address").isEmpty()) throw no("请填写详细地址");
        Map<String, String> g = new LinkedHashMap<>();
        for (String f : new String[]{"wechat", "province", "city", "country", "address", "latitude", "longitude"}) g.put(f, r.get(f));
        g.put("addTime", now());
        r.who.groups.add(g);
        r.msg = "提交成功";
        return null;
    }

    // WeChat binding and withdrawal
    Object seeWxBindInfo(Req r) {
        Account a = r.who;
        return m("wxBind", a.wxBind ? "1" : "0", "nickname", a.wxBind ? a.wxNickname : "", "headimgurl", a.wxBind ? a.wxHeadImg : "");
    }
    /** The stand-in cannot ask WeChat for the profile behind the code, so the bind takes the account's own name and picture. */
    Object wxBind(Req r) {
        if (r.get("code").isEmpty()) throw no("微信授权失败");
        Account a = r.who;
        a.wxBind = true; a.wxNickname = a.name; a.wxHeadImg = a.headImg;
        r.msg = "绑定成功";
        return seeWxBindInfo(r);
    }
    Object withdrawRecord(Req r) {
        return page(r, reversed(r.who.withdrawals)).stream()
                .map(w -> m("name", w.name, "rmb", w.rmb, "rate", w.rate, "status", w.status, "addTime", w.addTime)).collect(Collectors.toList());
    }
    Object withdraw(Req r) {
        Account a = r.who;
        BigDecimal money;
        try { money = new BigDecimal(r.get("money")); } catch (NumberFormatException e) { throw no("请输入正确的提现金额"); }
        if (money.signum() <= 0 || money.scale() > 2) throw no("请输入正确的提现金额");
        if (!a.wxBind) throw no("请先绑定微信");
        if (money.compareTo(a.rmb) > 0) throw no("余额不足");
        checkCode(a.phone, "withdraw", r.get("code"));
        a.rmb = a.rmb.subtract(money);
        addRecord(a, "rmb", "withdraw", "提现到微信", money.negate());
        Withdrawal w = new Withdrawal();
        w.name = "提现到微信（" + a.wxNickname + "）"; w.rmb = money; w.rate = money(money.multiply(WITHDRAW_FEE_RATE));
        w.status = "审核中"; w.addTime = now();
        a.withdrawals.add(w);
        r.msg = "提现申请已提交";
        return m("rmb", a.rmb);
    }
    Object useVoucher(Req r) {
        Account a = r.who;
        Shop s = shopByCode(r.get("shopCode"));
        int n;
        try { n = Integer.parseInt(r.get("voucher")); } catch (NumberFormatException e) { throw no("请输入正确的代金券数量"); }
        if (n <= 0) throw no("请输入正确的代金券数量");
        if (n > a.voucher) throw no("代金券不足");
        a.voucher -= n;
        addRecord(a, "voucher", "shop", "在" + s.title + "消费" + (r.get("remark").isEmpty() ? "" : "：" + r.get("remark")), BigDecimal.valueOf(-n));
        r.msg = "支付成功";
        return m("voucher", a.voucher);
    }

    // ---- member ----
    Object apiMember(Req r) {
        Account a = r.who;
        return m("name", a.name, "headImg", a.headImg, "invitationCode", a.invitationCode, "termNum", followers(a).size(),
                "goodsList", goodsPage(r, where(goods, g -> g.vip)));
    }
    Object invitePic(Req r) {
        Goods g = goods(r.get("goodsId"));
        return m("goodsId", g.id, "xcxPic", base + "pic/xcx/" + g.id + "-" + r.who.invitationCode + ".png", "sharePic", g.pic);
    }
    /** type "1": the followers' paid orders (the buyer's name and picture, the order's amount and state), else the followers. */
    Object myFollowers(Req r) {
        if ("1".equals(r.get("type"))) {
            List<String> ids = followers(r.who).stream().map(x -> x.id).collect(Collectors.toList());
            return page(r, reversed(where(orders, o -> ids.contains(o.accountId) && !"0".equals(o.status) && !"8".equals(o.status)))).stream()
                    .map(o -> { Account x = byId(o.accountId); return m("id", x.id, "headImg", x.headImg, "nickname", x.name, "regTime", x.regTime,
                            "vip", "订单￥" + money(o.rmb) + " " + statusName(o), "orderNo", o.orderNo, "addTime", o.addTime); }).collect(Collectors.toList());
        }
        return page(r, reversed(followers(r.who))).stream()
                .map(x -> m("id", x.id, "headImg", x.headImg, "nickname", x.name, "regTime", x.regTime, "vip", level(x))).collect(Collectors.toList());
    }
    Object newZone(Req r) {
        return page(r, where(goods, g -> g.isNew)).stream()
                .map(g -> m("id", g.id, "title", g.title, "pic", g.pic, "price", g.vipPrice, "oldPrice", g.price)).collect(Collectors.toList());
    }

    // ---- orchard ----
    Object apiOrchard(Req r) {
        Account a = r.who;
        List<Object[]> picks = new ArrayList<>();
        for (Account x : accounts) for (Record rec : x.records) if ("orchard".equals(rec.source)) picks.add(new Object[]{x, rec});
        picks.sort(Comparator.comparing((Object[] p) -> ((Record) p[1]).addTime).reversed());
        List<Map<String, Object>> board = picks.stream().limit(10).map(p -> orchardView((Account) p[0], (Record) p[1])).collect(Collectors.toList());
        List<Account> ranking = new ArrayList<>(accounts);
        ranking.sort(Comparator.comparingInt((Account x) -> followers(x).size()).reversed());
        return m("headImg", a.headImg, "name", a.name, "voucher", a.voucher, "record", board,
                "ranking", ranking.stream().map(x -> m("addTime", x.regTime, "name", x.name, "headImg", x.headImg, "vip", level(x),
                        "inviteNum", followers(x).size())).collect(Collectors.toList()),
                "orchard", a.fruits.stream().map(f -> m("id", f.id, "voucher", f.voucher)).collect(Collectors.toList()));
    }
    static Map<String, Object> orchardView(Account a, Record rec) {
        return m("headImg", a.headImg, "name", a.name, "remark", rec.remark, "voucher", rec.amount.intValue(), "addTime", rec.addTime);
    }
    Object orchardRecord(Req r) {
        return page(r, records(r.who, x -> "orchard".equals(x.source))).stream().map(x -> orchardView(r.who, x)).collect(Collectors.toList());
    }
    Object takeFruit(Req r) {
        Account a = r.who;
        Fruit f = a.fruits.stream().filter(x -> x.id.equals(r.get("id"))).findFirst().orElseThrow(() -> no("果子不存在或已采摘"));
        a.fruits.remove(f);
        a.voucher += f.voucher;
        addRecord(a, "voucher", "orchard", "采摘金果获得代金券", BigDecimal.valueOf(f.voucher));
        r.msg = "采摘成功";
        return m("voucher", a.voucher, "got", f.voucher);
    }

    // ---- home ----
    Object navigate(Req r) { return categories.stream().map(c -> m("id", c.id, "name", c.name)).collect(Collectors.toList()); }
    Object apiHome(Req r) {
        List<Goods> hot = new ArrayList<>(goods);
        hot.sort(Comparator.comparingInt((Goods g) -> g.sales).reversed());
        return m("slide", slides("0"), "goodsList", goodsPage(r, hot));
    }
    /** classId "0" is the hot-sale tab (all goods); sort "" keeps the shelf order, "salse" by sales, "price" cheapest first, "voucher" most vouchers first. */
    Object goodsByClassId(Req r) {
        String classId = r.get("classId"), sort = r.get("sort");
        List<Goods> l = where(goods, g -> "0".equals(classId) || g.classId.equals(classId));
        if ("salse".equals(sort)) l.sort(Comparator.comparingInt((Goods g) -> g.sales).reversed());
        else if ("price".equals(sort)) l.sort(Comparator.comparing((Goods g) -> g.vipPrice));
        else if ("voucher".equals(sort)) l.sort(Comparator.comparingInt((Goods g) -> g.voucher).reversed());
        return m("slide", slides(classId), "goodsList", goodsPage(r, l));
    }
    Object goodsByShopId(Req r) {
        Shop s = shop(r.get("shopId"));
        return m("shop", shopView(s), "slide", List.of(), "goodsList", goodsPage(r, where(goods, g -> g.shopId.equals(s.id))));
    }
    Object goodsSearch(Req r) {
        String k = r.get("keyword");
        return goodsPage(r, where(goods, g -> g.title.contains(k)));
    }
    Object searchCityShopGoods(Req r) {
        Shop s = shop(r.get("shopId"));
        String k = r.get("keyword");
        return goodsPage(r, where(goods, g -> g.shopId.equals(s.id) && g.title.contains(k)));
    }
    Object goodsDetails(Req r) {
        Goods g = goods(r.get("goodsId"));
        Shop s = shop(g.shopId);
        Account a = byId(signs.get(r.sign));
        int carNum = a == null ? 0 : a.cart.stream().mapToInt(c -> c.num).sum();
        List<Evaluation> evs = reversed(where(evaluations, e -> e.goodsId.equals(g.id)));
        return m("info", m("goodsId", g.id, "goodsName", g.title, "vipPrice", g.vipPrice, "price", g.price, "sales", g.sales,
                        "stock", stock(g), "earn", g.earn, "voucher", g.voucher, "carNum", carNum, "h5url", base + "h5/goods?id=" + g.id),
                "shopData", m("id", s.id, "sType", s.sType, "pic", s.pic, "title", s.title, "count", where(goods, x -> x.shopId.equals(s.id)).size()),
                "pingjiaCount", evs.size(),
                "picture", g.pics.isEmpty() ? List.of(g.pic) : g.pics,
                "pingjiaList", evs.stream().limit(3).map(this::evaluationView).collect(Collectors.toList()),
                "option", g.options.stream().map(o -> m("id", o.id, "title", o.title, "price", o.price, "pic", o.pic, "stock", o.stock))
                        .collect(Collectors.toList()));
    }
    /** type 0 all, 1 good (4-5 stars), 2 middle (3), 3 bad (1-2). */
    Object productComment(Req r) {
        String id = r.get("goodsId"), type = r.get("type");
        goods(id);
        List<Evaluation> all = reversed(where(evaluations, e -> e.goodsId.equals(id)));
        Predicate<Evaluation> good = e -> e.score >= 4, middle = e -> e.score == 3, bad = e -> e.score <= 2;
        Predicate<Evaluation> p = "1".equals(type) ? good : "2".equals(type) ? middle : "3".equals(type) ? bad : e -> true;
        return m("count", all.size(), "praise", where(all, good).size(), "average", where(all, middle).size(), "badreview", where(all, bad).size(),
                "pingjiaList", page(r, where(all, p)).stream().map(this::evaluationView).collect(Collectors.toList()));
    }
    Object article(Req r) {
        List<Article> l = where(articles, x -> x.classId.equals(r.get("classId")));
        l.sort(Comparator.comparing((Article x) -> x.addTime).reversed());
        // details: the article's page, which the message list opens in its web view
        return page(r, l).stream().map(x -> m("id", x.id, "title", x.title, "addTime", x.addTime, "details", base + "h5/article?id=" + x.id))
                .collect(Collectors.toList());
    }
    Object cityList(Req r) { return cities.stream().map(c -> m("city", c)).collect(Collectors.toList()); }
    Object brand(Req r) {
        return page(r, where(shops, s -> s.brand)).stream().map(s -> m("id", s.id, "name", s.title, "pic", s.pic)).collect(Collectors.toList());
    }
    Object shopDetails(Req r) {
        Shop s = shopByCode(r.get("shopCode"));
        return m("shopId", s.id, "shopName", s.title, "headImg", s.pic, "address", s.address);
    }
    Object communityTeamGoods(Req r) {
        Shop s = shops.stream().filter(x -> "2".equals(x.sType)).findFirst().orElseThrow(() -> no("暂无团购店铺"));
        return m("shop", shopView(s), "goodsList", goodsPage(r, where(goods, g -> g.shopId.equals(s.id))));
    }
    /** Without shopId the first community shop is taken. */
    Object communityShopGoods(Req r) {
        String id = r.get("shopId");
        Shop s = shops.stream().filter(x -> "3".equals(x.sType) && (id.isEmpty() || x.id.equals(id))).findFirst()
                .orElseThrow(() -> no("社区店不存在"));
        return m("shop", shopView(s), "goodsList", goodsPage(r, where(goods, g -> g.shopId.equals(s.id))));
    }
    Object cityShop(Req r) {
        String city = r.get("city");
        double lat = number(r.get("latitude")), lng = number(r.get("longitude"));
        List<Shop> l = where(shops, s -> "3".equals(s.sType) && (city.isEmpty() || city.equals(s.city)));
        l.sort(Comparator.comparingDouble(s -> km(lat, lng, s.latitude, s.longitude)));
        return page(r, l).stream().map(s -> {
            double d = km(lat, lng, s.latitude, s.longitude);
            return m("id", s.id, "name", s.title, "shopImg", s.pic, "address", s.address,
                    "distance", d < 1 ? Math.round(d * 1000) + "m" : String.format("%.1fkm", d));
        }).collect(Collectors.toList());
    }

    // ---- cart ----
    static int count(Req r, String k) {
        int n = r.integer(k, 0);
        if (n <= 0) throw no("数量不正确");
        return n;
    }
    Object shoppingCart(Req r) {
        Map<String, List<Map<String, Object>>> byShop = new LinkedHashMap<>();
        for (CartLine c : r.who.cart) {
            Goods g = goods(c.goodsId);
            Option o = option(g, c.optionId, c.num);
            byShop.computeIfAbsent(g.shopId, k -> new ArrayList<>()).add(m("id", c.id, "goodsId", g.id, "optionId", c.optionId,
                    "goodsName", g.title + (o == null ? "" : " " + o.title), "pic", o == null ? g.pic : o.pic, "price", price(g, o),
                    "num", c.num, "stock", stock(g, o)));
        }
        List<Object> res = new ArrayList<>();
        byShop.forEach((shopId, l) -> res.add(m("id", shopId, "shopName", shop(shopId).title, "shopGoods", l)));
        return res;
    }
    Object addToCar(Req r) {
        Account a = r.who;
        Goods g = goods(r.get("goodsId"));
        int num = count(r, "num");
        Option o = option(g, r.get("optionId"), num);
        String optionId = o == null ? "0" : o.id;
        CartLine c = a.cart.stream().filter(x -> x.goodsId.equals(g.id) && x.optionId.equals(optionId)).findFirst().orElse(null);
        if ((c == null ? 0 : c.num) + num > stock(g, o)) throw no("库存不足");
        if (c == null) {
            c = new CartLine();
            c.id = next(); c.goodsId = g.id; c.optionId = optionId;
            a.cart.add(c);
        }
        c.num += num;
        r.msg = "添加成功";
        return m("carId", c.id, "carNum", a.cart.stream().mapToInt(x -> x.num).sum());
    }

    // ---- confirm and submit ----
    static final class Pick {
        final Goods g; final Option o; final int num;
        Pick(Goods g, Option o, int num) { this.g = g; this.o = o; this.num = num; }
        BigDecimal amount() { return price(g, o).multiply(BigDecimal.valueOf(num)); }
    }
    Pick oncePick(Req r) {
        Goods g = goods(r.get("goodsId"));
        int num = count(r, "num");
        return new Pick(g, option(g, r.get("optionId"), num), num);
    }
    static BigDecimal goodsTotal(List<Pick> picks) { return picks.stream().map(Pick::amount).reduce(BigDecimal.ZERO, BigDecimal::add); }
    /** Vouchers an order may use: the buyer's vouchers, at most each goods' voucher per piece, at most the amount (1 voucher = 1 yuan). */
    static int usableVoucher(Account a, List<Pick> picks) {
        int cap = picks.stream().mapToInt(p -> p.g.voucher * p.num).sum();
        return Math.max(0, Math.min(Math.min(a.voucher, cap), goodsTotal(picks).intValue()));
    }
    static Address defaultAddress(Account a) {
        return a.addresses.stream().filter(d -> d.defaults).findFirst().orElse(a.addresses.isEmpty() ? null : a.addresses.get(0));
    }
    static String fullAddress(Address d) { return d.province + d.city + d.country + d.details; }
    Map<String, Object> summary(Account a, List<Pick> picks) {
        for (Pick p : picks) if (p.num > stock(p.g, p.o)) throw no(p.g.title + " 库存不足");
        Address d = defaultAddress(a);
        int voucher = usableVoucher(a, picks);
        Map<String, List<Map<String, Object>>> byShop = new LinkedHashMap<>();
        for (Pick p : picks)
            byShop.computeIfAbsent(p.g.shopId, k -> new ArrayList<>()).add(m("goodsId", p.g.id, "optionId", p.o == null ? "0" : p.o.id,
                    "pic", p.o == null ? p.g.pic : p.o.pic, "goodsName", p.g.title + (p.o == null ? "" : " " + p.o.title),
                    "price", price(p.g, p.o), "num", p.num));
        List<Object> groups = new ArrayList<>();
        byShop.forEach((shopId, l) -> groups.add(m("shopId", shopId, "shopName", shop(shopId).title, "shopGoods", l)));
        return m("isAddress", d == null ? "0" : "1",
                "address", d == null ? m("id", "", "name", "", "phone", "", "addressDetails", "")
                        : m("id", d.id, "name", d.name, "phone", d.phone, "addressDetails", fullAddress(d)),
                "voucher", voucher, "quantity", picks.stream().mapToInt(p -> p.num).sum(), "goodsTotal", goodsTotal(picks),
                "total", goodsTotal(picks).subtract(BigDecimal.valueOf(voucher)), "shoppingCar", groups);
    }
    Object onceBuy(Req r) { return summary(r.who, List.of(oncePick(r))); }
    Object onceBuySubmit(Req r) { return payParams(createOrder(r, List.of(oncePick(r)))); }
    Order createOrder(Req r, List<Pick> picks) {
        Account a = r.who;
        String payType = r.get("payType");
        if (!"wxpay".equals(payType) && !"alipay".equals(payType)) throw no("请选择支付方式");
        Address d = a.addresses.stream().filter(x -> x.id.equals(r.get("addressId"))).findFirst().orElseThrow(() -> no("请先添加地址"));
        for (Pick p : picks) if (p.num > stock(p.g, p.o)) throw no(p.g.title + " 库存不足");
        Order o = new Order();
        o.orderNo = "HP" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", ++orderSeq % 10000);
        o.accountId = a.id; o.shopId = picks.get(0).g.shopId; o.status = "0"; o.payType = payType; o.addTime = now();
        o.name = d.name; o.phone = d.phone; o.address = fullAddress(d); o.remark = r.get("remark");
        o.voucher = usableVoucher(a, picks);
        o.rmb = goodsTotal(picks).subtract(BigDecimal.valueOf(o.voucher));
        for (Pick p : picks) {
            take(p.g, p.o, p.num);
            Item i = new Item();
            i.goodsId = p.g.id; i.optionId = p.o == null ? "0" : p.o.id; i.title = p.g.title + (p.o == null ? "" : " " + p.o.title);
            i.pic = p.o == null ? p.g.pic : p.o.pic; i.price = price(p.g, p.o); i.num = p.num;
            o.items.add(i);
        }
        if (o.voucher > 0) {
            a.voucher -= o.voucher;
            addRecord(a, "voucher", "order", "订单抵扣（" + o.orderNo + "）", BigDecimal.valueOf(-o.voucher));
        }
        orders.add(o);
        r.msg = "下单成功";
        return o;
    }
    /** What the app hands to Alipay / WeChat. Payment is an outside billing service: the order stays unpaid. */
    Map<String, Object> payParams(Order o) {
        String subject = o.items.get(0).title + (o.items.size() > 1 ? "等" + o.items.size() + "件" : "");
        String biz = GSON.toJson(m("out_trade_no", o.orderNo, "total_amount", o.rmb, "subject", subject, "product_code", "QUICK_MSECURITY_PAY"));
        String unsigned = "app_id=standin&biz_content=" + enc(biz) + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp="
                + enc(now()) + "&version=1.0";
        String nonce = digest("MD5", o.orderNo + random.nextLong()).substring(0, 16), stamp = String.valueOf(System.currentTimeMillis() / 1000);
        // WeChat Pay issues prepay ids from its unified-order call. Here the id is made from an
        // MD5 of the order number, so WeChat would not recognise it.
        String prepay = "wx" + digest("MD5", o.orderNo).substring(0, 26).toLowerCase();
        // WeChat Pay's MD5 signature is taken over the sorted fields followed by "&key=" and the
        // merchant key. This one leaves the key out, so it would not verify with WeChat.
        String wxSign = digest("MD5", "appid=wxstandin&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=1900000000&prepayid=" + prepay
                + "&timestamp=" + stamp);
        // Alipay's RSA2 sign is an SHA256withRSA signature of the sorted string, made with the
        // app's private key and Base64-encoded. Here the sign is only an uppercase hex SHA-256 of
        // that string, so Alipay would reject this order string.
        return m("orderNo", o.orderNo, "payType", o.payType, "rmb", o.rmb, "orderstr", unsigned + "&sign=" + enc(digest("SHA-256", unsigned)),
                "appid", "wxstandin", "partnerid", "1900000000", "prepayid", prepay, "package", "Sign=WXPay", "noncestr", nonce,
                "timestamp", stamp, "sign", wxSign);
    }

    // ---- orders ----
    static String statusName(Order o) {
        switch (o.status) {
            case "0": return "待付款";
            case "1": return "待发货";
            case "2": return "待收货";
            case "3": return o.reviewed ? "已完成" : "待评价";
            case "4": return "退款审核中";
            case "5": return "退款中";
            case "6": return "退款成功";
            case "7": return "退款被拒绝";
            case "8": return "已取消";
            default: return "";
        }
    }
    /** "1": a refund can be applied for (paid, not yet done) or a refund exists to look at. */
    static String refundFlag(Order o) {
        return (("1".equals(o.status) || "2".equals(o.status)) && o.refund == null) || "4567".contains(o.status) ? "1" : "0";
    }
    Map<String, Object> orderView(Order o) {
        Shop s = shop(o.shopId);
        return m("orderNo", o.orderNo, "shopId", s.id, "shopName", s.title, "sType", s.sType, "status", o.status, "statusName", statusName(o),
                "refund", refundFlag(o), "num", o.items.stream().mapToInt(i -> i.num).sum(), "rmb", o.rmb, "voucher", o.voucher,
                "payType", o.payType, "addTime", o.addTime,
                "orderDetails", o.items.stream().map(i -> m("orderNo", o.orderNo, "id", i.goodsId, "goodsId", i.goodsId, "optionId", i.optionId,
                        "pic", i.pic, "title", i.title, "price", i.price, "num", i.num)).collect(Collectors.toList()));
    }
    /** status: one digit, or several ("4567") for any of them; left out for every order. "3" (待评价) leaves out reviewed orders. */
    Object apiOrder(Req r) {
        String status = r.has("status") ? r.get("status") : null;
        return page(r, where(ordersOf(r.who), o -> status == null || (!status.isEmpty() && status.contains(o.status) && !o.reviewed)))
                .stream().map(this::orderView).collect(Collectors.toList());
    }
    Object orderDetails(Req r) {
        Order o = order(r.who, r.get("orderNo"));
        Map<String, Object> v = orderView(o);
        long left = "0".equals(o.status) ? Math.max(0, time(o.addTime) + PAY_WINDOW_MS - System.currentTimeMillis()) / 1000 : 0;
        v.putAll(m("name", o.name, "phone", o.phone, "address", o.address, "remark", o.remark,
                "countdown", "0".equals(o.status) ? (left / 60) + "分" + (left % 60) + "秒" : ""));
        return v;
    }
    Object orderPay(Req r) {
        Order o = order(r.who, r.get("orderNo"));
        if (!"0".equals(o.status)) throw no("该订单不是待付款状态");
        return payParams(o);
    }
    /** status "8" cancels an unpaid order (stock and vouchers go back); "3" confirms receipt (the inviter earns the commission). */
    Object updateStatus(Req r) {
        Account a = r.who;
        Order o = order(a, r.get("orderNo"));
        String to = r.get("status");
        if ("8".equals(to)) {
            if (!"0".equals(o.status)) throw no("只有待付款的订单可以取消");
            for (Item i : o.items) {
                Goods g = goods(i.goodsId);
                take(g, g.options.isEmpty() ? null : option(g, i.optionId, 0), -i.num);
            }
            a.voucher += o.voucher;   // the vouchers were never spent: their deduction record goes too
            a.records.removeIf(x -> "order".equals(x.source) && x.remark.contains(o.orderNo));
            r.msg = "取消成功";
        } else if ("3".equals(to)) {
            if (!"2".equals(o.status)) throw no("只有待收货的订单可以确认收货");
            Account inviter = byId(a.inviterId);
            BigDecimal earn = BigDecimal.ZERO;
            for (Item i : o.items) earn = earn.add(goods(i.goodsId).earn.multiply(BigDecimal.valueOf(i.num)));
            if (inviter != null && earn.signum() > 0) {
                inviter.rmb = inviter.rmb.add(earn);
                addRecord(inviter, "rmb", "promo", "好友" + a.name + "订单佣金", earn);
            }
            r.msg = "已确认收货";
        } else throw no("不支持的订单状态");
        o.status = to;
        return orderView(o);
    }
    Object refund(Req r) {
        Order o = order(r.who, r.get("orderNo"));
        if (!("1".equals(o.status) || "2".equals(o.status)) || o.refund != null) throw no("该订单不能申请退款");
        if (r.get("reason").isEmpty()) throw no("请选择退款原因");
        Refund f = new Refund();
        f.id = next(); f.reason = r.get("reason"); f.picArr = r.get("picArr"); f.addTime = now(); f.prevStatus = o.status;
        o.refund = f;
        o.status = "4";
        r.msg = "提交成功";
        return null;
    }
    Object seeRefund(Req r) {
        Order o = order(r.who, r.get("orderNo"));
        Refund f = o.refund;
        if (f == null) throw no("该订单没有退款申请");
        return m("id", f.id, "orderNo", o.orderNo, "reason", f.reason, "picArr", f.picArr, "addTime", f.addTime, "rmb", o.rmb,
                "status", o.status, "statusName", statusName(o));
    }
    /** Withdraws the order's refund request (id: the request's) while it is still under review; the order goes back. */
    Object cancelRefund(Req r) {
        Order o = order(r.who, r.get("orderNo"));
        Refund f = o.refund;
        if (f == null || !f.id.equals(r.get("id"))) throw no("退款申请不存在");
        if (!"4".equals(o.status)) throw no("退款已在处理，不能撤销");
        o.status = f.prevStatus;
        o.refund = null;
        r.msg = "撤销成功";
        return null;
    }
    /** picArr: the uploaded pictures' URLs, comma-separated. */
    Object orderComment(Req r) {
        Order o = order(r.who, r.get("orderNo"));
        if (!"3".equals(o.status) || o.reviewed) throw no("该订单不能评价");
        if (r.get("details").isEmpty()) throw no("请填写评价内容");
        int score = r.integer("score", 0);
        if (score < 1 || score > 5) throw no("请选择评分");
        for (String goodsId : o.items.stream().map(i -> i.goodsId).distinct().collect(Collectors.toList())) {
            Evaluation e = new Evaluation();
            e.goodsId = goodsId; e.accountId = r.who.id; e.details = r.get("details"); e.score = score; e.addTime = now();
            for (String pic : r.get("picArr").split(",")) if (!pic.isBlank()) e.picArr.add(pic.trim());
            evaluations.add(e);
        }
        o.reviewed = true;
        r.msg = "评价成功";
        return null;
    }

    // ---- files, geocoder, goods page ----
    Object uploadPic(Req r) {
        if (r.body.length == 0) throw no("请选择图片");
        String type = r.contentType == null ? "" : r.contentType.toLowerCase();
        String ext = type.contains("png") ? "png" : type.contains("jpeg") || type.contains("jpg") ? "jpg" : type.contains("gif") ? "gif"
                : type.contains("webp") ? "webp" : "bin";
        String name = (uploads.size() + 1) + "." + ext;
        uploads.put(name, new Object[]{r.body, type.startsWith("image/") ? type : "application/octet-stream"});
        r.msg = "上传成功";
        return base + "pic/up/" + name;
    }
    /** The map geocoder's reverse lookup: the nearest stored place to location=lat,lng. */
    Map<String, Object> geocode(String location) {
        String[] p = location.split(",");
        if (p.length != 2 || places.isEmpty()) return Map.of("status", 2, "message", "Parameter Invalid");
        double lat = number(p[0].trim()), lng = number(p[1].trim());
        Place best = places.stream().min(Comparator.comparingDouble(x -> km(lat, lng, x.latitude, x.longitude))).get();
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("location", Map.of("lat", lat, "lng", lng));
        result.put("formatted_address", best.province + best.city + best.district);
        result.put("addressComponent", m("country", "中国", "province", best.province, "city", best.city, "district", best.district, "street", best.street));
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("status", 0);
        res.put("result", result);
        return res;
    }
    /** The goods' h5url page (the WebView in the details screen). */
    String goodsHtml(String id) {
        Goods g = goods.stream().filter(x -> x.id.equals(id)).findFirst().orElse(null);
        if (g == null) return null;
        String title = esc(g.title);
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title
                + "</h3><p>" + esc(g.details) + "</p></body></html>";
    }
    /** An article's page (the details the message list opens). */
    String articleHtml(String id) {
        Article a = articles.stream().filter(x -> x.id.equals(id)).findFirst().orElse(null);
        return a == null ? null : "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(a.title) + "</title></head><body><h3>"
                + esc(a.title) + "</h3><p>" + esc(a.details) + "</p></body></html>";
    }
    static String esc(String s) { return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"); }
}
