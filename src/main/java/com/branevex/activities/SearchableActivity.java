/*
 * Searches the user's transactions through a full-text table, a page of pageSize rows at a time.
 * The query comes from the launching intent or a later one. loadData builds an account cache once,
 * rewrites the query into prefix terms and fetches the next page into foundTransactions.
 * initializeView then moves that page into the adapter's list, replacing the list for a first page
 * and appending to it otherwise. offset carries the paging position from one load to the next.
 */
package com.branevex.activities;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.widget.ListView;

import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.cache.AccountMap;
import com.branevex.db.UserTransactionDao;
import com.branevex.db.model.UserAccount;
import com.branevex.db.model.UserTransaction;
import com.branevex.resources.LayoutRes;
import com.branevex.resources.ViewIds;
import com.branevex.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SearchableActivity extends BaseActivity {
	ListView resultsList;
	String queryText;
	TransactionAdapter resultsAdapter;
	private ArrayList<UserTransaction> foundTransactions;

	int totalHits;
	String dateFormat = "dd MMM yyyy";
	/**
	 * Filled on the first load and reused afterwards; child accounts are attached to their parents
	 * while it is built.
	 */
	Map<String, UserAccount> accountsById = new AccountMap<UserAccount>();
	List<UserTransaction> transactions = new ArrayList<UserTransaction>();
	int pageSize = 20;
	/**
	 * Counts rows already read from the search table. It serves both as the SQL OFFSET and as the
	 * first-page test in initializeView.
	 */
	int offset = 0;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		startSmsRefresh(intent);
		this.resultsList = (ListView)findViewById(ViewIds.search_results);
		// The adapter wraps the transactions list itself, so initializeView only changes that list
		// and then notifies.
		this.resultsAdapter = new TransactionAdapter(this, this, transactions);
		resultsList.setAdapter(this.resultsAdapter);
		resultsList.setOnItemClickListener(new SearchItemClickListener(this));
		resultsList.setOnScrollListener(new SearchScrollListener(this));

		setTitle("");

		if(getSupportActionBar() != null) {
			getSupportActionBar().setDisplayShowTitleEnabled(false);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// setIntent keeps getIntent in step with the latest search, so later reads see the new
		// query.
		setIntent(intent);
		startSmsRefresh(intent);
	}

	private void startSmsRefresh(Intent intent) {
		// Only search intents change queryText; any other action keeps the previous query.
		if(Intent.ACTION_SEARCH.equals(intent.getAction())) {
			queryText = intent.getStringExtra(SearchManager.QUERY);
			if(this.searchView != null) {
				this.searchView.setQuery(queryText, false);
			}
		}
	}

	@Override
	protected void setUpViews() {
		setContentView(LayoutRes.search_results_view);
	}

	@Override
	protected void loadData() {
		ConnectionSource connectionSource =  getConnection();
		if(connectionSource != null) {
			UserTransactionDao txnDao;
			try {
				// Accounts load only while the cache is empty. A second pass links each account
				// that names a parent to that parent, and skips parents missing from the map.
				if(accountsById.isEmpty()) {
					List<UserAccount> accounts = DaoFactory.getUserAccountDao(connectionSource, true).queryForAll();
					for(UserAccount account : accounts) {
						accountsById.put(account.getId(), account);
					}
					for(UserAccount account : accountsById.values()) {
						String parentId = account.getParentAccountId();
						if(parentId != null) {
							UserAccount parent = accountsById.get(parentId);
							if(parent != null) {
								parent.addLinkedAccount(account);
							}
						}
					}
				}
				// An empty query stops here, before any event is logged or search runs.
				if(!StringUtils.isNotEmpty(queryText)) {
					return;
				}

				Bundle params = new Bundle();
				params.putString("Action", "Done");
				logEvent("Search", params);

				// Lowercases the text and turns every run of non-alphanumeric characters into one
				// space before splitting. "Coffee-Shop!" gives the tokens coffee and shop, and the
				// loop below builds "coffee* shop* ", so each word matches as a prefix.
				String[] tokens = queryText.toLowerCase().replaceAll("[^a-z0-9]+", " ").trim().split(" +");
				// queryText is overwritten with the rewritten form. A repeat load of the same
				// search therefore rewrites "coffee* shop* " into itself and keeps offset, which
				// fetches the next page. New raw text such as "coffee" differs from "coffee* " and
				// restarts at 0.
				String previousText = queryText;
				queryText = "";
				for(String token : tokens) {
					queryText += token + "* ";
				}

				txnDao = DaoFactory.getUserTransactionDao(connectionSource);
				// A changed query starts again from the first page.
				if(!queryText.equals(previousText)) {
					offset = 0;
				}
				foundTransactions = new ArrayList<UserTransaction>();
			} catch(Exception e) {
				Log.e("WhizLib", "error initializing transactions", e);
				return;
			}

			// Rows come newest first by txn_date, at most pageSize of them, starting at offset.
			String sql = "SELECT docid FROM txn_search WHERE txn_search MATCH '" + queryText + "' ORDER BY txn_date DESC limit " + pageSize + " offset " + offset;
			GenericRawResults<String[]> rawResults = null;
			try {
				try {
                    rawResults = txnDao.queryRaw(sql);
                    for (String[] result : rawResults) {
                        // Each row holds a docid. Only positive ids are looked up, and rows with
                        // no matching transaction are skipped.
                        int txnId = Integer.parseInt(result[0]);
                        if (txnId > 0) {
                            UserTransaction txn = txnDao.queryForId(txnId);
                            if (txn != null) {
                                foundTransactions.add(txn);
                            }
                        }
                        // offset advances for every row read, including skipped ones, so the next
                        // page starts right after this one.
                        offset++;
                    }
                } finally {
					// The raw results are closed even when parsing or a lookup throws.
					if(rawResults != null) {
						rawResults.close();
					}
				}
			} catch(Exception e) {
				// a failed search keeps the transactions found so far
			}
		}
	}

	@Override
	public void initializeView() {
		if(foundTransactions != null) {
			// A first page leaves offset at most pageSize, so the list is replaced. Twenty rows
			// take offset from 0 to 20 and the list is cleared; a second page takes it to 40 and
			// appends.
			if(offset <= pageSize) {
				transactions.clear();
			}
			transactions.addAll(foundTransactions);
		}
		resultsAdapter.notifyDataSetChanged();
	}

	@Override
	protected boolean isSearchIconified() {
		return false;
	}

	@Override
	protected boolean isSearchEnabled() {
		return true;
	}
	
	@Override
	public boolean isHomeEnabled() {
		return false;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// super creates the menu and searchView first. The view is then focused, refilled with the
		// current query without submitting it, and given this screen's query listener.
		boolean result = super.onCreateOptionsMenu(menu);
		if(this.searchView != null) {
			this.searchView.requestFocus();
			searchView.setQuery(queryText, false);
			this.searchView.setOnQueryTextListener(new SearchQueryListener(this));
		}
		return result;
	}

}
