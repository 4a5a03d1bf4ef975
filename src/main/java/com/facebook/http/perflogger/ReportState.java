/*
 * Outcome a RequestTracker records once; null there means none yet.
 */
package com.facebook.http.perflogger;

enum ReportState {
  REPORTED_SUCCESS,
  REPORTED_FAILURE
}
