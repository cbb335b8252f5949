package se.elnolia.uab.Proxy;

/*
    The class BMML is responsible for some Channel independent functions. 
    It is also the base class of the MML bridge classes. 
*/
abstract class BMML {

	//         *********Fields*********
	protected int channelIdentity;

	protected int tmpID;

	//Reference to the uab.mml object 
	protected Object aSideRef;

	//    		  *********Constructors*********

	protected BMML() {
	}

	//                *********Channel methods*******

	public int getChannelIdentity() {
	    return channelIdentity; 
	}

	/* Gets the version number of the library. */
	public native String getVersion();
    
	public void setAsideRef(Object ref){
		aSideRef=ref; 
	}				   
		
	public Object getAsideRef(){
		return aSideRef; 
	}

	/* Loads the requested library dynamically. */
	protected static void _loadLibrary(String libraryName) {
		// Throwable also catches UnsatisfiedLinkError. Class initialization goes on, and the first
		// native call then throws instead.
		try {
			System.loadLibrary(libraryName);
		}
		catch (Throwable e) {
			System.err.println("Error when loading library: " + libraryName);
			e.printStackTrace();
		}
	}

}
