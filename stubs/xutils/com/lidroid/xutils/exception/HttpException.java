/*
 * Carries no exception code, unlike xUtils 2's HttpException, which holds one for the HTTP status.
 */
package com.lidroid.xutils.exception;

/**
 * Stand-in for xUtils 2's HttpException: a request that failed, or that the server refused.
 */
public class HttpException extends Exception {

	public HttpException(String msg) {
		super(msg);
	}

	public HttpException(Throwable cause) {
		super(cause.toString(), cause);
	}
}
