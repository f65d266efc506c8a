// Stands in for the publisher's server: the four API calls the app makes (more-apps list, ad settings,
// promoted app, database download info), the zipped database (with Range for resumed downloads) and
// the more-apps icons, all built from the files in stubs/server/data (or -Dpublisher.data=DIR).
package publisher;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.Statement;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class PublisherServer {
    private final File dataDir = new File(System.getProperty("publisher.data", "stubs/server/data"));
    private final JsonObject data;
    private String dbVersion;
    public File zip;
    private HttpServer server;

    public PublisherServer() throws IOException {
        data = JsonParser.parseString(read(new File(dataDir, "publisher.json"))).getAsJsonObject();
        dbVersion = data.get("dbVersion").getAsString();
    }

    public static void main(String[] args) throws Exception {
        new PublisherServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
    }

    public void start(int port) throws Exception {
        buildZip();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/", this::api);
        server.createContext("/files/database.zip", exchange -> sendFile(exchange, zip));
        server.createContext("/icons/", exchange -> sendFile(exchange,
                new File(dataDir, "icons/" + new File(exchange.getRequestURI().getPath()).getName())));
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    // The version the download info names; the zip is built again with it in its app_settings row.
    public void setDbVersion(String version) throws Exception {
        dbVersion = version;
        buildZip();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private void buildZip() throws Exception {
        File dir = Files.createTempDirectory("publisher").toFile();
        dir.deleteOnExit();
        File db = new File(dir, "database.db");
        try (Connection connection = DriverManager.getConnection("jdbc:sqlite:" + db.getPath());
             Statement statement = connection.createStatement()) {
            connection.setAutoCommit(false);
            for (String sql : read(new File(dataDir, "database.sql")).split(";[ \\t]*\\r?\\n")) {
                if (!sql.replaceAll("(?m)^\\s*--.*$", "").trim().isEmpty()) {
                    statement.execute(sql);
                }
            }
            try (PreparedStatement update = connection.prepareStatement("UPDATE app_settings SET db_version = ?")) {
                update.setString(1, dbVersion);
                update.executeUpdate();
            }
            connection.commit();
        }
        File file = new File(dir, "database.zip");
        try (ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(file.toPath()))) {
            out.putNextEntry(new ZipEntry("database.db"));
            Files.copy(db.toPath(), out);
            out.closeEntry();
        }
        db.delete();
        file.deleteOnExit();
        zip = file;
    }

    private void api(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getQuery();
        String appId = query != null && query.startsWith("app_id=") ? query.substring(7) : "";
        String call = exchange.getRequestURI().getPath().substring(5);
        JsonObject answer = new JsonObject();
        if (!appId.equals(data.get("appId").getAsString())) {
            answer.addProperty("status", "false");
        } else if (call.equals("apps")) {
            JsonArray apps = new JsonArray();
            for (JsonElement app : data.getAsJsonArray("apps")) {
                apps.add(withIconUrl(app.getAsJsonObject()));
            }
            answer.addProperty("status", "true");
            answer.add("data", apps);
        } else if (call.equals("settings")) {
            answer = data.getAsJsonObject("settings").deepCopy();
            answer.addProperty("status", "true");
        } else if (call.equals("promo")) {
            answer = withIconUrl(data.getAsJsonObject("promo"));
            answer.addProperty("status", "true");
        } else if (call.equals("database")) {
            JsonObject info = new JsonObject();
            info.addProperty("url", baseUrl() + "files/database.zip");
            info.addProperty("version", dbVersion);
            JsonArray list = new JsonArray();
            list.add(info);
            answer.addProperty("status", "true");
            answer.add("data", list);
        } else {
            send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        send(exchange, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject withIconUrl(JsonObject app) {
        JsonObject copy = app.deepCopy();
        copy.addProperty("icon", baseUrl() + "icons/" + app.get("icon").getAsString());
        return copy;
    }

    // Answers "Range: bytes=N-" with 206 and the bytes from N on, so a broken download resumes.
    private void sendFile(HttpExchange exchange, File file) throws IOException {
        if (!file.isFile()) {
            send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        byte[] bytes = Files.readAllBytes(file.toPath());
        String range = exchange.getRequestHeaders().getFirst("Range");
        String type = file.getName().endsWith(".png") ? "image/png" : "application/zip";
        if (range == null || !range.startsWith("bytes=")) {
            send(exchange, 200, type, bytes);
            return;
        }
        int from = Integer.parseInt(range.substring(6, range.indexOf('-')));
        if (from >= bytes.length) {
            exchange.getResponseHeaders().set("Content-Range", "bytes */" + bytes.length);
            send(exchange, 416, "text/plain", new byte[0]);
            return;
        }
        exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (bytes.length - 1) + "/" + bytes.length);
        byte[] rest = new byte[bytes.length - from];
        System.arraycopy(bytes, from, rest, 0, rest.length);
        send(exchange, 206, type, rest);
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
}
