package com.elmerex.lib.luatojava.base;

public class ComLibConstants {

	/**
	 * handle receive lua message
	 */
	public static final int MSG_ID_RECEIVE_MESSAGE = 5; 
}
