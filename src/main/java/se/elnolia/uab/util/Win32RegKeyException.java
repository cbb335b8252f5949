/*
 * Checked exception for registry key errors, with an optional message.
 */
package se.elnolia.uab.util;

class Win32RegKeyException extends Exception 
{
	public Win32RegKeyException(){;}
	public Win32RegKeyException(String s)
	{ super(s); }
}
