/*
 * Same two-slot tree as the login multicaster, here for SinkEventListener: add joins two listeners
 * into a node or returns the non-null side, remove matches by reference and rebuilds only the
 * changed branch, and each callback runs first then second.
 */
package se.elnolia.uab.mml;

class SinkEventMulticaster implements SinkEventListener {
  private SinkEventListener first;
  private SinkEventListener second;

  private SinkEventMulticaster(SinkEventListener innerFirst, SinkEventListener innerSecond) {
    first = innerFirst;
    second = innerSecond;
  }

  public static SinkEventListener add(SinkEventListener innerFirst, SinkEventListener innerSecond) {
    return addInternal(innerFirst, innerSecond);
  }

  public static SinkEventListener remove(SinkEventListener innerFirst, SinkEventListener innerSecond) {
    return removeInternal(innerFirst, innerSecond);
  }

  private static SinkEventListener addInternal(SinkEventListener innerFirst, SinkEventListener innerSecond) {
    if (innerFirst == null)
      return innerSecond;
    if (innerSecond == null)
      return innerFirst;
    return new SinkEventMulticaster(innerFirst, innerSecond);
  }

  /**
   * Example: removing a listener the tree never held returns the tree unchanged, since a plain
   * listener comes back as itself and each node returns this.
   */
  private static SinkEventListener removeInternal(SinkEventListener l, SinkEventListener oldl) {
    if (l == oldl || l == null) {
      return null;
    } else if (l instanceof SinkEventMulticaster) {
      return ((SinkEventMulticaster) l).remove(oldl);
    } else {
      return l;		// it's not here
    }
  }

  /**
   * With node(a,b), remove(a) returns b directly, so no node is left with an empty slot.
   */
  private SinkEventListener remove(SinkEventListener oldl) {
    if (oldl == first)
      return second;
    if (oldl == second)
      return first;

    SinkEventListener innerFirst  = removeInternal(first, oldl);
    SinkEventListener innerSecond = removeInternal(second, oldl);

    if (innerFirst == first && innerSecond == second) {
      return this;
    }
    return addInternal(innerFirst, innerSecond);
  }

  /**
   * first is called before second; an exception from first skips second.
   */
  public void sinkReceived(SinkEvent event) {
    first.sinkReceived(event);
    second.sinkReceived(event);
  }

  public void sinkPrintout(SinkEvent event) {
    first.sinkPrintout(event);
    second.sinkPrintout(event);
  }
}
