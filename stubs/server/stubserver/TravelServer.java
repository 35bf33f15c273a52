// Stand-in for the app's backend (TravelsServer), the partner SMS-code service, the image storage and the third-party travel-list API: one in-memory HTTP server.
package stubserver;

/*
 * Paths (one port, loopback):
 *   /TravelsServer/servlet/<Name>               the app's servlets; JSON bodies {"body":{...}} (getAllNoReadTravelMsgServlet flat),
 *                                               replies carry top-level result ("0" handled) and reason plus their fields
 *   /TravelsServer/servlet/ModifyUserInfo       form fields flag/account/result; flag "0" nickName, "1" sex ("0" male, "1" female),
 *                                               "2" email, "3" password, "4" birthday; no body, an unknown account gets HTTP 400
 *   /uums/servlet/getRandomCodeServlet          partner SMS code: makes a 6-digit code for an unregistered phone (printed, as the SMS)
 *   /uums/servlet/checkRandomCodeServlet        partner SMS code check: code "1" when phone and code match the code last sent
 *   /files/<objectKey>                          image storage: PUT stores the bytes, GET serves them back
 *   /qunartravel/travellist/travellist?query=&page=&type=   third-party travel list from stubs/data/travel-list.json, 10 per page
 *                                               (books); with type=1 the city's food places of the file's "food" (shops);
 *                                               an empty query gets errcode 1
 * A third-party uid is linked by ApplicationLoginServlet to the account named by the uid itself (created with the given
 * nickName/avaterImg/sex and no password when it does not exist); OtherLoginCheckServlet then answers flag "0", phone = uid.
 */

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.function.Predicate;

import static java.nio.charset.StandardCharsets.UTF_8;

public class TravelServer {
    static final String SERVLET = "/TravelsServer/servlet/";
    static final String TRAVEL_LIST_DATA = "stubs/data/travel-list.json";
    static final int TRAVEL_LIST_PAGE = 10;
    static final String[] PROFILE = {"nickName", "sex", "email", "birthday", "avaterImg"};
    /** ModifyUserInfo flag -> user field. */
    static final String[] MODIFY_FIELDS = {"nickName", "sex", "email", "pwd", "birthday"};
    static final String[] NOTE_NEW = {"account", "nickName", "avaterImg", "type", "time", "gotime", "people", "spend",
            "location", "title", "titleImg", "content", "travelPwd", "isShare"};
    /** A note's detail: NOTE_NEW with its id and photos. */
    static final String[] NOTE_INFO = {"uid", "allImgUrl", "account", "nickName", "avaterImg", "type", "time", "gotime",
            "people", "spend", "location", "title", "titleImg", "content", "travelPwd", "isShare"};
    /** Fields an update replaces as sent. */
    static final String[] NOTE_UPDATE = {"nickName", "type", "time", "gotime", "people", "spend", "location", "title",
            "titleImg", "content", "allImgUrl", "travelPwd", "isShare"};
    static final String[] NOTE_INDEX = {"uid", "gotime", "title", "titleImg", "location"};
    /** With the note's praise_history, which a note nobody has praised lacks. */
    static final String[] NOTE_WORD = {"uid", "type", "nickName", "avaterImg", "title", "titleImg", "gotime", "praise_count"};
    static final String[] COMMENT = {"account", "rAccount", "nickName", "rNickName", "avaterImg", "content", "time"};
    static final String[] POST = {"title", "content", "account", "nickName", "avaterImg", "time"};
    static final String[] POST_COMMENT = {"account", "rAccount", "nickName", "rNickName", "avaterImg", "time", "content"};

    private final HttpServer server;
    private final Map<String, JSONObject> users = new HashMap<>();
    private final Map<String, String> links = new HashMap<>();
    private final TreeMap<Integer, JSONObject> notes = new TreeMap<>();
    private final TreeMap<Integer, JSONObject> comments = new TreeMap<>();
    private final TreeMap<Integer, JSONObject> posts = new TreeMap<>();
    private final TreeMap<Integer, JSONObject> postComments = new TreeMap<>();
    private final Map<String, List<JSONObject>> unread = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Random random = new Random();
    private int lastId;

    private TravelServer(HttpServer server) {
        this.server = server;
    }

    /** Port 0 takes a free port. */
    public static TravelServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        TravelServer travelServer = new TravelServer(http);
        http.createContext("/", travelServer::handle);
        http.start();
        return travelServer;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The code last sent to the phone by SMS (what its owner reads there). */
    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] in = ex.getRequestBody().readAllBytes();
            if (path.startsWith("/files/")) {
                file(ex, path.substring("/files/".length()), in);
            } else if (path.equals("/qunartravel/travellist/travellist")) {
                travelList(ex);
            } else if (path.equals("/uums/servlet/getRandomCodeServlet")) {
                send(ex, 200, randomCode(body(in)));
            } else if (path.equals("/uums/servlet/checkRandomCodeServlet")) {
                JSONObject b = body(in);
                boolean ok = !s(b, "code").isEmpty() && s(b, "code").equals(smsCodes.get(s(b, "phone")));
                send(ex, 200, status("code", ok ? "1" : "0", ""));
            } else if (path.equals(SERVLET + "ModifyUserInfo")) {
                modifyUserInfo(ex, form(new String(in, UTF_8)));
            } else {
                JSONObject reply = path.startsWith(SERVLET) ? servlet(path.substring(SERVLET.length()), body(in)) : null;
                send(ex, reply == null ? 404 : 200, reply == null ? fail("no such path: " + path) : reply);
            }
        } catch (RuntimeException e) {
            send(ex, 400, fail("bad request: " + e));
        } finally {
            ex.close();
        }
    }

    private JSONObject servlet(String name, JSONObject b) {
        switch (name) {
            case "userLoginServlet": return login(b);
            case "RegisterUserServlet": return register(b);
            case "SearchUserInfo": return searchUserInfo(b);
            case "OtherLoginCheckServlet": return otherLoginCheck(b);
            case "ApplicationLoginServlet": return applicationLogin(b);
            case "ModifyAvaterServlet": return modifyAvater(b);
            case "AddTravellServlet": return addNote(b);
            case "UpdateMyTravelServlet": return updateNote(b);
            case "SearchMyTravelIndexServlet": return myNotes(b);
            case "SearMyTravelDetailServlet": return noteDetail(b);
            case "DeleteTravelServlet": return deleteNote(b);
            case "SetPraiseServlet": return praise(b);
            case "SearchWordIndexServlet": return wordIndex(b);
            case "GetCommentServlet": return getComments(b);
            case "GetCommentCountServlet": return commentCount(b);
            case "WriteCommentServlet": return writeComment(b, 0);
            case "RespondCommentServlet": return writeComment(b, b.getIntValue("rid"));
            case "DeleteCommentServlet": return deleteComment(b);
            case "SearchPostBarListServlet": return page(list(posts, p -> true), b);
            case "GetPostBarServlet": return getPost(b);
            case "AddSeeCountServlet": return addSeeCount(b);
            case "WritePostBarServlet": return writePost(b);
            case "WritePostBarCmtServlet": return writePostComment(b);
            case "GetPostBarCmtListServlet": return page(list(postComments, c -> c.getIntValue("fid") == b.getIntValue("fid")), b);
            case "getAllNoReadTravelMsgServlet": return unreadMessages(b);
            default: return null;
        }
    }

    // ---------------- accounts ----------------

    private JSONObject login(JSONObject b) {
        JSONObject user = users.get(s(b, "account"));
        boolean ok = user != null && s(b, "pwd").equals(user.getString("pwd"));
        return status("isSuccess", ok ? "0" : "1", ok ? "登录成功" : "账号或密码错误");
    }

    private JSONObject register(JSONObject b) {
        String phone = s(b, "phone");
        if (users.containsKey(phone)) {
            return status("isSuccess", "0", "该手机号已注册");
        }
        users.put(phone, user(phone, s(b, "pwd"), s(b, "nickName"), "", ""));
        return status("isSuccess", "1", "注册成功");
    }

    private static JSONObject user(String account, String pwd, String nickName, String sex, String avaterImg) {
        JSONObject user = new JSONObject();
        for (String key : PROFILE) {
            user.put(key, "");
        }
        return user.fluentPut("account", account).fluentPut("pwd", pwd).fluentPut("nickName", nickName)
                .fluentPut("sex", sex).fluentPut("avaterImg", avaterImg);
    }

    private JSONObject randomCode(JSONObject b) {
        String phone = s(b, "phone");
        if (users.containsKey(phone)) {
            return status("code", "0", "该手机号已注册");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        System.out.println("SMS to " + phone + ": code " + code);
        smsCodes.put(phone, code);
        return status("code", "1", "验证码已发送");
    }

    /** An unknown account gets empty fields: the sign-in screen's look-ahead then shows the default avatar. */
    private JSONObject searchUserInfo(JSONObject b) {
        JSONObject user = users.get(s(b, "account"));
        JSONObject r = ok(user == null ? "用户不存在" : "");
        for (String key : PROFILE) {
            r.put(key, user == null ? "" : s(user, key));
        }
        return r;
    }

    private JSONObject otherLoginCheck(JSONObject b) {
        String account = links.get(s(b, "uid"));
        return status("flag", account == null ? "1" : "0", account == null ? "该账号未关联" : "已关联")
                .fluentPut("phone", account);
    }

    private JSONObject applicationLogin(JSONObject b) {
        String uid = s(b, "uid");
        if (!users.containsKey(uid)) {
            users.put(uid, user(uid, null, s(b, "nickName"), s(b, "sex"), s(b, "avaterImg")));
        }
        links.put(uid, uid);
        return status("flag", "0", "关联成功");
    }

    private void modifyUserInfo(HttpExchange ex, Map<String, String> form) throws IOException {
        JSONObject user = users.get(form.get("account"));
        if (user != null) {
            user.put(MODIFY_FIELDS[Integer.parseInt(form.get("flag"))], form.get("result"));
        }
        send(ex, user == null ? 400 : 200, "text/plain", new byte[0]);
    }

    private JSONObject modifyAvater(JSONObject b) {
        users.get(s(b, "account")).put("avaterImg", s(b, "userAvater"));
        return status("flag", "0", "头像修改成功");
    }

    // ---------------- notes ----------------

    private JSONObject addNote(JSONObject b) {
        JSONObject note = copy(b, NOTE_NEW).fluentPut("uid", ++lastId).fluentPut("allImgUrl", s(b, "allImgs"))
                .fluentPut("praise_count", 0);
        notes.put(lastId, note);
        return status("flag", "0", "发表成功");
    }

    private JSONObject updateNote(JSONObject b) {
        JSONObject note = ownNote(b.getIntValue("uid"), s(b, "account"));
        if (note == null) {
            return status("flag", "1", "游记不存在");
        }
        note.putAll(copy(b, NOTE_UPDATE));
        return status("flag", "0", "修改成功");
    }

    private JSONObject ownNote(int uid, String account) {
        JSONObject note = notes.get(uid);
        return note != null && note.getString("account").equals(account) ? note : null;
    }

    private JSONObject myNotes(JSONObject b) {
        JSONArray list = new JSONArray();
        for (JSONObject note : list(notes, n -> n.getString("account").equals(s(b, "account"))
                && n.getString("type").equals(s(b, "type")))) {
            list.add(copy(note, NOTE_INDEX));
        }
        return ok("").fluentPut("list", list);
    }

    private JSONObject noteDetail(JSONObject b) {
        JSONObject note = notes.get(b.getIntValue("uid"));
        return note == null ? fail("游记不存在") : ok("").fluentPut("info", copy(note, NOTE_INFO));
    }

    private JSONObject deleteNote(JSONObject b) {
        int uid = b.getIntValue("uid");
        if (ownNote(uid, s(b, "account")) == null) {
            return status("flag", "1", "删除失败：游记不存在或不属于该账号");
        }
        notes.remove(uid);
        return status("flag", "0", "删除成功");
    }

    /** Toggles the account's praise: flag "1" added, "0" removed. */
    private JSONObject praise(JSONObject b) {
        JSONObject note = notes.get(b.getIntValue("uid"));
        String account = s(b, "accoount");
        List<String> history = new ArrayList<>(Arrays.asList(s(note, "praise_history").split(";")));
        history.remove("");
        boolean added = !history.remove(account);
        if (added) {
            history.add(account);
        }
        StringBuilder joined = new StringBuilder();
        for (String a : history) {
            joined.append(a).append(';');
        }
        note.fluentPut("praise_history", joined.toString()).put("praise_count", history.size());
        return status("flag", added ? "1" : "0", added ? "点赞成功" : "已取消点赞");
    }

    private JSONObject wordIndex(JSONObject b) {
        List<JSONObject> shared = new ArrayList<>();
        for (JSONObject note : list(notes, n -> n.getString("isShare").equals("0") && n.getString("type").equals(s(b, "type")))) {
            shared.add(copy(note, NOTE_WORD).fluentPut("praise_history", note.get("praise_history")));
        }
        return page(shared, b);
    }

    // ---------------- note comments ----------------

    private JSONObject getComments(JSONObject b) {
        return page(list(comments, c -> c.getIntValue("uid") == b.getIntValue("uid")), b);
    }

    private JSONObject commentCount(JSONObject b) {
        return ok("").fluentPut("count", list(comments, c -> c.getIntValue("uid") == b.getIntValue("uid")).size());
    }

    /** rid 0 a comment, 1 a reply; the note's owner gets an unread message when someone else writes. */
    private JSONObject writeComment(JSONObject b, int rid) {
        JSONObject note = notes.get(b.getIntValue("uid"));
        JSONObject comment = copy(b, COMMENT).fluentPut("cid", ++lastId).fluentPut("uid", note.getIntValue("uid"))
                .fluentPut("rid", rid);
        comments.put(lastId, comment);
        String owner = note.getString("account");
        if (!owner.equals(comment.getString("account"))) {
            unread.computeIfAbsent(owner, k -> new ArrayList<>()).add(new JSONObject()
                    .fluentPut("uid", note.getIntValue("uid")).fluentPut("travelNickName", note.getString("nickName"))
                    .fluentPut("gotime", note.getString("gotime")).fluentPut("avaterImg", note.getString("avaterImg"))
                    .fluentPut("titleImg", note.getString("titleImg")).fluentPut("traveltitle", note.getString("title"))
                    .fluentPut("cmtAvater", comment.getString("avaterImg")).fluentPut("cmtNickName", comment.getString("nickName"))
                    .fluentPut("cmtContent", comment.getString("content")).fluentPut("cmtTime", comment.getString("time")));
        }
        return status("flag", "0", rid == 0 ? "评论成功" : "回复成功");
    }

    private JSONObject deleteComment(JSONObject b) {
        comments.remove(b.getIntValue("cid"));
        return status("flag", "0", "删除成功");
    }

    private JSONObject unreadMessages(JSONObject b) {
        List<JSONObject> messages = unread.remove(s(b, "account"));
        return ok("").fluentPut("list", messages == null ? new JSONArray() : messages);
    }

    // ---------------- post bar ----------------

    private JSONObject getPost(JSONObject b) {
        return ok("").fluentPut("bean", posts.get(b.getIntValue("fid")));
    }

    private JSONObject addSeeCount(JSONObject b) {
        JSONObject post = posts.get(b.getIntValue("fid"));
        post.put("seeCount", post.getIntValue("seeCount") + 1);
        return ok("");
    }

    private JSONObject writePost(JSONObject b) {
        posts.put(++lastId, copy(b, POST).fluentPut("fid", lastId).fluentPut("seeCount", 0));
        return status("flag", "0", "发表成功");
    }

    /** type 0 a comment on the post, 1 a reply to rAccount. */
    private JSONObject writePostComment(JSONObject b) {
        postComments.put(++lastId, copy(b, POST_COMMENT).fluentPut("cid", lastId).fluentPut("fid", b.getIntValue("fid"))
                .fluentPut("type", b.getIntValue("type")));
        return status("flag", "0", "评论成功");
    }

    // ---------------- image storage and third-party travel list ----------------

    private void file(HttpExchange ex, String key, byte[] in) throws IOException {
        if (ex.getRequestMethod().equals("PUT")) {
            // Answered with no ETag header here, unlike OSS, which returns one for every stored
            // object.
            files.put(key, in);
            send(ex, 200, "text/plain", new byte[0]);
            return;
        }
        byte[] data = files.get(key);
        // A missing key gets 404 with an empty body here; OSS answers 404 with an XML NoSuchKey
        // error.
        send(ex, data == null ? 404 : 200, "application/octet-stream", data == null ? new byte[0] : data);
    }

    private void travelList(HttpExchange ex) throws IOException {
        Map<String, String> query = form(ex.getRequestURI().getRawQuery());
        if (query.get("query").isEmpty()) {
            send(ex, 200, new JSONObject().fluentPut("errcode", 1));
            return;
        }
        boolean food = "1".equals(query.get("type"));
        JSONObject file = JSON.parseObject(new String(Files.readAllBytes(Paths.get(TRAVEL_LIST_DATA)), UTF_8));
        JSONArray all = (food ? file.getJSONObject("food") : file).getJSONArray(query.get("query"));
        int page = Integer.parseInt(query.get("page"));
        JSONArray books = new JSONArray();
        for (int i = (page - 1) * TRAVEL_LIST_PAGE; all != null && i < Math.min(all.size(), page * TRAVEL_LIST_PAGE); i++) {
            books.add(all.get(i));
        }
        send(ex, 200, new JSONObject().fluentPut("errcode", 0).fluentPut("data", new JSONObject().fluentPut(food ? "shops" : "books", books)));
    }

    // ---------------- helpers ----------------

    /** The values of the map, newest (highest id) first, that pass the test. */
    private static List<JSONObject> list(TreeMap<Integer, JSONObject> map, Predicate<JSONObject> test) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject item : map.descendingMap().values()) {
            if (test.test(item)) {
                list.add(item);
            }
        }
        return list;
    }

    /** 1-based page pageNum of pageSize items; totalPageSize is the number of all items. */
    private static JSONObject page(List<JSONObject> all, JSONObject b) {
        int size = b.getIntValue("pageSize");
        int num = b.getIntValue("pageNum");
        JSONArray list = new JSONArray();
        for (int i = (num - 1) * size; i < Math.min(all.size(), num * size); i++) {
            list.add(all.get(i));
        }
        return ok("").fluentPut("totalPageSize", all.size()).fluentPut("list", list);
    }

    /** The given keys of a request or record; strings missing there become "". */
    private static JSONObject copy(JSONObject from, String[] keys) {
        JSONObject to = new JSONObject();
        for (String key : keys) {
            Object value = from.get(key);
            to.put(key, value == null ? "" : value);
        }
        return to;
    }

    private static String s(JSONObject o, String key) {
        String value = o.getString(key);
        return value == null ? "" : value;
    }

    private static JSONObject ok(String reason) {
        return new JSONObject().fluentPut("result", "0").fluentPut("reason", reason);
    }

    private static JSONObject fail(String reason) {
        return new JSONObject().fluentPut("result", "1").fluentPut("reason", reason);
    }

    private static JSONObject status(String key, String value, String reason) {
        return ok(reason).fluentPut(key, value);
    }

    private static JSONObject body(byte[] in) {
        JSONObject message = JSON.parseObject(new String(in, UTF_8));
        JSONObject body = message.getJSONObject("body");
        return body != null ? body : message;
    }

    private static Map<String, String> form(String raw) {
        Map<String, String> form = new HashMap<>();
        for (String pair : raw.split("&")) {
            String[] field = pair.split("=", 2);
            form.put(URLDecoder.decode(field[0], UTF_8), URLDecoder.decode(field[1], UTF_8));
        }
        return form;
    }

    private static void send(HttpExchange ex, int status, JSONObject reply) throws IOException {
        send(ex, status, "application/json;charset=UTF-8", JSON.toJSONString(reply).getBytes(UTF_8));
    }

    private static void send(HttpExchange ex, int status, String contentType, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
