/*
 * A single background thread drains a queue of wrapper objects, each carrying an A-side object and
 * a command code, and runs that command on the matching B-side object. The B-side object is
 * created on first use and stored in the A-side object, so later wrappers reuse it. The call's
 * return value is written back into the A-side object as a boolean, int or object result through
 * resultBool, resultInt or resultObj. Between queue checks the thread sleeps 5 ms, and every ninth
 * pass it calls the native timerTick.
 */
package se.elnolia.uab.Proxy;

import se.elnolia.uab.docBrowser.Browser;
import se.elnolia.uab.mml.Master;
import se.elnolia.uab.mml.Sink;
import se.elnolia.uab.mml.Source;
import se.elnolia.uab.mml.TrafficSettings;
import se.elnolia.uab.nc.NameAndConfig;

/**
 * MainLoop takes the wrappers from the ProxyVector and calls the
 * matching B-side objects.<p>
 * The native library is loaded only in MainLoop.<p>
 */
class MainLoop implements Runnable, MainLoopConstants {
	
	/**
	 * When set to true, run, getRef and the three result methods print a trace line to standard
	 * output.
	 */
	private boolean debug = false;
	/**
	 * Loop condition checked at the top of each pass; only finalize clears it.
	 */
	private boolean running = true;
	private ProxyVector proxyVector;
	/**
	 * Holds the B-side object that getRef returned for the wrapper being dispatched; it is
	 * overwritten on every dispatch.
	 */
	private Object target;
	
	/**
	 * To be able to set reference to the B-objects
	 */
	private BMaster masterRef;
	/**
	 * Like masterRef, each of these holds the last B-side object of its kind that getRef created;
	 * the matching done, close or dispose case sets it to null.
	 */
	private BSource sourceRef;
	private BSink sinkRef;
	private BTrafficSettings trafficRef;
	private BBrowser browserRef;
	/**
	 * Unlike the others, a new BNameAndConfig is put here for every NCWrapper and cleared right
	 * after SEL_CH.
	 */
	private BNameAndConfig ncRef;
	
	/**
	 * Only one instance!
	 */
	private static MainLoop handle = new MainLoop();
	
	/**
	 * The lib is loaded
	 */
	static {
		// Static initializers run in textual order, so this block runs after the handle
		// initializer above has already started the loop thread; run's 500 ms pause comes before
		// its first timerTick call.
		System.loadLibrary("j2mml");
	}
	/**
	 * Private constructor, starts the loop thread
	 */
	private MainLoop() {
		
		// The thread runs this object's run method, so the constructor returns at once while the
		// loop starts in the background.
		new Thread(this).start();
		
	}
	/**
	 * Returns an instance of this
	 * @return MainLoop
	 */
	public static MainLoop getHandle() {
		// Always the single instance created during class initialization.
		return handle;
	}
	/**
	 * Checks if there is something more in the proxy vector.
	 * If it finds something, the main loop takes that object
	 * and uses it.
	 * 
	 * Every ninth pass the native timerTick is called.
	 */
	public void run() {
		if(debug) System.out.println("MainLoop: loop start");
		// ProxyVector's constructor itself calls MainLoop.getHandle, so the queue is looked up
		// here on the loop thread rather than in MainLoop's constructor.
		proxyVector = ProxyVector.getHandle();
		try  {
			// One-time startup pause before the first poll; an interruption is only printed and
			// the loop starts anyway.
			Thread.currentThread().sleep(500);
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		
		int ticks = 0;
		while(running) {
			try  {
				// The per-pass sleep sets the polling rate: at most one wrapper is taken per pass,
				// so commands are handled roughly one per 5 ms plus the time each call takes.
				Thread.currentThread().sleep(5);
			}
			catch(Exception e) {
				e.printStackTrace();
			}
			
			// Post-increment compares the old value: passes one through eight leave ticks at 1
			// through 8, and on the ninth pass the old value is 8, so timerTick fires and ticks
			// resets to 0, giving one tick about every 45 ms plus work time.
			if (ticks++ == 8) {
				timerTick();
				ticks = 0;
			}
			
			// Only one wrapper is dequeued per pass, in the order they were added.
			if(proxyVector.hasMoreElements()) {
				Object wrapper = proxyVector.nextElement();
				
				// The wrapper type selects the B-side class and getCommand selects the method; a
				// command code that has no case in its type's switch is dequeued and dropped, and
				// no result is set on the A-side object.
				if(wrapper instanceof MasterWrapper) {
					// getRef must come before the switch, because on the first wrapper for a given
					// Master it creates the BMaster that the cases cast and call.
					target = getRef(wrapper);
					switch(((MasterWrapper)wrapper).getCommand()) {
						case OPEN_CHANNEL:
							resultBool(wrapper, ((BMaster)target).openChannel(
								((MasterWrapper)wrapper).getNum(),
								((MasterWrapper)wrapper).getAppTitle(),
								((MasterWrapper)wrapper).getClassName() ) );
							break;
						case CLOSE_CHANNEL:
							/**
							 * Now the channel is closed, drop the
							 * B-side reference.
							 */
							resultBool(wrapper, ((BMaster)target).closeChannel() );
							// System.gc below is only a request to the runtime; nulling the field
							// removes this loop's own reference to the BMaster.
							masterRef = null;
							// Run the gc
							System.gc();
							break;
						case GET_LSTERROR:
							resultInt(wrapper, ((BMaster)target).getLastError() );
							break;
						case FORMAT_ERR:
							resultObj(wrapper, ((BMaster)target).formatError(
								((MasterWrapper)wrapper).getErrVal() ) );
							break;
						case VER_CONN:
							resultBool(wrapper, ((BMaster)target).verifyConnection(
								((MasterWrapper)wrapper).getUserName(),
								((MasterWrapper)wrapper).getPassW(),
								((MasterWrapper)wrapper).getTimeOut()
							 ) );
							break;
					}
				}
				else if(wrapper instanceof SourceWrapper) {
					target = getRef(wrapper);
					switch(((SourceWrapper)wrapper).getCommand()) {
						case PAUSE:
							resultBool(wrapper, ((BSource)target).pause(
								((SourceWrapper)wrapper).getReason()) );
							break;
						case RESUME:
							resultBool(wrapper, ((BSource)target).resume(
								((SourceWrapper)wrapper).getAuto()) );
							break;
						case SRC_INIT:
							resultInt(wrapper, ((BSource)target).init(
								((SourceWrapper)wrapper).getInitString()) );
							break;
						case SEND_COMMAND:
							resultBool(wrapper, ((BSource)target).sendCommand(
								((SourceWrapper)wrapper).getCommandToSend(),
								((SourceWrapper)wrapper).getCommandNum()) );
							break;
						case SEND_COMMANDT:
							// Three-argument overload of sendCommand that also passes the
							// TrafficSettings carried by the wrapper.
							resultBool(wrapper, ((BSource)target).sendCommand(
								((SourceWrapper)wrapper).getCommandToSend(),
								((SourceWrapper)wrapper).getCommandNum(),
								((SourceWrapper)wrapper).getTrafficSettings()) );
							break;
						case RELEASE:
							resultBool(wrapper, ((BSource)target).release(
								((SourceWrapper)wrapper).getAuto()) );
							break;
						case CONNECT:
							resultBool(wrapper, ((BSource)target).connect(
								((SourceWrapper)wrapper).getAuto()) );
							break;
						case SRC_DONE:
							resultBool(wrapper, ((BSource)target).done(
								((SourceWrapper)wrapper).getTempId()) );
							// As with CLOSE_CHANNEL, done ends this B-side object's use, so the
							// loop's field is cleared and a collection requested.
							sourceRef = null;
							System.gc();
							break;
						case SRC_STATUS:
							resultInt(wrapper, ((BSource)target).status());
							break;
						case START:
							resultBool(wrapper, ((BSource)target).start());
							break;
						case STOP:
							resultBool(wrapper, ((BSource)target).stop());
							break;
						case BREAK:
							resultBool(wrapper, ((BSource)target).breakPrintout(
								((SourceWrapper)wrapper).getAuto()) );
							break;
					}
				}
				else if(wrapper instanceof SinkWrapper) {
					target = getRef(wrapper);
					switch(((SinkWrapper)wrapper).getCommand()) {
						case SNK_INIT:
							resultInt(wrapper, ((BSink)target).init(
								((SinkWrapper)wrapper).getInitString()) );
							break;
						case SNK_DONE:
							resultBool(wrapper, ((BSink)target).done(
								((SinkWrapper)wrapper).getTempId()) );
							sinkRef = null;
							System.gc();
							break;
						case RD_NXTLINE:
							resultObj(wrapper, ((BSink)target).readNextLineData());
							break;
						case FREE_POUT:
							resultBool(wrapper, ((BSink)target).freePrintOut(
								((SinkWrapper)wrapper).getTempId()) );
							break;
						case GET_NXTLINE:
							resultObj(wrapper, ((BSink)target).getNextLine() );
							break;
						case GET_PRINTOUT:
							resultObj(wrapper, ((BSink)target).getPrintOut() );
							break;
						case NO_LINES:
							resultBool(wrapper, ((BSink)target).setExpectsNoSinkReceived() );
							break;
						case ALL_LINES:
							resultBool(wrapper, ((BSink)target).setExpectsSinkReceived() );
							break;
					}
				}
				else if(wrapper instanceof BrowserWrapper) {
					target = getRef(wrapper);
					switch(((BrowserWrapper)wrapper).getCommand()) {
						case BRS_INIT:
							((BBrowser)target).setChannelIdentity(((BrowserWrapper)wrapper).getChannelIdentity());
							resultBool(wrapper, ((BBrowser)target).init(
								((BrowserWrapper)wrapper).getNum(),
								((BrowserWrapper)wrapper).getAutoLookup(),
								((BrowserWrapper)wrapper).getAutoVisible(),
								((BrowserWrapper)wrapper).getAppTitle(),
								((BrowserWrapper)wrapper).getClassName() ) );
							break;
						case ACTIVATE:
							resultBool(wrapper, ((BBrowser)target).activate() );
							break;
						case REQ_DOC:
							resultBool(wrapper, ((BBrowser)target).requestDocument(
								((BrowserWrapper)wrapper).getDocumentSearchParameters(),
								((BrowserWrapper)wrapper).getTimeOut()) );
							break;
						case FTCH_DOC:
							resultBool(wrapper, ((BBrowser)target).fetchDocument(
								((BrowserWrapper)wrapper).getDocumentFetchParameters(),
								((BrowserWrapper)wrapper).getTimeOut()) );
							break;
						case GET_INFO:
							resultObj(wrapper, ((BBrowser)target).getBrowserInfo());
							break;
						case GET_ERROR:
							resultInt(wrapper, ((BBrowser)target).getLastError());
							break;
						case FORMAT_ERRBRS:
							resultObj(wrapper, ((BBrowser)target).formatError(
								((BrowserWrapper)wrapper).getErrVal(),
								((BrowserWrapper)wrapper).getLang() ) );
							break;
						case BRS_DONE:
							/*
							* Now the Browser is disposed, drop the
							* B-side reference.
							*/
							resultBool(wrapper, ((BBrowser)target).done() );
							browserRef = null;
							// Run the gc
							System.gc();
							break;
					}
				}
				else if(wrapper instanceof TrafficSettingsWrapper) {
					target = getRef(wrapper);
					switch(((TrafficSettingsWrapper)wrapper).getCommand()) {
						case GET_TRAF:
							resultBool(wrapper, ((BTrafficSettings)target).getTrafficSettings() );
							break;
						case SET_TRAF:
							resultBool(wrapper, ((BTrafficSettings)target).setTrafficSettings() );
							break;
						case CREATE_TRAF:
							// CREATE_TRAF reports getCreated as an int result.
							resultInt(wrapper, ((BTrafficSettings)target).getCreated() );
							break;
						case DISPOSE_TRAF:
							resultBool(wrapper, ((BTrafficSettings)target).dispose());
							trafficRef = null;
							System.gc();
							break;
					}
				}
				else if(wrapper instanceof NCWrapper) {
					// getRef builds a new BNameAndConfig from this wrapper every time; SEL_CH
					// reports an int, and resultInt is the only result method with an NCWrapper
					// branch.
					target = getRef(wrapper);
					switch(((NCWrapper)wrapper).getCommand()) {
						case SEL_CH:
							resultInt(wrapper, ((BNameAndConfig)target).selectChannel() );
							ncRef = null;
							System.gc();
							break;
					}
				}
			}
		}
	}
	/**
	 * Get reference
	 */
	private Object getRef(Object wrapper) {
		
		// Stays null when the wrapper matches none of the six types below; run only calls getRef
		// for those same six types.
		Object bsideRef = null;
		
		if(debug) System.out.println("MainLoop: object reference requested");
		if(wrapper instanceof MasterWrapper) {
			Master contents = (Master)((MasterWrapper)wrapper).getContents();
			// Lazy creation: the first wrapper for a given Master builds a BMaster with the
			// wrapper's channel identity and stores it back through setBsideRef, so every later
			// wrapper for that Master gets the same BMaster from getBsideRef.
			if(contents.getBsideRef() != null)
				bsideRef = contents.getBsideRef();
			else {
				// Create new B-Master
				masterRef = new BMaster(contents, ((MasterWrapper)wrapper).getChannelIdentity());
				// Set reference in A-Master
				contents.setBsideRef(masterRef);
				bsideRef = masterRef;
			}
		}
		else if(wrapper instanceof SourceWrapper) {
			Source contents = (Source)((SourceWrapper)wrapper).getContents();
			if(contents.getBsideRef() != null)
				bsideRef = contents.getBsideRef();
			else {
				sourceRef = new BSource(contents,
					((SourceWrapper)wrapper).getChannelIdentity());
				contents.setBsideRef(sourceRef);
				bsideRef = sourceRef;
			}
		}
		else if(wrapper instanceof SinkWrapper) {
			Sink contents = (Sink)((SinkWrapper)wrapper).getContents();
			if(contents.getBsideRef() != null)
				bsideRef = contents.getBsideRef();
			else {
				sinkRef = new BSink(contents,
					((SinkWrapper)wrapper).getChannelIdentity());
				contents.setBsideRef(sinkRef);
				bsideRef = sinkRef;
			}
		}
		else if(wrapper instanceof BrowserWrapper) {
			Browser contents = (Browser)((BrowserWrapper)wrapper).getContents();
			if(contents.getBsideRef() != null)
				bsideRef = contents.getBsideRef();
			else {
				browserRef = new BBrowser(contents,
					((BrowserWrapper)wrapper).getChannelIdentity());
				contents.setBsideRef(browserRef);
				bsideRef = browserRef;
			}
		}
		else if(wrapper instanceof TrafficSettingsWrapper) {
			TrafficSettings contents = (TrafficSettings)((TrafficSettingsWrapper)wrapper).getContents();
			if(contents.getBsideRef() != null)
				bsideRef = contents.getBsideRef();
			else {
				trafficRef = new BTrafficSettings(contents,
					((TrafficSettingsWrapper)wrapper).getChannelIdentity());
				contents.setBsideRef(trafficRef);
				bsideRef = trafficRef;
			}
		}
		else if(wrapper instanceof NCWrapper) {
			// No lookup in the A-side object here, and the B-side object is built from the whole
			// wrapper rather than from its contents.
			ncRef = new BNameAndConfig((NCWrapper)wrapper);
			bsideRef = ncRef;
		}
		
		return bsideRef;
	}
	/**
	 * Set boolean result
	 */
	private void resultBool(Object wrapper, boolean value) {
		if(debug) System.out.println("MainLoop: boolean result");
		// Routes the value to the A-side setter by wrapper type; there is no NCWrapper branch,
		// which matches run never producing a boolean for NCWrapper.
		if(wrapper instanceof MasterWrapper)
			((Master)((MasterWrapper)wrapper).getContents()).setBooleanResult(value);
		else if(wrapper instanceof SourceWrapper)
			((Source)((SourceWrapper)wrapper).getContents()).setBooleanResult(value);
		else if(wrapper instanceof SinkWrapper)
			((Sink)((SinkWrapper)wrapper).getContents()).setBooleanResult(value);
		else if(wrapper instanceof BrowserWrapper)
			((Browser)((BrowserWrapper)wrapper).getContents()).setBooleanResult(value);
		else if(wrapper instanceof TrafficSettingsWrapper)
			((TrafficSettings)((TrafficSettingsWrapper)wrapper).getContents()).setBooleanResult(value);
	}
	/**
	 * Set integer result
	 */
	private void resultInt(Object wrapper, int value) {
		if(debug) System.out.println("MainLoop: int result");
		// The same routing as resultBool, plus an NCWrapper branch for the int that SEL_CH
		// returns.
		if(wrapper instanceof MasterWrapper)
			((Master)((MasterWrapper)wrapper).getContents()).setIntResult(value);
		else if(wrapper instanceof SourceWrapper)
			((Source)((SourceWrapper)wrapper).getContents()).setIntResult(value);
		else if(wrapper instanceof SinkWrapper)
			((Sink)((SinkWrapper)wrapper).getContents()).setIntResult(value);
		else if(wrapper instanceof BrowserWrapper)
			((Browser)((BrowserWrapper)wrapper).getContents()).setIntResult(value);
		else if(wrapper instanceof TrafficSettingsWrapper)
			((TrafficSettings)((TrafficSettingsWrapper)wrapper).getContents()).setIntResult(value);
		else if(wrapper instanceof NCWrapper)
			((NameAndConfig)((NCWrapper)wrapper).getContents()).setIntResult(value);
	}
	/**
	 * Set object result
	 */
	private void resultObj(Object wrapper, Object value) {
		if(debug) System.out.println("MainLoop: obj result");
		// Used for the String-like or structured results such as formatError, getNextLine and
		// getBrowserInfo; there is no NCWrapper branch.
		if(wrapper instanceof MasterWrapper)
			((Master)((MasterWrapper)wrapper).getContents()).setObjResult(value);
		else if(wrapper instanceof SourceWrapper)
			((Source)((SourceWrapper)wrapper).getContents()).setObjResult(value);
		else if(wrapper instanceof SinkWrapper)
			((Sink)((SinkWrapper)wrapper).getContents()).setObjResult(value);
		else if(wrapper instanceof BrowserWrapper)
			((Browser)((BrowserWrapper)wrapper).getContents()).setObjResult(value);
		else if(wrapper instanceof TrafficSettingsWrapper)
			((TrafficSettings)((TrafficSettingsWrapper)wrapper).getContents()).setObjResult(value);
	}
	/**
	 * Stops the loop when this object is collected
	 */
	protected void finalize() {
		// The loop reads running only at the top of each pass, so it stops after the pass already
		// in progress.
		running = false;
		if(debug) System.out.println("MainLoop: loop stop");
	}
	/**
	 * Native timer tick, called periodically from the loop.
	 */
	private native void timerTick();
}
