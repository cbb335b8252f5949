/*
 * Checked exception whose message, when given, is a reason code string.
 */
package se.elnolia.uab.docBrowser;

public class BrowserException extends Exception{
	public BrowserException(){
		super();
	}
	
	public BrowserException(String reasonCode){
		super(reasonCode);
	}	
}
