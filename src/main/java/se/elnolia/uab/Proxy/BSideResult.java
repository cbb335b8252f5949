package se.elnolia.uab.Proxy;

/**
 * Receives results, with one setter for each result type.
 */
public interface BSideResult {

	//Sets boolean  result 
	void setBooleanResult(boolean result); 

	//Sets Object result. 
	void setObjResult(Object result); 

	//Sets integer result.
	void setIntResult(int result);
}
