package se.elnolia.uab.Proxy;

/**
 * Interface with the command constants used in the MainLoop.
 */
public interface MainLoopConstants {
	
	/* Master functions */	
	int OPEN_CHANNEL = 1;
	int CLOSE_CHANNEL = 2;
	int GET_LSTERROR = 3;
	int FORMAT_ERR = 4;
	int VER_CONN = 5;
	
	/* Source functions */
	int SRC_INIT = 10;
	int SEND_COMMAND = 11;
	int SEND_COMMANDT = 12;
	int RELEASE = 13;
	int CONNECT = 14;
	int SRC_DONE = 15;
	int SRC_STATUS = 16;
	int START = 17;
	int STOP = 18;
	int BREAK = 19;
	/**
	 * PAUSE and RESUME sit below the Source block of tens. Dispatch picks the switch by wrapper
	 * type first, so a value only has to be unique within its own group.
	 */
	int RESUME = 9;
	int PAUSE = 8;
	
	/* Sink functions */
	int SNK_INIT = 20;
	int SNK_DONE = 21;
	int RD_NXTLINE = 22;
	int FREE_POUT = 23;
	int GET_NXTLINE = 24;
	int GET_PRINTOUT = 25;
	int NO_LINES = 26;
	int ALL_LINES = 27;
	
	/* Browser functions */
	int BRS_INIT = 30;
	int ACTIVATE = 31;
	int REQ_DOC = 32;
	int FTCH_DOC = 33;
	int GET_INFO = 34;
	int GET_ERROR = 35;
	int GET_NULLERR = 36;
	int FORMAT_ERRBRS = 37;
	int BRS_DONE = 38;
	
	/* TrafficSettings functions */
	int GET_TRAF = 40;
	int SET_TRAF = 41;
	int CREATE_TRAF = 42;
	int DISPOSE_TRAF = 43;
	int UPDATE_TRAF = 44;
	
	/* NameAndConfig functions */
	int SEL_CH = 50;

}
