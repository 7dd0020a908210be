package com.pribetia.goalsaver.net;

import com.pribetia.goalsaver.Base64;
import com.pribetia.goalsaver.Util;
import com.pribetia.goalsaver.contracts.client.BusinessError;
import com.pribetia.goalsaver.contracts.client.BusinessErrorWrapper;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.SocketAddress;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Sends signed requests to the GoalSaver back-end using the configured credentials.
 *
 */
public class HttpRequest {
	private Credentials credentials;
	private HttpProxy proxy;
	
	public HttpRequest(Credentials credentials, HttpProxy proxy) {
		this.credentials = credentials;
		this.proxy = proxy;
    }

    public HttpRequest(Credentials credentials) {
		this.credentials = credentials;
    }
    
    public HttpRequest(HttpProxy proxy) {
		this.proxy = proxy;
    }

    /**
	   * A trust manager that checks certificates against the platform's default trust store.
	   */
	  public static X509TrustManager[] trustAllCertificates = new X509TrustManager[] {new X509TrustManager() {
	      // Each check looks up the JVM default trust manager again on every call, so certificates
	      // are verified against the platform trust store.
	      public X509Certificate[] getAcceptedIssuers() {
	          try {
	              return platformTrustManager().getAcceptedIssuers();
	          } catch (CertificateException e) {
	              // getAcceptedIssuers cannot throw a checked exception, so a missing default
	              // trust manager is reported as an empty issuer list.
	              return new X509Certificate[0];
	          }
	      }
	      public void checkClientTrusted(X509Certificate[] certs, String authType) throws CertificateException {
	          platformTrustManager().checkClientTrusted(certs, authType);
	      }
	      public void checkServerTrusted(X509Certificate[] certs, String authType) throws CertificateException {
	          platformTrustManager().checkServerTrusted(certs, authType);
	      }
	  }};

	  /**
	   * Initialising with a null KeyStore selects the JVM default trust store. The first
	   * X509TrustManager the factory offers is used.
	   */
	  private static X509TrustManager platformTrustManager() throws CertificateException {
	      try {
	          TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
	          tmf.init((KeyStore) null);
	          for (TrustManager tm : tmf.getTrustManagers()) {
	              if (tm instanceof X509TrustManager) {
	                  return (X509TrustManager) tm;
	              }
	          }
	      } catch (GeneralSecurityException e) {
	          // Wrapped as CertificateException so the trust-manager methods above can pass it
	          // through their declared signatures.
	          throw new CertificateException(e);
	      }
	      throw new CertificateException("No default X509TrustManager available");
	  }
	  
	  /**
	   * Obtains an SSL context for HTTPS connections.
	   * @param trustManager A trust manager for checking certificates. A null value will force usage of the default VM settings.
	   * @throws KeyManagementException
	   * @throws NoSuchAlgorithmException
	   */
	  public static void initTrustManager(X509TrustManager[] trustManager) throws KeyManagementException, NoSuchAlgorithmException, Exception {
	    // A null array leaves the current default socket factory unchanged.
	    if(trustManager != null) {
	    	//TODO use HttpsURLConnection in the HttpRequest.
	    	String sslVersion = (new Util()).readProperty("sslVersion");
	        if(sslVersion == null || sslVersion.equals("")) {
	        	// An absent or empty sslVersion property falls back to "TLS", the highest
	        	// version both sides support, because SSLContext.getInstance cannot take an empty name.
	        	sslVersion = "TLS";
	        }
	    	
	        SSLContext sc = SSLContext.getInstance(sslVersion);
	        sc.init(null, trustManager, new java.security.SecureRandom());
	        // This replaces the JVM-wide default, so it affects every HttpsURLConnection opened
	        // afterwards, not only those from this class.
	        HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
	    }
	  }
	  
	  
	  
    private HttpURLConnection createConnection(String urlAddress, String httpMethod, String timestamp, String expires) throws MalformedURLException, IOException, NoSuchAlgorithmException, InvalidKeyException {
        //TODO: Deal with HTTP and HTTPS URL's here.
        
        //If the address is a partial URL, the complete with base URL.
        if(!urlAddress.toLowerCase().startsWith("http://") && !urlAddress.toLowerCase().startsWith("https://")) {
            urlAddress = credentials.getBaseUrl() + urlAddress;
        }
        
        URL url = new URL(urlAddress);

        HttpURLConnection con = null;
        
        // A null proxy or an empty host connects directly. NO_PROXY also bypasses any system proxy
        // selector.
        if(this.proxy == null || this.proxy.getHost() == null || this.proxy.getHost().length() == 0) {
	        con = (HttpURLConnection)url.openConnection(Proxy.NO_PROXY);
        } else {
        	SocketAddress addr = new InetSocketAddress(this.proxy.getHost(), this.proxy.getPort());
        	Proxy proxy = new Proxy(Proxy.Type.HTTP, addr);
        	con = (HttpURLConnection)url.openConnection(proxy);

        }

        con.setRequestMethod(httpMethod);
        
        if(httpMethod.equals("POST")) {
        	// Only POST enables output. performPost writes the body after the headers are set; GET
        	// sends none.
        	con.setDoOutput(true);
        }
        
        //Build the auth header value.
        String auth = this.getAuthorizationValue(timestamp, expires);
        
        //Add this info to the header.
        con.setRequestProperty("X-AppDomain", this.credentials.getAppDomain());
        con.setRequestProperty("X-ConsumerKey", this.credentials.getConsumerKey());
        // X-Expires and X-Timestamp must carry exactly the strings passed to
        // getAuthorizationValue, since the signature covers them.
        con.setRequestProperty("X-Expires", expires);
        con.setRequestProperty("X-FedId", this.credentials.getFederatedId());
        con.setRequestProperty("X-Timestamp", timestamp);
        con.setRequestProperty("Authorization", auth);
        con.setRequestProperty("User-Agent", "GoalSaver Services Java SDK v" + (new Util()).getVersion());
        con.setRequestProperty("Accept", "application/json");
        con.setRequestProperty("Content-Type", "application/json");
        
        return con;
    }
    
    /**
     * Builds the header Authorization value that is needed for requests to the back-end services.
     * @param timestamp The UNIX epoch time of the request.
     * @param expires The UNIX epoch time of the expired request.
     * @return the raw value that should go in the Authorization header.
     */
    private String getAuthorizationValue(String timestamp, String expires) throws NoSuchAlgorithmException, UnsupportedEncodingException, InvalidKeyException {
    	String rv = null;
    	
    	StringWriter writer = new StringWriter();
    	// Fields are joined in this fixed order with no separators, and reordering changes every
    	// signature. For example, domain "d", key "k", expires "200", fedId "f" and timestamp
    	// "100" give "dk200f100".
    	writer.write(this.credentials.getAppDomain());
    	writer.write(this.credentials.getConsumerKey());
    	writer.write(expires);
    	writer.write(this.credentials.getFederatedId());
    	writer.write(timestamp);
    	String raw = writer.toString();
    	
    	//Compute HMAC SHA256 using consumer secret.
    	Mac hmac = Mac.getInstance("HmacSHA256");
    	byte[] keyBytes = this.credentials.getConsumerSecret().getBytes("UTF-8");
    	SecretKey secretKey = new SecretKeySpec(keyBytes, hmac.getAlgorithm());
    	hmac.init(secretKey);
    	
    	hmac.update(raw.getBytes("UTF-8"));
    	
    	//Encode HMAC SHA256 response as Base64.
    	byte[] hashed = hmac.doFinal();
    	// The HmacSHA256 digest is 32 bytes before Base64 encoding.
    	rv = Base64.encode(hashed);
    	
    	return rv;
    }
    
	private String processResponse(HttpURLConnection con) throws HttpRequestException, IOException {
		// Calling getResponseCode sends the request. Only 200 counts as success; any other status,
		// including 201 or 204, takes the error path.
		int status = con.getResponseCode();
		String responseBody = null;
		InputStream input = null;

		if (status == HttpURLConnection.HTTP_OK) {
			input = con.getInputStream();
		} else {
			input = con.getErrorStream();
			if (input == null) {
				// A reply with no body has no error stream; it reads as an empty body.
				input = new ByteArrayInputStream(new byte[0]);
			}
		}

		StringWriter writer = new StringWriter();
		BufferedReader reader = null;

		try {
			reader = new BufferedReader(new InputStreamReader(input, "UTF-8"));
			String line;

			while ((line = reader.readLine()) != null) {
				writer.write(line);
				// Every line, including the last, ends with "\n", whatever line endings the server
				// used.
				writer.write("\n");
			}
			
			responseBody = writer.toString();

		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException logOrIgnore) {
				}
			}
		}

		if (status == HttpURLConnection.HTTP_OK) {
			return responseBody;
		} else {
			List<BusinessError> errors = (new BusinessErrorWrapper()).parse(responseBody);
			// The exception records only the path of the URL, without host or query.
			throw new HttpRequestException(con.getURL().getPath(), status, "Request failed. Status=" + status, errors);
		}
	}

    
    protected String performGet(String relativeUrl) throws HttpRequestException, MalformedURLException, IOException, NoSuchAlgorithmException, InvalidKeyException {
        
        // Both values are passed to the server as decimal strings and are also part of the signed
        // text.
        String timestamp = (new Util()).getSecondsSinceUnixEpoch(0).toString();
        //Expiration timestamp, offset from now.
        String expires = (new Util()).getSecondsSinceUnixEpoch(this.credentials.getRequestExpirationInMinutes()).toString();
        
        HttpURLConnection con = this.createConnection(relativeUrl, "GET", timestamp, expires);
        
        return this.processResponse(con);
        
    }
    
    protected String performPost(String relativeUrl, String body) throws HttpRequestException, MalformedURLException, IOException, NoSuchAlgorithmException, InvalidKeyException {
        
        String timestamp = (new Util()).getSecondsSinceUnixEpoch(0).toString();
        //Expiration timestamp, offset from now.
        String expires = (new Util()).getSecondsSinceUnixEpoch(this.credentials.getRequestExpirationInMinutes()).toString();
        
        HttpURLConnection con = this.createConnection(relativeUrl, "POST", timestamp, expires);
        
        OutputStream output = null;
        
        try {
        	output = con.getOutputStream();
        	output.write(body.getBytes("UTF-8"));
        } finally {
        	if(output != null) {
        		// The output stream is closed before processResponse reads the reply.
        		try { output.close(); } catch(IOException logOrIgnore) {}
        	}
        }
        
        
        return this.processResponse(con);

    }
    
    /**
     * Gets the credentials used to communicate with the backend services.
     * @return The credentials used to communicate with the backend services.
     */
    public Credentials getCredentials() {
        return this.credentials;
    }
    
    /**
     * Sets the credentials used to communicate with the backend services.
     * @param value The credentials used to communicate with the backend services.
     */
    public void setCredentials(Credentials value) {
        this.credentials = value;
    }

	public HttpProxy getProxy() {
		return proxy;
	}

	public void setProxy(HttpProxy proxy) {
		this.proxy = proxy;
	} 
    
}
