/*
 * Dialog for adding a debit card under a bank account or editing an existing card record.
 * onCreateDialog reads the parent and card ids from the arguments and builds the form, and
 * loadInBackground loads both UserAccount rows through the ORMLite DAO. onLoadFinished then fills
 * the form for an edit, clears it for an add, or closes the dialog when nothing usable loaded.
 * onStart replaces the OK and Cancel handlers with DebitCardSaveClickListener and
 * EditAccountCancelListener, which call back into hideKeyboard and saveDebitCard. saveDebitCard
 * either creates a record keyed by the parent id with its last four characters replaced, or
 * updates the existing card and, where its number is editable, moves its id on both the account
 * and transaction DAOs.
 */
package com.branevex.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.AppUtils;
import com.branevex.activities.BaseActivity;
import com.branevex.db.UserAccountDao;
import com.branevex.db.model.UserAccount;
import com.branevex.dialogs.BaseHelperDialogFragment;
import com.branevex.format2.Transliterator;
import com.branevex.resources.LayoutRes;
import com.branevex.resources.StringIds;
import com.branevex.resources.ViewIds;
import com.branevex.utils.StringUtils;

public class DebitCardEditorFragment extends BaseHelperDialogFragment {
  private ProgressBar progressBar;

  private LinearLayout debitCardContainer;
  /**
   * Package-visible so DebitCardSaveClickListener can read the entered digits.
   */
  EditText debitCardIdEdit;
  /**
   * accountId is the parent bank account; debitCardAccountId is set only when an existing card is
   * being edited.
   */
  private String accountId, debitCardAccountId;

  private View inactiveContainer;
  private TextView descriptionText;
  private View accountNumberEdit;

  private EditText nicknameEdit;
  private CheckBox inactiveCheck;

  /**
   * Filled by loadInBackground; a null debitCardAccount means add mode, and saveDebitCard assigns
   * it when it creates a new card.
   */
  UserAccount parentAccount, debitCardAccount;

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

    // Get the layout inflater
    LayoutInflater inflater = getActivity().getLayoutInflater();

    Bundle args = getArguments();

    if (args != null) {
      accountId = args.getString("account_id", null);
      debitCardAccountId = args.getString("debit_card_account_id", null);
    }

    View dialog = inflater.inflate(LayoutRes.dialog_debit_card_edit, null);
    progressBar = (ProgressBar) dialog.findViewById(ViewIds.progress_bar);
    debitCardContainer = (LinearLayout) dialog.findViewById(ViewIds.debit_card_container);
    debitCardContainer.setVisibility(View.VISIBLE);
    descriptionText = (TextView) dialog.findViewById(ViewIds.debit_card_description);

    accountNumberEdit = dialog.findViewById(ViewIds.account_number_edit);
    debitCardIdEdit = (EditText) dialog.findViewById(ViewIds.debitCardIdET);
    nicknameEdit = (EditText) dialog.findViewById(ViewIds.cardNicknameET);
    inactiveCheck = (CheckBox) dialog.findViewById(ViewIds.cardInactive);
    inactiveContainer = dialog.findViewById(ViewIds.rl_inactive_account);

    builder.setView(dialog);
    // The back key and outside taps do not close the dialog, so closing is left to the OK and
    // Cancel handlers.
    builder.setCancelable(false);
    // Null listeners here; the real handlers are attached in onStart.
    builder.setPositiveButton(StringIds.ok, null);
    builder.setNegativeButton(StringIds.cancel, null);

    // Create the AlertDialog object and return it
    Dialog d = builder.create();
    d.setCanceledOnTouchOutside(false);
    return d;
  }

  @Override
  public void onStart() {
    super.onStart();

    // Applied again to the created dialog so the back key cannot cancel it.
    getDialog().setCancelable(false);

    AlertDialog d = (AlertDialog) getDialog();
    // AlertDialog buttons exist only once the dialog is shown, hence fetching them in onStart; a
    // listener set directly on the button replaces the default auto-dismiss, so failed validation
    // can keep the dialog open.
    Button saveButton = d.getButton(DialogInterface.BUTTON_POSITIVE);
    Button cancelButton = d.getButton(DialogInterface.BUTTON_NEGATIVE);

    saveButton.setOnClickListener(new DebitCardSaveClickListener(this,d));
    cancelButton.setOnClickListener(new EditAccountCancelListener(this,d));
  }

  @Override
  protected void loadInBackground() {
    super.loadInBackground();

    ConnectionSource source = getConnectionSource();
    // Without a connection source nothing loads and both accounts stay null, which onLoadFinished
    // treats as nothing to edit.
    if (source != null) {
      try {
        UserAccountDao dao = DaoFactory.getUserAccountDao(source);
        if (StringUtils.isNotEmpty(accountId)) {
          parentAccount = dao.queryForId(accountId);
        }
        if (StringUtils.isNotEmpty(debitCardAccountId)) {
          debitCardAccount = dao.queryForId(debitCardAccountId);
        }
      } catch (Exception e) {
        // A query failure is only logged, and any account not yet loaded stays null.
        Log.e("DebitCardEditorFragment", "error while getting userAccount", e);
      }
    }
  }

  @Override
  public void onLoadFinished() {
    super.onLoadFinished();

    // Without a parent accountId, or a loaded parent for a new card, there is nothing to attach a
    // card to, so the dialog closes.
    if (StringUtils.isEmpty(accountId) || (debitCardAccount == null && parentAccount == null)) {
      getDialog().dismiss();
    } else {
      progressBar.setVisibility(View.GONE);
      if (debitCardAccount != null) {
        nicknameEdit.setText(debitCardAccount.getNickname());
        inactiveContainer.setVisibility(View.VISIBLE);
        if (debitCardAccount.isAccountInactive()){
          inactiveCheck.setChecked(true);
        } else{
          inactiveCheck.setChecked(false);
        }
        descriptionText.setText(buildAccountTitle(debitCardAccount));
        // substring(1) drops the first character of the display id, so "X1234" fills the field
        // with "1234".
        debitCardIdEdit.setText(debitCardAccount.getDisplayAccountId().substring(1));

        // The number field is offered only for user-created cards or a display id ending in
        // "xxxx"; saveDebitCard renames the id under the same condition.
        if (debitCardAccount.isUserCreated() || debitCardAccount.getDisplayAccountId().endsWith("xxxx")) {
          accountNumberEdit.setVisibility(View.VISIBLE);
        } else {
          accountNumberEdit.setVisibility(View.GONE);
        }
      } else {
        String bankName = parentAccount.getBankName();
        // " Bank" is appended unless the name already contains "bank" in any case, so "Acme"
        // becomes "Acme Bank" while "Acme Bank" is kept.
        if (!bankName.toLowerCase().contains("bank")){
          bankName = bankName + " Bank";
        }
        // Both parts go through Transliterator separately and are joined with a space.
        descriptionText.setText(Transliterator.transliterate(getActivity(),bankName) + " "
            + Transliterator.transliterate(getActivity(),"Debit Card"));

        debitCardIdEdit.setText("");
        nicknameEdit.setText("");
        inactiveContainer.setVisibility(View.GONE);
      }
    }
  }

  final void hideKeyboard() {
    InputMethodManager inputManager =
        (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    // Uses the card-id field's window token; HIDE_NOT_ALWAYS leaves the keyboard up if it was
    // forced open.
    inputManager.hideSoftInputFromWindow(debitCardIdEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
  }

  /**
   * Returns true only when a connection source exists and the create or update finished without an
   * exception; an invalid id, no source, or any exception gives false.
   */
  final boolean saveDebitCard() {
    String debitCardId = debitCardIdEdit.getText().toString();
    // Same four-character rule as DebitCardSaveClickListener; only the length is checked, not
    // whether the characters are digits.
    if (!StringUtils.isNotEmpty(debitCardId) || debitCardId.length() != 4){
      return false;
    }
    ConnectionSource connectionSource = getConnectionSource();
    try {
      boolean update = false;
      if (connectionSource != null) {
        UserAccountDao userAccountDao = DaoFactory.getUserAccountDao(connectionSource);
        if (debitCardAccount == null){
          debitCardAccount = new UserAccount();
          StringBuilder builder = new StringBuilder();
          builder.append(parentAccount.getId());
          // The new id is the parent id with its last four characters replaced, so "AC00123456"
          // with "9876" gives "AC00129876"; the parent id must have at least four characters.
          builder.replace(builder.length()-4,builder.length(),debitCardId);
          debitCardAccount.setId(builder.toString());
          // Bank attributes are copied from the parent; the card starts active, not delinked, and
          // user-created, which later keeps its number editable.
          debitCardAccount.setType("debit-card");
          debitCardAccount.setUserCreated(true);
          debitCardAccount.setName(parentAccount.getBankName());
          debitCardAccount.setBankId(parentAccount.getBankId());
          debitCardAccount.setBankName(parentAccount.getBankName());
          debitCardAccount.setParentAccountId(parentAccount.getId());
          debitCardAccount.setSystemLabel(parentAccount.getSystemLabel());
          debitCardAccount.setHideAccountTxns(parentAccount.isHideAccountTxns());
          debitCardAccount.setGroupBankAccount(parentAccount.isGroupBankAccount());
          debitCardAccount.setAffiliateBankdId(parentAccount.getAffiliateBankdId());
          debitCardAccount.setNickname(nicknameEdit.getText().toString());
          debitCardAccount.setUserDelinkedDC(false);
          debitCardAccount.setAccountInactive(false);
          // getCurrentUser() must return a user here, since its id is read.
          debitCardAccount.setUserId(getCurrentUser().getId());
          userAccountDao.create(debitCardAccount);
          Bundle bundle = new Bundle();
          bundle.putString("Action", "Save");
          bundle.putString("Account Type","debit-card");
          bundle.putString("source", "Edit Account");
          bundle.putString("Label",debitCardAccount.getSystemLabel());
          ((BaseActivity) getActivity()).logEvent("Add Account",bundle);
        } else{
          String prevNickName, nickName;
          prevNickName = debitCardAccount.getNickname();
          nickName = nicknameEdit.getText().toString();
          // The nickname counts as changed when one appears where none was, or when a non-empty
          // one differs ignoring case: "Card" to "card" is no change, while "Card" to "" clears
          // it.
          if ((StringUtils.isEmpty(prevNickName) && StringUtils.isNotEmpty(nickName)) ||
              (StringUtils.isNotEmpty(prevNickName) && !nickName.equalsIgnoreCase(prevNickName)) ){
            debitCardAccount.setNickname(nicknameEdit.getText().toString());
            update = true;
          }

          boolean inactive = inactiveCheck.isChecked();
          if (inactive != debitCardAccount.isAccountInactive()){
            debitCardAccount.setAccountInactive(inactive);
            update = true;
          }

          // The affiliate bank id and group flag are copied from the parent whenever the parent
          // has an affiliate id that differs from the card's, ignoring case.
          if(StringUtils.isNotEmpty(parentAccount.getAffiliateBankdId()) &&
              !parentAccount.getAffiliateBankdId().equalsIgnoreCase(debitCardAccount.getAffiliateBankdId())) {
            debitCardAccount.setGroupBankAccount(parentAccount.isGroupBankAccount());
            debitCardAccount.setAffiliateBankdId(parentAccount.getAffiliateBankdId());
            update = true;
          }

          // Only a field change triggers this write; the id rename below uses its own DAO calls.
          if (update) {
            userAccountDao.update(debitCardAccount);
          }

          if (debitCardAccount.isUserCreated() ||
              debitCardAccount.getDisplayAccountId().endsWith("xxxx")){

            String prevAccountId = debitCardAccount.getId();
            // Keeps all but the last four characters, so "AC00121234" with "5678" gives
            // "AC00125678"; if the result equals the old id, nothing is written.
            String newAccountId = replaceLastDigits(prevAccountId,debitCardId);
            if (!prevAccountId.equalsIgnoreCase(newAccountId)) {
              userAccountDao.updateAccountId(prevAccountId, newAccountId, null, false);
              // Transactions that point at the old id are moved to the new one so they stay
              // attached to the card.
              DaoFactory.getUserTransactionDao(connectionSource).updateAccountIdForTransactions(prevAccountId,
                  newAccountId, null);
            }
          }

          Bundle bundle = new Bundle();
          bundle.putString("Action", "Save");
          bundle.putString("Account Type","debit-card");
          bundle.putString("Label",debitCardAccount.getSystemLabel());
          ((BaseActivity) getActivity()).logEvent("Edit Account",bundle);
        }
        return true;
      }
    } catch (Exception e) {
      Log.e("DebitCardEditorFragment", "error in updating debit card", e);
    }
    return false;
  }

  /**
   * Replaces the last four characters of prefix with digits, which callers pass as four validated
   * characters; prefix must have at least four characters.
   */
  private String replaceLastDigits(String prefix, String digits){
    StringBuilder builder = new StringBuilder(prefix);
    builder.replace(builder.length()-4,builder.length(),digits);
    return builder.toString();
  }

  /**
   * The title is the nickname, or else the capitalised and transliterated account type, followed
   * by " - " and the display id, e.g. "Salary - X1234".
   */
  private String buildAccountTitle(UserAccount account) {
    StringBuilder builder = new StringBuilder();
    if (StringUtils.isNotEmpty(account.getNickname())) {
      builder.append(account.getNickname());
    } else {
      builder.append(Transliterator.transliterate(getActivity(),AppUtils.capitalizeWords(account.getType(), "Unknown")));
    }

    builder.append(" - ").append(account.getDisplayAccountId());
    return builder.toString();
  }
}
