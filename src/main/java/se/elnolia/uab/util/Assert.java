/*
 * Debug-only assertions: when the DEBUG system property is set to any value, a failed check prints
 * a stack trace and exits the JVM with status 1.
 */
package se.elnolia.uab.util;

public class Assert
{
	private static boolean checkDebug() 
	{
		if (System.getProperty("DEBUG") != null)
			return true;
		else return false;
	}

	private static void fail()
	{
		new Throwable("assertion failed").printStackTrace();
		System.exit(1);				
	}
	public static void assert_(boolean condition)
	{
		if (checkDebug() && !condition)
			fail();
	} 
	/**
	 * The numeric variants fail on zero, the Object variant on null.
	 */
	public static void assert__2(long object)
	{
		if (checkDebug() && object == 0)
			fail();
	}
	public static void assert__3(double object)
	{
		if (checkDebug() && object == 0)
			fail();
	}
	public static void assert__4(Object object)
	{
		if (checkDebug() && object == null)
			fail();
	} 
}
