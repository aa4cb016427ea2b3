package com.branevex.tasks;

/**
 * Result of a TokenRequestTask action.
 */
public class TokenResult {
    /**
     * The task that produced this result.
     */
    final TokenRequestTask owner;
    /**
     * Stays null when the task's action matched neither case.
     */
    public String token;

    public TokenResult(TokenRequestTask parent) {
        owner = parent;
    }
}
