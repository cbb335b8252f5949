package se.elnolia.uab.nc;

/**
 * Property ids are GUID strings in braces, passed as propId to the NameAndConfig property calls.
 */
public interface PropertyConstants
{

    public static final String PROPID_CHANNEL_ID				= "{01CC85C9-64A3-11D1-B9BC-00A0C930D913}";
    public static final String PROPID_NAME				= "{01CC85C4-64A3-11D1-B9BC-00A0C930D913}";
    public static final String PROPID_OWNER				= "{187E7D10-A88A-11D1-B9D8-00A0C930D913}";
    public static final String PROPID_CREATED				= "{187E7D11-A88A-11D1-B9D8-00A0C930D913}";
    public static final String PROPID_DATE				= "{01CC85C5-64A3-11D1-B9BC-00A0C930D913}";
    public static final String PROPID_DANGCMD			= "{C8888EE1-A9DD-11D1-B9D8-00A0C930D913}";

    public static final String GUID_PCFILEDESTINATION  =  "{9B6CA321-C587-11D1-BFDC-0000C04595A9}";//Filedestinations properties

    // GUID used for seq. props. for executing forloop in parallel with sequence from Sequence Properties
    public static final String ALARM_TOOL_PROPS = "{15db9e80-61c3-11d2-bfad-00c04fb74c5b}";

    // GUID used for seq. props. for executing forloop in parallel without sequence from Seq. properties

    public static final String  FORLOPP_TOOL_PROPS = "{a0e92771-61e2-11d2-bfad-00c04fb74c5b}";

    // These are the flags used by the propgetfirst/next calls

    public static final int NC_CHANNEL_ID			=    0;	// The channel id is returned in the property value
    public static final int NC_FILENAME				=   1;	//The filename that the channel references is returned
    public static final int NC_DISTINGUISHEDNAME	=    2;	//The distinguished name for the channel is returned
    public static final int NC_SHORT_DISTNAME		=   3;	//A 'friendly' short distinguished name for the channel is returned
    public static final int NC_CONFIG_INFO			=  4;	//Miscellaneous configuration info about the channel is returned 
     
    /**
     * These are single bits (1, 2, 4, 8), so they can be combined with |. For example,
     * NC_NO_RESERVATION | NC_NO_WAIT_CONNECT gives 0x05.
     */
    public static final int NC_NO_RESERVATION		=  0x01;	//The channel is selected as long as no other test system has reserved it
    public static final int NC_USE_OK				= 0x02;	//The user only cares if the channel is considered OK  but not if another test system has reserved it
    public static final int NC_NO_WAIT_CONNECT		= 0x04;	//The  caller does not want to wait for the waitforconnect time for the channel to be disposed of  
                                                            //but wants to be informed immediately if the channel is available
    public static final int NC_NO_CHANNEL_FILE		= 0x08;	//The  caller does not want to be notified if this action results in a new channel file being created
    

}
