/*
 * Holds only the integer code field of a JSON reply.
 */
package com.alvolio.music.modules.login.vo.response;

public class CheckYzmResponse {

	/**
	 * code : 0
	 */

	public int code;

}
