/*
 * Reads and writes profile strings by section and key through native methods in J2Prof.
 */
package se.elnolia.uab.util;

public class Win32Profile
{
	static {System.loadLibrary("J2Prof");}
	
	public native boolean writeProfileString(String section, String key, String value);
	public native String getProfileString(String section, String key,String sDefault);
}
