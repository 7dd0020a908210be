/*
 * Stand-in for the GoalSaver back-end, which can't be had here. It is test code only (never in
 * the jar): it knows the one application of config.properties, checks each request's signature as
 * HttpRequest makes it, keeps members, goals and transactions in memory and computes every answer
 * from the requests it gets.
 */
package com.pribetia.goalsaver.stub;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pribetia.goalsaver.Util;
import com.pribetia.goalsaver.contracts.client.BusinessError;
import com.pribetia.goalsaver.contracts.client.FundsAdd;
import com.pribetia.goalsaver.contracts.client.Goal;
import com.pribetia.goalsaver.contracts.client.GoalClose;
import com.pribetia.goalsaver.contracts.client.Member;
import com.pribetia.goalsaver.contracts.client.Transaction;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StandInBackEnd implements HttpHandler {
	/**
	 * Fields of a goal that /goals/edit does not replace.
	 */
	private static final List<String> NOT_EDITABLE = Arrays.asList("id", "availableBalance", "pendingBalance", "accountAvailableBalance");

	private final Gson gson = new Gson();
	/**
	 * The one application that the stand-in knows, read once from config.properties.
	 */
	private final String appDomain;
	private final String consumerKey;
	private final String consumerSecret;
	private final Map<String, Member> members = new HashMap<>();
	private final Map<String, Map<String, Goal>> goalsByMember = new HashMap<>();
	private final Map<String, List<Transaction>> transactionsByMember = new HashMap<>();

	private StandInBackEnd() throws IOException {
		Util util = new Util();
		appDomain = util.readProperty("appDomain");
		consumerKey = util.readProperty("consumerKey");
		consumerSecret = util.readProperty("consumerSecret");
	}

	/**
	 * Starts the stand-in on localhost: over HTTPS when a PKCS12 key store is given, else over HTTP.
	 * @param port The port, or 0 for a free one.
	 * @param keyStore The path of the key store, or null.
	 * @param password The password of the key store.
	 * @return The running server.
	 */
	public static HttpServer start(int port, String keyStore, String password) throws Exception {
		InetSocketAddress address = new InetSocketAddress("localhost", port);
		HttpServer server;
		if(keyStore == null) {
			server = HttpServer.create(address, 0);
		} else {
			KeyStore store = KeyStore.getInstance("PKCS12");
			try(InputStream input = new FileInputStream(keyStore)) {
				store.load(input, password.toCharArray());
			}
			KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			keys.init(store, password.toCharArray());
			SSLContext context = SSLContext.getInstance("TLS");
			context.init(keys.getKeyManagers(), null, null);
			HttpsServer https = HttpsServer.create(address, 0);
			https.setHttpsConfigurator(new HttpsConfigurator(context));
			server = https;
		}
		server.createContext("/", new StandInBackEnd());
		server.start();
		return server;
	}

	/**
	 * Arguments: [port [keyStore password]]; the port is 8080 by default.
	 */
	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		HttpServer server = start(port, args.length > 2 ? args[1] : null, args.length > 2 ? args[2] : null);
		System.out.println("Stand-in back-end listening on " + (server instanceof HttpsServer ? "https" : "http") + "://localhost:" + port);
	}

	/**
	 * A refused request: its status and the one error of its body.
	 */
	private static class Refusal extends Exception {
		private static final long serialVersionUID = 1L;
		private final int status;
		private final String code;

		Refusal(int status, String code, String message) {
			super(message);
			this.status = status;
			this.code = code;
		}
	}

	public synchronized void handle(HttpExchange exchange) throws IOException {
		int status = 200;
		Object body;
		try {
			authorize(exchange.getRequestHeaders());
			body = answer(exchange, exchange.getRequestHeaders().getFirst("X-FedId"));
		} catch(Refusal refusal) {
			status = refusal.status;
			body = error(refusal.code, refusal.getMessage());
		} catch(Exception e) {
			status = 400;
			body = error("InvalidRequest", String.valueOf(e));
		}
		byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(status, bytes.length);
		try(OutputStream output = exchange.getResponseBody()) {
			output.write(bytes);
		}
	}

	private static List<BusinessError> error(String code, String message) {
		BusinessError error = new BusinessError();
		error.setCode(code);
		error.setMessage(message);
		return Collections.singletonList(error);
	}

	/**
	 * Recomputes the signature from the headers with the application's keys, as HttpRequest makes it.
	 */
	private void authorize(Headers headers) throws Exception {
		String expires = headers.getFirst("X-Expires");
		String raw = appDomain + consumerKey + expires + headers.getFirst("X-FedId") + headers.getFirst("X-Timestamp");
		Mac hmac = Mac.getInstance("HmacSHA256");
		hmac.init(new SecretKeySpec(consumerSecret.getBytes(StandardCharsets.UTF_8), hmac.getAlgorithm()));
		String signature = Base64.getEncoder().encodeToString(hmac.doFinal(raw.getBytes(StandardCharsets.UTF_8)));
		if(!appDomain.equals(headers.getFirst("X-AppDomain")) || !consumerKey.equals(headers.getFirst("X-ConsumerKey"))
				|| !signature.equals(headers.getFirst("Authorization"))) {
			throw new Refusal(401, "Unauthorized", "The application's keys or the signature do not match");
		}
		if(Long.parseLong(expires) < System.currentTimeMillis() / 1000L) {
			throw new Refusal(401, "Unauthorized", "The request has expired");
		}
	}

	private Object answer(HttpExchange exchange, String fedId) throws Exception {
		String path = exchange.getRequestURI().getPath();
		String route = exchange.getRequestMethod() + " " + path;
		String[] parts = path.substring(1).split("/");
		Map<String, Goal> goals = goalsByMember.computeIfAbsent(fedId, key -> new LinkedHashMap<>());
		List<Transaction> transactions = transactionsByMember.computeIfAbsent(fedId, key -> new ArrayList<>());

		if(route.equals("POST /member/login")) {
			return login(read(exchange, Member.class).getFederatedId(), exchange);
		} else if(route.equals("POST /goals/create")) {
			return create(read(exchange, Goal.class), goals, transactions);
		} else if(route.equals("POST /goals/edit")) {
			return edit(read(exchange, JsonObject.class), goals);
		} else if(route.equals("POST /goals/addfunds")) {
			FundsAdd add = read(exchange, FundsAdd.class);
			Goal goal = find(goals, add.getGoalId());
			if(isClosed(goal) || !isPositive(add.getAmount())) {
				throw new Refusal(400, "InvalidRequest", "Funds go only to an open goal, in an amount above 0");
			}
			return moved(goal, move(goal, "Deposit", add.getFromFundingSourceId(), add.getAmount(), false, transactions));
		} else if(route.equals("POST /goals/close")) {
			GoalClose close = read(exchange, GoalClose.class);
			Goal goal = find(goals, close.getGoalId());
			if(isClosed(goal)) {
				throw new Refusal(400, "InvalidRequest", "The goal is closed already");
			}
			Transaction withdrawal = move(goal, "Withdrawal", close.getToFundingSourceId(), goal.getAvailableBalance(), true, transactions);
			goal.setClosed(new Date());
			goal.setIsArchived(true);
			return moved(goal, withdrawal);
		} else if(route.equals("GET /goals/list")) {
			return new ArrayList<>(goals.values());
		} else if(route.startsWith("GET /goals/list/")) {
			Goal goal = goals.get(parts[2]);
			return goal == null ? Collections.emptyList() : Collections.singletonList(goal);
		} else if(route.equals("GET /transactions/list")) {
			return transactions;
		} else if(route.startsWith("GET /transactions/history/") && (parts[2].equals("goal") || parts[2].equals("bankAccount"))) {
			return history(transactions, parts[2].equals("goal"), Arrays.copyOfRange(parts, 3, 6));
		} else if(route.startsWith("GET /transactions/pending/")) {
			List<Transaction> pending = new ArrayList<>();
			for(Transaction transaction : transactions) {
				if(transaction.getGoalId().equals(parts[2]) && transaction.getIsPending()) {
					pending.add(transaction);
				}
			}
			return pending;
		}
		throw new Refusal(404, "NotFound", "No such endpoint: " + route);
	}

	private <T> T read(HttpExchange exchange, Class<T> type) {
		return gson.fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), type);
	}

	private Member login(String federatedId, HttpExchange exchange) throws Refusal {
		if(federatedId == null || federatedId.trim().isEmpty()) {
			throw new Refusal(400, "InvalidRequest", "A federatedId is required");
		}
		Member member = members.get(federatedId);
		if(member == null) {
			member = new Member();
			member.setId(UUID.randomUUID().toString());
			member.setFederatedId(federatedId);
			member.setPublicSharingUrl((exchange instanceof HttpsExchange ? "https" : "http") + "://localhost:"
					+ exchange.getLocalAddress().getPort() + "/share/" + member.getId());
			members.put(federatedId, member);
		}
		return member;
	}

	private Goal create(Goal goal, Map<String, Goal> goals, List<Transaction> transactions) throws Refusal {
		if(goal.getName() == null || goal.getName().trim().isEmpty() || !isPositive(goal.getTargetAmount())) {
			throw new Refusal(400, "InvalidRequest", "A goal needs a name and a targetAmount above 0");
		}
		goal.setId(UUID.randomUUID().toString());
		goal.setGoalCreateDate(new Date());
		goal.setIsArchived(false);
		goal.setAvailableBalance(BigDecimal.ZERO);
		recompute(goal);
		if(isPositive(goal.getInitialDeposit())) {
			move(goal, "Deposit", goal.getFundingSourceId(), goal.getInitialDeposit(), false, transactions);
		}
		goals.put(goal.getId(), goal);
		return goal;
	}

	private Goal edit(JsonObject sent, Map<String, Goal> goals) throws Refusal {
		Goal stored = find(goals, sent.has("id") ? sent.get("id").getAsString() : null);
		JsonObject merged = gson.toJsonTree(stored).getAsJsonObject();
		for(Map.Entry<String, JsonElement> field : sent.entrySet()) {
			if(!NOT_EDITABLE.contains(field.getKey()) && !field.getValue().isJsonNull()) {
				merged.add(field.getKey(), field.getValue());
			}
		}
		Goal goal = gson.fromJson(merged, Goal.class);
		recompute(goal);
		goals.put(goal.getId(), goal);
		return goal;
	}

	private static Goal find(Map<String, Goal> goals, String goalId) throws Refusal {
		Goal goal = goalId == null ? null : goals.get(goalId);
		if(goal == null) {
			throw new Refusal(404, "NotFound", "No such goal: " + goalId);
		}
		return goal;
	}

	/**
	 * Records a transaction of the goal and moves its amount into (Deposit) or out of the balance.
	 */
	private static Transaction move(Goal goal, String type, String fundingSourceId, BigDecimal amount, boolean pending, List<Transaction> transactions) {
		Transaction transaction = new Transaction();
		transaction.setId(UUID.randomUUID().toString());
		transaction.setGoalId(goal.getId());
		transaction.setFundingSourceId(fundingSourceId);
		transaction.setAmount(amount);
		transaction.setTransactionType(type);
		transaction.setTransactionDate(new Date());
		transaction.setIsPending(pending);
		transactions.add(transaction);
		goal.setAvailableBalance(type.equals("Deposit") ? goal.getAvailableBalance().add(amount) : goal.getAvailableBalance().subtract(amount));
		recompute(goal);
		return transaction;
	}

	private static void recompute(Goal goal) {
		BigDecimal balance = goal.getAvailableBalance();
		goal.setPercentComplete(balance.multiply(BigDecimal.valueOf(100)).divide(goal.getTargetAmount(), 2, RoundingMode.HALF_UP));
		goal.setIsMet(balance.compareTo(goal.getTargetAmount()) >= 0);
	}

	private static Map<String, Object> moved(Goal goal, Transaction transaction) {
		Map<String, Object> reply = new LinkedHashMap<>();
		reply.put("goal", goal);
		reply.put("transaction", transaction);
		return reply;
	}

	/**
	 * The transactions of a goal or bank account (all of them without an id), dated from the
	 * first to the second yyyy-MM-dd day, both included.
	 */
	private static List<Transaction> history(List<Transaction> transactions, boolean byGoal, String[] idFromTo) {
		List<Transaction> found = new ArrayList<>();
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
		for(Transaction transaction : transactions) {
			String date = day.format(transaction.getTransactionDate());
			if((idFromTo[0] == null || idFromTo[0].equals(byGoal ? transaction.getGoalId() : transaction.getFundingSourceId()))
					&& (idFromTo[1] == null || date.compareTo(idFromTo[1]) >= 0)
					&& (idFromTo[2] == null || date.compareTo(idFromTo[2]) <= 0)) {
				found.add(transaction);
			}
		}
		return found;
	}

	private static boolean isClosed(Goal goal) {
		return Boolean.TRUE.equals(goal.getIsArchived());
	}

	private static boolean isPositive(BigDecimal amount) {
		return amount != null && amount.signum() > 0;
	}
}
