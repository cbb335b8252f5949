/*
 * Immutable settings for an alarm tool property page: a port kept as text, whether to listen on
 * it, sound and visual notification, and whether extra fid information is included.
 */
package se.elnolia.uab.extension;

public final class AlarmToolPropPage {
    private boolean listenToPort;
    private boolean soundNotification;
    private boolean visualNotification;
    private boolean fidCheck;
    private String  portNum;
   
    public AlarmToolPropPage(String portNumber, boolean listenToPort, boolean soundNotification, 
                             boolean visualNotification) {
        this.portNum = portNumber;
        this.listenToPort = listenToPort;
        this.soundNotification = soundNotification;
        this.visualNotification = visualNotification;
        // Without the extra argument, extra fid information is off.
        this.fidCheck           = false;
    }

    public AlarmToolPropPage(String portNumber, boolean listenToPort, boolean soundNotification, 
                             boolean visualNotification, boolean fidAllowed) {
        this.portNum = portNumber;
        this.listenToPort = listenToPort;
        this.soundNotification = soundNotification;
        this.visualNotification = visualNotification;
        this.fidCheck           = fidAllowed;
    }
    
    public String getPortNum() {
        return this.portNum;
    }
 
    public int getPort() {
        // Parses the text on every call, so a null or non-numeric port such as "80a" throws
        // NumberFormatException.
        return Integer.parseInt(this.portNum);
    }

    public boolean getListenToPort() {
        return this.listenToPort;
    }
    
    public boolean getSoundNotify() {
        return this.soundNotification;
    }
    
    public boolean getVisualNotify() {
        return this.visualNotification;
    }
    
    public boolean getIncludeExtraFidInfo() {
        return this.fidCheck;
    }
}
