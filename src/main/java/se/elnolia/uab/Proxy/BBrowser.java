/*
 * Bridges a Browser channel to the native J2brs library, which loads when the class initializes.
 * Every public method except setChannelIdentity forwards to a private native function. Each of
 * those calls passes the stored channel identity unless the caller supplies a channel or error
 * code. A failed init or a successful done resets the identity to 0, so later calls target channel
 * 0 until setChannelIdentity assigns a new value.
 */
package se.elnolia.uab.Proxy;

import se.elnolia.uab.docBrowser.Browser;
import se.elnolia.uab.docBrowser.BrowserApplicationInformation;
import se.elnolia.uab.docBrowser.DocumentFetchParameters;
import se.elnolia.uab.docBrowser.DocumentSearchParameters;

class BBrowser {
	
	private int browserHandlePtr;
    private int channelIdentity;
    /**
     * Passed to the native startup so the native side has the Java Browser object.
     */
    private Browser br; 

	static {
		System.loadLibrary("J2brs");
	}
	
	public BBrowser(Browser br, int channelIdentity){
		this.channelIdentity = channelIdentity;
		this.br = br; 
	}
	
	public boolean requestDocument(DocumentSearchParameters dsp, int command){
		return nativeBLRequest(channelIdentity, dsp, command); 
	}
	
	public boolean fetchDocument(DocumentFetchParameters dfp, int command){
		return nativeBLFetch(channelIdentity, dfp, command); 
	}

	public BrowserApplicationInformation getBrowserInfo(){
		return nativeBLGetInfo(channelIdentity); 
	}
	
	public int getLastError(){
		return nativeBLGetLastError(channelIdentity);
	}

	/**
	 * Lets a caller query a specific channel, for example after a failed init: with identity 5,
	 * init failing sets the field to 0, so getLastError() asks channel 0 while getLastError(5)
	 * still asks channel 5.
	 */
	public int getLastError(int channelId){
		return nativeBLGetLastError(channelId);
	}

	public String formatError(int errorCode, int languageId){
		return nativeBLFormatError(errorCode,languageId);
	}

	/**
	 * albitToSetTitle fills the native bAllowPrint position and userControl fills bAllowForeign,
	 * by argument order.
	 */
	public boolean init(int languageId, boolean albitToSetTitle,
				 boolean userControl, String wTitle, String aTitle){
		if (!nativeBLStartup(channelIdentity, languageId, albitToSetTitle,
				  userControl, wTitle, aTitle, br)){
			// Cleared so later calls on this object no longer pass the channel that failed to
			// start.
			channelIdentity = 0; 
			return false;
		}
		return true; 
	}
	
	public boolean done(){
		// Both values are cleared only when the native shutdown reports success; on failure they
		// stay set so done can be retried.
		if (nativeBLShutDown(channelIdentity, browserHandlePtr)){
			channelIdentity = 0; 
			browserHandlePtr = 0; 
			return true;
		}
		return false; 
	}
	
	public boolean activate(){
		return nativeBLActivate(channelIdentity);
	}

	public void setChannelIdentity(int value){
		channelIdentity = value; 
	}

	//*************************Native declarations

   //Inits the Application Station.
    private native boolean nativeBLStartup(int channelIdentity,int nLanguage, boolean bAllowPrint, 
                            boolean bAllowForeign, String szWindowTitle, String szForeignAppTitle,
                            Browser br);
	
	//Shuts down the application Station. 
	private native boolean nativeBLShutDown(int channelIdentity, int browserHandlePtr);
	
	//Gets the last error. 
	private native int nativeBLGetLastError(int channelIdentity);
	
	private native String nativeBLFormatError(int errorCode, int languageId); 
	
	//activates the AppStation. 
	private native boolean nativeBLActivate(int channelIdentity); 
		
	//Sends the document search parameters. 
	private native boolean nativeBLRequest(int channelIdentity, DocumentSearchParameters dsp, int command); 
	
	//Sends the document fetch parameters. 
	private native boolean nativeBLFetch(int channelIdentity, DocumentFetchParameters dfp, int command); 
	
	//gets the information from the AppStation. 
	private native BrowserApplicationInformation nativeBLGetInfo(int channelIdentity); 

	
}
