package se.elnolia.uab.Proxy;

import se.elnolia.uab.mml.Sink;

/**
 * A wrapper class for sink.<p>
 * By using the wrapper and putting it in the ProxyVector,
 * the MainLoop knows which object to call which method on.<p>
 */
public class SinkWrapper extends Wrapper {
	
	private int num;
	/**
	 * SNK_DONE and FREE_POUT both read tempId, which is 0 until set. SNK_INIT reads the init
	 * string held in Wrapper.
	 */
	private int tempId;
	
	public SinkWrapper(Sink contents, int command) {
		
		this.contents = contents;
		this.command = command;
		this.channelIdentity = contents.getChannelIdentity();
		
	}
	
	public void setTempId(int tempId) {
		
		this.tempId = tempId;
		
	}
	
	public int getTempId() {
		
		return tempId;
		
	}
	
}
