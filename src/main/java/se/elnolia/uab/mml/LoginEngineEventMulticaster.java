/*
 * Chains LoginEngineEventListeners into a binary tree of two-slot nodes, in the style of
 * java.awt.AWTEventMulticaster, so one listener reference can fan each callback out to many. add
 * returns the other argument when one side is null and otherwise a new node; remove matches by
 * reference and rebuilds only the branch that held the listener, giving null when nothing is left.
 * Every callback calls first and then second, so a chain built by repeated add(current,
 * newListener) notifies listeners in the order they were added.
 */
package se.elnolia.uab.mml;

class LoginEngineEventMulticaster implements LoginEngineEventListener {

  /**
   * Both slots are non-null in every node, because addInternal returns the non-null side instead
   * of building a node with a null slot; the callbacks rely on this and do not check.
   */
  private LoginEngineEventListener first;
  private LoginEngineEventListener second;

  private LoginEngineEventMulticaster(LoginEngineEventListener inFirst, LoginEngineEventListener inSecond) {
    first  = inFirst;
    second = inSecond;
  }

  /**
   * Typical use is listener = add(listener, l); while listener is still null the result is l
   * itself and no node is created.
   */
  public static LoginEngineEventListener add(LoginEngineEventListener inFirst, LoginEngineEventListener inSecond) {
    return addInternal(inFirst, inSecond);
  }

  /**
   * Removal compares with ==, not equals; if the listener is absent the same tree comes back.
   */
  public static LoginEngineEventListener remove(LoginEngineEventListener inFirst, LoginEngineEventListener inSecond) {
    return removeInternal(inFirst, inSecond);
  }

  private static LoginEngineEventListener addInternal(LoginEngineEventListener inFirst, LoginEngineEventListener inSecond) {
    if (inFirst == null)
      return inSecond;
    if (inSecond == null)
      return inFirst;
    return new LoginEngineEventMulticaster(inFirst, inSecond);
  }

  private static LoginEngineEventListener removeInternal(LoginEngineEventListener l, LoginEngineEventListener oldl) {
    if (l == oldl || l == null) {
      return null;
    } else if (l instanceof LoginEngineEventMulticaster) {
      return ((LoginEngineEventMulticaster) l).remove(oldl);
    } else {
      return l;
    }
  }

  /**
   * Example: for node(node(a,b),c), removing b matches neither slot here, so the first branch is
   * searched and becomes a, c stays, and the result is a new node(a,c).
   */
  private LoginEngineEventListener remove(LoginEngineEventListener oldl) {
    // Only one direct match is dropped, so node(a,a) minus a leaves a, and a listener added twice
    // survives one removal.
    if (oldl == first) return second;
    if (oldl == second) return first;

    LoginEngineEventListener a2 = removeInternal(first, oldl);
    LoginEngineEventListener b2 = removeInternal(second, oldl);
    // When neither branch changed, this same node is returned rather than a fresh copy.
    if (a2 == first && b2 == second) {
      return this;
    }
    return addInternal(a2, b2);
  }

  /**
   * If first throws, second is not called for that event.
   */
  public void loginStart(LoginEngineEvent event) {
    first.loginStart(event);
    second.loginStart(event);
  }

  public void loginProgress(LoginEngineEvent event) {
    first.loginProgress(event);
    second.loginProgress(event);
  }

  public void loginStop(LoginEngineEvent event) {
    first.loginStop(event);
    second.loginStop(event);
  }

  public void loginFailed(LoginEngineEvent event) {
    first.loginFailed(event);
    second.loginFailed(event);
  }

  public void logoutStart(LoginEngineEvent event) {
    first.logoutStart(event);
    second.logoutStart(event);
  }

  public void logoutProgress(LoginEngineEvent event) {
    first.logoutProgress(event);
    second.logoutProgress(event);
  }

  public void logoutStop(LoginEngineEvent event) {
    first.logoutStop(event);
    second.logoutStop(event);
  }

  public void logoutFailed(LoginEngineEvent event) {
    first.logoutFailed(event);
    second.logoutFailed(event);
  }

  public void channelVerified(LoginEngineEvent event) {
    first.channelVerified(event);
    second.channelVerified(event);
  }
}
