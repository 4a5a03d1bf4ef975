package com.facebook.auth.viewercontext;

/**
 * Who the app acts for: the logged-in user's id and the token its requests carry.
 */
public class ViewerContext {
  private final String userId;
  private final String authToken;

  public ViewerContext(String userId, String authToken) {
    this.userId = userId;
    this.authToken = authToken;
  }

  public String getUserId() {
    return userId;
  }

  public String getAuthToken() {
    return authToken;
  }
}
