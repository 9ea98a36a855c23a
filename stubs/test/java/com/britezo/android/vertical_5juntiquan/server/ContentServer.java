package com.britezo.android.vertical_5juntiquan.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/**
 * 内容服务器：代替厂商的 HTTP 接口（拿不到）。
 * Stands in for the maker's content API: the app's request classes keep their absolute
 * {@code http://*.example/...} URLs; {@link #start()} sets the JVM's {@code http.proxyHost=127.0.0.1} and
 * {@code http.proxyPort=<port>}, so every such request reaches this server, which routes on the path alone
 * and answers from the seed data in {@code contentserver/seed.json} (test resources) plus the state the
 * app's own requests change (follows, play history, last watched video per playlist, searches).
 * {@code https://*.example/...} URLs come the same way: {@code https.proxyHost/https.proxyPort} name a tunnel port
 * that answers the JDK's CONNECT and joins it to this server's HTTPS port, whose self-signed certificate
 * {@link #start()} makes the JVM's HttpsURLConnection trust for the *.example hosts until {@link #stop()}.
 * No route names or calls any outside address (the code's HTTPDNS IP 203.107.1.1 included).
 *
 * Maker's paths (GET query or POST form; the common params platform/appName/profile/sid/partner/appVersion[/uid]
 * are accepted and ignored): /v4/bootstrap/general.json, /v4/config/appconfig.json, /v4/recommv5/home.json,
 * /v4/search/srchn.json (type=all|video|qz), /v4/search/ss.json, /v4/search/hotquery.json, /v4/video/vrv.json,
 * /v4/video/getVideoInfo.json, /v4/qudan/videos.json, /v4/qudan/relatedQudans.json, /v4/user/qudanSubscribed.json,
 * /v4/user/subscribedItems2.json, /v4/user/special.json, /v4/user/subNoticeList.json, /v4/user/uploadPushInfo.json,
 * /v4/user/0dataflowList.json, /v4/user/syncPlayHistory.json, /v4/user/verticalSyncUserLikeQudan.json,
 * /v4/qudan/recordWatchWid.json, /v4/zhuanji/recordWatchWid.json, /m/forceapp.json.
 * Paths for requests whose classes the first commit lacks (LikeApi, TopicActions, UpdateChecker,
 * UpdateCountLoader, the topic-card requests, AppConfig.statUrl, ShowInUpdateTask): /v4/qudan/like.json and
 * /v4/qudan/unlike.json (qdids=id;id), /v4/qudan/showInUpdate.json (qdid, action 0 show in updates / 1 pin,
 * result true|false), /v4/topic/like.json and /v4/topic/unlike.json (cids=cid;cid; like answers "success":true and the
 * topics to recommend), /v4/topic/liked.json, /v4/topic/recomm.json, /v4/app/update.json ({"soft":{..}}),
 * /v4/user/updateCount.json ({"count":n}), /v4/stat/upload.json (info, events, sid), /v4/video/playUrl.json (wid,
 * resolu; VideoUrlAuther: two sources, the second not downloadable, the duration in the url's duration parameter),
 * /v4/user/feedback.json (feedbacks=[{info,feedbackType,pageSource},..], FeedbackSyncManager).
 * Any path ending in .jpg/.jpeg/.png/.gif/.webp answers a blank PNG; .mp4/.flv/.apk a 128 KB byte body with
 * Range support. A missing or wrong parameter answers HTTP 400 (an unknown id 404) with {"status":code,"msg":..},
 * which reaches the request's onError.
 */
public class ContentServer implements HttpHandler {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final int FILE_SIZE = 128 * 1024;
    private static final long HOUR = 3600 * 1000L;
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-(\\d*)");

    private final HttpServer http;
    private final HttpsServer https;
    private final ServerSocket tunnel;
    private final SSLContext tls;
    private final ExecutorService threads;
    /** start() 之前 JVM 的 https 设置，stop() 时还原 */
    private SSLSocketFactory appSocketFactory;
    private HostnameVerifier appHostnameVerifier;
    private final JsonObject seed;
    private final long now = System.currentTimeMillis();
    private final Map<String, JsonObject> topics = new LinkedHashMap<>();
    private final Map<String, JsonObject> playlists = new LinkedHashMap<>();
    private final Map<String, JsonObject> videos = new LinkedHashMap<>();
    private final byte[] png;

    /** 关注的趣单、话题（关注/取消关注改变它们） */
    public final Set<String> followedPlaylists = Collections.synchronizedSet(new LinkedHashSet<String>());
    public final Set<String> followedTopics = Collections.synchronizedSet(new LinkedHashSet<String>());
    /** 置顶的趣单、不在更新中显示的趣单 */
    public final Set<String> pinnedPlaylists = Collections.synchronizedSet(new LinkedHashSet<String>());
    public final Set<String> hiddenPlaylists = Collections.synchronizedSet(new LinkedHashSet<String>());
    /** 升级接口给出的版本号；强装接口的内容（null 时回空，功能关闭） */
    public volatile int updateVersion;
    public volatile JsonObject forceApp;
    /** 已转为趣单的话题：cid -> 趣单 id；关注着的这些话题随话题列表下发（tranPlaylists） */
    public final Map<String, List<String>> transferredTopics = Collections.synchronizedMap(new LinkedHashMap<String, List<String>>());

    private final Map<String, String> history = new LinkedHashMap<>();
    private final Map<String, String> lastWatched = new LinkedHashMap<>();
    private final Map<String, Integer> searches = new LinkedHashMap<>();
    private final List<Object[]> posts = new ArrayList<>();

    private ContentServer(int port) throws IOException {
        seed = JsonParser.parseReader(new InputStreamReader(
                ContentServer.class.getResourceAsStream("/contentserver/seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement e : seed.getAsJsonArray("topics")) {
            topics.put(str(e, "cid"), e.getAsJsonObject());
            if (e.getAsJsonObject().has("liked")) followedTopics.add(str(e, "cid"));
        }
        for (JsonElement e : seed.getAsJsonArray("playlists")) {
            playlists.put(str(e, "id"), e.getAsJsonObject());
            if (e.getAsJsonObject().has("liked")) followedPlaylists.add(str(e, "id"));
        }
        for (JsonElement e : seed.getAsJsonArray("videos")) videos.put(str(e, "wid"), e.getAsJsonObject());
        updateVersion = seed.getAsJsonObject("update").get("version").getAsInt();
        forceApp = seed.getAsJsonObject("forceapp");
        BufferedImage image = new BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB);
        Graphics g = image.getGraphics();
        g.setColor(new Color(0xdddddd));
        g.fillRect(0, 0, 160, 90);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        png = out.toByteArray();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this);
        threads = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "content-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(threads);
        http.start();
        tls = tls();
        https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        https.createContext("/", this);
        https.setExecutor(threads);
        https.start();
        tunnel = new ServerSocket(0, 0, InetAddress.getByName("127.0.0.1"));
        threads.execute(this::tunnel);
    }

    /**
     * 自签名证书，测试资源 contentserver/server.p12，生成：keytool -genkeypair -alias example -keyalg RSA -dname CN=example
     * -startdate 2000/01/01 -validity 73000 -storetype PKCS12 -keystore server.p12 -storepass contentserver
     */
    private static SSLContext tls() throws IOException {
        try {
            char[] pass = "contentserver".toCharArray();
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(ContentServer.class.getResourceAsStream("/contentserver/server.p12"), pass);
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, pass);
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(keys);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    /** https 的代理：读完 JDK 发来的 CONNECT 请求头，回 200，再把这条连接接到 HTTPS 端口 */
    private void tunnel() {
        while (!tunnel.isClosed()) {
            try {
                Socket client = tunnel.accept();
                InputStream in = client.getInputStream();
                for (int crlf = 0, c; crlf < 4 && (c = in.read()) != -1; ) crlf = c == '\r' || c == '\n' ? crlf + 1 : 0;
                Socket server = new Socket("127.0.0.1", https.getAddress().getPort());
                client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                pipe(client, server);
                pipe(server, client);
            } catch (IOException e) {
                // stop() 关了端口，或这条连接断了
            }
        }
    }

    private void pipe(Socket from, Socket to) {
        threads.execute(() -> {
            try (from; to) {
                from.getInputStream().transferTo(to.getOutputStream());
            } catch (IOException e) {
                // 一头关了，两头都关
            }
        });
    }

    /** 在 127.0.0.1 的空闲端口上启动，并让本 JVM 的 http、https 请求经它走 */
    public static ContentServer start() throws IOException {
        return start(0);
    }

    public static ContentServer start(int port) throws IOException {
        ContentServer server = new ContentServer(port);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(server.tunnel.getLocalPort()));
        server.appSocketFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
        server.appHostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
        HttpsURLConnection.setDefaultSSLSocketFactory(server.tls.getSocketFactory());
        HttpsURLConnection.setDefaultHostnameVerifier((host, session) -> host.endsWith(".example"));
        return server;
    }

    public static void main(String[] args) throws IOException {
        ContentServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("content server on 127.0.0.1:" + server.port()
                + " (point the app at it with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + server.port()
                + ", https with -Dhttps.proxyHost=127.0.0.1 -Dhttps.proxyPort=" + server.tunnel.getLocalPort() + ")");
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        https.stop(0);
        try {
            tunnel.close();
        } catch (IOException e) {
            // 已关
        }
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
        HttpsURLConnection.setDefaultSSLSocketFactory(appSocketFactory);
        HttpsURLConnection.setDefaultHostnameVerifier(appHostnameVerifier);
    }

    /** 某路径收到的每次 POST 的参数，按到达顺序 */
    public synchronized List<Map<String, String>> posted(String path) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Object[] post : posts) {
            if (post[0].equals(path)) list.add((Map<String, String>) post[1]);
        }
        return list;
    }

    /** 同步上来的播放记录：wid -> "wid:playlist:cid:msec:updateTime" */
    public synchronized Map<String, String> history() {
        return new LinkedHashMap<>(history);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String lower = path.toLowerCase();
            if (lower.matches(".*\\.(jpg|jpeg|png|gif|webp)")) {
                send(exchange, 200, "image/png", png);
            } else if (lower.matches(".*\\.(mp4|flv|apk)")) {
                sendFile(exchange, path);
            } else {
                Map<String, String> p = params(exchange);
                Object body;
                synchronized (this) {
                    if ("POST".equals(exchange.getRequestMethod())) posts.add(new Object[]{path, p});
                    body = route(path, p);
                }
                if (body == null) throw new Failure(404, "no such path: " + path);
                byte[] bytes = (body instanceof String ? (String) body : GSON.toJson(body)).getBytes(StandardCharsets.UTF_8);
                send(exchange, 200, "application/json; charset=utf-8", bytes);
            }
        } catch (RuntimeException e) {
            int code = e instanceof Failure ? ((Failure) e).code : 500;
            if (code == 500) e.printStackTrace();
            JsonObject error = ok(code);
            error.addProperty("msg", e.getMessage());
            send(exchange, code, "application/json; charset=utf-8", GSON.toJson(error).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private Object route(String path, Map<String, String> p) {
        switch (path) {
            case "/v4/bootstrap/general.json": return bootstrap(num(p, "conf", 0));
            case "/v4/config/appconfig.json": return merge(ok(200), seed.getAsJsonObject("appconfig"));
            case "/v4/recommv5/home.json": return home(p);
            case "/v4/search/srchn.json": return search(p);
            case "/v4/search/ss.json": return suggest(need(p, "q"), num(p, "size", 10));
            case "/v4/search/hotquery.json": return hotKeys();
            case "/v4/video/vrv.json": return related(p);
            case "/v4/video/getVideoInfo.json": return videoInfo(need(p, "video"));
            case "/v4/video/playUrl.json": return playUrls(known(videos, need(p, "wid")), p.get("resolu"));
            case "/v4/qudan/videos.json": return playlistVideos(p);
            case "/v4/qudan/relatedQudans.json": return relatedPlaylists(p);
            case "/v4/user/qudanSubscribed.json": return subscribed(p);
            case "/v4/user/subscribedItems2.json": return subscribedItems(p);
            case "/v4/user/special.json": return special();
            case "/v4/user/subNoticeList.json": return notices(num(p, "size", 10));
            case "/v4/user/0dataflowList.json": return dataflow(p);
            case "/v4/user/syncPlayHistory.json": return syncHistory(p);
            case "/v4/qudan/recordWatchWid.json": return recordWatch(p);
            case "/v4/zhuanji/recordWatchWid.json": need(p, "zjid"); need(p, "wid"); return ok(200);
            case "/v4/user/uploadPushInfo.json": need(p, "clientId"); return ok(200);
            case "/v4/stat/upload.json": need(p, "info"); need(p, "events"); return ok(200);
            case "/v4/user/verticalSyncUserLikeQudan.json": return ok(200);
            case "/m/forceapp.json": return forceApp == null ? "" : forceApp;
            case "/v4/qudan/like.json": return follow(followedPlaylists, playlists, need(p, "qdids"), true);
            case "/v4/qudan/unlike.json": return follow(followedPlaylists, playlists, need(p, "qdids"), false);
            case "/v4/qudan/showInUpdate.json": return showInUpdate(p);
            case "/v4/topic/like.json": return follow(followedTopics, topics, need(p, "cids"), true);
            case "/v4/topic/unlike.json": return follow(followedTopics, topics, need(p, "cids"), false);
            case "/v4/topic/liked.json": return topicList(true);
            case "/v4/topic/recomm.json": return topicList(false);
            case "/v4/app/update.json": return update();
            case "/v4/user/updateCount.json": return updateCount();
            case "/v4/user/feedback.json": return feedback(need(p, "feedbacks"));
            default: return null;
        }
    }

    // ---- 各接口 ----

    /** 启动同步：conf 之后的操作按类型合并，conf_op 为最新序号 */
    private JsonObject bootstrap(int conf) {
        Map<Integer, JsonObject> byType = new LinkedHashMap<>();
        int last = conf;
        for (JsonElement e : seed.getAsJsonArray("bootstrap")) {
            int seq = e.getAsJsonObject().get("seq").getAsInt();
            last = Math.max(last, seq);
            if (seq <= conf) continue;
            int type = e.getAsJsonObject().get("type").getAsInt();
            JsonObject action = byType.computeIfAbsent(type, t -> {
                JsonObject a = new JsonObject();
                a.addProperty("type", t);
                a.addProperty("count", 0);
                a.add("titles", new JsonArray());
                return a;
            });
            action.getAsJsonArray("titles").addAll(e.getAsJsonObject().getAsJsonArray("titles"));
            action.addProperty("count", action.getAsJsonArray("titles").size());
        }
        JsonObject content = ok(200);
        content.add("actions", array(byType.values()));
        content.addProperty("conf_op", String.valueOf(last));
        return content;
    }

    /** 推荐卡片：refer 是话题时只取该话题；最新视频卡，每三张插一张趣单卡 */
    private JsonObject home(Map<String, String> p) {
        String cid = topics.containsKey(p.get("refer")) ? p.get("refer") : null;
        List<JsonObject> vs = newest(filter(videos.values(), cid));
        List<JsonObject> qs = byFav(filter(playlists.values(), cid));
        List<JsonObject> cards = new ArrayList<>();
        for (int i = 0; i < vs.size(); i++) {
            cards.add(card("v", "video", video(vs.get(i))));
            if (i % 3 == 2 && !qs.isEmpty()) cards.add(card("q", "playlist", playlist(qs.remove(0))));
        }
        for (JsonObject q : qs) cards.add(card("q", "playlist", playlist(q)));
        JsonObject content = page(cards, "cards", p);
        Set<String> cids = cidsOf(content.getAsJsonArray("cards"));
        if (cid != null) cids.add(cid);
        content.add("topics", topicsOf(cids));
        return content;
    }

    /** 搜索：按关键词匹配标题；all 为话题卡 + 趣单合集卡 + 视频卡；topics 为全部结果的话题（筛选栏用） */
    private JsonObject search(Map<String, String> p) {
        String q = need(p, "q");
        String type = need(p, "type");
        if (!type.matches("all|video|qz")) throw new Failure(400, "type must be all, video or qz");
        String cid = p.get("cid");
        List<JsonObject> sr = new ArrayList<>();
        if ("all".equals(type)) {
            List<JsonObject> ts = new ArrayList<>();
            for (JsonObject t : topics.values()) if (matches(str(t, "name"), q)) ts.add(topic(t));
            if (!ts.isEmpty()) sr.add(card("s_topic", "topics", array(ts)));
            JsonArray infos = new JsonArray();
            for (JsonObject pl : matched(playlists.values(), "name", q, cid)) {
                if (infos.size() == 3) break;
                JsonObject info = new JsonObject();
                info.add("playList", playlist(pl));
                infos.add(info);
            }
            if (infos.size() > 0) sr.add(card("qzmix", "infos", infos));
        }
        if (!"qz".equals(type)) {
            for (JsonObject v : matched(videos.values(), "title", q, cid)) sr.add(card("v", "video", video(v)));
        } else {
            for (JsonObject pl : matched(playlists.values(), "name", q, cid)) sr.add(card("q", "playlist", playlist(pl)));
        }
        if (!sr.isEmpty() && num(p, "start", 0) == 0) searches.merge(q, 1, Integer::sum);
        JsonObject content = page(sr, "sr", p);
        content.add("topics", topicsOf(cidsOf(array(sr))));
        JsonArray corrects = new JsonArray();
        if (sr.isEmpty()) {
            for (JsonElement key : seed.getAsJsonArray("hotKeys")) {
                if (!matched(videos.values(), "title", key.getAsString(), null).isEmpty()) corrects.add(key);
            }
        }
        content.add("corrects", corrects);
        return content;
    }

    /** 联想词：含关键词的话题名、趣单名、视频标题 */
    private Map<String, List<String>> suggest(String q, int size) {
        Set<String> words = new LinkedHashSet<>();
        for (JsonObject t : topics.values()) if (matches(str(t, "name"), q)) words.add(str(t, "name"));
        for (JsonObject pl : playlists.values()) if (matches(str(pl, "name"), q)) words.add(str(pl, "name"));
        for (JsonObject v : videos.values()) if (matches(str(v, "title"), q)) words.add(str(v, "title"));
        return Collections.singletonMap("suggestion", new ArrayList<>(words).subList(0, Math.min(size, words.size())));
    }

    /** 热词：搜得最多的在前，再接种子里的热词 */
    private Map<String, List<String>> hotKeys() {
        List<String> searched = new ArrayList<>(searches.keySet());
        searched.sort((a, b) -> searches.get(b) - searches.get(a));
        Set<String> keys = new LinkedHashSet<>(searched);
        for (JsonElement e : seed.getAsJsonArray("hotKeys")) keys.add(e.getAsString());
        return Collections.singletonMap("keywords", new ArrayList<>(keys).subList(0, Math.min(10, keys.size())));
    }

    /** 相关视频：同趣单，再同话题，再其余 */
    private JsonObject related(Map<String, String> p) {
        JsonObject v = known(videos, need(p, "wid"));
        List<JsonObject> list = new ArrayList<>();
        for (int pass = 0; pass < 3; pass++) {
            for (JsonObject o : videos.values()) {
                boolean samePl = str(o, "playlist").equals(str(v, "playlist"));
                boolean sameTopic = str(o, "cid").equals(str(v, "cid"));
                if (o != v && (pass == 0 ? samePl : pass == 1 ? !samePl && sameTopic : !sameTopic)) list.add(video(o));
            }
        }
        JsonObject content = page(list, "videos", p);
        content.add("topics", topicsOf(cidsOf(content.getAsJsonArray("videos"))));
        return content;
    }

    private JsonObject videoInfo(String wid) {
        JsonObject v = known(videos, wid);
        JsonObject content = ok(200);
        content.add("videos", array(Collections.singletonList(video(v))));
        content.add("topics", topicsOf(Collections.singleton(str(v, "cid"))));
        return content;
    }

    /** 播放地址：要的清晰度的两个源（第二个不可下载），视频时长（秒）写在地址的 duration 参数里 */
    private JsonObject playUrls(JsonObject v, String resolu) {
        String type = "super".equals(resolu) ? "super" : "normal";
        JsonArray urls = new JsonArray();
        for (String host : new String[]{"video.example", "cdn.video.example"}) {
            JsonObject url = new JsonObject();
            url.addProperty("url", "http://" + host + "/v/" + str(v, "wid") + "_" + type + ".mp4?duration=" + v.get("duration").getAsInt());
            url.addProperty("type", urls.size() == 0 ? 0 : 8);
            urls.add(url);
        }
        JsonObject content = ok(200);
        content.addProperty("resolu", type);
        content.add("urls", urls);
        return content;
    }

    /** 趣单视频：start 为空时定位到 wid（或按历史到上次看的视频）所在页；start_pos/last_pos 为 -1 表示前/后没有了 */
    private JsonObject playlistVideos(Map<String, String> p) {
        String qdid = need(p, "qdid");
        JsonObject pl = known(playlists, qdid);
        List<JsonObject> vs = videosOf(pl);
        int size = num(p, "size", 10);
        String lastWatch = "true".equals(p.get("posByHistory")) ? lastWatched.get(qdid) : null;
        int start;
        if (isEmpty(p.get("start"))) {
            String at = isEmpty(p.get("wid")) ? lastWatch : p.get("wid");
            int index = -1;
            for (int i = 0; i < vs.size(); i++) if (str(vs.get(i), "wid").equals(at)) index = i;
            start = index < 0 ? 0 : index / size * size;
        } else {
            start = num(p, "start", 0);
        }
        int end = Math.min(vs.size(), start + size);
        JsonArray list = new JsonArray();
        for (int i = start; i < end; i++) {
            list.add(video(vs.get(i)));
        }
        JsonObject content = ok(200);
        content.add("playlist", playlist(pl));
        content.add("videos", list);
        content.add("topics", topicsOf(cidsOf(list)));
        content.addProperty("last_watch_wid", lastWatch == null ? "" : lastWatch);
        content.addProperty("start_pos", start == 0 ? -1 : start);
        content.addProperty("last_pos", end >= vs.size() ? -1 : end);
        return content;
    }

    /** 相关趣单：同话题在前，再按收藏数 */
    private JsonObject relatedPlaylists(Map<String, String> p) {
        JsonObject pl = known(playlists, need(p, "qdid"));
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : byFav(playlists.values())) if (o != pl && str(o, "cid").equals(str(pl, "cid"))) list.add(playlist(o));
        for (JsonObject o : byFav(playlists.values())) if (!str(o, "cid").equals(str(pl, "cid"))) list.add(playlist(o));
        JsonObject content = page(list, "relatedQudans", p);
        content.add("topics", topicsOf(cidsOf(content.getAsJsonArray("relatedQudans"))));
        return content;
    }

    /** 关注的趣单（新关注的在前）；翻完后接热门趣单（hotStart 翻页） */
    private JsonObject subscribed(Map<String, String> p) {
        List<JsonObject> mine = new ArrayList<>();
        List<JsonObject> hot = new ArrayList<>();
        for (JsonObject pl : byFav(playlists.values())) {
            if (!followedPlaylists.contains(str(pl, "id"))) hot.add(playlist(pl));
        }
        for (String id : followedPlaylists) mine.add(0, playlist(playlists.get(id)));
        JsonObject content;
        if (p.containsKey("hotStart")) {
            content = page(hot, "hotQudans", Collections.singletonMap("start", p.get("hotStart")), num(p, "size", 10));
            content.add("hot_last_pos", content.remove("last_pos"));
            content.add("playlists", new JsonArray());
            content.addProperty("last_pos", "-1");
        } else {
            content = page(mine, "playlists", p);
            JsonObject hotPage = page(hot, "hotQudans", Collections.<String, String>emptyMap(), num(p, "size", 10));
            boolean mineDone = "-1".equals(content.get("last_pos").getAsString());
            content.add("hotQudans", mineDone ? hotPage.get("hotQudans") : new JsonArray());
            content.add("hot_last_pos", mineDone ? hotPage.get("last_pos") : JsonParser.parseString("\"0\""));
        }
        JsonArray all = new JsonArray();
        all.addAll(content.getAsJsonArray("playlists"));
        all.addAll(content.getAsJsonArray("hotQudans"));
        content.add("topics", topicsOf(cidsOf(all)));
        return content;
    }

    /** 关注更新：关注的趣单按更新时间排，按天插日期卡；lastSeq 翻页 */
    private JsonObject subscribedItems(Map<String, String> p) {
        List<JsonObject> mine = new ArrayList<>();
        for (String id : followedPlaylists) if (!hiddenPlaylists.contains(id)) mine.add(playlist(playlists.get(id)));
        mine.sort((a, b) -> Long.compare(b.get("update").getAsLong(), a.get("update").getAsLong()));
        List<JsonObject> cards = new ArrayList<>();
        String today = day(now);
        String lastDay = null;
        for (JsonObject pl : mine) {
            String day = day(pl.get("update").getAsLong());
            if (!day.equals(lastDay)) {
                JsonObject date = new JsonObject();
                date.addProperty("ct", "day");
                date.addProperty("date", day.equals(today) ? "" : day);
                cards.add(date);
                lastDay = day;
            }
            cards.add(card("pl-byday", "playlist", pl));
        }
        JsonObject content = page(cards, "data", Collections.singletonMap("start", p.get("lastSeq")), num(p, "size", 10));
        content.add("lastSeq", content.remove("last_pos"));
        content.add("topics", topicsOf(cidsOf(content.getAsJsonArray("data"))));
        return content;
    }

    /** 话题列表、儿童话题，及关注着的已转为趣单的话题 */
    private JsonObject special() {
        JsonObject content = ok(200);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject t : topics.values()) list.add(topic(t));
        content.add("topics", array(list));
        content.add("children", seed.get("children"));
        JsonObject tran = new JsonObject();
        for (Map.Entry<String, List<String>> e : transferredTopics.entrySet()) {
            if (!followedTopics.contains(e.getKey())) continue;
            List<JsonObject> pls = new ArrayList<>();
            for (String id : e.getValue()) pls.add(playlist(known(playlists, id)));
            tran.add(e.getKey(), array(pls));
        }
        content.add("tranPlaylists", tran);
        return content;
    }

    /** 推送通知：关注趣单的最新视频 */
    private JsonObject notices(int size) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject v : newest(followedVideos())) if (list.size() < size) list.add(video(v));
        JsonObject content = ok(200);
        content.add("videos", array(list));
        content.add("topics", topicsOf(cidsOf(content.getAsJsonArray("videos"))));
        return content;
    }

    /** 零流量预下载队列：关注趣单的最新视频，带 createDay */
    private JsonObject dataflow(Map<String, String> p) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject v : newest(followedVideos())) {
            JsonObject out = video(v);
            out.addProperty("createDay", day(out.get("createTime").getAsLong()));
            list.add(out);
        }
        JsonObject content = page(list, "videos", p);
        content.remove("last_pos");
        content.add("topics", topicsOf(cidsOf(content.getAsJsonArray("videos"))));
        return content;
    }

    /** 播放记录同步：videoArray="wid:playlist:cid:msec:updateTime;..." 增改，deleteVideoArray="wid;wid" 删除 */
    private JsonObject syncHistory(Map<String, String> p) {
        if (!isEmpty(p.get("videoArray"))) {
            for (String record : p.get("videoArray").split(";")) {
                if (record.isEmpty()) continue;
                if (record.split(":", -1).length != 5) throw new Failure(400, "bad videoArray record: " + record);
                history.put(record.substring(0, record.indexOf(':')), record);
            }
        } else {
            for (String wid : need(p, "deleteVideoArray").split(";")) history.remove(wid);
        }
        return ok(200);
    }

    private JsonObject recordWatch(Map<String, String> p) {
        known(playlists, need(p, "qdid"));
        lastWatched.put(p.get("qdid"), need(p, "wid"));
        return ok(200);
    }

    /** 关注/取消关注趣单或话题；关注话题时回推荐的话题 */
    private JsonObject follow(Set<String> followed, Map<String, JsonObject> all, String ids, boolean like) {
        List<String> list = new ArrayList<>();
        for (String id : ids.split("[;,]")) if (!id.isEmpty()) list.add(str(known(all, id), all == topics ? "cid" : "id"));
        for (String id : list) {
            followed.remove(id);
            if (like) followed.add(id);
        }
        JsonObject content = ok(200);
        content.addProperty("success", true);
        if (like && all == topics) content.add("topics", topicList(false).get("topics"));
        return content;
    }

    /** action 0：在更新中显示与否；1：置顶与否 */
    private JsonObject showInUpdate(Map<String, String> p) {
        String id = str(known(playlists, need(p, "qdid")), "id");
        boolean result = Boolean.parseBoolean(need(p, "result"));
        if ("1".equals(need(p, "action"))) {
            if (result) pinnedPlaylists.add(id); else pinnedPlaylists.remove(id);
        } else {
            if (result) hiddenPlaylists.remove(id); else hiddenPlaylists.add(id);
        }
        return ok(200);
    }

    private JsonObject topicList(boolean liked) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject t : topics.values()) if (followedTopics.contains(str(t, "cid")) == liked) list.add(topic(t));
        list.sort((a, b) -> b.get("likeCount").getAsInt() - a.get("likeCount").getAsInt());
        JsonObject content = ok(200);
        content.add("topics", array(list));
        return content;
    }

    /** 搜索无结果的反馈：每条要有 info（关键词） */
    private JsonObject feedback(String feedbacks) {
        for (JsonElement e : JsonParser.parseString(feedbacks).getAsJsonArray()) {
            if (str(e, "info").isEmpty()) throw new Failure(400, "feedback without info");
        }
        return ok(200);
    }

    private JsonObject update() {
        JsonObject soft = seed.getAsJsonObject("update").deepCopy();
        soft.addProperty("version", updateVersion);
        soft.addProperty("url", "http://appupdate.video.example/apk/vertical_5juntiquan_" + updateVersion + ".apk");
        JsonObject content = new JsonObject();
        content.add("soft", soft);
        return content;
    }

    private JsonObject updateCount() {
        int count = 0;
        for (String id : followedPlaylists) count += playlist(playlists.get(id)).get("updateVideoCount").getAsInt();
        JsonObject content = new JsonObject();
        content.addProperty("count", count);
        return content;
    }

    // ---- 模型输出（字段名同 app 的模型类） ----

    /** 视频：带所在趣单（qudan，不含其视频） */
    private JsonObject video(JsonObject v) {
        JsonObject out = bare(v);
        JsonObject qudan = playlist(playlists.get(str(v, "playlist")));
        qudan.remove("videos");
        out.add("qudan", qudan);
        return out;
    }

    private JsonObject bare(JsonObject v) {
        JsonObject out = v.deepCopy();
        out.remove("age");
        out.addProperty("createTime", createTime(v));
        out.addProperty("ctag", str(v, "cid"));
        out.addProperty("imgUrl", "http://img.video.example/v/" + str(v, "wid") + ".jpg");
        out.addProperty("bigImgUrl", "http://img.video.example/v/" + str(v, "wid") + "_b.jpg");
        return out;
    }

    /** 趣单：关注状态、总数、更新时间、24 小时内的更新数，带最新三个视频 */
    private JsonObject playlist(JsonObject pl) {
        JsonObject out = pl.deepCopy();
        out.remove("wids");
        List<JsonObject> vs = newest(videosOf(pl));
        int fresh = 0;
        for (JsonObject v : vs) if (createTime(v) > now - 24 * HOUR) fresh++;
        long update = vs.isEmpty() ? 0 : createTime(vs.get(0));
        out.addProperty("liked", followedPlaylists.contains(str(pl, "id")));
        out.addProperty("isPinned", pinnedPlaylists.contains(str(pl, "id")));
        out.addProperty("makeQudan", false);
        out.addProperty("hot", pl.get("favCount").getAsInt() >= 2000);
        out.addProperty("total", vs.size());
        out.addProperty("update", update);
        out.addProperty("dailyLastUpdate", update);
        out.addProperty("updateVideoCount", fresh);
        out.addProperty("update_count", fresh);
        out.addProperty("updateSign", fresh > 0);
        out.addProperty("image", "http://img.video.example/q/" + str(pl, "id") + ".jpg");
        JsonArray some = new JsonArray();
        for (JsonObject v : vs.subList(0, Math.min(3, vs.size()))) some.add(bare(v));
        out.add("videos", some);
        return out;
    }

    private JsonObject topic(JsonObject t) {
        JsonObject out = t.deepCopy();
        out.remove("liked");
        int count = 0;
        long last = 0;
        for (JsonObject pl : playlists.values()) if (str(pl, "cid").equals(str(t, "cid"))) count++;
        for (JsonObject v : videos.values()) if (str(v, "cid").equals(str(t, "cid"))) last = Math.max(last, createTime(v));
        out.addProperty("qudanCount", count);
        out.addProperty("lastUpdate", last);
        return out;
    }

    private JsonArray topicsOf(Collection<String> cids) {
        List<JsonObject> list = new ArrayList<>();
        for (String cid : cids) if (topics.containsKey(cid)) list.add(topic(topics.get(cid)));
        return array(list);
    }

    /** 列表中各项（卡片里的视频、趣单、话题）引用的话题 */
    private Set<String> cidsOf(JsonArray items) {
        Set<String> cids = new LinkedHashSet<>();
        for (JsonElement e : items) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("cid")) cids.add(str(o, "cid"));
            for (String key : new String[]{"video", "playlist", "qudan"}) {
                if (o.has(key) && o.get(key).isJsonObject()) cids.addAll(cidsOf(array(Collections.singletonList(o.getAsJsonObject(key)))));
            }
            for (String key : new String[]{"topics", "infos"}) {
                if (o.has(key)) cids.addAll(cidsOf(o.getAsJsonArray(key)));
            }
            if (o.has("playList")) cids.add(str(o.getAsJsonObject("playList"), "cid"));
        }
        return cids;
    }

    // ---- 数据 ----

    private List<JsonObject> videosOf(JsonObject pl) {
        List<JsonObject> list = new ArrayList<>();
        if (pl.has("wids")) {
            for (JsonElement wid : pl.getAsJsonArray("wids")) list.add(videos.get(wid.getAsString()));
        } else {
            for (JsonObject v : videos.values()) if (str(v, "playlist").equals(str(pl, "id"))) list.add(v);
        }
        return list;
    }

    private List<JsonObject> followedVideos() {
        List<JsonObject> list = new ArrayList<>();
        for (String id : followedPlaylists) list.addAll(videosOf(playlists.get(id)));
        return list;
    }

    private long createTime(JsonObject v) {
        return now - v.get("age").getAsLong() * HOUR;
    }

    private List<JsonObject> newest(Collection<JsonObject> vs) {
        List<JsonObject> list = new ArrayList<>(vs);
        list.sort((a, b) -> Long.compare(a.get("age").getAsLong(), b.get("age").getAsLong()));
        return list;
    }

    private List<JsonObject> byFav(Collection<JsonObject> pls) {
        List<JsonObject> list = new ArrayList<>(pls);
        list.sort((a, b) -> b.get("favCount").getAsInt() - a.get("favCount").getAsInt());
        return list;
    }

    private List<JsonObject> filter(Collection<JsonObject> items, String cid) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : items) if (cid == null || cid.equals(str(o, "cid"))) list.add(o);
        return list;
    }

    private List<JsonObject> matched(Collection<JsonObject> items, String field, String q, String cid) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : filter(items, isEmpty(cid) ? null : cid)) if (matches(str(o, field), q)) list.add(o);
        return list;
    }

    /** 关键词按空白分词，每个词都在标题里（不分大小写） */
    private static boolean matches(String title, String q) {
        for (String term : q.trim().toLowerCase().split("\\s+")) {
            if (!title.toLowerCase().contains(term)) return false;
        }
        return true;
    }

    private JsonObject known(Map<String, JsonObject> all, String id) {
        JsonObject o = all.get(id);
        if (o == null) throw new Failure(404, "unknown id: " + id);
        return o;
    }

    private String day(long time) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
    }

    // ---- 翻页、参数、应答 ----

    private JsonObject page(List<JsonObject> all, String key, Map<String, String> p) {
        return page(all, key, p, num(p, "size", 10));
    }

    /** 从 start 取 size 项；last_pos 为下一页的 start，没有了为 "-1" */
    private JsonObject page(List<JsonObject> all, String key, Map<String, String> p, int size) {
        int start = num(p, "start", 0);
        if (start < 0) throw new Failure(400, "bad start: " + start);
        int end = Math.min(all.size(), start + size);
        JsonObject content = ok(200);
        content.add(key, array(start < end ? all.subList(start, end) : Collections.<JsonObject>emptyList()));
        content.addProperty("last_pos", end >= all.size() ? "-1" : String.valueOf(end));
        return content;
    }

    private static JsonObject card(String ct, String key, JsonElement value) {
        JsonObject card = new JsonObject();
        card.addProperty("ct", ct);
        card.add(key, value);
        return card;
    }

    private static JsonArray array(Collection<JsonObject> items) {
        JsonArray array = new JsonArray();
        for (JsonObject o : items) array.add(o);
        return array;
    }

    private static JsonObject ok(int status) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        return o;
    }

    private static JsonObject merge(JsonObject to, JsonObject from) {
        for (Map.Entry<String, JsonElement> e : from.entrySet()) to.add(e.getKey(), e.getValue());
        return to;
    }

    private static String str(JsonElement o, String key) {
        JsonElement e = o.getAsJsonObject().get(key);
        return e == null ? "" : e.getAsString();
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static String need(Map<String, String> p, String key) {
        if (isEmpty(p.get(key))) throw new Failure(400, "missing parameter: " + key);
        return p.get(key);
    }

    private static int num(Map<String, String> p, String key, int def) {
        if (isEmpty(p.get(key))) return def;
        try {
            return Integer.parseInt(p.get(key));
        } catch (NumberFormatException e) {
            throw new Failure(400, "bad number: " + key + "=" + p.get(key));
        }
    }

    /** 查询串与表单体里的参数 */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> p = new LinkedHashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String part : new String[]{exchange.getRequestURI().getRawQuery(), body}) {
            if (part == null) continue;
            for (String pair : part.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                p.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return p;
    }

    /** 视频、安装包：按路径生成的字节，支持 Range 续传 */
    private void sendFile(HttpExchange exchange, String path) throws IOException {
        byte[] data = new byte[FILE_SIZE];
        for (int i = 0; i < data.length; i++) data[i] = (byte) (i * 31 + path.hashCode());
        exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        String range = exchange.getRequestHeaders().getFirst("Range");
        if (range == null) {
            send(exchange, 200, contentType(path), data);
            return;
        }
        Matcher m = RANGE.matcher(range);
        long from = m.matches() ? Long.parseLong(m.group(1)) : FILE_SIZE;
        if (from >= FILE_SIZE) {
            exchange.getResponseHeaders().set("Content-Range", "bytes */" + FILE_SIZE);
            send(exchange, 416, "text/plain", new byte[0]);
            return;
        }
        int to = m.group(2).isEmpty() ? FILE_SIZE - 1 : (int) Math.min(FILE_SIZE - 1, Long.parseLong(m.group(2)));
        exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + FILE_SIZE);
        byte[] part = new byte[to - (int) from + 1];
        System.arraycopy(data, (int) from, part, 0, part.length);
        send(exchange, 206, contentType(path), part);
    }

    private static String contentType(String path) {
        return path.toLowerCase().endsWith(".apk") ? "application/vnd.android.package-archive" : "video/mp4";
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static class Failure extends RuntimeException {
        final int code;

        Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }
}
