// Stand-in for the guest-card API behind the app's XMLApiConnections (part of StandInServer):
// checks a submitted lead, keeps it and answers in XML; API users come from
// stubs/server/data/guestcard-users.json.
package com.tornetor.standin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GuestCardApi {
  private final ListingApi listings;
  private final JsonObject users;
  /** The leads kept, as the form fields that came with them. */
  final List<Map<String, String>> leads = new ArrayList<>();

  GuestCardApi(ListingApi listings) throws IOException {
    this.listings = listings;
    try (Reader in = Files.newBufferedReader(StandInServer.DATA.resolve("guestcard-users.json"))) {
      users = new Gson().fromJson(in, JsonObject.class);
    }
  }

  synchronized void handle(HttpExchange exchange) throws IOException {
    Map<String, String> lead = ListingApi.query(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
    String refused = refusal(lead);
    if (refused != null) {
      StandInServer.send(exchange, 400, "text/xml", "<errors><error code=\"" + refused
          + "\" num=\"1\" level=\"error\"><message>" + refused + "</message></error></errors>");
      return;
    }
    leads.add(lead);
    StandInServer.send(exchange, 200, "text/xml", "<response env=\"standin\" ref=\"" + leads.size()
        + "\"><command name=\"submitGuestCard\"/></response>");
  }

  /** Why the lead is refused, or null when it is taken. */
  private String refusal(Map<String, String> lead) {
    boolean knownUser = false;
    for (var user : users.getAsJsonArray("users")) {
      knownUser |= user.getAsJsonObject().get("username").getAsString().equals(lead.get("username"))
          && user.getAsJsonObject().get("password").getAsString().equals(lead.get("password"));
    }
    if (!knownUser) {
      return "unauthorized";
    }
    if (lead.get("siteId") == null || listings.find(lead.get("siteId")) == null) {
      return "unknown listing";
    }
    if (isBlank(lead.get("firstName")) || isBlank(lead.get("lastName"))) {
      return "name required";
    }
    if (lead.get("email") == null || !lead.get("email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
      return "invalid email";
    }
    if (lead.get("phone") == null || !lead.get("phone").matches("\\d{10}")) {
      return "invalid phone";
    }
    for (Map<String, String> kept : leads) {
      if (kept.get("siteId").equals(lead.get("siteId")) && kept.get("email").equals(lead.get("email"))) {
        return "already sent";
      }
    }
    return null;
  }

  private static boolean isBlank(String value) {
    return value == null || value.trim().isEmpty();
  }
}
