package com.branevex.resources;

/**
 * Holds named int constants, one per string entry, in alphabetical order of the names. The class
 * is final, so it cannot be subclassed. Each field with an initializer is a compile-time constant,
 * so javac copies its number into every class that reads it. A changed number therefore has no
 * effect on already-compiled callers until they are rebuilt. Because the ids are plain ints, the
 * compiler will not catch one passed where some other int is expected.
 */
public final class StringIds {
  /**
   * The main run of numbers rises by one per declared field, so a field's value is this one plus
   * its distance below it. For example, msg_name is 2131232017 and msg_no_accounts, three fields
   * down, is 2131232020. An explicit value given inside this run has to keep that offset, or it
   * will land on a slot that belongs to a neighbour.
   */
  public static final int msg_name=2131232017;
  public static final int msg_network_error;
  public static final int msg_network_error_launcher;
  public static final int msg_no_accounts=2131232020;
  public static final int msg_no_such_txn=2131232021;
  public static final int msg_number_home=2131232022;
  public static final int msg_otp_fail;
  public static final int msg_pan_img=2131232024;
  public static final int msg_pan_linked;
  public static final int msg_pan_next_time;
  public static final int msg_pan_not_valid=2131232027;
  public static final int msg_pan_valid;
  public static final int msg_payment_status_check_fail;
  public static final int msg_pct_complete=2131232030;
  public static final int msg_pincode=2131232031;
  public static final int msg_proceed_label;
  public static final int msg_redeem_fail;
  public static final int msg_redeem_success;
  public static final int msg_repopulating_kyc=2131232035;
  public static final int msg_resident_indian=2131232036;
  public static final int msg_restoring_data;
  public static final int msg_restoring_from_backup=2131232038;
  public static final int msg_save_kyc_progress=2131232039;
  public static final int msg_save_part_salary=2131232040;
  public static final int msg_savings_only;
  public static final int msg_security_txt_payment;
  public static final int msg_select_contact;
  public static final int msg_selfie=2131232044;
  public static final int msg_setting_up=2131232045;
  public static final int msg_signature=2131232046;
  public static final int msg_sms_banking_gathering_info;
  public static final int msg_spli_group_total;
  public static final int msg_split_account_i_owe=2131232049;
  public static final int msg_split_account_loan_given;
  public static final int msg_split_account_loan_taken;
  public static final int msg_split_account_owes;
  public static final int msg_split_account_owes_me=2131232053;
  public static final int msg_split_account_paid;
  public static final int msg_split_account_settled;
  public static final int msg_split_account_you_owe;
  public static final int msg_split_account_you_paid;
  public static final int msg_split_account_you_settled;
  public static final int msg_split_group_save_success;
  public static final int msg_split_grpup_left;
  public static final int msg_split_screen=2131232061;
  public static final int msg_split_you;
  public static final int msg_state=2131232063;
  public static final int msg_std_home=2131232064;
  public static final int msg_std_number=2131232065;
  public static final int msg_std_office=2131232066;
  public static final int msg_submit_fail=2131232067;
  public static final int msg_swipe_to_dismiss=2131232068;
  public static final int msg_sync_kyc=2131232069;
  public static final int msg_tnc=2131232070;
  public static final int msg_tnc_agree;
  public static final int msg_tnc_invest;
  public static final int msg_to_show_amount=2131232073;
  public static final int msg_transfer_in_label;
  public static final int msg_transfer_in_no_data_part1;
  public static final int msg_transfer_in_no_data_part2;
  public static final int msg_trend_txn;
  public static final int msg_trend_txns;
  public static final int msg_txn_updating;
  public static final int msg_unknown_date;
  public static final int msg_update_account_success;
  public static final int msg_update_biller_success;
  public static final int msg_update_user_txn_success=2131232083;
  public static final int msg_upload_all_doc=2131232084;
  public static final int msg_video=2131232085;
  public static final int msg_who_owes=2131232086;
  public static final int msg_who_paid;
  public static final int msg_withdrawal_status_check;
  public static final int msg_withdrawal_status_check_fail;
  public static final int msg_wrong;
  public static final int msg_you_owe=2131232090;
  public static final int msg_you_paid;
  /**
   * This field sits outside the main run. It is 2131233455, whereas the next slot after
   * msg_you_owe's 2131232090 is taken further on. mute_ga_notification, on the next line, is
   * 2131232092. So the main run passes over this name and carries on as if it were not there.
   */
  public static final int multiple_screen_kyc_selfie_info_txt=2131233455;
  public static final int mute_ga_notification=2131232092;
  public static final int mute_notification=2131232093;
  public static final int muted_ga_notification_text;
  public static final int mutual_funds;
  public static final int mv_ready=2131232096;
  public static final int my_monthly_budget=2131232097;
  public static final int mzg_update_txn_success;
  public static final int name=2131232099;
  public static final int name_as_on_the_card=2131232100;
  public static final int name_on_card=2131232101;
  public static final int name_ph_update;
  public static final int need_more_info=2131232103;
  public static final int need_pin;
  public static final int need_pin_msg;
  public static final int net_banking;
  public static final int net_banking_cc_bill;
  public static final int network_failure;
  public static final int never;
  /**
   * new_bank_ac at 2131232110 and new_txt at 2131232116 are six fields apart, which matches the
   * one-per-field step. Keeping such pairs consistent is a quick check that no field was added or
   * dropped in between.
   */
  public static final int new_bank_ac=2131232110;
  public static final int new_bill_label;
  public static final int new_card;
  public static final int new_loan_given;
  public static final int new_loan_taken;
  public static final int new_split_from;
  public static final int new_txt=2131232116;
  public static final int new_user;
  public static final int next;
  public static final int next_button_label=2131232119;
  public static final int nick_name=2131232120;
  public static final int no;
  public static final int no_aadhaar_card=2131232122;
  public static final int no_accounts;
  public static final int no_accounts_description;
  public static final int no_accounts_title;
  public static final int no_activated_product_msg;
  public static final int no_address_found=2131232127;
  public static final int no_already_verified;
  public static final int no_backup_yet;
  public static final int no_bank_found=2131232130;
  public static final int no_cards;
  public static final int no_cards_description;
  public static final int no_cards_title;
  public static final int no_cash_spend_desc;
  public static final int no_cash_transactions;
  public static final int no_cash_txns_msg;
  public static final int no_connection=2131232137;
  public static final int no_connectivity;
  public static final int no_connectivity_cancel;
  public static final int no_data;
  public static final int no_data_available;
  public static final int no_data_bank_not_present=2131232142;
  public static final int no_data_flow_feedback_hint;
  public static final int no_data_for_backup;
  public static final int no_data_is_bank_account_present=2131232145;
  public static final int no_data_is_phone_linked=2131232146;
  public static final int no_data_link_phone_in_bank=2131232147;
  public static final int no_data_main_text;
  public static final int no_data_monthly_summary;
  public static final int no_data_select_a_bank=2131232150;
  public static final int no_data_sms_banking_enabled=2131232151;
  public static final int no_data_sms_timeout;
  public static final int no_data_start_bullet1=2131232153;
  public static final int no_data_start_bullet2=2131232154;
  public static final int no_data_start_bullet3=2131232155;
  public static final int no_data_start_lets_go_button=2131232156;
  public static final int no_data_start_text1=2131232157;
  public static final int no_data_start_text2=2131232158;
  public static final int no_data_start_text3=2131232159;
  public static final int no_data_start_title=2131232160;
  public static final int no_data_sub_text;
  public static final int no_data_weekly_summary;
  public static final int no_dues;
  public static final int no_dues_description;
  public static final int no_dues_title;
  public static final int no_email_selected;
  public static final int no_geocoder_available=2131232167;
  public static final int no_green_account_banner_message;
  public static final int no_internet_msg;
  public static final int no_investments;
  public static final int no_investments_description;
  public static final int no_investments_title=2131232172;
  public static final int no_investments_yet;
  public static final int no_kyc_in_progress=2131232174;
  public static final int no_location_available=2131232175;
  public static final int no_lock_in=2131232176;
  public static final int no_mc_visa=2131232177;
  public static final int no_mv_credits_earned=2131232178;
  public static final int no_mv_credits_showing;
  public static final int no_pan_card=2131232180;
  public static final int no_pan_entry_found=2131232181;
  public static final int no_reimbursements_msg_text=2131232182;
  public static final int no_reimbursements_sub_text=2131232183;
  public static final int no_resolution=2131232184;
  public static final int no_same_ac_for_transfer;
  public static final int no_sms_read_msg;
  public static final int no_split_groups_msg_text=2131232187;
  public static final int no_thanks=2131232188;
  public static final int no_thanks_;
  public static final int no_to_delete_group;
  public static final int no_transaction;
  public static final int no_txn;
  public static final int no_valid_coupon=2131232193;
  public static final int no_valid_user_msg;
  public static final int no_yes=2131232195;
  public static final int nominee;
  public static final int not_a_duplicate;
  public static final int not_a_selftrfr;
  public static final int not_in_list_txt=2131232199;
  public static final int not_income=2131232200;
  public static final int not_it_is_not=2131232201;
  public static final int not_reimbursed;
  public static final int not_remember_panno;
  public static final int not_same=2131232204;
  public static final int not_sent;
  public static final int notif_monthly_spend_over_budget=2131232206;
  public static final int notif_monthly_spend_under_budget=2131232207;
  public static final int notif_monthly_spend_up_to_budget=2131232208;
  public static final int notification_access_not_supported;
  public static final int notification_bi_monthly_budget_heavy_spend_msg;
  public static final int notification_bi_monthly_budget_less_spend_msg;
  public static final int notification_budget_alert_msg;
  public static final int notification_cash_withdrawal_msg;
  public static final int notification_enter_cash_spend_msg;
  public static final int notification_msg_bills_due_in_2_days;
  public static final int notification_msg_bills_due_today;
  public static final int notification_msg_bills_due_tomorrow;
  public static final int notification_msg_income_now;
  public static final int notification_msg_long_bills_due_in_2_days=2131232219;
  public static final int notification_msg_long_bills_due_today=2131232220;
  public static final int notification_msg_long_bills_due_tomorrow=2131232221;
  public static final int notification_msg_long_bills_overdue;
  public static final int notification_msg_payment;
  public static final int notification_msg_short_bills_overdue;
  public static final int notification_msg_spent_last_month;
  public static final int notification_msg_spent_last_week;
  public static final int notification_msg_spent_yesterday;
  public static final int notification_msg_transaction;
  public static final int notification_msg_transactions;
  public static final int notification_refresh_sms;
  public static final int notification_set_monthly_budget_alert;
  public static final int notification_text_entire_sms;
  public static final int notification_text_last_month_sms;
  public static final int notification_update_mv_msg;
  public static final int notifications;
  public static final int notify_me;
  public static final int notify_me_message;
  /**
   * number is 2131232238 and occupation is 2131232240, so only obtaining_transliterated_words
   * takes a slot between them. The four number_N fields in between take none, because they belong
   * to the separate run.
   */
  public static final int number=2131232238;
  /**
   * number_1 to number_4 continue the separate run that starts at 2131233455: they take 2131233456
   * through 2131233459. Adding a member to that run means taking the next free number after its
   * highest value, not a slot in the main run.
   */
  public static final int number_1=2131233456;
  public static final int number_2=2131233457;
  public static final int number_3=2131233458;
  public static final int number_4=2131233459;
  public static final int obtaining_transliterated_words;
  public static final int occupation=2131232240;
  public static final int ok;
  public static final int okay;
  public static final int old_balance_msg=2131232243;
  public static final int on=2131232244;
  public static final int on_boarding_message;
  public static final int on_date=2131232246;
  public static final int one_time_verification_is_must;
  public static final int only_mc_visa_msg=2131232248;
  public static final int opt_for_phone_banking=2131232249;
  public static final int opt_for_sms_banking=2131232250;
  public static final int options_clear=2131232251;
  public static final int options_exit;
  public static final int options_feedback=2131232253;
  public static final int options_sync=2131232254;
  public static final int options_sync_mc=2131232255;
  public static final int options_sync_split_txns=2131232256;
  public static final int or=2131232257;
  public static final int other_banks;
  public static final int otp_expired;
  public static final int otp_mismatched;
  public static final int otp_resend_to_email_mobile;
  public static final int otp_resent_successfully;
  public static final int otp_service_unavailable;
  public static final int otp_verification_failed_max_attempts;
  public static final int our_partner=2131232265;
  public static final int over_budget;
  public static final int over_spent;
  public static final int over_spent_message;
  public static final int over_your_budget;
  public static final int overview_of_monthly_spending;
  public static final int owed_to_you=2131232271;
  public static final int paid_to;
  public static final int pan_card=2131232273;
  public static final int pan_data_deleted;
  public static final int pan_data_deleted_failed;
  public static final int pan_no=2131232276;
  public static final int pan_no_hint=2131232277;
  public static final int pan_registration_message=2131232278;
  public static final int pan_review;
  public static final int passcode_change_passcode=2131232280;
  public static final int passcode_cleared;
  public static final int passcode_enter_new_passcode;
  public static final int passcode_enter_old_passcode;
  public static final int passcode_enter_passcode;
  public static final int passcode_forgot_passcode=2131232285;
  public static final int passcode_manage=2131232286;
  public static final int passcode_mismatch;
  public static final int passcode_preference_title=2131232288;
  public static final int passcode_re_enter_passcode;
  public static final int passcode_required=2131232290;
  public static final int passcode_server_error;
  public static final int passcode_set;
  public static final int passcode_turn_off;
  public static final int passcode_turn_on;
  public static final int passcode_wrong_passcode;
  public static final int paste_html_here=2131232296;
  public static final int pay_now;
  public static final int payable_amount=2131232298;
  public static final int payment;
  public static final int payment_aborted;
  public static final int payment_cancelled=2131232301;
  public static final int payment_details;
  public static final int payment_failed;
  public static final int payment_method=2131232304;
  public static final int payment_received;
  public static final int payment_status;
  public static final int payment_success=2131232307;
  public static final int payment_successfully_rcvd;
  public static final int payment_temps_loaded;
  public static final int payment_type_cheque;
  public static final int payment_type_imps;
  public static final int payment_type_online_transfer;
  public static final int payment_type_user;
  public static final int pbr_inv_debit_card_msg=2131232314;
  public static final int pending_payments_delete_useraccount;
  public static final int pep_dialog_txt;
  public static final int periodic_update_stop=2131232317;
  public static final int permanent_address_proof_=2131232318;
  public static final int personal_daily_summary;
  public static final int personal_info=2131232320;
  public static final int personal_info_txt=2131232321;
  public static final int personal_monthly_summary;
  public static final int personal_weekly_summary;
  public static final int phone_number=2131232324;
  public static final int phone_office=2131232325;
  public static final int phone_residential=2131232326;
  public static final int phone_verificaiton_text=2131232327;
  public static final int pie_title_left;
  public static final int pie_title_spend;
  public static final int pin=2131232330;
  public static final int pin_cannot_be_empty;
  public static final int pin_code;
  public static final int pinch_zoom_msg=2131232333;
  public static final int pincode=2131232334;
  /**
   * The two place_autocomplete fields and search_menu_title form a third, lower run: 2131230759,
   * 2131230760 and then 2131230761. pincode at 2131232334 and play_alarm at 2131232335 remain
   * adjacent in the main run across these two lines. So alphabetical position here does not decide
   * the number.
   */
  public static final int place_autocomplete_clear_button=2131230759;
  public static final int place_autocomplete_search_hint=2131230760;
  public static final int play_alarm=2131232335;
  public static final int play_alarm_dtl=2131232336;
  public static final int play_services_available=2131232337;
  public static final int please_enter_dob;
  public static final int please_enter_email;
  public static final int please_enter_mothers_maiden_name;
  public static final int please_enter_name_on_card;
  public static final int please_enter_pan_number;
  public static final int please_enter_phone_number;
  public static final int please_enter_sip_amount;
  public static final int please_enter_valid_amount;
  public static final int please_enter_valid_pan;
  public static final int please_enter_valid_phone_number;
  public static final int please_keep_documents_handy=2131232348;
  public static final int please_provide_4_digits_debit_card;
  public static final int please_select_a_card;
  public static final int please_select_loan_cancel_reason;
  public static final int please_select_sip_date;
  public static final int pls_try_later;
  public static final int plz_give_feedback=2131232354;
  public static final int popular_banks;
  public static final int postal_address=2131232356;
  public static final int powered_by=2131232357;
  public static final int preferred_lang_msg=2131232358;
  public static final int prefs_text_backup_summary=2131232359;
  public static final int prefs_text_export=2131232360;
  public static final int preparing_stmt;
  public static final int previous_weeks=2131232362;
  public static final int print_form=2131232363;
  public static final int print_form_content;
  public static final int privacy_policy;
  public static final int proceed;
  public static final int proceed_now=2131232367;
  public static final int processing_;
  public static final int processing_payment;
  public static final int prompt_text_select_account=2131232370;
  public static final int prompt_text_select_biller=2131232371;
  public static final int protect_balance_income=2131232372;
  public static final int protect_balance_income_summary=2131232373;
  public static final int purchase;
  public static final int quick_n_simple=2131232375;
  public static final int quit=2131232376;
  public static final int radio_firm=2131232377;
  public static final int radio_individual=2131232378;
  public static final int radio_sole=2131232379;
  public static final int rate_dialog_title=2131232380;
  public static final int rate_info=2131232381;
  public static final int rate_it_now=2131232382;
  public static final int rate_later=2131232383;
  public static final int rate_no=2131232384;
  public static final int rate_yes=2131232385;
  public static final int rcvd_your_appln_msg=2131232386;
  public static final int recat_msg;
  public static final int received_from;
  public static final int recover_passcode_progress_submit_msg;
  public static final int recover_passcode_progress_verify_msg;
  public static final int recover_passcode_submit_error;
  public static final int recover_passcode_submit_success;
  public static final int recover_passcode_verify_failed;
  public static final int recover_passcode_verify_success;
  public static final int redemption_failed;
  public static final int redirect_to_ekyc_portal=2131232396;
  public static final int redirected_to_aadhaar_verification=2131232397;
  public static final int referral_code=2131232398;
  public static final int referral_full_limit_message;
  public static final int referral_next_limit_message;
  public static final int referral_success;
  public static final int refresh_complete;
  public static final int refresh_failed;
  public static final int refresh_interrupted;
  public static final int refresh_sms_initiated;
  public static final int refresh_sms_title;
  public static final int refresh_smses=2131232407;
  public static final int refresh_smses_dtl=2131232408;
  public static final int refreshing_contacts;
  public static final int refreshing_investment_profile;
  public static final int refund_of_;
  public static final int register_phone_banking=2131232412;
  public static final int register_sms_banking=2131232413;
  public static final int registration_status;
  public static final int regn_event;
  public static final int reimbursable;
  public static final int reimbursed;
  public static final int reimbursements;
  public static final int reload_bills_dialog_msg;
  public static final int reload_bills_dialog_title;
  public static final int remaining_amount_will_be_mark_as_spend;
  public static final int remember_this;
  public static final int remind_me_later=2131232423;
  public static final int reminder_sent;
  public static final int reminder_to_pay;
  public static final int reprocess_confirm_msg=2131232426;
  public static final int reprocess_confirm_title=2131232427;
  public static final int req_submitted_successful;
  public static final int request_failed;
  public static final int request_location_updates_in_progress=2131232430;
  public static final int request_now=2131232431;
  public static final int request_received=2131232432;
  public static final int request_submitted;
  public static final int resend_otp;
  public static final int reset_data=2131232435;
  public static final int reset_data_dtl=2131232436;
  public static final int reset_loan_data_dtl=2131232437;
  public static final int reset_passcode=2131232438;
  public static final int resolved=2131232439;
  public static final int restore_from_backup=2131232440;
  public static final int restore_from_backup_underlined=2131232441;
  public static final int restore_now=2131232442;
  public static final int restoring_backup_;
  public static final int resubmit;
  public static final int retry;
  public static final int returns;
  public static final int review;
  public static final int risk=2131232448;
  public static final int running_out_of_cash_=2131232449;
  /**
   * rupee is 2131233460, the member of the separate run that follows number_4 at 2131233459.
   * Around it, risk is 2131232448, running_out_of_cash_ is 2131232449 and safe is 2131232450, so
   * the main run steps straight over this field.
   */
  public static final int rupee=2131233460;
  public static final int safe=2131232450;
  public static final int safe_and_secure_submsg=2131232451;
  public static final int safe_as_a_bank_account=2131232452;
  public static final int safe_to_file=2131232453;
  public static final int safe_to_spend;
  public static final int safe_to_spend_message;
  public static final int sav_info=2131232456;
  public static final int save;
  public static final int save_and_grow=2131232458;
  public static final int save_and_grow_message=2131232459;
  public static final int save_card_message=2131232460;
  public static final int save_n_grow_liquid_fund=2131232461;
  public static final int save_now=2131232462;
  public static final int save_smarter=2131232463;
  public static final int save_tax;
  public static final int saved_cards;
  public static final int saved_your_changes;
  public static final int saving_ac=2131232467;
  public static final int saving_account_vs_liquid_fund=2131232468;
  public static final int saving_backup;
  public static final int saving_backup_starts;
  public static final int saving_category;
  public static final int saving_snapshot;
  public static final int savings_ac=2131232473;
  public static final int savings_account_mandatory=2131232474;
  public static final int savings_header=2131232475;
  public static final int savings_subitle=2131232476;
  public static final int screen2_templates_msg=2131232477;
  public static final int screen2_thankyou_msg=2131232478;
  public static final int screen_locked;
  public static final int search;
  public static final int search_bank_account=2131232481;
  public static final int search_category;
  public static final int search_cateogry=2131232483;
  public static final int search_hint;
  public static final int search_ifsc=2131232485;
  /**
   * This is the last of the lower run, at 2131230761, right after place_autocomplete_search_hint
   * at 2131230760. In the main run, search_ifsc is 2131232485 and security_assurance is
   * 2131232487. Counting past this field, those two values line up with one slot per field.
   */
  public static final int search_menu_title=2131230761;
  public static final int secure_cert_err;
  /**
   * All numbers given in this class are distinct, and that is what lets a name stand for exactly
   * one entry. If two fields shared a number, both names would compare equal. Using both as case
   * labels in one switch would then fail to compile as a duplicate label.
   */
  public static final int security_assurance=2131232487;
  public static final int security_concern=2131232488;
  public static final int select_a_bank;
  /**
   * select_a_bank_account at 2131232490 is three above security_assurance's 2131232487. That
   * matches its position three fields later, the last explicit value in the main run here.
   */
  public static final int select_a_bank_account=2131232490;
  public static final int select_a_biller;
  public static final int select_a_category;
}
