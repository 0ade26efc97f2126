package com.galrifen.stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.function.Function;

/**
 * One HTTP request to the stub server: its path, its params (query and form body together) and
 * the user it speaks for; plus the reply builders. NEW replies are {code, msg, data}, OLD ones
 * (paths under /api/) carry "result" and their keys at the top level.
 */
final class Req {
	/** Thrown by a handler to answer at once with reply. */
	static final class Fail extends RuntimeException {
		final Object reply;

		Fail(Object reply) {
			super(null, null, false, false);
			this.reply = reply;
		}
	}

	final String path;
	final State st;
	private final Map<String, String> params = new HashMap<>();
	private final String headerToken;

	Req(HttpExchange ex, State st) throws IOException {
		this.st = st;
		String p = ex.getRequestURI().getPath();
		path = p.length() > 1 && p.endsWith("/") ? p.substring(0, p.length() - 1) : p;
		parse(ex.getRequestURI().getRawQuery());
		parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
		headerToken = ex.getRequestHeaders().getFirst("token");
	}

	private void parse(String form) {
		if (form == null || form.isEmpty()) return;
		for (String pair : form.split("&")) {
			int i = pair.indexOf('=');
			String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
			params.put(k, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
		}
	}

	/** The param, or null when absent or blank. */
	String get(String name) {
		String v = params.get(name);
		return State.isBlank(v) ? null : v.trim();
	}

	String get(String name, String dflt) {
		String v = get(name);
		return v == null ? dflt : v;
	}

	/** The param, or a failure reply "<label>不能为空" when it is missing. */
	String need(String name, String label) {
		String v = get(name);
		if (v == null) throw fail("10001", label + "不能为空");
		return v;
	}

	double num(String name) {
		try {
			return Double.parseDouble(get(name, "0"));
		} catch (NumberFormatException e) {
			throw fail("10001", name + "格式不正确");
		}
	}

	int page() {
		return Math.max(1, (int) num("page"));
	}

	boolean old() {
		return path.startsWith("/api/");
	}

	/** The signed-in user: from the userId or token param (OLD id or token), else the token header. */
	State.User user() {
		State.User u = st.user(get("userId"));
		if (u == null) u = st.user(get("token"));
		if (u == null) u = st.user(headerToken);
		if (u == null) throw old() ? fail("99", "用户不存在") : fail("-10001", "请先登录");
		return u;
	}

	Fail fail(String code, String msg) {
		return new Fail(old() ? o("result", code, "msg", msg) : o("code", code, "msg", msg));
	}

	// ---- reply builders ----

	/** A JSON object of the key/value pairs, in order. */
	static Map<String, Object> o(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
		return m;
	}

	static Map<String, Object> ok(Object data) {
		return o("code", "10000", "msg", "success", "data", data);
	}

	static Map<String, Object> done(String msg) {
		return o("code", "10000", "msg", msg);
	}

	/** An OLD reply: result 10000 plus the pairs. */
	static Map<String, Object> result(Object... kv) {
		Map<String, Object> m = o("result", "10000");
		m.putAll(o(kv));
		return m;
	}

	/** Page page (from 1) of list, size items a page. */
	static <T> List<T> page(List<T> list, int page, int size) {
		int from = Math.min(list.size(), (page - 1) * size);
		return new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
	}

	/**
	 * Page page of items grouped by month ("yyyy-MM" of time), three months a page (page 0: all), as
	 * [{month, key: [row(item)…]}…]; items are newest first.
	 */
	static <T> List<Object> months(List<T> items, Function<T, String> time, Function<T, Object> row, String key, int page) {
		Map<String, List<Object>> groups = new LinkedHashMap<>();
		for (T t : items) groups.computeIfAbsent(time.apply(t).substring(0, 7), k -> new ArrayList<>()).add(row.apply(t));
		List<Object> all = new ArrayList<>();
		groups.forEach((month, rows) -> all.add(o("month", month, key, rows)));
		return page == 0 ? all : page(all, page, 3);
	}

	/** An OLD screen's pay type (1 WeChat, 2 fuel card, 3 cash) for a NEW one (4 oil card). */
	static String oldPay(String type) {
		return "4".equals(type) ? "2" : type;
	}

	static String money(double v) {
		return String.format(Locale.ROOT, "%.2f", v);
	}

	static String s(Object v) {
		return String.valueOf(v);
	}
}
