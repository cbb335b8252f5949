/*
 * Bridges a Master channel to native functions in J2MML, keeping the channel identity and Master
 * reference given at construction. Opening, closing, connection checks and error lookups each
 * forward that identity to a native call and return its result unchanged.
 */
package se.elnolia.uab.Proxy;

import se.elnolia.uab.mml.Master;

class BMaster extends BMML{

    private int number;
    private int handlePtr;
	
	static {
		// A load failure is only printed by BMML._loadLibrary, so class initialization still
		// completes and the native calls fail when they are first invoked.
		BMML._loadLibrary("J2MML");
	}
	
	/* Constructor. */
	public BMaster(Master aSideRef, int ID){
		channelIdentity = ID;
		this.aSideRef=aSideRef; 
		handlePtr=0;
	}
	
	//Native method declarations. 
	private native boolean nativeOpenChannel(int channelIdentity, int module, String kernel, String symbol);
	
	private native boolean nativeCloseChannel(int channelIdentity);
	
	private native boolean nativeVerifyConnection(int channelIdentity, String host, String kernel, int timeout);
	
	private native int nativeGetLastError(int channelIdentity);
	
	/**
	 * Needs no channel; it formats any error number, such as one returned by getLastError.
	 */
	public native String formatError(int errorNo); 
									 
	//***************Success methods
	
	/* Opens the Master Channel. */
	public boolean openChannel(int module, String kernel, String symbol){
		return nativeOpenChannel(channelIdentity,module,kernel,symbol); 
	}
	
	/* Closes the channel. */
	public boolean closeChannel(){
		return nativeCloseChannel(channelIdentity); 
	}

	/* Gets the last error code. */
	public int getLastError(){
		return nativeGetLastError(channelIdentity); 
	}
	
	/* verifies the connection to the Host. */
	public boolean verifyConnection(String host, String user, int timeout){
	    // The user argument fills the native kernel parameter position.
	    return nativeVerifyConnection(channelIdentity,host,user,timeout);
	}

}
