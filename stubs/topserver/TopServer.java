package topserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.StringJoiner;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the ranking server (TopManager.TOP_URL), a plain JSON store on loopback: PUT of
 * a path ending in .json stores the body, GET returns it, GET of a path that holds no body but
 * numbered children returns those children as a JSON array in index order; any other path is 404.
 */
public final class TopServer {

  private final Map<String, String> store = new ConcurrentHashMap<>();
  private HttpServer server;

  /**
   * Starts the server on a free loopback port.
   *
   * @return the base url, such as http://127.0.0.1:port
   * @throws IOException when it cannot listen
   */
  public String start() throws IOException {
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/", this::handle);
    server.start();
    return "http://127.0.0.1:" + server.getAddress().getPort();
  }

  /**
   * Stops the server.
   */
  public void stop() {
    server.stop(0);
  }

  private void handle(HttpExchange exchange) throws IOException {
    String path = exchange.getRequestURI().getPath().replaceFirst("\\.json$", "");
    String body = null;
    if ("PUT".equals(exchange.getRequestMethod())) {
      body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
      store.put(path, body);
    } else if (store.containsKey(path)) {
      body = store.get(path);
    } else {
      TreeMap<Integer, String> children = new TreeMap<>();
      for (Map.Entry<String, String> entry : store.entrySet()) {
        String key = entry.getKey();
        if (key.startsWith(path + "/") && key.substring(path.length() + 1).matches("\\d+")) {
          children.put(Integer.valueOf(key.substring(path.length() + 1)), entry.getValue());
        }
      }
      if (!children.isEmpty()) {
        StringJoiner array = new StringJoiner(",", "[", "]");
        children.values().forEach(array::add);
        body = array.toString();
      }
    }
    byte[] bytes = (body == null ? "null" : body).getBytes(StandardCharsets.UTF_8);
    exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(bytes);
    }
  }
}
