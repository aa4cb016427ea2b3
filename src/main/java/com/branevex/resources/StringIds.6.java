package com.branevex.resources;

/**
 * Each field is a public static final int, so callers can read these values but never reassign
 * them.
 */
public final class StringIds {
    /**
     * The run of values starts here. For example, text_menu_twitter is 2131232939 and
     * text_merchant_name is 2131232940, one higher.
     */
    public static final int text_menu_twitter = 2131232939;
    public static final int text_merchant_name = 2131232940;
    public static final int text_min_amt = 2131232941;
    public static final int text_missed_call = 2131232942;
    public static final int text_money_view = 2131232943;
    public static final int text_money_view_app = 2131232944;
    public static final int text_monthly = 2131232945;
    public static final int text_monthly_summary = 2131232946;
    public static final int text_more_on = 2131232947;
    /**
     * This is the first field declared without a value. The same compile-time constant rules from
     * the class comment apply to every blank field below: such a field is read at run time, and
     * its reads are never folded into the calling class.
     */
    public static final int text_more_than_last;
    public static final int text_more_than_last_day;
    public static final int text_more_than_last_month;
    public static final int text_more_than_last_week;
    public static final int text_more_than_last_year;
    public static final int text_my_categories;
    /**
     * Within this block the numbers carry on directly from 2131232947 to 2131232954. The six blank
     * names between them take none of the numbers in that stretch.
     */
    public static final int text_my_money_view = 2131232954;
    public static final int text_net_balance = 2131232955;
    public static final int text_net_reimbursable = 2131232956;
    public static final int text_new_bank_ac = 2131232957;
    public static final int text_new_group = 2131232958;
    public static final int text_no_matching_billers = 2131232959;
    public static final int text_no_reminders = 2131232960;
    public static final int text_no_saved_cards = 2131232961;
    public static final int text_no_txns_for_period_msg = 2131232962;
    public static final int text_not_counted_as_spend = 2131232963;
    public static final int text_notes = 2131232964;
    public static final int text_notify = 2131232965;
    public static final int text_notify_user = 2131232966;
    public static final int text_occupation = 2131232967;
    public static final int text_ok;
    public static final int text_okay;
    /**
     * text_occupation is 2131232967 and text_on is 2131232970. The two blank names declared
     * between them fall inside that gap.
     */
    public static final int text_on = 2131232970;
    public static final int text_on_home_screen = 2131232971;
    public static final int text_oops;
    public static final int text_other = 2131232973;
    public static final int text_other_accounts = 2131232974;
    public static final int text_out = 2131232975;
    public static final int text_owed_to_you = 2131232976;
    public static final int text_pan = 2131232977;
    public static final int text_pay_now;
    public static final int text_pay_securely = 2131232979;
    public static final int text_pay_using = 2131232980;
    public static final int text_payment_in_progress = 2131232981;
    public static final int text_payment_type = 2131232982;
    public static final int text_perm_address = 2131232983;
    public static final int text_phone = 2131232984;
    public static final int text_phone_verification_msg1 = 2131232985;
    public static final int text_phone_verification_msg2 = 2131232986;
    public static final int text_phone_verification_msg3 = 2131232987;
    public static final int text_pick_color = 2131232988;
    public static final int text_pick_existing_ac = 2131232989;
    public static final int text_pick_image = 2131232990;
    public static final int text_please_rate_us = 2131232991;
    public static final int text_politically_exposed = 2131232992;
    public static final int text_powered_by = 2131232993;
    public static final int text_prev_month_txns_msg = 2131232994;
    public static final int text_proceed;
    public static final int text_proceed_to_payment = 2131232996;
    public static final int text_protect_data = 2131232997;
    public static final int text_proximity_sensor_msg = 2131232998;
    public static final int text_rate_us = 2131232999;
    public static final int text_rate_us_google_play = 2131233000;
    public static final int text_rate_us_msg = 2131233001;
    public static final int text_rearrange_categories = 2131233002;
    public static final int text_reco_amt = 2131233003;
    public static final int text_recover_pin = 2131233004;
    public static final int text_recreate_bills = 2131233005;
    public static final int text_ref_code_msg = 2131233006;
    public static final int text_refer_and_earn = 2131233007;
    public static final int text_referral_msg1 = 2131233008;
    public static final int text_referral_msg2 = 2131233009;
    public static final int text_referral_msg3 = 2131233010;
    public static final int text_referral_redemption_msg = 2131233011;
    public static final int text_refund;
    public static final int text_refund_reversal = 2131233013;
    public static final int text_reimbursable = 2131233014;
    public static final int text_reimbursed;
    public static final int text_relationship = 2131233016;
    public static final int text_remaining = 2131233017;
    public static final int text_remind_later = 2131233018;
    public static final int text_resend_token = 2131233019;
    public static final int text_reset = 2131233020;
    public static final int text_restore = 2131233021;
    public static final int text_restore_from_backup = 2131233022;
    public static final int text_restore_msg = 2131233023;
    public static final int text_retry;
    public static final int text_reversal;
    public static final int text_rotate = 2131233026;
    public static final int text_salary_deposits;
    public static final int text_salary_deposits_label = 2131233028;
    public static final int text_sample_image = 2131233029;
    public static final int text_save;
    public static final int text_save_and_add_dc = 2131233031;
    public static final int text_save_card = 2131233032;
    public static final int text_search_ifsc = 2131233033;
    public static final int text_see_all = 2131233034;
    public static final int text_select;
    public static final int text_select_account;
    public static final int text_select_cat = 2131233037;
    public static final int text_select_cat_to_delete_msg = 2131233038;
    public static final int text_select_category;
    public static final int text_select_txn_to_link = 2131233040;
    public static final int text_self_trfr_to_another_ac;
    public static final int text_selfie_video = 2131233042;
    public static final int text_send = 2131233043;
    public static final int text_send_attribution = 2131233044;
    public static final int text_send_otp = 2131233045;
    public static final int text_send_reminder = 2131233046;
    public static final int text_set = 2131233047;
    public static final int text_set_pin = 2131233048;
    public static final int text_settings = 2131233049;
    public static final int text_settings_caps = 2131233050;
    public static final int text_share = 2131233051;
    public static final int text_show_bank_balance = 2131233052;
    public static final int text_show_income = 2131233053;
    public static final int text_show_transfers = 2131233054;
    public static final int text_single = 2131233055;
    public static final int text_skip = 2131233056;
    public static final int text_sms;
    public static final int text_snapshot_name = 2131233058;
    public static final int text_spend;
    public static final int text_spend_graph = 2131233060;
    public static final int text_spend_transfers;
    public static final int text_spend_transfers_label = 2131233062;
    public static final int text_split;
    public static final int text_split_create_group_msg = 2131233064;
    public static final int text_split_intro_msg1 = 2131233065;
    public static final int text_split_intro_msg2 = 2131233066;
    public static final int text_split_intro_msg3 = 2131233067;
    public static final int text_split_intro_msg4 = 2131233068;
    public static final int text_split_intro_msg5 = 2131233069;
    public static final int text_split_txn = 2131233070;
    public static final int text_split_txns = 2131233071;
    public static final int text_split_your_share = 2131233072;
    public static final int text_start_date = 2131233073;
    public static final int text_state = 2131233074;
    public static final int text_submit;
    public static final int text_swipe_for_older_posts = 2131233076;
    public static final int text_swipe_left_to_edit_cats = 2131233077;
    public static final int text_swipe_to_dismiss = 2131233078;
    public static final int text_system_label_business;
    public static final int text_system_label_business_only = 2131233080;
    public static final int text_system_label_personal;
    public static final int text_system_label_personal_only = 2131233082;
    public static final int text_system_label_type = 2131233083;
    public static final int text_tap_to_add = 2131233084;
    public static final int text_text = 2131233085;
    public static final int text_title_add_account;
    public static final int text_to = 2131233087;
    public static final int text_top_spend_areas = 2131233088;
    public static final int text_total_spend = 2131233089;
    public static final int text_transfer = 2131233090;
    public static final int text_transfer_to_another_account = 2131233091;
    public static final int text_trend;
    public static final int text_trfr_from_another_ac;
    public static final int text_trfr_to_another_ac;
    public static final int text_txn_saved_success_msg = 2131233095;
    public static final int text_txn_type = 2131233096;
    public static final int text_unlink_bank_ac = 2131233097;
    public static final int text_unlinked_debit_cards = 2131233098;
    public static final int text_use_old_ac = 2131233099;
    public static final int text_verified = 2131233100;
    public static final int text_verify = 2131233101;
    public static final int text_verify_contact_details;
    public static final int text_version;
    public static final int text_view = 2131233104;
    public static final int text_view_modify_account_settings = 2131233105;
    public static final int text_view_modify_bill_settings = 2131233106;
    public static final int text_whizpay = 2131233107;
    public static final int text_with_fnf = 2131233108;
    public static final int text_yes_no = 2131233109;
    public static final int text_you = 2131233110;
    public static final int thank_you = 2131233111;
    public static final int this_month;
    public static final int through = 2131233113;
    public static final int title_about = 2131233114;
    public static final int title_address = 2131233115;
    public static final int title_alert_pep;
    public static final int title_cheque_leaf = 2131233117;
    public static final int title_current_address = 2131233118;
    public static final int title_kyc_app = 2131233119;
    public static final int title_nl_sms;
    /**
     * title_pan is 2131233121 and is followed by title_passport, which breaks the run.
     */
    public static final int title_pan = 2131233121;
    /**
     * This value is 2131233464, far above its neighbours 2131233121 and 2131233122. Code that
     * assumes the numbers follow declaration order will go wrong on this entry.
     */
    public static final int title_passport = 2131233464;
    /**
     * The run continues here from 2131233122, directly after title_pan's 2131233121, skipping the
     * value declared on the previous line.
     */
    public static final int title_permanent_address = 2131233122;
    public static final int title_selfie = 2131233123;
    public static final int title_sign = 2131233124;
    public static final int title_text_accounts;
    public static final int title_text_add_txn;
    public static final int title_text_alert;
    public static final int title_text_confirm;
    public static final int title_text_credit_card_account;
    public static final int title_text_edit_biller;
    public static final int title_text_edit_txn;
    public static final int title_text_error;
    public static final int title_text_split_txn;
    public static final int title_text_warning;
    public static final int title_video = 2131233135;
    public static final int title_video_selfie = 2131233136;
    public static final int tnc_txt;
    public static final int to_see_amount_cover_the_front_camera_with_your_hand = 2131233138;
    public static final int total_amount_invested;
    public static final int total_cash_credit_title;
    public static final int total_cash_debit_title;
    public static final int total_investment;
    public static final int total_savings = 2131233143;
    public static final int total_split_your_share;
    public static final int track_reimbursible_expenses = 2131233145;
    public static final int transaction_status_refreshed;
    public static final int transfer = 2131233147;
    public static final int translation_service_started = 2131233148;
    public static final int translation_service_stopped = 2131233149;
    public static final int trfr_to_self;
    public static final int triggering_a_sync;
    public static final int trouble_shooting;
    public static final int trusted_by_over_30_lakh_people = 2131233153;
    public static final int try_now;
    public static final int turn_passcode_on_off_summary = 2131233155;
    public static final int two_times_returns = 2131233156;
    public static final int txn_failed;
    public static final int txn_rejected;
    public static final int txt_1_nl = 2131233159;
    public static final int txt_2_nl = 2131233160;
    public static final int txt_3_nl = 2131233161;
    public static final int txt_address = 2131233162;
    public static final int txt_address_info = 2131233163;
    public static final int txt_address_proof = 2131233164;
    public static final int txt_atm_10_20;
    public static final int txt_atm_1_10;
    public static final int txt_atm_20_more;
    public static final int txt_atm_feedback_success;
    /**
     * txt_address_proof is 2131233164 and this field is 2131233166. Only one number lies between
     * them, while four names are declared between them without values. The count of blank names
     * therefore does not always match the size of the gap.
     */
    public static final int txt_atm_inactive = 2131233166;
    public static final int txt_atm_no_activity;
    public static final int txt_atm_que;
    public static final int txt_atm_with_cash = 2131233169;
    public static final int txt_back_side = 2131233170;
    public static final int txt_bills_dues = 2131233171;
    public static final int txt_book_an_uber;
    public static final int txt_card_expiry;
    public static final int txt_card_heading = 2131233174;
    public static final int txt_cheque = 2131233175;
    public static final int txt_chq_info = 2131233176;
    public static final int txt_chq_info_after = 2131233177;
    public static final int txt_click_add_p1_img_sp = 2131233178;
    public static final int txt_click_add_video_sp = 2131233179;
    public static final int txt_click_chq_info = 2131233180;
    public static final int txt_click_pan_img = 2131233181;
    public static final int txt_click_pan_img_sp = 2131233182;
    public static final int txt_click_sign_pic = 2131233183;
    public static final int txt_cvv = 2131233184;
    public static final int txt_debit_heading = 2131233185;
    public static final int txt_delete = 2131233186;
    public static final int txt_detail_nl_dialog;
    public static final int txt_error_kyc_doc = 2131233188;
    public static final int txt_fail_atm_feedback;
    public static final int txt_filter_atm = 2131233190;
    public static final int txt_filter_pumps = 2131233191;
    public static final int txt_find_atm_with_cash = 2131233192;
    public static final int txt_front_side = 2131233193;
    public static final int txt_get_direction = 2131233194;
    public static final int txt_get_direction_1;
    public static final int txt_green_acc_sub_title = 2131233196;
    public static final int txt_help_atm = 2131233197;
    public static final int txt_hidden_balance;
    public static final int txt_hide_duplicate_notification = 2131233199;
    public static final int txt_hide_duplicate_notification_subtext;
    public static final int txt_inv_detail_info_one = 2131233201;
    public static final int txt_inv_info_head = 2131233202;
    public static final int txt_inv_scheme_info = 2131233203;
    public static final int txt_inv_scheme_name = 2131233204;
    public static final int txt_investments_and_tax_saver;
    /**
     * This is 2131233468, again outside the local run. Its neighbours are
     * txt_investments_and_tax_saver, which has no value, and txt_kyc_doc_info at 2131233206.
     */
    public static final int txt_kyc_chq_info = 2131233468;
    /**
     * The run continues here from 2131233206, not from the 2131233468 on the line above.
     */
    public static final int txt_kyc_doc_info = 2131233206;
    public static final int txt_kyc_user_info = 2131233207;
    public static final int txt_kyc_video = 2131233208;
    public static final int txt_last_active = 2131233209;
    public static final int txt_long_atm;
    public static final int txt_medium_atm;
    public static final int txt_nav_loan = 2131233212;
    public static final int txt_no_txn;
    public static final int txt_note_dispensed = 2131233214;
    public static final int txt_notes_available = 2131233215;
    public static final int txt_notes_dispensed = 2131233216;
    public static final int txt_notify_info_atm = 2131233217;
    public static final int txt_pan = 2131233218;
    public static final int txt_pan_ekyc_info = 2131233219;
    public static final int txt_pan_ekyc_info2 = 2131233220;
    public static final int txt_pan_ekyc_info2_cheque = 2131233221;
    public static final int txt_pan_ekyc_info2_selfie = 2131233222;
    public static final int txt_pan_ekyc_info2_signature = 2131233223;
    public static final int txt_pan_ekyc_info_address = 2131233224;
    public static final int txt_pan_ekyc_info_cheque = 2131233225;
    public static final int txt_pan_ekyc_info_selfie = 2131233226;
    public static final int txt_pan_ekyc_info_signature = 2131233227;
    public static final int txt_pan_ekyc_info_video = 2131233228;
    public static final int txt_pancard = 2131233229;
    public static final int txt_privacy_app;
    public static final int txt_proof_detail = 2131233231;
    public static final int txt_read_all_info = 2131233232;
    public static final int txt_register_notify_atm;
    public static final int txt_resubmit_error = 2131233234;
    public static final int txt_retake_only = 2131233235;
    public static final int txt_retake_video = 2131233236;
    public static final int txt_rotate = 2131233237;
    public static final int txt_sample = 2131233238;
    public static final int txt_sample_img = 2131233239;
    public static final int txt_search_location = 2131233240;
    public static final int txt_select_currency_available;
    public static final int txt_select_que_size;
    public static final int txt_send_feedback = 2131233243;
    public static final int txt_share_info_atm = 2131233244;
    public static final int txt_share_info_atm_uber = 2131233245;
    public static final int txt_share_now;
    public static final int txt_short_atm;
    public static final int txt_skip = 2131233248;
    public static final int txt_spent = 2131233249;
    public static final int txt_status_que = 2131233250;
    public static final int txt_step_3_aadhaar_tutorial;
    public static final int txt_take_pic = 2131233252;
    public static final int txt_take_selfie = 2131233253;
    public static final int txt_take_video = 2131233254;
    public static final int txt_tnc;
    public static final int txt_uber_info = 2131233256;
    public static final int txt_upload_proof = 2131233257;
    public static final int txt_view_details = 2131233258;
    public static final int txt_your_signature = 2131233259;
    public static final int txv_frag_invest_pay_mode_money_info = 2131233260;
    public static final int unable_delete_category;
    public static final int unable_download_now;
    public static final int unable_get_bank_details = 2131233263;
    public static final int unable_perform_opr;
    public static final int unable_retrieve_img;
    public static final int unable_save_cat;
    public static final int unable_save_cat_img;
    public static final int unable_set_pin;
    /**
     * This is 2131233469, another value outside the local run. It is one above txt_kyc_chq_info's
     * 2131233468, so the high out-of-run values rise among themselves in declaration order.
     */
    public static final int unable_to_launch_camera_try_later = 2131233469;
    public static final int unable_to_verify;
    public static final int uncategorized;
    public static final int under_budget;
    public static final int undo;
    public static final int unequally;
    public static final int units_allocated;
    public static final int units_redeemed;
    public static final int unknown;
    /**
     * This is 2131233277, back inside the main run after a long stretch of blank names that starts
     * at unable_to_verify.
     */
    public static final int unknown_activity_request_code = 2131233277;
    public static final int unknown_cash_spend_title = 2131233278;
    public static final int unlink_bank_ac = 2131233279;
    public static final int unlink_bank_ac_dtl = 2131233280;
    public static final int unlink_debit_snackbar;
    public static final int unlink_debitcard_msg;
    public static final int unlink_debitcard_title;
    public static final int unlink_now;
    public static final int unlink_payment;
    public static final int unlocked_inc_alert;
    public static final int unlocked_show_all_cats;
    public static final int unmanaged_investment = 2131233288;
    public static final int unpaid_bills_msg;
    public static final int unsupported_file_type;
    public static final int up_to_2x_of_bank_account = 2131233291;
    public static final int update;
    public static final int update_address = 2131233293;
    public static final int update_address_content = 2131233294;
    public static final int update_email_progress = 2131233295;
    public static final int update_kyc_status_no_connectivity;
    public static final int update_money_view;
    public static final int update_version;
    public static final int updated_;
    public static final int updated_as_on_;
    public static final int updating_pan_status;
    public static final int upgrade_now;
    public static final int upload_error;
    public static final int upload_success = 2131233304;
    public static final int uploading_video = 2131233305;
    public static final int upsell_lend_banner_txt = 2131233306;
    public static final int upto_2x_interest_than_savings_bank = 2131233307;
    public static final int upto_budget;
    public static final int user_bill_header_summary;
    public static final int user_bills_header_summary;
    public static final int user_exists_for_email_enter_pin;
    public static final int usr_qlty_evnt;
    public static final int verification_button_text = 2131233313;
    public static final int verification_code = 2131233314;
    public static final int verification_code_button_text = 2131233315;
    public static final int verification_code_sixdigits;
    public static final int verification_code_text = 2131233317;
    public static final int verification_code_worng;
    public static final int verify;
    public static final int via_atm = 2131233320;
    public static final int via_atm_instrcutions = 2131233321;
    public static final int via_net_banking = 2131233322;
    public static final int via_net_banking_instrcutions = 2131233323;
    public static final int view_more;
    public static final int view_statement_txt = 2131233325;
    public static final int vkyc_incomplete_message;
    public static final int vkyc_invalid_message;
    public static final int vkyc_just_5_minutes = 2131233328;
    public static final int vkyc_required_document_list = 2131233329;
    public static final int vkyc_review_pending_message;
    /**
     * This is 2131233470, the highest value in the class. It continues the high out-of-run series
     * of 2131233464, 2131233468 and 2131233469.
     */
    public static final int vkyc_server_url = 2131233470;
    /**
     * The main run resumes here at 2131233331.
     */
    public static final int vodafone_dongle = 2131233331;
    public static final int vodafone_mobile = 2131233332;
    public static final int voucher_expiry_message;
    public static final int waiting_for_response;
    public static final int want_to_draw_sal_cash = 2131233335;
    public static final int want_to_notify;
    public static final int warning_existing_user_referral_not_allowed = 2131233337;
    public static final int we_will_remind_for_invest = 2131233338;
    public static final int weekly_summary;
    public static final int what_all_info_missing;
    public static final int whizpay = 2131233341;
    public static final int whizpay_beta = 2131233342;
    public static final int whizpay_text = 2131233343;
    public static final int with_liquid_mutual_fund = 2131233344;
    public static final int withdraw = 2131233345;
    public static final int withdraw_all = 2131233346;
    public static final int withdraw_all_amount;
    public static final int withdraw_money_anytime = 2131233348;
    public static final int withdraw_now = 2131233349;
    public static final int withdrawal;
    public static final int withdrawal_amount = 2131233351;
    public static final int withdrawal_request_failed;
    public static final int withdrawal_request_successful;
    public static final int withdrawn = 2131233354;
    public static final int yes;
    public static final int yes_no = 2131233356;
    public static final int you = 2131233357;
    public static final int you_get;
    public static final int you_have_saved;
    public static final int you_need_a_proof_if_you_want_to_change_address = 2131233360;
    public static final int you_owe;
    public static final int you_spent_last_month;
    public static final int you_spent_last_week;
    public static final int you_spent_yesterday;
    public static final int you_sure;
    public static final int you_withdrew_;
    public static final int your_bank_bal;
    public static final int your_cash_wallet = 2131233368;
    public static final int your_current_balance;
    public static final int your_current_outstanding;
    public static final int your_debit_card_requested_message = 2131233371;
    public static final int your_feedback;
    public static final int your_income = 2131233373;
    public static final int your_investment = 2131233374;
    public static final int your_investment_scheme = 2131233375;
    public static final int your_money_credited_to_this_ac = 2131233376;
    public static final int your_name = 2131233377;
    public static final int your_spend_trend = 2131233378;
    public static final int zero_account_opening_fees = 2131233379;
    /**
     * This is the last name in alphabetical order, and it holds the highest value in the main run,
     * 2131233380. The out-of-run values from 2131233464 to 2131233470 are all larger. Scanning for
     * the maximum therefore needs the whole class, not just the final line.
     */
    public static final int zero_withdrawal_penalty = 2131233380;
}
