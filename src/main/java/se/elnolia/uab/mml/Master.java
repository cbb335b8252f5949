package se.elnolia.uab.mml;

import java.awt.EventQueue;

import se.elnolia.uab.Proxy.MasterWrapper;
import se.elnolia.uab.Proxy.ProxyVector;

/**
 * Proxy object for the master channel. Each call queues a MasterWrapper on the shared ProxyVector
 * and waits until the B side hands back a result through one of the set...Result methods.
 */
public class Master extends MML
{
	private LoginEngineEventListener loginListener;

	/* Datamembers to get blocking behaviour with method calls */
	private ProxyVector pv;
	private volatile boolean waitForResult;
	private boolean boolResult;
	private int intResult;
	private Object objResult;

	public Master(int channelIdentity)
	{
		this.channelIdentity = channelIdentity;
		pv = ProxyVector.getHandle();
	}

	public boolean openChannel(int num, String appTitle, String className)
	{
		MasterWrapper mw = new MasterWrapper(this, OPEN_CHANNEL);
		mw.setNum(num);
		mw.setApptitle(appTitle);
		mw.setClassName(className);
		call(mw);
		return boolResult;
	}

	public boolean closeChannel()
	{
		call(new MasterWrapper(this, CLOSE_CHANNEL));
		return boolResult;
	}

	public int getLastError()
	{
		call(new MasterWrapper(this, GET_LSTERROR));
		return intResult;
	}

	public String formatError(int errVal)
	{
		MasterWrapper mw = new MasterWrapper(this, FORMAT_ERR);
		mw.setErrVal(errVal);
		call(mw);
		return (String)objResult;
	}

	public boolean verifyConnection(String userName, String passW, int timeout)
	{
		MasterWrapper mw = new MasterWrapper(this, VER_CONN);
		mw.setUserName(userName);
		mw.setPassW(passW);
		mw.setTimeOut(timeout);
		call(mw);
		return boolResult;
	}

	public synchronized void addLoginEngineEventListener(LoginEngineEventListener l)
	{
		loginListener = LoginEngineEventMulticaster.add(loginListener, l);
	}

	public synchronized void removeLoginEngineEventListener(LoginEngineEventListener l)
	{
		loginListener = LoginEngineEventMulticaster.remove(loginListener, l);
	}

	/**
	 * Called by the native side on the MainLoop thread. The listeners run on the AWT event
	 * thread, so a listener may call this API again without waiting on the MainLoop thread.
	 */
	public void fireLoginEngineEvent(final int type)
	{
		final LoginEngineEventListener l = loginListener;
		if (l == null)
			return;
		EventQueue.invokeLater(new Runnable() {
			public void run()
			{
				LoginEngineEvent e = new LoginEngineEvent(Master.this);
				switch (type)
				{
					case LoginEngineEvent.LOGIN_EVENT_START:	l.loginStart(e); break;
					case LoginEngineEvent.LOGIN_EVENT_PROGRESS:	l.loginProgress(e); break;
					case LoginEngineEvent.LOGIN_EVENT_STOP:		l.loginStop(e); break;
					case LoginEngineEvent.LOGIN_EVENT_FAILED:	l.loginFailed(e); break;
					case LoginEngineEvent.LOGOUT_EVENT_START:	l.logoutStart(e); break;
					case LoginEngineEvent.LOGOUT_EVENT_PROGRESS:	l.logoutProgress(e); break;
					case LoginEngineEvent.LOGOUT_EVENT_STOP:	l.logoutStop(e); break;
					case LoginEngineEvent.LOGOUT_EVENT_FAILED:	l.logoutFailed(e); break;
					case LoginEngineEvent.SWP_VERIFIED:		l.channelVerified(e); break;
				}
			}
		});
	}

	/**
	 * Queues the wrapper and polls every 22 ms until the B side has set a result.
	 */
	private void call(MasterWrapper mw)
	{
		waitForResult = true; // Blocking behaviour
		pv.addElement(mw); //Add call to vector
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
