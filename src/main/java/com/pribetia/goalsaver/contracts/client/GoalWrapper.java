/*
 * Calls the goal endpoints with the credentials and proxy held by ContractBase and converts
 * between Goal objects and JSON. Reads go through performGet and decode a list. Writes serialize
 * the request with a fresh Gson and send it through performPost. create and edit decode a Goal
 * from the reply, while addFunds and close hand the raw reply, with the same credentials and
 * proxy, to FundsMovedResponse.Parse.
 */
package com.pribetia.goalsaver.contracts.client;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pribetia.goalsaver.contracts.ContractBase;
import com.pribetia.goalsaver.net.Credentials;
import com.pribetia.goalsaver.net.HttpProxy;

import java.util.List;

public class GoalWrapper  extends ContractBase<Goal> {

	public GoalWrapper(Credentials credentials, HttpProxy proxy) {
		super(credentials, proxy);
		
	}

	/**
	 * The endpoint answers with an array, so this decodes a list and returns its first element, or
	 * null when the list is empty; callers must handle null for an unknown id.
	 */
	public Goal get(String goalId) throws Exception {
		
		String response = this.performGet("/goals/list/" + goalId);
		List<Goal> rv = this.jsonToList(response, new TypeToken<List<Goal>>(){}.getType());
		if(rv.size()>0)
			return rv.get(0);
		return null;
		
	}

	public List<Goal> list() throws Exception {

		String response = this.performGet("/goals/list");
		return this.jsonToList(response, new TypeToken<List<Goal>>(){}.getType());

	}
	
	/**
	 * Returns the goal decoded from the reply, a new object, not the one passed in.
	 */
	public Goal create(Goal item) throws Exception {
		Gson gsonObj = new Gson();
		String response = this.performPost("/goals/create", gsonObj.toJson(item));
		return this.jsonToObject(response, new TypeToken<Goal>(){}.getType());
	}
	
	public Goal edit(Goal item)throws Exception {
		Gson gsonObj = new Gson();
		String response = this.performPost("/goals/edit", gsonObj.toJson(item));
		return this.jsonToObject(response, new TypeToken<Goal>(){}.getType());
	}
	
	/**
	 * The reply is parsed by FundsMovedResponse rather than decoded as a Goal, since the endpoint
	 * reports moved funds.
	 */
	public FundsMovedResponse addFunds(FundsAdd item)throws Exception {
		Gson gsonObj = new Gson();
		String response = this.performPost("/goals/addfunds", gsonObj.toJson(item));
		return FundsMovedResponse.Parse(this.getCredentials(), this.getProxy(), response);
	}
	
	public FundsMovedResponse close(GoalClose item)throws Exception {
		Gson gsonObj = new Gson();
		String response = this.performPost("/goals/close", gsonObj.toJson(item));
		return FundsMovedResponse.Parse(this.getCredentials(), this.getProxy(), response);		
	}
	
}
