package se.elnolia.uab.mml;

import java.awt.EventQueue;

import se.elnolia.uab.Proxy.ProxyVector;
import se.elnolia.uab.Proxy.SourceWrapper;

/**
 * Proxy object for the command sender of one channel. Each call queues a SourceWrapper on the
 * shared ProxyVector and waits until the B side hands back a result.
 */
public class Source extends MML
{
	private SourceEventListener sourceListener;

	/* Datamembers to get blocking behaviour with method calls */
	private ProxyVector pv;
	private volatile boolean waitForResult;
	private boolean boolResult;
	private int intResult;

	public Source(int channelIdentity)
	{
		this.channelIdentity = channelIdentity;
		pv = ProxyVector.getHandle();
	}

	/**
	 * Returns the source handle, 0 on failure. The handle is kept for done().
	 */
	public int init(String name)
	{
		SourceWrapper sw = new SourceWrapper(this, SRC_INIT);
		sw.setInitString(name);
		call(sw);
		tmpID = intResult;
		return intResult;
	}

	public boolean done()
	{
		SourceWrapper sw = new SourceWrapper(this, SRC_DONE);
		sw.setTempId(tmpID);
		return callBool(sw);
	}

	public int status()
	{
		call(new SourceWrapper(this, SRC_STATUS));
		return intResult;
	}

	public boolean connect(boolean files)
	{
		return callAuto(CONNECT, files);
	}

	public boolean release(boolean files)
	{
		return callAuto(RELEASE, files);
	}

	public boolean sendCommand(String command, int num)
	{
		SourceWrapper sw = new SourceWrapper(this, SEND_COMMAND);
		sw.setCommandToSend(command, num);
		return callBool(sw);
	}

	public boolean sendCommand(String command, int num, TrafficSettings ts)
	{
		SourceWrapper sw = new SourceWrapper(this, SEND_COMMANDT);
		sw.setCommandToSend(command, num);
		sw.setTrafficSettings(ts);
		return callBool(sw);
	}

	public boolean start()
	{
		return callBool(new SourceWrapper(this, START));
	}

	public boolean stop()
	{
		return callBool(new SourceWrapper(this, STOP));
	}

	public boolean pause(String reason)
	{
		SourceWrapper sw = new SourceWrapper(this, PAUSE);
		sw.setReason(reason);
		return callBool(sw);
	}

	public boolean resume(boolean auto)
	{
		return callAuto(RESUME, auto);
	}

	public boolean breakPrintout(boolean auto)
	{
		return callAuto(BREAK, auto);
	}

	public synchronized void addSourceEventListener(SourceEventListener l)
	{
		sourceListener = SourceEventMulticaster.add(sourceListener, l);
	}

	public synchronized void removeSourceEventListener(SourceEventListener l)
	{
		sourceListener = SourceEventMulticaster.remove(sourceListener, l);
	}

	/**
	 * Called by the native side on the MainLoop thread. The listeners run on the AWT event
	 * thread, so a listener may call this API again without waiting on the MainLoop thread.
	 */
	public void fireSourceEvent(final int type)
	{
		final SourceEventListener l = sourceListener;
		if (l == null)
			return;
		EventQueue.invokeLater(new Runnable() {
			public void run()
			{
				SourceEvent e = new SourceEvent(Source.this, type);
				switch (type)
				{
					case SourceEvent.SWP_TOTAL:		l.sourceTotal(e); break;
					case SourceEvent.SWP_CURRENT:		l.sourceCurrent(e); break;
					case SourceEvent.SWP_NEXTLINE:		l.sourceNextLine(e); break;
					case SourceEvent.SWP_PREVLINE:		l.sourcePrevLine(e); break;
					case SourceEvent.SWP_EOF:		l.sourceEoF(e); break;
					case SourceEvent.SWP_SYNCSOFT:		l.sourceSyncSoft(e); break;
					case SourceEvent.SWP_SYNCHARD:		l.sourceSyncHard(e); break;
					case SourceEvent.SWP_STARTED:		l.sourceStarted(e); break;
					case SourceEvent.SWP_STOPPED:		l.sourceStopped(e); break;
					case SourceEvent.SWP_PAUSED:		l.sourcePaused(e); break;
					case SourceEvent.SWP_RESUMED:		l.sourceResumed(e); break;
					case SourceEvent.SWP_SKIPPED:		l.sourceSkipped(e); break;
					case SourceEvent.SWP_ERROR:		l.sourceError(e); break;
					case SourceEvent.SWP_PROMPT:		l.sourcePrompt(e); break;
					case SourceEvent.SWP_RELEASEMARK:	l.sourceReleaseMark(e); break;
					case SourceEvent.SWP_CONNECTED:		l.sourceConnected(e); break;
					case SourceEvent.SWP_RELEASED:		l.sourceReleased(e); break;
					case SourceEvent.SWP_TRYING:		l.sourceTrying(e); break;
					case SourceEvent.SWP_BREAKSTATE:	l.sourceBreakState(e); break;
					case SourceEvent.SWP_SETUPMODE:		l.sourceSetUpMode(e); break;
					case SourceEvent.SWP_XMODEM:		l.sourceXmodem(e); break;
					case SourceEvent.SWP_PORTCLOSED:	l.sourcePortClosed(e); break;
					case SourceEvent.SWP_REMOTECLOSED:	l.sourceRemoteClosed(e); break;
					case SourceEvent.SWP_REOPENPORT:	l.sourceReOpenPort(e); break;
				}
			}
		});
	}

	private boolean callAuto(int command, boolean auto)
	{
		SourceWrapper sw = new SourceWrapper(this, command);
		sw.setAuto(auto);
		return callBool(sw);
	}

	private boolean callBool(SourceWrapper sw)
	{
		call(sw);
		return boolResult;
	}

	/**
	 * Queues the wrapper and polls every 22 ms until the B side has set a result.
	 */
	private void call(SourceWrapper sw)
	{
		waitForResult = true; // Blocking behaviour
		pv.addElement(sw); //Add call to vector
		while (waitForResult)
		{ try {Thread.sleep(22L);}
					catch (Exception e) {e.printStackTrace();}}
	}

	// Methods for blocking behaviour ie. set result from other thread

	public void setBooleanResult(boolean result)
	{
		boolResult = result;
		waitForResult = false; // Unblock caller
	}

	public void setIntResult(int result)
	{
		intResult = result;
		waitForResult = false; // Unblock caller
	}

	/**
	 * No Source command returns an object, so the result only unblocks the caller.
	 */
	public void setObjResult(Object result)
	{
		waitForResult = false; // Unblock caller
	}
}
