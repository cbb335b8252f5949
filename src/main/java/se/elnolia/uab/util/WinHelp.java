/*
 * Drives the Windows help viewer through one native call in J2HLP. That call takes a command, a
 * numeric argument, a string argument, the help file, an application title and a class name. Each
 * convenience method stores its command and arguments in instance fields and passes those fields
 * on, so the fields hold the last such request. showLowLevelHelp instead passes its own arguments
 * straight through and leaves the fields alone. finalize sends a quit command for the current
 * file.
 */
package se.elnolia.uab.util;

public class WinHelp
{
	static {System.loadLibrary("J2HLP");}

	/**
	 * These constants are instance fields, not static, so reading them needs a WinHelp object;
	 * HELP_INDEX and HELP_CONTENTS share the value 3.
	 */
	final public int HELP_CONTEXT		 =1 ;
	final public int HELP_QUIT			 =2 ;
	final public int HELP_INDEX			 =3 ;
	final public int HELP_CONTENTS		 =3 ;
	final public int HELP_HELPONHELP	 =4 ;
	final public int HELP_SETCONTENTS	 =5 ;
	final public int HELP_CONTEXTPOPUP	 =8 ;
	final public int HELP_FORCEFILE		 =9 ;
	final public int HELP_KEY			 =257 ;
	final public int HELP_COMMAND		 =258 ;
	final public int HELP_PARTIALKEY	 =261 ;
    final public int HELP_MULTIKEY		 =513 ;
    final public int HELP_SETWINPOS		 =515 ;
    final public int HELP_CONTEXTMENU	 =10;
    final public int HELP_FINDER		 =11;
    final public int HELP_WM_HELP		 =12;
    final public int HELP_SETPOPUP_POS	 =13;
    final public int HELP_TCARD			 =32768;
    
	private String filename;
	private int type;
	private int subtype;
	private String addinfo;
	private String appTitle;
	private String className;

	public WinHelp (String filename)
	{	
		this.filename = filename;	
	}

	public void setfilename (String filename)
	{	this.filename = filename;}

	public String getfilename ()
	{	return filename;}
	public boolean showContents	()
	{	type = HELP_CONTENTS;
		subtype = 0;
		// Commands that take no string argument send a single space rather than null.
		addinfo = " ";
		appTitle = null;
		className = null; 
		return nativeWinHelpCall (type, subtype, addinfo, filename,appTitle,className);}
	public boolean showHelpFinder ()
	{	type = HELP_FINDER;
		subtype = 0;
		addinfo = " ";
		appTitle = null;
		className = null; 
		return nativeWinHelpCall (type, subtype, addinfo, filename,appTitle,className);}
	public boolean showHelpOnHelp ()
	{	type = HELP_HELPONHELP;
		subtype = 0;
		addinfo = " ";
		appTitle = null;
		className = null; 
		return nativeWinHelpCall (type, subtype, addinfo, filename,appTitle,className);}
	public boolean helpQuit ()
	{	type = HELP_QUIT;
		subtype = 0;
		addinfo = " ";
		appTitle = null;
		className = null; 		
		return nativeWinHelpCall (type, subtype, addinfo, filename,appTitle,className);}
	public boolean showContext (int subtype)
	{	type = HELP_CONTEXT;
		// The context number is sent as the numeric argument.
		this.subtype = subtype;
		addinfo = " ";
		appTitle = null;
		className = null; 
		return nativeWinHelpCall (type, this.subtype, addinfo, filename,appTitle,className);}
	public boolean showPartialKey (String addinfo)
	{	type = HELP_PARTIALKEY;
		subtype = 0;
		this.addinfo = addinfo;
		appTitle = null;
		className = null; 		
		return nativeWinHelpCall (type, subtype, this.addinfo, filename,appTitle,className);}
	public boolean showKey (String addinfo)
	{	type = HELP_KEY;
		subtype = 0;
		this.addinfo = addinfo;
		appTitle = null;
		className = null; 		
		return nativeWinHelpCall (type, subtype, this.addinfo, filename,appTitle,className);}
	public boolean showForceFile (String filename)
	{	type = HELP_FORCEFILE;
		subtype = 0;
		addinfo = " ";
		// The forced file replaces the stored file name, so later calls and finalize use it too.
		this.filename = filename;
		appTitle = null;
		className = null; 		
		return nativeWinHelpCall (type, subtype, addinfo, this.filename,appTitle,className);}
	public boolean showLowLevelHelp (int type, int subtype, String addinfo, String filename, String appTitle, String className)
	{return nativeWinHelpCall (type, subtype, addinfo, filename,appTitle,className);}



	private native boolean nativeWinHelpCall (int type, int subtype, String addinfo,String filename, String appTitle, String className);

	protected void finalize() 
	{	nativeWinHelpCall(HELP_QUIT, 0, " ",filename,null,null);
		filename = null;
	} 
}
