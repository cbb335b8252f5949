/*
 * One callback for each SourceEvent kind code, 24 in all, each given the SourceEvent; the method
 * names follow the SWP_ constants in the same order. It extends the EventListener marker
 * interface.
 */
package se.elnolia.uab.mml;

import java.util.EventListener;

public interface SourceEventListener extends EventListener {

  public void sourceTotal(SourceEvent event);

  public void sourceCurrent(SourceEvent event);

  public void sourceNextLine(SourceEvent event);

  public void sourcePrevLine(SourceEvent event);

  public void sourceEoF(SourceEvent event);

  public void sourceSyncSoft(SourceEvent event);

  public void sourceSyncHard(SourceEvent event);

  /**
   * The methods up to sourceReleaseMark follow codes 1 to 15 in order.
   */
  public void sourceStarted(SourceEvent event);

  public void sourceStopped(SourceEvent event);

  public void sourcePaused(SourceEvent event);

  public void sourceResumed(SourceEvent event);

  public void sourceSkipped(SourceEvent event);

  public void sourceError(SourceEvent event);

  public void sourcePrompt(SourceEvent event);

  public void sourceReleaseMark(SourceEvent event);

  /**
   * From here to sourceReOpenPort the methods follow codes 20 to 26, then 90 and 91.
   */
  public void sourceConnected(SourceEvent event);

  public void sourceReleased(SourceEvent event);

  public void sourceTrying(SourceEvent event);

  public void sourceBreakState(SourceEvent event);

  public void sourceSetUpMode(SourceEvent event);

  public void sourceXmodem(SourceEvent event);

  public void sourcePortClosed(SourceEvent event);

  public void sourceRemoteClosed(SourceEvent event);

  public void sourceReOpenPort(SourceEvent event);

}
