// Stand-in for the app's backend (ApiConstantParam.HOST = https://service.example), which can't be
// had here: a small in-memory server on the JDK's HttpsServer, bound to 127.0.0.1, with a self-signed
// certificate for service.example that keytool makes at start (certificate() names the file, which
// also serves as the trust store). The app reaches it through the JVM's https proxy properties: port()
// takes the CONNECT tunnels and relays each to the TLS server, where only the path counts.
// It answers the endpoints the app calls (paths from ApiConstantParam) and nothing else: checks the
// sign, reads paramjson, resolves userId, and computes every answer from what the app sent, its own
// settings (backend.properties) and MAC prefix table (mac-prefixes.txt). SMS codes go to System.out
// (the SMS gateway it stands for). Started by the tests (start(0)) or by main(port).
package backendstub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackendStub {

    private static final String HOST = "https://service.example";
    public static final String PASSWORD = "backendstub";
    private static final String TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
    private static final String JSON_TYPE = "application/json;charset=UTF-8";

    // POST 接口（ApiConstantParam 中的路径）
    private static final String SEND_TEL_CODE = "/api/message/sendTelcode.do";
    private static final String LOGIN_TELPHONE = "/api/user/loginTelphone.do";
    private static final String USER_GET = "/api/user/get.do";
    private static final String USER_ADD_APP_INFO = "/api/user/addAppInfo.do";
    private static final String LAST_VERSION = "/api/packageOff/getLastVersion.do";
    private static final String SELECT_OFFSTATUS = "/api/packageOff/selectOffstatus.do";
    private static final String MONTH_LIST = "/api/vip/price/android/month/list.do";
    private static final String DAY_LIST = "/api/vip/price/android/day/list.do";
    private static final String ALIPAY_PRE_ORDER = "/api/alipay/pay/preOrder.do";
    private static final String FEEDBACK_ADD = "/api/feedback/add.do";
    private static final String SCAN_UPLOAD = "/wifi/api/scan/record/upload.do";
    private static final String SCAN_LIST = "/wifi/api/scan/record/list.do";
    private static final String RECORD_LIST = "/wifi/api/wifibluetooth/record/user/list.do";
    private static final String RECORD_DETAIL = "/wifi/api/wifibluetooth/record/detail/list.do";
    private static final List<String> POST_PATHS = Arrays.asList(SEND_TEL_CODE, LOGIN_TELPHONE, USER_GET,
            USER_ADD_APP_INFO, LAST_VERSION, SELECT_OFFSTATUS, MONTH_LIST, DAY_LIST, ALIPAY_PRE_ORDER,
            FEEDBACK_ADD, SCAN_UPLOAD, SCAN_LIST, RECORD_LIST, RECORD_DETAIL);
    // 需要登录用户的接口：app 用 4 参数 HttpUtil(..., true) 调用的（selectOffstatus 也有不带用户的调用，除外）
    private static final List<String> USER_BOUND = Arrays.asList(USER_GET, USER_ADD_APP_INFO, MONTH_LIST,
            DAY_LIST, ALIPAY_PRE_ORDER, FEEDBACK_ADD, SCAN_UPLOAD, SCAN_LIST, RECORD_LIST, RECORD_DETAIL);
    // GET 接口
    private static final String AD_CONTENT = "/api/public/getAppAdContent.do";
    private static final String VIP_BASE_NUM = "/api/public/value/appUserVipBaseNum.do";
    private static final String HTML_PREFIX = "/api/html/";

    // 各危险等级的分析结论
    private static final Map<String, String> SLOGONS = Map.of("normal", "普通设备", "warn", "可疑设备，请留意",
            "danger", "疑似摄像头，请仔细检查", "unknown", "无法识别的设备");

    private static class User {
        int id, udid, vipCount;
        String telphone, authFlag = "1", vipFlag = "1", vipBegintime;
        Date vipEnd;
        String pname, cname, versionName; // User_AddAppInfo
        Integer versionCode;
        final List<String> feedback = new ArrayList<>();
    }

    private static class Record {
        int id, userId;
        String scanName, scanType, createTime;
        JSONArray hostList;
    }

    private static class Order {
        int userId, num;
        String outTradeNo, payWay, amount;
        boolean paid;
    }

    private static class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    private final Properties settings = new Properties();
    private final Map<String, String[]> macTable = new HashMap<>();
    private final byte[] adPicture;
    private final SecureRandom random = new SecureRandom();
    private final Path certificate;
    private final HttpsServer server;
    private final ServerSocket proxy;
    private final ExecutorService executor;

    // 内存数据（只在 synchronized 方法里访问）
    private final Map<String, String> validCodes = new HashMap<>();
    private final Map<String, String> sentCodes = new HashMap<>();
    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<Integer, Record> records = new LinkedHashMap<>();
    private final List<Order> orders = new ArrayList<>();
    private int userSeq, recordSeq, orderSeq, feedbackSeq;

    private BackendStub(int port) throws IOException {
        try (Reader in = resource("backend.properties")) {
            settings.load(in);
        }
        try (BufferedReader in = new BufferedReader(resource("mac-prefixes.txt"))) {
            for (String line; (line = in.readLine()) != null; ) {
                String[] parts = line.trim().split(",");
                if (parts.length == 3 && !line.trim().startsWith("#")) {
                    macTable.put(parts[0].trim().toLowerCase(), new String[]{parts[1].trim(), parts[2].trim()});
                }
            }
        }
        adPicture = makePng(90, 160);
        certificate = makeCertificate();
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tlsContext(certificate)));
        server.createContext("/", this::handle);
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend-stub");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.start();
        proxy = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        daemon(this::acceptTunnels);
    }

    // 在 127.0.0.1 上启动，port 为 0 时取任意空闲端口；端口占用等失败抛 UncheckedIOException
    public static BackendStub start(int port) {
        try {
            return new BackendStub(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // 代理端口：https.proxyHost/https.proxyPort 指向这里
    public int port() {
        return proxy.getLocalPort();
    }

    // 自签名证书所在的 PKCS12 文件（密码 backendstub），可作 javax.net.ssl.trustStore
    public Path certificate() {
        return certificate;
    }

    public void stop() {
        try {
            proxy.close();
        } catch (IOException e) {
            // 已关闭
        }
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        BackendStub stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("BackendStub: https proxy on 127.0.0.1:" + stub.port() + ", certificate " + stub.certificate());
        Thread.currentThread().join();
    }

    // 最近一次发给该手机号的短信验证码（测试读取），没有则为 null
    public synchronized String lastCode(String phone) {
        return sentCodes.get(phone);
    }

    /**
     * Stands for Alipay's payment notification: marks the user's newest unpaid order paid and
     * grants it (month order: vipFlag "3" until the new end time; day order: vipCount + numDay).
     */
    public synchronized boolean notifyPaid(String telphone) {
        User user = findUser(telphone);
        for (int i = orders.size() - 1; user != null && i >= 0; i--) {
            Order order = orders.get(i);
            if (order.userId == user.id && !order.paid) {
                order.paid = true;
                if ("2".equals(order.payWay)) {
                    Calendar end = Calendar.getInstance();
                    if (user.vipEnd != null && user.vipEnd.after(end.getTime())) {
                        end.setTime(user.vipEnd); // 续费：从原结束时间顺延
                    } else {
                        user.vipBegintime = now();
                    }
                    end.add(Calendar.MONTH, order.num);
                    user.vipFlag = "3";
                    user.vipEnd = end.getTime();
                } else {
                    user.vipCount += order.num;
                    if (!"3".equals(user.vipFlag)) {
                        user.vipFlag = "2";
                    }
                }
                return true;
            }
        }
        return false;
    }

    // 用户数据（UserInfoBean 字段加上 User_AddAppInfo 记录的 pname/cname/versionCode/versionName），没有则为 null
    public synchronized String user(String telphone) {
        User user = findUser(telphone);
        if (user == null) {
            return null;
        }
        JSONObject o = userJson(user);
        o.putAll(obj("pname", user.pname, "cname", user.cname, "versionCode", user.versionCode,
                "versionName", user.versionName));
        return o.toJSONString();
    }

    // 该用户提交过的反馈内容
    public synchronized List<String> feedback(String telphone) {
        User user = findUser(telphone);
        return user == null ? new ArrayList<>() : new ArrayList<>(user.feedback);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String method = exchange.getRequestMethod();
            Map<String, String> form = parseForm(exchange.getRequestURI().getRawQuery());
            if ("POST".equals(method)) {
                form.putAll(parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            }
            Reply reply;
            try {
                reply = answer(method, path == null ? "" : path, form);
            } catch (RuntimeException e) {
                e.printStackTrace();
                reply = new Reply(500, "text/plain;charset=UTF-8", "Internal Server Error".getBytes(StandardCharsets.UTF_8));
            }
            exchange.getResponseHeaders().set("Content-Type", reply.type);
            exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply.body);
            }
        } finally {
            exchange.close();
        }
    }

    private synchronized Reply answer(String method, String path, Map<String, String> form) {
        if ("GET".equals(method)) {
            if (path.equals(settings.getProperty("ad.indexAdPicPath"))) {
                return new Reply(200, "image/png", adPicture);
            } else if (path.equals(AD_CONTENT)) {
                return ok(obj("indexAdPicUrl", HOST + settings.getProperty("ad.indexAdPicPath"),
                        "indexAdUrl", settings.getProperty("ad.indexAdUrl"),
                        "indexAdDisplay", settings.getProperty("ad.indexAdDisplay")));
            } else if (path.equals(VIP_BASE_NUM)) {
                int vips = 0;
                for (User u : users.values()) {
                    if ("3".equals(u.vipFlag)) {
                        vips++;
                    }
                }
                return ok(intSetting("vipBaseNum") + vips);
            } else if (path.startsWith(HTML_PREFIX) && path.endsWith(".do")) {
                String name = path.substring(HTML_PREFIX.length(), path.length() - 3);
                String title = settings.getProperty("html." + name + ".title");
                if (title != null) {
                    String html = "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + title
                            + "</title></head>\n<body><p>" + settings.getProperty("html." + name + ".text")
                            + "</p></body></html>\n";
                    return new Reply(200, "text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
                }
            }
        } else if ("POST".equals(method) && POST_PATHS.contains(path)) {
            return post(path, form);
        }
        return new Reply(404, "text/plain;charset=UTF-8", "Not Found".getBytes(StandardCharsets.UTF_8));
    }

    private Reply post(String path, Map<String, String> form) {
        String paramjson = form.get("paramjson");
        String expected = md5(nz(form.get("version")) + nz(form.get("platform")) + nz(form.get("timestamp"))
                + nz(paramjson) + settings.getProperty("apiSecretKey"));
        if (!expected.equals(form.get("sign"))) {
            return fail(403, "签名错误");
        }
        JSONObject param;
        try {
            param = JSON.parseObject(paramjson == null || paramjson.isEmpty() ? "{}" : paramjson);
        } catch (JSONException | ClassCastException e) {
            return fail(400, "参数错误");
        }
        if (param == null) {
            param = new JSONObject();
        }
        User user = null;
        try {
            user = users.get(Integer.valueOf(nz(form.get("userId")).trim()));
        } catch (NumberFormatException e) {
            // 没有 userId：未登录
        }
        if (user == null && USER_BOUND.contains(path)) {
            return fail(401, "请先登录");
        }
        switch (path) {
            case SEND_TEL_CODE: {
                String tel = param.getString("telphone");
                if (isBlank(tel)) {
                    return fail(400, "手机号不能为空");
                }
                String code = String.format("%04d", random.nextInt(10000));
                validCodes.put(tel, code);
                sentCodes.put(tel, code);
                System.out.println("SMS to " + tel + ": " + code);
                return ok(tel);
            }
            case LOGIN_TELPHONE: {
                String tel = param.getString("telphone");
                String code = param.getString("code");
                if (isBlank(tel) || isBlank(code) || !code.equals(validCodes.get(tel))) {
                    return fail(400, "验证码错误");
                }
                validCodes.remove(tel);
                User found = findUser(tel);
                if (found == null) {
                    found = new User();
                    found.id = ++userSeq;
                    found.udid = 100000 + found.id;
                    found.telphone = tel;
                    users.put(found.id, found);
                }
                return ok(userJson(found));
            }
            case USER_GET:
                return ok(userJson(user));
            case USER_ADD_APP_INFO:
                user.pname = param.getString("pname");
                user.cname = param.getString("cname");
                user.versionCode = param.getInteger("versionCode");
                user.versionName = param.getString("versionName");
                return ok(userJson(user));
            case LAST_VERSION:
                return ok(obj("versionCode", intSetting("lastVersionCode"), "versionName",
                        settings.getProperty("lastVersionName"), "apkUrl", settings.getProperty("apkUrl")));
            case SELECT_OFFSTATUS:
                return ok(obj("offstatus", settings.getProperty("offstatus"),
                        "choosePayStatus", settings.getProperty("choosePayStatus")));
            case MONTH_LIST: {
                JSONArray list = new JSONArray();
                for (int i = 1; settings.getProperty("month." + i + ".numMonth") != null; i++) {
                    list.add(pricePackage("month." + i, "numMonth"));
                }
                return ok(list);
            }
            case DAY_LIST: {
                JSONArray list = new JSONArray();
                list.add(pricePackage("day", "numDay"));
                return ok(list);
            }
            case ALIPAY_PRE_ORDER:
                return preOrder(user, param);
            case FEEDBACK_ADD: {
                String desrc = param.getString("desrc");
                if (isBlank(desrc)) {
                    return fail(400, "请输入内容");
                }
                user.feedback.add(desrc);
                return ok(++feedbackSeq);
            }
            case SCAN_UPLOAD: {
                Record record = new Record();
                record.id = ++recordSeq;
                record.userId = user.id;
                record.scanName = param.getString("scanName");
                record.scanType = param.getString("scanType");
                JSONArray hosts = param.getJSONArray("hostList");
                record.hostList = hosts == null ? new JSONArray() : hosts;
                record.createTime = now();
                records.put(record.id, record);
                return ok(record.id);
            }
            case SCAN_LIST: {
                Record record = userRecord(user, param);
                if (record == null) {
                    return fail(400, "记录不存在");
                }
                // 与 WifiSearchActivity 相同的规则：年费会员，或还有会员次数（新用户没有免费次数）
                if ("3".equals(user.vipFlag) || user.vipCount > 0) {
                    return ok(obj("stateCode", "1", "wifiDeviceRespBeanList", analyse(record)));
                }
                return ok(obj("stateCode", "2"));
            }
            case RECORD_LIST: {
                int pageNo = Math.max(1, param.getIntValue("currentPageNo"));
                int pageSize = param.getIntValue("pageSize") > 0 ? param.getIntValue("pageSize") : 10;
                String scanType = param.getString("scanType");
                List<Record> mine = new ArrayList<>();
                for (Record r : records.values()) {
                    if (r.userId == user.id && (scanType == null || scanType.equals(r.scanType))) {
                        mine.add(0, r); // 新的在前
                    }
                }
                JSONArray page = new JSONArray();
                for (int i = (pageNo - 1) * pageSize; i < mine.size() && i < pageNo * pageSize; i++) {
                    Record r = mine.get(i);
                    page.add(obj("id", r.id, "scanName", r.scanName, "deviceNumber", r.hostList.size(),
                            "createTime", r.createTime));
                }
                return ok(page);
            }
            case RECORD_DETAIL: {
                Record record = userRecord(user, param);
                if (record == null) {
                    return fail(400, "记录不存在");
                }
                return ok(analyse(record));
            }
            default:
                return fail(404, "Not Found");
        }
    }

    private Reply preOrder(User user, JSONObject param) {
        String payWay = param.getString("payWay");
        String prefix = null;
        int num;
        if ("2".equals(payWay)) {
            num = param.getIntValue("numMonth");
            for (int i = 1; settings.getProperty("month." + i + ".numMonth") != null; i++) {
                if (intSetting("month." + i + ".numMonth") == num) {
                    prefix = "month." + i;
                }
            }
        } else if ("3".equals(payWay)) {
            num = param.getIntValue("numDay");
            if (intSetting("day.numDay") == num) {
                prefix = "day";
            }
        } else {
            return fail(400, "不支持的支付方式");
        }
        if (prefix == null) {
            return fail(400, "套餐不存在");
        }
        Order order = new Order();
        order.outTradeNo = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", ++orderSeq);
        order.userId = user.id;
        order.payWay = payWay;
        order.num = num;
        order.amount = settings.getProperty(prefix + ".moneyTotal");
        orders.add(order);
        return ok(obj("orderInfoStr", "out_trade_no=" + order.outTradeNo + "&total_amount=" + order.amount
                + "&subject=" + URLEncoder.encode(settings.getProperty(prefix + ".desrction"), StandardCharsets.UTF_8),
                "outTradeNo", order.outTradeNo));
    }

    private JSONObject pricePackage(String prefix, String numKey) {
        return obj(numKey, intSetting(prefix + "." + numKey), "desrction", settings.getProperty(prefix + ".desrction"),
                "moneyAverage", settings.getProperty(prefix + ".moneyAverage"),
                "moneyTotal", settings.getProperty(prefix + ".moneyTotal"));
    }

    // 分析：本机 normal；MAC 前缀在表中取其品牌和等级；没有 MAC 为 unknown；其余 normal
    private JSONArray analyse(Record record) {
        JSONArray devices = new JSONArray();
        for (int i = 0; i < record.hostList.size(); i++) {
            JSONObject host = record.hostList.getJSONObject(i);
            String mac = host.getString("mac");
            boolean local = host.getBooleanValue("local");
            boolean noMac = isBlank(mac) || mac.replaceAll("[0:\\-]", "").isEmpty();
            String[] brand = noMac ? null : macTable.get(macPrefix(mac));
            String level = local ? "normal" : noMac ? "unknown" : brand != null ? brand[1] : "normal";
            devices.add(obj("hostName", host.getString("hostName"), "ipv4", host.getString("ip"), "macAddress", mac,
                    "macCompany", brand == null ? null : brand[0], "brandName", brand == null ? null : brand[0],
                    "slogon", local ? "本机" : SLOGONS.get(level), "dangerLevel", level, "local", local));
        }
        return devices;
    }

    private static String macPrefix(String mac) {
        String m = mac.trim().toLowerCase().replace('-', ':');
        return m.length() >= 8 ? m.substring(0, 8) : m;
    }

    private Record userRecord(User user, JSONObject param) {
        Record record = records.get(param.getInteger("scanRecordId"));
        return record != null && record.userId == user.id ? record : null;
    }

    private User findUser(String telphone) {
        for (User u : users.values()) {
            if (u.telphone.equals(telphone)) {
                return u;
            }
        }
        return null;
    }

    private static JSONObject userJson(User u) {
        return obj("id", u.id, "udid", u.udid, "telphone", u.telphone, "authFlag", u.authFlag, "vipFlag", u.vipFlag,
                "vipCount", u.vipCount, "vipBegintime", u.vipBegintime, "vipEndtime",
                u.vipEnd == null ? null : new SimpleDateFormat(TIME_PATTERN).format(u.vipEnd),
                "freeCount", 0);
    }

    private static Reply ok(Object data) {
        return envelope(200, "success", data);
    }

    private static Reply fail(int code, String message) {
        return envelope(code, message, null);
    }

    private static Reply envelope(int code, String message, Object data) {
        return new Reply(200, JSON_TYPE, obj("code", code, "message", message, "data", data).toJSONString()
                .getBytes(StandardCharsets.UTF_8));
    }

    // 有序 JSON 对象：键、值交替
    private static JSONObject obj(Object... keysAndValues) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < keysAndValues.length; i += 2) {
            o.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return o;
    }

    private int intSetting(String key) {
        return Integer.parseInt(settings.getProperty(key).trim());
    }

    private void acceptTunnels() {
        while (!proxy.isClosed()) {
            try {
                Socket client = proxy.accept();
                daemon(() -> tunnel(client));
            } catch (IOException e) {
                return;
            }
        }
    }

    // 读到 CONNECT 请求头后回 200，然后双向转发到 TLS 服务；别的请求回 405
    private void tunnel(Socket client) {
        try (Socket app = client; Socket tls = new Socket(InetAddress.getByName("127.0.0.1"), server.getAddress().getPort())) {
            InputStream in = app.getInputStream();
            StringBuilder head = new StringBuilder();
            for (int b; !head.toString().endsWith("\r\n\r\n") && (b = in.read()) != -1; ) {
                head.append((char) b);
            }
            boolean connect = head.toString().startsWith("CONNECT ");
            app.getOutputStream().write((connect ? "HTTP/1.1 200 Connection established\r\n\r\n"
                    : "HTTP/1.1 405 Method Not Allowed\r\nContent-Length: 0\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
            if (connect) {
                daemon(() -> relay(in, tls));
                relay(tls.getInputStream(), app);
            }
        } catch (IOException e) {
            // 一端已断开
        }
    }

    private static void relay(InputStream from, Socket to) {
        try {
            from.transferTo(to.getOutputStream());
            to.shutdownOutput();
        } catch (IOException e) {
            // 一端已断开
        }
    }

    private static void daemon(Runnable task) {
        Thread t = new Thread(task, "backend-stub-tunnel");
        t.setDaemon(true);
        t.start();
    }

    private static Path makeCertificate() throws IOException {
        Path dir = Files.createTempDirectory("backendstub");
        dir.toFile().deleteOnExit();
        Path file = dir.resolve("service.example.p12");
        file.toFile().deleteOnExit();
        String keytool = Path.of(System.getProperty("java.home"), "bin", "keytool").toString();
        Process process = new ProcessBuilder(keytool, "-genkeypair", "-alias", "service.example", "-keyalg", "EC",
                "-dname", "CN=service.example", "-ext", "SAN=dns:service.example", "-validity", "3650",
                "-storetype", "PKCS12", "-keystore", file.toString(), "-storepass", PASSWORD)
                .redirectErrorStream(true).start();
        process.getInputStream().transferTo(OutputStream.nullOutputStream());
        try {
            if (process.waitFor() != 0) {
                throw new IOException("keytool failed: " + process.exitValue());
            }
        } catch (InterruptedException e) {
            throw new InterruptedIOException();
        }
        return file;
    }

    private static SSLContext tlsContext(Path certificate) throws IOException {
        try (InputStream in = Files.newInputStream(certificate)) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, PASSWORD.toCharArray());
            KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            factory.init(keys, PASSWORD.toCharArray());
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(factory.getKeyManagers(), null, null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    private static Reader resource(String name) throws IOException {
        InputStream in = BackendStub.class.getResourceAsStream(name);
        if (in == null) {
            throw new IOException("backendstub/" + name + " not on the class path");
        }
        return new InputStreamReader(in, StandardCharsets.UTF_8);
    }

    private static Map<String, String> parseForm(String text) {
        Map<String, String> form = new HashMap<>();
        if (text == null || text.isEmpty()) {
            return form;
        }
        for (String pair : text.split("&")) {
            int i = pair.indexOf('=');
            if (!pair.isEmpty()) {
                form.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8),
                        i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String now() {
        return new SimpleDateFormat(TIME_PATTERN).format(new Date());
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    // 广告图：运行时生成的小 PNG（蓝色底，中间一条白带），不带二进制文件
    private static byte[] makePng(int width, int height) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics graphics = image.getGraphics();
        graphics.setColor(new Color(30, 120, 220));
        graphics.fillRect(0, 0, width, height);
        graphics.setColor(Color.WHITE);
        graphics.fillRect(0, height * 2 / 5, width, height / 5);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }
}
