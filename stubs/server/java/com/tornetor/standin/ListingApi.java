// Stand-in for the listing API behind the app's FrApiConnections (part of StandInServer): places and
// listings from stubs/server/data/listings.json, looked up, filtered, sorted and paged per request.
package com.tornetor.standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.Reader;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;

public class ListingApi {
  private static final double EARTH_RADIUS_MILES = 3958.8;
  private final List<JsonObject> places = new ArrayList<>();
  private final List<JsonObject> listings = new ArrayList<>();

  ListingApi() throws IOException {
    try (Reader in = Files.newBufferedReader(StandInServer.DATA.resolve("listings.json"))) {
      JsonObject data = new Gson().fromJson(in, JsonObject.class);
      data.getAsJsonArray("places").forEach(p -> places.add(p.getAsJsonObject()));
      data.getAsJsonArray("listings").forEach(l -> listings.add(l.getAsJsonObject()));
    }
  }

  void handle(HttpExchange exchange) throws IOException {
    String path = exchange.getRequestURI().getPath().substring("/v3/".length());
    Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
    JsonElement answer;
    switch (path) {
      case "locations/autocomplete":
        answer = autocomplete(q.get("query"), q.get("types"));
        break;
      case "locations/closest":
        answer = closest(q.get("type"), number(q.get("lat")), number(q.get("lon")));
        break;
      case "listings/search":
        answer = page(q, inPlace(q.get("locationType"), q.get("entityId")));
        break;
      case "listings/radius":
        answer = page(q, within(number(q.get("lat")), number(q.get("lon")), number(q.get("radius"))));
        break;
      case "listings/box":
        answer = page(q, inBox(q.get("topLeft"), q.get("bottomRight")));
        break;
      case "listings/ids":
        answer = byIds(q.get("ids"));
        break;
      default:
        JsonObject listing = find(path.substring("listings/".length()));
        if (listing == null) {
          StandInServer.send(exchange, 404, "application/json", "{}");
          return;
        }
        JsonObject result = new JsonObject();
        result.add("content", listing);
        answer = result;
    }
    StandInServer.send(exchange, 200, "application/json", answer.toString());
  }

  static Map<String, String> query(String raw) {
    Map<String, String> q = new HashMap<>();
    if (raw != null) {
      for (String pair : raw.split("&")) {
        String[] kv = pair.split("=", 2);
        q.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
            kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
      }
    }
    return q;
  }

  private static double number(String value) {
    return Double.parseDouble(value);
  }

  /** Places of the asked types whose name or id starts with the query, case aside. */
  JsonArray autocomplete(String query, String types) {
    JsonArray found = new JsonArray();
    String start = query.toLowerCase();
    for (JsonObject place : places) {
      boolean typeAsked = types == null || List.of(types.split(",")).contains(place.get("type").getAsString());
      if (typeAsked && (place.get("name").getAsString().toLowerCase().startsWith(start)
          || place.get("entityId").getAsString().startsWith(start))) {
        found.add(place);
      }
    }
    return found;
  }

  /** The place of the type nearest to the coordinate, alone in a list. */
  JsonArray closest(String type, double lat, double lon) {
    JsonObject nearest = null;
    double best = Double.MAX_VALUE;
    for (JsonObject place : places) {
      JsonObject at = place.getAsJsonObject("location");
      double miles = miles(lat, lon, at.get("lat").getAsDouble(), at.get("lon").getAsDouble());
      if (place.get("type").getAsString().equals(type) && miles < best) {
        best = miles;
        nearest = place;
      }
    }
    JsonArray found = new JsonArray();
    if (nearest != null) {
      found.add(nearest);
    }
    return found;
  }

  static double miles(double lat1, double lon1, double lat2, double lon2) {
    double dLat = Math.toRadians(lat2 - lat1);
    double dLon = Math.toRadians(lon2 - lon1);
    double a = Math.pow(Math.sin(dLat / 2), 2)
        + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
    return 2 * EARTH_RADIUS_MILES * Math.asin(Math.sqrt(a));
  }

  private static JsonObject geo(JsonObject listing) {
    return listing.getAsJsonObject("geo");
  }

  private static double lon(JsonObject listing) {
    return geo(listing).getAsJsonArray("coordinates").get(0).getAsDouble();
  }

  private static double lat(JsonObject listing) {
    return geo(listing).getAsJsonArray("coordinates").get(1).getAsDouble();
  }

  Predicate<JsonObject> inPlace(String locationType, String entityId) {
    switch (locationType) {
      case "CITY":
        return l -> geo(l).get("cityId").getAsString().equals(entityId);
      case "ZIP":
        return l -> geo(l).get("zipCode").getAsString().equals(entityId);
      case "NEIGHBORHOOD":
        return l -> geo(l).getAsJsonObject("neighborhoods").getAsJsonObject("ids").has(entityId);
      default:
        return l -> false;
    }
  }

  Predicate<JsonObject> within(double lat, double lon, double radiusMiles) {
    return l -> miles(lat, lon, lat(l), lon(l)) <= radiusMiles;
  }

  /** Corners are "longitude,latitude". */
  Predicate<JsonObject> inBox(String topLeft, String bottomRight) {
    String[] tl = topLeft.split(",");
    String[] br = bottomRight.split(",");
    return l -> lon(l) >= number(tl[0]) && lon(l) <= number(br[0])
        && lat(l) <= number(tl[1]) && lat(l) >= number(br[1]);
  }

  JsonObject find(String id) {
    for (JsonObject listing : listings) {
      if (listing.get("id").getAsString().equals(id)) {
        return listing;
      }
    }
    return null;
  }

  /** The listings of the ids, in their order; ids it does not hold are left out. */
  JsonObject byIds(String ids) {
    JsonArray content = new JsonArray();
    for (String id : ids.split(",")) {
      JsonObject listing = find(id);
      if (listing != null) {
        content.add(listing);
      }
    }
    return results(content, 1, content.size(), content.size(), 1);
  }

  /** One page of listings in the shape of the app's ListingResultsList. */
  private static JsonObject results(JsonArray content, int page, int perPage, int total, int totalPages) {
    JsonObject result = new JsonObject();
    result.add("content", content);
    result.addProperty("first", page == 1);
    result.addProperty("last", page >= totalPages);
    result.addProperty("number", page);
    result.addProperty("size", perPage);
    result.addProperty("totalElements", total);
    result.addProperty("totalPages", totalPages);
    return result;
  }

  /** A filter range: "low..high" or "low..". */
  static boolean inRange(String range, double value) {
    String[] bounds = range.split("\\.\\.", -1);
    return value >= number(bounds[0]) && (bounds[1].isEmpty() || value <= number(bounds[1]));
  }

  /** Some floorplan of the listing has the value within the range. */
  private static boolean anyFloorplan(JsonObject listing, String range, Predicate<JsonObject> fits) {
    if (range == null) {
      return true;
    }
    for (JsonElement floorplan : listing.getAsJsonObject("property").getAsJsonObject("floorplans").getAsJsonArray("content")) {
      if (fits.test(floorplan.getAsJsonObject())) {
        return true;
      }
    }
    return false;
  }

  static boolean matchesFilters(JsonObject l, Map<String, String> q) {
    String beds = q.get("beds");
    String baths = q.get("baths");
    String price = q.get("price");
    boolean match = anyFloorplan(l, beds, f -> inRange(beds, f.get("beds").getAsDouble()))
        && anyFloorplan(l, baths, f -> inRange(baths, f.get("baths").getAsDouble()))
        && anyFloorplan(l, price, f -> inRange(price, f.getAsJsonObject("price").get("low").getAsDouble()));
    if (q.get("amenities") != null) {
      List<String> has = new ArrayList<>();
      JsonObject amenities = l.getAsJsonObject("property").getAsJsonObject("amenities");
      if (amenities != null) {
        amenities.getAsJsonArray("content").forEach(a -> has.add(a.getAsJsonObject().get("id").getAsString()));
      }
      match &= has.containsAll(List.of(q.get("amenities").split(",")));
    }
    return match;
  }

  private static int lowestPrice(JsonObject listing) {
    return listing.getAsJsonObject("property").getAsJsonObject("floorplanSummaries").getAsJsonArray("content")
        .get(0).getAsJsonObject().getAsJsonObject("price").get("low").getAsInt();
  }

  /**
   * The listings that the predicate and the filters keep, in the asked sort order (by default an
   * order shuffled by the random seed, which is made when none is given and echoed back), and the
   * asked page of them.
   */
  JsonObject page(Map<String, String> q, Predicate<JsonObject> where) {
    List<JsonObject> found = new ArrayList<>();
    for (JsonObject listing : listings) {
      if (where.test(listing) && matchesFilters(listing, q)) {
        found.add(listing);
      }
    }
    long seed = q.get("randomSeed") != null ? Long.parseLong(q.get("randomSeed")) : new Random().nextInt(1_000_000);
    String sort = q.getOrDefault("sort", "bestMatch");
    switch (sort) {
      case "priceLow":
        found.sort(Comparator.comparingInt(ListingApi::lowestPrice));
        break;
      case "priceHigh":
        found.sort(Comparator.comparingInt(ListingApi::lowestPrice).reversed());
        break;
      case "name":
        found.sort(Comparator.comparing(l -> l.get("name").getAsString()));
        break;
      default:
        Collections.shuffle(found, new Random(seed));
    }
    int page = Integer.parseInt(q.getOrDefault("page", "1"));
    int perPage = Integer.parseInt(q.getOrDefault("perPage", "10"));
    int totalPages = (found.size() + perPage - 1) / perPage;
    JsonArray content = new JsonArray();
    for (int i = (page - 1) * perPage; i < Math.min(found.size(), page * perPage); i++) {
      content.add(found.get(i));
    }
    JsonObject result = results(content, page, perPage, found.size(), totalPages);
    result.addProperty("randomSeed", seed);
    return result;
  }
}
