/*
 * AWT event for a Sink whose id is SINK_EVENT plus one of three kind codes; paramString subtracts
 * the base again to turn the id back into the kind's name.
 */
package se.elnolia.uab.mml;

import java.awt.AWTEvent;

public class SinkEvent extends AWTEvent {
  public static final int SWP_INCOMPLETE   =   51;
  public static final int SWP_RECEIVED     =   52;
  public static final int SWP_PRINTOUT     =   53;

  public static final int SINK_EVENT              = 7554;

  /**
   * Example: SWP_RECEIVED gives id 7554 + 52 = 7606; the type is not range-checked, so any int is
   * accepted.
   */
  public SinkEvent(Sink source, int type) {
    super(source, SINK_EVENT + type);
    this.id = SINK_EVENT + type;
  }

  public String paramString() {
    String s;
    switch(id - SINK_EVENT) {
      case SWP_INCOMPLETE:
        s  = "SWP_INCOMPLETE";
        break;
      case SWP_RECEIVED:
        s  = "SWP_RECEIVED";
        break;
      case SWP_PRINTOUT:
        s  = "SWP_PRINTOUT";
        break;
      // Reached for any type other than 51, 52 or 53.
      default:
        s = "unknown type";
        break;
    }
    return s;
  }
}
