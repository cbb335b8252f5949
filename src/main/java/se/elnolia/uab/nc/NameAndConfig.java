/*
 * Gives Java code one shared entry point to a native channel and property library loaded from
 * J2NC. Most public methods hand their arguments straight to a private native method. The shorter
 * overloads fill in null strings or zero options. Selecting a channel by window, application or
 * class works differently: it queues an NCWrapper on the shared ProxyVector and polls until
 * another thread hands back the answer through setIntResult. The startUp and shutDown calls
 * bracket native use, and finalize calls the native shutdown again.
 */
package se.elnolia.uab.nc;

import se.elnolia.uab.Proxy.BSideResult;
import se.elnolia.uab.Proxy.MainLoopConstants;
import se.elnolia.uab.Proxy.NCWrapper;
import se.elnolia.uab.Proxy.ProxyVector;

public final class NameAndConfig implements MainLoopConstants,BSideResult
{
	
	static {System.loadLibrary("J2NC");}
		
	private int error;

  	public static final int NCERR_SUCCESS             = 0; ///< operation was performed successfully
  	public static final int NCERR_INVALID_ID          = 1; ///< non-existing channel id
  	public static final int NCERR_MEMORY              = 2; ///< out of memory
  	public static final int NCERR_INVALID_MEMORY      = 3; ///< invalid memory pointer (NULL)
  	public static final int NCERR_INVALID_INDEX       = 4; ///< invalid channel index
  	public static final int NCERR_INVALID_VERSION     = 5; ///< invalid size of structure argument. 
  	public static final int NCERR_INVALID_CHANNEL     = 6; ///< invalid channel identifier and id
  	public static final int NCERR_NO_LDAP_CONN        = 7; ///< LDAP connection not established
  	public static final int NCERR_SPECIAL_ERROR       = 8; ///< use GetLastError for specific info
  	public static final int NCERR_LDAP_PARSE_ERROR    = 9; ///< invalid contents in LDAP data
  	public static final int NCERR_CHNL_IN_USE        = 10; ///< channel already in use
  	public static final int NCERR_INVALID_CHANNELID  = 11; ///< channel id is not valid
  	public static final int NCERR_CHANNEL_DIR        = 12; ///< directory component of channel spec does not exist


	/**
	 * Static initializers run in textual order, so the native library is loaded before this sole
	 * instance is built; the private constructor stops other code from making a second one.
	 */
	private static NameAndConfig nc = new NameAndConfig(); // Single instance of class
        
	private NameAndConfig()
	{
	}
	
	public static NameAndConfig getHandle()
  	{
  	   return nc;// Return handle
  	}

  	/**
  	 * Start methods for instance based calls etc
  	 */
  	public int selectChannel()
  	{
  		// Each overload routes to internalSelectChannel, passing null for the strings it does not
  		// take and 0 for options.
  		return internalSelectChannel(null, null, null,0);
  	}
  	public int selectChannel(String appTitle, String className)
  	{
  		return internalSelectChannel(null, appTitle, className,0);
  	}
  	public int selectChannel(String windowTitle,String appTitle, String className, int options)
  	{
  		return internalSelectChannel(windowTitle, appTitle, className,options);
  	}
  	public int selectChannel(String windowTitle, int options)
  	{
  		return internalSelectChannel(windowTitle, null, null,options);
  	}
  	public int selectChannelDirectly(String filename)
  	{
  		// Unlike selectChannel, selecting by file name calls native code directly on the calling
  		// thread and does not go through the ProxyVector.
  		return nativeSelectChannelDirectly(filename,0);
  	}
  	public int selectChannelDirectly(String filename, int options)
  	{
  		return nativeSelectChannelDirectly(filename,options);
  	}
  	public boolean deSelectChannel(int channel)
  	{
  		return nativeDeselectChannel(channel);
  	}
  	public boolean isChannelSelected(int channel)
  	{
  		 return nativeIsChannelSelected(channel);
  	}
  	public int getLastError(int channel)
  	{
  		return nativeGetLastError(channel);
  	}
  	public String formatError(int errorCode, int options)
  	{
  		return nativeFormatError(errorCode,options);
  	}
  	public boolean startUp()
  	{
  		return nativeStartUp();
  	}
  	public boolean shutDown()
  	{
  		return nativeShutDown();
  	}

  	/**
  	 * The native side decides the runtime type of the returned value, so callers have to cast it.
  	 */
  	public Object getProperty(int channel,String propId,int options)
  	{
  		return nativeGetProp(channel,propId,options);
  	}

  	public boolean setProperty(int channel,String propId,String buffer,int options)
  	{
  		return nativeSetProp(channel,propId,buffer,options);
  	}

  	public boolean deleteProperty(int channel,String propId,int options)
  	{
  		return nativeDeleteProp(channel,propId,options);
  	}
  	public boolean showProperties(int channel,int option,String path)
  	{
  		// These overloads pass 0 when no option is given, and null for the tab list and filter
  		// string when those are left out.
  		return nativeShowProperties(channel,option,path,null,null);
  	}
  	public boolean showProperties(int channel,String path)
  	{
  		return nativeShowProperties(channel,0,path,null,null);
  	}
  	public boolean showProperties(int channel,String path,String space_delimited_tabs,String filter_string)
  	{
  		return nativeShowProperties(channel,0,path,space_delimited_tabs,filter_string);
  	}
  	// * End methods for instance based calls, GetVersion is also in this list

  	public native String getVersion();
  	 
  	/**
  	 * Calls are instance based; getHandle returns the one singleton instance of this class
     */
  	
  	public int getError()
	{
		return error;
	}

	public native String getErrorString();

	private native boolean nativeStartUp();
	private native boolean nativeShutDown();

	public native int nativeSelectChannel(String windowTitle, String appTitle, String className, int options);

	private native boolean nativeDeselectChannel(int channel);
	private native boolean nativeIsChannelSelected(int channel);
	private native int nativeSelectChannelDirectly(String filename,int options);
	private native int nativeGetLastError(int channel);
	private native String nativeFormatError(int errorCode,int options);
	private native Object nativeGetProp(int channel,String PropId,int Options);
	private native boolean nativeSetProp(int channel,String PropId,String Buffer,int Options);
	private native boolean nativeDeleteProp(int channel,String PropId,int Options);
	private native boolean nativeShowProperties(int channel,int option,String path,String SpaceDelimitedListOfTabs, String FilterString);

	/**
	 * Releases the loop in internalSelectChannel; intResult is written before the volatile
	 * waitForResult is cleared, so the waiting thread reads the new value once it sees false.
	 */
	public void setIntResult(int result)
	{   // Unblock caller
		intResult = result;
		waitForResult = false;
	}

	/**
	 * Selection produces only an int result, so the boolean and object callbacks are left empty
	 * and do not release the wait.
	 */
	public void setBooleanResult(boolean result)
	{
	}
	public void setObjResult(Object result)
{
}

	private int internalSelectChannel(String windowTitle, String appTitle, String className,int options)
	{
		// The flag must be raised before the wrapper is queued; if it were set afterwards, a reply
		// arriving in between would be overwritten and the loop would never end.
		waitForResult = true; // Blocking behaviour
		nw = new NCWrapper(this,SEL_CH);
		nw.setWindowTitle(windowTitle);
		nw.setAppTitle(appTitle);
		nw.setClassName(className);
		nw.setFlags(options);
		pv.addElement(nw); //Add call to vector
		// Polls every 22 ms; an exception while sleeping is printed and the loop carries on, so
		// this returns only after setIntResult has run.
		while (waitForResult)
		{
			try {Thread.currentThread().sleep(22L);} 
			catch (Exception e) {e.printStackTrace();}}
		return intResult;
	}

	protected void finalize()
	{
		nativeShutDown();
	}
	
	
	/* Datamembers to get blocking behaviour with method calls */
	private ProxyVector pv = ProxyVector.getHandle();
	/**
	 * Volatile, so a write from the answering thread is seen by the polling loop.
	 */
	private volatile boolean waitForResult;
	private NCWrapper nw;
	private int intResult;
}
