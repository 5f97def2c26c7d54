// Stand-in for the game's web API server, which is not rebuilt. A small HTTP server on 127.0.0.1
// that answers the launcher's calls from the data files beside it (stubs/server): config, update
// list and game files, online, news, help, and donate. It builds the update list from the game
// files in stubs/server/files (size and CRC32 of each file, zipped or plain as files.json says),
// and points every URL of its config at itself. Donate answers with its own payment page, which
// shows the order and says it is unpaid: no payment is ever taken or reported.
//
// Start: ApiServer.main({"18566"}) (add "--new-apk" to offer a newer apk), or in-process
// ApiServer.start(18566) ... stop().
package standin;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The constructor reads files.json once and loads each listed game file, recording its size, its
 * upper-case hex CRC32 and the bytes to serve, which are zipped when the file has a non-empty
 * archive suffix. Every request on the loopback address then goes through handle, which dispatches
 * on the first path segment. A RuntimeException in any branch is answered with a 500 carrying the
 * exception text, and the exchange is closed in all cases. Donate orders are kept only in an
 * in-memory map numbered from 1000 upward, so a pay page exists only while the process runs. Any
 * ${host} in JSON sent through sendJson is replaced with this server's own address.
 */
public class ApiServer {
    public static final int DEFAULT_PORT = 18566;
    /** The version code of the app in this build; a newer apk is one above it. */
    private static final int APP_VERSION = 566;

    private static class GameFile {
        String name;
        String path;
        int version;
        String update_type;
        String archive;
        long size;
        long load_size;
        String hash;
        transient byte[] data;
    }

    private final File dir;
    private final HttpServer server;
    private final String host;
    private final List<GameFile> files = new ArrayList<>();
    private final Map<Integer, Map<String, String>> orders = new ConcurrentHashMap<>();
    private final AtomicInteger nextOrder = new AtomicInteger(1000);
    private volatile boolean offerNewApk;

    public static void main(String[] args) throws IOException {
        int port = DEFAULT_PORT;
        boolean newApk = false;
        for (String arg : args) {
            if (arg.equals("--new-apk")) newApk = true;
            else port = Integer.parseInt(arg);
        }
        ApiServer server = start(port);
        server.setOfferNewApk(newApk);
        System.out.println("API stand-in on " + server.getHost() + (newApk ? " (offers a newer apk)" : ""));
    }

    /** Serves the data files of stubs/server (from the project directory); port 0 picks a free one. */
    public static ApiServer start(int port) throws IOException {
        return new ApiServer(new File("stubs/server"), port);
    }

    public ApiServer(File dir, int port) throws IOException {
        this.dir = dir;
        loadFiles();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        host = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public String getHost() {
        return host;
    }

    /** With true, the config offers an apk one version above the app's. */
    public void setOfferNewApk(boolean offerNewApk) {
        this.offerNewApk = offerNewApk;
    }

    private void loadFiles() throws IOException {
        List<GameFile> list = new Gson().fromJson(read("files.json"), new TypeToken<List<GameFile>>() {}.getType());
        for (GameFile file : list) {
            byte[] content = Files.readAllBytes(new File(dir, "files/" + file.path).toPath());
            CRC32 crc = new CRC32();
            crc.update(content);
            file.size = content.length;
            file.hash = Long.toHexString(crc.getValue()).toUpperCase();
            // The launcher unzips an archive into the directory of the file's path.
            file.data = file.archive.isEmpty() ? content
                    : zip(file.path.substring(file.path.lastIndexOf('/') + 1), content);
            file.load_size = file.data.length;
            files.add(file);
        }
    }

    private static byte[] zip(String entryName, byte[] content) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            ZipEntry entry = new ZipEntry(entryName);
            entry.setTime(0); // the same bytes on every start, so a partial download can go on
            zip.putNextEntry(entry);
            zip.write(content);
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }

    private String read(String name) throws IOException {
        return new String(Files.readAllBytes(new File(dir, name).toPath()), StandardCharsets.UTF_8);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String[] parts = path.substring(1).split("/", 3);
            switch (parts[0]) {
                case "config":
                    int apkVersion = offerNewApk ? APP_VERSION + 1 : APP_VERSION;
                    sendJson(exchange, read("config.json")
                            .replace("${apk_version}", String.valueOf(apkVersion))
                            .replace("${apk_str}", offerNewApk ? "4.7.4 test" : "4.7.3 test"));
                    break;
                case "update":
                    sendUpdateList(exchange, parts.length > 1 ? parts[1] : "");
                    break;
                case "files":
                    sendGameFile(exchange, parts);
                    break;
                case "apk":
                    send(exchange, 200, "application/vnd.android.package-archive",
                            zip("stand-in.txt", ("Stand-in apk, version " + (APP_VERSION + 1)).getBytes(StandardCharsets.UTF_8)));
                    break;
                case "online":
                case "news":
                case "help":
                    sendJson(exchange, read(parts[0] + ".json"));
                    break;
                case "donate":
                    sendDonate(exchange, query(exchange));
                    break;
                case "pay":
                    sendPayPage(exchange, parts.length > 1 ? parts[1] : "");
                    break;
                case "page":
                    sendHtml(exchange, 200, "<h1>" + escape(parts.length > 1 ? parts[1] : "") + "</h1>"
                            + "<p>Страница тестового сервера.</p>");
                    break;
                default:
                    send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private void sendUpdateList(HttpExchange exchange, String version) throws IOException {
        if (!version.matches("\\d{1,9}")) {
            send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        Map<String, Object> list = new LinkedHashMap<>();
        list.put("update_version", Integer.parseInt(version));
        list.put("files", files);
        sendJson(exchange, new Gson().toJson(list));
    }

    /** /files/{version}/{path and archive suffix}; honours "Range: bytes=N-" for a partial file. */
    private void sendGameFile(HttpExchange exchange, String[] parts) throws IOException {
        for (GameFile file : files) {
            if (parts.length == 3 && parts[1].equals(String.valueOf(file.version))
                    && parts[2].equals(file.path + file.archive)) {
                String range = exchange.getRequestHeaders().getFirst("Range");
                long from = 0;
                if (range != null && range.matches("bytes=\\d+-")) {
                    from = Long.parseLong(range.substring(6, range.length() - 1));
                }
                if (from >= file.data.length && from > 0) {
                    send(exchange, 416, "text/plain", new byte[0]);
                } else if (from > 0) {
                    exchange.getResponseHeaders().set("Content-Range",
                            "bytes " + from + "-" + (file.data.length - 1) + "/" + file.data.length);
                    byte[] tail = new byte[file.data.length - (int) from];
                    System.arraycopy(file.data, (int) from, tail, 0, tail.length);
                    send(exchange, 206, "application/octet-stream", tail);
                } else {
                    send(exchange, 200, "application/octet-stream", file.data);
                }
                return;
            }
        }
        send(exchange, 404, "text/plain", new byte[0]);
    }

    private void sendDonate(HttpExchange exchange, Map<String, String> query) throws IOException {
        Map<String, Object> answer = new LinkedHashMap<>();
        String error = null;
        if (!query.getOrDefault("serverid", "").matches("[1-5]")) error = "Неизвестный сервер.";
        else if (query.getOrDefault("nickname", "").isBlank()) error = "Не указан ник.";
        else if (!query.getOrDefault("sum", "").matches("[1-9]\\d{0,8}")) error = "Неверная сумма.";
        else if (!query.getOrDefault("email", "").contains("@")) error = "Неверный email.";

        if (error != null) {
            answer.put("status", "error");
            answer.put("message", error);
        } else {
            int order = nextOrder.getAndIncrement();
            orders.put(order, query);
            answer.put("status", "success");
            answer.put("url", host + "/pay/" + order);
        }
        sendJson(exchange, new Gson().toJson(answer));
    }

    private void sendPayPage(HttpExchange exchange, String orderId) throws IOException {
        Map<String, String> order = orderId.matches("\\d{1,9}") ? orders.get(Integer.parseInt(orderId)) : null;
        if (order == null) {
            sendHtml(exchange, 404, "<h1>Заказ не найден</h1>");
            return;
        }
        sendHtml(exchange, 200, "<h1>Заказ №" + orderId + "</h1>"
                + "<p>Сервер: " + escape(order.get("serverid")) + "</p>"
                + "<p>Ник: " + escape(order.get("nickname")) + "</p>"
                + "<p>Сумма: " + escape(order.get("sum")) + " руб.</p>"
                + "<p>Email: " + escape(order.get("email")) + "</p>"
                + "<p><b>Статус: не оплачен</b></p>"
                + "<p>Оплата на тестовом сервере не принимается.</p>");
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> result = new LinkedHashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw == null) return result;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                result.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return result;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private void sendJson(HttpExchange exchange, String json) throws IOException {
        send(exchange, 200, "application/json; charset=utf-8",
                json.replace("${host}", host).getBytes(StandardCharsets.UTF_8));
    }

    private static void sendHtml(HttpExchange exchange, int code, String body) throws IOException {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Тестовый сервер</title></head><body>"
                + body + "</body></html>";
        send(exchange, code, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }
}
