package com.branevex.resources;

/**
 * Integer ids for string lookups, one constant per string name, listed alphabetically by name.
 * Where a value is given, it is one more than the value of the previous field in declaration
 * order. A new name placed between two numbered neighbours therefore has no unused number left
 * between them. For example, select_new_email is 2131232513 and select_other_bank is 2131232514.
 */
public final class StringIds {
	// String resource ids.

	public static final int select_a_contact_first;

	public static final int select_a_scheme;

	public static final int select_a_txn_to_link;

	public static final int select_ac_first;

	public static final int select_an_ac;

	public static final int select_an_account;

	public static final int select_another_account_for_backup;

	/**
	 * Shows the step of one per field. The three fields between select_area (2131232500) and
	 * select_category (2131232504) take the positions for 2131232501 to 2131232503.
	 */
	public static final int select_area = 2131232500;

	public static final int select_bill_type;

	public static final int select_cat_color;

	public static final int select_cat_img;

	public static final int select_category = 2131232504;

	public static final int select_cc_account;

	public static final int select_city = 2131232506;

	public static final int select_credit_card;

	public static final int select_debit_card;

	public static final int select_due_date = 2131232509;

	public static final int select_email_create_account;

	public static final int select_email_restore_backup;

	public static final int select_months;

	public static final int select_new_email = 2131232513;

	public static final int select_other_bank = 2131232514;

	public static final int select_reason;

	public static final int select_reason_for_quit = 2131232516;

	public static final int select_sec_ac;

	public static final int select_state = 2131232518;

	public static final int send_email_txt;

	public static final int send_feedback;

	/**
	 * The four server_* fields and service continue the same run, so 2131232521 to 2131232527
	 * covers sending_attribution through service.
	 */
	public static final int sending_attribution = 2131232521;

	public static final int server_register_error = 2131232522;

	public static final int server_registered = 2131232523;

	public static final int server_registering = 2131232524;

	public static final int server_unregister_error = 2131232525;

	public static final int server_unregistered = 2131232526;

	public static final int service = 2131232527;

	public static final int set_budget;

	public static final int set_budget_message = 2131232529;

	public static final int set_budget_to_zero_to_disable = 2131232530;

	public static final int set_monthly_budget;

	public static final int set_now = 2131232532;

	public static final int set_pin;

	public static final int set_reminder = 2131232534;

	public static final int set_up_progress;

	public static final int set_variant = 2131232536;

	public static final int set_your_budget = 2131232537;

	public static final int settings;

	public static final int settled_up;

	/**
	 * The three shake_to_sync_* fields sit next to each other as 2131232540 to 2131232542. The
	 * summary string comes first because of alphabetical order, not because of how the strings are
	 * used.
	 */
	public static final int shake_to_sync_on_off_summary = 2131232540;

	public static final int shake_to_sync_turn_off = 2131232541;

	public static final int shake_to_sync_turn_on = 2131232542;

	public static final int share;

	public static final int share_app;

	public static final int share_atm_message = 2131232545;

	public static final int share_atm_message_app = 2131232546;

	public static final int share_atm_subject;

	public static final int share_atm_subject_app = 2131232548;

	public static final int share_dialog_text = 2131232549;

	public static final int share_dialog_title = 2131232550;

	public static final int share_html_text = 2131232551;

	public static final int share_subject;

	public static final int share_subject_savings;

	public static final int share_text;

	public static final int share_text_savings;

	public static final int share_title;

	public static final int shared_txn_title = 2131232557;

	public static final int shared_txn_title_summary = 2131232558;

	public static final int show;

	public static final int show_balance = 2131232560;

	public static final int show_balance_summary = 2131232561;

	public static final int show_cash = 2131232562;

	public static final int show_cash_summary = 2131232563;

	public static final int show_debit_cards_title = 2131232564;

	public static final int show_green_account = 2131232565;

	public static final int show_income = 2131232566;

	public static final int show_income_summary = 2131232567;

	public static final int show_more = 2131232568;

	public static final int show_webview;

	public static final int signin = 2131232570;

	public static final int simple_steps_aadhaar_verification = 2131232571;

	public static final int sip_amount = 2131232572;

	public static final int sip_create_success;

	public static final int sip_product_invalid;

	public static final int sip_reminder_added;

	public static final int sip_reminder_description = 2131232576;

	public static final int sip_reminder_details;

	public static final int sip_reminder_dialog_description = 2131232578;

	public static final int sip_reminder_dialog_title = 2131232579;

	public static final int sip_reminder_due_today;

	public static final int sip_reminder_edited;

	public static final int sip_reminder_overdue;

	public static final int sip_reminder_x_days_left;

	public static final int sip_update_failed;

	public static final int sip_update_success;

	public static final int skip;

	public static final int skip_button_label = 2131232587;

	public static final int smart_txn_notification_subtitle = 2131232588;

	public static final int smart_txn_notification_title = 2131232589;

	public static final int sms_banking_footnotes_for_call;

	public static final int sms_banking_footnotes_for_sms;

	public static final int sms_banking_footnotes_sms_rates_apply;

	public static final int sms_banking_reg_done = 2131232593;

	public static final int sms_banking_reg_sub_header;

	public static final int sms_dialog_title_balance = 2131232595;

	public static final int sms_dialog_title_balance_no_data = 2131232596;

	public static final int sms_dialog_title_cc_balance = 2131232597;

	public static final int sms_dialog_title_cc_balance_no_data = 2131232598;

	public static final int sms_dialog_title_registration_no_data = 2131232599;

	public static final int sms_failed;

	public static final int sms_notification_monitor = 2131232601;

	public static final int sms_reg_done_msg = 2131232602;

	public static final int somethg_wrong;

	public static final int something_went_again_try_later;

	public static final int something_went_wrong;

	public static final int something_went_wrong_contact_support;

	public static final int sorry;

	public static final int sorry_txt = 2131232608;

	public static final int source_of_wealth = 2131232609;

	public static final int spend;

	public static final int spend_amount;

	public static final int spend_amount_merchant;

	public static final int spend_category_title;

	public static final int spend_dtl_msg;

	public static final int spend_for_month;

	public static final int spend_so_far;

	public static final int spend_tab_title;

	public static final int spend_transactions_title;

	public static final int spend_under_control_bnr = 2131232619;

	public static final int split;

	public static final int split_add_contact_err_msg;

	public static final int split_amt_total_err;

	public static final int split_by;

	public static final int split_deleted_by;

	public static final int split_deleted_by_sht;

	public static final int split_from;

	public static final int split_label_you_owe;

	public static final int split_msg_owes_you;

	public static final int split_msg_you_and;

	public static final int split_ntf_warning_msg;

	public static final int split_removed;

	public static final int split_saved;

	public static final int split_this_spend;

	public static final int split_to;

	public static final int split_with = 2131232635;

	public static final int split_wt_family_friends;

	/**
	 * The squarecamera__ names keep their double underscore exactly as they appear. They form an
	 * unbroken run from 2131232637 to 2131232650, and their order follows the text after the
	 * prefix.
	 */
	public static final int squarecamera__action_settings = 2131232637;

	public static final int squarecamera__app_name = 2131232638;

	public static final int squarecamera__auto_flash = 2131232639;

	public static final int squarecamera__cancel = 2131232640;

	public static final int squarecamera__capture_image = 2131232641;

	public static final int squarecamera__capturing_image = 2131232642;

	public static final int squarecamera__done = 2131232643;

	public static final int squarecamera__flash = 2131232644;

	public static final int squarecamera__no_flash = 2131232645;

	public static final int squarecamera__recapture_image = 2131232646;

	public static final int squarecamera__request_write_storage_permission_text = 2131232647;

	public static final int squarecamera__save_image = 2131232648;

	public static final int squarecamera__start_image_capture = 2131232649;

	public static final int squarecamera__swap_camera = 2131232650;

	public static final int standard_chartered = 2131232651;

	public static final int start_application = 2131232652;

	public static final int start_date = 2131232653;

	public static final int start_filing = 2131232654;

	public static final int start_investing = 2131232655;

	public static final int start_invsting = 2131232656;

	public static final int start_kyc_appln;

	public static final int start_saving;

	public static final int start_updates = 2131232659;

	public static final int state;

	public static final int state_province_region = 2131232661;

	public static final int statement;

	/**
	 * This value, 2131230762, falls far outside the run around it: state_province_region is
	 * 2131232661 and std is 2131232663. Sorting these ids by value does not give name order, so
	 * nothing should assume that the two orders agree across the whole class.
	 */
	public static final int status_bar_notification_info_overflow = 2131230762;

	public static final int std = 2131232663;

	public static final int std_code = 2131232664;

	public static final int steps_to_change_your_address = 2131232665;

	public static final int stop_updates = 2131232666;

	public static final int stop_wasting_time_atm = 2131232667;

	public static final int strong_past_performance = 2131232668;

	public static final int submit_kyc = 2131232669;

	public static final int submitted = 2131232670;

	public static final int submitting_your_feedback_;

	public static final int success;

	public static final int successfully_registered;

	public static final int sumbit;

	public static final int summary_screen_title;

	public static final int summary_view = 2131232674;

	public static final int supported_cards_msg;

	public static final int sure_of_delete_account;

	public static final int sure_of_delete_group;

	public static final int sure_of_reminder;

	public static final int sure_reset_pan_ga;

	public static final int sure_restore_ga;

	public static final int sure_restore_loan;

	public static final int sure_select_ac_redemption = 2131232682;

	public static final int sure_unlink_payment;

	public static final int swipe_to_delete;

	public static final int sync_complete;

	public static final int syncing_ac_changes;

	public static final int syncing_investment_data;

	public static final int syncing_referral_vouchers;

	public static final int syncing_split;

	public static final int syncing_split_txns;

	public static final int system_label_both;

	public static final int system_label_business;

	public static final int system_label_personal;

	public static final int tab_title_cash_wdl;

	public static final int tab_title_income;

	public static final int tab_title_reimbursed = 2131232696;

	public static final int tab_title_reimbursements = 2131232697;

	public static final int tab_title_spend;

	public static final int tab_title_transfer_ins;

	public static final int tab_title_transfers;

	public static final int take_u_to;

	public static final int taken_on_;

	public static final int taking_to_itreturn;

	public static final int tap_to_add = 2131232704;

	public static final int tata_docomo_dongle = 2131232705;

	public static final int tax_saved_up_to;

	public static final int tell_us_why = 2131232706;

	public static final int terms_n_conditions = 2131232707;

	public static final int text_10_days_before_due_date = 2131232708;

	public static final int text_ac_bal_on = 2131232709;

	public static final int text_ac_balance = 2131232710;

	public static final int text_ac_ifsc_readable = 2131232711;

	/**
	 * text_ac_new_feature_msg1 to msg5 take 2131232712 to 2131232716, so here msgN equals msg1
	 * plus (N minus 1). Any field placed between them would break that relation.
	 */
	public static final int text_ac_new_feature_msg1 = 2131232712;

	public static final int text_ac_new_feature_msg2 = 2131232713;

	public static final int text_ac_new_feature_msg3 = 2131232714;

	public static final int text_ac_new_feature_msg4 = 2131232715;

	public static final int text_ac_new_feature_msg5 = 2131232716;

	public static final int text_ac_settings;

	public static final int text_account_inactive = 2131232718;

	public static final int text_account_type;

	public static final int text_add_new;

	public static final int text_address = 2131232721;

	public static final int text_address_proof = 2131232722;

	public static final int text_agree_to = 2131232723;

	public static final int text_agree_with_decl = 2131232724;

	public static final int text_alerts = 2131232725;

	public static final int text_all_accounts_bills;

	public static final int text_always_for_all_users = 2131232727;

	public static final int text_always_for_this_user = 2131232728;

	public static final int text_and_your_share = 2131232729;

	public static final int text_atm_wdl_msg = 2131232730;

	public static final int text_auto_generate_bills = 2131232731;

	public static final int text_auto_pay = 2131232732;

	public static final int text_available = 2131232733;

	public static final int text_available_2;

	public static final int text_backup_and_restore = 2131232735;

	public static final int text_bal_thru_missed_call_msg = 2131232736;

	public static final int text_bal_thru_sms = 2131232737;

	public static final int text_balance = 2131232738;

	public static final int text_balance_label = 2131232739;

	public static final int text_bank;

	public static final int text_bank_ac_not_auto_linked = 2131232741;

	public static final int text_bank_account;

	public static final int text_bank_accounts = 2131232743;

	public static final int text_bank_balance = 2131232744;

	public static final int text_between = 2131232745;

	public static final int text_bill_and_emi_type = 2131232746;

	public static final int text_bill_category_name = 2131232747;

	public static final int text_bill_details = 2131232748;

	public static final int text_bill_history;

	/**
	 * text_bill_new_feature_msg1 to msg7 follow the same pattern, running from 2131232750 to
	 * 2131232756, for example msg4 = 2131232750 + 3 = 2131232753.
	 */
	public static final int text_bill_new_feature_msg1 = 2131232750;

	public static final int text_bill_new_feature_msg2 = 2131232751;

	public static final int text_bill_new_feature_msg3 = 2131232752;

	public static final int text_bill_new_feature_msg4 = 2131232753;

	public static final int text_bill_new_feature_msg5 = 2131232754;

	public static final int text_bill_new_feature_msg6 = 2131232755;

	public static final int text_bill_new_feature_msg7 = 2131232756;

	/**
	 * text_bill_pay_msg1 to msg3 are 2131232757 to 2131232759 and follow straight after
	 * text_bill_new_feature_msg7.
	 */
	public static final int text_bill_pay_msg1 = 2131232757;

	public static final int text_bill_pay_msg2 = 2131232758;

	public static final int text_bill_pay_msg3 = 2131232759;

	public static final int text_bill_rcpt = 2131232760;

	public static final int text_bill_receipt = 2131232761;

	public static final int text_bill_settings = 2131232762;

	public static final int text_billing_cycle = 2131232763;

	/**
	 * The billpay entries sort with "captcha" before "failure", "save_card" and "success". Their
	 * ids therefore run 2131232764 to 2131232776 in that order.
	 */
	public static final int text_billpay_captcha_enter_code = 2131232764;

	public static final int text_billpay_captcha_failure = 2131232765;

	public static final int text_billpay_captcha_reload = 2131232766;

	public static final int text_billpay_failure = 2131232767;

	public static final int text_billpay_failure_msg = 2131232768;

	public static final int text_billpay_failure_msg2 = 2131232769;

	public static final int text_billpay_save_card_msg = 2131232770;

	public static final int text_billpay_save_card_msg2 = 2131232771;

	public static final int text_billpay_save_card_msg3 = 2131232772;

	public static final int text_billpay_save_card_msg4 = 2131232773;

	public static final int text_billpay_success = 2131232774;

	public static final int text_billpay_success_msg = 2131232775;

	public static final int text_billpay_unknown_msg = 2131232776;

	public static final int text_bills = 2131232777;

	public static final int text_bills_due = 2131232778;

	public static final int text_budget = 2131232779;

	public static final int text_budget_invalid = 2131232780;

	public static final int text_bug = 2131232781;

	public static final int text_busns_pers = 2131232782;

	public static final int text_call_to_verify = 2131232783;

	public static final int text_cancel = 2131232784;

	public static final int text_card_inactive = 2131232785;

	public static final int text_cash = 2131232786;

	public static final int text_cash_balance = 2131232787;

	public static final int text_cash_deposit;

	public static final int text_cash_spend = 2131232789;

	public static final int text_cash_transfer_in;

	public static final int text_cash_wdl = 2131232791;

	public static final int text_cash_wdl_reversal;

	public static final int text_cash_withdrawl;

	public static final int text_category = 2131232794;

	public static final int text_category_name = 2131232795;

	public static final int text_cc_bill_pay;

	public static final int text_cc_old_inactive = 2131232797;

	public static final int text_cc_outstanding = 2131232798;

	public static final int text_cc_payment;

	public static final int text_click_cheq_leaf_pic = 2131232800;

	public static final int text_create_new_accoint = 2131232801;

	public static final int text_create_new_category = 2131232802;

	public static final int text_credit = 2131232803;

	public static final int text_credit_card;

	public static final int text_credit_cards = 2131232805;

	public static final int text_credit_msg = 2131232806;

	public static final int text_date = 2131232807;

	public static final int text_debit = 2131232808;

	public static final int text_debit_card = 2131232809;

	public static final int text_default_bill_reminder = 2131232810;

	public static final int text_delete;

	public static final int text_delete_bill_msg = 2131232812;

	public static final int text_deposits;

	public static final int text_disable_budget_msg = 2131232814;

	public static final int text_dismiss;

	public static final int text_divide_equally = 2131232816;

	public static final int text_divide_unequally = 2131232817;

	public static final int text_divided = 2131232818;

	public static final int text_do_not_auto_gen_bills = 2131232819;

	public static final int text_do_not_notify = 2131232820;

	public static final int text_dob;

	public static final int text_done;

	public static final int text_dont_show = 2131232823;

	public static final int text_due = 2131232824;

	public static final int text_due_date = 2131232825;

	public static final int text_dues = 2131232826;

	public static final int text_duplicate_bills_msg = 2131232827;

	public static final int text_edit_category = 2131232828;

	public static final int text_edit_user_bill = 2131232829;

	public static final int text_email = 2131232830;

	public static final int text_enable_security = 2131232831;

	public static final int text_estimated = 2131232832;

	public static final int text_existing_group = 2131232833;

	public static final int text_father_spouse_name = 2131232834;

	public static final int text_feature = 2131232835;

	public static final int text_feedback = 2131232836;

	public static final int text_female = 2131232837;

	public static final int text_financial_planning = 2131232838;

	public static final int text_forgot_pin = 2131232839;

	public static final int text_forward_cash = 2131232840;

	public static final int text_gathering_info = 2131232841;

	public static final int text_gender = 2131232842;

	public static final int text_got_it;

	public static final int text_guardian = 2131232844;

	public static final int text_hide_account = 2131232845;

	public static final int text_hide_accounts = 2131232846;

	public static final int text_hide_balance;

	public static final int text_hide_balance_title;

	public static final int text_hide_bank_bal_income = 2131232849;

	public static final int text_hide_bill = 2131232850;

	public static final int text_hint_account_id;

	public static final int text_hint_cc_number;

	public static final int text_hint_landline_number;

	public static final int text_hint_mobile_number;

	public static final int text_in_7_days;

	public static final int text_income;

	public static final int text_income_deposits = 2131232857;

	public static final int text_income_levels = 2131232858;

	public static final int text_india = 2131232859;

	public static final int text_init_complete_msg = 2131232860;

	public static final int text_initializing = 2131232861;

	public static final int text_introducing = 2131232862;

	public static final int text_introducing_split = 2131232863;

	public static final int text_inv_debit_card_delivery_subtext;

	public static final int text_inv_debit_card_delivery_subtext_address_change_applied;

	/**
	 * text_inv_debit_card_intro_1 to _6 run from 2131232866 to 2131232871. The two
	 * delivery_subtext fields just above them sort earlier and so sit before intro_1.
	 */
	public static final int text_inv_debit_card_intro_1 = 2131232866;

	public static final int text_inv_debit_card_intro_2 = 2131232867;

	public static final int text_inv_debit_card_intro_3 = 2131232868;

	public static final int text_inv_debit_card_intro_4 = 2131232869;

	public static final int text_inv_debit_card_intro_5 = 2131232870;

	public static final int text_inv_debit_card_intro_6 = 2131232871;

	public static final int text_invalid_email = 2131232872;

	public static final int text_investments_debit_card_apply = 2131232873;

	public static final int text_is_ac_ifsc_readable = 2131232874;

	public static final int text_just_once = 2131232875;

	/**
	 * The name contains two underscores in a row and is used exactly as written. It sorts before
	 * text_label_alternate_account_id because an underscore comes before "a" in character order.
	 */
	public static final int text_label__total = 2131232876;

	public static final int text_label_alternate_account_id = 2131232877;

	public static final int text_label_amount_outstanding = 2131232878;

	public static final int text_label_bill_amount = 2131232879;

	public static final int text_label_biller_account_id = 2131232880;

	public static final int text_label_biller_name_and_type = 2131232881;

	public static final int text_label_card_nickname = 2131232882;

	public static final int text_label_credit_limit = 2131232883;

	public static final int text_label_debit_card_number = 2131232884;

	public static final int text_label_nickname = 2131232885;

	public static final int text_label_paid_by = 2131232886;

	public static final int text_label_you = 2131232887;

	public static final int text_landline = 2131232888;

	public static final int text_last_backup_on = 2131232889;

	public static final int text_last_sms_updated = 2131232890;

	public static final int text_last_txn = 2131232891;

	public static final int text_latest_transactions = 2131232892;

	public static final int text_latest_txns;

	public static final int text_link;

	public static final int text_link_txn = 2131232895;

	public static final int text_linkd_2_bank = 2131232896;

	public static final int text_linked_account = 2131232897;

	public static final int text_linked_debit_card = 2131232898;

	public static final int text_linked_debit_cards = 2131232899;

	public static final int text_loading;

	public static final int text_loan_dues_paid;

	public static final int text_loan_dues_rcvd;

	public static final int text_loan_gvn;

	public static final int text_loan_tkn;

	/**
	 * text_male (2131232905) comes right after the text_loan_* and text_loading fields. Those sit
	 * above it with no value of their own, in positions that run up to 2131232904.
	 */
	public static final int text_male = 2131232905;

	public static final int text_mandatory_dob = 2131232906;

	public static final int text_mandatory_father_spouse_name = 2131232907;

	public static final int text_mandatory_gender = 2131232908;

	public static final int text_marital_status = 2131232909;

	public static final int text_marital_status_mandatory = 2131232910;

	public static final int text_mark_as_business = 2131232911;

	public static final int text_mark_as_income_msg1 = 2131232912;

	public static final int text_mark_as_income_msg2 = 2131232913;

	public static final int text_mark_as_paid = 2131232914;

	public static final int text_mark_duplicate = 2131232915;

	public static final int text_married = 2131232916;

	public static final int text_max_amt = 2131232917;

	public static final int text_menu_about;

	/**
	 * The text_menu_* ids go up by one per entry. An entry with a "_details" suffix always
	 * directly follows its base name, for example text_menu_export is 2131232922 and
	 * text_menu_export_details is 2131232923.
	 */
	public static final int text_menu_accounts = 2131232919;

	public static final int text_menu_bills = 2131232920;

	public static final int text_menu_cash = 2131232921;

	public static final int text_menu_export = 2131232922;

	public static final int text_menu_export_details = 2131232923;

	public static final int text_menu_faq;

	public static final int text_menu_fblike = 2131232925;

	public static final int text_menu_feedback = 2131232926;

	public static final int text_menu_mvblog;

	public static final int text_menu_mvblog_details = 2131232928;

	public static final int text_menu_refer = 2131232929;

	public static final int text_menu_refer_and_earn;

	public static final int text_menu_referral_credits;

	public static final int text_menu_refresh_sms = 2131232932;

	public static final int text_menu_refresh_sms_details = 2131232933;

	public static final int text_menu_reimbursements = 2131232934;

	public static final int text_menu_settings = 2131232935;

	public static final int text_menu_settings_details = 2131232936;

	public static final int text_menu_spend_summary = 2131232937;

	public static final int text_menu_split = 2131232938;

}
