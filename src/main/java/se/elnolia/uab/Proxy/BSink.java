package se.elnolia.uab.Proxy;

import se.elnolia.uab.mml.LineData;
import se.elnolia.uab.mml.Sink;

//Bridge class between the sink.java and the library mml 
class BSink extends BMML {

	/**
	 * Passed to nativeGetPrintOut. It is separate from the handle that done() receives.
	 */
	private int sinkHandlePtr; 
	
	private int flags;
	private int printOutNum;
	private int numOfLines;
	private int faultCode; 
	//*Pointer to value in 'c' environment *//
	private int lineType; 
	/**
	 * Java never assigns lineListPtr, lineType or flags. readNextLineData combines whatever values
	 * they hold.
	 */
	private int lineListPtr; 
	private String line;  
	private int printOutPtr;
	private int printOutBufStart; 
	private Sink sk;

	//****Native methods 
	private native String nativeGetLineData(int lineListPtr);
	
	private native boolean nativeDone(int channelIdentity, int handlePtr);

	private native int nativeInit(int channelIdentity, String name, Sink sk);
	
	/**
	 * Unlike the other natives, this one takes no channel argument.
	 */
	private native String nativeGetNextLine();
	
	private native boolean nativeFreePrintOut(int channelIdentity, int printOutPtr);
	
	private native String nativeGetPrintOut(Sink sk,int handlePtr);
	
	private native boolean nativeExpectsNoSinkReceived();

	private native boolean nativeExpectsSinkReceived();
	
	static {
		BMML._loadLibrary("J2MML");
	}
	
	
	/**
	 * The Sink is kept for nativeInit and nativeGetPrintOut.
	 */
	public BSink(Sink sk, int ID){
		channelIdentity = ID;
		this.sk=sk; 
	}

	/* Initializes the Sink. */
	public int init(String name){
		return nativeInit(channelIdentity, name, sk); 
	}
	
	/* Disposes the sink. */
	public boolean done(int sinkHandlePtr){
		// Uses the handle passed in, not the sinkHandlePtr field.
		return nativeDone(channelIdentity,sinkHandlePtr); 
	}

	public int getFlags(){
		return flags;
	}
	
	public int getPrintOutNum(){
		return printOutNum;
	}

	public int getNumOfLines(){
		return numOfLines;
	}

	public int getFaultCode(){
		return faultCode;
	}

	public LineData readNextLineData(){
		// The line is also kept in a field, which each call overwrites.
		line = nativeGetLineData(lineListPtr);
		return new LineData(line,lineType,flags); 
	}
	
	public String getNextLine(){
		return nativeGetNextLine();
	}
		
	public boolean freePrintOut(int printOutPtr){
		// The parameter shadows the printOutPtr field, which is not used here.
		return nativeFreePrintOut(channelIdentity, printOutPtr); 
	}
	
	public String getPrintOut(){
		return nativeGetPrintOut(sk,sinkHandlePtr); 
	}

	//Indicate that the application is not waiting for a sink. 
	public boolean setExpectsNoSinkReceived(){
		return nativeExpectsNoSinkReceived();
	}

	//Indicates that the application is waiting for a sink. 
	public boolean setExpectsSinkReceived(){
		return nativeExpectsSinkReceived();
	}
	
}
