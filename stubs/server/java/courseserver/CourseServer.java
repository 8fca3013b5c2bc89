// Stand-in of the course server: serves the app's API calls and upload files from resources/courseserver, state in memory.
package courseserver;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.InetSocketAddress;
import java.util.*;
import java.util.function.Predicate;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Reached as the JVM's http proxy, so any host is accepted: a POST to ".../frontend/web/index.php" is the
 * API, a GET of a path containing "/upload/" serves the file named by its last segment.
 */
@SuppressWarnings("deprecation")
public class CourseServer {
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final String[] ITEM = {"id", "cid", "name", "thumb", "praise", "messnum", "click", "url", "original", "vipmoney"};
    private final HttpServer server;
    private final Map<String, JsonObject> users = new LinkedHashMap<>(), teachers = new HashMap<>(),
            courses = new LinkedHashMap<>(), lessons = new HashMap<>();
    private final JsonArray categories, banner;
    private final List<JsonObject> comments = new ArrayList<>();
    /** Keys "uid/courseId". */
    private final Set<String> praised = new HashSet<>(), collected = new HashSet<>(), bought = new HashSet<>();
    private int nextId = 100;

    public CourseServer(int port) {
        try (Reader r = new InputStreamReader(CourseServer.class.getResourceAsStream("/courseserver/data.json"), UTF_8)) {
            JsonObject d = new JsonParser().parse(r).getAsJsonObject();
            categories = d.getAsJsonArray("categories");
            banner = d.getAsJsonArray("banner");
            for (JsonElement e : d.getAsJsonArray("teachers")) teachers.put(s(e, "id"), e.getAsJsonObject());
            for (JsonElement e : d.getAsJsonArray("users")) {
                users.put(s(e, "id"), e.getAsJsonObject());
                for (JsonElement c : e.getAsJsonObject().getAsJsonArray("bought")) bought.add(s(e, "id") + "/" + c.getAsString());
                for (JsonElement c : e.getAsJsonObject().getAsJsonArray("collect")) collected.add(s(e, "id") + "/" + c.getAsString());
            }
            for (JsonElement e : d.getAsJsonArray("courses")) {
                courses.put(s(e, "id"), e.getAsJsonObject());
                for (JsonElement l : e.getAsJsonObject().getAsJsonArray("lessons")) {
                    l.getAsJsonObject().addProperty("lid", s(e, "id"));
                    lessons.put(s(l, "id"), l.getAsJsonObject());
                }
            }
            for (JsonElement e : d.getAsJsonArray("comments")) comments.add(e.getAsJsonObject());
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.createContext("/", this::handle);
    }

    public void start() { server.start(); }

    public int getPort() { return server.getAddress().getPort(); }

    public void stop() { server.stop(0); }

    public static void main(String[] args) {
        CourseServer s = new CourseServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        s.start();
        System.out.println(s.getPort());
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath(), type = "application/json; charset=utf-8";
        byte[] out = null;
        int code = 200;
        try {
            if ("POST".equals(ex.getRequestMethod()) && path.endsWith("frontend/web/index.php")) {
                JsonObject req = new JsonParser().parse(new String(ex.getRequestBody().readAllBytes(), UTF_8)).getAsJsonObject();
                synchronized (this) { out = GSON.toJson(api(req)).getBytes(UTF_8); }
            } else if ("GET".equals(ex.getRequestMethod()) && path.contains("/upload/")) {
                String name = path.substring(path.lastIndexOf('/') + 1);
                InputStream in = name.matches("[\\w-]+\\.\\w+") ? getClass().getResourceAsStream("/courseserver/upload/" + name) : null;
                if (in != null) try (in) { out = in.readAllBytes(); }
                type = name.endsWith(".png") ? "image/png" : name.endsWith(".mp4") ? "video/mp4" : "application/octet-stream";
            }
            if (out == null) code = 404;
        } catch (RuntimeException e) {
            code = 400;
        }
        if (code != 200) out = new byte[0];
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(out); }
    }

    private JsonObject api(JsonObject q) {
        String call = s(q, "class") + "/" + s(q, "method"), uid = s(q, "uid");
        JsonObject u = users.get(uid), c;
        if (u == null && call.matches("Courses/(Praise|Collect|Comment|Commentrep|Mycollect|Mycourse|Mycomment)"))
            return answer("0", "请先登录", call.equals("Courses/Mycomment") ? paged("list", 0, List.of())
                    : call.startsWith("Courses/My") ? new JsonArray() : new JsonObject());
        switch (call) {
            case "Index/Banner": return list(all(banner));
            case "Index/Category": return list(all(categories));
            case "Index/Index": return list(page(q, items(x -> true)));
            case "Courses/Related": return list(items(x -> s(x, "cid").equals(s(q, "cid"))));
            case "Courses/Mycollect": return list(page(q, items(x -> collected.contains(uid + "/" + s(x, "id")))));
            case "Courses/Mycourse": return list(page(q, items(x -> bought.contains(uid + "/" + s(x, "id")))));
            case "User/Login":
                for (JsonObject x : users.values())
                    if (s(x, "phone").equals(s(q, "phone")) && s(x, "password").equals(s(q, "password")))
                        return answer("1", "登录成功", pick(x, "id", "headimg", "nikename", "phone", "grade"));
                return reply("0", "手机号或密码错误");
            case "Courses/Index": {
                if ((c = courses.get(s(q, "id"))) == null) return reply("0", "暂无数据");
                JsonObject o = pick(c, ITEM);
                for (String k : new String[]{"body", "createtime"}) o.add(k, c.get(k));
                o.add("teach", teach(c));
                JsonArray ls = c.getAsJsonArray("lessons");
                o.add("hour", ls.size() == 0 ? JsonNull.INSTANCE : lesson(ls.get(0).getAsJsonObject(), uid, "id", "name", "video"));
                o.addProperty("isbuy", flag(bought, uid, c));
                o.addProperty("ispraise", flag(praised, uid, c));
                o.addProperty("iscollect", flag(collected, uid, c));
                add(c, "click", 1);
                return ok(o);
            }
            case "Courses/Catalog": {
                List<JsonElement> all = new ArrayList<>();
                if ((c = courses.get(s(q, "lid"))) != null)
                    for (JsonElement l : c.getAsJsonArray("lessons")) all.add(lesson(l.getAsJsonObject(), uid, "id", "name", "createtime", "video"));
                return pagedAnswer("catalog", all.size(), page(q, all));
            }
            case "Classhour/Index": {
                JsonObject l = lessons.get(s(q, "id"));
                if (l == null) return reply("0", "暂无数据");
                if (!watchable(l, uid)) return reply("-1", "请先购买该课程");
                JsonObject o = new JsonObject();
                o.add("teach", teach(courses.get(s(l, "lid"))));
                o.add("classhour", pick(l, "id", "name", "video"));
                return ok(o);
            }
            case "Courses/Commentlist": return commentPage(q, x -> s(x, "lid").equals(s(q, "lid")));
            case "Courses/Mycomment": return commentPage(q, x -> s(x, "uid").equals(uid));
            case "Courses/Praise":
            case "Courses/Collect": {
                if ((c = courses.get(s(q, "id"))) == null) return reply("0", "暂无数据");
                boolean praise = call.endsWith("Praise");
                Set<String> set = praise ? praised : collected;
                boolean on = set.add(uid + "/" + s(c, "id"));
                if (!on) set.remove(uid + "/" + s(c, "id"));
                if (praise) add(c, "praise", on ? 1 : -1);
                return reply("1", (on ? "" : "取消") + (praise ? "点赞成功" : "收藏成功"));
            }
            case "Courses/Comment": {
                if ((c = courses.get(s(q, "lid"))) == null) return reply("0", "暂无数据");
                if (s(q, "context").isEmpty()) return reply("0", "评论内容不能为空");
                JsonObject m = obj("id", "" + nextId++, "lid", s(c, "id"), "uid", uid, "nikename", name(u),
                        "headimg", s(u, "headimg").replaceFirst("^upload/headimg/", ""), "context", s(q, "context"), "createtime", now());
                m.add("messdoc", new JsonArray());
                comments.add(m);
                add(c, "messnum", 1);
                return reply("1", "评论成功");
            }
            case "Courses/Commentrep": {
                JsonObject m = comments.stream().filter(x -> s(x, "id").equals(s(q, "mid"))).findFirst().orElse(null);
                if (m == null) return reply("0", "评论不存在");
                if (s(q, "context").isEmpty()) return reply("0", "回复内容不能为空");
                String to = s(m, "nikename");
                for (JsonElement r : m.getAsJsonArray("messdoc")) if (s(r, "id").equals(s(q, "toid"))) to = s(r, "uname");
                JsonObject r = obj("id", "" + nextId++, "mid", s(m, "id"), "uid", uid, "uname", name(u), "touname", to,
                        "context", s(q, "context"), "createtime", now());
                m.getAsJsonArray("messdoc").add(r);
                if ((c = courses.get(s(m, "lid"))) != null) add(c, "messnum", 1);
                return reply("1", "回复成功");
            }
            default: return answer("0", "未知接口", new JsonArray());
        }
    }

    private JsonObject commentPage(JsonObject q, Predicate<JsonObject> p) {
        List<JsonElement> all = new ArrayList<>();
        comments.stream().filter(p).sorted(Comparator.comparingLong((JsonObject x) -> -Long.parseLong(s(x, "id"))))
                .forEach(x -> all.add(pick(x, "id", "uid", "nikename", "headimg", "context", "createtime", "messdoc")));
        int count = all.size(); // each comment with its replies, as messnum counts them
        for (JsonElement x : all) count += x.getAsJsonObject().getAsJsonArray("messdoc").size();
        return pagedAnswer("list", count, page(q, all));
    }

    private static List<JsonElement> all(JsonArray a) {
        List<JsonElement> l = new ArrayList<>();
        a.forEach(l::add);
        return l;
    }

    private List<JsonElement> items(Predicate<JsonObject> p) {
        List<JsonElement> l = new ArrayList<>();
        for (JsonObject c : courses.values()) if (p.test(c)) l.add(pick(c, ITEM));
        return l;
    }

    private JsonElement teach(JsonObject c) {
        JsonObject t = teachers.get(s(c, "teacher"));
        return t == null ? JsonNull.INSTANCE : pick(t, "headimg", "nikename", "career", "body");
    }

    private boolean watchable(JsonObject lesson, String uid) {
        JsonObject c = courses.get(s(lesson, "lid"));
        return s(lesson, "free").equals("1") || s(c, "original").equals("0.0") || bought.contains(uid + "/" + s(c, "id"));
    }

    private JsonObject lesson(JsonObject l, String uid, String... keys) {
        JsonObject o = pick(l, keys);
        if (!watchable(l, uid)) o.add("video", JsonNull.INSTANCE);
        return o;
    }

    private static String flag(Set<String> set, String uid, JsonObject c) { return set.contains(uid + "/" + s(c, "id")) ? "1" : "0"; }

    private static String name(JsonObject u) { return s(u, "nikename").isEmpty() ? s(u, "phone") : s(u, "nikename"); }

    private static void add(JsonObject o, String k, int d) { o.addProperty(k, "" + (Integer.parseInt(s(o, k)) + d)); }

    private static List<JsonElement> page(JsonObject q, List<JsonElement> all) {
        long p = Math.max(1, num(q, "page", 1)), size = num(q, "pageSize", 10);
        if (size <= 0) size = 10;
        long from = (p - 1) * size;
        return from >= all.size() ? List.of() : all.subList((int) from, (int) Math.min(all.size(), from + size));
    }

    private static JsonObject list(List<JsonElement> l) {
        return answer(l.isEmpty() ? "0" : "1", l.isEmpty() ? "暂无数据" : "获取成功", array(l));
    }

    private static JsonObject paged(String key, int count, List<JsonElement> l) {
        JsonObject o = obj("count", "" + count);
        o.add(key, array(l));
        return o;
    }

    private static JsonArray array(List<JsonElement> l) {
        JsonArray a = new JsonArray();
        l.forEach(a::add);
        return a;
    }

    private static JsonObject pagedAnswer(String key, int count, List<JsonElement> l) {
        return l.isEmpty() ? answer("0", "暂无数据", paged(key, 0, l)) : ok(paged(key, count, l));
    }

    private static JsonObject ok(JsonElement data) { return answer("1", "获取成功", data); }

    private static JsonObject answer(String state, String msg, JsonElement data) {
        JsonObject o = obj("state", state, "codemsg", msg);
        o.add("data", data);
        return o;
    }

    private static JsonObject reply(String state, String msg) { return answer(state, msg, new JsonObject()); }

    private static JsonObject obj(String... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.addProperty(kv[i], kv[i + 1]);
        return o;
    }

    private static String now() { return "" + System.currentTimeMillis() / 1000; }

    private static JsonObject pick(JsonObject from, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) o.add(k, from.get(k));
        return o;
    }

    private static String s(JsonElement o, String k) {
        JsonElement e = o == null ? null : o.getAsJsonObject().get(k);
        return e == null || !e.isJsonPrimitive() ? "" : e.getAsString();
    }

    private static long num(JsonObject o, String k, long def) {
        try { return (long) Double.parseDouble(s(o, k)); } catch (NumberFormatException e) { return def; }
    }
}
