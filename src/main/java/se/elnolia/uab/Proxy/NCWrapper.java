package se.elnolia.uab.Proxy;

import se.elnolia.uab.nc.NameAndConfig;

/**
 * A wrapper class for NameAndConfig.<p>
 * By using the wrapper and putting it in the ProxyVector,
 * the MainLoop knows which object to call which method on.<p>
 */
 public class NCWrapper extends Wrapper {
 	
 	private String windowTitle;
 	private String appTitle;
 	private String className;
 	private int flags;
 	private NameAndConfig ncref;
 	
 	public NCWrapper(NameAndConfig contents, int command) {
 		
 		// Unlike the other wrappers, this one copies no channel identity, so it stays 0 unless
 		// setChannelIdentity is called. ncref always refers to the same object as contents.
 		this.command = command;
 		this.contents = contents;
 		ncref = contents;
 		
 	}
 	
 	public String getWindowTitle() {
 		
 		return windowTitle;
 		
 	}
 	
 	public void setWindowTitle(String windowTitle) {
 		
 		this.windowTitle = windowTitle;
 		
 	}
 	
 	public String getAppTitle() {
 		
 		return appTitle;
 		
 	}
 	
 	public void setAppTitle(String appTitle) {
 		
 		this.appTitle = appTitle;
 		
 	}
 	
 	public String getClassName() {
 		
 		return className;
 		
 	}
 	
 	public void setClassName(String className) {
 		
 		this.className = className;
 		
 	}
 	
 	public int getFlags() {
 		
 		return flags;
 		
 	}
 	
 	public void setFlags(int flags) {
 		
 		this.flags = flags;
 		
 	}
 	
 	public NameAndConfig getNCref() {
 		
 		return ncref;
 		
 	}
 	
 }
