/*
 * Logs in through MemberWrapper by three routes. The first uses plain HTTP with an unreachable
 * base URL and an HttpProxy aimed at StandInBackEnd. The second uses HTTPS with a PKCS12 key
 * store, where login must fail until the JVM trust store properties name that key store. The third
 * uses a bare server that answers 204 with no body, to check the exception that a non-200 reply
 * without an error list gives.
 */
package com.pribetia.goalsaver.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.pribetia.goalsaver.Util;
import com.pribetia.goalsaver.contracts.client.MemberWrapper;
import com.pribetia.goalsaver.stub.StandInBackEnd;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

import javax.net.ssl.SSLException;

import org.junit.Test;

/**
 * The ways a request reaches the back-end: through an HTTP proxy, and over HTTPS.
 */
public class HttpRequestTest {
	/**
	 * The same PKCS12 file serves as the server's key store and, later, as the client's trust
	 * store.
	 */
	private static final String KEY_STORE = "stubs/localhost.p12";
	private static final String KEY_STORE_PASSWORD = "stand-in-pass";

	@Test
	public void requestsGoThroughTheProxy() throws Exception {
		HttpServer server = StandInBackEnd.start(0, null, null);
		try {
			Credentials credentials = new Credentials(new Util());
			// Only the proxy can reach this host: the stand-in answers the proxy's request by its path.
			credentials.setBaseUrl("http://backend.invalid");
			HttpProxy proxy = new HttpProxy("localhost", server.getAddress().getPort());
			assertEquals("member-7", new MemberWrapper(credentials, proxy).login("member-7").getFederatedId());
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void httpsTrustsOnlyWhatThePlatformTrustStoreHolds() throws Exception {
		HttpServer server = StandInBackEnd.start(0, KEY_STORE, KEY_STORE_PASSWORD);
		try {
			// After this call the test still expects the first login below to fail with
			// SSLException.
			HttpRequest.initTrustManager(HttpRequest.trustAllCertificates);
			Credentials credentials = new Credentials(new Util());
			credentials.setBaseUrl("https://localhost:" + server.getAddress().getPort());
			MemberWrapper members = new MemberWrapper(credentials, null);
			try {
				members.login("member-7");
				fail("SSLException expected: the stand-in's certificate is not in the default trust store");
			} catch(SSLException expected) {
			}

			// These properties are set before the second login on the same wrapper. The finally
			// block clears them so that later tests see the defaults.
			System.setProperty("javax.net.ssl.trustStore", KEY_STORE);
			System.setProperty("javax.net.ssl.trustStorePassword", KEY_STORE_PASSWORD);
			assertEquals("member-7", members.login("member-7").getFederatedId());
		} finally {
			System.clearProperty("javax.net.ssl.trustStore");
			System.clearProperty("javax.net.ssl.trustStorePassword");
			server.stop(0);
		}
	}

	@Test
	public void aReplyOtherThan200WithNoBodyIsAnHttpRequestException() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		server.createContext("/", exchange -> {
			// A length of -1 tells HttpServer to send no body.
			exchange.sendResponseHeaders(204, -1);
			exchange.close();
		});
		server.start();
		try {
			Credentials credentials = new Credentials(new Util());
			credentials.setBaseUrl("http://localhost:" + server.getAddress().getPort());
			new MemberWrapper(credentials, null).login("member-7");
			fail("HttpRequestException expected");
		} catch(HttpRequestException e) {
			assertEquals(204, e.getStatusCode());
			// With no body there is no error list to parse, so it stays null.
			assertNull(e.getErrorList());
		} finally {
			server.stop(0);
		}
	}
}
