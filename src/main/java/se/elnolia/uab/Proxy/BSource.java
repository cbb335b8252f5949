/*
 * Forwards the operations of a Source channel to native functions in J2MML. Each call passes the
 * channel identity fixed at construction. The native results come back unchanged: init and status
 * return ints, and the other control calls return booleans. The Source reference reaches the
 * native side only through init, so init is the call that hands it over.
 */
package se.elnolia.uab.Proxy;

import se.elnolia.uab.mml.Source;
import se.elnolia.uab.mml.TrafficSettings;

//bridge class between source.java and the mml library. 
class BSource extends BMML{
	
	private int trafPtr;
	private String line; 
	private String info; 
	private int numOfLines; 
	private Source so;
		
	
	
	//Native methods : 
	private native int nativeInit(int channelIdentity, String name, Source so);
	private native boolean nativeDone(int channelIdentity, int sourceHandlePtr);
	private native int nativeStatus(int channelIdentity);
	private native boolean nativeConnect(int channelIdentity, boolean files);
	private native boolean nativeRelease(int channelIdentity, boolean files);
	private native boolean nativeBreak(int channelIdentity, boolean printOnly);
	private native boolean nativeStart(int channelIdentity);
	private native boolean nativeStop(int channelIdentity);
    private native boolean nativePause(int channelIdentity, String reason);
    private native boolean nativeResume(int channelIdentity, boolean fromPrtCmdId);
    private native boolean nativeSendCommand1(int channelIdentity, String cmd, int timeout);
	private native boolean nativeSendCommand2(int channelIdentity, String cmd, int timeout, TrafficSettings ts);

	static {
		// Goes through BMML._loadLibrary, so a missing library is printed rather than thrown here.
		BMML._loadLibrary("J2MML");
	}
	
	public BSource(Source so, int ID){
		channelIdentity = ID;
		trafPtr=0;
		this.so = so; 
	}
	
	
	/**
	 * The name and the Source object are handed to the native layer together with the channel
	 * identity.
	 */
	public int init(String name){
		return nativeInit(channelIdentity, name, so);
	}

	/**
	 * The handle is supplied by the caller rather than stored in this object.
	 */
	public boolean done(int sourceHandlePtr){
		return nativeDone(channelIdentity,sourceHandlePtr);
	}

	public int status(){
		return nativeStatus(channelIdentity); 
	}

	public boolean connect(boolean files){
		return nativeConnect(channelIdentity,files);
	}

	public boolean release(boolean files){
	  return nativeRelease(channelIdentity,files);
	}

	public boolean breakPrintout(boolean pOnly){
		return nativeBreak(channelIdentity,pOnly); 
	}

	/**
	 * Same as breakPrintout(false).
	 */
	public boolean breakPrintout(){
		return nativeBreak(channelIdentity,false); 
	}
	/**
	 * The flags argument fills the native timeout parameter position.
	 */
	public boolean sendCommand(String cmd, int flags){
		return nativeSendCommand1(channelIdentity,cmd,flags);
	}
	
	/**
	 * Same as the two-argument form, but the TrafficSettings object also goes to the native call.
	 */
	public boolean sendCommand(String cmd, int flags, TrafficSettings ts){
		return nativeSendCommand2(channelIdentity,cmd,flags, ts);
	}
	
	public boolean start(){
		return nativeStart(channelIdentity); 
	}
	
	public boolean stop(){
		return nativeStop(channelIdentity);
	}
	
	public boolean pause(String reason){
		return nativePause(channelIdentity,reason);
	}
	
	/**
	 * The flag is forwarded unchanged as fromPrtCmdId.
	 */
	public boolean resume(boolean fromPrtCmdId){
		return nativeResume(channelIdentity,fromPrtCmdId); 
	}
	
	public String getLine(){
		return line; 
	}
	
	public String getInfo(){
		return info;
	}
	public int getNumOfLines(){
		return numOfLines; 
	}
}
