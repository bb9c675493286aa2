package com.lidroid.xutils.http;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for xUtils 2's ResponseStream: the body of a synchronous request, read once and then
 * given again on every call.
 */
public class ResponseStream {
	private final InputStream in;
	private String text;

	public ResponseStream(InputStream in) {
		this.in = in;
	}

	public String readString() throws IOException {
		if (text == null) {
			try (InputStream stream = in) {
				text = new String(stream.readAllBytes(), StandardCharsets.UTF_8);
			}
		}
		return text;
	}
}
