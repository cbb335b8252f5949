/*
 * Combines SourceEventListeners into a binary tree of two-slot nodes so one reference can stand
 * for any number of listeners. add returns the other argument when one side is null and otherwise
 * a new node with the first argument in the first slot; remove walks the tree by reference and
 * returns the same tree, a rebuilt smaller one, or null when it becomes empty. Each of the 24
 * callbacks passes the same event to first and then second, so the whole tree is visited
 * depth-first, left before right.
 */
package se.elnolia.uab.mml;

class SourceEventMulticaster implements SourceEventListener {
  /**
   * Both slots are non-null in every node, because addInternal returns the non-null side instead
   * of building a node with a null slot; the callbacks call them without checking.
   */
  private SourceEventListener first;
  private SourceEventListener second;

  /**
   * Slots are set only here and never changed, so a node's contents stay fixed once built.
   */
  private SourceEventMulticaster(SourceEventListener innerFirst, SourceEventListener innerSecond) {
    first = innerFirst;
    second = innerSecond;
  }

  /**
   * Example: add(null, a) is a, add(a, b) is node(a,b), and add(node(a,b), c) is
   * node(node(a,b),c), whose callbacks reach a, b, c in that order.
   */
  public static SourceEventListener add(SourceEventListener innerFirst, SourceEventListener innerSecond) {
    return addInternal(innerFirst, innerSecond);
  }

  /**
   * Returns null once the last listener is removed, so the holder's reference goes back to empty.
   */
  public static SourceEventListener remove(SourceEventListener innerFirst, SourceEventListener innerSecond) {
    return removeInternal(innerFirst, innerSecond);
  }

  private static SourceEventListener addInternal(SourceEventListener innerFirst, SourceEventListener innerSecond) {
    if (innerFirst == null)
      return innerSecond;
    if (innerSecond == null)
      return innerFirst;
    return new SourceEventMulticaster(innerFirst, innerSecond);
  }

  /**
   * l is the current tree and oldl the listener to drop; only the same object counts, so an equal
   * but distinct listener is kept.
   */
  private static SourceEventListener removeInternal(SourceEventListener l, SourceEventListener oldl) {
    if (l == oldl || l == null) {
      return null;
    } else if (l instanceof SourceEventMulticaster) {
      return ((SourceEventMulticaster) l).remove(oldl);
    } else {
      return l;		// it's not here
    }
  }

  /**
   * A direct child that matches is dropped alone, so only that one occurrence goes; otherwise both
   * branches are searched, and a listener lying deeper in both branches is removed from each.
   */
  private SourceEventListener remove(SourceEventListener oldl) {
    if (oldl == first)
      return second;
    if (oldl == second)
      return first;

    SourceEventListener innerFirst  = removeInternal(first, oldl);
    SourceEventListener innerSecond = removeInternal(second, oldl);

    // When nothing changed, this is returned and no node is allocated.
    if (innerFirst == first && innerSecond == second) {
      return this;
    }
    // A new node is built from the rebuilt branches while the old node is left as it was, so an
    // event still being delivered through the old tree reaches every listener in it.
    return addInternal(innerFirst, innerSecond);
  }

  /**
   * Each forwarder calls first before second; an exception from either stops delivery to the rest
   * of the tree for that event.
   */
  public void sourceTotal(SourceEvent event) {
    first.sourceTotal(event);
    second.sourceTotal(event);
  }

  public void sourceCurrent(SourceEvent event) {
    first.sourceCurrent(event);
    second.sourceCurrent(event);
  }

  public void sourceNextLine(SourceEvent event) {
    first.sourceNextLine(event);
    second.sourceNextLine(event);
  }

  public void sourcePrevLine(SourceEvent event) {
    first.sourcePrevLine(event);
    second.sourcePrevLine(event);
  }

  public void sourceEoF(SourceEvent event) {
    first.sourceEoF(event);
    second.sourceEoF(event);
  }

  public void sourceSyncSoft(SourceEvent event) {
    first.sourceSyncSoft(event);
    second.sourceSyncSoft(event);
  }

  public void sourceSyncHard(SourceEvent event) {
    first.sourceSyncHard(event);
    second.sourceSyncHard(event);
  }

  public void sourceStarted(SourceEvent event) {
    first.sourceStarted(event);
    second.sourceStarted(event);
  }

  public void sourceStopped(SourceEvent event) {
    first.sourceStopped(event);
    second.sourceStopped(event);
  }

  public void sourcePaused(SourceEvent event) {
    first.sourcePaused(event);
    second.sourcePaused(event);
  }

  public void sourceResumed(SourceEvent event) {
    first.sourceResumed(event);
    second.sourceResumed(event);
  }

  public void sourceSkipped(SourceEvent event) {
    first.sourceSkipped(event);
    second.sourceSkipped(event);
  }

  public void sourceError(SourceEvent event) {
    first.sourceError(event);
    second.sourceError(event);
  }

  public void sourcePrompt(SourceEvent event) {
    first.sourcePrompt(event);
    second.sourcePrompt(event);
  }

  public void sourceReleaseMark(SourceEvent event) {
    first.sourceReleaseMark(event);
    second.sourceReleaseMark(event);
  }

  /**
   * The connection callbacks forward the same way as those above; none of the forwarders reads or
   * changes the event.
   */
  public void sourceConnected(SourceEvent event) {
    first.sourceConnected(event);
    second.sourceConnected(event);
  }

  public void sourceReleased(SourceEvent event) {
    first.sourceReleased(event);
    second.sourceReleased(event);
  }

  public void sourceTrying(SourceEvent event) {
    first.sourceTrying(event);
    second.sourceTrying(event);
  }

  public void sourceBreakState(SourceEvent event) {
    first.sourceBreakState(event);
    second.sourceBreakState(event);
  }

  public void sourceSetUpMode(SourceEvent event){
    first.sourceSetUpMode(event);
    second.sourceSetUpMode(event);
  }

  public void sourceXmodem(SourceEvent event){
    first.sourceXmodem(event);
    second.sourceXmodem(event);
  }

  public void sourcePortClosed(SourceEvent event){
    first.sourcePortClosed(event);
    second.sourcePortClosed(event);
  }

  public void sourceRemoteClosed(SourceEvent event){
    first.sourceRemoteClosed(event);
    second.sourceRemoteClosed(event);
  }

  public void sourceReOpenPort(SourceEvent event){
    first.sourceReOpenPort(event);
    second.sourceReOpenPort(event);
  }


}
