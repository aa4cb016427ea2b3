/*
 * Loads categories, billers, biller types, banks with their SMS templates, merchant names,
 * notification metadata and loan data from the database into in-memory maps in one pass, then
 * answers lookups from those maps. getInstance keeps one shared instance and reloads it when
 * forced or when the previous load did not finish. loadCaches builds each map in a local variable,
 * adds fallback defaults if loading failed, and assigns the maps to the fields in its finally
 * block. The database helper is held only during that load. App properties and contacts load
 * lazily on first access, and the loan getters load through a connection source the caller passes
 * in.
 */
package com.branevex.cache;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.AppUtils;
import com.branevex.db.ContactDao;
import com.branevex.db.DataHelper;
import com.branevex.db.UserTransactionDao;
import com.branevex.db.BraneVexHelperManager;
import com.branevex.db.model.AppProperty;
import com.branevex.db.model.Bank;
import com.branevex.db.model.BankSmsTemplate;
import com.branevex.db.model.Biller;
import com.branevex.db.model.BillerType;
import com.branevex.db.model.Category;
import com.branevex.db.model.Contact;
import com.branevex.db.model.LoanMultiplier;
import com.branevex.db.model.LoanProduct;
import com.branevex.db.model.LoanProductSegment;
import com.branevex.db.model.MerchantCategory;
import com.branevex.db.model.NotificationMetaData;
import com.branevex.db.model.UserLoanAttribute;
import com.branevex.db.model.UserTransaction;
import com.branevex.lending.loan.LoanCalculator;
import com.branevex.utils.DateUtils2;
import com.branevex.utils.StringUtils;

import java.lang.reflect.Type;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class DataCache {

    /**
     * Created lazily by getContact; it holds one entry for each id looked up, including ids whose
     * query returned null.
     */
    Map<String, Contact> contactCache;

    /**
     * Same as getInstance(context, false): loads on the first call, and again on any call made
     * while the last load has not completed.
     */
    public static synchronized DataCache getInstance(Context context) {
        return getInstance(context, false);
    }

    /**
     * force = true forces a init Call 
     */
    public static synchronized DataCache getInstance(Context context, boolean force) {
        // Loads on the first call, when forced, or when the previous load left initialized false.
        // Only the first context is stored; contexts passed on later calls are ignored.
        if (instance == null || force || !instance.isInitialized()) {
            if (instance == null) {
                instance = new DataCache(context);
            }
            instance.init();
        }
        return instance;
    }
    
    /**
     * Reruns the full load under the instance lock, and the fields switch to the new maps when it
     * finishes.
     */
    public synchronized void reload() {
    	init();
    }

    /**
     * Guarded by the static synchronized getInstance methods.
     */
    static DataCache instance = null;

    Context context;
    /**
     * Non-null only during init, between acquireHelper and releaseHelper.
     */
    volatile DataHelper dataHelper;
    /**
     * Read only by getHelper to explain a null helper; both flags are true after the first init.
     */
    volatile boolean created = false;
    volatile boolean destroyed = false;

    ArrayList<Date> timePeriods;

    /**
     * Keyed by category id; once loaded, unknown ids return the default category.
     */
    DefaultValueMap<Category> categoriesById;

    /**
     * Map of list of categories keyed by the type.
     */
    DefaultValueMap<List<Category>> categoriesByType;

    /**
     * Keyed by type, then by name; both levels fall back to the default category once loaded.
     */
    DefaultValueMap<DefaultValueMap<Category>> categoriesByTypeAndName;

    /**
     * When billers share an alias, the first one read keeps it; billersById is keyed by id, and a
     * later row with the same id overwrites an earlier one.
     */
    Map<String, Biller> billersByAlias;
    Map<String, Biller> billersById;

    Map<String, Bank> banksByAlias;
    Map<String, Bank> banksById;

    List<String> merchantNames;

    /**
     * Keyed by bucket name, with each list sorted by descending order-priority weight; unknown
     * buckets return an empty list.
     */
    DefaultValueMap<List<Category>> categoriesByBucket;
    
    /**
     * Sorted by ascending order; after a failed load it holds at least the default biller type.
     */
    List<BillerType> billerTypes;
    DefaultValueMap<BillerType> billerTypesById;
    /**
     * Biller lists keyed by numeric biller type id, built from each biller's comma-separated type
     * ids.
     */
    SparseArray<List<Biller>> billersByBillerTypeId;
    
    ContactDao contactDao;

    List<NotificationMetaData> notificationMetaData;

    Map<String, String> appProperties;
    
    /**
     * Set during loading to the category named unknown. It becomes Category.getDefaultCategory()
     * when no such row exists, or when the load fails before any category is read.
     */
    Category defaultCategory;
    
    /**
     * Keyed by LoanProduct.getId(); null until the first load, then replaced on each load even if
     * that load fails.
     */
    Map<String, LoanProduct> loanProducts;

    
    Map<Long, LoanProductSegment> loanProductSegments;
    
    UserLoanAttribute userLoanAttribute;
    
    LoanMultiplier loanMultiplier;
    
    /**
     * Set to true only at the end of a load that had a connection source and raised no
     * SQLException.
     */
    boolean initialized = false;

    private DataCache(Context context) {
        this.context = context;
    }

    /**
     * initialized is cleared first, so the next getInstance call retries a reload that fails. The
     * helper is released at the end and destroyed is set, so getHelper returns null once init is
     * done.
     */
    private synchronized void init() {
    	initialized = false;
        // Normally null here, because the previous init released the helper.
        if (dataHelper == null) {
            dataHelper = acquireHelper(this.context);
            created = true;
        }
        loadCaches();
        releaseHelper();
        destroyed = true;
    }
            
    @SuppressWarnings("unchecked")
    private synchronized void loadCaches() {
    	
        // Every map is built in a local variable and assigned to its field only in the finally
        // block, so lookups keep using the previous maps until the load ends.
        AccountMap<Bank> banksByAliasTemp = new AccountMap<Bank>();
        AccountMap<Bank> banksByIdTemp = new AccountMap<Bank>();
        
        ArrayList<Date> timePeriodsTemp = new ArrayList<Date>();
        
        // Defaults start as null so that a null from get marks a key not seen yet; the real
        // defaults are set after the loop, once the unknown category is known.
        DefaultValueMap<Category> categoriesByIdTemp = new DefaultValueMap<Category>(null); 
        DefaultValueMap<List<Category>> categoriesByTypeTemp = new DefaultValueMap<List<Category>>(null);  
        DefaultValueMap<DefaultValueMap<Category>> categoriesByTypeAndNameTemp = new DefaultValueMap<DefaultValueMap<Category>>(null);
        ArrayList<String> merchantNamesTemp = new ArrayList<String>();
        DefaultValueMap<List<Category>> categoriesByBucketTemp = new DefaultValueMap<List<Category>>(null);
        List<BillerType> billerTypesTemp = new ArrayList<BillerType>();
        DefaultValueMap<BillerType> billerTypesByIdTemp = new DefaultValueMap<BillerType>(null);
        SparseArray<List<Biller>> billersByBillerTypeIdTemp = new SparseArray<List<Biller>>();
        
        Map<String, Biller> billersByAliasTemp = new AccountMap<Biller>();
        Map<String, Biller> billersByIdTemp = new AccountMap<Biller>();
    	
        String causeException = null;
        

        List<NotificationMetaData> notificationMetaDataTemp = new ArrayList<NotificationMetaData>();
        
        try {
            ConnectionSource connectionSource = getConnectionSource();
            if (connectionSource != null) {
            	
            	contactDao = DaoFactory.getContactDao(connectionSource);
            	
            	List<Category> categories = DaoFactory.getCategoryDao(connectionSource).queryForAll();
            	
                Category defaultCategoryTemp = null;

            	for(Category c : categories){
            		categoriesByIdTemp.putValue(c.getCategoryId(), c);
            		
                    // Null marks the first category of this type because no default is set yet;
                    // the bucket lookup below relies on the same rule.
                    List<Category> typedCategories = categoriesByTypeTemp.get(c.getType());
                    if (typedCategories == null) {
                        typedCategories = new ArrayList<Category>();
                        categoriesByTypeTemp.putValue(c.getType(), typedCategories);
                    }
                    typedCategories.add(c);
                    
                    DefaultValueMap<Category> typedNamedCategories = categoriesByTypeAndNameTemp.get(c.getType());
                    if (typedNamedCategories == null) {
                        typedNamedCategories = new DefaultValueMap<Category>(null);
                        categoriesByTypeAndNameTemp.putValue(c.getType(), typedNamedCategories);
                    }
                    
                    typedNamedCategories.putValue(c.getName(), c);
                    
                    // The name is trimmed and compared ignoring case, so " Unknown " also matches.
                    // If several rows match, the last one read becomes the default.
                    // defaultCategory is written directly to the field, not through a temporary.
                    if (c.getName().trim().equalsIgnoreCase("unknown")) {
                        defaultCategory = c;
                        defaultCategoryTemp = c;
                    }
                    
                    List<Category> bucketedCategories = categoriesByBucketTemp.get(c.getBucketName());
                    if (bucketedCategories == null) {
                    	bucketedCategories = new ArrayList<Category>();
                    	categoriesByBucketTemp.putValue(c.getBucketName(), bucketedCategories);
                    }
                    bucketedCategories.add(c);

            	}
            	
                // With no unknown row, lookups fall back to Category.getDefaultCategory().
                if (defaultCategoryTemp == null) {
                	Log.e("DataCache", "no default category found, creating one");
                	defaultCategoryTemp = Category.getDefaultCategory();
                	defaultCategory = defaultCategoryTemp;
                }
                // Each per-type name map and the outer map fall back to the default category. So
                // getCategoryId returns the default category's id for an unknown type or name
                // instead of failing on null.
                for (DefaultValueMap<Category> dvm : categoriesByTypeAndNameTemp.values()) {
                	dvm.setDefaultValue(defaultCategoryTemp);
                }
                categoriesByTypeAndNameTemp.setDefaultValue(new DefaultValueMap<Category>(defaultCategoryTemp));
                categoriesByIdTemp.setDefaultValue(defaultCategoryTemp);
            	
                // Unknown types get an immutable empty list, so callers must not add to the
                // result.
                categoriesByTypeTemp.setDefaultValue(Collections.<Category>emptyList());
                    	
            	for(List<Category> list : categoriesByTypeTemp.values()) {
                    if (list != null && list.size() > 1) {
                    	// Reversing the ascending user-order comparison puts the highest weight
                    	// first: weights 2, 5, 1 sort to 5, 2, 1. A list of one needs no sort.
                    	Collections.sort(list, Collections.reverseOrder(new UserOrderComparator(this)));
                    }
            	}
            	
            	categoriesByBucketTemp.setDefaultValue(Collections.<Category>emptyList());
            	
            	for (List<Category> list : categoriesByBucketTemp.values()) {
            		if (list != null && list.size() > 1) {
            			// Same descending order, this time by order-priority weight.
            			Collections.sort(list, Collections.reverseOrder(new OrderPriorityComparator(this)));
            		}
            	}
            	
            	
            	UserTransactionDao utd = DaoFactory.getUserTransactionDao(connectionSource);
            	// Periods run from the start of the period that holds the earliest transaction
            	// date to the end of the one that holds the latest. Each list entry is a period
            	// start, stepped forward one period at a time by DateUtils2.
            	Date min = utd.getMinDate("date");
            	Date max = utd.getMaxDate("date");
            	
            	min = DateUtils2.getPeriodStart(min);
            	max = DateUtils2.getPeriodEnd(max);
            	
                Date date = min;
                while (DateUtils2.isBefore(date, max)) {
                    // Stores a copy, so the list entry is not the same object as the one the loop
                    // keeps stepping.
                    timePeriodsTemp.add(new Date(date.getTime()));
                    date = DateUtils2.addPeriods(date, 1);
                }
                
                billerTypesTemp = DaoFactory.getBillerTypeDao(connectionSource).queryForAll();
            	
                for (BillerType bt : billerTypesTemp) {
                	// Keyed by the id as a string, which matches getBillerType(String). The type
                	// whose id equals DEFAULT_BILLER_TYPE_ID becomes the fallback for unknown ids.
                	billerTypesByIdTemp.putValue(String.valueOf(bt.getId()), bt);
                	
                	if (bt.getId() == BillerType.DEFAULT_BILLER_TYPE_ID) {
                		billerTypesByIdTemp.setDefaultValue(bt);
                	}
                }
                
            	// BillerTypeComparator ranks the higher order first, so its reverse sorts
            	// ascending: orders 3, 1, 2 become 1, 2, 3.
            	Collections.sort(billerTypesTemp, Collections.reverseOrder(new BillerTypeComparator(this)));

            	List<Biller> billerList = DaoFactory.getBillerDao(connectionSource).queryForAll();

            	for (Biller b : billerList) {
                    String aliases = b.getAliases();
                    if (aliases == null) {
                        aliases = "";
                    } else {
                        aliases = aliases.trim();
                    }

                    if (aliases.length() == 0) {
                        // fall back to the biller name as its alias
                        aliases = b.getName();
                    }

                    // Splitting on runs of commas turns "a,,b" into a and b. A leading comma
                    // leaves an empty first item, which the loop skips.
                    String[] aliasArray = aliases.split(",+");

                    for (String alias : aliasArray) {
                        alias = alias.trim();
                        if (alias.length() == 0) {
                            continue;
                        }

                        // An alias that is already taken keeps its first biller, so query order
                        // decides between billers that share an alias.
                        Biller biller = billersByAliasTemp.get(alias);
                        if (biller == null) {
                        	billersByAliasTemp.put(alias, b);
                        }
                    }
                    
                    billersByIdTemp.put(b.getId(), b);
                    
            		try {
            			// Type ids are comma-separated. Example: "3,x,0,5" lists the biller under
            			// 3 and 5, logs x as unparsable and ignores 0. The outer catch logs any
            			// other failure for this biller and moves on to the next one.
            			String billerTypesStr = b.getBillTypeIds();
            			if (StringUtils.isNotEmpty(billerTypesStr)) {
            				for (String billerTypeId : billerTypesStr.split(",")) {
            					if (StringUtils.isNotEmpty(billerTypeId)) {
            						try {
	            						int id = Integer.parseInt(billerTypeId);
	            						if (id > 0) {	            				
	                						List<Biller> billers = billersByBillerTypeIdTemp.get(id);
	                						if (billers == null) {
	                							billers = new ArrayList<Biller>();
	                							billersByBillerTypeIdTemp.put(id, billers);
	                						}
	                						
	                						billers.add(b);
	            						}
            						} catch (NumberFormatException ne) {
            	    	            	Log.w("DataCache", "Exception mapping biller type to biller. BillerType id: " + billerTypeId);
            						}
            					}
            				}
            			}
        				
        			} catch (Exception ioe) {
    	            	Log.w("DataCache", "Exception mapping biller type to biller. Biller: " + b.getNormalizedName());
        			}
            	}
            	
            	// Only lists whose id is a known biller type are sorted, with Others last; lists
            	// for ids missing from the biller type table keep query order.
            	for (String billTypeId : billerTypesByIdTemp.keySet()) {
            		try {
            			int id = Integer.parseInt(billTypeId);
            			List<Biller> billers = billersByBillerTypeIdTemp.get(id);
            			if (billers != null && billers.size() > 1) {
            				Collections.sort(billers, new BillerNameComparator(this));
            			}
            			
            		} catch (NumberFormatException ne) {
    	            	Log.w("DataCache", "Exception parsing BillerType Id: " + billTypeId);
            		}
            	}
            	            	
            	// Banks must load before the templates, because each template is attached to a
            	// bank found by id.
            	loadBanks(context, connectionSource, banksByAliasTemp, banksByIdTemp);
            	
            	// Load Bank SMS Templates
                List<BankSmsTemplate> sortedBankSmsTemplates = DaoFactory.getBankSmsTemplateDao(connectionSource).queryForAll();
                for (BankSmsTemplate bankSmsTemplate : sortedBankSmsTemplates) {
                    // A template whose bank id was not loaded is dropped.
                    Bank bank = banksByIdTemp.get(bankSmsTemplate.getBankId());
                    if (bank != null) {
                        bank.addSmsTemplate(bankSmsTemplate);
                    }
                }
            	
            	List<MerchantCategory> merchantCategories = DaoFactory.getMerchantCategoryDao(connectionSource).queryForAll();
            	
                for (MerchantCategory merchant : merchantCategories) {
                    // The linear duplicate check keeps each merchant name once, in the order first
                    // seen.
                    if (!merchantNamesTemp.contains(merchant.getMerchantName())) {
                        merchantNamesTemp.add(merchant.getMerchantName());
                    }
                }

            	// Null when the query fails, so notificationMetaData can be null even after a
            	// successful load.
            	notificationMetaDataTemp = queryNotificationMetaData(connectionSource);
            	
            	// Loan data is written straight to the fields, not to temporaries. The user loan
            	// attribute is loaded before the multiplier, which depends on it.
            	loadLoanProducts(connectionSource);
            	
            	loadLoanProductSegments(connectionSource);
            	
            	loadUserLoanAttribute(connectionSource);
            	
            	loadLoanMultiplier(connectionSource);
            	
                initialized = true;
            } else {
            	// Cause name reported in the failure event below.
            	causeException = "ConnectionSource";
            }  
            
        } catch (SQLException e) {
            Log.e("DataCache", "SQL exception getting transactions", e);
            causeException = "SQLException";
            
        } finally {
            // The fallbacks fill only what loading did not reach. get(null) normally returns the
            // current default, so a non-null result means the defaults were set before the
            // failure.
            if (!initialized) {
            	
            	Category defaultCategory = categoriesByIdTemp.get(null);
            	if (defaultCategory == null) {
            		defaultCategory = Category.getDefaultCategory();
            		this.defaultCategory = defaultCategory;
            		categoriesByIdTemp.setDefaultValue(defaultCategory);
                	categoriesByTypeAndNameTemp.setDefaultValue(new DefaultValueMap<Category>(defaultCategory));
                	categoriesByTypeTemp.setDefaultValue(Collections.<Category>emptyList());
                	categoriesByBucketTemp.setDefaultValue(Collections.<Category>emptyList());
            	}
            	
            	BillerType defaultBillerType = billerTypesByIdTemp.get(null);
            	if (defaultBillerType == null) {
            		defaultBillerType = BillerType.getDefaultBillerType();
            		billerTypesByIdTemp.setDefaultValue(defaultBillerType);
            	}
            	
            	// Keeps billerTypes non-empty after a failed load.
            	if (billerTypesTemp.isEmpty()) {
            		billerTypesTemp.add(defaultBillerType);
            	}
            	
            	// After a failure the list still holds one period, starting at
            	// DateUtils2.getPeriodStart(null).
            	if (timePeriodsTemp.isEmpty()) {
                	timePeriodsTemp.add(DateUtils2.getPeriodStart(null));
                }
            	
            	// Cause is "ConnectionSource", "SQLException", or null when some other path left
            	// initialized false.
            	Bundle params = new Bundle();
    			params.putString("Cause", causeException);
    			params.putString("Model", Build.MODEL);
    			params.putString("Manufacturer", Build.MANUFACTURER);
    			AppUtils.logNamedEvent("Data Cache Init Failed", params);
    		}	
            
            
            //setting the local maps to the DataCache instance.
            this.banksByAlias = banksByAliasTemp;
            // The fields are assigned on success and on failure alike, so a failed reload replaces
            // the old maps with partial ones plus the defaults.
            this.banksById = banksByIdTemp;
    		this.timePeriods = timePeriodsTemp;

    		this.categoriesById = categoriesByIdTemp;
    		this.categoriesByType = categoriesByTypeTemp;
    		this.categoriesByTypeAndName = categoriesByTypeAndNameTemp;

    		this.merchantNames = merchantNamesTemp;
    		this.categoriesByBucket = categoriesByBucketTemp;
    		this.billerTypes = billerTypesTemp;
    		this.billerTypesById = billerTypesByIdTemp;
    		this.billersByBillerTypeId = billersByBillerTypeIdTemp;

    		this.billersByAlias = billersByAliasTemp;
    		this.billersById = billersByIdTemp;

    		this.notificationMetaData = notificationMetaDataTemp;

        }
        
    }

    /**
     * Rebuilds only the period list from the current transaction dates, the same way loadCaches
     * does. With a null connection source the field becomes an empty list, because the one-period
     * fallback is added only when an exception is caught.
     */
    public synchronized void refreshTimePeriods(ConnectionSource connectionSource) {
        ArrayList<Date> timePeriodsTemp = new ArrayList<Date>();      

        try {
	        if (connectionSource != null) {
	            UserTransactionDao utd = DaoFactory.getUserTransactionDao(connectionSource);
	        	Date min = utd.getMinDate("date");
	        	Date max = utd.getMaxDate("date");
	        	
	        	min = DateUtils2.getPeriodStart(min);
	        	max = DateUtils2.getPeriodEnd(max);
	        	
	            Date date = min;
	            while (DateUtils2.isBefore(date, max)) {
	                timePeriodsTemp.add(new Date(date.getTime()));
	                date = DateUtils2.addPeriods(date, 1);
	            }
	        }
        } catch (Exception e) {
        	Log.e("DataCache", "error while re initializing time period list", e);
        	
        	if (timePeriodsTemp.isEmpty()) {
        		timePeriodsTemp.add(DateUtils2.getPeriodStart(null));
        	}
        }
        this.timePeriods = timePeriodsTemp;

    }

    /**
     * Fills the caller's maps. Each bank is registered under its name first, then under each
     * comma-separated alias. An existing entry is never replaced, so the first bank read keeps a
     * shared key. A null banksById skips the id map. The app's version code is passed to the bank
     * query.
     */
    public static void loadBanks(Context context, ConnectionSource connectionSource, Map<String, Bank> banksByAlias, Map<String, Bank> banksById) throws SQLException {
            List<Bank> banks = DaoFactory.getBankDao(connectionSource).getBanks(AppUtils.getAppVersionCode(context));
            for (Bank b : banks) {

                Bank bank = banksByAlias.get(b.getName());
                if (bank == null) {
                    banksByAlias.put(b.getName(), b);
                }
                
                String aliases = b.getAliases();
                if (aliases == null) {
                    aliases = "";
                } else {
                    aliases = aliases.trim();
                }

                if (aliases.length() == 0) {
                	// A bank without aliases can still be found by its name.
                	Log.w("DataCache", "aliases not set for bank: " + b.getName());
                }

                String[] aliasArray = aliases.split(",+");

                for (String alias : aliasArray) {
                    alias = alias.trim();
                    if (alias.length() == 0) {
                        continue;
                    }

                    bank = banksByAlias.get(alias);
                    if (bank == null) {
                    	banksByAlias.put(alias, b);
                    }
                }
                if(banksById != null)
                	banksById.put(b.getId(), b);
            }

    }

    public ArrayList<Date> getTimePeriods() {
        return timePeriods;
    }

    /**
     * Returns null outside init, because init releases the helper; the log message says which case
     * applies.
     */
    public DataHelper getHelper() {
        if (dataHelper == null) {
            if (!created) {
                Log.e("DataCache", "A call has not been made to onCreate() yet so the helper is null");
            } else if (destroyed) {
                Log.e("DataCache", "A call to onDestroy has already been made " + "and the helper cannot be used after that point");
            } else {
                Log.e("DataCache", "Helper is null for some unknown reason");
            }
        }
        return dataHelper;
    }

    /**
     * Works only while init holds a helper, since it dereferences the result of getHelper.
     */
    public ConnectionSource getConnectionSource() {
        return getHelper().getConnectionSource();
    }

    /**
     * Each helper acquired from BraneVexHelperManager is matched by a
     * BraneVexHelperManager.releaseHelper call, either in releaseHelper or in getAppProperty.
     */
    protected DataHelper acquireHelper(Context context) {
        DataHelper dataHelper = BraneVexHelperManager.getHelper(context, BraneVexHelperManager.defaultOpenHelperLoader);
        Log.i("DataCache", "DataCache : got new helper " + dataHelper + " from BraneVexHelperManager");
        return dataHelper;
    }

    protected void releaseHelper() {
        if (dataHelper != null) {
            BraneVexHelperManager.releaseHelper();
            Log.i("DataCache", "DataCache: helper " + dataHelper + " was released, set to null");
            dataHelper = null;
        }
    }

    /**
     * Keeps txns ordered newest first. An empty list, a date older than the last item and a date
     * newer than the first item are handled directly; any other date uses a binary search.
     * Example: inserting 5 into [10, 7, 3] puts it at index 2, giving [10, 7, 5, 3].
     */
    public static void insertTransactionSorted(List<UserTransaction> txns, UserTransaction txn ) {

        if (txns.size() == 0) {

            // if the incoming transaction is the only one in the list. 
            txns.add(txn);
            return;

        } else if (DateUtils2.isAfter(txns.get(txns.size()-1).getTxnDate(), txn.getTxnDate())) {

            // insert it at the end if it is less than the last
            // (which is the lowest date transaction in the list)
            txns.add(txn);
            return;

        } else if (DateUtils2.isBefore(txns.get(0).getTxnDate(), txn.getTxnDate())) {

            // insert it at 0th element, if it is greater than the first
            txns.add(0, txn);
            return;

        } else {

            // A date equal to the first or last date also reaches this search, which places the
            // new item before the equal item it lands on.
            int i = findInsertIndex(txns, 0, txns.size() - 1, txn);
            
            txns.add(i, txn);
            return;
        }
        

    }

    /**
     * Find the index where the new transaction can be inserted such that the 
     * list is sorted.
     */
    public static int findInsertIndex(List<UserTransaction> txns, int startInd, int endInd, UserTransaction txn) {

        // The range is inclusive. When it becomes empty, startInd is the slot just after every
        // newer item. A date equal to the middle one returns midInd.
        int midInd = ((endInd + startInd)/2);
        if (startInd > endInd) {
            return startInd;
        
        } else if (DateUtils2.isBefore(txn.getTxnDate(), txns.get(midInd).getTxnDate()) ) {
            // if the date is before the middle element, query the higher
            // indexes.
            return findInsertIndex(txns, midInd+1, endInd, txn);

        } else if (!DateUtils2.isAfter(txn.getTxnDate(), txns.get(midInd).getTxnDate()) ) {

            // if the date is neither before nor after the middle element, insert it there
            return midInd;


        } else {

            // if the date is after the middle element then query the lower indexes
            return findInsertIndex(txns, startInd, midInd-1, txn);
        }
    }
    
    /**
     * Returns the live per-type map, not a copy. An unknown type returns the shared empty map,
     * which answers every name with the default category.
     */
    public HashMap<String, Category> getCategoryMapByType(String type) {
        return this.categoriesByTypeAndName.get(type);
    }

    public DefaultValueMap<Category> getCategoriesById() {
        return this.categoriesById;
    }

	/**
	 * "Unknown" comes back only if no default is set; normally an unknown id gives the default
	 * category's name.
	 */
	public String getCategoryName(String categoryId) {
		Category cat = this.categoriesById.get(categoryId);
		if(cat != null)
			return cat.getName();
		return "Unknown";
	}
	
	public List<Category> getCategoriesByType(String type) {
		return categoriesByType.get(type);
	}
	
	public String getCategoryId(String categoryName, String categoryType) {
		return categoriesByTypeAndName.get(categoryType).get(categoryName).getCategoryId();
	}

	public Map<String, Biller> getBillersByAlias() {
		return billersByAlias;
	}

	public Map<String, Biller> getBillersById() {
		return billersById;
	}

	public Map<String, Bank> getBanksByAlias() {
		return banksByAlias;
	}

	public Map<String, Bank> getBanksById() {
		return banksById;
	}

	public List<Category> getCategoriesByBucket(String bucketName) {
		return categoriesByBucket.get(bucketName);
	}
	
	/**
	 * Returns the category named "unknown", or the default category
	 * when loading the caches failed.
	 */
	public Category getDefaultCategory() {
		return defaultCategory;
	}
	
	public boolean isInitialized() {
		return initialized;
	}

	public List<BillerType> getBillerTypes() {
		return billerTypes;
	}


	/**
	 * Unknown or null ids return the default biller type.
	 */
	public BillerType getBillerType(String id) {
		return billerTypesById.get(id);
	}
	
	/**
	 * Null when no biller lists this type id.
	 */
	public List<Biller> getBillersByBillerTypeId(int id) {
		return this.billersByBillerTypeId.get(id);
	}

	/**
	 * Caches results by id. A null query result is stored too, but get then returns null again, so
	 * missing contacts are queried on every call. A failed query is logged and also returns null.
	 */
	public Contact getContact(String id) {
	   
	    if (contactCache == null) {
	        contactCache = new HashMap<String, Contact>();
	    }
	    
	    Contact contact = contactCache.get(id);
	    if (contact == null) {
    	    try {
                contact = contactDao.queryForId(id);
            } catch (SQLException e) {
               Log.e("DataCache", "", e);
            }
    	    
    	    contactCache.put(id, contact);
	    }
	    
	    return contact;
	}
	
	public void reloadNotificationMetaData(ConnectionSource connectionSource){
		notificationMetaData = queryNotificationMetaData(connectionSource);
	}
	
	/**
	 * Returns null instead of throwing when the query fails.
	 */
	public List<NotificationMetaData> queryNotificationMetaData(ConnectionSource connectionSource) {

        List<NotificationMetaData> nmdList = null;
        try {
        	nmdList = DaoFactory.getNotificationMetaDataDao(connectionSource).getRegularNotificationsByTriggerType("App Launch", true);
        } catch(SQLException sqle) {
        	Log.e("DataCache", "Error initializing the DataCache with NotificatioMetaData", sqle);
        }
        return nmdList;
	}
	
	public List<NotificationMetaData> getNotificationMetaData() {
	    return notificationMetaData;
	}
	
	/**
	 * Returns the first id that matches ignoring case; null for an empty id, an unloaded list or
	 * no match.
	 */
	public NotificationMetaData getNotificationMetaDataById(String id) {
		if(notificationMetaData != null && StringUtils.isNotEmpty(id)){
			for(NotificationMetaData nmd : notificationMetaData){
				if(nmd != null && id.equalsIgnoreCase(nmd.getId())){
					return nmd;
				}
			}
		}
		return null;
	}
	
	/**
	 * Loads all properties once using its own helper, which the finally block releases even when
	 * the query throws. After a failure the map stays null, so the next call queries again.
	 */
	public String getAppProperty(String key) {
	    
	    try {
	        if (appProperties == null) {
	            DataHelper helper = acquireHelper(context);
	            List<AppProperty> appPropList;
	            try {
	                appPropList = DaoFactory.getAppPropertyDao(helper.getConnectionSource()).queryForAll();
	            } finally {
	                BraneVexHelperManager.releaseHelper();
	            }
	            
	            appProperties = new HashMap<String, String>();
	            
	            for (AppProperty property : appPropList) {
	                appProperties.put(property.getName(), property.getValue());
	            }
	        }
        } catch (SQLException e) {
            Log.e("DataCache", "", e);
        }
        
	    return appProperties != null ? appProperties.get(key) : null;
	}
	
	/**
	 * Loads on first use; every call answers from the map.
	 */
	public LoanProduct getLoanProduct(ConnectionSource cs, String name) {
		
		// Keys are LoanProduct ids, as stored by loadLoanProducts. A failed load leaves an empty
		// map, which is not loaded again later.
		if (loanProducts != null) {
			return loanProducts.get(name);
		} else {
			loadLoanProducts(cs);
			return loanProducts.get(name);
		}
		
	}
	
	public Map<Long, LoanProductSegment> getLoanProductSegments(ConnectionSource cs) {
				
		// Stays null when LoanCalculator returns null, so each call retries the load.
		if (loanProductSegments == null) {
			loadLoanProductSegments(cs);
		}
		
		return loanProductSegments;
	}
	
	
	public UserLoanAttribute getUserLoanAttribute(ConnectionSource cs) {
		
		// A null attribute from LoanCalculator means the next call loads again.
		if (userLoanAttribute == null) {
			loadUserLoanAttribute(cs);
		}
		
		return userLoanAttribute;
	}
	
	
	public LoanMultiplier getLoanMultiplier(ConnectionSource cs) {
		
		// Stays null when the property is empty or no multiplier is parsed, so each call reads it
		// again.
		if (loanMultiplier == null) {
			loadLoanMultiplier(cs);
		}
		
		return loanMultiplier;
	}
	
	
	/**
	 * The finally block replaces the field, so a failed query leaves an empty map and later
	 * getLoanProduct calls do not retry.
	 */
	public void loadLoanProducts(ConnectionSource cs) {
		
		Map<String, LoanProduct> loanProductsMap = new HashMap<String, LoanProduct>();
		
		try {
			List<LoanProduct> loanProductsList = DaoFactory.getLoanProductDao(cs).queryForAll();
			
			for (LoanProduct lp : loanProductsList) {
				loanProductsMap.put(lp.getId(), lp);
			}
			
        } catch (SQLException e) {
            Log.e("DataCache", "", e);
            
        } finally {
            loanProducts = loanProductsMap;
        }
		
	}


	public void loadLoanProductSegments(ConnectionSource cs) {
			
		// Keeps the previous map when the calculator returns null.
		Map<Long, LoanProductSegment> segmentMap = LoanCalculator.getLoanProductSegmentMap(cs);
		
		if (segmentMap != null) {
			this.loanProductSegments = segmentMap;
		}
		
	}
	
	
	public void loadLoanMultiplier(ConnectionSource cs) {
		
		try {
		
			// The loan.multiplier app property holds a JSON array. LoanMultiplierListType gives
			// Gson the element type, and LoanCalculator picks one entry for the user's loan
			// attribute, which is loaded here first if it is missing.
			String json = DaoFactory.getAppPropertyDao(cs).getString("loan.multiplier");
			
			if (StringUtils.isNotEmpty(json)) {
				Type mType = new LoanMultiplierListType(this).getType();
				List<LoanMultiplier> multipliers = new Gson().fromJson(json, mType);
				
				if (userLoanAttribute == null) {
					loadUserLoanAttribute(cs);
				}
				
				if (multipliers != null && multipliers.size() > 0) {
					// A null or empty list keeps the previous multiplier.
					this.loanMultiplier = LoanCalculator.findLoanMultiplier(multipliers, userLoanAttribute);
				}
				
			}
		
			
        } catch (SQLException e) {
            Log.e("DataCache", "", e);            
		}
		
	}
	
	
	public void loadUserLoanAttribute(ConnectionSource cs) {
		
		// Overwrites the field even when the result is null.
		this.userLoanAttribute = LoanCalculator.getLatestUserLoanAttribute(cs);		
	}
	
	
	
	/**
	 * A non-null map stops getAppProperty from querying the database; null makes its next call
	 * load again.
	 */
	public void setAppProperties(Map<String, String> map) {
	    appProperties = map;
	}
	
	/**
	 * The property value is a semicolon-separated list of regular expressions, each trimmed and
	 * matched against the whole name ignoring case. Example: "foo.*;bar" matches "Foo Mart" but
	 * not "Big Bar", because matches needs a full match. Patterns are compiled on every call.
	 */
	public boolean isBlacklistedMerchant(String merchantName) {

        if (StringUtils.isEmpty(merchantName)) {
            return false;
        }
        
        String propVal = this.getAppProperty("blacklisted.merchant.keywords");
        
        String[] patternArray = null;
        
        if (StringUtils.isNotEmpty(propVal)) {
            patternArray = propVal.split(";");
        }
        
        if (patternArray != null && patternArray.length > 0) {
            for (String s : patternArray) {
                s = s.trim();
                
                if (StringUtils.isNotEmpty(s)) {
                    Pattern p = Pattern.compile(s, Pattern.CASE_INSENSITIVE);
                    if (p.matcher(merchantName).matches()) {
                        return true;
                    }
                }
            }
        }

        return false;	    
	}
}
