package com.galrifen.stubserver;

import com.galrifen.stubserver.State.*;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.*;

import static com.galrifen.stubserver.Req.*;

/** Splash, messages, events, insurance, violations, car models, version check, stations, points history and the OLD task centre. */
final class Misc {
	private static final Map<String, String> MSG_TYPES = Map.of("1", "通知消息", "2", "互动消息", "3", "邀请消息");
	private final State st;

	Misc(State st) {
		this.st = st;
	}

	void register(Map<String, StubServer.Route> m) {
		m.put("/users/open/app", r -> ok(o("image", st.splash.isEmpty() ? "" : st.img(st.splash.get(0)))));
		m.put("/version.php", r -> o("android", st.androidVersion));
		m.put("/users/msg/home", this::messageTypes);
		m.put("/users/msg/list", this::messages);
		m.put("/users/activity/normal", r -> ok(o("normal", events(r, "normal"))));
		m.put("/users/activity/special", r -> ok(o("special", events(r, "special"))));
		m.put("/users/secure/index", this::insurance);
		m.put("/users/secure/add", this::setInsurance);
		m.put("/users/weizhang/index", this::cars);
		m.put("/users/weizhang/details", this::violations);
		m.put("/users/weizhang/remove", r -> {
			if (!r.user().cars.remove(car(r))) throw r.fail("20060", "车辆不存在");
			return done("删除成功");
		});
		m.put("/users/weizhang/add", r -> {
			Car c = new Car();
			c.wz_id = st.nextId();
			c.car_no = r.need("car_no", "车牌号").toUpperCase();
			r.need("engine_no", "发动机号");
			r.need("frame_no", "车架号");
			if (r.user().cars.stream().anyMatch(x -> x.car_no.equals(c.car_no))) throw r.fail("20061", "该车辆已添加");
			r.user().cars.add(c);
			return done("添加成功");
		});
		m.put("/users/car/brands", this::brands);
		m.put("/users/car/details", this::models);
		m.put("/users/car/edit", r -> {
			User u = r.user();
			u.car_model = r.get("car_type", u.car_model);
			if (State.isBlank(u.car_model)) throw r.fail("20062", "请先选择车型");
			u.car_no = r.get("car_no", u.car_no).toUpperCase();
			return ok(o("bind_step", u.bindStep(st)));
		});
		m.put("/api/store/storeQuery", r -> result("storeList", page(st.stations.stream().filter(s -> !State.isBlank(s.wash_time))
				.map(s -> o("store_id", s.id, "name", s.name, "address", s.address, "coupon_cost", "1")).toList(), r.page(), 10)));
		m.put("/api/gas/getGasInfo", this::station);
		m.put("/api/integral/IntegralQuery", this::pointsLog);
		m.put("/api/task/taskList", this::tasks);
		m.put("/api/task/detail", r -> {
			Task t = task(r);
			return result("taskDetail", o("title", t.title, "bonus", s(t.bonus), "intro", t.intro, "url", st.url(t.url), "image", st.img(t.image)));
		});
		m.put("/api/task/getTask", this::claim);
		m.put("/api/task/request", this::nextStep);
		m.put("/api/task/completeTask", this::completeStep);
		m.put("/api/taskRecord/taskRecord", this::taskRecord);
	}

	// ---- messages and events ----

	private Object messageTypes(Req r) {
		Map<String, List<Message>> byType = new TreeMap<>();
		for (Message x : r.user().messages) byType.computeIfAbsent(x.type, k -> new ArrayList<>()).add(x);
		return ok(byType.entrySet().stream().map(e -> o("type", e.getKey(), "type_zh", MSG_TYPES.getOrDefault(e.getKey(), "消息"),
				"total", s(e.getValue().size()), "image", st.img("msg-" + e.getKey()), "last_time", e.getValue().get(0).create_time,
				"content", e.getValue().get(0).title)).toList());
	}

	private Object messages(Req r) {
		String type = r.need("type", "消息类型");
		List<Message> l = r.user().messages.stream().filter(x -> x.type.equals(type)).toList();
		return ok(o("total", s(l.size()), "data", page(l, r.page(), 10).stream().map(x -> o("title", x.title, "intro", x.intro,
				"image", st.img(x.image), "url", st.url(x.url), "go_type", x.go_type, "create_time", x.create_time)).toList()));
	}

	private List<Object> events(Req r, String kind) {
		return page(st.events.stream().filter(e -> e.kind.equals(kind)).toList(), r.page(), 10).stream().map(e -> (Object) o("id", e.id,
				"title", e.title, "url", st.url(e.url), "image", st.img(e.image), "publish_time", e.publish_time,
				"read_number", s(e.read_number), "type", e.type, "is_read", "0", "state", "special".equals(kind) ? "0" : "1")).toList();
	}

	// ---- the car: insurance, violations, model ----

	private Object insurance(Req r) {
		User u = r.user();
		if (State.isBlank(u.insurance)) return ok(null);
		long days = ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(u.insurance));
		return ok(o("car_no", u.car_no, "expire_time", u.insurance, "day", s(Math.max(0, days))));
	}

	/** date as y-M-d (no zero padding needed). */
	private Object setInsurance(Req r) {
		String[] p = r.need("date", "到期时间").split("-");
		try {
			r.user().insurance = LocalDate.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2])).toString();
		} catch (RuntimeException e) {
			throw r.fail("10001", "日期格式不正确");
		}
		return done("设置成功");
	}

	private Car car(Req r) {
		String id = r.need("wz_id", "车辆");
		return r.user().cars.stream().filter(c -> c.wz_id.equals(id)).findFirst().orElseThrow(() -> r.fail("20060", "车辆不存在"));
	}

	private Object cars(Req r) {
		return ok(r.user().cars.stream().map(c -> {
			List<Violation> open = c.records.stream().filter(v -> !"1".equals(v.state)).toList();
			return o("wz_id", c.wz_id, "car_no", c.car_no, "add_wz", s(c.records.size() - c.seen), "unhandled_times", s(open.size()),
					"score", s(open.stream().mapToInt(v -> v.score).sum()), "money", money(open.stream().mapToDouble(v -> v.money).sum()));
		}).toList());
	}

	/** The car's violations; seen from now on (no longer counted as new). */
	private Object violations(Req r) {
		Car c = car(r);
		c.seen = c.records.size();
		return o("code", "10000", "msg", "success", "data", c.records.stream().map(v -> o("wz_time", v.wz_time, "address", v.address,
				"wz_cause", v.wz_cause, "score", s(v.score), "money", money(v.money), "state", v.state)).toList());
	}

	private Object brands(Req r) {
		Map<String, List<Object>> byLetter = new TreeMap<>();
		for (Brand b : st.brands) byLetter.computeIfAbsent(b.letter, k -> new ArrayList<>()).add(o("aid", b.id, "title", b.name, "logo", st.img(b.logo)));
		return ok(byLetter.entrySet().stream().map(e -> o("title", e.getKey(), "brands", e.getValue())).toList());
	}

	private Object models(Req r) {
		String id = r.need("brand_id", "品牌");
		Brand b = st.brands.stream().filter(x -> x.id.equals(id)).findFirst().orElseThrow(() -> r.fail("20061", "品牌不存在"));
		return ok(b.models.stream().map(x -> o("title", b.name + " " + x)).toList());
	}

	// ---- OLD station and points screens ----

	private Object station(Req r) {
		Station s = st.station(r.user().station);
		if (s == null) return o("result", "29", "msg", "未绑定油站");
		return result("updateTime", State.today(), "image", List.of(o("path", st.img(s.image))),
				"price", s.prices.stream().map(p -> o("no", p.no, "jiage", p.price)).toList(),
				"gasInfo", o("name", s.name, "address", s.address, "tellphone", s.tel, "service_time", s.service_time, "wash_time", s.wash_time));
	}

	private Object pointsLog(Req r) {
		User u = r.user();
		Station s = st.station(u.station);
		String month = State.today().substring(0, 7);
		int spent = 0, earned = 0, thisMonth = 0;
		for (PointsLog l : u.pointsLog)
			if (l.type.equals("0")) spent += l.bonus;
			else {
				earned += l.bonus;
				if (l.date.startsWith(month)) thisMonth += l.bonus;
			}
		return result("bonusRate", s == null ? 1 : (int) s.bonus_rate, "currentBonusSum", s(u.points), "useBonusTotal", s(spent),
				"getBonusTotal", s(earned), "currentMonthBonus", s(thisMonth),
				"bonusList", page(u.pointsLog, r.page(), 10).stream().map(l -> o("type", l.type, "pay_type", oldPay(l.pay_type), "money", money(l.money),
						"bonus", s(l.bonus), "date", l.date, "no", l.no)).toList());
	}

	// ---- OLD task centre: claim a task, pass its steps (page checks), earn its points ----

	private Task task(Req r) {
		String id = r.need("taskId", "任务");
		return st.tasks.stream().filter(t -> t.id.equals(id)).findFirst().orElseThrow(() -> r.fail("45", "任务不存在"));
	}

	private TaskRun run(User u, Task t) {
		return u.taskRuns.stream().filter(x -> x.task.equals(t.id)).findFirst().orElse(null);
	}

	private Object tasks(Req r) {
		User u = r.user();
		return result("taskBonus", s(u.pointsLog.stream().filter(l -> l.type.equals("3")).mapToInt(l -> l.bonus).sum()),
				"taskList", st.tasks.stream().map(t -> {
					TaskRun x = run(u, t);
					return o("task_list_id", t.id, "title", t.title, "task_count", s(t.count), "state", x != null && x.done ? "1" : "0",
							"bonus", s(t.bonus), "type", t.type, "image", st.img(t.image));
				}).toList());
	}

	/** Claims a share of the task; 46 when it is done or no shares are left. */
	private Object claim(Req r) {
		User u = r.user();
		Task t = task(r);
		TaskRun x = run(u, t);
		if (x != null) return o("result", x.done ? "46" : "10000");
		if (t.count < 1) return o("result", "46", "msg", "任务已领完");
		t.count--;
		x = new TaskRun();
		x.task = t.id;
		x.time = State.now();
		u.taskRuns.add(x);
		return result();
	}

	private TaskRun claimed(Req r, Task t) {
		TaskRun x = run(r.user(), t);
		if (x == null || x.done) throw r.fail("46", "请先领取任务");
		return x;
	}

	private Object nextStep(Req r) {
		Task t = task(r);
		TaskRun x = claimed(r, t);
		Step s = t.steps.get(x.step);
		return result("stepSum", s(t.steps.size()), "completeType", o("type", s.type, "data", st.url(s.data), "step", s(x.step + 1)));
	}

	/** Passes step (1-based) of the task; the last step completes it and pays its points. */
	private Object completeStep(Req r) {
		User u = r.user();
		Task t = task(r);
		TaskRun x = claimed(r, t);
		if ((int) r.num("step") != x.step + 1) return o("result", "47", "msg", "步骤不正确");
		if (++x.step == t.steps.size()) {
			x.done = true;
			x.time = State.now();
			st.points(u, t.bonus, "3", 0, "", t.id);
		}
		return result("step", s(x.step), "stepSum", s(t.steps.size()));
	}

	private Object taskRecord(Req r) {
		User u = r.user();
		List<TaskRun> done = u.taskRuns.stream().filter(x -> x.done).toList();
		String month = State.today().substring(0, 7);
		return result("userId", u.id, "bonusTotal", s(done.stream().mapToInt(x -> byId(x.task).bonus).sum()), "taskSum", s(done.size()),
				"currentMonthSum", s(done.stream().filter(x -> x.time.startsWith(month)).count()),
				"recordList", months(done, x -> x.time, x -> o("title", byId(x.task).title, "bonus", s(byId(x.task).bonus), "time", x.time),
						"recordMonthList", 0));
	}

	private Task byId(String id) {
		return st.tasks.stream().filter(t -> t.id.equals(id)).findFirst().orElseThrow();
	}
}
