/*
 * Event for login and logout activity whose source is a Master; it carries no kind of its own, so
 * a listener learns the kind from which LoginEngineEventListener method receives it.
 */
package se.elnolia.uab.mml;

import java.util.EventObject;

public class LoginEngineEvent extends EventObject {

  /**
   * Codes 92 to 100 do not collide with SourceEvent's 1 to 26, 90 and 91 or SinkEvent's 51 to 53.
   */
  public static final int LOGIN_EVENT_START         =    92;
  public static final int LOGIN_EVENT_STOP          =    93;
  public static final int LOGIN_EVENT_FAILED         =    94;
  public static final int LOGIN_EVENT_PROGRESS        =    95;
  public static final int LOGOUT_EVENT_START          =    96;
  public static final int LOGOUT_EVENT_STOP          =    97;
  public static final int LOGOUT_EVENT_FAILED        =    98;
  public static final int LOGOUT_EVENT_PROGRESS      =    99;
  public static final int SWP_VERIFIED               =   100;

  /**
   * getSource() returns this Master; EventObject throws IllegalArgumentException when the source
   * is null.
   */
  public LoginEngineEvent(Master source) {
    super(source);
  }
}
