// Stand-in for the app's remote image servers (inpaint, uncrop, interrogate, AI beauty, hair edit and their token
// exchanges), which cannot be had: a plain HTTP server on this machine that the setting "telvivo.api.server" points
// at. It works on what each request carries: uploaded files are kept, a process request runs at once (inpaint fills
// the mask with the mean colour of the rest of the image, uncrop pads the image with its edge pixels, interrogate
// describes the image's size, the AI tools hand the image back as it is) and its task reports SUCCESS.
package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

/**
 * Keeps every upload, result and task status in four maps that all requests share, after handle
 * drops the first path segment and routes on the rest. An upload stores the bytes and their name
 * under a new id. Any other POST runs process at once and records its result and SUCCESS under a
 * new task id. task/result then copies that result into the uploaded files under a fresh id, which
 * file/<id> serves or deletes. Cancel only changes a status that already exists. Call start before
 * stop, since stop acts on the instance started last.
 */
public final class RemoteServers {
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Map<String, String> fileNames = new ConcurrentHashMap<>();
    private final Map<String, byte[]> results = new ConcurrentHashMap<>();
    private final Map<String, String> statuses = new ConcurrentHashMap<>();
    private final HttpServer server;
    private static RemoteServers running;

    private RemoteServers() throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the servers and points the setting at them; returns their address. */
    public static String start() throws IOException {
        running = new RemoteServers();
        String address = "http://localhost:" + running.server.getAddress().getPort();
        System.setProperty("telvivo.api.server", address);
        return address;
    }

    /** Stops the servers started last: their address refuses every call from then on. */
    public static void stop() {
        running.server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        // The first path segment names the server; the rest is the call.
        String path = exchange.getRequestURI().getPath().replaceFirst("^/[^/]+/", "");
        String query = exchange.getRequestURI().getQuery();
        byte[] body = exchange.getRequestBody().readAllBytes();
        String method = exchange.getRequestMethod();
        String[] parts = path.split("/");
        try {
            if (path.equals("token")) {
                json(exchange, 200, "{\"access\":\"" + UUID.randomUUID() + "\"}");
            } else if (path.equals("file/upload")) {
                String id = UUID.randomUUID().toString();
                files.put(id, multipartContent(body));
                fileNames.put(id, multipartFileName(body));
                json(exchange, 200, "{\"file_metadata\":" + metadata(id) + ",\"original\":\"" + id + "\"}");
            } else if (parts[0].equals("file") && parts.length == 2) {
                if (!files.containsKey(parts[1])) {
                    json(exchange, 404, "{}");
                } else if (method.equals("DELETE")) {
                    String metadata = metadata(parts[1]);
                    files.remove(parts[1]);
                    json(exchange, 200, metadata);
                } else {
                    send(exchange, 200, "image/jpeg", files.get(parts[1]));
                }
            } else if (parts[0].equals("task") && parts[1].equals("cancel")) {
                statuses.replace(parts[2], "REVOKED");
                json(exchange, 200, "{}");
            } else if (parts[0].equals("task") && parts[1].equals("result")) {
                String resultId = UUID.randomUUID().toString();
                files.put(resultId, results.get(parts[2]));
                fileNames.put(resultId, resultId + ".jpg");
                json(exchange, statuses.containsKey(parts[2]) ? 200 : 404, "{\"result\":\"" + resultId + "\",\"error\":null}");
            } else if (parts[0].equals("task")) {
                json(exchange, statuses.containsKey(parts[1]) ? 200 : 404, task(parts[1]));
            } else if (path.equals("result") && query != null) {
                send(exchange, 200, "image/jpeg", results.get(query.replaceFirst("^file_id=", "")));
            } else if (method.equals("POST")) {
                json(exchange, 200, task(process(path, body)));
            } else {
                byte[] result = results.get(parts[parts.length - 1]);
                boolean text = path.contains("interrogate");
                send(exchange, result == null ? 404 : 200, text ? "text/plain" : "image/jpeg", result == null ? new byte[0] : result);
            }
        } catch (RuntimeException e) {
            json(exchange, 500, "{\"error\":\"" + e + "\"}");
        }
    }

    /** Runs one process call on the files it names and keeps its result under a new task id. */
    private String process(String path, byte[] body) throws IOException {
        String request = new String(body, StandardCharsets.UTF_8);
        String taskId = UUID.randomUUID().toString();
        byte[] image = request.startsWith("{") ? files.get(field(request, "image_id")) : multipartContent(body);
        byte[] result = image;
        BufferedImage picture = image == null ? null : ImageIO.read(new ByteArrayInputStream(image));
        if (path.contains("interrogate")) {
            result = (picture == null ? "a photo" : "a photo of " + picture.getWidth() + " by " + picture.getHeight() + " pixels")
                    .getBytes(StandardCharsets.UTF_8);
        } else if (picture != null && path.contains("uncrop")) {
            result = jpeg(padded(picture, number(request, "left"), number(request, "top"), number(request, "right"), number(request, "bottom")));
        } else if (picture != null && request.contains("\"mask_id\"") && files.containsKey(field(request, "mask_id"))) {
            BufferedImage mask = ImageIO.read(new ByteArrayInputStream(files.get(field(request, "mask_id"))));
            if (mask != null) result = jpeg(filled(picture, mask));
        }
        if (result == null) throw new IllegalArgumentException("no such file");
        results.put(taskId, result);
        statuses.put(taskId, "SUCCESS");
        return taskId;
    }

    private static BufferedImage filled(BufferedImage image, BufferedImage mask) {
        int w = image.getWidth(), h = image.getHeight();
        boolean[] masked = new boolean[w * h];
        long r = 0, g = 0, b = 0, n = 0;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int m = mask.getRGB(x * mask.getWidth() / w, y * mask.getHeight() / h);
                masked[y * w + x] = ((m >> 16 & 0xff) + (m >> 8 & 0xff) + (m & 0xff)) > 3 * 127;
                if (!masked[y * w + x]) {
                    int p = image.getRGB(x, y);
                    r += p >> 16 & 0xff; g += p >> 8 & 0xff; b += p & 0xff; n++;
                }
            }
        }
        int mean = n == 0 ? 0 : (int) (r / n) << 16 | (int) (g / n) << 8 | (int) (b / n);
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) out.setRGB(x, y, masked[y * w + x] ? mean : image.getRGB(x, y));
        }
        return out;
    }

    private static BufferedImage padded(BufferedImage image, double left, double top, double right, double bottom) {
        int w = image.getWidth(), h = image.getHeight();
        int l = (int) Math.round(w * left), t = (int) Math.round(h * top);
        BufferedImage out = new BufferedImage(w + l + (int) Math.round(w * right), h + t + (int) Math.round(h * bottom), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < out.getHeight(); y++) {
            for (int x = 0; x < out.getWidth(); x++) {
                out.setRGB(x, y, image.getRGB(Math.max(0, Math.min(w - 1, x - l)), Math.max(0, Math.min(h - 1, y - t))));
            }
        }
        return out;
    }

    private String task(String id) {
        return "{\"id\":\"" + id + "\",\"status\":\"" + statuses.getOrDefault(id, "FAILURE") + "\",\"wait_time\":0}";
    }

    private String metadata(String id) {
        return "{\"id\":\"" + id + "\",\"name\":\"" + fileNames.getOrDefault(id, id) + "\",\"created\":\"" + Instant.now() + "\",\"group_id\":null}";
    }

    private static String field(String json, String name) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*\"([^\"]*)\"").matcher(json);
        return m.find() ? m.group(1) : "";
    }

    private static double number(String json, String name) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*(-?[0-9.eE+-]+)").matcher(json);
        return m.find() ? Math.max(0, Double.parseDouble(m.group(1))) : 0;
    }

    /** The content of the first part of a multipart body (between its headers and the next boundary). */
    private static byte[] multipartContent(byte[] body) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int lineEnd = text.indexOf("\r\n");
        int start = text.indexOf("\r\n\r\n");
        if (lineEnd < 0 || start < 0) return body;
        int end = text.indexOf("\r\n" + text.substring(0, lineEnd), start);
        return text.substring(start + 4, end < 0 ? text.length() : end).getBytes(StandardCharsets.ISO_8859_1);
    }

    private static String multipartFileName(byte[] body) {
        Matcher m = Pattern.compile("filename=\"([^\"]*)\"").matcher(new String(body, StandardCharsets.ISO_8859_1));
        return m.find() ? m.group(1) : "file.jpg";
    }

    private static byte[] jpeg(BufferedImage image) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }

    private static void json(HttpExchange exchange, int code, String json) throws IOException {
        send(exchange, code, "application/json", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
