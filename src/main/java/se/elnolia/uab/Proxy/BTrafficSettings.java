/*
 * Owns a native traffic settings handle for one channel. The constructor creates it with
 * nativeCreate, and get or set transfer values between the TrafficSettings object and that handle.
 * dispose releases the handle and sets it to 0, and finalize releases it only if it is still
 * non-zero. Calls must therefore follow construct, then get or set, then dispose.
 */
package se.elnolia.uab.Proxy;

import se.elnolia.uab.mml.TrafficSettings;

class BTrafficSettings extends BMML{
	//Fields

	private boolean noScript;
	private boolean noScriptVars; 
	private boolean disableBrkPts;
	private boolean beepError; 
	private boolean beepReady;
	private boolean beepBrkPt;
	private boolean autoConnect; 
	private boolean pauseError;
	private boolean pauseScript;
	private boolean pauseSemiCol;
	private boolean pauseStep;
	private boolean autoConfirm;
	private boolean autoRetry;
	private boolean doComments; 
	private int autoRelease;
	private int autoReconnect;
	private int waitConnect;
	private TrafficSettings ts; 
	private int trafPtr; 

	//***Native methods 
	private native boolean nativeGetTrafficSettings(int channelIdentity, TrafficSettings ts,int trafPtr);
	private native boolean nativeSetTrafficSettings(int channelIdentity, TrafficSettings ts,int trafPtr);
	private native int nativeCreate();
	private native void nativeDispose(long trafPtr);
	
  static {
	  // Calls System.loadLibrary directly, unlike the BMML._loadLibrary path, so a failed load
	  // throws during class initialization.
	  System.loadLibrary("J2MML");
  }
 
  public BTrafficSettings(TrafficSettings ts, int channelIdentity){
	  this.channelIdentity = channelIdentity; 
	  this.ts = ts; 
	  trafPtr= nativeCreate(); 
  }
  
  /**
   * Returns the native handle, or 0 after dispose.
   */
  public int getCreated(){
	  return trafPtr; 
  }

  //****************Methods of the TrafficSetting class	
  public boolean getTrafficSettings(){
	  return nativeGetTrafficSettings(channelIdentity,ts,trafPtr);
  }
  
  public boolean setTrafficSettings(){
	return nativeSetTrafficSettings(channelIdentity,ts,trafPtr);
  }
  
  public boolean dispose(){
	  // The int handle is widened to long for nativeDispose.
	  nativeDispose(trafPtr); 
	  // Afterwards get and set pass a zero handle.
	  trafPtr = 0;
	  return true; 
  }

  public void finalize() {
	  
	  // Releases the handle when the object is collected, unless dispose() has already set it to 0.
	  if (trafPtr != 0)
		  nativeDispose(trafPtr);
  }
	
}
