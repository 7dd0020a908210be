package com.pribetia.goalsaver.contracts;

import com.google.gson.Gson;
import com.pribetia.goalsaver.net.Credentials;
import com.pribetia.goalsaver.net.HttpProxy;
import com.pribetia.goalsaver.net.HttpRequest;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Base of the wrappers: sends their signed requests and turns the JSON replies into objects.
 *
 * @param <T> The type of record that the wrapper handles.
 */
public class ContractBase<T> extends HttpRequest {

	public ContractBase(Credentials credentials, HttpProxy proxy) {
		super(credentials, proxy);
	}

	/**
	 * Parses a JSON array.
	 * @param json The JSON text.
	 * @param type The type of the list, such as new TypeToken&lt;List&lt;Goal&gt;&gt;(){}.getType().
	 * @return The records of the array.
	 */
	public List<T> jsonToList(String json, Type type) {
		return new Gson().fromJson(json, type);
	}

	/**
	 * Parses a JSON object.
	 * @param json The JSON text.
	 * @param type The type of the object.
	 * @return The record.
	 */
	public T jsonToObject(String json, Type type) {
		return new Gson().fromJson(json, type);
	}
}
