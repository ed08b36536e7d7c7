/*
 * A replacement of the Tyre78 shop's backend server, which cannot be had; used by the app's start
 * command and tests. Serves the paths of the app's network/ApiService.kt on 127.0.0.1 with JSON
 * bodies, from a fresh in-memory Shop on each start. Errors answer {"message": "..."} with 400 or 404.
 * Pictures are named "shop:/..." in the data and served from here, each as one plain placeholder.
 */
package com.jalroza.tyre78buyer.stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.DateTimeException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import javax.imageio.ImageIO;

public final class ShopServer {

    private interface Handler {
        Object handle(Matcher path, Map<String, List<String>> query, JsonObject body);
    }

    private static final class Route {
        final String method;
        final Pattern path;
        final Handler handler;

        Route(String method, String path, Handler handler) {
            this.method = method;
            this.path = Pattern.compile(path);
            this.handler = handler;
        }
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final List<Route> routes = new ArrayList<>();
    private final Shop shop;
    private final HttpServer http;

    private ShopServer(int port, PrintStream sms) throws IOException {
        shop = new Shop(sms);
        Shop s = shop;
        on("GET", "api/cart", (p, q, b) -> s.cart());
        on("PUT", "api/cart", (p, q, b) -> s.replaceCart(b));
        on("POST", "api/cart/items", (p, q, b) -> s.addToCart(b));
        on("DELETE", "api/cart/items/(\\d+)/(\\d+)", (p, q, b) -> s.deleteCartItem(id(p, 1), id(p, 2)));
        on("PUT", "api/cart/delivery-info", (p, q, b) -> s.deliveryInfo(b));
        on("PUT", "api/cart/delivery-date", (p, q, b) -> s.deliveryDate(b));
        on("GET", "api/cities", (p, q, b) -> s.cities());
        on("GET", "api/cities/(\\d+)/towns", (p, q, b) -> s.towns(id(p, 1)));
        on("GET", "api/delivery-slots", (p, q, b) -> s.slots(qi(q, "fromEstDeliveryDay"), qi(q, "toEstDeliveryDay")));
        on("GET", "api/banks", (p, q, b) -> s.banks());
        on("GET", "api/payment-services/(\\d+)", (p, q, b) -> s.paymentServiceDetail(id(p, 1)));
        on("POST", "api/orders", (p, q, b) -> s.createOrder(b, false));
        on("POST", "api/orders/kbzpay", (p, q, b) -> s.createOrder(b, true));
        on("POST", "api/orders/(\\d+)/post", (p, q, b) -> s.postOrder(id(p, 1)));
        on("GET", "api/orders/(\\d+)", (p, q, b) -> s.detail(id(p, 1)));
        on("GET", "api/orders/(\\d+)/confirm", (p, q, b) -> s.confirm(id(p, 1)));
        on("POST", "api/orders/purchase", (p, q, b) -> s.purchase(b, false));
        on("POST", "api/orders/purchase/kbzpay", (p, q, b) -> s.purchase(b, true));
        on("POST", "api/orders/pay-again", (p, q, b) -> s.payAgain(b));
        on("POST", "api/orders/cancel", (p, q, b) -> s.cancel(b));
        on("GET", "api/orders", (p, q, b) -> s.history(qi(q, "userId"), qs(q, "voucherNo"), qi(q, "paymentStatusId"),
                qi(q, "orderStatusId"), qs(q, "orderDate"), qs(q, "paymentDate"), qi(q, "pageNumber"), qi(q, "pageSize")));
        on("GET", "api/orders/voucher-suggestions", (p, q, b) ->
                s.voucherSuggestions(qi(q, "userId"), qs(q, "searchText"), qi(q, "pageNumber"), qi(q, "pageSize")));
        on("GET", "api/payments/kbzpay/status", (p, q, b) -> s.gatewayStatus(0, qs(q, "transactionId")));
        on("POST", "api/payments/wavepay/status", (p, q, b) -> s.gatewayStatus(Shop.i(b, "orderId"), Shop.s(b, "transactionId")));
        on("POST", "api/reward-orders", (p, q, b) -> s.redeem(b));
        on("POST", "api/otp/verify", (p, q, b) -> s.verify(b, "code"));
        on("POST", "api/otp/resend", (p, q, b) -> s.resendCode(b));
        on("POST", "api/otp/verify-registration", (p, q, b) -> s.verify(b, "registration"));
        on("POST", "api/otp/verify-phone", (p, q, b) -> s.verify(b, "phone"));
        on("GET", "api/products/popular", (p, q, b) -> s.popular());
        on("GET", "api/products/promotions", (p, q, b) -> s.promotions());
        on("GET", "api/products/search", (p, q, b) -> s.search(qs(q, "name"), qi(q, "pageNumber"), qi(q, "pageSize")));
        on("GET", "api/products/(\\d+)", (p, q, b) -> s.productDetail(id(p, 1)));
        on("GET", "api/products/related-category/(\\d+)", (p, q, b) -> s.byCategory(id(p, 1), qi(q, "pageNumber"), qi(q, "pageSize")));
        on("GET", "api/products/related-tags", (p, q, b) -> s.byTags(q.getOrDefault("tagId", List.of()).stream()
                .map(Integer::valueOf).collect(Collectors.toList()), qi(q, "pageNumber"), qi(q, "pageSize")));
        on("POST", "api/products/variant-values", (p, q, b) -> s.variantValues(b));
        on("GET", "api/reward-products/(\\d+)", (p, q, b) -> s.rewardDetail(id(p, 1)));
        on("GET", "api/categories/(\\d+)/products", (p, q, b) -> s.byCategory(id(p, 1), qi(q, "pageNumber"), qi(q, "pageSize")));
        on("GET", "api/categories/(\\d+)/subcategories", (p, q, b) -> s.subCategories(id(p, 1)));
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    /** Starts a fresh shop on 127.0.0.1:port (0 = any free port). */
    public static ShopServer start(int port) {
        return start(port, null);
    }

    private static ShopServer start(int port, PrintStream sms) {
        try {
            return new ShopServer(port, sms);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The one-time code last sent to emailOrPhoneNo (the stand-in for the customer's SMS), or null. */
    public String otpCode(String emailOrPhoneNo) {
        synchronized (shop) {
            return shop.code(emailOrPhoneNo);
        }
    }

    /** Whether order orderId has been posted (POST api/orders/{orderId}/post); it must exist. */
    public boolean posted(int orderId) {
        synchronized (shop) {
            return shop.order(orderId).posted;
        }
    }

    /** Serves on 127.0.0.1, port args[0] or 8078; one-time codes are printed as the SMS would bring them. */
    public static void main(String[] args) {
        ShopServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8078, System.out);
        System.out.println("Tyre78 shop server on http://127.0.0.1:" + server.port() + "/");
    }

    private void on(String method, String path, Handler handler) {
        routes.add(new Route(method, path, handler));
    }

    private static int id(Matcher path, int group) {
        return Integer.parseInt(path.group(group));
    }

    private static String qs(Map<String, List<String>> query, String name) {
        List<String> values = query.get(name);
        return values == null ? "" : values.get(0);
    }

    private static int qi(Map<String, List<String>> query, String name) {
        String value = qs(query, name);
        return value.isEmpty() ? 0 : Integer.parseInt(value);
    }

    private void serve(HttpExchange exchange) throws IOException {
        if (exchange.getRequestURI().getPath().matches("/(img|receipts)/.*")) {
            BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) image.setRGB(x, y, 0x90A4AE);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            send(exchange, 200, "image/png", png.toByteArray());
            return;
        }
        int code = 200;
        Object answer;
        try {
            answer = route(exchange);
        } catch (Shop.Fail e) {
            code = e.code;
            answer = Shop.m("message", e.getMessage());
        } catch (JsonParseException | IllegalStateException | UnsupportedOperationException | NumberFormatException
                 | ClassCastException | DateTimeException e) {
            code = 400;
            answer = Shop.m("message", "Bad request: " + e.getMessage());
        } catch (RuntimeException e) {
            code = 500;
            answer = Shop.m("message", "Server error: " + e);
        }
        String json = gson.toJson(answer).replace("shop:/", "http://127.0.0.1:" + port() + "/");
        send(exchange, code, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] out) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, out.length);
        try (OutputStream body = exchange.getResponseBody()) {
            body.write(out);
        }
    }

    private Object route(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getRawPath().replaceFirst("^/+", "");
        String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (Route route : routes) {
            Matcher matcher = route.path.matcher(path);
            if (!route.method.equals(method) || !matcher.matches()) continue;
            JsonObject body = text.isBlank() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
            Map<String, List<String>> query = new HashMap<>();
            String raw = exchange.getRequestURI().getRawQuery();
            if (raw != null) for (String pair : raw.split("&")) {
                if (pair.isEmpty()) continue;
                String[] kv = pair.split("=", 2);
                query.computeIfAbsent(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), k -> new ArrayList<>())
                        .add(kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
            synchronized (shop) {
                return route.handler.handle(matcher, query, body);
            }
        }
        throw new Shop.Fail(404, "No route " + method + " /" + path);
    }
}
