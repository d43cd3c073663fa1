/*
 * Stand-in for the app's SOAP service at vocabservice.example, a server that can't be had: answers
 * the app's methods from the data file on its command line (lines user|id|name, post|id|word|meaning|
 * description, like|post|user, comment|post|user|text, lesson|title; "\n" breaks a line), lists as JSON.
 */
package vocabservice;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class VocabService {
    private static final int PAGE_SIZE = 5;
    private final Map<String, String> users = new HashMap<>();
    private final Map<String, String[]> posts = new LinkedHashMap<>();
    private final List<String[]> likes = new ArrayList<>();
    private final List<String[]> comments = new ArrayList<>();
    private int lessons;
    private HttpServer server;

    public VocabService(Path data) throws IOException {
        for (String line : Files.readAllLines(data)) {
            String[] fields = line.replace("\\n", "\n").split("\\|");
            String[] record = Arrays.copyOfRange(fields, 1, fields.length);
            switch (fields[0]) {
                case "user": users.put(record[0], record[1]); break;
                case "post": posts.put(record[0], record); break;
                case "like": likes.add(record); break;
                case "comment": comments.add(record); break;
                default: lessons++;
            }
        }
    }

    public static void main(String[] args) throws IOException {
        new VocabService(Path.of(args[0])).start(Integer.parseInt(args[1]));
    }

    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestHeaders().getFirst("SOAPAction").replaceAll(".*/|\"", "");
        Map<String, String> parameters = new HashMap<>();
        Matcher parameter = Pattern.compile("<(\\w+)>([^<]*)</\\1>").matcher(new String(exchange.getRequestBody().readAllBytes(), UTF_8));
        while (parameter.find()) {
            parameters.put(parameter.group(1), parameter.group(2).replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&"));
        }
        String result = answer(method, parameters);
        byte[] reply = result == null ? new byte[0] : ("<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><"
                + method + "Response xmlns=\"http://tempuri.org/\"><" + method + "Result>" + result.replace("&", "&amp;").replace("<", "&lt;")
                .replace(">", "&gt;") + "</" + method + "Result></" + method + "Response></soap:Body></soap:Envelope>").getBytes(UTF_8);
        exchange.sendResponseHeaders(result == null ? 500 : 200, reply.length);
        exchange.getResponseBody().write(reply);
        exchange.close();
    }

    /** null for a method that the service doesn't have. */
    public String answer(String method, Map<String, String> p) {
        String post = p.get("idNewFeed");
        String id = p.get("id");
        String[] like = {post, p.get("idUser")};
        switch (method) {
            case "getCountEnglishSpeaking":
                return "" + lessons;
            case "getNewFeedWithPage":
            case "getNewFeedReactionWithPage":
                List<String[]> list = posts.values().stream().filter(item -> method.equals("getNewFeedWithPage")
                        || count(likes, item[0], p.get("userID")) + count(comments, item[0], p.get("userID")) > 0).collect(Collectors.toList());
                int from = (Integer.parseInt(p.get("page")) - 1) * PAGE_SIZE;
                return "{\"isNext\":" + (from + PAGE_SIZE < list.size()) + ",\"items\":" + json(list.stream().skip(from).limit(PAGE_SIZE).map(item -> String.format(
                        "{\"id\":%s,\"name\":%s,\"mean\":%s,\"description\":%s,\"countLike\":%d,\"countComment\":%d}",
                        item[0], quote(item[1]), quote(item[2]), quote(item[3]), count(likes, item[0]), count(comments, item[0])))) + "}";
            case "insertLike":
                return "" + (posts.containsKey(post) && count(likes, like) == 0 && likes.add(like));
            case "deleteLike":
                return "" + likes.removeIf(row -> Arrays.equals(row, like));
            case "insertComment":
                return "" + (posts.containsKey(post) && users.containsKey(like[1]) && comments.add(new String[]{post, like[1], p.get("content")}));
            case "getLikeByNewFeed":
                return json(likes.stream().filter(row -> row[0].equals(post)).map(row -> "{\"name\":" + quote(users.get(row[1])) + "}"));
            case "getCommentByNewFeed":
                return json(comments.stream().filter(row -> row[0].equals(post))
                        .map(row -> "{\"name\":" + quote(users.get(row[1])) + ",\"content\":" + quote(row[2]) + "}"));
            case "editNewFeed":
                return "" + (posts.computeIfPresent(id, (key, item) -> new String[]{id, p.get("name"), p.get("mean"), p.get("description")}) != null);
            case "deleteNewFeed":
                likes.removeIf(row -> row[0].equals(id));
                comments.removeIf(row -> row[0].equals(id));
                return "" + (posts.remove(id) != null);
            default:
                return null;
        }
    }

    /** How many rows (likes or comments) begin with the key's fields. */
    private static int count(List<String[]> rows, String... key) {
        return (int) rows.stream().filter(row -> Arrays.equals(row, 0, key.length, key, 0, key.length)).count();
    }

    private static String json(Stream<String> items) {
        return "[" + items.collect(Collectors.joining(",")) + "]";
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n") + "\"";
    }
}
