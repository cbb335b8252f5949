package se.elnolia.uab.Proxy;

import se.elnolia.uab.mml.Master;
import se.elnolia.uab.mml.Source;
import se.elnolia.uab.mml.TrafficSettings;

/**
 * A wrapper class for source.<p>
 * By using the wrapper and putting it in the ProxyVector,
 * the MainLoop knows which object to call which method on.<p>
 * The source has some parameters that needs to be set,
 * so that contents are correct in the result
 * used in the source.<p>
 */
public class SourceWrapper extends Wrapper {
	
	private String commandToSend;
	private int num;
	private int tempId;
	private boolean auto;
	private String reason;
	private TrafficSettings trafficSettings;
	private Master masterRef;
	
	public SourceWrapper(Source contents, int command) {
		
		this.contents = contents;
		this.command = command;
		this.channelIdentity = contents.getChannelIdentity();
		
	}
	
	/**
	 * The text and number are set together. SEND_COMMAND reads both, and SEND_COMMANDT also reads
	 * the traffic settings.
	 */
	public void setCommandToSend(String commandToSend, int num) {
		
		this.commandToSend = commandToSend;
		this.num = num;
		
	}
	
	public String getCommandToSend() {
		
		return commandToSend;
		
	}
	
	public int getCommandNum() {
		
		return num;
		
	}
	
	/**
	 * SRC_DONE reads tempId, which is 0 until set.
	 */
	public void setTempId(int tempId) {
		
		this.tempId = tempId;
		
	}
	
	public int getTempId() {
		
		return tempId;
		
	}
	
	/**
	 * RESUME, RELEASE, CONNECT and BREAK all read auto, which is false until set.
	 */
	public void setAuto(boolean auto) {
		
		this.auto = auto;
		
	}
	
	public boolean getAuto() {
		
		return auto;
		
	}
	
	/**
	 * PAUSE reads reason, which is null until set.
	 */
	public void setReason(String reason) {
		
		this.reason = reason;
		
	}
	
	public String getReason() {
		
		return reason;
		
	}
	
	public void setTrafficSettings(TrafficSettings trafficSettings) {
		
		this.trafficSettings = trafficSettings;
		
	}
	
	public TrafficSettings getTrafficSettings() {
		
		return trafficSettings;
		
	}
	
	public void setMasterRef(Master masterRef) {
		
		this.masterRef = masterRef;
		
	}
	
	public Master getMasterRef() {
		
		return masterRef;
		
	}
	
}
