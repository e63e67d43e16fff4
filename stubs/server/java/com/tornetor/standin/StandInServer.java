// Stand-in for the app's back ends (the settings service, the listing API and the guest-card API),
// which can't be had here: one small HTTPS server in this process, answering from the data files in
// stubs/server/data. The run points the app's host names at 127.0.0.1 (stubs/server/hosts) and
// trusts the certificate that the build makes (target/standin/server.p12).
package com.tornetor.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StandInServer {
  public static final Path DATA = Paths.get("stubs/server/data");
  private static final char[] STORE_PASSWORD = "changeit".toCharArray();
  /** One plain grey PNG pixel, the answer to every image URL. */
  private static final byte[] IMAGE = Base64.getDecoder().decode(
      "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGOYN28eAAO4AdvqohIbAAAAAElFTkSuQmCC");

  private static HttpsServer server;
  private static GuestCardApi guestCards;
  private static Path settings = DATA.resolve("settings.json");

  /** Starts the server on the port once; later calls keep the running one. */
  public static synchronized void start(int port) throws Exception {
    if (server != null) {
      return;
    }
    KeyStore store = KeyStore.getInstance("PKCS12");
    try (FileInputStream in = new FileInputStream("target/standin/server.p12")) {
      store.load(in, STORE_PASSWORD);
    }
    KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
    keys.init(store, STORE_PASSWORD);
    SSLContext tls = SSLContext.getInstance("TLS");
    tls.init(keys.getKeyManagers(), null, null);
    try {
      server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    } catch (BindException e) {
      throw new IllegalStateException("port " + port + " is taken: is another stand-in server running?", e);
    }
    server.setHttpsConfigurator(new HttpsConfigurator(tls));
    server.createContext("/aptsnet/mobile/settings", exchange -> send(exchange, 200, "application/json",
        Files.readAllBytes(settings)));
    server.createContext("/images/", exchange -> send(exchange, 200, "image/png", IMAGE));
    ListingApi listingApi = new ListingApi();
    guestCards = new GuestCardApi(listingApi);
    server.createContext("/v3/", listingApi::handle);
    server.createContext("/aptsnet/guestcard", guestCards::handle);
    server.start();
  }

  /** Stops the server, as when the back ends can't be reached; start runs it again. */
  public static synchronized void stop() {
    server.stop(0);
    server = null;
  }

  /** The guest-card leads the server took, each as the fields that came with it. */
  public static List<Map<String, String>> leads() {
    return guestCards.leads;
  }

  /** Serves the settings from another file from now on. */
  public static void useSettings(Path file) {
    settings = file;
  }

  static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
    exchange.getResponseHeaders().set("Content-Type", type);
    exchange.sendResponseHeaders(status, body.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(body);
    }
  }

  static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
    send(exchange, status, type, body.getBytes(StandardCharsets.UTF_8));
  }
}
