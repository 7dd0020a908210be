package com.pribetia.goalsaver.contracts.client;

import com.google.gson.reflect.TypeToken;
import com.pribetia.goalsaver.contracts.ContractBase;

import java.util.List;

public class BusinessErrorWrapper extends ContractBase<BusinessError> {

	/**
	 * Parsing sends no request, so it needs neither credentials nor a proxy.
	 */
	public BusinessErrorWrapper() {
		super(null, null);
	}

	/**
	 * Parses the error body of a reply other than 200, a JSON array of BusinessError.
	 */
	public List<BusinessError> parse(String body) {
		return this.jsonToList(body, new TypeToken<List<BusinessError>>(){}.getType());
	}
}
