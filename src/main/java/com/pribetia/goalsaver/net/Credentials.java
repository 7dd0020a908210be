package com.pribetia.goalsaver.net;

import com.pribetia.goalsaver.Util;

/**
 * DTO containing properties that identify the application, tenant and service endpoint. 
 *
 */

public class Credentials {
	/**
	 * The AppDomain allocated by the GoalSaver back-end when you sign up for the service.
	 */
    private String appDomain;
    /**
     * The consumer key within the given domain for the application.
     */
    private String consumerKey;	
    /**
     * The shared secret issued for the application and federated id within the given domain. 
     */
    private String consumerSecret;
    /**
     * The unique ID used to identify an individual tenant on your back-end system that uses the GoalSaver services.
     */
    private String federatedId;
    /**
     * The base URL of the service.
     */
    private String baseUrl;
    /**
     * The length of time, in minutes, that a request is allowed to be submitted with respect to time 'now'.
     * Decimal fractions are allowed.
     */
    private double requestExpirationInMinutes;
	
	/**
	 * Stores the values exactly as given, with no null or range checks; a missing field only shows
	 * up later, when HttpRequest builds headers or the signature.
	 */
	public Credentials(String appDomain, String consumerKey, String consumerSecret, String federatedId, String baseUrl, double requestExpirationInMinutes) {
		this.appDomain = appDomain;
		this.consumerKey = consumerKey;
		this.consumerSecret = consumerSecret;
		this.federatedId = federatedId;
		this.baseUrl = baseUrl;
		this.requestExpirationInMinutes = requestExpirationInMinutes;
	}
	
    /**
     * Reads federatedId from the same properties as the other settings. Use the two-argument
     * constructor to sign requests for a different tenant with the same application keys.
     */
    public Credentials(Util util) throws Exception {
    	this(util, util.readProperty("federatedId"));
    }
    
    /**
     * The base URL comes from the "apiUrl" property, not "baseUrl". If requestExpirationInMinutes
     * is not numeric, Double.parseDouble throws NumberFormatException; if readProperty returns
     * null for it, it throws NullPointerException.
     */
    public Credentials(Util util, String federatedId) throws NumberFormatException, Exception {
    	this(
    			util.readProperty("appDomain"),
    			util.readProperty("consumerKey"),
    			util.readProperty("consumerSecret"),
    			federatedId,
    			util.readProperty("apiUrl"),
    			Double.parseDouble(util.readProperty("requestExpirationInMinutes")));
    }
    
	/**
	 * Leaves every string null and the expiration at 0. The setters must fill them before an
	 * HttpRequest signs with this object.
	 */
	public Credentials() {
	}
	
	/**
	 * Gets the AppDomain allocated by the GoalSaver back-end when you sign up for the service.
	 * @return The AppDomain allocated by the GoalSaver back-end when you sign up for the service.
	 */
	public String getAppDomain() {
		return appDomain;
	}

	/**
	 * Sets the AppDomain allocated by the GoalSaver back-end when you sign up for the service.
	 * @param appDomain The AppDomain allocated by the GoalSaver back-end when you sign up for the service.
	 */
	public void setAppDomain(String appDomain) {
		this.appDomain = appDomain;
	}

	/**
	 * Gets the shared secret issued for the application and federated id within the given domain. 
	 * @return the shared secret issued for the application and federated id within the given domain.
	 */
	public String getConsumerSecret() {
		// HttpRequest uses this only as the HMAC key, encoded as UTF-8. It is never sent in a
		// header.
		return consumerSecret;
	}

	/**
	 * Sets the shared secret issued for the application and federated id within the given domain.
	 * @param consumerSecret The shared secret issued for the application and federated id within the given domain.
	 */
	public void setConsumerSecret(String consumerSecret) {
		this.consumerSecret = consumerSecret;
	}

	/**
	 * Gets the unique ID used to identify an individual tenant on your back-end system that uses the GoalSaver services.
	 * @return The unique ID used to identify an individual tenant on your back-end system that uses the GoalSaver services.
	 */
	public String getFederatedId() {
		return federatedId;
	}

	/**
	 * Sets the unique ID used to identify an individual tenant on your back-end system that uses the GoalSaver services.
	 * @param federatedId The unique ID used to identify an individual tenant on your back-end system that uses the GoalSaver services.
	 */
	public void setFederatedId(String federatedId) {
		this.federatedId = federatedId;
	}

	/**
	 * Gets the base URL for the service.
	 * @return the base URL for the service.
	 */
	public String getBaseUrl() {
		return baseUrl;
	}

	/**
	 * Sets the base URL for the service.
	 * @param baseUrl The base URL for the service.
	 */
	public void setBaseUrl(String baseUrl) {
		this.baseUrl = baseUrl;
	}

	/**
	 * Gets the length of time, in minutes, that a request is allowed to be submitted with respect to time 'now'.
	 * Decimal fractions are allowed.
	 * @return The length of time, in minutes, that a request is allowed to be submitted with respect to time 'now'.
	 */
	public double getRequestExpirationInMinutes() {
		return requestExpirationInMinutes;
	}

	/**
	 * Sets the length of time, in minutes, that a request is allowed to be submitted with respect to time 'now'.
	 * Decimal values can be used.
	 * @param requestExpirationInMinutes The length of time, in minutes, that a request is allowed to be submitted with respect to time 'now'.
	 */
	public void setRequestExpirationInMinutes(double requestExpirationInMinutes) {
		this.requestExpirationInMinutes = requestExpirationInMinutes;
	}

	/**
	 * Gets the consumer key within the given domain for the application.
	 * @return the consumer key within the given domain for the application.
	 */
	public String getConsumerKey() {
		return consumerKey;
	}

	/**
	 * Sets the consumer key within the given domain for the application.
	 * @param consumerKey The consumer key within the given domain for the application.
	 */
	public void setConsumerKey(String consumerKey) {
		this.consumerKey = consumerKey;
	}
}
