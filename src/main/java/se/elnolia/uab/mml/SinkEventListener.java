/*
 * Two callbacks for a Sink, each taking a SinkEvent; it extends the EventListener marker
 * interface.
 */
package se.elnolia.uab.mml;

import java.util.EventListener;

public interface SinkEventListener extends EventListener {
  public void sinkReceived(SinkEvent event);

  public void sinkPrintout(SinkEvent event);

}
