/*
 * Orders IMPS-ready banks before the others, and a null bank sorts first.
 */
package com.branevex;

import com.branevex.db.model.Bank;

import java.util.Comparator;

final class BankImpsComparator2 implements Comparator {

  @Override
  public int compare(Object o, Object o1) {
    return compareImpsReady((Bank)o, (Bank)o1);
  }

  public int compareImpsReady(Bank bank, Bank bank1) {
    if(bank == bank1)
      return 0;
    if(bank == null)
      return -1;
    if(bank1 == null)
      return 1;
    else
      return Boolean.valueOf(bank1.isImpsReady()).compareTo(bank.isImpsReady());
  }
}
