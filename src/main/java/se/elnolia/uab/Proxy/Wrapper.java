package se.elnolia.uab.Proxy;

/**
 * A abstract class that all other wrappers extend.<p>
 */
 abstract class Wrapper {
 	
 	/**
 	 * The contents of the wrapper is a reference to
 	 * the A-objects
 	 */
 	protected Object contents;
 	
 	/* command to be executed */
 	protected int command;
 	/**
 	 * VER_CONN, REQ_DOC and FTCH_DOC read timeout.
 	 */
 	protected int timeout;
 	/**
 	 * SRC_INIT and SNK_INIT read the init string.
 	 */
 	protected String initString;
 	/**
 	 * getRef passes this to each B-side object it creates, so later changes do not reach an object
 	 * that already exists.
 	 */
 	protected int channelIdentity;
 	/**
 	 * FORMAT_ERR reads errVal. FORMAT_ERRBRS reads errVal and lang.
 	 */
 	protected int errVal;
 	protected int lang;
 	
 	public int getChannelIdentity() {
 		
 		return channelIdentity;
 		
 	}
 	
 	public void setChannelIdentity(int channelIdentity) {
 		
 		this.channelIdentity = channelIdentity;
 		
 	}
 	
 	public int getCommand() {
 		
 		return command;
 		
 	}
 	
 	public Object getContents() {
 		
 		return contents;
 		
 	}
 	
 	public void setErrVal(int errVal) {
 		
 		this.errVal = errVal;
 		
 	}
 	
 	public int getErrVal() {
 		
 		return errVal;
 		
 	}
 	
 	public void setLang(int lang) {
 		
 		this.lang = lang;
 		
 	}
 	
 	public int getLang() {
 		
 		return lang;
 		
 	}
 	
 	public void setTimeOut(int timeout) {
 		
 		this.timeout = timeout;
 		
 	}
 	
 	public int getTimeOut() {
 		
 		return timeout;
 		
 	}
 	public void setInitString(String initString) {
 		
 		this.initString = initString;
 		
 	}
 	
 	public String getInitString() {
 		
 		return initString;
 		
 	}
 }
