package se.elnolia.uab.docBrowser;

public class BrowserApplicationInformation{
	private String name;
	private String copyRight;
    private int flags;
  	private int version;

//*****************************************************************************
//* Constructors
//*****************************************************************************
public BrowserApplicationInformation(String name, String copyRight, int version, int flags)  {
	this.name = name;
	this.copyRight = copyRight;
 	// The constructor takes version before flags, the reverse of the order the fields are declared
 	// in.
 	this.version = version;
 	this.flags = flags;
}

//*****************************************************************************
//* Public methods
//*****************************************************************************
public int getFlags(){
		return flags;
}
public int getVersion(){
		return this.version;
}
public String getName(){
		return this.name;
}
public String getCopyright(){
		return this.copyRight;
	}
}
