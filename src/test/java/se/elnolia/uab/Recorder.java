package se.elnolia.uab;

import static org.junit.Assert.assertEquals;

import java.awt.AWTEvent;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import se.elnolia.uab.mml.LoginEngineEventListener;
import se.elnolia.uab.mml.SinkEventListener;
import se.elnolia.uab.mml.SourceEventListener;

/**
 * One listener for login, source and sink events. It records a source or sink event by its
 * paramString and a login event by the name of the listener method called.
 */
public class Recorder implements InvocationHandler {
	private final BlockingQueue<String> seen = new LinkedBlockingQueue<String>();
	private final Object listener = java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(),
		new Class<?>[] { LoginEngineEventListener.class, SourceEventListener.class, SinkEventListener.class }, this);

	public LoginEngineEventListener login() {
		return (LoginEngineEventListener) listener;
	}

	public SourceEventListener source() {
		return (SourceEventListener) listener;
	}

	public SinkEventListener sink() {
		return (SinkEventListener) listener;
	}

	public Object invoke(Object proxy, Method method, Object[] args) {
		if (method.getDeclaringClass() == Object.class)
			return method.getName().equals("equals") ? (Object) (proxy == args[0])
				: method.getName().equals("hashCode") ? (Object) System.identityHashCode(proxy) : "Recorder";
		seen.add(args[0] instanceof AWTEvent ? ((AWTEvent) args[0]).paramString() : method.getName());
		return null;
	}

	/** Waits, five seconds at most for each, for these events in this order. */
	public void expect(String... events) throws InterruptedException {
		for (String event : events)
			assertEquals(event, seen.poll(5, TimeUnit.SECONDS));
	}
}
