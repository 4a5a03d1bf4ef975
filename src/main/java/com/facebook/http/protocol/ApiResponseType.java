/*
 * The three ways an API method can ask for its body to be read.
 */
package com.facebook.http.protocol;

/**
 * How an API method reads its response: as a JSON parser, a JSON tree or a string.
 */
public enum ApiResponseType {
  JSONPARSER,
  JSON,
  STRING
}
