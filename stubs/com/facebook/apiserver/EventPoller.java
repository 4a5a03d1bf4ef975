package com.facebook.apiserver;

import com.facebook.http.config.HttpConfigProvider;
import com.facebook.inject.FbInjector;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.function.Consumer;

/**
 * Part of the stand-ins: polls the API server stand-in that the app is pointed at for the events
 * of one path ({@code GET /<path>?after=}), in order, on a thread of its own, and hands each to
 * the stand-in that reads them (the push connection's, the text messages').
 */
public final class EventPoller {
  private static final ObjectMapper MAPPER = new ObjectMapper();

  private final FbInjector injector;
  private final String path;
  private final Consumer<JsonNode> delivery;
  private final Thread thread;
  private volatile boolean running = true;
  private long lastSeq;

  private EventPoller(FbInjector injector, String path, Consumer<JsonNode> delivery) {
    this.injector = injector;
    this.path = path;
    this.delivery = delivery;
    this.thread = new Thread(this::poll, path + "-poller");
    thread.setDaemon(true);
  }

  /** Hands each event of the path to the delivery, on the poller's thread. */
  public static EventPoller start(FbInjector injector, String path, Consumer<JsonNode> delivery) {
    EventPoller poller = new EventPoller(injector, path, delivery);
    poller.thread.start();
    return poller;
  }

  public void stop() {
    running = false;
    thread.interrupt();
  }

  private void poll() {
    while (running) {
      try {
        for (JsonNode event : fetch().path("data")) {
          lastSeq = event.get("seq").asLong();
          delivery.accept(event);
        }
        Thread.sleep(50);
      } catch (InterruptedException e) {
        return;
      } catch (IOException e) {
        // The server may not be up yet, or is gone: try again.
      }
    }
  }

  private JsonNode fetch() throws IOException {
    URL url = new URL(HttpConfigProvider.getInstance(injector).getGraphUriBuilder()
        .appendPath(path).appendQueryParameter("after", String.valueOf(lastSeq)).build()
        .toString());
    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
    try (InputStream in = connection.getInputStream()) {
      return MAPPER.readTree(in);
    } finally {
      connection.disconnect();
    }
  }
}
