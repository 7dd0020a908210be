/*
 * Exception that carries the request path, the HTTP status code and the parsed business errors of
 * a failed back-end call, which HttpRequest throws for any response status other than 200.
 */
package com.pribetia.goalsaver.net;

import com.pribetia.goalsaver.contracts.client.BusinessError;

import java.util.List;

public class HttpRequestException extends Exception {
	private static final long serialVersionUID = 3774690072714086457L;

	private String url;
	private int statusCode;
    private List<BusinessError> errorList;
    
	/**
	 * The message goes to the Throwable message; the list is stored by reference, not copied.
	 */
	public HttpRequestException(String url, int statusCode, String message, List<BusinessError> errorList) {
		super(message);
		this.url = url;
		this.statusCode = statusCode;
		this.errorList = errorList;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(int value) {
		this.statusCode = value;
	}
	
	public String getUrl() {
		return this.url;
	}
	
	public void setUrl(String value) {
		this.url = value;
	}

	public List<BusinessError> getErrorList() {
		return errorList;
	}

	public void setErrorList(List<BusinessError> errorList) {
		this.errorList = errorList;
	} 
	
}
