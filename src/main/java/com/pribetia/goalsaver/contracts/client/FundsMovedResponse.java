package com.pribetia.goalsaver.contracts.client;

import com.pribetia.goalsaver.contracts.ContractBase;
import com.pribetia.goalsaver.net.Credentials;
import com.pribetia.goalsaver.net.HttpProxy;

/**
 * Reply of /goals/addfunds and /goals/close: the goal after the move and the transaction that
 * moved the funds.
 */
public class FundsMovedResponse {
	private Goal goal;
	private Transaction transaction;

	public Goal getGoal() {
		return goal;
	}
	public Transaction getTransaction() {
		return transaction;
	}

	public static FundsMovedResponse Parse(Credentials credentials, HttpProxy proxy, String json) {
		return new ContractBase<FundsMovedResponse>(credentials, proxy).jsonToObject(json, FundsMovedResponse.class);
	}
}
