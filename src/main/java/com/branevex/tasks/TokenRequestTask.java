/*
 * Runs one of two password-recovery calls on a UserClient in the background and stores the
 * returned token in a TokenResult. The result is then passed to BaseAsyncTask's onPostExecute.
 */
package com.branevex.tasks;

import com.branevex.client.UserClient;

/**
 * Submits a token request or verifies a token through the user client.
 */
public class TokenRequestTask extends BaseAsyncTask<String, Void, TokenResult> {

    private final UserClient tokenService;
    private TokenAction action;

    @Override
    protected TokenResult doInBackground(String... params) {
        return runTokenAction(params);
    }

    @Override
    protected void onPostExecute(TokenResult r) {
        deliverResult(r);
    }

    public TokenRequestTask(UserClient service, TokenAction type) {
        tokenService = service;
        action = type;
    }

    /**
     * A null service gives a null result. Submitting passes null to requestPasswordRecovery, and
     * only verification reads params[0], so it needs at least one argument.
     */
    protected TokenResult runTokenAction(String... params) {
        TokenResult result = null;
        if (tokenService != null) {
            result = new TokenResult(this);
            if (action == TokenAction.SUBMIT_TOKEN_REQUEST) {
                result.token = tokenService.requestPasswordRecovery(null);
            } else if (action == TokenAction.VERIFY_TOKEN) {
                String recoveryToken = params[0];
                result.token = tokenService.verifyPasswordRecovery(recoveryToken);
            }
        }
        return result;
    }

    /**
     * Result delivery is left entirely to BaseAsyncTask.onPostExecute.
     */
    protected void deliverResult(TokenResult result) {
        super.onPostExecute(result);
    }
}
