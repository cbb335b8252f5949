/*
 * Gives each of the 24 SourceEventListener callbacks an empty body, so a subclass overrides only
 * the events it handles and ignores the rest. Being abstract it cannot be created directly; it has
 * to be subclassed, anonymously or by name.
 */
package se.elnolia.uab.mml;

public abstract class SourceEventAdapter implements SourceEventListener {

  /**
   * Because each body is empty, an event whose callback a subclass does not override is dropped
   * without any notice.
   */
  public void sourceTotal(SourceEvent event) {
  }

  public void sourceCurrent(SourceEvent event) {
  }

  public void sourceNextLine(SourceEvent event) {
  }

  public void sourcePrevLine(SourceEvent event) {
  }

  public void sourceEoF(SourceEvent event) {
  }

  public void sourceSyncSoft(SourceEvent event) {
  }

  public void sourceSyncHard(SourceEvent event) {
  }

  public void sourceStarted(SourceEvent event) {
  }

  public void sourceStopped(SourceEvent event) {
  }

  public void sourcePaused(SourceEvent event) {
  }

  public void sourceResumed(SourceEvent event) {
  }

  public void sourceSkipped(SourceEvent event) {
  }

  public void sourceError(SourceEvent event) {
  }

  public void sourcePrompt(SourceEvent event) {
  }

  public void sourceReleaseMark(SourceEvent event) {
  }

  /**
   * The callbacks from here on match codes 20 to 26, 90 and 91, and are ignored the same way
   * unless overridden.
   */
  public void sourceConnected(SourceEvent event) {
  }

  public void sourceReleased(SourceEvent event) {
  }

  public void sourceTrying(SourceEvent event) {
  }

  public void sourceBreakState(SourceEvent event) {
  }

  public void sourceSetUpMode(SourceEvent event) {
  }

  public void sourceXmodem(SourceEvent event) {
  }

  public void sourcePortClosed(SourceEvent event) {
  }

  public void sourceRemoteClosed(SourceEvent event) {
  }

  public void sourceReOpenPort(SourceEvent event) {
  }
}
