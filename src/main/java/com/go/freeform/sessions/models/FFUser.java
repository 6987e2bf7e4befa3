package com.go.freeform.sessions.models;

public class FFUser {
  public String userId;
  public String swid;
  public boolean isNew; // This is true when the user is new on your platform
  public boolean hasSignedOut;
  public FFTVProvider tvProvider;

  /**
   * Inner, non-static class, so each instance must be created through an enclosing FFUser.
   */
  public class FFTVProvider {
    public String tvProviderId;
    public String tvProviderStatus;
  }
}
