/*
 * Runs an HTTP server on a free loopback port that answers from one JSON tree held in memory. For
 * a GET, handle serves seeded image bytes first. Otherwise it merges query and form fields, drops
 * access_token and, holding the instance's lock, tries FQL, push, GraphQL, Messaging, suggested
 * tags, PhoneConfirmation and contacts in that order, then falls back to reading, merging into or
 * deleting the graph object at the path. push and setPresence queue events that GET /push numbers
 * from 1, getState returns a deep copy, and all of these take the same lock.
 */
package com.facebook.apiserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's API server, run on this machine on a free port. It keeps its state in
 * memory, seeded from a JSON file or text:
 * <pre>
 * {"tables": {"&lt;table&gt;": [rows]},          FQL tables
 *  "graph": {"&lt;path&gt;": {fields}},           graph objects by path
 *  "graphql": {"queries": {"&lt;name&gt;": result}, "persisted": {"&lt;id&gt;": "&lt;name&gt;"}},
 *  "images": {"&lt;path&gt;": "&lt;file beside the seed file, or data:...;base64,...&gt;"},
 *  "messaging": {threads, messages, users and stickers, as {@link Messaging} reads them},
 *  "push": [events],                              push events, oldest first
 *  "presence": {"&lt;user id&gt;": {presence}},       users' presence (see {@link #setPresence})
 *  "photos": {"suggested_tags": ["&lt;user id&gt;"]}}  the users suggested for tagging photos
 * </pre>
 * and answers from it: {@code GET /fql?q=} runs an FQL query or a JSON map of named queries;
 * {@code POST /graphql} answers the query named by {@code query_name}, sent in full ({@code q})
 * or as a persisted id ({@code query_id}, refused when unknown); any other path reads (GET),
 * merges the form fields into (POST) or removes (DELETE) the graph object at that path; a GET
 * of a path in "images" (such as a user's {@code <id>/picture}, whatever its query) answers the
 * image's bytes; {@link Messaging} answers the thread, message and sticker requests;
 * {@code GET /push?after=} answers the push events (see {@link #push}) numbered above the
 * given one; {@code GET method/photos.getSuggestedTags} answers the users suggested for tagging
 * photos; {@link PhoneConfirmation} answers the phone confirmation requests and keeps the
 * text messages they send. In the JSON it answers, {@code {server}} stands for the server's own
 * base URL, so that seeded picture URLs lead back to it.
 * Failures answer {@code {"error":{"message":...}}} with a 4xx status.
 */
public final class ApiServer {
  private static final ObjectMapper MAPPER = new ObjectMapper();

  private final HttpServer server;
  private final ObjectNode state;
  private final File seedDirectory;
  private final Messaging messaging;
  private final PhoneConfirmation phoneConfirmation;

  private ApiServer(ObjectNode state, File seedDirectory) throws IOException {
    this.state = state;
    this.seedDirectory = seedDirectory;
    for (String part : new String[] {"tables", "graph", "graphql", "images", "messaging"}) {
      if (!state.has(part)) {
        state.putObject(part);
      }
    }
    messaging = new Messaging((ObjectNode) state.get("messaging"));
    phoneConfirmation = new PhoneConfirmation(state);
    queueSeededPresence();
    server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    server.createContext("/", this::handle);
    server.start();
  }

  public static ApiServer start(String seedJson) throws IOException {
    return new ApiServer((ObjectNode) MAPPER.readTree(seedJson), null);
  }

  public static ApiServer start(File seedFile) throws IOException {
    return new ApiServer((ObjectNode) MAPPER.readTree(seedFile),
        seedFile.getAbsoluteFile().getParentFile());
  }

  /** Where the app reaches the server, as the sandbox setting takes it. */
  public String getHostAndPort() {
    return "localhost:" + server.getAddress().getPort();
  }

  /** The state now, as JSON. */
  public synchronized JsonNode getState() {
    return state.deepCopy();
  }

  public void stop() {
    server.stop(0);
  }

  private void handle(HttpExchange exchange) throws IOException {
    int status = 200;
    String body;
    try {
      String path = exchange.getRequestURI().getRawPath().replaceAll("^/+|/+$", "");
      byte[] image = "GET".equals(exchange.getRequestMethod()) ? image(path) : null;
      if (image != null) {
        send(exchange, 200, URLConnection.guessContentTypeFromName(path), image);
        return;
      }
      Map<String, String> params = decode(exchange.getRequestURI().getRawQuery());
      if ("POST".equals(exchange.getRequestMethod())) {
        params.putAll(decode(new String(
            exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
      }
      params.remove("access_token");
      synchronized (this) {
        body = answer(exchange.getRequestMethod(), path, params).toString()
            .replace("{server}", "http://" + getHostAndPort());
      }
    } catch (NotFound e) {
      status = 404;
      body = error(e.getMessage());
    } catch (RuntimeException e) {
      status = 400;
      body = error(String.valueOf(e.getMessage()));
    }
    send(exchange, status, "application/json", body.getBytes(StandardCharsets.UTF_8));
  }

  private static void send(HttpExchange exchange, int status, String type, byte[] bytes)
      throws IOException {
    exchange.getResponseHeaders().set("Content-Type", type == null ? "image/png" : type);
    exchange.sendResponseHeaders(status, bytes.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(bytes);
    }
  }

  /** The bytes of the seeded image at the path, or null when none is there. */
  private synchronized byte[] image(String path) throws IOException {
    JsonNode source = state.get("images").get(path);
    if (source == null) {
      return null;
    }
    String text = source.asText();
    if (text.startsWith("data:")) {
      return Base64.getDecoder().decode(text.substring(text.indexOf(',') + 1));
    }
    return Files.readAllBytes(new File(seedDirectory, text).toPath());
  }

  private JsonNode answer(String method, String path, Map<String, String> params)
      throws IOException {
    if (path.equals("fql") && method.equals("GET")) {
      return fql(required(params, "q"));
    }
    if (path.equals("push") && method.equals("GET")) {
      return pushEvents(Long.parseLong(required(params, "after")));
    }
    if (path.equals("graphql") && method.equals("POST")) {
      return graphql(params);
    }
    JsonNode messagingAnswer = messaging.answer(method, path, params);
    if (messagingAnswer != null) {
      return messagingAnswer;
    }
    if (path.equals("method/photos.getSuggestedTags") && method.equals("GET")) {
      return suggestedTags();
    }
    JsonNode phoneAnswer = phoneConfirmation.answer(method, path, params);
    if (phoneAnswer != null) {
      return phoneAnswer;
    }
    JsonNode contacts = contacts(method, path, params);
    if (contacts != null) {
      return contacts;
    }
    ObjectNode graph = (ObjectNode) state.get("graph");
    switch (method) {
      case "GET":
        if (!graph.has(path)) {
          throw new NotFound("No object at " + path);
        }
        return graph.get(path);
      case "POST":
        ObjectNode object = graph.has(path) ? (ObjectNode) graph.get(path) : graph.putObject(path);
        for (Map.Entry<String, String> field : params.entrySet()) {
          object.set(field.getKey(), parseValue(field.getValue()));
        }
        return JsonNodeFactory.instance.booleanNode(true);
      case "DELETE":
        if (graph.remove(path) == null) {
          throw new NotFound("No object at " + path);
        }
        return JsonNodeFactory.instance.booleanNode(true);
      default:
        throw new IllegalArgumentException("Unsupported method " + method);
    }
  }

  /**
   * Queues a push event for the app's push connection; events are numbered from 1 in order, e.g.
   * {@code {"type": "message", "message": {"id", "thread_id", "text", "timestamp",
   * "sender": {"id", "name"}}}} or {@code {"type": "read", "thread_ids": [...]}}.
   */
  public synchronized void push(String eventJson) throws IOException {
    pushQueue().add(MAPPER.readTree(eventJson));
  }

  /**
   * Sets a user's presence, kept in the state's "presence" section by user id as
   * {@code {"status": "AVAILABLE" or "OFFLINE", "mobile": bool, "active": bool, "last_active": ms}}
   * (each field optional), and queues the push event that tells it:
   * {@code {"type": "presence", "presence": {"<user id>": {presence}}}}.
   */
  public synchronized void setPresence(String userId, String presenceJson) throws IOException {
    JsonNode presence = MAPPER.readTree(presenceJson);
    state.withObjectProperty("presence").set(userId, presence);
    ObjectNode event = pushQueue().addObject().put("type", "presence");
    event.putObject("presence").set(userId, presence);
  }

  /** The seeded presence of all users goes out as one push event. */
  private void queueSeededPresence() {
    if (state.has("presence")) {
      ObjectNode event = pushQueue().addObject().put("type", "presence");
      event.set("presence", state.get("presence").deepCopy());
    }
  }

  private ArrayNode pushQueue() {
    return state.has("push") ? (ArrayNode) state.get("push") : state.putArray("push");
  }

  private JsonNode pushEvents(long after) {
    ObjectNode result = JsonNodeFactory.instance.objectNode();
    ArrayNode data = result.putArray("data");
    ArrayNode events = pushQueue();
    for (int i = (int) after; i < events.size(); i++) {
      data.add(((ObjectNode) events.get(i).deepCopy()).put("seq", i + 1));
    }
    return result;
  }

  private JsonNode fql(String q) throws IOException {
    ObjectNode result = JsonNodeFactory.instance.objectNode();
    if (!q.trim().startsWith("{")) {
      result.set("data", Fql.run(q, state.get("tables")));
      return result;
    }
    ArrayNode sets = result.putArray("data");
    for (Iterator<Map.Entry<String, JsonNode>> queries = MAPPER.readTree(q).fields();
        queries.hasNext(); ) {
      Map.Entry<String, JsonNode> query = queries.next();
      ObjectNode set = sets.addObject();
      set.put("name", query.getKey());
      set.set("fql_result_set", Fql.run(query.getValue().asText(), state.get("tables")));
    }
    return result;
  }

  private JsonNode graphql(Map<String, String> params) {
    JsonNode graphql = state.get("graphql");
    String name = required(params, "query_name");
    if (params.containsKey("query_id")) {
      JsonNode persisted = graphql.path("persisted").get(params.get("query_id"));
      if (persisted == null || !persisted.asText().equals(name)) {
        throw new IllegalArgumentException("Unknown persisted query " + params.get("query_id"));
      }
    } else {
      required(params, "q");
    }
    JsonNode result = graphql.path("queries").get(name);
    if (result == null) {
      throw new NotFound("No query " + name);
    }
    return result;
  }

  /**
   * The users suggested for tagging photos, from the "photos" section's "suggested_tags", as one
   * tag's suggestions: {@code {"suggestions": {"tags": [{"suggestions": [{"id"}]}]}}}.
   */
  private JsonNode suggestedTags() {
    ObjectNode result = JsonNodeFactory.instance.objectNode();
    ArrayNode suggestions = result.putObject("suggestions").putArray("tags").addObject()
        .putArray("suggestions");
    for (JsonNode id : state.withObjectProperty("photos").path("suggested_tags")) {
      suggestions.addObject().put("id", id.asText());
    }
    return result;
  }

  /**
   * The viewer's contacts, kept in the seed's "contacts" section: {@code users} (people the
   * server knows, each with an id, a name, a phone and whether the viewer is a friend),
   * {@code entries} (the viewer's contacts by contact id), {@code chat_contexts} (by user id) and
   * {@code uploads} (the address-book batches received). Answers adding a contact by phone
   * ({@code POST me/contacts}), deleting one ({@code DELETE me/contacts/<id>}), marking whether
   * one uses the app ({@code POST me/contacts/<id>}), the chat contexts
   * ({@code GET me/chatcontexts}) and an address-book batch ({@code POST me/contactsupload},
   * whose rows become contacts); null for any other request.
   */
  private JsonNode contacts(String method, String path, Map<String, String> params)
      throws IOException {
    ObjectNode contacts = state.withObjectProperty("contacts");
    ObjectNode entries = contacts.withObjectProperty("entries");
    if (path.equals("me/contacts") && method.equals("POST")) {
      if (!required(params, "phone").matches(".*[0-9].*")) {
        throw new IllegalArgumentException("Invalid phone number");
      }
      return addContact(contacts, List.of(required(params, "phone")), null);
    }
    if (path.startsWith("me/contacts/")) {
      String contactId = path.substring("me/contacts/".length());
      if (!entries.has(contactId)) {
        throw new NotFound("No contact " + contactId);
      }
      if (method.equals("DELETE")) {
        entries.remove(contactId);
      } else {
        ((ObjectNode) entries.get(contactId)).put("isMessengerUser",
            Boolean.parseBoolean(required(params, "is_messenger_user")));
      }
      return JsonNodeFactory.instance.booleanNode(true);
    }
    if (path.equals("me/chatcontexts") && method.equals("GET")) {
      ObjectNode result = JsonNodeFactory.instance.objectNode();
      ArrayNode data = result.putArray("data");
      contacts.withObjectProperty("chat_contexts").fields().forEachRemaining(context ->
          data.addObject().put("id", context.getKey()).set("chatContext", context.getValue()));
      return result;
    }
    if (path.equals("me/contactsupload") && method.equals("POST")) {
      JsonNode batch = MAPPER.readTree(required(params, "contacts"));
      contacts.withArrayProperty("uploads").add(batch);
      ObjectNode result = JsonNodeFactory.instance.objectNode();
      ArrayNode data = result.putArray("data");
      for (JsonNode row : batch) {
        List<String> phones = new ArrayList<>();
        row.path("phones").forEach(phone -> phones.add(phone.path("displayNumber").asText()));
        data.add(addContact(contacts, phones, row.path("name").path("displayName").asText()));
      }
      return result;
    }
    return null;
  }

  /**
   * A new contact of the viewer's with these phone numbers: the user one of them belongs to, or
   * else a plain contact.
   */
  private static ObjectNode addContact(ObjectNode contacts, List<String> phones,
      String addressBookName) {
    JsonNode user = null;
    for (String phone : phones) {
      String digits = phone.replaceAll("[^0-9]", "");
      for (JsonNode candidate : contacts.path("users")) {
        String userDigits = candidate.path("phone").asText().replaceAll("[^0-9]", "");
        if (digits.length() >= 7 && (userDigits.endsWith(digits) || digits.endsWith(userDigits))) {
          user = candidate;
        }
      }
    }
    ObjectNode contact = JsonNodeFactory.instance.objectNode();
    int number = contacts.path("next_contact").asInt(1);
    contacts.put("next_contact", number + 1);
    contact.put("contactId", "c" + number);
    String name = user != null ? user.path("name").asText() : addressBookName;
    contact.put("profileId", user != null ? user.path("id").asText() : null);
    contact.putObject("name").put("displayName", name != null ? name : phones.get(0));
    ArrayNode numbers = contact.putArray("phones");
    for (String phone : phones) {
      String digits = phone.replaceAll("[^0-9]", "");
      boolean usersNumber = user != null && user.path("phone").asText().endsWith(digits);
      numbers.addObject().put("displayNumber", phone).put("universalNumber",
          usersNumber ? user.path("phone").asText() : phone.startsWith("+") ? "+" + digits : null);
    }
    contact.put("friendshipStatus",
        user != null && user.path("friend").asBoolean() ? "ARE_FRIENDS" : null);
    if (user != null) {
      contact.put("pictureUrl", "{server}/" + user.path("id").asText() + "/picture");
    }
    if (addressBookName != null) {
      contact.putArray("nameEntries").addObject().putObject("primaryField").putObject("value")
          .put("text", addressBookName);
    }
    contacts.withObjectProperty("entries").set(contact.path("contactId").asText(), contact);
    return contact;
  }

  private static String required(Map<String, String> params, String name) {
    String value = params.get(name);
    if (value == null) {
      throw new IllegalArgumentException("Missing parameter " + name);
    }
    return value;
  }

  private static JsonNode parseValue(String value) {
    try {
      return MAPPER.readTree(value);
    } catch (IOException notJson) {
      return JsonNodeFactory.instance.textNode(value);
    }
  }

  private static Map<String, String> decode(String form) {
    Map<String, String> params = new LinkedHashMap<>();
    if (form != null && !form.isEmpty()) {
      for (String pair : form.split("&")) {
        int equals = pair.indexOf('=');
        String key = equals < 0 ? pair : pair.substring(0, equals);
        String value = equals < 0 ? "" : pair.substring(equals + 1);
        params.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
            URLDecoder.decode(value, StandardCharsets.UTF_8));
      }
    }
    return params;
  }

  private static String error(String message) {
    ObjectNode error = JsonNodeFactory.instance.objectNode();
    error.putObject("error").put("message", message);
    return error.toString();
  }

  private static final class NotFound extends RuntimeException {
    NotFound(String message) {
      super(message);
    }
  }
}
