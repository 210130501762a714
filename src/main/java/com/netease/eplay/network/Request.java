package com.netease.eplay.network;

/**
 * Base of every gateway request. The frame carries getType(), getSequenceId() and getPayload().
 * A reply is matched to its request by type only; the sequence id is only logged.
 */
public abstract class Request {
	/**
	 * Time in ms a request may wait for its reply, the same as the connection's synchronous wait.
	 */
	static final long TIMEOUT = 10000;

	private static int sequenceCounter = 0;

	private final int sequenceId;
	/**
	 * Taken when the request is built. SendTask writes it and starts tracking it right away, so
	 * the wait is counted from here.
	 */
	private final long createTime;

	public Request() {
		sequenceId = nextSequenceId();
		createTime = System.currentTimeMillis();
	}

	private static synchronized int nextSequenceId() {
		return ++sequenceCounter;
	}

	/**
	 * The JSON body.
	 */
	public abstract String toJson();

	/**
	 * The message type; its reply comes back with the same type.
	 */
	public abstract int getType();

	public abstract boolean isAuthRequired();

	public int getSequenceId() {
		return sequenceId;
	}

	/**
	 * The frame's payload, which is the JSON body.
	 */
	public String getPayload() {
		return toJson();
	}

	/**
	 * Only requests that expect a reply are kept as pending, so only those can time out.
	 */
	public boolean needsResponse() {
		return true;
	}

	/**
	 * Polled by TimeoutChecker once a second while the request is pending.
	 */
	public boolean isTimedOut() {
		return System.currentTimeMillis() - createTime > TIMEOUT;
	}
}
