/*
 * The registry decides which ids and types exist and which data class each row's nux_data becomes.
 * parseInterstitials turns server JSON rows into FetchInterstitialResults. updateInterstitials
 * writes those results into the state store, where each id keeps only its latest result.
 * getInstance builds a new manager from the injector's registry, store and mapper on every call.
 */
package com.facebook.interstitial.manager;

import android.os.Parcelable;

import com.facebook.inject.Injectable;
import com.facebook.interstitial.api.FetchInterstitialResult;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.collect.Lists;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The interstitials of the app: which ones the server is asked about (those the registry holds),
 * how their rows are read, and where the latest data of each is kept.
 */
public class InterstitialManager {
  /**
   * Gives Jackson the full generic type, so nux_triggers becomes a list of InterstitialTrigger
   * objects instead of a list of maps.
   */
  private static final TypeReference<List<InterstitialTrigger>> TRIGGERS =
      new TypeReference<List<InterstitialTrigger>>() {};

  private final InterstitialRegistry registry;
  private final InterstitialStateStore stateStore;
  private final ObjectMapper objectMapper;

  public InterstitialManager(InterstitialRegistry registry, InterstitialStateStore stateStore,
      ObjectMapper objectMapper) {
    this.registry = registry;
    this.stateStore = stateStore;
    this.objectMapper = objectMapper;
  }

  public static InterstitialManager getInstance(Injectable injector) {
    return new InterstitialManager(injector.getInstance(InterstitialRegistry.class),
        injector.getInstance(InterstitialStateStore.class),
        injector.getInstance(ObjectMapper.class));
  }

  public Collection<String> getInterstitialIds() {
    return registry.getInterstitialIds();
  }

  public Collection<String> getInterstitialTypes() {
    return registry.getInterstitialTypes();
  }

  /**
   * Reads the rows of the array the parser stands at. Each row's data is read as its
   * controller's data class; a row of an interstitial the app does not know keeps no data.
   */
  public ArrayList<FetchInterstitialResult> parseInterstitials(JsonParser parser) {
    ArrayList<FetchInterstitialResult> results = Lists.newArrayList();
    try {
      // The parser must stand just before the first row. The loop stops at the first token that
      // does not open an object, such as the array's end. readTree consumes one whole object, so
      // each nextToken moves on to the next row.
      while (parser.nextToken() == JsonToken.START_OBJECT) {
        JsonNode row = objectMapper.readTree(parser);
        // asText(null) gives null when nux_id is absent; null also comes back from getController,
        // since no controller is held under a null id.
        String id = row.path("nux_id").asText(null);
        InterstitialController controller = registry.getController(id);
        // Data is read only when the row has nux_data and its id has a controller; otherwise it
        // stays null.
        Parcelable data = controller == null || row.path("nux_data").isMissingNode()
            ? null
            : objectMapper.treeToValue(row.get("nux_data"), controller.getInterstitialDataClass());
        // Triggers are null when the row has no nux_triggers key, which is distinct from an empty
        // list.
        List<InterstitialTrigger> triggers = row.has("nux_triggers")
            ? objectMapper.convertValue(row.get("nux_triggers"), TRIGGERS)
            : null;
        // A missing rank becomes -1 and a missing nux_type becomes null. For example, the row
        // {"nux_id":"x","rank":2} with no controller for x gives rank 2, id x, and a null type,
        // data and triggers.
        results.add(new FetchInterstitialResult(row.path("rank").asInt(-1), id,
            row.path("nux_type").asText(null), data, triggers));
      }
    } catch (IOException e) {
      // Read errors are rethrown unchecked, and the rows parsed before the error are lost.
      throw new UncheckedIOException(e);
    }
    return results;
  }

  /** Keeps the latest data of each fetched interstitial. */
  public void updateInterstitials(List<FetchInterstitialResult> results) {
    // A null list is a no-op, which covers an update whose bundle held no results.
    if (results == null) {
      return;
    }
    for (FetchInterstitialResult result : results) {
      // Results are stored in order, so when two results share an id the later one is kept.
      stateStore.put(result);
    }
  }
}
