/*
 * Holds the settings of one Browser request. The constructor stores the Browser as contents, the
 * command code and the Browser's channel identity. It then resets the titles, flags and num to
 * null, false and 0. Search and fetch parameters are attached afterwards through their setters.
 */
package se.elnolia.uab.Proxy;

import se.elnolia.uab.docBrowser.Browser;
import se.elnolia.uab.docBrowser.DocumentFetchParameters;
import se.elnolia.uab.docBrowser.DocumentSearchParameters;

public class BrowserWrapper extends Wrapper{

    private String appTitle;
    private String className;
	private boolean autoLookup, autoVisible;
	private int num;
	private int nullError;
	private DocumentSearchParameters dsp;
	private DocumentFetchParameters dfp; 

    public BrowserWrapper(Browser iface, int cmd) {
	contents = iface;
	command = cmd;
	// Copied once here, so later changes to the Browser's identity are not seen by this wrapper.
	channelIdentity = iface.getChannelIdentity();
	appTitle = null;
	className = null;
	autoLookup=false;
	autoVisible=false;
	num=0;
    }

    public void setAppTitle(String init) {
	appTitle = init;
    }
    public String getAppTitle() {
	return appTitle;
    }

    public void setClassName(String init) {
	className = init;
    }
    public String getClassName() {
	return className;
    }
	
	public void setAutoLookup(boolean lookup){
		autoLookup=lookup;
	}
	
	public boolean getAutoLookup(){
		return autoLookup; 
	}

	public void setAutoVisible(boolean visible){
		autoVisible = visible;
	}
	
	public boolean getAutoVisible(){
		return autoVisible; 
	}

	public void setNum(int n){
		num = n; 
	}

	public int getNum(){
		return num; 
	}

	/**
	 * Keeps the caller's object itself, so changes made to it afterwards show through the getter.
	 */
	public void setDocumentSearchParameters(DocumentSearchParameters dsp){
		this.dsp=dsp; 
	}

	public DocumentSearchParameters getDocumentSearchParameters(){
		return dsp;
	}
	
	/**
	 * Like the search parameters, stored by reference.
	 */
	public void setDocumentFetchParameters(DocumentFetchParameters dfp){
		this.dfp=dfp; 
	}
	
	public DocumentFetchParameters getDocumentFetchParameters(){
		return dfp; 
	}
}
