package se.elnolia.uab.Proxy;

import se.elnolia.uab.mml.TrafficSettings;

/**
 * A wrapper class for TrafficSettings.<p>
 * By using the wrapper and putting it in the ProxyVector,
 * the MainLoop knows which object to call which method on.
 */
 public class TrafficSettingsWrapper extends Wrapper {
 	
 	private String updateString;
 	private int tempId;
 	private int num;
 	
 	/**
 	 * Only contents, command and channel identity are set here. None of the four handled commands
 	 * reads an argument from the wrapper.
 	 */
 	public TrafficSettingsWrapper(TrafficSettings contents, int command) {
 		
 		this.contents = contents;
 		this.command = command;
 		this.channelIdentity = contents.getChannelIdentity();
 		
 	}
 	
 }
