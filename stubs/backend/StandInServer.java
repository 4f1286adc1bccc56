// Stand-in for the app's back-end server (not available): the 61 actions the app calls, on
// in-memory state loaded from stubs/backend/data.json, over plain HTTP on 127.0.0.1.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.client.j2se.MatrixToImageWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Start it with {@link #start(File, int)} (tests, the run example) or {@link #main(String[])}; the
 * app reaches it when the system property ejia.server is http://127.0.0.1:PORT/. SMS codes are
 * printed, as a gateway would send them, and kept for {@link #lastSms(String)}.
 */
public class StandInServer {

	private static final String[] SLOTS = { "0900", "1100", "1400", "1600" };
	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
	private static final String OK = "操作成功";
	/** The invite link of the app's share page, before the member's number. */
	private static final String INVITE = "http://www.app-site.example/app.jsp?memberIdNumOfA=";

	private final File dir;
	private JSONObject state;
	private final Map<String, String[]> captchas = new HashMap<>(); // phone -> code, sent at, verified
	private final Map<String, byte[]> uploads = new HashMap<>();
	private final SecureRandom random = new SecureRandom();
	private HttpServer http;
	private Map<String, String> q;
	private byte[] body;
	private String contentType;

	public StandInServer(File dir) throws IOException {
		this.dir = dir;
		reset();
	}

	/** Back to the data file (for tests): the catalogue and sample members, no codes, no uploads. */
	public synchronized void reset() throws IOException {
		state = JSON.parseObject(new String(Files.readAllBytes(new File(dir, "data.json").toPath()),
				StandardCharsets.UTF_8), Feature.OrderedField);
		captchas.clear();
		uploads.clear();
	}

	public static void main(String[] args) throws IOException {
		StandInServer server = start(new File("stubs/backend"), args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("Stand-in server on http://127.0.0.1:" + server.port() + "/");
	}

	/** Starts a server on 127.0.0.1 (port 0 takes a free one). */
	public static StandInServer start(File dir, int port) throws IOException {
		StandInServer server = new StandInServer(dir);
		server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.http.createContext("/", server::exchange);
		server.http.start();
		return server;
	}

	public int port() {
		return http.getAddress().getPort();
	}

	/** The whole in-memory state, tables by name. */
	public JSONObject state() {
		return state;
	}

	/** The last SMS code sent to a phone, or null. */
	public synchronized String lastSms(String phone) {
		String[] c = captchas.get(phone);
		return c == null ? null : c[0];
	}

	private synchronized void exchange(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getRawPath().substring(1);
		try (InputStream in = ex.getRequestBody()) {
			body = in.readAllBytes();
		}
		contentType = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
		byte[] out;
		String type = "application/json; charset=utf-8";
		int code = 200;
		if (path.endsWith(".action")) {
			q = query(ex.getRequestURI().getRawQuery());
			if (contentType.startsWith("application/x-www-form-urlencoded")) {
				q.putAll(query(new String(body, StandardCharsets.UTF_8)));
			}
			Object answer;
			try {
				answer = action(path.substring(0, path.length() - ".action".length()));
			} catch (RuntimeException e) {
				e.printStackTrace();
				answer = res(false, "服务器错误");
			}
			out = JSON.toJSONString(answer).getBytes(StandardCharsets.UTF_8);
		} else {
			out = image(path);
			type = "image/png";
			if (out == null) {
				code = 404;
				out = new byte[0];
			}
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(out);
		}
	}

	private byte[] image(String path) throws IOException {
		if (uploads.containsKey(path)) {
			return uploads.get(path);
		}
		if (path.startsWith("qr/")) {
			return qrCode(path.substring("qr/".length()).replace(".png", ""));
		}
		File file = new File(dir, path);
		return path.startsWith("images/") && !path.contains("..") && file.isFile() ? Files.readAllBytes(file.toPath())
				: null;
	}

	/** A member's QR code: the invite link that the app's share page shows, for that member's number. */
	private byte[] qrCode(String memberIdNum) throws IOException {
		if (rows("members", m -> m.getString("member_id_num").equals(memberIdNum)).isEmpty()) {
			return null;
		}
		try {
			BitMatrix code = new QRCodeWriter().encode(INVITE + memberIdNum, BarcodeFormat.QR_CODE, 240, 240);
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			MatrixToImageWriter.writeToStream(code, "PNG", png);
			return png.toByteArray();
		} catch (WriterException e) {
			throw new IOException(e);
		}
	}

	private static Map<String, String> query(String raw) {
		Map<String, String> map = new HashMap<>();
		if (raw == null) {
			return map;
		}
		for (String pair : raw.split("&")) {
			int i = pair.indexOf('=');
			if (i > 0) {
				map.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
			}
		}
		return map;
	}

	// ---------------------------------------------------------------- helpers

	/** A parameter; "null" (MessageFormat of a null) counts as absent. */
	private String p(String name) {
		String v = q.get(name);
		return v == null || v.equals("null") ? "" : v.trim();
	}

	/** A number parameter; MessageFormat adds grouping commas. */
	private int n(String name, int def) {
		try {
			return Integer.parseInt(p(name).replace(",", ""));
		} catch (NumberFormatException e) {
			return def;
		}
	}

	private double d(String name) {
		try {
			return Double.parseDouble(p(name).replace(",", ""));
		} catch (NumberFormatException e) {
			return Double.NaN;
		}
	}

	private JSONObject t(String table) {
		return state.getJSONObject(table);
	}

	private List<JSONObject> rows(String table, Predicate<JSONObject> filter) {
		return t(table).values().stream().map(o -> (JSONObject) o).filter(filter).collect(Collectors.toList());
	}

	private JSONObject res(boolean ok, String msg) {
		JSONObject o = new JSONObject(true);
		o.put("status", ok);
		o.put("success", ok);
		o.put("msg", msg);
		return o;
	}

	/** A record without its internal ("_") fields. */
	private static JSONObject pub(JSONObject rec) {
		JSONObject o = new JSONObject(true);
		rec.forEach((k, v) -> {
			if (!k.startsWith("_")) {
				o.put(k, v);
			}
		});
		return o;
	}

	private JSONObject list(List<JSONObject> all) {
		int size = n("pageSize", 20);
		int from = Math.max(0, (n("currentPage", 1) - 1) * size);
		JSONObject o = res(true, OK);
		o.put("list", all.subList(Math.min(from, all.size()), Math.min(from + size, all.size())));
		return o;
	}

	private String nextId(String prefix) {
		int seq = state.getIntValue("seq") + 1;
		state.put("seq", seq);
		return prefix + seq;
	}

	private static String money(double v) {
		return String.format("%.2f", v);
	}

	private static String today() {
		return LocalDate.now().toString();
	}

	private JSONObject member(String id) {
		return t("members").getJSONObject(id);
	}

	private JSONObject memberByNum(String num) {
		return rows("members", m -> m.getString("member_id_num").equals(num)).stream().findFirst().orElse(null);
	}

	private JSONObject memberByPhone(String phone) {
		return rows("members", m -> m.getString("phone").equals(phone)).stream().findFirst().orElse(null);
	}

	/** Checks the SMS code of a phone; a code lasts ten minutes and is used once. */
	private boolean captchaOk(String phone, String code) {
		String[] c = captchas.get(phone);
		if (c == null || !c[0].equals(code)
				|| LocalDateTime.parse(c[1]).plusMinutes(10).isBefore(LocalDateTime.now())) {
			return false;
		}
		captchas.remove(phone);
		return true;
	}

	private JSONArray collected(String table, String memberId) {
		JSONObject all = t(table);
		if (!all.containsKey(memberId)) {
			all.put(memberId, new JSONArray());
		}
		return all.getJSONArray(memberId);
	}

	private boolean paid(JSONObject order) {
		return order.getIntValue("maintenance_order_status_code") >= 1;
	}

	private boolean couponUsable(JSONObject c) {
		return c.getString("_order").isEmpty() && today().compareTo(c.getString("maintenancecoupon_start_time")) >= 0
				&& today().compareTo(c.getString("maintenancecoupon_over_time")) <= 0;
	}

	private JSONObject coupon(JSONObject c) {
		JSONObject o = pub(c);
		boolean usable = couponUsable(c);
		o.put("maintenancecoupon_cannot", !usable);
		o.put("maintenancecoupon_cannot_message",
				usable ? "可使用" : !c.getString("_order").isEmpty() ? "已使用" : "已过期");
		return o;
	}

	private List<JSONObject> comments(String mechanicId) {
		List<JSONObject> list = rows("comments", c -> c.getString("mechanic_comment__mechanic_id").equals(mechanicId));
		list.sort(Comparator.comparing((JSONObject c) -> c.getString("mechanic_comment_time")).reversed());
		return list;
	}

	private void commentCounts(JSONObject o, String mechanicId) {
		List<JSONObject> list = comments(mechanicId);
		o.put("mechaniccomment_all", String.valueOf(list.size()));
		o.put("comment_count", String.valueOf(list.size()));
		String[] keys = { "mechaniccomment_bad", "mechaniccomment_centre", "mechaniccomment_good" };
		for (int type = 1; type <= 3; type++) {
			String ty = String.valueOf(type);
			o.put(keys[type - 1], String.valueOf(list.stream()
					.filter(c -> c.getString("mechanic_comment_comment_type").equals(ty)).count()));
		}
	}

	private JSONObject service(JSONObject s) {
		JSONObject o = pub(s);
		String id = s.getString("maintenance_id");
		o.put("maintenance_sale", String.valueOf(s.getIntValue("_sale")
				+ rows("orders", r -> r.getString("_service").equals(id) && paid(r)).size()));
		return o;
	}

	private List<JSONObject> services(Predicate<JSONObject> filter) {
		return rows("services", filter).stream().map(this::service).collect(Collectors.toList());
	}

	private List<JSONObject> sorted(List<JSONObject> items, String sort) {
		if (sort.equals("SENTIMENT")) {
			items.sort(Comparator.comparingInt((JSONObject s) -> s.getIntValue("maintenance_sale")).reversed());
		} else if (sort.equals("PRICE_ASC")) {
			items.sort(Comparator.comparingDouble(s -> s.getDoubleValue("maintenance_reference_price")));
		}
		return items;
	}

	/** A mechanic as the lists show it, with the flags of one member. */
	private JSONObject worker(JSONObject w, String memberId) {
		JSONObject o = pub(w);
		String id = w.getString("id");
		List<JSONObject> own = rows("services", s -> s.getString("_mechanic").equals(id));
		o.put("mechanic_form_count", String.valueOf(w.getIntValue("_sale")
				+ rows("orders", r -> r.getString("_mechanic").equals(id) && paid(r)).size()));
		o.put("average_price", String.format("%.0f",
				own.stream().mapToDouble(s -> s.getDoubleValue("maintenance_reference_price")).average().orElse(0)));
		o.put("mechanic_collect_status", collected("collectMechanics", memberId).contains(id));
		o.put("mechanic_buy_status", !rows("orders",
				r -> r.getString("_member").equals(memberId) && r.getString("_mechanic").equals(id) && paid(r)).isEmpty());
		return o;
	}

	private static double distance(JSONObject w, double lat, double lng) {
		return Math.hypot(w.getDoubleValue("map_lat") - lat, w.getDoubleValue("map_lng") - lng);
	}

	private JSONArray images(JSONObject rec) {
		JSONArray list = new JSONArray();
		JSONArray urls = rec.getJSONArray("_images");
		for (int i = 0; i < urls.size(); i++) {
			JSONObject img = new JSONObject(true);
			img.put("img_id", rec.getString("id") + "-" + i);
			img.put("img_name", new File(urls.getString(i)).getName());
			img.put("img_url", urls.getString(i));
			list.add(img);
		}
		return list;
	}

	private JSONObject order(JSONObject r) {
		JSONObject o = pub(r);
		JSONObject s = t("services").getJSONObject(r.getString("_service"));
		JSONObject w = t("mechanics").getJSONObject(r.getString("_mechanic"));
		for (String k : new String[] { "maintenance_id", "maintenance_name", "maintenance_introduce",
				"maintenance_default_img_id", "maintenance_default_img_url", "maintenance_default_img_name" }) {
			o.put(k, s.getString(k));
		}
		o.put("mechanic_id", w.getString("id"));
		o.put("mechanic_name", w.getString("mechanic_name"));
		o.put("maintenance_additional_cost", "0");
		o.put("maintenance_order_status",
				new String[] { "待付款", "待服务", "服务中", "待评价", "已完成" }[r.getIntValue("maintenance_order_status_code")]);
		o.put("maintenance_order_depict", s.getString("maintenance_name") + " " + r.getString("maintenance_order_subscribe_time"));
		o.put("time", r.getString("_day") + " " + r.getString("_slot"));
		JSONObject c = t("coupons").getJSONObject(r.getString("_coupon"));
		o.put("coupon_start_time", c == null ? "" : c.getString("maintenancecoupon_start_time"));
		o.put("coupon_over_time", c == null ? "" : c.getString("maintenancecoupon_over_time"));
		o.put("coupon_condition_price", c == null ? "" : c.getString("maintenancecoupon_condition_price"));
		o.put("coupon_coupon_price", c == null ? "" : c.getString("maintenancecoupon_coupon_price"));
		o.put("coupon_cannot", false);
		o.put("success", true);
		o.put("status", true);
		o.put("msg", OK);
		return o;
	}

	private JSONObject memberInfo(JSONObject m, String msg) {
		JSONObject o = res(true, msg);
		String id = m.getString("id");
		for (String k : new String[] { "id", "member_id_num", "phone", "real_name", "head_url", "member_qr_code",
				"member_register_date", "member_gold_coins", "member_total_points", "member_usable_points",
				"member_zhang_gui" }) {
			o.put(k, m.getString(k));
		}
		o.put("member_rank", String.valueOf(Math.min(15, m.getIntValue("member_total_points") / 50)));
		o.put("member_coupons",
				String.valueOf(rows("coupons", c -> c.getString("maintenancecoupon_user_id").equals(id) && couponUsable(c)).size()));
		o.put("member_little_buddy", String.valueOf(buddies(m).size()));
		o.put("member_my_collect", String.valueOf(collected("collectServices", id).size()));
		o.put("member_my_mechanic", String.valueOf(myMechanics(id).size()));
		o.put("member_usable_money", money(m.getDoubleValue("member_usable_money")));
		return o;
	}

	private List<JSONObject> buddies(JSONObject m) {
		return rows("members", b -> b.getString("_inviter").equals(m.getString("member_id_num")));
	}

	private List<JSONObject> myMechanics(String memberId) {
		return rows("mechanics", w -> {
			JSONObject o = worker(w, memberId);
			return o.getBooleanValue("mechanic_collect_status") || o.getBooleanValue("mechanic_buy_status");
		}).stream().map(w -> worker(w, memberId)).collect(Collectors.toList());
	}

	private JSONObject area(String id) {
		return t("areas").getJSONObject(id);
	}

	private JSONObject areas(Predicate<JSONObject> filter) {
		JSONObject o = res(true, OK);
		o.put("area", rows("areas", filter).stream().map(StandInServer::pub).collect(Collectors.toList()));
		return o;
	}

	/** The seven bookable days from today, each with its slots for one mechanic. */
	private JSONArray days(String mechanicId, boolean withSlots) {
		JSONArray list = new JSONArray();
		for (int i = 0; i < 7; i++) {
			LocalDate day = LocalDate.now().plusDays(i);
			JSONObject o = new JSONObject(true);
			o.put("id", day.toString());
			o.put("name", i == 0 ? "今天" : i == 1 ? "明天" : day.getMonthValue() + "月" + day.getDayOfMonth() + "日");
			if (withSlots) {
				JSONArray slots = new JSONArray();
				for (String slot : SLOTS) {
					JSONObject s = slot(slot);
					s.put("enabled", slotFree(mechanicId, day.toString(), slot));
					slots.add(s);
				}
				o.put("time_list", slots);
			}
			list.add(o);
		}
		return list;
	}

	private static JSONObject slot(String slot) {
		JSONObject s = new JSONObject(true);
		s.put("id", slot);
		s.put("name", slot.substring(0, 2) + ":" + slot.substring(2));
		return s;
	}

	private boolean slotFree(String mechanicId, String day, String slot) {
		LocalDateTime at = LocalDate.parse(day).atTime(LocalTime.parse(slot.substring(0, 2) + ":" + slot.substring(2)));
		return at.isAfter(LocalDateTime.now()) && rows("orders", r -> r.getString("_mechanic").equals(mechanicId)
				&& r.getString("_day").equals(day) && r.getString("_slot").equals(slot)).isEmpty();
	}

	private JSONArray slots() {
		JSONArray list = new JSONArray();
		for (String slot : SLOTS) {
			list.add(slot(slot));
		}
		return list;
	}

	private JSONObject sortRow(JSONObject s) {
		JSONObject w = t("mechanics").getJSONObject(s.getString("_mechanic"));
		JSONObject o = new JSONObject(true);
		o.put("mechanicsorttypeenum_key", s.getString("maintenance_id"));
		o.put("mechanicsorttypeenum_name", s.getString("maintenance_name") + "（" + w.getString("mechanic_name") + "）");
		o.put("mechanicsorttypeenum_price", s.getDoubleValue("maintenance_reference_price"));
		o.put("mechanic_id", w.getString("id"));
		o.put("mechanic_name", w.getString("mechanic_name"));
		return o;
	}

	private JSONObject defaultAddress(String memberId) {
		return rows("addresses", a -> a.getString("_member").equals(memberId) && a.getString("default_add").equals("1"))
				.stream().findFirst().orElse(null);
	}

	private void points(JSONObject m, int change, String description) {
		m.put("member_total_points", m.getIntValue("member_total_points") + Math.max(0, change));
		m.put("member_usable_points", m.getIntValue("member_usable_points") + change);
		JSONObject row = new JSONObject(true);
		row.put("member_id_num", m.getString("member_id_num"));
		row.put("create_time", LocalDateTime.now().format(TIME));
		row.put("description", description);
		row.put("points_pattern", (change >= 0 ? "+" : "") + change);
		state.getJSONArray("points").add(0, row);
	}

	private void log(String table, Object... pairs) {
		JSONObject row = new JSONObject(true);
		for (int i = 0; i < pairs.length; i += 2) {
			row.put((String) pairs[i], pairs[i + 1]);
		}
		row.put("time", LocalDateTime.now().format(TIME));
		state.getJSONArray(table).add(row);
	}

	// ---------------------------------------------------------------- actions

	private Object action(String action) {
		switch (action) {
		// ------------------------------------------------ members
		case "memberForPhoneAction!getCaptcha": {
			String phone = p("phone");
			if (!phone.matches("1\\d{10}")) {
				return res(false, "请输入正确手机号");
			}
			String code = String.format("%06d", random.nextInt(1000000));
			captchas.put(phone, new String[] { code, LocalDateTime.now().toString(), "" });
			System.out.println("[SMS to " + phone + "] 您的验证码是 " + code + "，10分钟内有效。");
			return res(true, "验证码已发送");
		}
		case "memberForPhoneAction!validateCaptchaCode": {
			String phone = p("phone");
			if (memberByPhone(phone) != null) {
				return res(false, "该手机号已注册");
			}
			if (!captchaOk(phone, p("captchaCode"))) {
				return res(false, "验证码错误或已过期");
			}
			captchas.put(phone, new String[] { "", LocalDateTime.now().toString(), "verified" });
			return res(true, "验证成功");
		}
		case "memberForPhoneAction!registerAndLogin": {
			String phone = p("phone");
			String[] c = captchas.get(phone);
			if (c == null || !c[2].equals("verified")) {
				return res(false, "请先验证手机号");
			}
			if (memberByPhone(phone) != null) {
				return res(false, "该手机号已注册");
			}
			captchas.remove(phone);
			return memberInfo(register(phone, p("password")), "注册成功");
		}
		case "memberForPhoneAction!login": {
			JSONObject m = memberByPhone(p("phone"));
			if (m == null) {
				return res(false, "用户不存在");
			}
			if (!m.getString("_password").equalsIgnoreCase(p("password"))) {
				return res(false, "密码错误");
			}
			return memberInfo(m, "登录成功");
		}
		case "memberForPhoneAction!quickLogin": {
			if (!captchaOk(p("phone"), p("captchaCode"))) {
				return res(false, "验证码错误或已过期");
			}
			JSONObject m = memberByPhone(p("phone"));
			return memberInfo(m != null ? m : register(p("phone"), ""), "登录成功");
		}
		case "memberForPhoneAction!findPassword": {
			JSONObject m = memberByPhone(p("phone"));
			if (m == null) {
				return res(false, "用户不存在");
			}
			if (!captchaOk(p("phone"), p("captchaCode"))) {
				return res(false, "验证码错误或已过期");
			}
			m.put("_password", p("password"));
			return res(true, "密码已重置");
		}
		case "memberForPhoneAction!findByMember": {
			JSONObject m = member(p("memberId"));
			return m == null ? res(false, "用户不存在") : memberInfo(m, OK);
		}
		case "memberForPhoneAction!findMemberById": {
			JSONObject m = member(p("memberId"));
			if (m == null) {
				return res(false, "用户不存在");
			}
			JSONObject o = res(true, OK);
			o.put("id", m.getString("id"));
			o.put("member_id_num", m.getString("member_id_num"));
			o.put("member_real_name", m.getString("real_name"));
			o.put("member_user_name", m.getString("phone"));
			o.put("member_phone", m.getString("phone"));
			o.put("head_url", m.getString("head_url"));
			o.put("member_sex", m.getString("_sex"));
			return o;
		}
		case "memberForPhoneAction!updateMember": {
			JSONObject m = member(p("memberId"));
			if (m == null) {
				return res(false, "用户不存在");
			}
			if (!p("sex").matches("[12]")) {
				return res(false, "性别不正确");
			}
			m.put("_sex", p("sex"));
			m.put("real_name", p("realName"));
			return res(true, "保存成功");
		}
		case "memberForPhoneAction!uploadMemberHeadImage": {
			JSONObject m = member(p("memberId"));
			byte[] file = part("uploadfile");
			if (m == null || file == null || file.length == 0) {
				return res(false, m == null ? "用户不存在" : "请选择图片");
			}
			String path = "upload/head/" + m.getString("id") + "_" + nextId("") + ".jpg";
			uploads.put(path, file);
			m.put("head_url", path);
			JSONObject o = res(true, "上传成功");
			o.put("head_url", path);
			return o;
		}
		case "memberForPhoneAction!setAccept": {
			JSONObject m = member(p("memberId"));
			if (m == null || !p("acceptStatus").matches("[01]")) {
				return res(false, "设置失败");
			}
			m.put("_accept", p("acceptStatus"));
			return res(true, "设置成功");
		}
		// ------------------------------------------------ areas and addresses
		case "areaForPhoneAction!getCityList":
			return areas(a -> !a.getString("parentId").equals("0") && area(a.getString("parentId")).getString("parentId").equals("0"));
		case "areaForPhoneAction!getAreaAllList": {
			String parent = p("parentId");
			return areas(a -> !parent.isEmpty() && a.getString("parentId").equals(parent));
		}
		case "addressForPhoneAction!showAddManage": {
			List<JSONObject> list = rows("addresses", a -> a.getString("_member").equals(p("userId")));
			JSONObject o = res(true, OK);
			o.put("count", String.valueOf(list.size()));
			o.put("list", list.stream().map(StandInServer::pub).collect(Collectors.toList()));
			return o;
		}
		case "addressForPhoneAction!showDefaultAddManage": {
			JSONObject a = defaultAddress(p("userId"));
			if (a == null) {
				return res(false, "没有默认地址");
			}
			JSONObject o = pub(a);
			o.putAll(res(true, OK));
			return o;
		}
		case "addressForPhoneAction!save": {
			JSONObject m = member(p("userId"));
			JSONObject region = area(p("regionId"));
			if (m == null || region == null || !region.getString("parentId").equals(p("cityId")) || p("addressName").isEmpty()) {
				return res(false, m == null ? "用户不存在" : "请选择所在区并填写详细地址");
			}
			JSONObject city = area(p("cityId"));
			JSONObject a = new JSONObject(true);
			a.put("id", nextId("a"));
			a.put("_member", m.getString("id"));
			a.put("recipients_name", m.getString("real_name"));
			a.put("area_name", area(city.getString("parentId")).getString("areaName") + " " + city.getString("areaName") + " "
					+ region.getString("areaName"));
			a.put("address_name", p("addressName"));
			a.put("mobile", m.getString("phone"));
			a.put("telphone", "");
			a.put("postcode", "");
			a.put("default_add", defaultAddress(m.getString("id")) == null ? "1" : "0");
			a.put("_region", region.getString("id"));
			t("addresses").put(a.getString("id"), a);
			return res(true, "保存成功");
		}
		case "addressForPhoneAction!delete": {
			JSONObject a = (JSONObject) t("addresses").remove(p("id"));
			if (a == null) {
				return res(false, "地址不存在");
			}
			if (a.getString("default_add").equals("1")) {
				rows("addresses", o -> o.getString("_member").equals(a.getString("_member"))).stream().findFirst()
						.ifPresent(o -> o.put("default_add", "1"));
			}
			return res(true, "删除成功");
		}
		case "addressForPhoneAction!defaults": {
			JSONObject a = t("addresses").getJSONObject(p("id"));
			if (a == null) {
				return res(false, "地址不存在");
			}
			rows("addresses", o -> o.getString("_member").equals(a.getString("_member"))).forEach(o -> o.put("default_add", "0"));
			a.put("default_add", "1");
			return res(true, "设置成功");
		}
		// ------------------------------------------------ categories and services
		case "maintenanceCategoryForPhoneAction!showMaintenanceCategoryList": {
			JSONObject o = res(true, OK);
			o.put("list", rows("categories", c -> c.getString("maintenance_category_parent_id").equals("0")).stream().map(c -> {
				JSONObject top = pub(c);
				top.put("list", rows("categories", k -> k.getString("maintenance_category_parent_id")
						.equals(c.getString("maintenance_category_id"))).stream().map(StandInServer::pub).collect(Collectors.toList()));
				return top;
			}).collect(Collectors.toList()));
			return o;
		}
		case "maintenanceForPhoneAction!showMaintenanceList": {
			String category = p("categoryId");
			String code = p("categoryCode");
			return list(sorted(services(s -> {
				JSONObject c = t("categories").getJSONObject(s.getString("maintenance_category_id"));
				JSONObject parent = t("categories").getJSONObject(c.getString("maintenance_category_parent_id"));
				boolean inCategory = category.isEmpty() || c.getString("maintenance_category_id").equals(category)
						|| c.getString("maintenance_category_parent_id").equals(category);
				boolean hasCode = code.isEmpty() || c.getString("_code").equals(code)
						|| parent != null && parent.getString("_code").equals(code);
				return inCategory && hasCode;
			}), p("sortCondition")));
		}
		case "maintenanceOrderForPhoneAction!showMaintenanceList":
			return list(sorted(services(s -> s.getString("_mechanic").equals(p("mechanicId"))), p("sortCondition")));
		case "maintenanceForPhoneAction!showMaintenanceInfo": {
			JSONObject s = t("services").getJSONObject(p("maintenanceId"));
			if (s == null) {
				return res(false, "该服务不存在");
			}
			String memberId = p("memberId");
			JSONObject w = t("mechanics").getJSONObject(s.getString("_mechanic"));
			JSONObject o = worker(w, memberId);
			o.remove("id");
			o.put("mechanic_id", w.getString("id"));
			o.put("resume", "");
			commentCounts(o, w.getString("id"));
			o.putAll(service(s));
			o.putAll(res(true, OK));
			o.put("collect_status", collected("collectServices", memberId).contains(s.getString("maintenance_id")));
			double price = s.getDoubleValue("maintenance_reference_price");
			o.put("coupon_list", rows("coupons", c -> c.getString("maintenancecoupon_user_id").equals(memberId) && couponUsable(c)
					&& c.getDoubleValue("maintenancecoupon_condition_price") <= price).stream().map(this::coupon).collect(Collectors.toList()));
			JSONObject picture = new JSONObject(true);
			picture.put("img_id", s.getString("maintenance_default_img_id"));
			picture.put("img_name", s.getString("maintenance_default_img_name"));
			picture.put("img_url", s.getString("maintenance_default_img_url"));
			JSONArray pictures = new JSONArray();
			pictures.add(picture);
			o.put("image_list", pictures);
			return o;
		}
		case "maintenanceForPhoneAction!saveMaintenanceCollect":
		case "maintenanceForPhoneAction!deleteMaintenanceCollect":
			return collect("collectServices", p("memberId"), p("maintenanceId"), "services", action.contains("save"));
		case "maintenanceForPhoneAction!queryMechanicCollectList": {
			JSONArray ids = collected("collectServices", p("memberId"));
			return list(services(s -> ids.contains(s.getString("maintenance_id"))));
		}
		// ------------------------------------------------ mechanics
		case "mechanicForPhoneAction!nearbyMechanicList": {
			double lat = d("mapLat"), lng = d("mapLng");
			List<JSONObject> list;
			if (Double.isNaN(lat) || Double.isNaN(lng) || lat == 0 && lng == 0) {
				list = rows("mechanics", w -> true);
				list.sort(Comparator.comparingInt((JSONObject w) -> w.getIntValue("mechanic_rank")).reversed());
			} else {
				list = rows("mechanics", w -> distance(w, lat, lng) < 0.5);
				list.sort(Comparator.comparingDouble(w -> distance(w, lat, lng)));
			}
			JSONObject o = res(true, OK);
			o.put("list", list.stream().limit(20).map(w -> worker(w, "")).collect(Collectors.toList()));
			return o;
		}
		case "mechanicForPhoneAction!queryMechanicList": {
			double lat = d("mapLat"), lng = d("mapLng");
			List<JSONObject> list = rows("mechanics", w -> !p("mechanicType").equals("GOLD") || w.getBooleanValue("mechanic_gold"))
					.stream().map(w -> worker(w, "")).collect(Collectors.toList());
			switch (p("queryType")) {
			case "SENTIMENT":
				list.sort(Comparator.comparingInt((JSONObject w) -> w.getIntValue("mechanic_form_count")).reversed());
				break;
			case "PRICE":
				list.sort(Comparator.comparingDouble(w -> w.getDoubleValue("average_price")));
				break;
			default:
				if (Double.isNaN(lat) || Double.isNaN(lng) || lat == 0 && lng == 0) {
					list.sort(Comparator.comparingInt((JSONObject w) -> w.getIntValue("mechanic_rank")).reversed());
				} else {
					list.sort(Comparator.comparingDouble(w -> distance(w, lat, lng)));
				}
			}
			return list(list);
		}
		case "mechanicForPhoneAction!queryMechanicInfo": {
			JSONObject w = t("mechanics").getJSONObject(p("id"));
			if (w == null) {
				return res(false, "该技工不存在");
			}
			JSONObject o = worker(w, p("userId"));
			commentCounts(o, w.getString("id"));
			o.put("collect_status", o.remove("mechanic_collect_status"));
			o.put("image_list", images(w));
			o.put("maintenance_order_list", services(s -> s.getString("_mechanic").equals(w.getString("id"))));
			o.putAll(res(true, OK));
			return o;
		}
		case "mechanicForPhoneAction!saveMechanicCollect":
		case "mechanicForPhoneAction!deleteMechanicCollect":
			return collect("collectMechanics", p("userId"), p("id"), "mechanics", action.contains("save"));
		case "mechanicForPhoneAction!queryMechanicAllList":
			return list(myMechanics(p("userId")));
		case "mechanicForPhoneAction!queryMechanicSortTypeList": {
			JSONObject o = res(true, OK);
			o.put("list", rows("services", s -> true).stream().map(this::sortRow).collect(Collectors.toList()));
			return o;
		}
		case "applyMechanicForPhoneAction!saveApplyMechanic": {
			JSONObject m = member(p("memberId"));
			if (m == null) {
				return res(false, "用户不存在");
			}
			if (p("mechanicName").isEmpty() || p("telephone").isEmpty() || area(p("areaId")) == null) {
				return res(false, "请填写姓名、电话和所在区域");
			}
			if (state.getJSONArray("applications").stream().anyMatch(a -> ((JSONObject) a).getString("memberId").equals(p("memberId")))) {
				return res(false, "您已提交过申请，请等待审核");
			}
			log("applications", "memberId", p("memberId"), "mechanicName", p("mechanicName"), "telephone", p("telephone"),
					"provinceId", p("provinceId"), "cityId", p("cityId"), "areaId", p("areaId"), "workAge", p("workAge"),
					"salary", p("salary"), "payType", p("shopExp"), "reasons",
					p("applyMechanicReasonOne") + p("applyMechanicReasonTwo") + p("applyMechanicReasonThree"));
			return res(true, "申请已提交，我们会尽快与您联系");
		}
		// ------------------------------------------------ appointment
		case "appointmentForPhoneAction!getAllMechanicMessage":
		case "appointmentForPhoneAction!getTimeList": {
			JSONObject o = res(true, OK);
			o.put("date_list", days("", false));
			o.put("today_time_list", slots());
			o.put("time_list", slots());
			JSONArray durations = new JSONArray();
			for (String h : new String[] { "2", "3", "4" }) {
				JSONObject t = new JSONObject();
				t.put("maintenanceSubscribeTimeEnum_name", h);
				durations.add(t);
			}
			o.put("time", durations);
			if (action.endsWith("getAllMechanicMessage")) {
				o.put("maintenance", rows("services", s -> true).stream().map(this::sortRow).collect(Collectors.toList()));
				JSONObject a = defaultAddress(p("userId"));
				JSONArray address = new JSONArray();
				address.add(a == null ? new JSONObject() : pub(a));
				o.put("address", address);
			}
			return o;
		}
		case "appointmentForPhoneAction!getMechanicTimeList": {
			JSONObject w = rows("mechanics", m -> m.getString("mechanic_sn").equals(p("mechanicId")) || m.getString("id").equals(p("mechanicId")))
					.stream().findFirst().orElse(null);
			JSONObject o = res(true, OK);
			o.put("date_list", days(w == null ? "" : w.getString("id"), true));
			return o;
		}
		// ------------------------------------------------ orders
		case "maintenanceOrderForPhoneAction!saveMaintenanceOrderInfo":
			return saveOrder();
		case "maintenanceOrderForPhoneAction!showMaintenanceOrderList": {
			String type = p("queryType");
			List<JSONObject> list = rows("orders", r -> r.getString("_member").equals(p("memberId"))
					&& (type.equals("WAIT_FOR_PAY") ? r.getIntValue("maintenance_order_status_code") == 0
							: !type.equals("WAIT_FOR_COMMENT") || r.getIntValue("maintenance_order_status_code") == 3));
			list.sort(Comparator.comparing((JSONObject r) -> r.getString("maintenance_create_time")).reversed());
			return list(list.stream().map(this::order).collect(Collectors.toList()));
		}
		case "maintenanceOrderForPhoneAction!deleteMaintenanceOrder": {
			JSONObject r = t("orders").getJSONObject(p("orderId"));
			if (r == null || r.getIntValue("maintenance_order_status_code") != 0) {
				return res(false, r == null ? "订单不存在" : "只能取消未付款的订单");
			}
			t("orders").remove(p("orderId"));
			JSONObject c = t("coupons").getJSONObject(r.getString("_coupon"));
			if (c != null) {
				c.put("_order", "");
			}
			return res(true, "订单已取消");
		}
		case "maintenanceOrderForPhoneAction!saveMaintenanceOrderPaymentInfo": {
			JSONObject r = t("orders").getJSONObject(p("orderId"));
			if (r == null || !r.getString("_member").equals(p("memberId"))) {
				return res(false, "订单不存在");
			}
			log("payments", "orderId", p("orderId"), "result", p("result"), "paymentMode", p("paymentMode"), "paymentFee", p("paymentFee"));
			if (p("result").equals("SUCCESS") && r.getIntValue("maintenance_order_status_code") == 0) {
				r.put("maintenance_order_status_code", 1);
			}
			return res(true, "支付结果已记录");
		}
		// ------------------------------------------------ balance and recharge
		case "chargeOrderForPhoneAction!getUsableMoney": {
			JSONObject m = member(p("memberId"));
			if (m == null) {
				return res(false, "用户不存在");
			}
			JSONObject o = res(true, OK);
			o.put("usable_money", m.getDoubleValue("member_usable_money"));
			return o;
		}
		case "chargeOrderForPhoneAction!fxPayment":
			return payFromBalance();
		case "chargeOrderForPhoneAction!showChargeOrderList":
			return list(rows("charges", c -> true).stream().map(StandInServer::pub).collect(Collectors.toList()));
		case "chargeOrderForPhoneAction!saveChargeOrderInfo": {
			JSONObject c = t("charges").getJSONObject(p("chargeId"));
			if (member(p("memberId")) == null || c == null) {
				return res(false, c == null ? "充值套餐不存在" : "用户不存在");
			}
			JSONObject o = pub(c);
			o.put("charge_order_id", nextId("co"));
			o.put("charge_order_sn", "C" + LocalDate.now().toString().replace("-", "") + state.getIntValue("seq"));
			o.put("charge_order_price", c.getDoubleValue("charge_reality_price"));
			o.put("charge_default_img_id", c.getString("charge_id"));
			o.put("charge_default_img_name", new File(c.getString("charge_default_img_url")).getName());
			o.put("_member", p("memberId"));
			o.put("_paid", false);
			t("chargeOrders").put(o.getString("charge_order_id"), o);
			JSONObject answer = pub(o);
			answer.putAll(res(true, OK));
			return answer;
		}
		case "chargeOrderForPhoneAction!saveChargeOrderrPaymentInfo": {
			JSONObject co = t("chargeOrders").getJSONObject(p("orderId"));
			if (co == null || !co.getString("_member").equals(p("memberId"))) {
				return res(false, "充值订单不存在");
			}
			log("payments", "orderId", p("orderId"), "result", p("result"), "paymentMode", p("paymentMode"), "paymentFee", p("paymentFee"));
			if (p("result").equals("SUCCESS") && !co.getBooleanValue("_paid")) {
				co.put("_paid", true);
				JSONObject m = member(p("memberId"));
				m.put("member_usable_money", m.getDoubleValue("member_usable_money") + co.getDoubleValue("charge_price"));
			}
			return res(true, "支付结果已记录");
		}
		// ------------------------------------------------ coupons, comments, invoices
		case "maintenanceCouponForPhoneAction!queryMaintenanceCouponList":
			return list(rows("coupons", c -> c.getString("maintenancecoupon_user_id").equals(p("memberId"))).stream()
					.map(this::coupon).collect(Collectors.toList()));
		case "mechanicCommentForPhoneAction!saveMechanicComment":
			return saveComment();
		case "mechanicCommentForPhoneAction!showMechanicCommentList":
			return list(comments(p("mechanicId")).stream().filter(c -> p("commentTypeNum").isEmpty()
					|| c.getString("mechanic_comment_comment_type").equals(p("commentTypeNum"))).map(StandInServer::pub)
					.collect(Collectors.toList()));
		case "mechanicReceiptForPhoneAction!saveMechanicComment":
			return saveInvoice();
		case "mechanicReceiptForPhoneAction!showMechanicReceiptList":
			return list(rows("invoices", i -> i.getString("_member").equals(p("memberId"))).stream().map(StandInServer::pub)
					.collect(Collectors.toList()));
		case "mechanicReceiptForPhoneAction!queryMechanicReceiptInfo": {
			JSONObject i = t("invoices").getJSONObject(p("orderId"));
			if (i == null) {
				i = rows("invoices", r -> r.getString("mechanic_receipt_order_id").equals(p("orderId"))).stream().findFirst().orElse(null);
			}
			if (i == null) {
				return res(false, "发票不存在");
			}
			JSONObject o = pub(i);
			JSONObject r = t("orders").getJSONObject(i.getString("mechanic_receipt_order_id"));
			o.put("id", r == null ? i.getString("mechanic_receipt_order_id") : r.getString("maintenance_order_sn"));
			o.putAll(res(true, OK));
			return o;
		}
		// ------------------------------------------------ stores, banners, news, feedback, version
		case "storeForPhoneAction!showStoreList":
			return list(rows("stores", s -> p("citId").isEmpty() || s.getString("_city").equals(p("citId"))).stream()
					.map(StandInServer::pub).collect(Collectors.toList()));
		case "storeForPhoneAction!queryStoreInfo": {
			JSONObject s = t("stores").getJSONObject(p("storeId"));
			if (s == null) {
				return res(false, "店面不存在");
			}
			JSONObject o = res(true, OK);
			o.put("id", s.getString("id"));
			o.put("mechanic_sn", s.getString("store_sn"));
			o.put("mechanic_name", s.getString("store_name"));
			o.put("mechanic_phone", s.getString("store_phone"));
			for (String k : new String[] { "store_principal_name", "store_image", "store_resume", "store_address" }) {
				o.put(k, s.getString(k));
			}
			o.put("image_list", images(s));
			return o;
		}
		case "inforForPhoneAction!showTopImgList": {
			JSONObject o = res(true, OK);
			o.put("list", state.getJSONArray("banners"));
			return o;
		}
		case "informationForPhoneAction!makeEJiaDynamic": {
			List<JSONObject> all = state.getJSONArray("news").toJavaList(JSONObject.class);
			return list(all).get("list");
		}
		case "feedbackForPhoneAction!saveFeedback": {
			if (member(p("memberId")) == null || p("content").isEmpty()) {
				return res(false, "请填写内容");
			}
			log("feedback", "memberId", p("memberId"), "content", p("content"));
			return res(true, "感谢您的反馈");
		}
		case "appVersionForPhoneAction!showAndroidAppVersion":
			return state.getJSONObject("version");
		// ------------------------------------------------ share, buddies, points, coins
		case "shareForPhoneAction!share": {
			JSONObject m = memberByNum(p("memberIdNum"));
			if (m == null) {
				return res(false, "用户不存在");
			}
			boolean first = !today().equals(t("shares").getString(m.getString("member_id_num")));
			t("shares").put(m.getString("member_id_num"), today());
			int coins = first ? 5 : 0;
			m.put("member_gold_coins", m.getIntValue("member_gold_coins") + coins);
			JSONObject o = res(true, first ? "分享成功" : "分享成功，今天的奖励已领取");
			o.put("coins", coins);
			o.put("total_coins", m.getString("member_gold_coins"));
			return o;
		}
		case "memberForPhoneAction!showMyLittleBuddy": {
			JSONObject m = memberByNum(p("memberIdNum"));
			if (m == null) {
				return res(false, "用户不存在");
			}
			return list(buddies(m).stream().map(b -> {
				JSONObject info = memberInfo(b, OK);
				JSONObject o = new JSONObject(true);
				o.put("buddy_id", b.getString("id"));
				o.put("buddy_id_num", b.getString("member_id_num"));
				o.put("buddy_name", b.getString("real_name"));
				o.put("buddy_phone", b.getString("phone"));
				o.put("buddy_head_url", b.getString("head_url"));
				o.put("buddy_qr_code", b.getString("member_qr_code"));
				o.put("buddy_gold_coins", info.getString("member_gold_coins"));
				o.put("buddy_total_points", info.getString("member_total_points"));
				o.put("buddy_usable_points", info.getString("member_usable_points"));
				o.put("buddy_rank", info.getString("member_rank"));
				o.put("buddy_zhang_gui", info.getString("member_zhang_gui"));
				o.put("buddy_accepted", b.getString("_accept"));
				o.put("buddy_register_date", b.getString("member_register_date"));
				o.put("buddy_coupons", info.getString("member_coupons"));
				return o;
			}).collect(Collectors.toList()));
		}
		case "pointsReocrdForPhoneAction!showPointsRecord":
			return list(state.getJSONArray("points").toJavaList(JSONObject.class).stream()
					.filter(r -> r.getString("member_id_num").equals(p("memberIdNum"))).collect(Collectors.toList()));
		case "memberFengXiangForPhoneAction!coinsConvertPoints": {
			JSONObject m = memberByNum(p("memberIdNum"));
			int coins = n("coins", 0);
			if (m == null || coins <= 0 || coins > m.getIntValue("member_gold_coins")) {
				return res(false, m == null ? "用户不存在" : "请输入有效金币数");
			}
			m.put("member_gold_coins", m.getIntValue("member_gold_coins") - coins);
			points(m, coins, "金币兑换积分");
			JSONObject o = res(true, "兑换成功");
			o.put("total_coins", m.getString("member_gold_coins"));
			o.put("total_points", m.getString("member_total_points"));
			o.put("usable_points", m.getString("member_usable_points"));
			return o;
		}
		default:
			return res(false, "未知的请求: " + action);
		}
	}

	private JSONObject register(String phone, String password) {
		JSONObject m = new JSONObject(true);
		String id = nextId("");
		m.put("id", id);
		m.put("member_id_num", String.valueOf(10000 + Integer.parseInt(id)));
		m.put("phone", phone);
		m.put("_password", password);
		m.put("real_name", "");
		m.put("_sex", "1");
		m.put("head_url", "images/head.png");
		m.put("member_qr_code", "qr/" + m.getString("member_id_num") + ".png");
		m.put("member_register_date", today());
		m.put("_accept", "1");
		m.put("member_gold_coins", 0);
		m.put("member_total_points", 0);
		m.put("member_usable_points", 0);
		m.put("member_zhang_gui", "0");
		m.put("member_usable_money", 0.0);
		m.put("_inviter", "");
		t("members").put(id, m);
		return m;
	}

	private JSONObject collect(String table, String memberId, String id, String target, boolean add) {
		if (member(memberId) == null || t(target).getJSONObject(id) == null) {
			return res(false, "收藏失败");
		}
		JSONArray ids = collected(table, memberId);
		ids.remove(id);
		if (add) {
			ids.add(id);
		}
		return res(true, add ? "收藏成功" : "已取消收藏");
	}

	private JSONObject saveOrder() {
		JSONObject m = member(p("memberId"));
		JSONObject s = t("services").getJSONObject(p("maintenanceId"));
		JSONObject a = t("addresses").getJSONObject(p("shipAreaId"));
		if (m == null || s == null) {
			return res(false, m == null ? "用户不存在" : "该服务不存在");
		}
		if (a == null || !a.getString("_member").equals(m.getString("id"))) {
			return res(false, "请选择服务地址");
		}
		String[] time = p("subscribeTime").split(" ");
		if (time.length != 2 || !time[0].matches("\\d{4}-\\d{2}-\\d{2}") || !time[1].matches("\\d{4}")) {
			return res(false, "请选择预约时间");
		}
		String mechanicId = p("mechanicId").isEmpty() ? s.getString("_mechanic") : p("mechanicId");
		JSONObject w = t("mechanics").getJSONObject(mechanicId);
		if (w == null) {
			return res(false, "该技工不存在");
		}
		if (!slotFree(mechanicId, time[0], time[1])) {
			return res(false, "该时间已被预约或已过期，请重新选择");
		}
		double price = s.getDoubleValue("maintenance_reference_price");
		double discount = 0;
		JSONObject c = t("coupons").getJSONObject(p("couponId"));
		if (!p("couponId").isEmpty()) {
			if (c == null || !c.getString("maintenancecoupon_user_id").equals(m.getString("id")) || !couponUsable(c)
					|| c.getDoubleValue("maintenancecoupon_condition_price") > price) {
				return res(false, "优惠券不可用");
			}
			discount = c.getDoubleValue("maintenancecoupon_coupon_price");
		}
		JSONObject r = new JSONObject(true);
		String id = nextId("o");
		r.put("_member", m.getString("id"));
		r.put("_service", s.getString("maintenance_id"));
		r.put("_mechanic", mechanicId);
		r.put("_day", time[0]);
		r.put("_slot", time[1]);
		r.put("_coupon", c == null ? "" : c.getString("id"));
		r.put("maintenance_order_id", id);
		r.put("maintenance_order_sn", "E" + today().replace("-", "") + id.substring(1));
		r.put("maintenance_create_time", LocalDateTime.now().format(TIME));
		r.put("maintenance_order_subscribe_time", time[0] + " " + time[1].substring(0, 2) + ":" + time[1].substring(2));
		r.put("maintenance_order_service_address", a.getString("area_name") + " " + a.getString("address_name"));
		r.put("maintenance_order_price", s.getString("maintenance_reference_price"));
		r.put("maintenance_order_reality_price", Math.max(0, price - discount));
		r.put("maintenance_order_status_code", 0);
		r.put("memo", p("memo"));
		r.put("serviceTime", p("serviceTime"));
		r.put("shipArea", a.getString("area_name"));
		r.put("shipAreaPath", a.getString("address_name"));
		r.put("shipAreaId", a.getString("id"));
		t("orders").put(id, r);
		if (c != null) {
			c.put("_order", id);
		}
		return order(r);
	}

	private JSONObject payFromBalance() {
		JSONObject m = member(p("memberId"));
		if (m == null) {
			return res(false, "用户不存在");
		}
		if (!m.getString("_password").equalsIgnoreCase(p("password"))) {
			return res(false, "支付密码错误");
		}
		if (!p("phone").equals(m.getString("phone")) || !captchaOk(p("phone"), p("captchaCode"))) {
			return res(false, "验证码错误或已过期");
		}
		JSONObject r = t("orders").getJSONObject(p("orderId"));
		if (r == null || !r.getString("_member").equals(m.getString("id")) || r.getIntValue("maintenance_order_status_code") != 0) {
			return res(false, "订单不存在或已支付");
		}
		double price = r.getDoubleValue("maintenance_order_reality_price");
		if (m.getDoubleValue("member_usable_money") < price) {
			return res(false, "账户余额不足");
		}
		m.put("member_usable_money", m.getDoubleValue("member_usable_money") - price);
		r.put("maintenance_order_status_code", 1);
		log("payments", "orderId", r.getString("maintenance_order_id"), "result", "SUCCESS", "paymentMode", "BALANCE",
				"paymentFee", money(price));
		return res(true, "支付成功");
	}

	private JSONObject saveComment() {
		JSONObject m = member(p("memberId"));
		JSONObject r = t("orders").getJSONObject(p("orderId"));
		if (m == null || r == null || !r.getString("_member").equals(m.getString("id"))) {
			return res(false, "订单不存在");
		}
		if (r.getIntValue("maintenance_order_status_code") != 3) {
			return res(false, "该订单不能评价");
		}
		if (!p("commentTypeNum").matches("[123]") || p("content").isEmpty()) {
			return res(false, "请添加评价描述");
		}
		JSONObject c = new JSONObject(true);
		String id = nextId("m");
		c.put("mechanic_comment_id", id);
		c.put("mechanic_comment__member_id", m.getString("id"));
		c.put("mechanic_comment__mechanic_id", r.getString("_mechanic"));
		c.put("mechanic_comment__comment", p("content"));
		c.put("mechanic_comment_comment_type", p("commentTypeNum"));
		c.put("mechanic_comment_time", LocalDateTime.now().format(TIME));
		c.put("mechanic_comment__member_name", m.getString("real_name"));
		c.put("mechanic_comment__member_image", m.getString("head_url"));
		c.put("_order", r.getString("maintenance_order_id"));
		t("comments").put(id, c);
		r.put("maintenance_order_status_code", 4);
		return res(true, "评价成功");
	}

	private JSONObject saveInvoice() {
		JSONObject m = member(p("memberId"));
		JSONObject r = t("orders").getJSONObject(p("orderId"));
		if (m == null || r == null || !r.getString("_member").equals(m.getString("id"))) {
			return res(false, "请先提交订单再申请发票");
		}
		if (!rows("invoices", i -> i.getString("mechanic_receipt_order_id").equals(p("orderId"))).isEmpty()) {
			return res(false, "该订单已申请过发票");
		}
		JSONObject i = new JSONObject(true);
		String id = nextId("r");
		i.put("mechanic_receipt_id", id);
		i.put("mechanic_receipt_order_id", r.getString("maintenance_order_id"));
		i.put("mechanic_receipt_receipt_title", p("receiptTitle"));
		i.put("mechanic_receipt_receipt_content", p("receiptContent"));
		i.put("mechanic_receipt_type_name", p("receiptType").equals("1") ? "单位" : "个人");
		i.put("mechanic_receipt_ship_name", p("shipName"));
		i.put("mechanic_receipt_ship_mobile", p("shipMobile"));
		i.put("mechanic_receipt_detailed_address", p("detailedAddress"));
		i.put("mechanic_receipt_address", p("detailedAddress"));
		i.put("mechanic_receipt_paymentfee", String.valueOf(r.getDoubleValue("maintenance_order_reality_price")));
		i.put("mechanic_receipt_time", LocalDateTime.now().format(TIME));
		i.put("mechanic_receipt_write_receipt", false);
		i.put("_member", m.getString("id"));
		t("invoices").put(id, i);
		return res(true, "发票申请已提交");
	}

	/** The bytes of a multipart part by name, or null. */
	private byte[] part(String name) {
		int b = contentType.indexOf("boundary=");
		if (body == null || b < 0) {
			return null;
		}
		byte[] boundary = ("--" + contentType.substring(b + 9)).getBytes(StandardCharsets.ISO_8859_1);
		String text = new String(body, StandardCharsets.ISO_8859_1);
		int head = text.indexOf("name=\"" + name + "\"");
		if (head < 0) {
			return null;
		}
		int start = text.indexOf("\r\n\r\n", head) + 4;
		int end = text.indexOf(new String(boundary, StandardCharsets.ISO_8859_1), start) - 2;
		return Arrays.copyOfRange(body, start, Math.max(start, end));
	}
}
