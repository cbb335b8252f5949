/*
 * Nine callbacks, a start, progress, stop and failed step for login and again for logout, plus
 * channel verification; each receives a LoginEngineEvent.
 */
package se.elnolia.uab.mml;

public interface LoginEngineEventListener {

  public void loginStart(LoginEngineEvent event);

  public void loginProgress(LoginEngineEvent event);

  public void loginStop(LoginEngineEvent event);

  public void loginFailed(LoginEngineEvent event);

  public void logoutStart(LoginEngineEvent event);

  public void logoutProgress(LoginEngineEvent event);

  public void logoutStop(LoginEngineEvent event);

  public void logoutFailed(LoginEngineEvent event);

  public void channelVerified(LoginEngineEvent event);
}
