/*
 * Part of a replacement of the Tyre78 shop's backend server, which cannot be had; used by the app's
 * start command and tests. The shop's state and rules: one customer with a cart, products, delivery
 * and payment services, orders and one-time codes, all in memory and seeded from shop-seed.json.
 * Answers are maps and lists whose keys are the property names of the app's model classes.
 */
package com.jalroza.tyre78buyer.stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;
import java.util.stream.Collectors;

final class Shop {

    /** A refused request: the HTTP code and the message the app shows. */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    static final int BANK = 5;
    static final String[] ORDER_STATUS = {"", "Ordered", "Packaged", "Sending", "Sent", "Canceled"};
    static final String[] PAYMENT_STATUS = {"Pending", "Checking", "Success", "Failed"};
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    // The seed file's shapes, which are also the state. Strings default to "" and lists to empty.
    static final class Seed {
        Customer customer;
        List<Line> cart = new ArrayList<>();
        List<Category> categories = new ArrayList<>();
        List<Tag> tags = new ArrayList<>();
        List<Product> products = new ArrayList<>();
        List<Reward> rewardProducts = new ArrayList<>();
        List<Bank> banks = new ArrayList<>();
        List<Service> paymentServices = new ArrayList<>();
        List<City> cities = new ArrayList<>();
        List<Delivery> deliveryServices = new ArrayList<>();
        List<Order> orders = new ArrayList<>();
    }

    static final class Customer {
        int userId, cityId, townshipId, points;
        String name = "", phoNo = "", address = "", remark = "", url = "", deliveryDate = "", deliveryFromTime = "", deliveryToTime = "";
    }

    /** A cart line or an order line; point is set only on reward lines. */
    static final class Line {
        int productId, skuId, qty, point;
        double price;
        String name = "", productUrl = "", variation = "";
    }

    static final class Category { int productCategoryId, parentId; String productCategoryName = "", url = ""; }

    static final class Tag { int id; String name = ""; }

    static final class Product {
        int id, categoryId, orderCount, promotePercent;
        double price, fromPrice, toPrice;
        boolean hasFromToPrice;
        String name = "", description = "", createdDate = "", clip = "";
        List<String> images = new ArrayList<>();
        List<Integer> tags = new ArrayList<>();
        List<Variant> variants = new ArrayList<>();
        List<Sku> skus = new ArrayList<>();
    }

    static final class Variant { int id; String name = ""; List<Value> values = new ArrayList<>(); }

    static final class Value { int id; String value = ""; }

    static final class Sku { int skuId, qty; double price; List<Integer> valueIds = new ArrayList<>(); }

    static final class Reward {
        int id, skuId, point, qty;
        double price;
        String name = "", description = "";
        List<String> images = new ArrayList<>();
    }

    static final class Bank { int id; String name = "", accountNo = "", holderName = ""; }

    static final class Service {
        int id, serNo;
        String name = "", paymentType = "", url = "";
        List<Gateway> paymentServiceGateWay = new ArrayList<>();
    }

    static final class Gateway { int id; boolean isPaymentGateWay; String name = "", url = "", accountNo = "", holderName = ""; }

    static final class City { int id; String name = ""; List<Town> townships = new ArrayList<>(); }

    static final class Town { int id, deliveryServiceId, cityId; String name = ""; }

    static final class Delivery {
        int id, fromEstDeliveryDay, toEstDeliveryDay;
        double amount;
        List<Slot> times = new ArrayList<>(), occupied = new ArrayList<>();
    }

    /** A daily time slot, or an occupied one inDays days from the start (date is then set). */
    static final class Slot { int inDays; String date = "", fromTime = "", toTime = ""; }

    static final class Order {
        int orderId, userId, orderStatusId, cityId, townshipId, deliveryServiceId;
        String voucherNo = "", orderDate = "", name = "", phoNo = "", address = "", remark = "", deliveryDate = "", fromTime = "", toTime = "";
        double deliveryFee;
        boolean normal, posted, isDeleted;
        List<Line> items = new ArrayList<>();
        List<Payment> payments = new ArrayList<>();
    }

    /** paymentServiceId is a gateway id as the app sends it (7 cash on delivery, 0 reward points). */
    static final class Payment {
        int paymentServiceId, bankId, paymentStatusId;
        String phoNo = "", remark = "", approvalImage = "", paymentDate = "", transactionId = "";
    }

    private final Seed d;
    private final PrintStream sms;
    private final Random random = new SecureRandom();
    private final Map<String, String> codes = new HashMap<>();
    private int nextOrderId;

    /** sms, if not null, receives each one-time code as the customer's phone would. */
    Shop(PrintStream sms) {
        this.sms = sms;
        try (Reader r = new InputStreamReader(Shop.class.getResourceAsStream("/shop-seed.json"), StandardCharsets.UTF_8)) {
            d = new Gson().fromJson(r, Seed.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (Product p : d.products) for (Sku s : p.skus) if (s.price == 0) s.price = p.hasFromToPrice ? p.fromPrice : p.price;
        for (City c : d.cities) for (Town t : c.townships) t.cityId = c.id;
        for (Delivery v : d.deliveryServices) for (Slot s : v.occupied) s.date = LocalDate.now().plusDays(s.inDays).toString();
        for (Order o : d.orders) {
            for (Line l : o.items) describe(l, product(l.productId));
            nextOrderId = Math.max(nextOrderId, o.orderId);
        }
        nextOrderId++;
    }

    // ---- helpers

    static Map<String, Object> m(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }

    static int i(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : 0;
    }

    static String s(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    static JsonObject o(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonObject() ? o.getAsJsonObject(key) : new JsonObject();
    }

    static JsonArray a(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : new JsonArray();
    }

    private static <T> T find(List<T> list, Predicate<T> test, String missing) {
        for (T t : list) if (test.test(t)) return t;
        throw new Fail(404, missing);
    }

    private static <T> List<T> page(List<T> all, int number, int size) {
        if (size <= 0) return all;
        int from = (Math.max(number, 1) - 1) * size;
        return from >= all.size() ? List.of() : all.subList(from, Math.min(all.size(), from + size));
    }

    private static String now() {
        return LocalDateTime.now().format(STAMP);
    }

    private String hex(int bytes) {
        StringBuilder b = new StringBuilder();
        for (int n = 0; n < bytes; n++) b.append(String.format("%02x", random.nextInt(256)));
        return b.toString();
    }

    private static String image(List<String> images) {
        return images.isEmpty() ? "" : images.get(0);
    }

    /** "date(from-to)" as the app splits it, the date alone, or "" for none. */
    private static String slotText(String date, String from, String to) {
        return date.isEmpty() ? "" : from.isEmpty() ? date : date + "(" + from + "-" + to + ")";
    }

    private Product product(int id) {
        return find(d.products, p -> p.id == id, "No product " + id);
    }

    private static Sku sku(Product p, int skuId) {
        if (skuId == 0 && p.skus.size() == 1) return p.skus.get(0);
        return find(p.skus, s -> s.skuId == skuId, "No SKU " + skuId + " of product " + p.id);
    }

    private Reward reward(int id) {
        return find(d.rewardProducts, r -> r.id == id, "No reward product " + id);
    }

    private Category category(int id) {
        return find(d.categories, c -> c.productCategoryId == id, "No category " + id);
    }

    private City city(int id) {
        return find(d.cities, c -> c.id == id, "No city " + id);
    }

    private Town town(int id) {
        for (City c : d.cities) for (Town t : c.townships) if (t.id == id) return t;
        throw new Fail(404, "No township " + id);
    }

    private Delivery delivery(int id) {
        return find(d.deliveryServices, v -> v.id == id, "No delivery service " + id);
    }

    private Gateway gateway(int id) {
        for (Service s : d.paymentServices) for (Gateway g : s.paymentServiceGateWay) if (g.id == id) return g;
        throw new Fail(404, "No payment service " + id);
    }

    private Service serviceOf(int gatewayId) {
        gateway(gatewayId);
        return find(d.paymentServices, s -> s.paymentServiceGateWay.stream().anyMatch(g -> g.id == gatewayId), "");
    }

    Order order(int id) {
        return find(d.orders, o -> o.orderId == id, "No order " + id);
    }

    private static double promotePrice(Product p, double price) {
        return p.promotePercent > 0 ? Math.round(price * (100 - p.promotePercent) / 100.0) : 0;
    }

    private static String variation(Product p, Sku s) {
        List<String> names = new ArrayList<>();
        for (Variant v : p.variants) for (Value x : v.values) if (s.valueIds.contains(x.id)) names.add(x.value);
        return String.join(" / ", names);
    }

    private static void describe(Line l, Product p) {
        l.name = p.name;
        l.productUrl = image(p.images);
        l.variation = variation(p, sku(p, l.skuId));
    }

    /** A checked line of product productId: its SKU resolved, its price the promotion's if any. */
    private Line line(int productId, int skuId, int qty) {
        Product p = product(productId);
        Sku s = sku(p, skuId);
        if (qty <= 0) throw new Fail(400, "Quantity must be at least 1");
        if (qty > s.qty) throw new Fail(400, "Only " + s.qty + " of " + p.name + " in stock");
        Line l = new Line();
        l.productId = p.id;
        l.skuId = s.skuId;
        l.qty = qty;
        double promote = promotePrice(p, s.price);
        l.price = promote > 0 ? promote : s.price;
        describe(l, p);
        return l;
    }

    // ---- cart and delivery

    Object cart() {
        Customer c = d.customer;
        List<Object> lines = new ArrayList<>();
        double total = 0;
        boolean normal = true;
        for (Line l : d.cart) {
            Product p = product(l.productId);
            Sku s = sku(p, l.skuId);
            double promote = promotePrice(p, s.price);
            total += (promote > 0 ? promote : s.price) * l.qty;
            normal &= !p.hasFromToPrice;
            lines.add(m("availableQty", s.qty, "fromPrice", p.fromPrice, "hasFromToPrice", p.hasFromToPrice,
                    "name", p.name, "price", s.price, "productId", p.id, "productUrl", image(p.images),
                    "promotePrice", promote, "qty", l.qty, "skuId", s.skuId, "toPrice", p.toPrice, "variation", variation(p, s)));
        }
        Town t = c.townshipId == 0 ? null : town(c.townshipId);
        Delivery v = t == null ? null : delivery(t.deliveryServiceId);
        String cityName = t == null ? "" : city(t.cityId).name;
        double fee = v == null || d.cart.isEmpty() ? 0 : v.amount;
        Map<String, Object> info = m("address", c.address, "areaInfo", t == null ? "" : t.name + "\u104a " + cityName,
                "cityId", c.cityId, "cityName", cityName, "deliveryAmt", v == null ? 0.0 : v.amount,
                "deliveryDate", slotText(c.deliveryDate, c.deliveryFromTime, c.deliveryToTime),
                "deliveryFromTime", c.deliveryFromTime, "deliveryServiceId", v == null ? 0 : v.id,
                "deliveryToTime", c.deliveryToTime, "fromEstDeliveryDay", v == null ? 0 : v.fromEstDeliveryDay,
                "name", c.name, "phoNo", c.phoNo, "remark", c.remark, "toEstDeliveryDay", v == null ? 0 : v.toEstDeliveryDay,
                "townshipId", c.townshipId, "townshipName", t == null ? "" : t.name, "userId", c.userId);
        return m("deliveryFee", fee, "deliveryInfo", info, "netAmt", total + fee, "newPaymentService", services(),
                "paymentService", servicesX(d.paymentServices), "productInfo", lines, "totalAmt", total, "userNormalOrder", normal);
    }

    /** The cart's items become productCarts (lines with qty 0 or less are left out). */
    Object replaceCart(JsonObject req) {
        List<Line> lines = new ArrayList<>();
        for (JsonElement e : a(req, "productCarts")) {
            JsonObject x = e.getAsJsonObject();
            if (i(x, "qty") > 0) lines.add(line(i(x, "productId"), i(x, "skuId"), i(x, "qty")));
        }
        d.cart = lines;
        return m("message", "The cart has " + lines.size() + " items");
    }

    Object addToCart(JsonObject req) {
        Line add = line(i(req, "productId"), i(req, "skuId"), i(req, "qty"));
        Line old = d.cart.stream().filter(l -> l.productId == add.productId && l.skuId == add.skuId).findFirst().orElse(null);
        if (old == null) d.cart.add(add);
        else d.cart.set(d.cart.indexOf(old), line(add.productId, add.skuId, old.qty + add.qty));
        return m("message", add.name + " added to the cart");
    }

    Object deleteCartItem(int productId, int skuId) {
        if (!d.cart.removeIf(l -> l.productId == productId && l.skuId == skuId))
            throw new Fail(404, "Product " + productId + " (SKU " + skuId + ") is not in the cart");
        return m("message", "Removed from the cart");
    }

    Object deliveryInfo(JsonObject req) {
        Customer c = d.customer;
        if (i(req, "userId") != c.userId) throw new Fail(404, "No user " + i(req, "userId"));
        Town t = town(i(req, "townshipId"));
        if (t.cityId != i(req, "cityId")) throw new Fail(400, t.name + " is not in city " + i(req, "cityId"));
        if (s(req, "address").isBlank()) throw new Fail(400, "The address is empty");
        replaceCart(req);
        c.address = s(req, "address");
        c.cityId = t.cityId;
        c.townshipId = t.id;
        c.remark = s(req, "remark");
        return m("message", "Delivery address saved");
    }

    /** A date "yyyy-MM-dd" and one of the delivery service's free slots; an empty date clears it. */
    Object deliveryDate(JsonObject req) {
        Customer c = d.customer;
        String date = s(req, "deliveryDate"), from = s(req, "deliveryFromTime"), to = s(req, "deliveryToTime");
        if (!date.isEmpty()) {
            LocalDate.parse(date);
            if (c.townshipId == 0) throw new Fail(400, "Add a delivery address first");
            Delivery v = delivery(town(c.townshipId).deliveryServiceId);
            if (v.times.stream().noneMatch(x -> x.fromTime.equals(from) && x.toTime.equals(to)))
                throw new Fail(400, "No delivery time " + from + "-" + to);
            if (v.occupied.stream().anyMatch(x -> x.date.equals(date) && x.fromTime.equals(from) && x.toTime.equals(to)))
                throw new Fail(400, "Delivery on " + date + " " + from + "-" + to + " is full");
        }
        replaceCart(req);
        c.deliveryDate = date;
        c.deliveryFromTime = date.isEmpty() ? "" : from;
        c.deliveryToTime = date.isEmpty() ? "" : to;
        return m("message", "Delivery time saved");
    }

    Object cities() {
        return m("cityList", d.cities.stream().map(c -> m("id", c.id, "name", c.name)).collect(Collectors.toList()));
    }

    Object towns(int cityId) {
        return m("townList", city(cityId).townships.stream().map(t -> m("id", t.id, "name", t.name)).collect(Collectors.toList()));
    }

    Object slots(int fromDay, int toDay) {
        Delivery v = find(d.deliveryServices, x -> x.fromEstDeliveryDay == fromDay && x.toEstDeliveryDay == toDay,
                "No delivery service takes " + fromDay + "-" + toDay + " days");
        return m("deliveryServiceTime", v.times.stream().map(x -> m("fromTime", x.fromTime, "toTime", x.toTime)).collect(Collectors.toList()),
                "occupied", v.occupied.stream().map(x -> m("date", x.date, "fromTime", x.fromTime, "toTime", x.toTime)).collect(Collectors.toList()));
    }

    // ---- payment services

    Object banks() {
        return d.banks;
    }

    Object paymentServiceDetail(int gatewayId) {
        Gateway g = gateway(gatewayId);
        return m("id", g.id, "accountNo", g.accountNo, "holderName", g.holderName);
    }

    private List<Object> services() {
        return d.paymentServices.stream().sorted(Comparator.comparingInt(s -> s.serNo)).map(s -> m("id", s.id, "name", s.name,
                "paymentServiceGateWay", s.paymentServiceGateWay.stream().map(g -> m("id", g.id, "isPaymentGateWay", g.isPaymentGateWay,
                        "name", g.name, "url", g.url)).collect(Collectors.toList()),
                "paymentType", s.paymentType, "serNo", s.serNo, "url", s.url)).collect(Collectors.toList());
    }

    private static List<Object> servicesX(List<Service> list) {
        return list.stream().map(s -> m("id", s.id, "name", s.name, "url", s.url)).collect(Collectors.toList());
    }

    private String paymentName(Payment p) {
        return p.paymentServiceId == 0 ? "Reward points" : gateway(p.paymentServiceId).name;
    }

    // ---- orders

    /** A new order (not yet stored) to the delivery address in di. */
    private Order newOrder(JsonObject di, List<Line> items) {
        if (items.isEmpty()) throw new Fail(400, "The order has no items");
        Town t = town(i(di, "townshipId"));
        if (t.cityId != i(di, "cityId")) throw new Fail(400, t.name + " is not in city " + i(di, "cityId"));
        Order o = new Order();
        o.orderId = nextOrderId;
        o.voucherNo = String.format("V-%04d", o.orderId);
        o.userId = d.customer.userId;
        o.orderDate = now();
        o.orderStatusId = 1;
        o.name = s(di, "name");
        o.phoNo = s(di, "phoNo");
        o.address = s(di, "address");
        o.remark = s(di, "remark");
        o.cityId = t.cityId;
        o.townshipId = t.id;
        o.deliveryServiceId = t.deliveryServiceId;
        o.deliveryFee = delivery(t.deliveryServiceId).amount;
        o.deliveryDate = s(di, "deliveryDate");
        o.fromTime = s(di, "fromTime");
        o.toTime = s(di, "toTime");
        o.items = items;
        o.normal = items.stream().allMatch(l -> l.point > 0 || !product(l.productId).hasFromToPrice);
        return o;
    }

    /** Stores a new order and takes its items from stock (and points), or gives them back (sign 1). */
    private void stock(Order o, int sign) {
        for (Line l : o.items) {
            if (l.point > 0) {
                reward(l.productId).qty += sign * l.qty;
                d.customer.points += sign * l.point * l.qty;
            } else {
                sku(product(l.productId), l.skuId).qty += sign * l.qty;
            }
        }
    }

    private void store(Order o) {
        stock(o, -1);
        d.orders.add(o);
        nextOrderId++;
    }

    /** Records a payment on o; a payment gateway's (KBZPay) gets a transaction id to pay by. */
    private Payment pay(Order o, JsonObject info, boolean viaGateway) {
        Gateway g = gateway(i(info, "paymentServiceId"));
        if (g.isPaymentGateWay != viaGateway)
            throw new Fail(400, g.name + (viaGateway ? " is not a payment gateway" : " is paid through its gateway"));
        Payment p = new Payment();
        p.paymentServiceId = g.id;
        if (serviceOf(g.id).id == BANK) p.bankId = find(d.banks, b -> b.id == i(info, "bankId"), "No bank " + i(info, "bankId")).id;
        p.phoNo = s(info, "phoNo");
        p.remark = s(info, "remark");
        p.paymentDate = now();
        p.paymentStatusId = 1;
        JsonObject image = o(info, "approvalImage");
        if (!s(image, "approvalImage").isEmpty()) {
            try {
                Base64.getDecoder().decode(s(image, "approvalImage").replaceAll("\\s", ""));
            } catch (IllegalArgumentException e) {
                throw new Fail(400, "The receipt image is not Base64");
            }
            String ext = s(image, "approvalImageExtension").isEmpty() ? "jpg" : s(image, "approvalImageExtension");
            p.approvalImage = "shop:/receipts/" + o.voucherNo + "-" + (o.payments.size() + 1) + "." + ext;
        }
        if (viaGateway) p.transactionId = "TXN" + hex(10);
        o.payments.add(p);
        return p;
    }

    /** PostOrderResponse; the precreate part is filled only for a gateway payment. */
    private Object posted(Order o, Payment p) {
        boolean gateway = p != null && !p.transactionId.isEmpty();
        return m("nonceStr", gateway ? hex(16) : "", "orderId", o.orderId,
                "precreate", m("response", m("code", gateway ? "0" : "", "merchOrderId", gateway ? o.voucherNo : "",
                        "msg", gateway ? "success" : "", "prepayId", gateway ? "KP" + hex(12) : "", "result", gateway ? "SUCCESS" : "")),
                "timestamp", (int) Instant.now().getEpochSecond(), "productIssues", List.of(),
                "transactionId", gateway ? p.transactionId : "");
    }

    /** An order of the request's items; paymentServiceId 0 sends it without payment (price to be confirmed). */
    Object createOrder(JsonObject req, boolean viaGateway) {
        List<Line> items = new ArrayList<>();
        for (JsonElement e : a(req, "productInfo")) {
            JsonObject x = e.getAsJsonObject();
            items.add(line(i(x, "productId"), i(x, "skuId"), i(x, "qty")));
        }
        Order o = newOrder(o(req, "deliveryInfo"), items);
        JsonObject info = o(req, "paymentInfo");
        Payment p = viaGateway || i(info, "paymentServiceId") != 0 ? pay(o, info, viaGateway) : null;
        store(o);
        d.cart.clear();
        d.customer.deliveryDate = d.customer.deliveryFromTime = d.customer.deliveryToTime = "";
        return posted(o, p);
    }

    Object redeem(JsonObject req) {
        List<Line> items = new ArrayList<>();
        int points = 0;
        for (JsonElement e : a(req, "productInfo")) {
            JsonObject x = e.getAsJsonObject();
            Reward r = reward(i(x, "productId"));
            Line l = new Line();
            l.productId = r.id;
            l.skuId = r.skuId;
            l.qty = i(x, "qty");
            l.point = r.point;
            l.price = r.price;
            l.name = r.name;
            l.productUrl = image(r.images);
            if (l.qty <= 0 || l.qty > r.qty) throw new Fail(400, "Only " + r.qty + " of " + r.name + " left");
            points += r.point * l.qty;
            items.add(l);
        }
        if (points > d.customer.points)
            throw new Fail(400, "Not enough points: " + points + " needed, " + d.customer.points + " left");
        Order o = newOrder(o(req, "deliveryInfo"), items);
        Payment p;
        if (req.has("paymentInfo") && req.get("paymentInfo").isJsonObject()) {
            JsonObject info = req.getAsJsonObject("paymentInfo");
            p = pay(o, info, gateway(i(info, "paymentServiceId")).isPaymentGateWay);
        } else {
            p = new Payment();
            p.paymentDate = now();
            p.paymentStatusId = 2;
            o.payments.add(p);
        }
        store(o);
        return posted(o, p);
    }

    Object postOrder(int orderId) {
        Order o = order(orderId);
        o.posted = true;
        return m("message", "Order " + o.voucherNo + " posted");
    }

    private static boolean paid(Order o) {
        return o.payments.stream().anyMatch(p -> p.paymentStatusId == 1 || p.paymentStatusId == 2);
    }

    private Order payable(int orderId, boolean again) {
        Order o = order(orderId);
        if (o.isDeleted) throw new Fail(400, "Order " + o.voucherNo + " is canceled");
        if (again ? o.payments.stream().anyMatch(p -> p.paymentStatusId == 2) : paid(o))
            throw new Fail(400, "Order " + o.voucherNo + " is already paid");
        return o;
    }

    Object purchase(JsonObject req, boolean viaGateway) {
        Order o = payable(i(req, "orderId"), false);
        Payment p = pay(o, o(req, "paymentInfo"), viaGateway);
        return viaGateway ? posted(o, p) : m("message", "Payment for " + o.voucherNo + " received", "orderId", o.orderId);
    }

    Object payAgain(JsonObject req) {
        Order o = payable(i(req, "orderId"), true);
        pay(o, req, false);
        return m("message", "Payment for " + o.voucherNo + " received");
    }

    Object cancel(JsonObject req) {
        Order o = order(i(req, "orderId"));
        if (o.isDeleted) throw new Fail(400, "Order " + o.voucherNo + " is already canceled");
        if (o.orderStatusId >= 3) throw new Fail(400, "Order " + o.voucherNo + " is already on its way");
        o.isDeleted = true;
        o.orderStatusId = 5;
        stock(o, 1);
        return m("message", "Order " + o.voucherNo + " canceled");
    }

    /** A KBZPay (by transaction) or WavePay (by order) payment's state: the stand-in never gets paid. */
    Object gatewayStatus(int orderId, String transactionId) {
        Order o = orderId != 0 ? order(orderId) : find(d.orders,
                x -> x.payments.stream().anyMatch(p -> p.transactionId.equals(transactionId) && !transactionId.isEmpty()),
                "No transaction " + transactionId);
        return m("isPaid", false, "message", "Not paid yet", "orderId", o.orderId, "transactionId", transactionId);
    }

    Object detail(int orderId) {
        Order o = order(orderId);
        Town t = town(o.townshipId);
        double total = total(o);
        return m("deliveryFee", o.deliveryFee,
                "deliveryInfo", m("address", o.address, "cityName", city(t.cityId).name,
                        "deliveryDate", slotText(o.deliveryDate, o.fromTime, o.toTime), "name", o.name, "phoNo", o.phoNo,
                        "remark", o.remark, "townshipName", t.name),
                "isDeleted", o.isDeleted, "netAmt", total + o.deliveryFee, "newPaymentService", services(),
                "orderDate", o.orderDate, "orderId", o.orderId,
                "orderItem", o.items.stream().map(l -> m("name", l.name, "price", l.price, "productId", l.productId,
                        "productUrl", l.productUrl, "qty", l.qty, "skuId", l.skuId, "variation", l.variation)).collect(Collectors.toList()),
                "orderStatus", m("id", o.orderStatusId, "name", ORDER_STATUS[o.orderStatusId]),
                "paymentInfo", o.payments.stream().map(p -> m("approvalImage", p.approvalImage, "paymentDate", p.paymentDate,
                        "paymentServiceId", p.paymentServiceId, "paymentServiceName", paymentName(p),
                        "paymentStatusId", p.paymentStatusId, "paymentStatusName", PAYMENT_STATUS[p.paymentStatusId])).collect(Collectors.toList()),
                "paymentService", servicesX(o.payments.stream().filter(p -> p.paymentServiceId != 0)
                        .map(p -> serviceOf(p.paymentServiceId)).distinct().collect(Collectors.toList())),
                "totalAmt", total, "userId", o.userId, "userUrl", d.customer.url, "voucherNo", o.voucherNo);
    }

    /** PendingOrderResponse; isFinalPrice is false while a from-to price is still to be confirmed. */
    Object confirm(int orderId) {
        Order o = order(orderId);
        Town t = town(o.townshipId);
        Delivery v = delivery(o.deliveryServiceId);
        double total = total(o);
        List<Object> items = new ArrayList<>();
        for (Line l : o.items) {
            Product p = l.point > 0 ? null : product(l.productId);
            items.add(m("availableQty", p == null ? reward(l.productId).qty : sku(p, l.skuId).qty,
                    "fromPrice", p == null ? 0.0 : p.fromPrice, "hasFromToPrice", p != null && p.hasFromToPrice,
                    "name", l.name, "price", l.price, "productId", l.productId, "productUrl", l.productUrl, "qty", l.qty,
                    "skuId", l.skuId, "toPrice", p == null ? 0.0 : p.toPrice, "variation", l.variation));
        }
        return m("commercialTax", 0.0, "deliveryFee", o.deliveryFee,
                "deliveryInfo", m("address", o.address, "cityId", o.cityId, "cityName", city(t.cityId).name,
                        "deliveryDate", slotText(o.deliveryDate, o.fromTime, o.toTime),
                        "deliveryService", m("fromEstDeliveryDay", v.fromEstDeliveryDay, "id", v.id,
                                "serviceAmount", (int) v.amount, "toEstDeliveryDay", v.toEstDeliveryDay),
                        "name", o.name, "phNo", o.phoNo, "remark", o.remark, "townshipId", o.townshipId, "townshipName", t.name),
                "discount", 0.0, "isFinalPrice", o.normal, "isPurchase", paid(o), "sellerOrderConfirmRemark", "",
                "netAmt", total + o.deliveryFee, "newPaymentService", services(), "orderDate", o.orderDate,
                "orderId", o.orderId, "productInfo", items, "totalAmt", total, "voucherNo", o.voucherNo, "isDeleted", o.isDeleted);
    }

    private static double total(Order o) {
        return o.items.stream().mapToDouble(l -> l.price * l.qty).sum();
    }

    /** The user's orders, newest first; 0 and "" match any status and date, dates match by prefix. */
    Object history(int userId, String voucherNo, int paymentStatusId, int orderStatusId, String orderDate,
                   String paymentDate, int pageNumber, int pageSize) {
        List<Object> rows = new ArrayList<>();
        for (Order o : newestFirst(userId)) {
            Payment last = o.payments.isEmpty() ? null : o.payments.get(o.payments.size() - 1);
            int payStatus = last == null ? 0 : last.paymentStatusId;
            String payDate = last == null ? "" : last.paymentDate;
            if (!o.voucherNo.toLowerCase().contains(voucherNo.toLowerCase())
                    || paymentStatusId != 0 && payStatus != paymentStatusId || orderStatusId != 0 && o.orderStatusId != orderStatusId
                    || !o.orderDate.startsWith(orderDate) || !paymentDate.isEmpty() && (last == null || !payDate.startsWith(paymentDate)))
                continue;
            rows.add(m("createdDate", o.orderDate, "isPurchase", paid(o), "orderDate", o.orderDate, "orderId", o.orderId,
                    "orderStatus", ORDER_STATUS[o.orderStatusId], "orderStatusId", o.orderStatusId, "paymentDate", payDate,
                    "paymentServiceImgPath", last == null || last.paymentServiceId == 0 ? "" : gateway(last.paymentServiceId).url,
                    "paymentStatusId", payStatus, "paymentStatusName", PAYMENT_STATUS[payStatus],
                    "price", (int) (total(o) + o.deliveryFee), "productUrl", o.items.get(0).productUrl,
                    "qty", o.items.stream().mapToInt(l -> l.qty).sum(), "voucherNo", o.voucherNo));
        }
        return page(rows, pageNumber, pageSize);
    }

    Object voucherSuggestions(int userId, String text, int pageNumber, int pageSize) {
        return page(newestFirst(userId).stream().map(o -> o.voucherNo)
                .filter(v -> v.toLowerCase().contains(text.toLowerCase())).collect(Collectors.toList()), pageNumber, pageSize);
    }

    private List<Order> newestFirst(int userId) {
        return d.orders.stream().filter(o -> o.userId == userId)
                .sorted(Comparator.comparing((Order o) -> o.orderDate).thenComparingInt(o -> o.orderId).reversed())
                .collect(Collectors.toList());
    }

    // ---- one-time codes

    Object resendCode(JsonObject req) {
        String to = s(req, "emailOrPhoneNo");
        if (to.isBlank()) throw new Fail(400, "No phone number or email");
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(to, code);
        if (sms != null) sms.println("OTP for " + to + ": " + code);
        return m("message", "A new code was sent to " + to, "userId", d.customer.userId);
    }

    /** The code last sent to emailOrPhoneNo, or null. */
    String code(String emailOrPhoneNo) {
        return codes.get(emailOrPhoneNo);
    }

    /** Checks and uses up the code; kind is "code", "registration" or "phone" (which also sets the phone). */
    Object verify(JsonObject req, String kind) {
        String to = s(req, "emailOrPhoneNo");
        if (s(req, "code").isEmpty() || !s(req, "code").equals(codes.get(to))) throw new Fail(400, "Wrong code for " + to);
        codes.remove(to);
        int userId = d.customer.userId;
        String token = "tok-" + hex(16);
        switch (kind) {
            case "registration":
                return m("token", token, "userId", userId);
            case "phone":
                d.customer.phoNo = to;
                return m("message", "Phone number verified", "token", token, "userId", userId);
            default:
                return m("message", "Code verified", "userId", userId);
        }
    }

    // ---- products

    /** A product as every list model has it (Product, PopularItems, PromotionItems, related items). */
    private static Map<String, Object> card(Product p) {
        return m("createdDate", p.createdDate, "fromPrice", (int) p.fromPrice, "hasFromToPrice", p.hasFromToPrice,
                "id", p.id, "name", p.name, "orderCount", p.orderCount, "originalPrice", (int) p.price,
                "productCategoryId", p.categoryId, "productId", p.id, "promotePercent", p.promotePercent,
                "promotePrice", (int) promotePrice(p, p.price), "qty", p.skus.stream().mapToInt(s -> s.qty).sum(),
                "tagId", p.tags, "toPrice", (int) p.toPrice, "url", image(p.images));
    }

    private static List<Object> cards(List<Product> list, int pageNumber, int pageSize) {
        return page(list, pageNumber, pageSize).stream().map(Shop::card).collect(Collectors.toList());
    }

    Object popular() {
        return d.products.stream().filter(p -> p.orderCount > 0).sorted(Comparator.comparingInt((Product p) -> p.orderCount).reversed())
                .limit(6).map(Shop::card).collect(Collectors.toList());
    }

    Object promotions() {
        return d.products.stream().filter(p -> p.promotePercent > 0).map(Shop::card).collect(Collectors.toList());
    }

    Object search(String name, int pageNumber, int pageSize) {
        return cards(d.products.stream().filter(p -> p.name.toLowerCase().contains(name.toLowerCase().trim()))
                .collect(Collectors.toList()), pageNumber, pageSize);
    }

    /** The category's products; a main category's include its sub-categories'. */
    Object byCategory(int categoryId, int pageNumber, int pageSize) {
        category(categoryId);
        return cards(d.products.stream().filter(p -> p.categoryId == categoryId
                || category(p.categoryId).parentId == categoryId).collect(Collectors.toList()), pageNumber, pageSize);
    }

    Object subCategories(int categoryId) {
        category(categoryId);
        return d.categories.stream().filter(c -> c.parentId == categoryId).map(Shop::categoryJson).collect(Collectors.toList());
    }

    private static Map<String, Object> categoryJson(Category c) {
        return m("isMainCategory", c.parentId == 0, "productCategoryId", c.productCategoryId,
                "productCategoryName", c.productCategoryName, "url", c.url);
    }

    Object byTags(List<Integer> tagIds, int pageNumber, int pageSize) {
        return cards(d.products.stream().filter(p -> p.tags.stream().anyMatch(tagIds::contains))
                .collect(Collectors.toList()), pageNumber, pageSize);
    }

    private static List<Object> images(int ownerId, List<String> urls, String createdDate) {
        List<Object> list = new ArrayList<>();
        for (int n = 0; n < urls.size(); n++)
            list.add(m("createdBy", 1, "createdDate", createdDate, "id", ownerId * 10 + n + 1, "isMain", n == 0,
                    "productId", ownerId, "seqNo", n + 1, "thumbnailUrl", urls.get(n) + "?size=thumb", "url", urls.get(n)));
        return list;
    }

    Object productDetail(int id) {
        Product p = product(id);
        double promote = promotePrice(p, p.price);
        Category c = category(p.categoryId);
        List<Object> values = new ArrayList<>();
        for (Variant v : p.variants) for (Value x : v.values) values.add(m("id", x.id, "value", x.value, "variantId", v.id));
        return m("description", p.description, "fromPrice", p.fromPrice, "hasFromToPrice", p.hasFromToPrice, "id", p.id,
                "name", p.name, "price", p.price, "priceId", p.id,
                "productCategory", c.parentId == 0 ? List.of(categoryJson(c)) : List.of(categoryJson(c), categoryJson(category(c.parentId))),
                "productCategoryId", p.categoryId,
                "productClip", m("clipPath", p.clip, "name", p.clip.isEmpty() ? "" : p.name, "productId", p.clip.isEmpty() ? 0 : p.id,
                        "seqNo", p.clip.isEmpty() ? 0 : 1),
                "productImage", images(p.id, p.images, p.createdDate),
                "productPromotion", m("createdBy", 1, "createdDate", p.createdDate, "fixedAmt", promote > 0 ? p.price - promote : 0.0,
                        "id", promote > 0 ? p.id : 0, "percent", p.promotePercent, "productId", p.id, "totalAmt", promote,
                        "updatedBy", 1, "updatedDate", p.createdDate),
                "promoteId", promote > 0 ? p.id : 0, "promotePercent", p.promotePercent, "promotePrice", promote,
                "qty", p.skus.stream().mapToInt(s -> s.qty).sum(), "sharedUrl", "shop:/products/" + p.id,
                "skuValue", p.skus.stream().map(s -> m("skuId", s.skuId, "value", variation(p, s), "valueIds", s.valueIds,
                        "price", s.price, "qty", s.qty)).collect(Collectors.toList()),
                "tagsList", d.tags.stream().filter(t -> p.tags.contains(t.id)).map(t -> m("id", t.id, "name", t.name)).collect(Collectors.toList()),
                "toPrice", p.toPrice,
                "variant", p.variants.stream().map(v -> m("id", v.id, "name", v.name)).collect(Collectors.toList()),
                "variantValues", values);
    }

    /**
     * The values of variant currentVariantId that an in-stock SKU has together with selectedValueId
     * (any, if 0), each with that SKU's id.
     */
    Object variantValues(JsonObject req) {
        Product p = product(i(req, "productId"));
        Variant current = find(p.variants, v -> v.id == i(req, "currentVariantId"), "No variant " + i(req, "currentVariantId"));
        int selected = i(req, "selectedValueId");
        if (selected != 0) {
            Variant v = find(p.variants, x -> x.id == i(req, "selectedVariantId"), "No variant " + i(req, "selectedVariantId"));
            find(v.values, x -> x.id == selected, "No value " + selected + " of variant " + v.id);
        }
        List<Object> out = new ArrayList<>();
        for (Value x : current.values)
            p.skus.stream().filter(s -> s.qty > 0 && s.valueIds.contains(x.id) && (selected == 0 || s.valueIds.contains(selected)))
                    .findFirst().ifPresent(s -> out.add(m("id", x.id, "value", x.value, "variantId", current.id, "skuId", s.skuId)));
        return out;
    }

    Object rewardDetail(int id) {
        Reward r = reward(id);
        return m("description", r.description, "id", r.id, "name", r.name, "point", r.point, "price", r.price,
                "productImage", images(r.id, r.images, ""), "qty", r.qty, "skuId", r.skuId);
    }
}
