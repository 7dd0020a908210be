/*
 * Request body for closing a goal, turned into JSON by GoalWrapper.close with Gson, so the field
 * names, including comment, are the keys the service receives.
 */
package com.pribetia.goalsaver.contracts.client;

public class GoalClose {
	private String goalId;
	private String toFundingSourceId;
	private String closeReasonId;
	private String comment;
	
	public String getGoalId() {
		return goalId;
	}
	public void setGoalId(String goalId) {
		this.goalId = goalId;
	}
	public String getToFundingSourceId() {
		return toFundingSourceId;
	}
	public void setToFundingSourceId(String toFundingSourceId) {
		this.toFundingSourceId = toFundingSourceId;
	}

	public String getCloseReasonId() {
		return closeReasonId;
	}
	public void setCloseReasonId(String closeReasonId) {
		this.closeReasonId = closeReasonId;
	}
	public String getComment() {
		return comment;
	}
	/**
	 * Stores into the field comment, so the JSON key is comment, whatever the parameter is called.
	 */
	public void setComment(String comments) {
		this.comment = comments;
	}	
}
