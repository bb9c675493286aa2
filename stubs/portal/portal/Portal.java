package portal;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Replacement for the training portal the app talks to, which can't be had here: a small HTTP
 * server on 127.0.0.1 that loads users, classes and courses from a JSON data file and keeps
 * sign-ins and new-version reports in memory. Run: java portal.Portal PORT DATA_FILE
 */
public class Portal {

	public static class Data {
		public String version;
		public String notes;
		public String apk;
		public List<User> users = new ArrayList<>();
		public List<TrainingClass> classes = new ArrayList<>();
	}

	public static class User {
		public String id, login_name, password, name;
	}

	public static class TrainingClass {
		public int id;
		public String class_name, begin_date, end_date, host_unit, organ;
		public List<Course> courses = new ArrayList<>();
	}

	public static class Course {
		public int id;
		public String course_name, lecturer, study_time, classroom, period;
	}

	private final Gson gson = new Gson();
	public final HttpServer server;
	public final Data data;
	/** userId → courseId → sign-in time, in the order they came */
	public final Map<String, Map<Integer, String>> signIns = new LinkedHashMap<>();
	/** the new-version reports, one line each */
	public final List<String> reports = new ArrayList<>();

	public Portal(int port, Path dataFile) throws IOException {
		try (Reader reader = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
			data = gson.fromJson(reader, Data.class);
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public static void main(String[] args) throws IOException {
		Portal portal = new Portal(Integer.parseInt(args[0]), Paths.get(args[1]));
		System.out.println("portal on " + portal.address());
	}

	public String address() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		try {
			Map<String, String> form = parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			String query = exchange.getRequestURI().getRawQuery();
			if (query != null) {
				form.putAll(parse(query));
			}
			String path = exchange.getRequestURI().getPath();
			if (path.equals("/app/CloudRegistration.apk")) {
				if (data.apk == null) {
					answer(exchange, 404, new byte[0]);
				} else {
					answer(exchange, 200, Files.readAllBytes(Paths.get(data.apk)));
				}
				return;
			}
			Object reply = reply(path, form);
			if (reply == null) {
				answer(exchange, 404, new byte[0]);
			} else {
				String text = reply instanceof String ? (String) reply : gson.toJson(reply);
				answer(exchange, 200, text.getBytes(StandardCharsets.UTF_8));
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			answer(exchange, 500, new byte[0]);
		}
	}

	private synchronized Object reply(String path, Map<String, String> form) {
		switch (path) {
		case "/portal/user!mobileUserLogin.action":
			for (User user : data.users) {
				if (user.login_name.equals(form.get("user.login_name")) && user.password.equals(form.get("user.password"))) {
					JsonObject ok = status(1);
					ok.addProperty("userId", user.id);
					ok.addProperty("userName", user.name);
					return ok;
				}
			}
			return status(0);
		case "/portal/scan_code_result!teachingPlan.action":
			JsonObject plan = status(1);
			plan.add("plan", new JsonArray());
			plan.add("close", new JsonArray());
			String today = LocalDate.now().toString();
			for (TrainingClass c : data.classes) {
				JsonObject row = summary(c);
				row.addProperty("total_period", sum(c.courses).toPlainString());
				plan.getAsJsonArray(c.end_date.compareTo(today) >= 0 ? "plan" : "close").add(row);
			}
			return plan;
		case "/portal/scan_code_result!findClassCourse.action":
		case "/portal/scan_code_result!scanCodeClassCourse.action":
			TrainingClass found = findClass(form.get("classId"));
			if (found == null) {
				return status(0);
			}
			Map<Integer, String> mine = signIns.getOrDefault(form.get("userId"), new HashMap<>());
			JsonArray courses = new JsonArray();
			for (Course course : found.courses) {
				JsonObject row = gson.toJsonTree(course).getAsJsonObject();
				if (path.contains("scanCodeClassCourse") && mine.containsKey(course.id)) {
					row.addProperty("scan_time", mine.get(course.id));
				}
				courses.add(row);
			}
			JsonObject list = status(1);
			list.add("course", courses);
			return list;
		case "/portal/scan_code_result!scanCode.action":
			if (findUser(form.get("userId")) == null || findCourse(form.get("courseId")) == null) {
				return status(0);
			}
			signIns.computeIfAbsent(form.get("userId"), k -> new LinkedHashMap<>()).putIfAbsent(
					Integer.valueOf(form.get("courseId")), new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
			return status(1);
		case "/portal/scan_code_result!scanCodeClass.action":
			Map<Integer, String> signed = signIns.getOrDefault(form.get("userId"), new HashMap<>());
			JsonArray classes = new JsonArray();
			int totalNum = 0;
			BigDecimal totalPeriod = BigDecimal.ZERO;
			for (TrainingClass c : data.classes) {
				List<Course> done = new ArrayList<>();
				for (Course course : c.courses) {
					if (signed.containsKey(course.id)) {
						done.add(course);
					}
				}
				if (!done.isEmpty()) {
					JsonObject row = summary(c);
					row.addProperty("host_unit", c.host_unit);
					row.addProperty("organ", c.organ);
					row.addProperty("num", String.valueOf(done.size()));
					row.addProperty("study_period", sum(done).toPlainString());
					classes.add(row);
					totalNum += done.size();
					totalPeriod = totalPeriod.add(sum(done));
				}
			}
			if (classes.size() == 0) {
				return status(0);
			}
			JsonObject query = status(1);
			query.add("class", classes);
			query.addProperty("total_num", String.valueOf(totalNum));
			query.addProperty("total_period", totalPeriod.toPlainString());
			return query;
		case "/portal/user!mobileEdition.action":
			if (data.version.equals(form.get("version"))) {
				return "0";
			}
			return data.notes == null ? "1" : "1:" + data.notes;
		case "/cs/device/login!newVersionSign.do":
			String report = form.get("username") + " device " + form.get("device") + " app_type " + form.get("app_type");
			reports.add(report);
			System.out.println("new-version report: " + report);
			return status(1);
		default:
			return null;
		}
	}

	private static JsonObject status(int status) {
		JsonObject o = new JsonObject();
		o.addProperty("status", status);
		return o;
	}

	private static JsonObject summary(TrainingClass c) {
		JsonObject o = new JsonObject();
		o.addProperty("id", c.id);
		o.addProperty("class_name", c.class_name);
		o.addProperty("begin_date", c.begin_date);
		o.addProperty("end_date", c.end_date);
		return o;
	}

	private static BigDecimal sum(List<Course> courses) {
		BigDecimal total = BigDecimal.ZERO;
		for (Course course : courses) {
			total = total.add(new BigDecimal(course.period));
		}
		return total;
	}

	private User findUser(String id) {
		for (User user : data.users) {
			if (user.id.equals(id)) {
				return user;
			}
		}
		return null;
	}

	private TrainingClass findClass(String id) {
		for (TrainingClass c : data.classes) {
			if (String.valueOf(c.id).equals(id)) {
				return c;
			}
		}
		return null;
	}

	private Course findCourse(String id) {
		for (TrainingClass c : data.classes) {
			for (Course course : c.courses) {
				if (String.valueOf(course.id).equals(id)) {
					return course;
				}
			}
		}
		return null;
	}

	private static Map<String, String> parse(String form) {
		Map<String, String> fields = new HashMap<>();
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return fields;
	}

	private static void answer(HttpExchange exchange, int code, byte[] body) throws IOException {
		exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
