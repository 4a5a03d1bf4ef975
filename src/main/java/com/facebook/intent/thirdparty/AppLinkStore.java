/*
 * Records app-link taps in a JSON object that is held in a static cache and mirrored to a file in
 * the app's files directory. recordAppLinkTap gets the object through getJsonData, which reads the
 * file only on the first call. It then adds an entry for the source app and rewrites the whole
 * file through persistData.
 */
package com.facebook.intent.thirdparty;

import android.content.Context;

import com.google.common.base.Charsets;
import com.google.common.io.Files;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public final class AppLinkStore {
  private static JSONObject jsonDataMap = null;

  private static JSONObject getJsonData(Context context) {
    if (jsonDataMap != null) {
      return jsonDataMap;
    }
    try {
      File inFile = new File(context.getFilesDir(), "platform.installdata");
      byte[] bytes = Files.toByteArray(inFile);
      String jsonDataStr = Charsets.UTF_8.decode(ByteBuffer.wrap(bytes)).toString();
      jsonDataMap = new JSONObject(jsonDataStr);
    } catch (IOException e) {
    } catch (JSONException e) {
    }
    // A missing or unparsable file leaves the cache null, so an empty object is used instead and
    // later taps start from nothing.
    if (jsonDataMap == null) {
      jsonDataMap = new JSONObject();
    }
    return jsonDataMap;
  }

  public static void recordAppLinkTap(
      String appLinkArgsJson, String sourceAppKey, Context context) {
    JSONObject jsonData = getJsonData(context);
    JSONObject sourceAppData = new JSONObject();
    try {
      sourceAppData.put("com.facebook.platform.APPLINK_ARGS", appLinkArgsJson);
      sourceAppData.put(
          "com.facebook.platform.APPLINK_TAP_TIME_UTC", System.currentTimeMillis());
      // A second tap from the same sourceAppKey replaces the earlier entry.
      jsonData.put(sourceAppKey, sourceAppData);
    } catch (JSONException e) {
    }
    persistData(context);
  }

  private static void persistData(Context context) {
    if (jsonDataMap == null) {
      new File("platform.installdata").delete();
      return;
    }

    String jsonStr = jsonDataMap.toString();
    ByteBuffer encBuf = Charsets.UTF_8.encode(CharBuffer.wrap(jsonStr.toCharArray()));
    // The encoder's backing array can be longer than its output, so only the bytes up to limit are
    // written.
    byte[] data = Arrays.copyOf(encBuf.array(), encBuf.limit());
    try {
      File outFile = new File(context.getFilesDir(), "platform.installdata");
      Files.write(data, outFile);
    } catch (IOException e) {
    }
  }
}
