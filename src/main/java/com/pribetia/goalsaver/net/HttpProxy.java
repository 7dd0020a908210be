package com.pribetia.goalsaver.net;

/**
 * DTO naming the HTTP proxy that requests are sent through.
 *
 */
public class HttpProxy {
	/**
	 * The host name or address of the proxy.
	 */
	private String host;
	/**
	 * The port of the proxy.
	 */
	private int port;

	public HttpProxy(String host, int port) {
		this.host = host;
		this.port = port;
	}

	/**
	 * Gets the host name or address of the proxy.
	 * @return The host name or address of the proxy.
	 */
	public String getHost() {
		return host;
	}

	/**
	 * Gets the port of the proxy.
	 * @return The port of the proxy.
	 */
	public int getPort() {
		return port;
	}
}
