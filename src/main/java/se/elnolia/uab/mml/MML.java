/*
 * Abstract base holding a channel identity, a temporary id, a name and an opaque back reference,
 * together with the PRF_, MMLAR_ and MMLAC_ int codes. The class itself only stores and returns
 * the back reference; subclasses assign the other fields and must supply the three result setters,
 * which take a boolean, an int code or an object.
 */
package se.elnolia.uab.mml;

import se.elnolia.uab.Proxy.BSideResult;
import se.elnolia.uab.Proxy.MainLoopConstants;

public abstract class MML implements MainLoopConstants, BSideResult {

  /**
   * Never assigned here, so channelIdentity stays 0 and name stays null until a subclass sets
   * them.
   */
  protected int    channelIdentity;
  protected int    tmpID;
  protected String name;

  /**
   * Every PRF_ value except PRF_NONE is a distinct power of two, so several can be OR-ed into one
   * int and tested with &.
   */
  public final static int PRF_NONE        =             0;       // all the time
  public final static int PRF_EXECUTED    =             1;       // either, normal reply
  public final static int PRF_ERROR       =             2;       // when execute fails
  public final static int PRF_ORDERED     =             4;       // when order fails
  public final static int PRF_CONFIRMED   =             8;       // sub-cmd ->
  public final static int PRF_FUNCBUSY    =            16;       // either, if function busy
  public final static int PRF_FINISHED    =            32;       // sub-cmd <-
  public final static int PRF_FAULTCODE   =            64;       // when executed, strange code

  public final static int PRF_ALARM       =           256;       // res to alarm command
  public final static int PRF_ALARMCEASING =          512;       // current alarm
  public final static int PRF_SPONTANEOUS =         1024;       // when DT is sent

  /**
   * Equals 256 | 1024 | 512 = 1792; (flags & PRF_UNEXPECTED) != 0 holds when any one of the three
   * bits is set.
   */
  public final static int PRF_UNEXPECTED  =   PRF_ALARM | PRF_SPONTANEOUS | PRF_ALARMCEASING; // belongs to any cmd

  public final static String END_OF_PRINTOUT = "## end of printout" ;

  /**
   * MMLAR_ and MMLAC_ codes are plain values 0 to 2 with matching numbers, not bit flags.
   */
  public final static int MMLAR_NONE      =     0;
  public final static int MMLAR_NORMAL    =     1;
  public final static int MMLAR_SUBCMD    =     2;

  public final static int MMLAC_NONE      =      0;
  public final static int MMLAC_NORMAL    =      1;
  public final static int MMLAC_SUBCMD    =      2;

  /**
   * Held as a plain Object and never inspected by this class.
   */
  protected Object    bSideRef;


  /**
   * Leaves the ints at 0 and name and bSideRef at null.
   */
  protected MML() {
  }

  public int getChannelIdentity() {
    return channelIdentity;
  }

  public void setBsideRef(Object inRef) {
    bSideRef = inRef;
  }

  public Object getBsideRef() {
    return bSideRef;
  }

  /**
   * One result can be delivered as a boolean, an int code or an object; each subclass decides how
   * to keep it.
   */
  public abstract void setBooleanResult(boolean inResult);

  public abstract void setIntResult(int inResultCode);

  public abstract void setObjResult(Object inResult);

}
