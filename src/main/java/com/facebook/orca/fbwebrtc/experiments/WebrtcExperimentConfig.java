/*
 * Wraps one set of experiment parameters and exposes typed getters for WebRTC call settings. Each
 * getter reads one named string parameter and falls back to a hard-coded default. The typed
 * lookups share one path. If the parameters object is null or lacks the key, they return the
 * caller's default. Otherwise they parse the string, where numeric parse failures propagate and
 * unrecognised boolean text yields the default.
 */
package com.facebook.orca.fbwebrtc.experiments;

import com.facebook.abtest.qe.framework.parameters.QuickExperimentParameters;
import com.google.common.base.Optional;

public final class WebrtcExperimentConfig {
    /**
     * May be null, in which case every getter returns its default.
     */
    private QuickExperimentParameters experimentInfo;

    /**
     * Package-private; instances come from WebrtcExperimentProvider.parse, one per parameter set.
     */
    WebrtcExperimentConfig(QuickExperimentParameters quickExperimentInfo) {
        this.experimentInfo = quickExperimentInfo;
    }

    public final boolean isVoipButtonEntryEnabled() {
        return getBoolean("enableVoipButtonEntry", false);
    }

    public final boolean isChatHeadEntryEnabled() {
        return getBoolean("enableChatHeadEntry", false);
    }

    public final int getMqttConnectAckTimeoutSec() {
        return getInt("mqtt_connect_ack_timeout_sec", 20);
    }

    public final int getAckTimeoutMillis() {
        return getInt("webrtc_ack_timeout_milli", 7500);
    }

    public final int getIceResendIntervalMillis() {
        return getInt("webrtc_ice_resend_interval_milli", 0);
    }

    public final int getNumberRetriesOnError() {
        return getInt("webrtc_number_retries_on_error", 0);
    }

    public final int getSurveyFeedbackRatingGate() {
        return getInt("survey_feedback_rating_gate", -1);
    }

    public final double getSurveyFeedbackRatingRatio() {
        return getDouble("survey_feedback_rating_ratio", -1.0d);
    }

    public final int getTurnReaderConnectTimeoutMillis() {
        return getInt("turn_reader_connect_timeout_milli", 20000);
    }

    public final int getTurnReaderReadTimeoutMillis() {
        return getInt("turn_reader_read_timeout_milli", 20000);
    }

    public final int getOpenSlRecQueueBuffers() {
        return getInt("opensl_n_rec_queue_buffers", 8);
    }

    public final int getOpenSlLargeRecQueueBuffers() {
        return getInt("opensl_large_n_rec_queue_buffers", 24);
    }

    public final int getRecordDelayComp() {
        return getInt("record_delay_comp", 0);
    }

    public final int getPlayDelayComp() {
        return getInt("play_delay_comp", 0);
    }

    public final double getDouble(String str, double d) {
        if (this.experimentInfo != null) {
            Optional<String> value = this.experimentInfo.getParameter(str);
            if (value.isPresent()) {
                // A present but non-numeric value throws NumberFormatException here rather than
                // falling back to the default.
                return Double.parseDouble((String) value.get());
            }
        }
        return d;
    }

    public final int getInt(String str, int i) {
        if (this.experimentInfo != null) {
            Optional<String> value = this.experimentInfo.getParameter(str);
            if (value.isPresent()) {
                // Integer.parseInt accepts only whole numbers, so a value such as "7.5" throws
                // instead of returning the default.
                return Integer.parseInt((String) value.get());
            }
        }
        return i;
    }

    public final long getLong(String str, long j) {
        if (this.experimentInfo != null) {
            Optional<String> value = this.experimentInfo.getParameter(str);
            if (value.isPresent()) {
                // Same contract as getInt, but over the long range.
                return Long.parseLong((String) value.get());
            }
        }
        return j;
    }

    public final boolean getBoolean(String str, boolean z) {
        if (this.experimentInfo != null) {
            Optional<String> value = this.experimentInfo.getParameter(str);
            if (value.isPresent()) {
                String text = (String) value.get();
                // Exact "true"/"1" and "false"/"0" are checked first, then case-insensitive forms,
                // so "TRUE" gives true while "yes" or "2" fall through to the default.
                if ("true".equals(text) || "1".equals(text)) {
                    return true;
                }
                if ("false".equals(text) || "0".equals(text)) {
                    return false;
                }
                if ("true".equalsIgnoreCase(text)) {
                    return true;
                }
                if ("false".equalsIgnoreCase(text)) {
                    return false;
                }
            }
        }
        return z;
    }
}
