/*
 * Sends one form-encoded POST through HttpURLConnection and returns the whole reply as a string. A
 * single charset encodes the form, labels it in the header and decodes the reply.
 */
package com.pelratix.proxy;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class PxyHttpUtils {

	/**
	 * POSTs params form-encoded in charset (a null value is sent empty) and returns the reply body.
	 * A reply status of 400 or above throws IOException, like a failed connection.
	 */
	public static String doHttpPost(String url, Map<String, String> params, String charset) throws IOException {
		// '&' goes only between pairs, so {a:"x y", b:null} becomes "a=x+y&b=". Pairs follow the
		// map's iteration order, and a HashMap gives no fixed order.
		StringBuilder body = new StringBuilder();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			if (body.length() > 0) {
				body.append('&');
			}
			String value = entry.getValue() == null ? "" : entry.getValue();
			body.append(URLEncoder.encode(entry.getKey(), charset)).append('=')
					.append(URLEncoder.encode(value, charset));
		}

		// disconnect in the finally block runs even when the write, the read or the status check
		// throws.
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + charset);
			OutputStream out = conn.getOutputStream();
			out.write(body.toString().getBytes(charset));
			// Closing the stream ends the request body before the reply is read.
			out.close();

			InputStream in = conn.getInputStream();
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			// Chunks of up to 4096 bytes are gathered until read returns -1 and then decoded in
			// one pass, so a multi-byte character split across two reads still decodes correctly.
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				reply.write(buffer, 0, len);
			}
			in.close();
			return new String(reply.toByteArray(), charset);
		} finally {
			conn.disconnect();
		}
	}
}
