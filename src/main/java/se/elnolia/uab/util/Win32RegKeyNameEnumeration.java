/*
 * Enumerates names under a registry root and path through native methods; the constructor only
 * stores root and path, and index starts at -1.
 */
package se.elnolia.uab.util;

import java.util.Enumeration;

class Win32RegKeyNameEnumeration implements Enumeration  
{
	Win32RegKeyNameEnumeration(int root, String path)
	{
		this.root = root;
		this.path = path;
	}

	public native Object nextElement();

	public native boolean hasMoreElements();

	private int root;
	private int	index = -1;
	private String path;
	private int hkey, maxsize, count;
}
