package idiomservice;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the idiom service that DataLoader.loadIdioms asks (its server is not to be had): a
 * small server on this machine. GET /idiom?w=..&w=.. answers the known words' details from the data
 * file (idiom, pinyin, data) with the url of their audio; GET /audio gives a short tone as WAV.
 */
public class IdiomServer {

  public static HttpServer start(int port, String dataFile) throws IOException {
    List<Map<String, String>> idioms = new Gson().fromJson(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8),
            new TypeToken<List<Map<String, String>>>() {}.getType());
    HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    server.createContext("/idiom", exchange -> {
      List<Map<String, String>> found = new ArrayList<>();
      String query = exchange.getRequestURI().getRawQuery();
      for (String pair : query == null ? new String[0] : query.split("&")) {
        if (!pair.startsWith("w=")) continue;
        String word = URLDecoder.decode(pair.substring(2), "UTF-8");
        for (Map<String, String> idiom : idioms) {
          if (!idiom.get("idiom").equals(word)) continue;
          Map<String, String> answer = new HashMap<>(idiom);
          answer.put("url", "http://" + exchange.getRequestHeaders().getFirst("Host") + "/audio?w=" + URLEncoder.encode(word, "UTF-8"));
          found.add(answer);
        }
      }
      send(exchange, "application/json; charset=utf-8", new Gson().toJson(found).getBytes(StandardCharsets.UTF_8));
    });
    server.createContext("/audio", exchange -> send(exchange, "audio/wav", tone()));
    server.start();
    return server;
  }

  /** A quarter second of 440 Hz, 8 kHz 8-bit mono: a placeholder for the recorded pronunciation. */
  static byte[] tone() {
    int samples = 2000;
    ByteBuffer wav = ByteBuffer.allocate(44 + samples).order(ByteOrder.LITTLE_ENDIAN);
    wav.put("RIFF".getBytes()).putInt(36 + samples).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
            .putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8).put("data".getBytes()).putInt(samples);
    for (int i = 0; i < samples; i++) wav.put((byte) (128 + 60 * Math.sin(2 * Math.PI * 440 * i / 8000)));
    return wav.array();
  }

  private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
    exchange.getResponseHeaders().set("Content-Type", type);
    exchange.sendResponseHeaders(200, body.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(body);
    }
  }
}
