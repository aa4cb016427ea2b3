/*
 * Batch body that DeleteCategoryTask runs through callBatchTasks. It loads every transaction in
 * the category being deleted and points each one at the cache's default category, saving them one
 * at a time.
 */
package com.branevex.activities;

import com.branevex.cache.DataCache;
import com.branevex.db.UserTransactionDao;
import com.branevex.db.model.UserTransaction;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

class ReassignTransactionsCallable implements Callable<Object> {

   private DeleteCategoryTask deleteTask;
   private UserTransactionDao dao;

   ReassignTransactionsCallable(DeleteCategoryTask task, UserTransactionDao dao) {
      this.deleteTask = task;
      this.dao = dao;
   }

   @Override
   public Object call() throws SQLException {
      // move the category's transactions to the default category
      List<UserTransaction> transactions = dao.getTxnByCategory(deleteTask.activity.selectedCategory.getCategoryId(), null, null);
      String defaultCategoryId = DataCache.getInstance(deleteTask.activity).getDefaultCategory().getCategoryId();
      // With no matching transactions the loop does nothing and null is still returned. An
      // SQLException from any update propagates to callBatchTasks.
      for(UserTransaction t : transactions) {
         t.setCategoryId(defaultCategoryId);
         dao.update(t);
      }
      return null;
   }
}
