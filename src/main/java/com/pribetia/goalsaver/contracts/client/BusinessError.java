package com.pribetia.goalsaver.contracts.client;

/**
 * One error of the back-end's error body, a JSON array that BusinessErrorWrapper parses.
 */
public class BusinessError {
	private String code;
	private String message;

	public String getCode() {
		return code;
	}
	public void setCode(String value) {
		this.code = value;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String value) {
		this.message = value;
	}
}
