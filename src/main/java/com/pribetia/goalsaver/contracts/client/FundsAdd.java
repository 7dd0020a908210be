package com.pribetia.goalsaver.contracts.client;

import java.math.BigDecimal;

/**
 * Request body posted to /goals/addfunds by GoalWrapper.addFunds. Gson turns its field names into
 * the JSON keys, so they must match what the server expects.
 */
public class FundsAdd {
	private String goalId;
	private String fromFundingSourceId;
	private BigDecimal amount;

	public String getGoalId() {
		return goalId;
	}
	public void setGoalId(String goalId) {
		this.goalId = goalId;
	}
	public String getFromFundingSourceId() {
		return fromFundingSourceId;
	}
	public void setFromFundingSourceId(String fromFundingSourceId) {
		this.fromFundingSourceId = fromFundingSourceId;
	}
	public BigDecimal getAmount() {
		return amount;
	}
	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}
}
