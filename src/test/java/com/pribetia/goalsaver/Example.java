/*
 * Runs the library's jobs in order against the back-end named by config.properties and prints each
 * result as JSON. It logs in, creates two goals, adds funds to one and edits the other. It then
 * lists the goals, closes the first and lists transactions in four ways. Later steps reuse ids
 * from earlier replies, so the order matters: addFunds, close and the transaction filters need the
 * bike goal's id from create.
 */
package com.pribetia.goalsaver;

import com.google.gson.Gson;
import com.pribetia.goalsaver.contracts.client.FundsAdd;
import com.pribetia.goalsaver.contracts.client.Goal;
import com.pribetia.goalsaver.contracts.client.GoalClose;
import com.pribetia.goalsaver.contracts.client.GoalWrapper;
import com.pribetia.goalsaver.contracts.client.MemberWrapper;
import com.pribetia.goalsaver.contracts.client.TransactionWrapper;
import com.pribetia.goalsaver.net.Credentials;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Example of the library's jobs against the back-end of config.properties' apiUrl (the stand-in,
 * started as the README says). Not packaged in the jar.
 */
public class Example {

	public static void main(String[] args) throws Exception {
		Gson gson = new Gson();
		Credentials credentials = new Credentials(new Util());
		// Both wrappers share one Credentials object, so any change to it reaches every request
		// either of them makes.
		GoalWrapper goals = new GoalWrapper(credentials, null);
		TransactionWrapper transactions = new TransactionWrapper(credentials, null);

		print("login", new MemberWrapper(credentials, null).login(credentials.getFederatedId()), gson);
		// On StandInBackEnd the bike starts with a balance of 50 of 300, which is 16.67 percent,
		// and the trip starts empty.
		Goal bike = goals.create(goal("Bike", "300", "50"));
		print("create", bike, gson);
		Goal trip = goals.create(goal("Trip", "1200", "0"));
		print("create", trip, gson);

		FundsAdd add = new FundsAdd();
		add.setGoalId(bike.getId());
		add.setFromFundingSourceId("bank-1");
		// On StandInBackEnd this brings the bike to 150 of 300, which is 50.00 percent.
		add.setAmount(new BigDecimal("100"));
		print("addFunds", goals.addFunds(add), gson);

		// edit sends the whole trip object as create returned it, with only the description
		// changed.
		trip.setDescription("Two weeks by the sea");
		print("edit", goals.edit(trip), gson);
		print("list", goals.list(), gson);

		GoalClose close = new GoalClose();
		close.setGoalId(bike.getId());
		close.setToFundingSourceId("bank-1");
		// The close carries no amount: StandInBackEnd withdraws the whole balance, 150 here, to
		// bank-1 as a pending transaction.
		print("close", goals.close(close), gson);

		print("transactions", transactions.list(), gson);
		print("transactions of the bike goal from today", transactions.listByGoal(bike.getId(), new Date()), gson);
		print("transactions of bank-1", transactions.listByFundingSource("bank-1"), gson);
		print("pending transactions of the bike goal", transactions.listPending(bike.getId()), gson);
	}

	/**
	 * new BigDecimal(String) keeps an amount such as "300" exact, with no rounding through double.
	 */
	private static Goal goal(String name, String targetAmount, String initialDeposit) {
		Goal goal = new Goal();
		goal.setName(name);
		goal.setFundingSourceId("bank-1");
		goal.setTargetAmount(new BigDecimal(targetAmount));
		goal.setInitialDeposit(new BigDecimal(initialDeposit));
		return goal;
	}

	/**
	 * Gson serializes the whole result tree, so nested goal and transaction records print in full,
	 * and a null result prints as "null".
	 */
	private static void print(String job, Object result, Gson gson) {
		System.out.println(job + ": " + gson.toJson(result));
	}
}
