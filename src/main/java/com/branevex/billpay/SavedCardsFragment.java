/*
 * Shows saved cards for a payment in a RecyclerView and turns the chosen card into a map of
 * #placeholder# values for a ResultCallback; PayButtonListener treats the adapter's last row as a
 * new-card form. The newInstance arguments decide which card modes are allowed and which bank
 * account narrows the list. loadDataInBackground reads and filters the cards, and onDataLoaded
 * hands them to the adapter. Selections arrive through CardFormListener, and PayButtonListener,
 * ShakeThread and SaveCardTask2 read the package-private selection fields directly.
 */
package com.branevex.billpay;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.j256.ormlite.dao.DaoFactory;
import com.branevex.AppResources;
import com.branevex.activities.BaseActivity;
import com.branevex.db.UserCardDao;
import com.branevex.db.model.UserAccount;
import com.branevex.db.model.UserCard;
import com.branevex.fragments.PeriodFragment;
import com.branevex.transactions.CardFormListener;
import com.branevex.transactions.CardListAdapter;
import com.branevex.transactions.NewCardViewHolder;
import com.branevex.views.SpacingItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SavedCardsFragment extends PeriodFragment implements CardFormListener {


    private List<UserCard> savedCards;
    private List<UserAccount> debitAccounts;
    /**
     * A disallowed mode is left out of cardTypes and its cards are dropped by filterCards.
     */
    private boolean creditDisallowed;
    private boolean debitDisallowed;
    private UserAccount bankAccount;
    private ResultCallback listener;
    CardListAdapter cardAdapter;
    /**
     * Tags for the adapter: CC and DC only when allowed, then VISA and MASTERCARD every time.
     */
    private ArrayList<String> cardTypes = new ArrayList<String>();
    private View rootView;

    BaseActivity activity;

    RecyclerView cardList;
    private TextView payNowButton;
    /**
     * Selection state written by onCardEditRequested and onNewCardFormReady and read by the
     * listeners; selectedPosition is -1 until a card is picked.
     */
    UserCard selectedCard;
    EditText cvvInput;
    int selectedPosition = -1;
    NewCardViewHolder paymentCallback;

    /**
     * The listener is set on the instance, not put in the arguments Bundle that onCreate reads.
     */
    public static SavedCardsFragment newInstance(ResultCallback listener,
                                                 boolean disallowCreditCards, boolean disallowDebitCards, UserAccount bankAccount) {
        SavedCardsFragment f = new SavedCardsFragment();
        f.setListener(listener);
        Bundle args = new Bundle();
        args.putBoolean("disallowCreditCards", disallowCreditCards);
        args.putBoolean("disallowDebitCards", disallowDebitCards);
        args.putParcelable("bankAccount", bankAccount);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle           savedInstanceState) {
        super.onCreate(savedInstanceState);

        creditDisallowed = getArguments().getBoolean("disallowCreditCards");
        debitDisallowed = getArguments().getBoolean("disallowDebitCards");
        bankAccount = getArguments().getParcelable("bankAccount");

        // Clearing first keeps a repeated onCreate from adding duplicate tags.
        cardTypes.clear();
        if (!creditDisallowed) {
            cardTypes.add("CC");
        }
        if (!debitDisallowed) {
            cardTypes.add("DC");
        }
        cardTypes.add("VISA");
        cardTypes.add("MASTERCARD");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(AppResources.LayoutRes.bill_payment_form_details_mode_saved_cards, null);
        activity = (BaseActivity) getActivity();
        return rootView;
    }

    public void setListener(ResultCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        cardList = (RecyclerView) rootView.findViewById(AppResources.ViewIds.pay_details_saved_cards);
        payNowButton = (TextView) rootView.findViewById(AppResources.ViewIds.pay_now_saved_cards);
        payNowButton.setVisibility(View.VISIBLE);
        payNowButton.setOnClickListener(new PayButtonListener(this));

        // savedCards may still be null here; onDataLoaded passes the loaded list through setCards.
        cardAdapter = new CardListAdapter(activity, savedCards, true);
        cardAdapter.setSelectionListener(this);
        cardList.setAdapter(cardAdapter);
        cardList.setLayoutManager(new LinearLayoutManager(activity));
        cardList.addItemDecoration(new SpacingItemDecoration(activity, AppResources.DimenIds.list_item_margin));
    }

    /**
     * Prefers cards linked to the account id and falls back to cards from the same bank name. Any
     * exception is swallowed, leaving savedCards null if it happens before the list is created and
     * empty otherwise.
     */
    @Override
    protected void loadDataInBackground() {
        savedCards = null;
        try {
            UserCardDao cardDao = DaoFactory.getUserCardDao(activity.getConnection());
            debitAccounts = DaoFactory.getUserAccountDao(getConnection()).getAllDebitCards();

            List<UserCard> allSaved = cardDao.getAll();
            savedCards = new ArrayList<UserCard>();
            List<UserCard> saved = filterCards(0, allSaved);
            if (saved.isEmpty()) {
                saved = filterCards(1, allSaved);
                if (!saved.isEmpty()) {
                    savedCards.addAll(saved);
                }
            } else {
                savedCards.addAll(saved);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Mode 0 passes unless credit is disallowed, mode 1 unless debit is disallowed, and any other
     * mode never passes; each card is added at most once. Null or empty input gives an empty list.
     */
    private List<UserCard> filterCards(int filterType, List<UserCard> allSaved) {
        List<UserCard> saved = new ArrayList<UserCard>();
        if (allSaved != null && !allSaved.isEmpty()) {
            for (UserCard card : allSaved) {
                if (!creditDisallowed && card.getCardMode() == 0 &&
                        matchesAccount(card, filterType)) {
                    saved.add(card);
                }
                if (!debitDisallowed && card.getCardMode() == 1 &&
                        matchesAccount(card, filterType)) {
                    saved.add(card);
                }
            }
        }
        return saved;
    }

    /**
     * Type 0 compares account ids and type 1 bank names, both ignoring case; any other type, or a
     * null bankAccount, accepts the card.
     */
    private boolean matchesAccount(UserCard card, int filterType) {
        boolean isBankEqual = true;
        if (bankAccount != null && filterType != 2) {
            if (filterType == 0) {
                return bankAccount.getId().equalsIgnoreCase(card.getAccountId());
            } else if (filterType == 1) {
                return bankAccount.getBankName().equalsIgnoreCase(card.getBankName());
            }
        }
        return isBankEqual;
    }

    @Override
    public void onDataLoaded() {
        cardAdapter.setAccount(bankAccount);
        cardAdapter.setTags(cardTypes);
        cardAdapter.setCards(savedCards);
    }

    @Override
    public String getFormattedDate() {
        return "Saved Cards";
    }


    protected void showShakeAnimation() {
        activity.runOnUiThread(new ShakeThread(this));
    }

    /**
     * Needs a card id of at least 16 characters for the four groups and an expiry year of at least
     * 2 for the yy form; a one-digit month gets a leading zero, e.g. "7" becomes "07". The card is
     * saved only for a new card with its save box checked.
     */
    public void submitPayment(boolean newCard) {
        Map<String, String> payMap = new HashMap<String, String>();
        payMap.put("#cc_number#", selectedCard.getId());
        String expiry = selectedCard.getExpiryMonth();
        payMap.put("#cc_exp_month#", expiry.length() == 2 ? expiry : "0" + expiry);
        payMap.put("#cc_cvv#", selectedCard.getCvv());
        payMap.put("#cc_exp_year#", selectedCard.getExpiryYear());
        payMap.put("#cc_exp_year_yy#", selectedCard.getExpiryYear().substring(2));
        payMap.put("#cc_owner#", selectedCard.getOwnerName());
        payMap.put("#card_type#", selectedCard.getCardType());
        payMap.put("#cc_number_1#", selectedCard.getId().substring(0, 4));
        payMap.put("#cc_number_2#", selectedCard.getId().substring(4, 8));
        payMap.put("#cc_number_3#", selectedCard.getId().substring(8, 12));
        payMap.put("#cc_number_4#", selectedCard.getId().substring(12, 16));
        // Mode 1 maps to DC, every other mode to CC.
        payMap.put("#payment_mode#", selectedCard.getCardMode() == 1 ? "DC" : "CC");

        if (listener != null) {
            listener.onResult(payMap);
        }
        if (newCard && paymentCallback.getSaveCheckBox().isChecked()) {
            // The map already holds the CVV, so nulling it here only keeps it out of the saved
            // card.
            selectedCard.setCvv(null);
            new SaveCardTask2(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    @Override
    public void onCardEditRequested(int pos, final UserCard card, final EditText cvvInput) {
        selectedCard = card;
        this.cvvInput = cvvInput;
        if (selectedPosition != -1 && selectedPosition != pos) {
            cardList.scrollToPosition(pos);
        }
        selectedPosition = pos;
    }


    @Override
    public void onNewCardFormReady(NewCardViewHolder paymentCallback) {
        this.paymentCallback = paymentCallback;
    }
}
