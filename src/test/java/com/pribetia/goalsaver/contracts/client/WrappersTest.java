/*
 * Runs each wrapper job against a fresh StandInBackEnd, started on a free port over plain HTTP
 * before every test and stopped after it. The credentials are read from config.properties and
 * pointed at that server. The back-end keeps its data in memory for each instance, so no test sees
 * another test's goals or transactions. The helpers build goals with a target of 100 and take
 * funds from bank-2, so balances, percentages and funding sources can be checked by hand.
 */
package com.pribetia.goalsaver.contracts.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.pribetia.goalsaver.Util;
import com.pribetia.goalsaver.net.Credentials;
import com.pribetia.goalsaver.net.HttpRequestException;
import com.pribetia.goalsaver.stub.StandInBackEnd;
import com.sun.net.httpserver.HttpServer;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Each job of the wrappers, against the stand-in back-end with the credentials of config.properties.
 */
public class WrappersTest {
	private HttpServer server;
	private Credentials credentials;

	@Before
	public void startBackEnd() throws Exception {
		server = StandInBackEnd.start(0, null, null);
		credentials = new Credentials(new Util());
		// The port is read from the bound address because port 0 let the system choose it.
		credentials.setBaseUrl("http://localhost:" + server.getAddress().getPort());
	}

	@After
	public void stopBackEnd() {
		server.stop(0);
	}

	/**
	 * With a target of 100, percentComplete equals the deposit: a deposit of 25 gives 25.00.
	 */
	private Goal create(String name, String fundingSourceId, String initialDeposit) throws Exception {
		Goal goal = new Goal();
		goal.setName(name);
		goal.setTargetAmount(new BigDecimal("100"));
		goal.setFundingSourceId(fundingSourceId);
		goal.setInitialDeposit(new BigDecimal(initialDeposit));
		return new GoalWrapper(credentials, null).create(goal);
	}

	/**
	 * Funds always come from bank-2, unlike the goals' own bank-1, so a test can tell which source
	 * a transaction used.
	 */
	private FundsAdd funds(String goalId, String amount) {
		FundsAdd add = new FundsAdd();
		add.setGoalId(goalId);
		add.setFromFundingSourceId("bank-2");
		add.setAmount(new BigDecimal(amount));
		return add;
	}

	@Test
	public void loginRegistersTheMemberOnce() throws Exception {
		MemberWrapper wrapper = new MemberWrapper(credentials, null);
		Member member = wrapper.login("member-7");
		assertEquals("member-7", member.getFederatedId());
		assertTrue(member.getPublicSharingUrl().startsWith(credentials.getBaseUrl()));
		// A second login with the same federated id must return the same member id, not register a
		// new member.
		assertEquals(member.getId(), wrapper.login("member-7").getId());
	}

	@Test
	public void createGetAndList() throws Exception {
		Goal bike = create("Bike", "bank-1", "25");
		// compareTo is used, not equals, because BigDecimal.equals also compares scale and the
		// percentage comes back as 25.00.
		assertEquals(0, new BigDecimal("25").compareTo(bike.getAvailableBalance()));
		assertEquals(0, new BigDecimal("25").compareTo(bike.getPercentComplete()));
		assertFalse(bike.getIsMet());
		Goal trip = create("Trip", "bank-1", "0");

		GoalWrapper goals = new GoalWrapper(credentials, null);
		assertEquals("Bike", goals.get(bike.getId()).getName());
		// The test expects null, not an exception, for an unknown id.
		assertNull(goals.get("no-such-goal"));
		List<Goal> listed = goals.list();
		assertEquals(2, listed.size());
		// The list keeps creation order, so the second goal created is at index 1.
		assertEquals(trip.getId(), listed.get(1).getId());
	}

	@Test
	public void editReplacesTheFieldsSentButNotTheBalance() throws Exception {
		Goal bike = create("Bike", "bank-1", "25");
		Goal change = new Goal();
		change.setId(bike.getId());
		change.setName("Road bike");
		change.setTargetAmount(new BigDecimal("50"));
		// The balance of 1000 sent here must be ignored; the checks below expect the balance to
		// stay 25.
		change.setAvailableBalance(new BigDecimal("1000"));

		GoalWrapper goals = new GoalWrapper(credentials, null);
		goals.edit(change);
		Goal edited = goals.get(bike.getId());
		assertEquals("Road bike", edited.getName());
		// The change left fundingSourceId unset, so the stored bank-1 is kept.
		assertEquals("bank-1", edited.getFundingSourceId());
		assertEquals(0, new BigDecimal("25").compareTo(edited.getAvailableBalance()));
		// The percentage is recomputed against the new target: 25 of 50 is 50.
		assertEquals(0, new BigDecimal("50").compareTo(edited.getPercentComplete()));
	}

	@Test
	public void addFundsThenCloseLeavesAPendingWithdrawal() throws Exception {
		Goal bike = create("Bike", "bank-1", "25");
		GoalWrapper goals = new GoalWrapper(credentials, null);

		FundsMovedResponse added = goals.addFunds(funds(bike.getId(), "75"));
		// 25 plus 75 reaches the target of 100, so isMet turns true.
		assertEquals(0, new BigDecimal("100").compareTo(added.getGoal().getAvailableBalance()));
		assertTrue(added.getGoal().getIsMet());
		assertEquals("Deposit", added.getTransaction().getTransactionType());
		assertEquals("bank-2", added.getTransaction().getFundingSourceId());

		GoalClose close = new GoalClose();
		close.setGoalId(bike.getId());
		close.setToFundingSourceId("bank-3");
		// Closing sends the whole balance of 100 to bank-3 as a withdrawal, leaving the goal
		// archived with a balance of 0.
		FundsMovedResponse closed = goals.close(close);
		assertTrue(closed.getGoal().getIsArchived());
		assertNotNull(closed.getGoal().getClosed());
		assertEquals(0, BigDecimal.ZERO.compareTo(closed.getGoal().getAvailableBalance()));
		assertEquals("Withdrawal", closed.getTransaction().getTransactionType());
		assertEquals(0, new BigDecimal("100").compareTo(closed.getTransaction().getAmount()));

		// The two deposits are not pending; only the closing withdrawal is.
		List<Transaction> pending = new TransactionWrapper(credentials, null).listPending(bike.getId());
		assertEquals(1, pending.size());
		assertEquals(closed.getTransaction().getId(), pending.get(0).getId());
	}

	@Test
	public void transactionsAllByGoalWithDatesAndByBankAccount() throws Exception {
		Goal bike = create("Bike", "bank-1", "25");
		Goal trip = create("Trip", "bank-2", "10");
		TransactionWrapper transactions = new TransactionWrapper(credentials, null);
		// Each goal's initial deposit makes one transaction, so there are two.
		assertEquals(2, transactions.list().size());

		Date today = new Date();
		Date yesterday = new Date(today.getTime() - 24L * 60 * 60 * 1000);
		List<Transaction> ofBike = transactions.listByGoal(bike.getId(), yesterday, today);
		assertEquals(1, ofBike.size());
		assertEquals(bike.getId(), ofBike.get(0).getGoalId());
		// A range that ends yesterday leaves out today's deposit.
		assertTrue(transactions.listByGoal(bike.getId(), yesterday, yesterday).isEmpty());

		// Only the trip's initial deposit came from bank-2.
		List<Transaction> ofBank = transactions.listByFundingSource("bank-2");
		assertEquals(1, ofBank.size());
		assertEquals(trip.getId(), ofBank.get(0).getGoalId());
	}

	@Test
	public void refusalsReachTheCallerWithTheErrorList() throws Exception {
		Goal bike = create("Bike", "bank-1", "25");
		try {
			new GoalWrapper(credentials, null).addFunds(funds(bike.getId(), "0"));
			fail("HttpRequestException expected");
		} catch(HttpRequestException e) {
			// An amount of 0 is refused with status 400, and the error body is parsed into the
			// exception's list.
			assertEquals(400, e.getStatusCode());
			assertEquals("InvalidRequest", e.getErrorList().get(0).getCode());
		}

		// An expiry of -1 minutes is expected to put X-Expires a minute in the past, which the
		// back-end refuses with 401.
		credentials.setRequestExpirationInMinutes(-1);
		try {
			new MemberWrapper(credentials, null).login("member-7");
			fail("HttpRequestException expected: the request expired a minute ago");
		} catch(HttpRequestException e) {
			assertEquals(401, e.getStatusCode());
		}

		// The expiry goes back to 15 minutes, so only the wrong secret, through a signature
		// mismatch, can cause this 401.
		credentials.setRequestExpirationInMinutes(15);
		credentials.setConsumerSecret("not-the-secret");
		try {
			new MemberWrapper(credentials, null).login("member-7");
			fail("HttpRequestException expected");
		} catch(HttpRequestException e) {
			assertEquals(401, e.getStatusCode());
			// getUrl holds the path of the request, not the full URL.
			assertEquals("/member/login", e.getUrl());
			assertFalse(e.getErrorList().isEmpty());
		}
	}
}
