/*
 * Calls the native channel selection on the NameAndConfig taken from an NCWrapper, passing that
 * wrapper's titles, class name and flags.
 */
package se.elnolia.uab.Proxy;

import se.elnolia.uab.nc.NameAndConfig;

class BNameAndConfig {

    private NCWrapper ncw;
    private NameAndConfig nc; 
    
    public BNameAndConfig(NCWrapper ncw){
	this.ncw = ncw;
	nc = this.ncw.getNCref();
    }

    public int selectChannel(){
	return nc.nativeSelectChannel(ncw.getWindowTitle(),ncw.getAppTitle(),
								  ncw.getClassName(),ncw.getFlags()); 
    }
}
