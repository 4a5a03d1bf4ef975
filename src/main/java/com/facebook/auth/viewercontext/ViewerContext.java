package com.facebook.auth.viewercontext;

/**
 * Who the app acts for: the logged-in user's id and the token its requests carry.
 */
public class ViewerContext {
  private final String userId;
  private final String authToken;
  private final boolean pageContext;

  public ViewerContext(String userId, String authToken) {
    this(userId, authToken, false);
  }

  /** A page context acts for a Page that the user manages, rather than for the user. */
  public ViewerContext(String userId, String authToken, boolean pageContext) {
    this.userId = userId;
    this.authToken = authToken;
    this.pageContext = pageContext;
  }

  public String getUserId() {
    return userId;
  }

  public String getAuthToken() {
    return authToken;
  }

  public boolean isPageContext() {
    return pageContext;
  }
}
