/*
 * Renders a list of UserAccount rows. Each row's view type comes from the account itself: types 10
 * to 13 are header rows, and other types are laid out according to the mode field set through
 * setViewMode. In mode 3, type 1 is a contact row and other types are loan rows; mode 2 shows
 * investment rows; any other mode shows bank or card rows. Header totals, label colouring and
 * balance hiding come from setters that do not notify the adapter, so callers set them before
 * binding. Row click listeners receive this adapter and call back into the open* methods or the
 * selection callback.
 */
package com.branevex.transactions;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.j256.ormlite.dao.DaoFactory;
import com.branevex.AppUtils;
import com.branevex.activities.AccountTransactionsActivity;
import com.branevex.activities.BaseActivity;
import com.branevex.activities.SplitAccountTransactionsActivity;
import com.branevex.cache.DataCache;
import com.branevex.cache.DataCache2;
import com.branevex.db.ContactDao;
import com.branevex.db.model.Bank;
import com.branevex.db.model.Contact;
import com.branevex.db.model.InvestmentProduct;
import com.branevex.db.model.UserAccount;
import com.branevex.format2.Transliterator;
import com.branevex.investment.InvestmentTransactionActivity;
import com.branevex.resources.Colors;
import com.branevex.resources.DrawableRes;
import com.branevex.resources.LayoutRes;
import com.branevex.resources.StringIds;
import com.branevex.resources.ViewIds;
import com.branevex.utils.ContactUtils;
import com.branevex.utils.StringUtils;
import com.branevex.views.ListItemData;
import com.branevex.views.SingleLineItemModel;
import com.branevex.views.SingleLineListItem;
import com.branevex.views.TwoLineListItem;

import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.List;

public class AccountListAdapter extends RecyclerView.Adapter {

  AccountSelectionCallback listener;
  List<UserAccount> accounts;
  BaseActivity activity;
  private LayoutInflater inflater;
  /**
   * This is the adapter's display mode, distinct from the per-row view type parameter of the same
   * name in createAccountViewHolder; bindViewHolder compares against this field.
   */
  private int viewType = 0;
  private boolean showSystemLabels = false;
  /**
   * Stays null if the DAO cannot be created, and bindSingleLineItem then skips contact icons.
   */
  private ContactDao contactDao;
  /**
   * Formats dates as day of month and short month name for the updated and taken-on detail lines.
   */
  private SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM");
  private double totalReceivable = 0.0;
  private double totalPayable = 0.0;
  /**
   * When true, amounts are hidden on bank and card rows only.
   */
  boolean balancesHidden = false;

  @Override public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    bindViewHolder((AccountViewHolder) viewHolder, position);
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createAccountViewHolder(parent, viewType);
  }

  public AccountListAdapter(BaseActivity activity, List<UserAccount> accounts) {
    this.activity = activity;
    this.inflater = LayoutInflater.from(this.activity);
    this.accounts = accounts;
    try {
      // A SQLException is only printed, which leaves contactDao null.
      contactDao = DaoFactory.getContactDao(this.activity.getConnection());
    } catch (SQLException e) {
      e.printStackTrace();
    }
  }

  @Override public int getItemViewType(int position) {
    UserAccount account = accounts.get(position);
    // The row type is stored on each account, so header rows are accounts in the same list as the
    // real ones.
    return account.getViewType();
  }

  public AccountViewHolder createAccountViewHolder(ViewGroup parent, int viewType) {
    AccountViewHolder holder;
    // The header types are checked before the mode, so they get header layouts in every mode.
    if (viewType == 10) {
      View linkNowView = inflater.inflate(LayoutRes.item_header_type_vertical, parent, false);
      holder = new AccountViewHolder(this, linkNowView);
    } else if (viewType == 11) {
      // Types 11, 12 and 13 share the horizontal header layout and differ only in how
      // bindViewHolder fills it.
      View youOwedYouReceivableIndicatorView =
          inflater.inflate(LayoutRes.item_header_type_horizontal, parent, false);
      holder = new AccountViewHolder(this, youOwedYouReceivableIndicatorView);
    } else if (viewType == 12) {
      View youOwedYouReceivableIndicatorView =
          inflater.inflate(LayoutRes.item_header_type_horizontal, parent, false);
      holder = new AccountViewHolder(this, youOwedYouReceivableIndicatorView);
    } else if (viewType == 13) {
      View youOwedYouReceivableIndicatorView =
          inflater.inflate(LayoutRes.item_header_type_horizontal, parent, false);
      holder = new AccountViewHolder(this, youOwedYouReceivableIndicatorView);
    } else if (this.viewType == 3) {
      if (viewType == 1) {
        holder = new AccountViewHolder(this, new SingleLineListItem(activity));
      } else {
        holder = new AccountViewHolder(this, new TwoLineListItem(activity));
      }
    } else {
      holder = new AccountViewHolder(this, new TwoLineListItem(activity));
    }
    return holder;
  }

  public void bindViewHolder(AccountViewHolder holder, int i) {
    // The account is fetched even for header rows, whose binding does not use it.
    UserAccount account = accounts.get(i);
    if (holder.getItemViewType() == 10) {
      TextView title = (TextView) holder.itemView.findViewById(ViewIds.header_type_vertical_title);
      TextView subTitle =
          (TextView) holder.itemView.findViewById(ViewIds.header_type_vertical_subtitle);
      title.setText(activity.getString(StringIds.link_debit_card));
      subTitle.setText(activity.getString(StringIds.link_debit_card_descp));
    } else if (holder.getItemViewType() == 11) {
      TextView title = (TextView) holder.itemView.findViewById(ViewIds.header_type_vertical_title);
      TextView subTitle =
          (TextView) holder.itemView.findViewById(ViewIds.header_type_vertical_subtitle);
      title.setText(activity.getString(StringIds.you_get));
      title.setTextColor(ContextCompat.getColor(activity, Colors.due_green));
      // Shows the receivable total set through setTotalReceivable, in green.
      subTitle.setText(AppUtils.getSecondaryNumberFormat().format(totalReceivable));
      subTitle.setTextColor(ContextCompat.getColor(activity, Colors.due_green));
    } else if (holder.getItemViewType() == 12) {
      TextView title = (TextView) holder.itemView.findViewById(ViewIds.header_type_vertical_title);
      TextView subTitle =
          (TextView) holder.itemView.findViewById(ViewIds.header_type_vertical_subtitle);
      title.setText(activity.getString(StringIds.you_owe));
      title.setTextColor(ContextCompat.getColor(activity, Colors.due_red));
      // The payable total is negated for display; for example, a stored -500.0 is shown as 500.0
      // in red.
      subTitle.setText(AppUtils.getSecondaryNumberFormat().format(totalPayable * -1));
      subTitle.setTextColor(ContextCompat.getColor(activity, Colors.due_red));
    } else if (holder.getItemViewType() == 13) {
      TextView title = (TextView) holder.itemView.findViewById(ViewIds.header_type_vertical_title);
      TextView subTitle =
          (TextView) holder.itemView.findViewById(ViewIds.header_type_vertical_subtitle);
      title.setText(activity.getString(StringIds.loan_txt));
      title.setTextColor(ContextCompat.getColor(activity, Colors.due_green));
      // Loan headers hide the subtitle, since they have no total to show.
      subTitle.setVisibility(View.GONE);
    } else if (viewType == 3) {
      if (holder.getItemViewType() == 1) {
        SingleLineListItem singleLineListItem = (SingleLineListItem) holder.itemView;
        SingleLineItemModel item = singleLineListItem.getItem();
        // The bank is looked up by the account's bank name used as an alias and may be null, which
        // getDisplayName receives as it is.
        Bank bank = DataCache.getInstance(activity).getBanksByAlias().get(account.getBankName());
        // A non-empty nickname takes precedence over the bank-derived display name.
        if (StringUtils.isNotEmpty(account.getNickname())) {
          item.setTitle(Transliterator.transliterate(activity, account.getNickname()));
        } else {
          String displayName = account.getDisplayName(bank);
          item.setTitle(Transliterator.transliterate(activity, displayName));
        }
        bindSingleLineItem(singleLineListItem, account);
        item.setSubtitle(
            AppUtils.getSecondaryNumberFormat().format(Math.abs(account.getCurrentBalance())));
        singleLineListItem.setOnClickListener(new AccountItemClickListener(this, holder));
      } else {
        TwoLineListItem twoLineListItem = (TwoLineListItem) holder.itemView;
        ListItemData item = twoLineListItem.getItem();
        double currentOutstanding = account.getCurrentOutstanding();
        // A negative outstanding amount is shown without its sign but in red; for example, -2000
        // shows as 2000 in red, and 1500 shows as 1500 in black.
        if (account.getCurrentOutstanding() < 0) {
          currentOutstanding = account.getCurrentOutstanding() * -1;
        }
        if (account.getCurrentOutstanding() < 0) {
          twoLineListItem
              .setPrimaryTextColor(ContextCompat.getColor(activity, Colors.due_red));
        } else {
          twoLineListItem
              .setPrimaryTextColor(ContextCompat.getColor(activity, Colors.txt_black));
        }
        item.setIcon(ContextCompat.getDrawable(activity, DrawableRes.ic_loan));
        item.setTitle(activity.getString(StringIds.loan_txt));
        item.setSubtitle(account.getFullAccountId());
        item.setAmount(AppUtils.getSecondaryNumberFormat().format(currentOutstanding));
        if (account.getDateCurrentUpdated() != null) {
          item.setDetail(activity.getString(StringIds.taken_on_, dateFormat.format(account.getDateCurrentUpdated())));
        } else {
          // A single space rather than an empty string keeps the detail line filled when no date
          // is known.
          item.setDetail(" ");
        }
        twoLineListItem.setOnClickListener(new LendingStatusClickListener(this, account));
      }
    } else if (viewType == 2) {
      TwoLineListItem twoLineListItem = (TwoLineListItem) holder.itemView;
      ListItemData item = twoLineListItem.getItem();

      item.setTitle(DataCache2.getInstance(activity).translate(account.getProductName()));

      item.setAmount(AppUtils.getSecondaryNumberFormat().format(
          Math.abs(account.getBankBalanceAsOfNow())));

      InvestmentProduct investmentProduct = account.getInvestmentProduct();

      if (investmentProduct != null) {
        String imageUrl = investmentProduct.getImageUrl();
        if (StringUtils.isNotEmpty(imageUrl)) {
          // Remote URLs are loaded asynchronously by ImageLoader into the row's image view; any
          // other non-empty value is treated as a drawable resource name.
          if (imageUrl.startsWith("http://") || imageUrl.startsWith("https://")) {
            ImageLoader.getInstance()
                .displayImage(imageUrl, twoLineListItem.getImage(), AppUtils.bankImageOptions);
          } else {
            // local resource
            int resourceId = activity.getResources()
                .getIdentifier(imageUrl, "drawable", activity.getPackageName());

            // getIdentifier returns 0 when no drawable has that name, and the icon is then left
            // unchanged.
            if (resourceId != 0) {
              item.setIcon(ContextCompat.getDrawable(activity, resourceId));
            }
          }
        }

        // Only one subtitle kind is shown, chosen in this order: returns, then tax savings, then
        // gain.
        if (investmentProduct.isShowXirr()) {
          // Annualised returns are stored as a fraction; 0.0812 becomes 8.12.
          double xirr = account.getAnnualisedReturns() * 100.00;
          boolean display = false;

          if ("MVLIQUID1".equalsIgnoreCase(investmentProduct.getGroupId())) {
            // For the MVLIQUID1 group, returns are shown only when strictly between 7 and 9
            // percent; for example, 8.12 is shown, while 9.0 gives an empty subtitle.
            display = xirr > 7.0d && xirr < 9.0d;
          } else {
            display = true;
          }

          if (display == true) {
            // The pattern keeps at most two decimals, so 8.125 prints as 8.12 or 8.13 depending on
            // rounding, and 8.0 prints as 8.
            DecimalFormat df = new DecimalFormat("#.##");
            item.setSubtitle(
                activity.getString(StringIds.returns).concat(" : ").concat(df.format(xirr)).concat("% pa"));
          } else {
            item.setSubtitle("");
          }
        } else if (investmentProduct.isShowTaxSavings()) {
          // Tax saved is 30.9 percent of the starting balance; a starting balance of 150000 gives
          // 46350.
          double taxSave = ((30.9 * account.getStartingBalance()) / 100.0);
          item.setSubtitle(activity.getString(StringIds.tax_saved_up_to).concat(" : ")
              .concat(AppUtils.getSecondaryNumberFormat().format(Math.abs(taxSave))));
        } else if (investmentProduct.isShowGain()) {
          // Gain is current minus starting balance, shown as an absolute value, so a loss of 200
          // displays as 200.
          double gain = account.getCurrentBalance() - account.getStartingBalance();
          item.setSubtitle(activity.getString(StringIds.earnings).concat(" : ")
              .concat(AppUtils.getSecondaryNumberFormat().format(Math.abs(gain))));
        } else {
          item.setSubtitle("");
        }
      } else {
        item.setSubtitle("");
      }

      // An adjusted balance shows the estimated label instead of the update date.
      if (account.isBankBalanceAdjusted()) {
        item.setDetail(activity.getString(StringIds.account_estimated_balance_label));
      } else {
        if (account.getDateCurrentUpdated() != null) {
          item.setDetail(activity.getString(StringIds.updated_, dateFormat.format(account.getDateCurrentUpdated())));
        } else {
          item.setDetail(" ");
        }
      }

      twoLineListItem.setOnClickListener(new AccountClickListener(this, holder));
    } else {
      // In these modes only type 1 rows are bound; any other non-header type is left as created.
      if (holder.getItemViewType() == 1) {
        TwoLineListItem twoLineListItem = (TwoLineListItem) holder.itemView;
        ListItemData item = twoLineListItem.getItem();

        if (balancesHidden) {
          twoLineListItem.setAmountVisibility(View.INVISIBLE);
        } else {
          twoLineListItem.setAmountVisibility(View.VISIBLE);
        }

        Bank bank = DataCache.getInstance(activity).getBanksByAlias().get(account.getBankName());
        if (StringUtils.isNotEmpty(account.getNickname())) {
          item.setTitle(Transliterator.transliterate(activity, account.getNickname()));
        } else {
          String displayName = account.getDisplayName(bank);
          item.setTitle(Transliterator.transliterate(activity, displayName));
        }

        double bankBalanceAsOfNow = account.getBankBalanceAsOfNow();
        if (account.getType().equalsIgnoreCase("credit-card")) {
          AppUtils.loadBankLogoWithFallback(activity, twoLineListItem.getImage(), bank,
              DrawableRes.ic_mat_credit_card);
          if (!balancesHidden) {
            // Credit card balances are negated for display, but zero is kept as 0.0 because 0.0 *
            // -1 is -0.0, which could format with a minus sign; -12000 shows as 12000.
            item.setAmount(AppUtils.getSecondaryNumberFormat()
                .format(bankBalanceAsOfNow == 0.0 ? 0.0 : bankBalanceAsOfNow * -1));
          }
        } else {
          AppUtils.loadBankLogoWithFallback(activity, twoLineListItem.getImage(), bank,
              DrawableRes.ic_mat_bank);
          if (!balancesHidden) {
            item.setAmount(AppUtils.getSecondaryNumberFormat().format(bankBalanceAsOfNow));
          }
        }

        if (account.isBankBalanceAdjusted()) {
          // Mode 1 labels an adjusted amount as an estimated outstanding; other modes show the
          // estimated balance label unless balances are hidden.
          if (viewType == 1) {
            item.setDetail(activity.getString(StringIds.account_estimated_outstanding_label));
          } else {
            if (!balancesHidden) {
              item.setDetail(activity.getString(StringIds.account_estimated_balance_label));
            } else {
              item.setDetail(" ");
            }
          }
        } else {
          if (account.getDateCurrentUpdated() != null) {
            item.setDetail(
                activity.getString(StringIds.updated_, dateFormat.format(account.getDateCurrentUpdated())));
          } else {
            item.setDetail(" ");
          }
        }

        // In mode 0, the account type decides both the subtitle and which listener handles taps.
        if (this.viewType == 0) {
          if ("bank".equalsIgnoreCase(account.getType())) {
            item.setSubtitle(account.getId());
            twoLineListItem.setOnClickListener(new AccountClickListener2(this, holder));
          } else if ("debit-card".equalsIgnoreCase(account.getType())) {
            item.setSubtitle(account.getId() + " | " + activity.getString(StringIds.link_now));
            twoLineListItem.setOnClickListener(new AccountSelectListener(this, holder));
          } else {
            item.setSubtitle("");
            // The listener is cleared so that a recycled view does not keep a previous row's
            // listener.
            twoLineListItem.setOnClickListener(null);
          }
        } else if (this.viewType == 1) {
          item.setSubtitle(account.getId());
          twoLineListItem.setOnClickListener(new AccountOpenListener(this, holder));
        }

        // Business or personal colouring is applied only while showSystemLabels is false; setting
        // it true clears the label colour.
        if (!showSystemLabels) {
          String systemLabel = account.getSystemLabel();
          // The comparison ignores case, so "Business" also counts as business.
          if (StringUtils.isNotEmpty(systemLabel) && systemLabel.equalsIgnoreCase("business")) {
            twoLineListItem.applyBusinessColor();
          } else {
            twoLineListItem.applyPersonalColor();
          }
        } else {
          twoLineListItem.clearLabelColor();
        }
      }
    }
  }

  @Override public int getItemCount() {
    // A null list counts as empty instead of throwing.
    return accounts == null ? 0 : accounts.size();
  }

  protected void bindSingleLineItem(SingleLineListItem singleLineListItem, UserAccount account) {
    SingleLineItemModel item = singleLineListItem.getItem();
    if (contactDao != null) {
      // The silhouette is set first so that a recycled row never shows the previous contact's
      // picture when the lookup finds nothing.
      item.setIcon(ContextCompat.getDrawable(activity, DrawableRes.silhouette));
      try {
        // The contact is looked up using the account id as its id.
        final Contact contact = contactDao.queryForId(account.getId());
        if (contact != null) {
          // Loads the profile picture at size 32, with the split silhouette as the fallback
          // drawable.
          ContactUtils.setContactImage(activity, singleLineListItem.getIcon(),
              contact.getProfilePicture(), DrawableRes.ic_split_silhoutte, 32);
        }
      } catch (SQLException e) {
        e.printStackTrace();
      }
    }
  }

  public void setViewMode(int viewMode) {
    // Changes only the field; existing rows keep their old layout until they are rebound.
    this.viewType = viewMode;
  }

  public void setShowSystemLabels(boolean showSystemLabels) {
    this.showSystemLabels = showSystemLabels;
  }

  public void setTotalReceivable(double totalReceivable) {
    this.totalReceivable = totalReceivable;
  }

  public void setTotalPayable(double totalPayable) {
    this.totalPayable = totalPayable;
  }

  public void setListener(AccountSelectionCallback callback) {
    this.listener = callback;
  }

  void openAccountTransactions(UserAccount account) {
    // Opens the transaction list filtered to this account id.
    Intent intent = new Intent(activity, AccountTransactionsActivity.class);
    intent.putExtra("viewType", "account");
    intent.putExtra("filter", account.getId());
    activity.startActivity(intent);
  }

  void notifyAccountClicked(UserAccount account) {
    // Tap handlers call this; taps are ignored when no callback has been set.
    if (listener != null) {
      listener.onAccountSelected(account);
    }
  }

  final void openSplitTransactions(UserAccount account) {
    Intent intent = new Intent(activity, SplitAccountTransactionsActivity.class);
    // Passes the account id under the key that SplitAccountTransactionsActivity receives.
    intent.putExtra("PROPERTY_SPLIT_USER_ACCOUNT_ID", account.getId());
    activity.startActivity(intent);
  }

  final void openInvestmentTransactions(UserAccount account) {
    final Intent intent = new Intent(activity, InvestmentTransactionActivity.class).putExtra(
        "ARG_PRODUCT_ACCOUNT_ID", account.getId());
    activity.startActivity(intent);
  }

  public void setBalancesHidden(boolean balancesHidden) {
    this.balancesHidden = balancesHidden;
  }
}
