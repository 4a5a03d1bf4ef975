/*
 * Fetches raw image bytes and keeps three running counters, which the analytics logger reads
 * through toJson. The counters are never reset.
 */
package com.facebook.ui.images.fetch;

import android.content.ContentResolver;
import android.net.Uri;

import com.facebook.analytics.logger.AnalyticsLogger;
import com.facebook.http.modules.ConnectionSource;
import com.facebook.http.modules.HttpOperation;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.google.common.io.ByteStreams;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.atomic.AtomicLong;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;

/**
 * Reads the encoded bytes of an image: over the app's HTTP stack for http and https URIs,
 * through the content resolver for the others (file, content). It reports how many it read.
 */
public class ImageFetchDelegate implements AnalyticsLogger {
  private final ContentResolver contentResolver;
  private final ConnectionSource connectionSource;
  /**
   * Counted before each attempt, so it includes the failures too.
   */
  private final AtomicLong fetches = new AtomicLong();
  private final AtomicLong failures = new AtomicLong();
  /**
   * Only successful reads add to this total.
   */
  private final AtomicLong bytes = new AtomicLong();

  public ImageFetchDelegate(ContentResolver contentResolver, ConnectionSource connectionSource) {
    this.contentResolver = contentResolver;
    this.connectionSource = connectionSource;
  }

  public byte[] fetch(Uri uri) throws IOException {
    fetches.incrementAndGet();
    try {
      // The scheme must equal exactly "http" or "https" to go over the network. Any other value,
      // or a null scheme, is opened through the content resolver.
      byte[] data = "http".equals(uri.getScheme()) || "https".equals(uri.getScheme())
          ? fetchOverHttp(uri)
          : read(uri);
      bytes.addAndGet(data.length);
      return data;
    } catch (IOException e) {
      // Only IOExceptions count as failures. A runtime exception leaves failures unchanged but has
      // already raised fetches.
      failures.incrementAndGet();
      throw e;
    }
  }

  private byte[] fetchOverHttp(final Uri uri) throws IOException {
    return connectionSource.execute(HttpOperation.<byte[]>newBuilder()
        .setRequest(new HttpGet(uri.toString()))
        .setIdentifier("image_fetch")
        .setResponseHandler((HttpResponse response) -> {
          int status = response.getStatusLine().getStatusCode();
          // Any status other than 200 fails, including other 2xx and 3xx answers, and so does a
          // missing body. For example, a 304 answer throws with "answered 304".
          if (status != 200 || response.getEntity() == null) {
            throw new IOException("Image " + uri + " answered " + status);
          }
          return EntityUtils.toByteArray(response.getEntity());
        })
        .build());
  }

  private byte[] read(Uri uri) throws IOException {
    InputStream in = contentResolver.openInputStream(uri);
    // The content resolver can answer null instead of throwing; this turns that into an
    // IOException like the other failures.
    if (in == null) {
      throw new FileNotFoundException(uri.toString());
    }
    try {
      return ByteStreams.toByteArray(in);
    } finally {
      // Closed in finally, so the stream is released even when reading it fails.
      in.close();
    }
  }

  @Override
  public String getName() {
    return "image_fetch";
  }

  @Override
  public boolean hasPendingData() {
    // Becomes true with the first fetch and stays true, since the counters only grow.
    return fetches.get() > 0;
  }

  @Override
  public JsonNode toJson() {
    return JsonNodeFactory.instance.objectNode()
        .put("fetches", fetches.get())
        .put("failures", failures.get())
        .put("bytes", bytes.get());
  }
}
