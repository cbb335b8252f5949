/*
 * Carries a Master and a command code through the queue, together with the arguments MainLoop
 * reads for OPEN_CHANNEL (num, appTitle, className) and VER_CONN (userName, passW and the
 * inherited timeout). The channel identity is copied from the Master when the wrapper is built.
 */
package se.elnolia.uab.Proxy;

import se.elnolia.uab.mml.Master;

/**
 * A wrapper class.<p>
 * By using the wrapper and putting it in the ProxyVector,
 * the MainLoop knows which object to call which method on.<p>
 */
 public class MasterWrapper extends Wrapper {
 	
 	private String appTitle;
 	private String className;
 	private int num;
 	private String userName;
 	private String passW;
 	
 	/**
 	 * channelIdentity is an int copied here, so later changes to the Master's identity do not
 	 * reach this wrapper; userName and passW stay null until set.
 	 */
 	public MasterWrapper(Master contents, int command) {
 		
 		this.contents = contents;
 		this.command = command;
 		this.channelIdentity = contents.getChannelIdentity();
 		appTitle = null;
 		className = null;
 		num = 0;
 		
 	}
 	
 	public void setApptitle(String appTitle) {
 		
 		this.appTitle = appTitle;
 		
 	}
 	
 	public String getAppTitle() {
 		
 		return appTitle;
 		
 	}
 	
 	public void setClassName(String className) {
 		
 		this.className = className;
 		
 	}
 	
 	public String getClassName() {
 		
 		return className;
 		
 	}
 	
 	public void setNum(int num) {
 		
 		this.num = num;
 		
 	}
 	
 	public int getNum() {
 		
 		return num;
 		
 	}
 	
 	public void setPassW(String passW) {
 		
 		this.passW = passW;
 		
 	}
 	
 	public String getPassW() {
 		
 		return passW;
 		
 	}
 	
 	public void setUserName(String userName) {
 		
 		this.userName = userName;
 		
 	}
 	
 	public String getUserName() {
 		
 		return userName;
 		
 	}
 	
 }
