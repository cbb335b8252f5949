/*
 * Gives both SinkEventListener callbacks an empty body, so a subclass overrides only the one it
 * needs.
 */
package se.elnolia.uab.mml;

public abstract class SinkEventAdapter implements SinkEventListener {
  public void sinkReceived(SinkEvent event) {};

  public void sinkPrintout(SinkEvent event) {};
}
