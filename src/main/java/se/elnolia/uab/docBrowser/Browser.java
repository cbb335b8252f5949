package se.elnolia.uab.docBrowser;

import se.elnolia.uab.Proxy.BSideResult;
import se.elnolia.uab.Proxy.BrowserWrapper;
import se.elnolia.uab.Proxy.MainLoopConstants;
import se.elnolia.uab.Proxy.ProxyVector;

/**
 * Proxy object for the document browser of one channel. Each call queues a BrowserWrapper on the
 * shared ProxyVector and waits until the B side hands back a result.
 */
public class Browser implements MainLoopConstants, BSideResult
{
	private int channelIdentity;
	/**
	 * The BBrowser that MainLoop creates on first use.
	 */
	private Object bSideRef;

	/* Datamembers to get blocking behaviour with method calls */
	private ProxyVector pv;
	private volatile boolean waitForResult;
	private boolean boolResult;
	private int intResult;
	private Object objResult;

	public Browser(int channelIdentity)
	{
		this.channelIdentity = channelIdentity;
		pv = ProxyVector.getHandle();
	}

	public int getChannelIdentity()
	{
		return channelIdentity;
	}

	public Object getBsideRef()
	{
		return bSideRef;
	}

	public void setBsideRef(Object bSideRef)
	{
		this.bSideRef = bSideRef;
	}

	public boolean init(int languageId, boolean autoLookup, boolean autoVisible, String appTitle, String className)
	{
		BrowserWrapper bw = new BrowserWrapper(this, BRS_INIT);
		bw.setNum(languageId);
		bw.setAutoLookup(autoLookup);
		bw.setAutoVisible(autoVisible);
		bw.setAppTitle(appTitle);
		bw.setClassName(className);
		call(bw);
		return boolResult;
	}

	public boolean activate()
	{
		call(new BrowserWrapper(this, ACTIVATE));
		return boolResult;
	}

	public boolean done()
	{
		call(new BrowserWrapper(this, BRS_DONE));
		return boolResult;
	}

	public boolean requestDocument(DocumentSearchParameters dsp, int timeout)
	{
		BrowserWrapper bw = new BrowserWrapper(this, REQ_DOC);
		bw.setDocumentSearchParameters(dsp);
		bw.setTimeOut(timeout);
		call(bw);
		return boolResult;
	}

	public boolean fetchDocument(DocumentFetchParameters dfp, int timeout)
	{
		BrowserWrapper bw = new BrowserWrapper(this, FTCH_DOC);
		bw.setDocumentFetchParameters(dfp);
		bw.setTimeOut(timeout);
		call(bw);
		return boolResult;
	}

	public BrowserApplicationInformation getBrowserInfo()
	{
		call(new BrowserWrapper(this, GET_INFO));
		return (BrowserApplicationInformation)objResult;
	}

	public int getLastError()
	{
		call(new BrowserWrapper(this, GET_ERROR));
		return intResult;
	}

	public String formatError(int errVal, int lang)
	{
		BrowserWrapper bw = new BrowserWrapper(this, FORMAT_ERRBRS);
		bw.setErrVal(errVal);
		bw.setLang(lang);
		call(bw);
		return (String)objResult;
	}

	/**
	 * Queues the wrapper and polls every 22 ms until the B side has set a result.
	 */
	private void call(BrowserWrapper bw)
	{
		waitForResult = true; // Blocking behaviour
		pv.addElement(bw); //Add call to vector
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
