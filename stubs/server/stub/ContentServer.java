/*
 * Stand-in for the app's content server, which is not here: a small HTTP server on 127.0.0.1:80 that answers
 * the app's api.php calls from a content file (stubs/content/content.json) and serves the files beside it.
 * Every reply is {"status":"ok","result":...} or {"status":"error","remark":"..."}.
 */
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class ContentServer {
    private static HttpServer server;
    private static File content;
    /** The messages sent to the server, answered by get_messages after the content's own. */
    private static final JSONArray sent = new JSONArray();

    /** Starts the server, or points the running one at another content file. */
    public static synchronized void start(String contentFile) throws IOException {
        content = new File(contentFile);
        if (server != null)
            return;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            File file = new File(content.getParentFile(), path);
            byte[] body;
            int code = 200;
            if (path.equals("/api.php"))
                body = answer(content, exchange).toString().getBytes(StandardCharsets.UTF_8);
            else if (file.isFile())
                body = Files.readAllBytes(file.toPath());
            else {
                code = 404;
                body = new byte[0];
            }
            exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    public static synchronized void stop() {
        server.stop(0);
        server = null;
    }

    private static JSONObject answer(File contentFile, HttpExchange exchange) {
        try {
            Map<String, String> q = form(exchange.getRequestURI().getRawQuery());
            q.putAll(form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            JSONObject content = new JSONObject(new String(Files.readAllBytes(contentFile.toPath()), StandardCharsets.UTF_8));
            if (!content.getString("appid").equals(q.get("appid")))
                return error("Unknown app id: " + q.get("appid"));
            switch (String.valueOf(q.get("api"))) {
                case "update":
                    boolean newer = contentFile.lastModified() > Long.parseLong(q.get("time"));
                    return ok(new JSONObject().put("update", "" + newer));
                case "get_updates":
                    return ok(new JSONObject().put("menu", content.get("menu"))
                            .put("dashboard", content.get("dashboard")).put("entities", content.get("entities")));
                case "get_settings":
                    return ok(content.get("settings"));
                case "get_messages":
                    JSONArray messages = content.getJSONArray("messages");
                    synchronized (sent) {
                        for (int i = 0; i < sent.length(); i++)
                            messages.put(new JSONObject(sent.getJSONObject(i).toString()).put("id", messages.length() + 1));
                    }
                    return ok(messages);
                case "send_message":
                    String text = q.get("message");
                    if (text == null || text.trim().isEmpty())
                        return error("The message is empty");
                    synchronized (sent) {
                        sent.put(new JSONObject().put("heading", "From " + q.get("phone1")).put("description", text)
                                .put("date", java.time.LocalDate.now().toString()).put("image", ""));
                    }
                    return ok("sent");
                default:
                    return error("Unknown api: " + q.get("api"));
            }
        } catch (Exception e) {
            return error(e.toString());
        }
    }

    private static Map<String, String> form(String encoded) {
        Map<String, String> fields = new HashMap<>();
        if (encoded != null && !encoded.isEmpty())
            for (String pair : encoded.split("&")) {
                String[] kv = pair.split("=", 2);
                fields.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        return fields;
    }

    private static JSONObject ok(Object result) throws Exception {
        return new JSONObject().put("status", "ok").put("result", result);
    }

    private static JSONObject error(String remark) {
        try {
            return new JSONObject().put("status", "error").put("remark", remark);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
