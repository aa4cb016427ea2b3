package com.branevex.tasks;

/**
 * Provides the types of TokenRequestTask actions that are available.
 */
public enum TokenAction {
    /**
     * Requests password recovery; task parameters are ignored.
     */
    SUBMIT_TOKEN_REQUEST,
    /**
     * Verifies the recovery token given as the first task parameter.
     */
    VERIFY_TOKEN;
}
