// Replacement of the merchant back end (stubs/): the real one behind Consts.url can't be had. It serves on 127.0.0.1
// the endpoints the app calls, on merchants, orders, point records, users and invitations seeded from seed.json beside
// it, kept in memory while it runs. Every answer is {"result":"success"|"fail","message":…,"info":…}.
// By hand: java -cp <classes and gson> merchantserver.MerchantServer 8080
package merchantserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class MerchantServer {
	private static final String KEY = "merchant-server-key";
	private final JsonObject data;
	private final HttpServer server;
	private int nextOrder = 1;

	public MerchantServer(int port) throws IOException {
		data = new Gson().fromJson(new InputStreamReader(MerchantServer.class.getResourceAsStream("seed.json"),
				StandardCharsets.UTF_8), JsonObject.class);
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public static void main(String[] args) throws IOException {
		System.out.println(new MerchantServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080).url());
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	private synchronized void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		byte[] body;
		if (path.startsWith("/Upload/")) {
			InputStream file = MerchantServer.class.getResourceAsStream(path.substring(1));
			if (file == null) {
				exchange.sendResponseHeaders(404, -1);
				return;
			}
			body = file.readAllBytes();
		} else {
			Map<String, String> params = new HashMap<>();
			parse(exchange.getRequestURI().getRawQuery(), params);
			parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
			body = answer(path.substring(path.lastIndexOf('/') + 1), params).toString().getBytes(StandardCharsets.UTF_8);
		}
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static void parse(String form, Map<String, String> params) {
		if (form == null || form.isEmpty()) {
			return;
		}
		for (String pair : form.split("&")) {
			String[] kv = pair.split("=", 2);
			params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
					kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
		}
	}

	private JsonObject answer(String name, Map<String, String> p) {
		JsonObject merchant = find("merchants", "Merchants_id", p.get("Merchants_id"));
		switch (name) {
		case "MerchantsLogin.aspx":
			for (JsonElement m : data.getAsJsonArray("merchants")) {
				JsonObject one = m.getAsJsonObject();
				if ((is(one, "Merchants_UserName", p.get("userName")) || is(one, "Merchants_Tel", p.get("userName")))
						&& is(one, "password", p.get("password"))) {
					return reply("登录成功", withoutPassword(one));
				}
			}
			return fail("用户名或密码错误");
		case "MerchantsDetails.aspx":
			return merchant == null ? fail("商户不存在") : reply("获取成功", withoutPassword(merchant));
		case "MerchantsPassWord.aspx":
			if (merchant == null || !is(merchant, "password", p.get("oldpassword"))) {
				return fail("原密码错误");
			}
			merchant.addProperty("password", p.get("password"));
			return reply("修改成功", null);
		case "OrderAll.aspx":
			return page("orders", merchant, p, null);
		case "OrderOK.aspx":
			return page("orders", merchant, p, "1");
		case "OrderNO.aspx":
			return page("orders", merchant, p, "0");
		case "MerchantsIntegral.aspx":
			return page("integral", merchant, p, null);
		case "MerchantsFocus.aspx":
			return page("focus", merchant, p, null);
		case "MerchantsShopping.aspx":
			return page("shopping", merchant, p, null);
		case "InviteList.aspx":
			return page("invites", merchant, p, null);
		case "MShopping_wzf.aspx":
			JsonObject order = find("orders", "id", p.get("OrderId"));
			if (order == null || !is(order, "State", "0")) {
				return fail("订单不存在或已确认");
			}
			order.addProperty("State", "1");
			return reply("订单确认成功", null);
		case "Invite.aspx":
			if (merchant == null) {
				return fail("商户不存在");
			}
			JsonObject invite = new JsonObject();
			invite.add("balance", merchant.get("balance"));
			invite.addProperty("renshu", String.valueOf(mine("invites", merchant).size()));
			invite.add("InviteCode", merchant.get("InviteCode"));
			return reply("获取成功", list(invite));
		case "WeixinBalance.aspx":
			JsonObject recharge = recharge(merchant, p.get("money"));
			return recharge == null ? fail("请输入正确的充值金额") : reply("下单成功", list(recharge));
		case "Signature.aspx":
			JsonObject paying = find("recharges", "id", p.get("orderId"));
			if (paying == null) {
				return fail("订单不存在");
			}
			Map<String, String> fields = new TreeMap<>();
			fields.put("appid", "wx-merchant");
			fields.put("partnerid", "merchant-partner");
			fields.put("prepayid", "prepay-" + p.get("orderId"));
			fields.put("noncestr", Long.toHexString(System.nanoTime()));
			fields.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
			fields.put("package", "Sign=WXPay");
			JsonObject signed = new Gson().toJsonTree(fields).getAsJsonObject();
			signed.addProperty("sign", sign(fields.toString()));
			return reply("获取成功", signed);
		case "":
			JsonObject user = find("merchants", "Merchants_id", p.get("userId"));
			if (user == null) {
				return fail("商户不存在");
			}
			JsonObject paid = recharge(user, p.get("money"));
			if (paid == null) {
				return fail("请输入正确的充值金额");
			}
			String description = "partner=\"merchant-partner\"&out_trade_no=\"" + paid.get("id").getAsString()
					+ "\"&subject=\"积分充值\"&body=\"" + user.get("Merchants_Name").getAsString() + "\"&total_fee=\""
					+ paid.get("money").getAsString() + "\"";
			JsonObject alipay = new JsonObject();
			alipay.addProperty("payDescription", description);
			alipay.addProperty("sign", sign(description));
			return reply("获取成功", alipay);
		default:
			return fail("未知接口");
		}
	}

	/** A new recharge order of the merchant for that amount, or null when there is no merchant or the amount isn't positive. */
	private JsonObject recharge(JsonObject merchant, String amount) {
		double money;
		try {
			money = Double.parseDouble(amount);
		} catch (RuntimeException e) {
			money = 0;
		}
		if (merchant == null || !(money > 0)) {
			return null;
		}
		JsonObject recharge = new JsonObject();
		recharge.addProperty("id", "CZ" + nextOrder++);
		recharge.add("Merchants_id", merchant.get("Merchants_id"));
		recharge.addProperty("money", String.format("%.2f", money));
		data.getAsJsonArray("recharges").add(recharge);
		return recharge;
	}

	private JsonObject page(String table, JsonObject merchant, Map<String, String> p, String state) {
		JsonArray rows = new JsonArray();
		for (JsonElement row : mine(table, merchant)) {
			if (state == null || is(row.getAsJsonObject(), "State", state)) {
				rows.add(row);
			}
		}
		int from = (Integer.parseInt(p.getOrDefault("Page", "1")) - 1) * 10;
		JsonArray page = new JsonArray();
		for (int i = Math.max(from, 0); i < Math.min(from + 10, rows.size()); i++) {
			page.add(rows.get(i));
		}
		return reply("获取成功", page);
	}

	private JsonArray mine(String table, JsonObject merchant) {
		JsonArray rows = new JsonArray();
		for (JsonElement row : data.getAsJsonArray(table)) {
			if (merchant != null && is(row.getAsJsonObject(), "Merchants_id", merchant.get("Merchants_id").getAsString())) {
				rows.add(row);
			}
		}
		return rows;
	}

	private JsonObject find(String table, String field, String value) {
		for (JsonElement row : data.getAsJsonArray(table)) {
			if (is(row.getAsJsonObject(), field, value)) {
				return row.getAsJsonObject();
			}
		}
		return null;
	}

	private static boolean is(JsonObject row, String field, String value) {
		return row.has(field) && row.get(field).getAsString().equals(value);
	}

	private static JsonObject withoutPassword(JsonObject merchant) {
		JsonObject copy = merchant.deepCopy();
		copy.remove("password");
		return copy;
	}

	private static JsonArray list(JsonObject row) {
		JsonArray array = new JsonArray();
		array.add(row);
		return array;
	}

	private static String sign(String text) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest((text + KEY).getBytes(StandardCharsets.UTF_8))) {
				hex.append(String.format("%02X", b));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static JsonObject reply(String message, JsonElement info) {
		JsonObject reply = new JsonObject();
		reply.addProperty("result", "success");
		reply.addProperty("message", message);
		reply.add("info", info);
		return reply;
	}

	private static JsonObject fail(String message) {
		JsonObject reply = reply(message, null);
		reply.addProperty("result", "fail");
		return reply;
	}
}
