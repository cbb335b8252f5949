/*
 * Gives each of the nine LoginEngineEventListener methods an empty body, so a subclass overrides
 * only the callbacks it needs; it is not abstract, so it can also be created directly as a
 * listener that ignores everything.
 */
package se.elnolia.uab.mml;

public class LoginEngineEventAdapter implements LoginEngineEventListener {

  public void loginStart(LoginEngineEvent event) {
  }

  public void loginProgress(LoginEngineEvent event) {
  }

  public void loginStop(LoginEngineEvent event) {
  }

  public void loginFailed(LoginEngineEvent event) {
  }

  public void logoutStart(LoginEngineEvent event) {
  }

  public void logoutProgress(LoginEngineEvent event) {
  }

  public void logoutStop(LoginEngineEvent event) {
  }

  public void logoutFailed(LoginEngineEvent event) {
  }


  public void channelVerified(LoginEngineEvent event) {
  }
}
