/*
 * Logs a member in by posting a Member that holds only a federated id to the login endpoint and
 * decoding the reply into a Member.
 */
package com.pribetia.goalsaver.contracts.client;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pribetia.goalsaver.contracts.ContractBase;
import com.pribetia.goalsaver.net.Credentials;
import com.pribetia.goalsaver.net.HttpProxy;

public class MemberWrapper extends ContractBase<Member>{

	public MemberWrapper(Credentials credentials, HttpProxy proxy) {
		super(credentials, proxy);
		
	}

	/**
	 * Gson's default toJson leaves null fields out, so the body carries only federatedId; the
	 * returned Member is decoded from the reply, not the one built here.
	 */
	public Member login(String federatedId ) throws Exception {
		
		Member member  = new Member();
		member.setFederatedId(federatedId);
		Gson gsonObj = new Gson();
		String response = this.performPost("/member/login", gsonObj.toJson(member));
		return this.jsonToObject(response, new TypeToken<Member>(){}.getType());
		
	}
	
}
