package com.branevex.resources;

/**
 * Holds one int identifier per string name, and nothing else. Fields given a literal here are
 * compile-time constants. The compiler copies their numbers into every class that reads them, so a
 * changed value only reaches callers once those callers are recompiled as well. Fields declared
 * without an initializer are not constant expressions. Readers load them at run time, and they
 * cannot serve as case labels in a switch, which the literal-valued ones can. The literal values
 * climb by one from name to name in alphabetical order, starting at 2131231163 here and ending at
 * 2131231612 on the last field. Two fields sit far outside that run. Every literal shown is
 * distinct, and keeping them distinct lets an identifier name exactly one string.
 */
public final class StringIds {
    /**
     * First and lowest literal in the alphabetical run; each following literal adds one, e.g.
     * delivery_address is 2131231164.
     */
    public static final int delivered                                                           = 2131231163;
    public static final int delivery_address                                                    = 2131231164;
    public static final int delivery_info                                                       = 2131231165;
    public static final int demo_loan_amount                                                    = 2131231166;
    public static final int descp_investments_and_tax_saver                                     = 2131231167;
    public static final int device                                                              = 2131231168;
    /**
     * The literals around this field step from 2131231168 to 2131231170. A new literal placed here
     * must not reuse a number already given to another field.
     */
    public static final int device_id;
    public static final int dialog_atm_pump_detail                                              = 2131231170;
    /**
     * The literals jump from 2131231170 above to 2131231176 below. That leaves five numbers
     * between them, matching the five fields without a literal in this block.
     */
    public static final int dialog_button_label_discard;
    public static final int dialog_button_no;
    public static final int dialog_button_yes;
    public static final int dialog_delete_confirm_message;
    public static final int dialog_delete_confirm_title;
    /**
     * The run picks up again after the unvalued block: duplicate_confirm_message is 2131231176 and
     * its title 2131231177.
     */
    public static final int dialog_duplicate_confirm_message                                    = 2131231176;
    public static final int dialog_duplicate_confirm_title                                      = 2131231177;
    public static final int dialog_msg_atm_detail_2                                             = 2131231178;
    public static final int dialog_not_enough_smss_msg;
    public static final int dialog_not_enough_smss_title;
    public static final int dialog_sort_title                                                   = 2131231181;
    public static final int dialog_title_usefull_atm                                            = 2131231182;
    public static final int dialog_useful_atm_detail                                            = 2131231183;
    public static final int disabling_inc_alert;
    public static final int discard_unsaved_changes;
    public static final int disconnected                                                        = 2131231186;
    public static final int dispatched                                                          = 2131231187;
    public static final int do_payments                                                         = 2131231188;
    public static final int do_you_want_to_restore_;
    public static final int document_type                                                       = 2131231190;
    public static final int dont_have_aadhaar_card                                              = 2131231191;
    public static final int dont_know_panno;
    public static final int dont_rem_accno;
    public static final int dont_remember_aadhaar_num                                           = 2131231194;
    public static final int dont_show;
    public static final int download_fact_sheet                                                 = 2131231196;
    public static final int download_mv_appstore;
    public static final int downloading_backup_;
    public static final int drawer_close                                                        = 2131231199;
    public static final int drawer_open                                                         = 2131231200;
    public static final int due_amount_is;
    public static final int due_on                                                              = 2131231202;
    public static final int due_this_month                                                      = 2131231203;
    public static final int dues_settled;
    public static final int dues_tab_title                                                      = 2131231205;
    public static final int dummy_amount_txt                                                    = 2131231206;
    /**
     * Callers must use this exact spelling of the name; renaming it changes every reference.
     */
    public static final int dummy_bank_nmae                                                     = 2131231207;
    public static final int dummy_user_account_number                                           = 2131231208;
    public static final int dummy_user_name                                                     = 2131231209;
    public static final int duplicate_bills_msg                                                 = 2131231210;
    public static final int duplicate_msg_merged;
    public static final int duplicate_sms_notification_subtitle                                 = 2131231212;
    public static final int duplicate_sms_notification_title                                    = 2131231213;
    public static final int duration_tt                                                         = 2131231214;
    public static final int earnings;
    public static final int edit;
    public static final int edit_category;
    public static final int edit_color_label;
    public static final int edit_image_label;
    public static final int edit_sip;
    public static final int editing_sip;
    public static final int ekyc_aadhaar_number_invalid;
    public static final int ekyc_aadhaar_number_missing;
    public static final int ekyc_email_invalid;
    public static final int ekyc_email_missing;
    public static final int ekyc_invest_limit_exceeding_warning                                 = 2131231225;
    public static final int ekyc_limit_breach;
    public static final int ekyc_limit_cross_message;
    public static final int ekyc_limit_first_breach;
    public static final int ekyc_mobile_number_invalid;
    public static final int ekyc_mobile_number_missing;
    public static final int ekyc_pan_number_invalid;
    public static final int ekyc_pan_number_missing;
    public static final int email_consolidated_stmt;
    public static final int email_id                                                            = 2131231234;
    public static final int email_is_already_used;
    public static final int email_with_aadhaar                                                  = 2131231236;
    public static final int emi_txt;
    public static final int empty_bills_sub_title                                               = 2131231238;
    public static final int empty_bills_title                                                   = 2131231239;
    public static final int empty_referer_text                                                  = 2131231240;
    public static final int empty_screen_msg_no_accounts;
    public static final int empty_screen_msg_no_bills                                           = 2131231242;
    public static final int empty_screen_msg_no_cash_txns                                       = 2131231243;
    public static final int empty_screen_msg_no_split_txns                                      = 2131231244;
    public static final int empty_screen_msg_no_trend                                           = 2131231245;
    public static final int empty_screen_msg_no_txns                                            = 2131231246;
    public static final int empty_txn_sub_title                                                 = 2131231247;
    public static final int empty_txn_title                                                     = 2131231248;
    public static final int empty_txt_top_spend_subtitle                                        = 2131231249;
    public static final int empty_txt_top_spend_title                                           = 2131231250;
    public static final int enable_notif_access                                                 = 2131231251;
    public static final int enable_notif_access_dtl                                             = 2131231252;
    public static final int enable_permission_storage;
    public static final int enabled_notification_monitor_access;
    public static final int enter_a_valid_pan_number;
    public static final int enter_aadhaar_number                                                = 2131231256;
    public static final int enter_ac_number                                                     = 2131231257;
    public static final int enter_amount_ltonemil;
    public static final int enter_budget_amount;
    public static final int enter_cardholder_name;
    public static final int enter_cash_spend;
    public static final int enter_cat_name;
    public static final int enter_category_name                                                 = 2131231263;
    public static final int enter_city_name                                                     = 2131231264;
    public static final int enter_contact_name                                                  = 2131231265;
    public static final int enter_contact_name_phone                                            = 2131231266;
    public static final int enter_cvv;
    public static final int enter_diff_cat_name;
    public static final int enter_expiry_card;
    public static final int enter_father_spouse_name                                            = 2131231270;
    /**
     * This field and the one below are separate identifiers (2131231271 and 2131231272) despite
     * the near-identical names, so one cannot stand in for the other.
     */
    public static final int enter_full_bank_ac_num                                              = 2131231271;
    public static final int enter_full_bank_account_number                                      = 2131231272;
    public static final int enter_full_cardno;
    public static final int enter_full_name                                                     = 2131231274;
    public static final int enter_group_name                                                    = 2131231275;
    public static final int enter_guardian_name                                                 = 2131231276;
    public static final int enter_ifsc_code                                                     = 2131231277;
    public static final int enter_number                                                        = 2131231278;
    public static final int enter_pan_number                                                    = 2131231279;
    public static final int enter_pin_to_restore;
    public static final int enter_relationship_with_nominee                                     = 2131231281;
    public static final int enter_state_name                                                    = 2131231282;
    public static final int enter_text_in_image;
    public static final int enter_the_address_of_nominee                                        = 2131231284;
    public static final int enter_the_exact_code_in_the_image                                   = 2131231285;
    public static final int enter_the_full_name                                                 = 2131231286;
    public static final int enter_the_guardian_name_for_nominee                                 = 2131231287;
    public static final int enter_valid_acno;
    public static final int enter_valid_amount;
    public static final int enter_valid_bal_amt;
    public static final int enter_valid_cc;
    public static final int enter_valid_details;
    public static final int enter_valid_email;
    public static final int enter_valid_mobile;
    public static final int enter_valid_name;
    public static final int enter_valid_phone;
    public static final int enter_valid_stdcode;
    public static final int enter_your_comment;
    public static final int enter_your_father_spouse_s_name                                     = 2131231299;
    public static final int enter_your_full_name                                                = 2131231300;
    public static final int entire_sms;
    public static final int equally;
    public static final int err_fetching_inv_data;
    public static final int error_account_creation_failed;
    /**
     * The plain and the "2" variant are separate identifiers, 2131231305 and 2131231306.
     */
    public static final int error_budget_invalid_amount                                         = 2131231305;
    public static final int error_budget_invalid_amount2                                        = 2131231306;
    public static final int error_cant_change_cc_account;
    public static final int error_cash_fwd_detail                                               = 2131231308;
    public static final int error_cash_fwd_invalid_amount;
    public static final int error_cash_fwd_invalid_amount2;
    public static final int error_cash_fwd_invalid_amount_detail                                = 2131231311;
    public static final int error_cash_fwd_no_amount;
    public static final int error_cash_fwd_zero_amount;
    public static final int error_duplicate_account_number;
    public static final int error_duplicate_biller_account_id;
    public static final int error_duplicate_debit_card_number;
    public static final int error_enter_last_4_account;
    public static final int error_enter_last_4_card;
    public static final int error_invalid_account_number;
    public static final int error_invalid_code;
    public static final int error_invalid_credit_limit;
    public static final int error_missing_account_id;
    public static final int error_missing_account_number;
    public static final int error_missing_alt_account_id;
    public static final int error_missing_bill_due_date;
    public static final int error_missing_biller_account_digits;
    public static final int error_missing_biller_account_prefix;
    public static final int error_missing_biller_name;
    public static final int error_missing_biller_to_link;
    public static final int error_missing_cc;
    public static final int error_missing_cc_digits;
    public static final int error_missing_landline;
    public static final int error_missing_mobile_number;
    public static final int error_msg_add_card_duplicate_id;
    public static final int error_msg_add_card_general;
    public static final int error_msg_split_txn;
    public static final int error_msg_try_again;
    public static final int error_no_biller_data;
    public static final int error_no_connectivity;
    public static final int error_same_account_debit_number;
    public static final int error_select_a_bank;
    public static final int error_select_a_biller;
    public static final int error_select_account_to_link;
    public static final int error_sms_banking_failed;
    /**
     * The run resumes at 2131231344 after the long block of unvalued error names. Adding literals
     * inside that block has to avoid the numbers 2131231311 below and 2131231344 here.
     */
    public static final int estimated                                                           = 2131231344;
    public static final int estimated_balance                                                   = 2131231345;
    public static final int existing_user;
    public static final int exit_confirm_msg;
    public static final int exit_confirm_title                                                  = 2131231348;
    public static final int expiry                                                              = 2131231349;
    public static final int expiry_date                                                         = 2131231350;
    public static final int export_data                                                         = 2131231351;
    public static final int export_failed;
    public static final int face_pan_clearly_visible                                            = 2131231353;
    /**
     * This literal, 2131233441, is far above its neighbours 2131231353 and 2131231354. Its value
     * therefore cannot be inferred from its alphabetical position. Those two neighbours stay
     * consecutive as if this field were absent from the run.
     */
    public static final int facebook_app_id                                                     = 2131233441;
    public static final int failed                                                              = 2131231354;
    public static final int failed_load_captcha                                                 = 2131231355;
    public static final int failed_to_create_reminder                                           = 2131231356;
    /**
     * Two unvalued fields sit between 2131231356 above and 2131231358 below, with only one number,
     * 2131231357, between those literals.
     */
    public static final int failed_to_load_sip_data;
    public static final int failed_to_register_please_try_again;
    public static final int failed_to_update_reminder                                           = 2131231358;
    public static final int failed_to_upload_form16;
    public static final int fatca_code                                                          = 2131231360;
    public static final int fatca_decl                                                          = 2131231361;
    public static final int feedback_dialog_bug                                                 = 2131231362;
    public static final int feedback_dialog_cancel                                              = 2131231363;
    public static final int feedback_dialog_comments                                            = 2131231364;
    public static final int feedback_dialog_idea                                                = 2131231365;
    public static final int feedback_dialog_question                                            = 2131231366;
    public static final int feedback_dialog_reply_close                                         = 2131231367;
    public static final int feedback_dialog_reply_rate                                          = 2131231368;
    public static final int feedback_dialog_reply_title                                         = 2131231369;
    public static final int feedback_dialog_send                                                = 2131231370;
    public static final int feedback_dialog_text                                                = 2131231371;
    public static final int feedback_dialog_title                                               = 2131231372;
    public static final int feedback_dialog_toast                                               = 2131231373;
    public static final int feedback_thank_you;
    public static final int fetching_account_details                                            = 2131231375;
    public static final int fetching_inv_data;
    public static final int file_browser                                                        = 2131231377;
    public static final int file_chooser                                                        = 2131231378;
    public static final int file_it_returns;
    public static final int filing_itreturns_easier                                             = 2131231380;
    public static final int fill_and_send_it_back                                               = 2131231381;
    public static final int fill_and_send_it_back_content                                       = 2131231382;
    public static final int finance_tips                                                        = 2131231383;
    public static final int find_active_atm_nearby                                              = 2131231384;
    public static final int find_atm                                                            = 2131231385;
    public static final int find_atm_s                                                          = 2131231386;
    public static final int find_cash                                                           = 2131231387;
    public static final int find_cash_nearby                                                    = 2131231388;
    public static final int finish;
    public static final int first_tap_on;
    public static final int first_time_msg                                                      = 2131231391;
    public static final int flow_msg_add_account_toolbar_item_click                             = 2131231392;
    public static final int flow_msg_add_bank_account_accounts                                  = 2131231393;
    public static final int flow_msg_add_bank_account_plus                                      = 2131231394;
    public static final int flow_msg_add_bank_account_settings                                  = 2131231395;
    public static final int flow_title_add_bank_account                                         = 2131231396;
    public static final int folio;
    public static final int folio_creation_progress;
    public static final int folio_no;
    public static final int follow_on_twitter                                                   = 2131231400;
    public static final int following_document_handy                                            = 2131231401;
    public static final int for_next_2_weeks                                                    = 2131231402;
    public static final int for_security_set_pin;
    public static final int for_your_pseronal_exp;
    public static final int forgotmode_msg_part1;
    public static final int forgotmode_msg_part2;
    public static final int form16_selected;
    public static final int format_emi_payment_txn_first_item;
    public static final int forward_cash_balance                                                = 2131231409;
    public static final int found_atm_nearby;
    public static final int frag_pay_link_acc_info_text                                         = 2131231411;
    public static final int free_for_you                                                        = 2131231412;
    public static final int free_till                                                           = 2131231413;
    public static final int friends;
    public static final int front                                                               = 2131231415;
    public static final int full_balance;
    public static final int full_msg_text                                                       = 2131231417;
    public static final int full_name                                                           = 2131231418;
    public static final int gcm_deleted                                                         = 2131231419;
    public static final int gcm_error                                                           = 2131231420;
    public static final int gcm_message                                                         = 2131231421;
    public static final int gcm_recoverable_error                                               = 2131231422;
    public static final int gcm_registered                                                      = 2131231423;
    public static final int gcm_unregistered                                                    = 2131231424;
    public static final int general                                                             = 2131231425;
    public static final int general_dtl                                                         = 2131231426;
    /**
     * The literals around these two unvalued fields leave no gap. general_dtl is 2131231426 and
     * get_address is 2131231427, so nothing in the surrounding numbering fixes their values.
     */
    public static final int generate_otp;
    public static final int generate_pdf;
    /**
     * Directly follows 2131231426 above, although two unvalued names come between them
     * alphabetically.
     */
    public static final int get_address                                                         = 2131231427;
    public static final int get_debit_card                                                      = 2131231428;
    public static final int get_location                                                        = 2131231429;
    public static final int get_now;
    public static final int get_started;
    public static final int getting_bank_dtls                                                   = 2131231432;
    public static final int give_a_miss_call_message                                            = 2131231433;
    public static final int give_a_sec;
    public static final int give_feedback;
    public static final int give_feedback_message                                               = 2131231436;
    public static final int go_back_to_get_the_debit_card_to_your_current_registered_address    = 2131231437;
    public static final int google_map_app_not_installed;
    public static final int green_account;
    public static final int green_account_monthly_summary;
    public static final int green_account_sip_exists                                            = 2131231441;
    public static final int group_name                                                          = 2131231442;
    public static final int growth                                                              = 2131231443;
    public static final int guardian_name                                                       = 2131231444;
    public static final int has_sent_reminder;
    public static final int have_a_backup_;
    public static final int header_terms;
    /**
     * The run continues without a gap through these entries: 2131231448 and then 2131231449.
     */
    public static final int hello_blank_fragment                                                = 2131231448;
    public static final int hello_world                                                         = 2131231449;
    public static final int hidden                                                              = 2131231450;
    public static final int hiding_show_all_cats;
    public static final int high                                                                = 2131231452;
    public static final int high_liquidity_one_day_withdrawal                                   = 2131231453;
    public static final int high_returns                                                        = 2131231454;
    public static final int hint_account_number;
    public static final int hint_bill_date                                                      = 2131231456;
    public static final int hint_birth                                                          = 2131231457;
    public static final int hint_card_number                                                    = 2131231458;
    public static final int hint_city                                                           = 2131231459;
    public static final int hint_cvv                                                            = 2131231460;
    public static final int hint_enter_amount                                                   = 2131231461;
    public static final int hint_enter_pan                                                      = 2131231462;
    public static final int hint_expiry_date                                                    = 2131231463;
    public static final int hint_full_address                                                   = 2131231464;
    public static final int hint_income_src                                                     = 2131231465;
    public static final int hint_landmark                                                       = 2131231466;
    public static final int hint_monthly_sip_amount                                             = 2131231467;
    public static final int hint_my_categories_list;
    public static final int hint_pincode                                                        = 2131231469;
    public static final int hint_postal_address                                                 = 2131231470;
    public static final int hint_proof_expiry                                                   = 2131231471;
    public static final int hint_select_city_town_district                                      = 2131231472;
    public static final int hint_server_address                                                 = 2131231473;
    public static final int hint_state                                                          = 2131231474;
    public static final int hint_statement_date                                                 = 2131231475;
    public static final int hint_tax_status                                                     = 2131231476;
    public static final int hint_text_contact_number                                            = 2131231477;
    public static final int hint_text_enter_contact_name_phone                                  = 2131231478;
    public static final int hint_text_group_name                                                = 2131231479;
    public static final int hint_text_paid_to                                                   = 2131231480;
    public static final int hint_text_your_name                                                 = 2131231481;
    public static final int i_agree_to                                                          = 2131231482;
    public static final int i_am_a_resident_indian_citizen                                      = 2131231483;
    public static final int i_will_add_nominee_later                                            = 2131231484;
    public static final int id_verified;
    public static final int idbi_conv_fee;
    public static final int idea_mobile                                                         = 2131231487;
    public static final int identity;
    public static final int idtfy_txns                                                          = 2131231489;
    public static final int if_unable_chg_passcode                                              = 2131231490;
    public static final int ifsc_code;
    public static final int ignore;
    /**
     * An int identifier like every other field here; the name does not make it an exception type,
     * and nothing in this class throws.
     */
    public static final int illegal_argument_exception                                          = 2131231493;
    public static final int in_process                                                          = 2131231494;
    public static final int in_process_txns;
    public static final int in_progress;
    public static final int in_taxes;
    public static final int income                                                              = 2131231498;
    public static final int income_levels                                                       = 2131231499;
    public static final int income_of_;
    public static final int income_transactions_title;
    public static final int increase_limit_now                                                  = 2131231502;
    public static final int info                                                                = 2131231503;
    public static final int info_address_used                                                   = 2131231504;
    public static final int info_agree_dec                                                      = 2131231505;
    public static final int info_document                                                       = 2131231506;
    public static final int info_help_text_share_description                                    = 2131231507;
    public static final int info_invest_non_kyc_city                                            = 2131231508;
    public static final int info_kyc_completion                                                 = 2131231509;
    public static final int info_kyc_pan_check                                                  = 2131231510;
    public static final int info_kyc_pic_1                                                      = 2131231511;
    public static final int info_kyc_pic_2                                                      = 2131231512;
    public static final int info_kyc_pic_3                                                      = 2131231513;
    public static final int info_pan_img_1                                                      = 2131231514;
    public static final int info_pan_img_2                                                      = 2131231515;
    public static final int info_pan_inv                                                        = 2131231516;
    public static final int info_pan_safe                                                       = 2131231517;
    public static final int info_selfie                                                         = 2131231518;
    public static final int info_sign_paper                                                     = 2131231519;
    public static final int info_sign_visibility                                                = 2131231520;
    public static final int info_video_1                                                        = 2131231521;
    public static final int info_video_2                                                        = 2131231522;
    public static final int info_video_3                                                        = 2131231523;
    public static final int init_for_lang                                                       = 2131231524;
    public static final int initializing_from_dump;
    public static final int initializing_money_view;
    public static final int initing_backup;
    public static final int insta_normal_redeem_status_message                                  = 2131231528;
    public static final int instant_withdrawal;
    /**
     * This literal, 2131233445, lies far outside the run around it, like facebook_app_id. The run
     * here jumps from 2131231528 above to 2131231533 at inv_reminder_created. That leaves four
     * numbers between, matching the four unvalued fields nearby.
     */
    public static final int instant_withdrawal_in_30_mins                                       = 2131233445;
    public static final int instant_withdrawal_supported_banks_1;
    public static final int instant_withdrawal_supported_banks_2;
    public static final int insufficient_funds;
    public static final int inv_reminder_created                                                = 2131231533;
    public static final int inv_reminder_updated                                                = 2131231534;
    public static final int invalid_action                                                      = 2131231535;
    public static final int invalid_bill;
    public static final int invalid_bill_info_contact_support;
    public static final int invalid_captcha_load;
    /**
     * An int identifier whose literal, 2131231539, follows the same run as its neighbours.
     */
    public static final int invalid_integer_id                                                  = 2131231539;
    public static final int invalid_sip_amount;
    public static final int invalid_sip_date;
    public static final int invest;
    public static final int invest_in_icicimf                                                   = 2131231543;
    public static final int invest_info                                                         = 2131231544;
    public static final int invest_info_rate                                                    = 2131231545;
    public static final int invest_more                                                         = 2131231546;
    public static final int invest_now;
    public static final int invested_on;
    public static final int invested_value_;
    public static final int investing_in                                                        = 2131231550;
    public static final int investment_advise_is_provided_by_mv                                 = 2131231551;
    public static final int investment_amount                                                   = 2131231552;
    public static final int investment_limit_warning_message                                    = 2131231553;
    public static final int investment_products_title;
    public static final int investment_with_debitcard_msg;
    public static final int investment_with_netbanking_msg;
    public static final int investments;
    public static final int invst_otp_prompt;
    public static final int is_due;
    public static final int is_this_not_a_spend;
    public static final int jest_chkng                                                          = 2131231561;
    public static final int just_once;
    public static final int keep_your_personal_data_safe_bnr                                    = 2131231563;
    public static final int know_more;
    public static final int kyc_complete;
    public static final int kyc_completed                                                       = 2131231566;
    public static final int kyc_last_checked                                                    = 2131231567;
    public static final int kyc_process_regulations                                             = 2131231568;
    public static final int kyc_remarks                                                         = 2131231569;
    public static final int kyc_resubmit;
    public static final int kyc_status                                                          = 2131231571;
    public static final int kyc_status_invalid;
    public static final int kyc_status_issues                                                   = 2131231573;
    public static final int kyc_status_rejected                                                 = 2131231574;
    public static final int kyc_status_review_pending;
    public static final int kyc_status_submitted                                                = 2131231576;
    public static final int kyc_status_update_failed_try_later;
    public static final int kyc_status_update_wait;
    public static final int kyc_status_updated                                                  = 2131231579;
    public static final int kyc_status_valid;
    public static final int kyc_status_verified                                                 = 2131231581;
    public static final int kyc_submit_complete;
    public static final int kyc_submit_incomplete;
    public static final int kyc_verification;
    public static final int label_account;
    public static final int label_balance_on;
    public static final int label_bill_pay_pay_securely;
    public static final int label_cash;
    public static final int label_cash_spend;
    public static final int label_loan_given_to;
    public static final int label_loan_returned_by;
    public static final int label_loan_returned_to;
    public static final int label_loan_taken_from;
    public static final int label_paid_by;
    public static final int label_provisional                                                   = 2131231595;
    public static final int landmark                                                            = 2131231596;
    public static final int language;
    /**
     * Callers must use this exact spelling of the name; renaming it changes every reference.
     */
    public static final int laon_review_application_account_details_excerpt                     = 2131231598;
    public static final int last_4_digits                                                       = 2131231599;
    public static final int last_backup                                                         = 2131231600;
    public static final int last_backup_text;
    public static final int last_invested_on;
    public static final int last_month;
    public static final int last_month_sms;
    public static final int last_sms_updated;
    public static final int last_week                                                           = 2131231606;
    public static final int later;
    public static final int latest_bill                                                         = 2131231608;
    /**
     * latitude_longitude and latlng are separate identifiers, 2131231609 and 2131231610; one
     * cannot replace the other.
     */
    public static final int latitude_longitude                                                  = 2131231609;
    public static final int latlng                                                              = 2131231610;
    public static final int launch_now;
    /**
     * Last field and highest literal in the run, 2131231612. A new name sorting after this one
     * would extend the run upward from here.
     */
    public static final int launcher_finish_text                                                = 2131231612;
}
