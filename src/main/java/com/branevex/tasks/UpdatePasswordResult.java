/*
 * Result of UpdatePasswordTask: a success flag, the password argument and the task that produced
 * it.
 */
package com.branevex.tasks;

public class UpdatePasswordResult {
  public String previousPassword;
  public boolean success;
  final UpdatePasswordTask task;
  
  public UpdatePasswordResult(UpdatePasswordTask task) {
    this.task = task;
  }

}
