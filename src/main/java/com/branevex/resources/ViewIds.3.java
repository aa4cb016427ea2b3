package com.branevex.resources;

// View id constants.
public final class ViewIds {
  /**
   * pay_vodafone_dongle and every other field here declared without a value is a blank final. It
   * is not a constant variable, so it cannot be used as a case label in a switch. Each read
   * fetches the field at run time instead of a copied literal.
   */
  public static final int pay_vodafone_dongle;
  public static final int pay_vodafone_mobile;
  public static final int paymentTxnContainer;
  /**
   * A field declared with an int literal is a constant variable. javac copies the literal into
   * every class that reads it, so a changed value only reaches classes that are compiled again.
   * Such a field can serve as a switch case label, where two labels with the same value would not
   * compile.
   */
  public static final int paymentTypeValue = 2131691727;
  public static final int payment_browser_holder;
  public static final int payment_error_view;
  public static final int payment_input_form_holder;
  public static final int payment_modes_pager;
  public static final int payment_progress_view;
  public static final int payment_snapshot_name;
  public static final int payment_snapshots_card;
  /**
   * pb (2131690913) is one above safeSecure (2131690912). Adjacent values do not mean that the
   * fields belong together.
   */
  public static final int pb = 2131690913;
  public static final int pb_cash_summary;
  public static final int pb_cash_txns;
  public static final int pb_create_bank_account;
  public static final int pb_webview;
  public static final int pbr_activity_invest = 2131689910;
  public static final int pbr_atm;
  public static final int pbr_frag_inv_payment = 2131690639;
  public static final int pbr_frag_kyc_ifsc;
  public static final int pbr_init = 2131690407;
  public static final int pbr_inv_debit_card_msg;
  public static final int periodDetailsContainer;
  public static final int period_details;
  public static final int period_details_container;
  public static final int period_txt_ll = 2131691366;
  public static final int personalDetailsForm = 2131690033;
  /**
   * personalSeparator (2131691790) and rb_firm (2131690790) differ by exactly 1000. They share
   * their last four digits but are distinct ids. Compare the full value, never a suffix.
   */
  public static final int personalSeparator = 2131691790;
  public static final int phone = 2131689538;
  public static final int phoneNumber;
  public static final int phoneNumberDisplay;
  public static final int phoneRadioGroup;
  public static final int phone_number;
  /**
   * photo (2131690871) lies between rcv_popular_bank_list (2131690870) and save_photo
   * (2131690875).
   */
  public static final int photo = 2131690871;
  public static final int pic_control_ll = 2131691344;
  public static final int pick_account_layout;
  public static final int picker_CP;
  public static final int pickers;
  public static final int piegraph;
  public static final int piegraph_big;
  /**
   * pin (2131689523) lies near top (2131689521), start (2131689520) and right (2131689519).
   * Nearness in value implies nothing about how the fields relate.
   */
  public static final int pin = 2131689523;
  public static final int pin_code_row = 2131690117;
  public static final int pinchZoom = 2131690604;
  public static final int pincode_1;
  public static final int pincode_2;
  public static final int pincode_3;
  public static final int pincode_4;
  /**
   * The place_autocomplete values run from 2131691528 to 2131691535 without a gap, but not in name
   * order. search_button is lowest, then search_input, clear_button, separator, powered_by_google,
   * progress, primary text and secondary text. Sorting these fields by name does not sort their
   * ids.
   */
  public static final int place_autocomplete_clear_button = 2131691530;
  public static final int place_autocomplete_powered_by_google = 2131691532;
  public static final int place_autocomplete_prediction_primary_text = 2131691534;
  public static final int place_autocomplete_prediction_secondary_text = 2131691535;
  public static final int place_autocomplete_progress = 2131691533;
  public static final int place_autocomplete_search_button = 2131691528;
  public static final int place_autocomplete_search_input = 2131691529;
  public static final int place_autocomplete_separator = 2131691531;
  public static final int placeholder_hideout;
  public static final int placeholder_hideout_appbar;
  public static final int plus_one_button;
  public static final int plus_one_container;
  public static final int prefLangSpnr = 2131691537;
  public static final int prev = 2131690982;
  public static final int proceedBtn;
  public static final int proceedContainer;
  public static final int productDescription;
  public static final int productName;
  public static final int product_container_layout;
  public static final int product_icon;
  public static final int product_name;
  public static final int profilePic;
  public static final int profile_email = 2131691709;
  public static final int profilesContainerLL;
  public static final int progressBar;
  public static final int progressBarVC;
  public static final int progressMsg;
  public static final int progress_bar;
  public static final int progress_bar_text;
  /**
   * progress_circular holds the smallest literal in this class (2131689480), and
   * sms_access_service holds the largest (2131691810). They are 2330 apart. Every literal is
   * positive and well below Integer.MAX_VALUE (2147483647).
   */
  public static final int progress_circular = 2131689480;
  public static final int progress_container;
  public static final int progress_horizontal = 2131689481;
  public static final int progress_layout;
  public static final int progress_message;
  public static final int progress_title_text;
  public static final int protect_bank_balance;
  public static final int provisional_label;
  public static final int proximity_sensor_tip;
  public static final int proximity_sensor_tip_image;
  public static final int proximity_sensor_tip_income;
  public static final int proximity_sensor_tip_income_image;
  public static final int proximity_sensor_tip_investment;
  public static final int proximity_sensor_tip_investment_image;
  public static final int pull_to_update_layout;
  public static final int radio = 2131689631;
  /**
   * radio_cash_txn_spend (2131690018) is one below radio_cash_txn_income, the reverse of their
   * listed order.
   */
  public static final int radio_cash_txn_income = 2131690019;
  public static final int radio_cash_txn_spend = 2131690018;
  public static final int radio_create_new;
  public static final int radio_is_bank_account_present_no;
  public static final int radio_is_bank_account_present_yes;
  public static final int radio_is_phone_linked_no;
  public static final int radio_is_phone_linked_yes;
  public static final int radio_select_bank = 2131691768;
  public static final int radio_select_credit;
  public static final int radio_select_debit;
  public static final int radio_select_existing;
  public static final int radio_sms_banking_enabled_no;
  public static final int radio_sms_banking_enabled_yes;
  /**
   * radio_txn_debit (2131690013) is one below radio_txn_credit and two below radio_txn_reversal,
   * although credit is listed first. Treat an id only as a value to test for equality; the order
   * of two ids carries no meaning.
   */
  public static final int radio_txn_credit = 2131690014;
  public static final int radio_txn_debit = 2131690013;
  public static final int radio_txn_reversal = 2131690015;
  public static final int rate_play_store_button;
  public static final int rating_dialog;
  /**
   * rbAllAccounts (2131691785), rbPersonalAccounts (2131691789), personalSeparator (2131691790)
   * and rbBusinessAccounts (2131691793) rise in that order. The gaps between them are 4, 1 and 3.
   */
  public static final int rbAllAccounts = 2131691785;
  public static final int rbBusinessAccounts = 2131691793;
  public static final int rbPersonalAccounts = 2131691789;
  public static final int rb_bank_account;
  public static final int rb_credit_card;
  public static final int rb_debit_card;
  public static final int rb_emi_1;
  public static final int rb_emi_2;
  public static final int rb_emi_3;
  public static final int rb_emi_4;
  /**
   * rb_inividual (2131690788), rb_sole (2131690789) and rb_firm (2131690790) are consecutive. The
   * listing by name shows them in a different order.
   */
  public static final int rb_firm = 2131690790;
  public static final int rb_inividual = 2131690788;
  public static final int rb_inv_app_female = 2131690656;
  public static final int rb_inv_app_male = 2131690655;
  public static final int rb_inv_app_married = 2131690659;
  public static final int rb_inv_app_single = 2131690658;
  public static final int rb_missedcall;
  public static final int rb_sms;
  public static final int rb_sole = 2131690789;
  public static final int rcv_bank_list;
  public static final int rcv_bill_list;
  public static final int rcv_popular_bank_list = 2131690870;
  public static final int receipts_layout = 2131691064;
  public static final int recycler_view_parent;
  public static final int recyclerview;
  public static final int recyclerview_invest = 2131690799;
  public static final int recyclerview_invest_detail;
  public static final int redeem_info_layout = 2131691268;
  public static final int redeem_referral_container;
  public static final int redeem_referral_message;
  public static final int redemption_container = 2131691433;
  public static final int referEarnCreditsTV;
  public static final int refereeMsg;
  /**
   * referralCodeContainer (2131691576) is one above shareURLContainer (2131691575), while
   * referralMsgContainer sits five lower at 2131691570.
   */
  public static final int referralCodeContainer = 2131691576;
  public static final int referralCodeET;
  public static final int referralExpiryTV;
  public static final int referralLimitTV;
  public static final int referralMsg;
  public static final int referralMsgContainer = 2131691570;
  public static final int referral_code;
  public static final int referral_code_layout = 2131691271;
  public static final int referral_url;
  public static final int refreshIcon;
  public static final int refresh_balance_btn;
  public static final int refund_reversal_msg;
  public static final int registration_status;
  public static final int registration_status_date;
  public static final int reimbursable_amount_net;
  public static final int reimbursable_layout;
  public static final int reimbursed;
  public static final int reimbursed_text = 2131691170;
  public static final int reimbursement_image = 2131691030;
  public static final int reimbursement_main_text;
  public static final int reimbursement_sub_text;
  public static final int rel_address_1;
  public static final int rel_address_2 = 2131690728;
  public static final int rel_address_container;
  public static final int rel_animate_container;
  public static final int rel_balance_header_summary = 2131690881;
  public static final int rel_bank_container;
  public static final int rel_cheque_container;
  public static final int rel_inv_bank_chooser;
  /**
   * rel_loan (2131691353) and pic_control_ll (2131691344) are nine apart. period_txt_ll
   * (2131691366) is 13 above rel_loan.
   */
  public static final int rel_loan = 2131691353;
  public static final int rel_pancard_container;
  public static final int rel_return = 2131691099;
  public static final int rel_selfie_container;
  public static final int rel_sign_container;
  public static final int reload_captcha;
  public static final int reload_captcha_existing;
  public static final int remaining_amount;
  public static final int removeBtn;
  public static final int removeContact;
  public static final int removeIcon;
  public static final int remove_cat_button = 2131690045;
  public static final int resend_token_btn;
  public static final int reset_passcode_actions_container;
  public static final int rg_bal_enquiry;
  /**
   * rg_inv_gender (2131690654) comes right before rb_inv_app_male and rb_inv_app_female
   * (2131690655, 2131690656). rg_inv_marital (2131690657) likewise comes right before
   * rb_inv_app_single and rb_inv_app_married. Each rg value is one below the pair of rb values
   * that follow it.
   */
  public static final int rg_inv_gender = 2131690654;
  public static final int rg_inv_marital = 2131690657;
  public static final int rg_lend_period;
  public static final int rg_sel_account;
  public static final int right = 2131689519;
  public static final int rightImage;
  public static final int rightLine;
  public static final int rl_categoty_title = 2131690031;
  public static final int rl_hide_account;
  public static final int rl_inactive_account;
  public static final int rootLayout = 2131691029;
  public static final int row_title;
  public static final int rv_bill_details;
  public static final int rv_notifications;
  public static final int safeSecure = 2131690912;
  public static final int safeSecureSubmsg = 2131690252;
  public static final int satellite = 2131689586;
  public static final int saturation_SB;
  public static final int saveAndGrowCV = 2131689934;
  public static final int saveBtn;
  public static final int saveNowBtn;
  public static final int save_photo = 2131690875;
  public static final int save_with_debit_card_layout;
  public static final int saved_card_card_view;
  public static final int saved_card_holder;
  public static final int sb_loan_amount;
  public static final int sb_savings_amt = 2131690942;
  public static final int sb_savings_yrs = 2131690945;
  public static final int screen;
  public static final int screen_container;
  public static final int screen_pager;
  public static final int scroll = 2131689500;
  /**
   * scrollIndicatorUp (2131689622) is below scrollView (2131689623), and scrollIndicatorDown
   * (2131689625) is above it. textSpacerNoButtons (2131689624) falls between the last two.
   */
  public static final int scrollIndicatorDown = 2131689625;
  public static final int scrollIndicatorUp = 2131689622;
  public static final int scrollView = 2131689623;
  public static final int scroll_container;
  public static final int scroll_view;
  public static final int scrollable = 2131689597;
  public static final int search;
  public static final int searchBx;
  public static final int searchBxContainer;
  public static final int searchIcon;
  public static final int searchLayout = 2131690962;
  /**
   * The search values start at search_bar (2131689641), one below search_badge, and end at
   * search_voice_btn (2131689651). submit_area (2131689649) sits between search_close_btn and
   * search_go_btn, so a numeric range check over "search" ids would also match it.
   */
  public static final int search_badge = 2131689642;
  public static final int search_bar = 2131689641;
  public static final int search_box_container;
  public static final int search_button = 2131689643;
  public static final int search_close_btn = 2131689648;
  public static final int search_edit_frame = 2131689644;
  public static final int search_go_btn = 2131689650;
  public static final int search_mag_icon = 2131689645;
  public static final int search_plate = 2131689646;
  public static final int search_results;
  public static final int search_src_text = 2131689647;
  public static final int search_voice_btn = 2131689651;
  public static final int selectAccountContainerSec;
  public static final int selectBankLayout;
  public static final int selectBankTV = 2131690964;
  public static final int selectCategoryLayout;
  public static final int select_B;
  public static final int select_dialog_listview = 2131689652;
  public static final int select_email_msg_tv;
  public static final int selectedContactContainer;
  public static final int selectedPeriod;
  public static final int selectedPeriodCount;
  public static final int selectedPeriodSpend;
  public static final int selected_fund_container = 2131690803;
  public static final int selected_period;
  public static final int selected_period_spend;
  public static final int sendReminderBtn;
  public static final int send_feedback;
  public static final int send_install_event;
  /**
   * sepHeader and sepHeaderShadow are consecutive (2131691781, 2131691782).
   */
  public static final int sepHeader = 2131691781;
  public static final int sepHeaderShadow = 2131691782;
  public static final int separator_V = 2131690977;
  public static final int separator_item = 2131690488;
  public static final int server_address;
  public static final int set_budget_container;
  public static final int set_budget_message_view;
  public static final int set_now_btn;
  public static final int set_sip_reminder_container;
  public static final int settings_container = 2131691536;
  public static final int shareClientGridView;
  public static final int shareURLContainer = 2131691575;
  public static final int share_button;
  public static final int share_client_icon;
  public static final int share_client_name;
  public static final int sharedPrefsList;
  public static final int sharedTxnFocusView;
  public static final int shortcut = 2131689630;
  /**
   * showCustom, showHome and showTitle are consecutive (2131689493 to 2131689495), in name order.
   */
  public static final int showCustom = 2131689493;
  public static final int showHome = 2131689494;
  public static final int showTitle = 2131689495;
  public static final int show_linked_debit_cards_cb;
  public static final int show_more_bills;
  public static final int show_more_image = 2131691277;
  public static final int show_more_latest_transactions;
  public static final int show_more_spend_area;
  public static final int show_more_tv = 2131691278;
  public static final int show_progress;
  public static final int show_transfers_cb;
  public static final int single_line_list_image;
  public static final int single_line_list_text;
  public static final int single_line_list_title;
  public static final int sipAmountET;
  public static final int sipDateValueDay;
  public static final int sipDateValueMonth;
  public static final int sipDateValueYear;
  public static final int sip_bill_container;
  public static final int sip_date_picker_layout;
  public static final int sip_days;
  public static final int sip_details;
  public static final int skip_text;
  public static final int sliding_tabs;
  public static final int smsRadioGroup;
  public static final int sms_access_service = 2131691810;
  public static final int sms_banking_dialog = 2131690446;
  public static final int sms_banking_info = 2131690456;
  public static final int sms_command;
  public static final int sms_container;
  public static final int sms_container2;
  public static final int sms_text_first;
  public static final int sms_text_second;
  public static final int sms_to;
  public static final int snackbar_action = 2131690371;
  public static final int snackbar_text = 2131690370;
  public static final int snap = 2131689501;
  /**
   * snapshots_flipper (2131690983) is one above prev (2131690982).
   */
  public static final int snapshots_flipper = 2131690983;
  public static final int social_share;
  public static final int spacer = 2131689616;
  public static final int spendAmount;
  public static final int spend_area_category_list;
  public static final int spend_area_piegraph_big;
  public static final int spend_area_piegraph_big_text;
  public static final int spend_area_piegraph_container;
  public static final int spend_breakdown_btn;
  public static final int spend_container;
  public static final int spend_graph;
  public static final int spend_graph_fragment_container;
  public static final int spend_period;
  public static final int spend_title;
  public static final int spend_title_divider;
  public static final int spent_footer;
  public static final int spinner;
  public static final int spinnerIndicator;
  public static final int spinner_account;
  public static final int spinner_account_names;
  public static final int spinner_account_names_sec;
  public static final int spinner_bank_names;
  public static final int spinner_banks;
  public static final int spinner_biller;
  public static final int spinner_biller_names;
  public static final int spinner_broadcast;
  public static final int spinner_cycle;
  public static final int spinner_products;
  public static final int spinner_tenure;
  public static final int spinner_txn_types;
  public static final int splitAmount;
  public static final int splitMainContainer;
  public static final int splitTxnBtn = 2131690043;
  public static final int splitTxnContainer;
  public static final int splitTxnForm = 2131690038;
  public static final int splitTypeSpinner;
  public static final int split_action_bar = 2131689482;
  public static final int split_between_text;
  public static final int split_fragment_container;
  public static final int split_group_ll;
  public static final int split_image = 2131690998;
  public static final int split_txn_container;
  public static final int split_txn_fragment_container;
  /**
   * src_atop, src_in and src_over are consecutive (2131689505 to 2131689507), in name order.
   */
  public static final int src_atop = 2131689505;
  public static final int src_in = 2131689506;
  public static final int src_over = 2131689507;
  public static final int standard = 2131689592;
  public static final int start = 2131689520;
  public static final int startDateContainer;
  public static final int startDateValueDay;
  public static final int startDateValueMonth;
  public static final int startDateValueYear;
  public static final int startEKYC;
  public static final int startFiling;
  public static final int startVKYC;
  public static final int start_btn;
  /**
   * statement_type_rg_container (2131691735), statement_type_rg (2131691736),
   * statement_type_monthly (2131691737) and statement_type_billing_cycle (2131691738) are
   * consecutive. The container is lowest and the billing cycle highest.
   */
  public static final int statement_type_billing_cycle = 2131691738;
  public static final int statement_type_monthly = 2131691737;
  public static final int statement_type_rg = 2131691736;
  public static final int statement_type_rg_container = 2131691735;
  public static final int status_bar_latest_event_content = 2131691471;
  public static final int status_frag_header = 2131691803;
  public static final int subHeader;
  public static final int sub_message = 2131690201;
  public static final int submenuarrow = 2131689632;
  public static final int submitBtn;
  public static final int submit_area = 2131689649;
  public static final int subtitle = 2131690383;
  public static final int summary_header_progress_bar;
  public static final int summary_no_data;
  public static final int summary_no_data_text;
  public static final int summary_text;
  public static final int sw_frag_app_political = 2131690661;
  public static final int sw_system_label;
  public static final int swipe;
  public static final int swipe_container;
  public static final int swipe_refresh_inv_txn;
  public static final int switch_enable_security;
  public static final int switch_reimbursable;
  public static final int switch_show_balance;
  public static final int switch_show_income;
  public static final int switch_spend_type;
  public static final int switch_unlink_account;
  public static final int symbol_secure_url = 2131690185;
  public static final int syncing_progress_bar;
  public static final int system_label_view;
  public static final int tabMode = 2131689489;
  public static final int tableLayout1 = 2131690130;
  public static final int tabs_all_accounts;
  public static final int temp_align_view = 2131690785;
  public static final int termsText;
  public static final int terrain = 2131689587;
  public static final int text = 2131689539;
  public static final int text1;
  public static final int text2;
  /**
   * With phone (2131689538), text (2131689539) and time (2131689562), this run fills 2131689538 to
   * 2131689562 with no gap: 25 values, one per field. The numbers follow the names only by
   * coincidence. Compare against each named field rather than adding an offset to a neighbour.
   */
  public static final int textAutoComplete = 2131689540;
  public static final int textAutoCorrect = 2131689541;
  public static final int textCapCharacters = 2131689542;
  public static final int textCapSentences = 2131689543;
  public static final int textCapWords = 2131689544;
  public static final int textEmailAddress = 2131689545;
  public static final int textEmailSubject = 2131689546;
  public static final int textFilter = 2131689547;
  public static final int textImeMultiLine = 2131689548;
  public static final int textInput = 2131690415;
  public static final int textLongMessage = 2131689549;
  public static final int textMultiLine = 2131689550;
  public static final int textNoSuggestions = 2131689551;
  public static final int textPassword = 2131689552;
  public static final int textPersonName = 2131689553;
  public static final int textPhonetic = 2131689554;
  public static final int textPostalAddress = 2131689555;
  public static final int textShortMessage = 2131689556;
  public static final int textSpacerNoButtons = 2131689624;
  public static final int textUri = 2131689557;
  public static final int textView = 2131690428;
  /**
   * textView1 through textView5 are not in numeric order. textView3 (2131689960) is lowest and
   * textView1 (2131691779) is highest, so the digit in the name says nothing about the value.
   */
  public static final int textView1 = 2131691779;
  public static final int textView2 = 2131690263;
  public static final int textView3 = 2131689960;
  public static final int textView4 = 2131691388;
  public static final int textView5 = 2131691342;
  public static final int textVisiblePassword = 2131689558;
  public static final int textWebEditText = 2131689559;
  public static final int textWebEmailAddress = 2131689560;
  public static final int textWebPassword = 2131689561;
  public static final int text_edit_first;
  public static final int text_edit_second;
  public static final int text_input_password_toggle = 2131690377;
  public static final int text_layout_container;
  public static final int text_notes = 2131690080;
  public static final int text_reimbursable = 2131690512;
  public static final int text_sms_address;
  public static final int text_sms_body;
  public static final int text_spend_type;
  public static final int tickle_log;
  public static final int tilAddAccountBalance;
  public static final int tilAddAccountId;
  public static final int tilAddCreditBalance;
  public static final int til_acc_number;
  public static final int til_conf_acc_number;
  public static final int til_edit_first;
  public static final int til_edit_second;
  public static final int til_inv_pay_amount = 2131690628;
  public static final int til_pay_details_mobile_number;
  public static final int time = 2131689562;
  public static final int title;
  public static final int title_investment_debit_card_fill_up;
  public static final int title_investment_debit_card_status = 2131689862;
  public static final int title_investment_products;
  public static final int title_template = 2131689619;
  public static final int title_viewpager_all_accounts;
  public static final int title_viewpager_investment_products;
  public static final int toolbar_all_accounts;
  public static final int toolbar_layout;
  public static final int top = 2131689521;
  public static final int topImage;
  public static final int topLine;
  public static final int topPanel = 2131689618;
  public static final int top_bank_img;
  public static final int top_bank_name;
  public static final int top_banks_grid;
  public static final int top_bar = 2131690203;
  public static final int top_category_container;
  public static final int top_category_header;
  public static final int top_message;
  public static final int top_msg;
  public static final int top_separator;
  public static final int top_spend_area_card;
  public static final int top_title_container = 2131689801;
  public static final int totalAmount;
  public static final int totalAmountDisplay;
  public static final int totalCLET;
  public static final int totalOwed;
  public static final int totalPaidAmount;
  public static final int totalSpend;
  public static final int totalSpendTotal;
  public static final int total_amt_bank_accounts;
  public static final int total_amt_credit_accounts;
  public static final int total_bills_due;
}
