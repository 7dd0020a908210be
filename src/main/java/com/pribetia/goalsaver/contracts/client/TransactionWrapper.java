/*
 * Reads transaction lists from the service with GET requests through ContractBase and decodes each
 * JSON reply into a list of Transaction. History can be narrowed by goal or by funding source, and
 * optionally by a start and end date encoded as extra path segments. The shorter overloads fill
 * the missing dates with null and delegate to the three-argument forms, which build the path.
 */
package com.pribetia.goalsaver.contracts.client;

import com.google.gson.reflect.TypeToken;
import com.pribetia.goalsaver.contracts.ContractBase;
import com.pribetia.goalsaver.net.Credentials;
import com.pribetia.goalsaver.net.HttpProxy;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class TransactionWrapper extends ContractBase<Transaction>  {

	public TransactionWrapper(Credentials credentials, HttpProxy proxy) {
		super(credentials, proxy);
		
	}

	public List<Transaction> list() throws Exception {

		String response = this.performGet("/transactions/list");
		return this.jsonToList(response, new TypeToken<List<Transaction>>(){}.getType());

	}
	
	/**
	 * Same as passing null for both dates, which requests the goal's history without a date range.
	 */
	public List<Transaction> listByGoal(String goalId)throws Exception {
		return listByGoal(goalId, null, null);
	}
	
	public List<Transaction> listByGoal(String goalId, Date fromDate)throws Exception {
		return listByGoal(goalId, fromDate, null);
	}

	/**
	 * Each path segment is added only when the one before it was: goal g1 with both dates gives
	 * /transactions/history/goal/g1/, then the start and end dates as yyyy-MM-dd segments. A start
	 * date alone adds one segment; an end date without a start date is dropped; a null or blank
	 * goalId drops both dates and requests the base path with its trailing slash.
	 */
	public List<Transaction> listByGoal(String goalId, Date fromDate, Date toDate)throws Exception {
		
		String relativeUrl = "/transactions/history/goal/";
		
		if(goalId!=null && goalId.trim().length()!=0){
			relativeUrl += goalId;
			if(fromDate!=null){
				// Formats in the JVM default time zone. A new formatter on each call means no
				// SimpleDateFormat instance, which is not thread-safe, is shared between calls.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				relativeUrl += "/" + sdf.format(fromDate);
				if(toDate!=null){
					relativeUrl += "/" + sdf.format(toDate);
				}
			}
		}
		String response = this.performGet(relativeUrl);
		return this.jsonToList(response, new TypeToken<List<Transaction>>(){}.getType());
	
	}
	
	public List<Transaction> listByFundingSource(String fundingSourceId)throws Exception {
		return listByFundingSource(fundingSourceId, null, null);
	}
	
	public List<Transaction> listByFundingSource(String fundingSourceId, Date fromDate)throws Exception {
		return listByFundingSource(fundingSourceId, fromDate, null);
	}
	
	/**
	 * Follows the same path rules as listByGoal, under the bankAccount history path instead of the
	 * goal one.
	 */
	public List<Transaction> listByFundingSource(String fundingSourceId, Date fromDate, Date toDate)throws Exception {
		
		String relativeUrl = "/transactions/history/bankAccount/";
		
		if(fundingSourceId!=null && fundingSourceId.trim().length()!=0){
			relativeUrl += fundingSourceId;
			if(fromDate!=null){
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				relativeUrl += "/" + sdf.format(fromDate);
				if(toDate!=null){
					relativeUrl += "/" + sdf.format(toDate);
				}
			}
		}
		String response = this.performGet(relativeUrl);
		return this.jsonToList(response, new TypeToken<List<Transaction>>(){}.getType());
	
	}
	
	/**
	 * Appends goalId as given, with none of the blank check that listByGoal applies.
	 */
	public List<Transaction> listPending(String goalId)throws Exception {
		String response = this.performGet("/transactions/pending/" + goalId);
		return this.jsonToList(response, new TypeToken<List<Transaction>>(){}.getType());		
	}
	
}
