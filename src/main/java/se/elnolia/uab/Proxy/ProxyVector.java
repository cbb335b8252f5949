package se.elnolia.uab.Proxy;

import java.util.Enumeration;
import java.util.Vector;

/**
 * ProxyVector is used by the MainLoop to determine which objects to call native
 * methods on.<p>
 * This is a QUEUE!<p>
 */
public class ProxyVector implements Enumeration {
	
	private boolean debug = false;
	private Vector megaQueue;
	private MainLoop mainLoop;
	
	private static ProxyVector handle = new ProxyVector();
	
	private ProxyVector() {
		
		megaQueue = new Vector();
		
		// Getting the MainLoop handle initializes MainLoop if needed, which loads the native
		// library and starts the loop thread.
		mainLoop = MainLoop.getHandle();
		
	}
	/**
	 * Returns an instance of this class
	 * @return ProxyVector
	 */
	public static ProxyVector getHandle() {
		
		return handle;
		
	}
	/**
	 * @return boolean true if there are more elements in the queue
	 */
	public boolean hasMoreElements() {
		
		if(megaQueue.isEmpty())
			return false;
		else
			return true;
	}
	/**
	 * Returns an Object<p>
	 * Get first element from vector and remove it.
	 */
	public Object nextElement() {
		
		if(debug) System.out.println("ProxyVector: took one element");
		// firstElement throws NoSuchElementException on an empty queue. The loop only calls this
		// after hasMoreElements returns true.
		Object o = megaQueue.firstElement();
		// removeElement drops the first equal entry, which is the one just read. A wrapper queued
		// twice therefore comes out twice, in order.
		megaQueue.removeElement(o);
		return o;
		
	}
	/**
	 * Add element to queue
	 * synchronized for multithreading
	 */
	public synchronized void addElement(Object o) {
		
		if(debug) System.out.println("ProxyVector: added element");
		megaQueue.addElement(o);
		
	}
	
}
