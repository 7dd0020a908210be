/*
 * A transaction record that Gson fills from the back-end's JSON by field name, with the id
 * inherited from dtoBase. Amounts are BigDecimal, so decimal values stay exact. isPending is a
 * boxed Boolean, so it stays null when a reply leaves that key out.
 */
package com.pribetia.goalsaver.contracts.client;

import com.pribetia.goalsaver.contracts.dtoBase;

import java.math.BigDecimal;
import java.util.Date;

/**
 * A movement of funds into or out of a goal, listed by TransactionWrapper.
 */
public class Transaction extends dtoBase {

	private String goalId;
	private String fundingSourceId;
	private BigDecimal amount;
	/**
	 * "Deposit" or "Withdrawal".
	 */
	private String transactionType;
	private Date transactionDate;
	/**
	 * In StandInBackEnd only the withdrawal made when a goal is closed is marked pending.
	 */
	private Boolean isPending;

	public String getGoalId() {
		return goalId;
	}
	public void setGoalId(String value) {
		this.goalId = value;
	}
	public String getFundingSourceId() {
		return fundingSourceId;
	}
	public void setFundingSourceId(String value) {
		this.fundingSourceId = value;
	}
	public BigDecimal getAmount() {
		return amount;
	}
	public void setAmount(BigDecimal value) {
		this.amount = value;
	}
	public String getTransactionType() {
		return transactionType;
	}
	public void setTransactionType(String value) {
		this.transactionType = value;
	}
	public Date getTransactionDate() {
		return transactionDate;
	}
	public void setTransactionDate(Date value) {
		this.transactionDate = value;
	}
	public Boolean getIsPending() {
		return isPending;
	}
	public void setIsPending(Boolean value) {
		this.isPending = value;
	}
}
