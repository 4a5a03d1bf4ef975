/*
 * Mirrors sixteen array resource ids from R.array, each field equal to its source once the class
 * initialises.
 */
package com.facebook;

/**
 * The array resources the code reads, under the names of com.facebook.R.array.
 */
public final class ArrayResourceIds {
  /**
   * Each array sits beside a partner whose name ends in _values, usually the same name with
   * _values added. voip_no_voice_communication_types and voip_use_jni_audio_types swap _types for
   * _values instead. Each half has its own id, so keep the pairs together when adding or removing
   * entries.
   */
  public static final int mqtt_server_tiers = R.array.mqtt_server_tiers;
  public static final int mqtt_server_tiers_values = R.array.mqtt_server_tiers_values;
  public static final int upload_contacts_batch_size_values = R.array.upload_contacts_batch_size_values;
  public static final int upload_contacts_batch_sizes = R.array.upload_contacts_batch_sizes;
  public static final int voip_aecm_modes = R.array.voip_aecm_modes;
  public static final int voip_aecm_modes_values = R.array.voip_aecm_modes_values;
  public static final int voip_audio_modes = R.array.voip_audio_modes;
  public static final int voip_audio_modes_values = R.array.voip_audio_modes_values;
  public static final int voip_no_voice_communication_types = R.array.voip_no_voice_communication_types;
  public static final int voip_no_voice_communication_values = R.array.voip_no_voice_communication_values;
  public static final int voip_stream_types = R.array.voip_stream_types;
  public static final int voip_stream_types_values = R.array.voip_stream_types_values;
  public static final int voip_use_jni_audio_types = R.array.voip_use_jni_audio_types;
  public static final int voip_use_jni_audio_values = R.array.voip_use_jni_audio_values;
  public static final int web_server_tiers = R.array.web_server_tiers;
  public static final int web_server_tiers_values = R.array.web_server_tiers_values;

  /**
   * The private constructor stops instantiation; the class exists only to hold ids.
   */
  private ArrayResourceIds() {
  }
}
