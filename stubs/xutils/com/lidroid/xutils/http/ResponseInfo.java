/*
 * Only the result here; xUtils 2's ResponseInfo also gives the status code and headers.
 */
package com.lidroid.xutils.http;

/**
 * Stand-in for xUtils 2's ResponseInfo: what a request gave, the text or the downloaded file.
 */
public class ResponseInfo<T> {
	public final T result;

	public ResponseInfo(T result) {
		this.result = result;
	}
}
