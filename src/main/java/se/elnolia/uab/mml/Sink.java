package se.elnolia.uab.mml;

import java.awt.EventQueue;

import se.elnolia.uab.Proxy.ProxyVector;
import se.elnolia.uab.Proxy.SinkWrapper;

/**
 * Proxy object for the print-out receiver of one channel. Each call queues a SinkWrapper on the
 * shared ProxyVector and waits until the B side hands back a result.
 */
public class Sink extends MML
{
	/**
	 * Set by the native side with each print-out that it hands out.
	 */
	private int flags;
	private int printOutNum;
	private int numOfLines;
	private int faultCode;

	private SinkEventListener sinkListener;

	/* Datamembers to get blocking behaviour with method calls */
	private ProxyVector pv;
	private volatile boolean waitForResult;
	private boolean boolResult;
	private int intResult;
	private Object objResult;

	public Sink(int channelIdentity)
	{
		this.channelIdentity = channelIdentity;
		pv = ProxyVector.getHandle();
	}

	/**
	 * Returns the sink handle, 0 on failure. The handle is kept for done().
	 */
	public int init(String name)
	{
		SinkWrapper sw = new SinkWrapper(this, SNK_INIT);
		sw.setInitString(name);
		call(sw);
		tmpID = intResult;
		return intResult;
	}

	public boolean done()
	{
		SinkWrapper sw = new SinkWrapper(this, SNK_DONE);
		sw.setTempId(tmpID);
		call(sw);
		return boolResult;
	}

	public LineData readNextLineData()
	{
		call(new SinkWrapper(this, RD_NXTLINE));
		return (LineData)objResult;
	}

	public String getNextLine()
	{
		call(new SinkWrapper(this, GET_NXTLINE));
		return (String)objResult;
	}

	public String getPrintOut()
	{
		call(new SinkWrapper(this, GET_PRINTOUT));
		return (String)objResult;
	}

	public boolean freePrintOut(int printOutNum)
	{
		SinkWrapper sw = new SinkWrapper(this, FREE_POUT);
		sw.setTempId(printOutNum);
		call(sw);
		return boolResult;
	}

	public boolean setExpectsNoSinkReceived()
	{
		call(new SinkWrapper(this, NO_LINES));
		return boolResult;
	}

	public boolean setExpectsSinkReceived()
	{
		call(new SinkWrapper(this, ALL_LINES));
		return boolResult;
	}

	public int getFlags()
	{
		return flags;
	}

	public int getPrintOutNum()
	{
		return printOutNum;
	}

	public int getNumOfLines()
	{
		return numOfLines;
	}

	public int getFaultCode()
	{
		return faultCode;
	}

	public synchronized void addSinkEventListener(SinkEventListener l)
	{
		sinkListener = SinkEventMulticaster.add(sinkListener, l);
	}

	public synchronized void removeSinkEventListener(SinkEventListener l)
	{
		sinkListener = SinkEventMulticaster.remove(sinkListener, l);
	}

	/**
	 * Called by the native side on the MainLoop thread. The listeners run on the AWT event
	 * thread, so a listener may call this API again without waiting on the MainLoop thread.
	 */
	public void fireSinkEvent(final int type)
	{
		final SinkEventListener l = sinkListener;
		if (l == null)
			return;
		EventQueue.invokeLater(new Runnable() {
			public void run()
			{
				SinkEvent e = new SinkEvent(Sink.this, type);
				switch (type)
				{
					case SinkEvent.SWP_RECEIVED:	l.sinkReceived(e); break;
					case SinkEvent.SWP_PRINTOUT:	l.sinkPrintout(e); break;
				}
			}
		});
	}

	/**
	 * Queues the wrapper and polls every 22 ms until the B side has set a result.
	 */
	private void call(SinkWrapper sw)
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

	public void setObjResult(Object result)
	{
		objResult = result;
		waitForResult = false; // Unblock caller
	}
}
