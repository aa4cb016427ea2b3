package com.branevex.services;

import com.branevex.db.model.UserTransaction;

import java.util.List;

/**
 * Fixes its superclass's type argument to List<UserTransaction>.
 */
class UserTransactionListType extends com.google.gson.reflect.TypeToken<List<UserTransaction>> {
    final InlineActionNotificationService service;

    UserTransactionListType(InlineActionNotificationService service) {
        this.service = service;
    }
}
