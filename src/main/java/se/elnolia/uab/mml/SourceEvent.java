/*
 * AWT event for a Source whose id is SOURCE_EVENT plus a kind code from 1 to 15, 20 to 26, 90 or
 * 91; paramString turns the id back into the code's name and gives "unknown type" for anything
 * else.
 */
package se.elnolia.uab.mml;

import java.awt.AWTEvent;

public class SourceEvent extends AWTEvent {

  /**
   * Codes 1 to 15 form one run; 16 to 19 and 27 to 89 have no constant, so such a type still
   * builds an event but paramString reports it as unknown.
   */
  public final static int SWP_TOTAL        =    1;
  public final static int SWP_CURRENT      =    2;
  public final static int SWP_NEXTLINE     =    3;
  public final static int SWP_PREVLINE     =    4;
  public final static int SWP_EOF          =    5;
  public final static int SWP_SYNCSOFT     =    6;
  public final static int SWP_SYNCHARD     =    7;
  public final static int SWP_STARTED      =    8;
  public final static int SWP_STOPPED      =    9;
  public final static int SWP_PAUSED       =   10;
  public final static int SWP_RESUMED      =   11;
  public final static int SWP_SKIPPED      =   12;
  public final static int SWP_ERROR        =   13;
  public final static int SWP_PROMPT       =   14;
  public final static int SWP_RELEASEMARK  =   15;
  /**
   * Codes 20 to 26 form a second run, with 90 and 91 set apart after it.
   */
  public final static int SWP_CONNECTED    =   20;
  public final static int SWP_RELEASED     =   21;
  public final static int SWP_TRYING       =   22;
  public final static int SWP_BREAKSTATE   =   23;
  public final static int SWP_SETUPMODE    =   24;
  public final static int SWP_XMODEM       =   25;
  public final static int SWP_PORTCLOSED   =   26;
  public final static int SWP_REMOTECLOSED =   90;
  public final static int SWP_REOPENPORT   =   91;

  /**
   * Same value as SinkEvent.SINK_EVENT; because the kind codes of the two classes do not overlap,
   * no SinkEvent id equals a SourceEvent id.
   */
  public static final int SOURCE_EVENT = 7554;

  /**
   * Example: SWP_CONNECTED gives id 7554 + 20 = 7574; any int type is accepted without checking.
   */
  public SourceEvent(Source source, int type) {
    super(source, SOURCE_EVENT + type);
    this.id = SOURCE_EVENT + type;
  }

  /**
   * The switch works on id minus SOURCE_EVENT, so it depends on the constructor having added that
   * base; each listed code returns its own constant's name.
   */
  public String paramString() {
    String s;
    switch(id - SOURCE_EVENT) {
      case SWP_TOTAL:
        s  = "SWP_TOTAL";
        break;
      case SWP_CURRENT:
        s  = "SWP_CURRENT";
        break;
      case SWP_NEXTLINE:
        s  = "SWP_NEXTLINE";
        break;
      case SWP_PREVLINE:
        s  = "SWP_PREVLINE";
        break;
      case SWP_EOF:
        s  = "SWP_EOF";
        break;
      case SWP_SYNCSOFT:
        s  = "SWP_SYNCSOFT";
        break;
      case SWP_SYNCHARD:
        s  = "SWP_SYNCHARD";
        break;
      case SWP_STARTED:
        s  = "SWP_STARTED";
        break;
      case SWP_STOPPED:
        s  = "SWP_STOPPED";
        break;
      case SWP_PAUSED:
        s  = "SWP_PAUSED";
        break;
      case SWP_RESUMED:
        s  = "SWP_RESUMED";
        break;
      case SWP_SKIPPED:
        s  = "SWP_SKIPPED";
        break;
      case SWP_ERROR:
        s  = "SWP_ERROR";
        break;
      case SWP_PROMPT:
        s  = "SWP_PROMPT";
        break;
      case SWP_RELEASEMARK:
        s  = "SWP_RELEASEMARK";
        break;
      case SWP_CONNECTED:
        s  = "SWP_CONNECTED";
        break;
      case SWP_RELEASED:
        s  = "SWP_RELEASED";
        break;
      case SWP_TRYING:
        s  = "SWP_TRYING";
        break;
      case SWP_BREAKSTATE:
        s  = "SWP_BREAKSTATE";
        break;
      case SWP_SETUPMODE:
        s  = "SWP_SETUPMODE";
        break;
      case SWP_XMODEM:
        s  = "SWP_XMODEM";
        break;
      case SWP_PORTCLOSED:
        s  = "SWP_PORTCLOSED";
        break;
      case SWP_REMOTECLOSED:
        s  = "SWP_REMOTECLOSED";
        break;
      case SWP_REOPENPORT:
        s  = "SWP_REOPENPORT";
        break;
      // Reached for codes with no constant, such as 16 to 19, 27 to 89, values above 91, zero or
      // negatives.
      default:
        s = "unknown type";
        break;
    }
    return s;
  }
}
