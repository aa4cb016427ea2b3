/*
 * OK-button handler for DebitCardEditorFragment: it hides the keyboard and checks that exactly
 * four characters were entered. Invalid input shows a toast; otherwise a BackgroundCheckTask for
 * the fragment starts on the thread pool with CardAddResultHandler as its result listener. Because
 * this listener replaces the default, the dialog stays open when validation fails.
 */
package com.branevex.fragments;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.view.View;

import com.branevex.utils.AppUtils;
import com.branevex.utils.StringUtils;

class DebitCardSaveClickListener implements View.OnClickListener {

  final DebitCardEditorFragment fragment;
  final AlertDialog dialog;

  DebitCardSaveClickListener(DebitCardEditorFragment fragment, AlertDialog dialog) {
    this.fragment = fragment;
    this.dialog= dialog;
  }

  @Override
  public void onClick(View v) {

    fragment.hideKeyboard();

      String debitCardId = fragment.debitCardIdEdit.getText().toString();
      if (!StringUtils.isNotEmpty(debitCardId) || debitCardId.length() != 4) {
        AppUtils.showToast(fragment.getActivity(), "Please provide last 4 digits of debit card");
      } else {
        BackgroundCheckTask backgroundCheckTask = new BackgroundCheckTask(fragment);
        backgroundCheckTask.setResultListener(new CardAddResultHandler(this));
        backgroundCheckTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
      }
    }

  }
