package se.elnolia.uab.mml;

import se.elnolia.uab.Proxy.ProxyVector;
import se.elnolia.uab.Proxy.TrafficSettingsWrapper;

/**
 * Proxy object for the traffic settings of one channel. Each call queues a wrapper on the shared
 * ProxyVector and then waits until the B side hands back a result through one of the set...Result
 * methods. Only one call per object can be waiting at a time, because all calls share
 * waitForResult and the result fields.
 */
public class TrafficSettings extends MML
{
	
	private int		trafPtr;
	private boolean	autoConnect;
	private boolean	pauseError;
	private	boolean	pauseScript;
	private	boolean	pauseSemiCol;
	private	boolean	pauseStep;
	private	boolean	autoConfirm;
	private	boolean	autoRetry;
	private	boolean	doComments;
	private	boolean	beepError;
	private	boolean	beepReady;
	private	boolean	beepBrkPt;
	private	boolean	noScript;
	private	boolean	noScriptVars;
	private	boolean	disableBrkPts;
	private int		autoRelease;
	private int		autoReconnect;
	private int		waitConnect;

	/* Datamembers to get blocking behaviour with method calls */
	private TrafficSettingsWrapper tw;
	private ProxyVector pv;
	private volatile boolean waitForResult;
	private boolean boolResult;
	private int intResult;
	private Object objResult;
  
	/**
	 * Blocks until the B side calls setIntResult. That reply becomes trafPtr, and the settings are
	 * then loaded once.
	 */
	public TrafficSettings(int channelIdentity)
	{
		this.channelIdentity = channelIdentity;
		pv = ProxyVector.getHandle();
	
		waitForResult = true; // Blocking behaviour
		tw = new TrafficSettingsWrapper(this,CREATE_TRAF);
		// setIntResult will be called from BSide do not call directly ....
		pv.addElement(tw); //Add call to vector
		// Polls every 22 ms with no timeout, so the constructor never returns if no reply arrives.
		while (waitForResult)
		{ try {Thread.currentThread().sleep(22L);} 
					catch (Exception e) {e.printStackTrace();}}
		
		// trafPtr is set from the first reply before getTrafficSettings queues its own request.
		trafPtr = intResult;
		getTrafficSettings();
	}

	/**
	 * Blocks until setBooleanResult is called and returns the value it was given.
	 */
	public boolean getTrafficSettings()
	{
		waitForResult = true; // Blocking behaviour
		tw = new TrafficSettingsWrapper(this,GET_TRAF);
		// setBooleanResult will be called from BSide do not call directly ....
		pv.addElement(tw); //Add call to vector
		while (waitForResult)
		{ try {Thread.currentThread().sleep(22L);} 
					catch (Exception e) {e.printStackTrace();}}
		return boolResult;
	}
	/**
	 * Blocks the same way as getTrafficSettings. The setters below change only this object's
	 * fields, so nothing reaches the B side until this is called.
	 */
	public boolean setTrafficSettings()
	{
		waitForResult = true; // Blocking behaviour
		tw = new TrafficSettingsWrapper(this,SET_TRAF);
		// setBooleanResult will be called from BSide do not call directly ....
		pv.addElement(tw); //Add call to vector
		while (waitForResult)
		{ try {Thread.currentThread().sleep(22L);} 
					catch (Exception e) {e.printStackTrace();}}
		return boolResult;
	}

	//***** GETS ****//
	
	// Get autoconnect
	public boolean getAutoConnect()
		{
			return autoConnect;
		}
	//Get pauserror
		public boolean getPauseError()
		{
			return pauseError;
		}
	//Get pausescript
		public boolean getPauseScript()
		{
			return pauseScript;
		}
	//Get pausesemicol
		public boolean getPauseSemiCol()
		{
			return pauseSemiCol;
		}
	//Get pausestep	
		public boolean getPauseStep()
		{
			return pauseStep;
		}
	//Get autoconfirm
		public boolean getAutoConfirm()
		{
			return autoConfirm;
		}
		// Get autoretry
		public boolean getAutoRetry()
		{
			return autoRetry;
		}
		// Get doComments
		public boolean getDoComments()
		{
			return doComments;
		}
	// Get Autorelease
		public int getAutoRelease()
		{
			return autoRelease;
		}
	//Get AutoReconnect
		public int getAutoReconnect()
		{
			return autoReconnect;
		}
		// Get beepError
		public boolean getBeepError()
		{
			return beepError;
		}
		// Get beepReady
		public boolean getBeepReady()
		{
			return beepReady;
		}
		// Get beepBrkPt
		public boolean getBeepBrkPt()
		{
			return beepBrkPt;
		}
		// Get NoScript
		public boolean getNoScript()
		{
			return noScript;
		}
		// Get getNoScriptVars
		public boolean getNoScriptVars()
		{
			return noScriptVars;
		}
		// Get disableBrkPts
		public boolean getDisableBrkPts()
		{
			return disableBrkPts;
		}
		// Get WaitConnect
		public int getWaitConnect()
		{
			return waitConnect;
		}
	//***** SETS *****//
	
	//Set AutoConnect
	public void setAutoConnect(boolean on)
	{
		autoConnect = on;
	}
	//Set pauseError
	public void setPauseError(boolean on)
	{
		pauseError = on;
	}
	//Set pauseScript
	public void setPauseScript(boolean on)
	{
		pauseScript = on;
	}
	//Set pauseSemiCol
	public void setPauseSemiCol(boolean on)
	{
		pauseSemiCol = on;
	}
	//Set pauseStep
	public void setPauseStep(boolean on)
	{
		pauseStep = on;
	}
	//Set autoConfirm
	public void setAutoConfirm(boolean on)
	{
		autoConfirm = on;
	}
	//Set autoRetry
	public void setAutoRetry(boolean on)
	{
		autoRetry = on;
	}
	//Set doComments
	public void setDoComments(boolean on)
	{
		doComments = on;
	}
	//Set autoRelease
	public void setAutoRelease(int auto)
	{
		autoRelease = auto;
	}
	//Set autoReconnect
	public void setAutoReconnect(int auto)
	{
		autoReconnect = auto;
	}
	//Set beepError
	public void setBeepError(boolean on)
	{
		beepError = on;
	}
	//Set beepReady
	public void setBeepReady(boolean on)
	{
		beepReady = on;
	}
	//Beep brkPt
	public void setBeepBrkPt(boolean on)
	{
		beepBrkPt = on;
	}
	//Set NoScript
	public void setNoScript(boolean off)
	{
		noScript = off;
	}
	//Set NoScriptVars
	public void setNoScriptVars(boolean off)
	{
		noScriptVars = off;
	}
	//SetDisableBrkPt
	public void setDisableBrkPts(boolean off)
	{
		disableBrkPts = off;
	}
	//SetWaitConnect
	public void setWaitConnect(int wait)
	{
		waitConnect = wait;
	}
	
	/**
	 * name is inherited from MML.
	 */
	protected String paramString() 
	{
		return name; //No need too know what class
	}
	
	// Methods for blocking behaviour ie. set result from other thread
	
	public void setBooleanResult(boolean result)
	{   // Unblock caller
		boolResult = result;
		waitForResult = false;
	}

	public void setIntResult(int result)
	{   // Unblock caller
		intResult = result;
		waitForResult = false;
	}

	public void setObjResult(Object result)
	{   // Unblock caller
		objResult = result;
		waitForResult = false;
	}
}
