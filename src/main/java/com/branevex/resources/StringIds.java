package com.branevex.resources;

// String resource identifiers.
public final class StringIds {

	/**
	 * A field declared without an initializer, like this one, is not a compile-time constant.
	 * Callers read its value when the class is initialised instead of inlining the number, so it
	 * cannot be used as a case label in a switch.
	 */
	public static final int BROADCAST_ACTION_DISPLAY_BANNER_FOR_METADATA;
	public static final int BROADCAST_ACTION_DISPLAY_DIALOG_FOR_METADATA;
	public static final int BROADCAST_ACTION_DISPLAY_FLOATER_FOR_METADATA;
	public static final int BROADCAST_ACTION_DISPLAY_MGR;
	public static final int BROADCAST_ACTION_SPEND;
	/**
	 * A field with a constant initializer is inlined into every class that uses it. Changing this
	 * number does nothing for a caller until that caller is recompiled too. 2131230763 is
	 * 0x7F08002B, entry 43 after the low block's first id.
	 */
	public static final int FATCA_INFO = 2131230763;
	public static final int IO_Exception_getFromLocation = 2131230764;
	public static final int TNC_INFO = 2131230765;
	/**
	 * Underscore-led names sort after the upper-case names and before the lower-case ones because
	 * '_' lies between the two letter ranges in character order. Here _1_day is 2131230766 and
	 * _2_days is 2131230767, one apart.
	 */
	public static final int _1_day = 2131230766;
	public static final int _2_days = 2131230767;
	public static final int _accounts;
	public static final int _credit_card;
	public static final int _days_left;
	public static final int _dues_loans;
	/**
	 * The jump from 2131230767 to 2131230772 leaves exactly four numbers. That matches the four
	 * fields declared between those two entries.
	 */
	public static final int _for_ = 2131230772;
	public static final int _for__ = 2131230773;
	public static final int _spent_this_month;
	public static final int aadhaar_based_verification;
	public static final int aadhaar_number = 2131230776;
	public static final int aadhaar_otp_instruction = 2131230777;
	public static final int aadhaar_otp_text_received;
	public static final int aadhaar_verification = 2131230779;
	public static final int aadhaar_verification_failed_message = 2131230780;
	/**
	 * The abc_ entries hold 2131230720 to 2131230738, entries 0x0000 to 0x0012. These are below
	 * every other value shown, even though the fields sit mid-list by name, so position in the
	 * file says nothing about a value.
	 */
	public static final int abc_action_bar_home_description = 2131230720;
	public static final int abc_action_bar_home_description_format = 2131230721;
	public static final int abc_action_bar_home_subtitle_description_format = 2131230722;
	public static final int abc_action_bar_up_description = 2131230723;
	public static final int abc_action_menu_overflow_description = 2131230724;
	public static final int abc_action_mode_done = 2131230725;
	public static final int abc_activity_chooser_view_see_all = 2131230726;
	public static final int abc_activitychooserview_choose_application = 2131230727;
	public static final int abc_capital_off = 2131230728;
	public static final int abc_capital_on = 2131230729;
	/**
	 * The font-family entries start a separate high run at 2131233412, which is 2692 above the low
	 * block's first id. Within this run the values rise by one, ending at 2131233423.
	 */
	public static final int abc_font_family_body_1_material = 2131233412;
	public static final int abc_font_family_body_2_material = 2131233413;
	public static final int abc_font_family_button_material = 2131233414;
	public static final int abc_font_family_caption_material = 2131233415;
	public static final int abc_font_family_display_1_material = 2131233416;
	public static final int abc_font_family_display_2_material = 2131233417;
	public static final int abc_font_family_display_3_material = 2131233418;
	public static final int abc_font_family_display_4_material = 2131233419;
	public static final int abc_font_family_headline_material = 2131233420;
	public static final int abc_font_family_menu_material = 2131233421;
	public static final int abc_font_family_subhead_material = 2131233422;
	public static final int abc_font_family_title_material = 2131233423;
	public static final int abc_search_hint = 2131230730;
	public static final int abc_searchview_description_clear = 2131230731;
	public static final int abc_searchview_description_query = 2131230732;
	public static final int abc_searchview_description_search = 2131230733;
	public static final int abc_searchview_description_submit = 2131230734;
	public static final int abc_searchview_description_voice = 2131230735;
	public static final int abc_shareactionprovider_share_with = 2131230736;
	public static final int abc_shareactionprovider_share_with_application = 2131230737;
	public static final int abc_toolbar_collapse_description = 2131230738;
	public static final int abort;
	public static final int abort_bill_payment;
	public static final int ac_details;
	public static final int account_amount_outstanding_label;
	public static final int account_balance = 2131230785;
	public static final int account_balance_label;
	public static final int account_balance_label2;
	public static final int account_balance_last_reported_label;
	public static final int account_bank_account_label;
	public static final int account_bank_accounts_label = 2131230790;
	public static final int account_card_number_label;
	public static final int account_create_new_msg;
	public static final int account_create_new_success_msg;
	public static final int account_creation_failed_duplicate;
	public static final int account_credit_card_label;
	public static final int account_credit_cards_label;
	public static final int account_delete_msg;
	public static final int account_details_txt = 2131230798;
	public static final int account_estimated_balance_label;
	public static final int account_estimated_outstanding_label;
	public static final int account_id;
	public static final int account_last_reported_label;
	public static final int account_last_updated_label = 2131230803;
	public static final int account_not_found = 2131230804;
	public static final int account_number = 2131230805;
	public static final int account_number_cannot_empty;
	public static final int account_number_label;
	public static final int account_number_last_4_digits = 2131230808;
	public static final int account_outstanding_label;
	public static final int account_owed_to_you_label;
	public static final int account_restore_backup;
	public static final int account_setting_up = 2131230812;
	public static final int account_settled_label;
	public static final int account_to_be_used_for_payment = 2131230814;
	public static final int account_type;
	public static final int account_update_msg;
	public static final int account_updated;
	public static final int account_you_owe_label;
	public static final int accounts_msg_body = 2131230818;
	public static final int accounts_msg_footer = 2131230819;
	public static final int accounts_msg_subtitle = 2131230820;
	public static final int accounts_msg_title = 2131230821;
	public static final int accounts_title = 2131230822;
	public static final int acs_bills_othr_optns;
	public static final int action_add_cash_spend;
	public static final int action_already_paid = 2131230825;
	public static final int action_atm_feedback = 2131230826;
	public static final int action_cc_bill_payment;
	public static final int action_goto_settings;
	public static final int action_mark_as_spend;
	public static final int action_not_an_income;
	public static final int action_set_category;
	public static final int action_settings = 2131230832;
	public static final int action_split;
	public static final int action_transfer;
	public static final int add_ac_cc_dc;
	public static final int add_account;
	public static final int add_biller;
	public static final int add_billers_mob_util_othrs;
	public static final int add_cash_txn = 2131230839;
	public static final int add_category;
	public static final int add_money;
	public static final int add_new_ac;
	public static final int add_new_bank_ac;
	public static final int add_new_card;
	public static final int add_nominee_ltr = 2131230845;
	public static final int add_sip;
	public static final int add_spend = 2131230847;
	public static final int add_spend_guide = 2131230848;
	public static final int add_txn_cash_cc_othrs;
	public static final int add_txn_transfer_from_another_account = 2131230850;
	public static final int add_txn_transfer_to_another_account = 2131230851;
	public static final int additional_charge;
	public static final int additional_charges;
	public static final int additional_info;
	public static final int address = 2131230855;
	public static final int address_change_success_dialog;
	public static final int address_line_one = 2131230857;
	public static final int address_line_two = 2131230858;
	public static final int address_output_string = 2131230859;
	public static final int address_proof = 2131230860;
	public static final int address_type = 2131230861;
	public static final int airtel_dongle = 2131230862;
	public static final int airtel_internet = 2131230863;
	public static final int airtel_landline = 2131230864;
	public static final int airtel_mobile = 2131230865;
	public static final int alert;
	public static final int alert_add_a_contact;
	public static final int alert_confirm_active_ac_msg;
	public static final int alert_confirm_active_cc_msg;
	public static final int alert_confirm_business_ac_msg;
	public static final int alert_confirm_hide_ac_msg;
	public static final int alert_confirm_inactive_ac_msg;
	public static final int alert_confirm_inactive_cc_msg;
	public static final int alert_confirm_personal_ac_msg;
	public static final int alert_confirm_show_ac_msg;
	public static final int alert_contact_already_present;
	public static final int alert_enter_group_name;
	public static final int alert_group_name_already_present;
	public static final int alert_hide_balance_message;
	public static final int alert_msg_split_unequal;
	public static final int alert_title_unsaved_changes;
	public static final int alert_unsaved_changes;
	public static final int alert_user_verification;
	public static final int alerts_notifications = 2131230884;
	public static final int all_categories;
	public static final int already_registered_for_this_place;
	public static final int alternate_account_id = 2131230887;
	public static final int always;
	public static final int amount;
	public static final int amount_added_in_spend;
	public static final int amount_disclaimer = 2131230891;
	public static final int amount_is_zero;
	public static final int amount_not_added_to_income;
	public static final int amount_not_added_to_spend;
	public static final int amount_to_forward = 2131230895;
	public static final int analysing_data;
	public static final int analysing_spend = 2131230897;
	public static final int and_authenticate;
	public static final int and_then;
	public static final int app_name;
	/**
	 * This entry belongs to the high run, not the main run around it. It holds 2131233425,
	 * skipping 2131233424 after abc_font_family_title_material.
	 */
	public static final int appbar_scrolling_view_behavior = 2131233425;
	public static final int application = 2131230901;
	public static final int application_status = 2131230902;
	public static final int application_status_updated;
	public static final int apply_now = 2131230904;
	public static final int apply_with_new_address = 2131230905;
	public static final int apply_with_new_address_content = 2131230906;
	public static final int are_two_same = 2131230907;
	public static final int are_two_same_ac_transfer = 2131230908;
	public static final int assuming_4_interest_rate = 2131230909;
	public static final int atm_cash_withdrawal;
	public static final int atm_queue_feedback_header;
	public static final int atm_queue_feedback_subtitle;
	public static final int atm_with_cash;
	public static final int atm_with_cash_disclaimer;
	public static final int authenticating_;
	public static final int auto_backup = 2131230916;
	public static final int auto_backup_dtl = 2131230917;
	public static final int auto_generated_bill_msg;
	public static final int avl_units = 2131230919;
	public static final int awaiting_units;
	public static final int back_button_label = 2131230921;
	public static final int backup_connectivity_issue;
	public static final int backup_creation_imp_msg;
	public static final int backup_failed;
	public static final int backup_failed_try_later;
	public static final int backup_find_bad_email_passcode_combination_error_msg;
	public static final int backup_find_bad_passcode_error_msg = 2131230927;
	public static final int backup_find_network_error_msg;
	public static final int backup_find_no_backup_error_msg;
	public static final int backup_finished;
	public static final int backup_found;
	public static final int backup_interrupted;
	public static final int backup_not_found;
	public static final int backup_now = 2131230934;
	public static final int backup_restore = 2131230935;
	public static final int backup_will_be_lost_msg;
	public static final int backup_will_take_time;
	public static final int balance = 2131230938;
	public static final int balance_not_available;
	public static final int bank_ac_title;
	public static final int bank_account;
	public static final int bank_accounts;
	public static final int bank_accounts_title = 2131230943;
	public static final int bank_name = 2131230944;
	public static final int bank_name_here = 2131230945;
	public static final int bank_not_supported;
	public static final int banner_msg_investment_grow = 2131230947;
	public static final int bf_exception = 2131230948;
	public static final int bf_invalid_file = 2131230949;
	public static final int bf_no_txn = 2131230950;
	public static final int bf_other_server_issue = 2131230951;
	public static final int big_or = 2131230952;
	public static final int bill_amount = 2131230953;
	public static final int bill_delete_failed;
	public static final int bill_deleted;
	public static final int bill_due_on_label;
	public static final int bill_due_soon;
	public static final int bill_due_today;
	public static final int bill_due_tomorrow;
	public static final int bill_due_yesterday;
	public static final int bill_mgmt;
	public static final int bill_overdue;
	public static final int bill_paid;
	public static final int bill_paid_on;
	public static final int bill_pay_cash_txn_msg;
	public static final int bill_payment_label;
	public static final int bill_payment_light_bulb_text = 2131230967;
	public static final int bill_payment_portal;
	public static final int biller_account_id = 2131230969;
	public static final int biller_add_new;
	public static final int biller_create_new_msg;
	public static final int biller_delete_credit_card_msg;
	public static final int biller_delete_msg;
	public static final int biller_name = 2131230974;
	public static final int bills_and_emis;
	public static final int bills_will_reload;
	public static final int birth_place = 2131230977;
	public static final int blog_share_text;
	public static final int bold_submit;
	/**
	 * This entry is in the high run at 2131233429, well above its neighbour bsnl_landline at
	 * 2131230979.
	 */
	public static final int bottom_sheet_behavior = 2131233429;
	public static final int bsnl_landline = 2131230979;
	public static final int btn_add_nominee;
	public static final int btn_continue;
	public static final int btn_dont_show = 2131230982;
	public static final int btn_edit_txn;
	public static final int btn_next = 2131230984;
	public static final int btn_no_retake = 2131230985;
	public static final int btn_proceed;
	public static final int btn_retake = 2131230987;
	public static final int btn_save_as_draft = 2131230988;
	public static final int btn_save_quit_kyc = 2131230989;
	public static final int btn_search_ifsc = 2131230990;
	public static final int btn_submit = 2131230991;
	public static final int btn_submit_kyc = 2131230992;
	public static final int btn_try_again;
	public static final int btn_verify;
	public static final int btn_withdraw = 2131230995;
	public static final int btn_yes_proceed = 2131230996;
	public static final int budget_desc_msg = 2131230997;
	public static final int budget_desc_msg_new = 2131230998;
	public static final int budget_dtl_msg;
	public static final int budget_no_data_title = 2131231000;
	public static final int budget_set_to;
	public static final int build_your_loan;
	public static final int by_proceeding;
	public static final int calculate_your_savings = 2131231004;
	public static final int call = 2131231005;
	public static final int cancel;
	/**
	 * This entry is in the high run at 2131233430. Its name neighbours call (2131231005) and
	 * card_date_hint (2131231011) belong to the main run, so its value cannot be inferred from
	 * them.
	 */
	public static final int cancel_cheque_leaf = 2131233430;
	public static final int cancel_verification_activity_msg;
	public static final int cannot_be_undone;
	public static final int cant_open_filechooser;
	public static final int cant_switch_to_sms;
	public static final int card_date_hint = 2131231011;
	public static final int card_no_empty;
	public static final int card_number = 2131231013;
	public static final int card_number_text;
	public static final int carry_forward = 2131231015;
	public static final int cash_forward;
	public static final int cash_in_hand = 2131231017;
	public static final int cash_mgmt;
	public static final int cash_mgmt_change_msg_body = 2131231019;
	public static final int cash_mgmt_change_msg_subtitle = 2131231020;
	public static final int cash_mgmt_change_msg_title = 2131231021;
	public static final int cash_reversal_label = 2131231022;
	public static final int cash_spend_income;
	public static final int cash_spend_reminder = 2131231024;
	public static final int cash_title_for_cash_forawrd;
	public static final int cash_wdl_label;
	public static final int cat_deleted_successfully;
	public static final int cat_name_supported_chars;
	public static final int category_max_capacity;
	public static final int category_unknown;
	public static final int cb_born_india = 2131231031;
	public static final int cb_dont_hv_curr_address = 2131231032;
	public static final int cb_indian_citizen = 2131231033;
	public static final int cb_not_minor = 2131231034;
	public static final int cb_pep = 2131231035;
	public static final int cb_permanent_same = 2131231036;
	public static final int cb_permanent_same_correspondence = 2131231037;
	public static final int cb_tax_india = 2131231038;
	public static final int cc_bill_payment_label = 2131231039;
	public static final int change_address;
	public static final int change_due_date;
	public static final int change_email_account = 2131231042;
	/**
	 * This entry is in the high run at 2131233431, directly after cancel_cheque_leaf in that run.
	 */
	public static final int character_counter_pattern = 2131233431;
	public static final int check;
	public static final int check_kyc_status = 2131231044;
	public static final int check_on;
	public static final int check_status;
	public static final int checking;
	public static final int checking_account_status;
	public static final int cheque_leaf = 2131231049;
	public static final int chk_payment_status = 2131231050;
	public static final int choose_ac;
	public static final int choose_dob = 2131231052;
	public static final int choose_img;
	public static final int choose_nominee_dob = 2131231054;
	public static final int choose_your_date_of_birth = 2131231055;
	public static final int city = 2131231056;
	public static final int city_town_district = 2131231057;
	public static final int clear_confirm_msg = 2131231058;
	public static final int clear_confirm_title = 2131231059;
	public static final int clear_pan_data = 2131231060;
	public static final int clear_pan_data_dtl = 2131231061;
	/**
	 * At 2131233432 this is the highest value shown. The main run skips it: clear_pan_data_dtl is
	 * 2131231061 and click_me is 2131231062.
	 */
	public static final int clearly_read_pan_confirm_msg = 2131233432;
	public static final int click_me = 2131231062;
	public static final int click_to_select = 2131231063;
	public static final int close;
	public static final int colors_info_help_text = 2131231065;
	public static final int colors_info_help_text_green;
	public static final int colors_info_help_text_green_dark;
	public static final int colors_info_help_text_grey;
	public static final int colors_info_help_text_notification_description = 2131231069;
	public static final int colors_info_help_text_notification_title = 2131231070;
	public static final int colors_info_help_text_orange;
	public static final int colors_info_help_text_share_title = 2131231072;
	public static final int comm_address_similar_perm_addr = 2131231073;
	public static final int comment_optional_txt = 2131231074;
	/**
	 * The common_google_play_services entries continue the low block straight after
	 * abc_toolbar_collapse_description (2131230738). They run from 2131230739 to 2131230758, with
	 * common_open_on_phone and the two sign-in entries closing the block.
	 */
	public static final int common_google_play_services_enable_button = 2131230739;
	public static final int common_google_play_services_enable_text = 2131230740;
	public static final int common_google_play_services_enable_title = 2131230741;
	public static final int common_google_play_services_install_button = 2131230742;
	public static final int common_google_play_services_install_text_phone = 2131230743;
	public static final int common_google_play_services_install_text_tablet = 2131230744;
	public static final int common_google_play_services_install_title = 2131230745;
	public static final int common_google_play_services_notification_ticker = 2131230746;
	public static final int common_google_play_services_unknown_issue = 2131230747;
	public static final int common_google_play_services_unsupported_text = 2131230748;
	public static final int common_google_play_services_unsupported_title = 2131230749;
	public static final int common_google_play_services_update_button = 2131230750;
	public static final int common_google_play_services_update_text = 2131230751;
	public static final int common_google_play_services_update_title = 2131230752;
	public static final int common_google_play_services_updating_text = 2131230753;
	public static final int common_google_play_services_updating_title = 2131230754;
	public static final int common_google_play_services_wear_update_text = 2131230755;
	public static final int common_open_on_phone = 2131230756;
	public static final int common_signin_button_text = 2131230757;
	public static final int common_signin_button_text_long = 2131230758;
	public static final int complete_now;
	public static final int complete_payment;
	public static final int complete_with_aadhar = 2131231077;
	public static final int completed_emi_txt = 2131231078;
	public static final int confirm_ac_number = 2131231079;
	public static final int confirm_affiliate_bank_msg;
	public static final int confirm_bank_ac = 2131231081;
	public static final int confirm_bank_account_number = 2131231082;
	public static final int confirm_msg_delete_attachment;
	public static final int confirm_msg_delete_loan;
	public static final int confirm_msg_delete_split;
	public static final int confirmation;
	public static final int connected = 2131231087;
	public static final int connecting_to;
	public static final int connection_error_code_unknown = 2131231089;
	public static final int connection_failed;
	public static final int consent_declaration;
	public static final int consolidated_stmt_attached;
	public static final int consolidated_stmt_ofac;
	public static final int contact_already_added;
	public static final int contact_number = 2131231094;
	public static final int contact_other_thn_u;
	public static final int content_authority;
	public static final int continue_with_video_kyc;
	public static final int copied_to_clipbrd;
	public static final int correspondence_addr = 2131231098;
	public static final int counter_txt_aadhaar_tutorial;
	public static final int crash_toast_text = 2131231100;
	public static final int create_cloud_backup;
	public static final int create_new = 2131231102;
	public static final int create_new_account = 2131231103;
	public static final int create_sip_failed;
	public static final int creating_new_account;
	public static final int creating_sip;
	public static final int credit_card;
	public static final int credit_card_no = 2131231108;
	public static final int credit_card_number;
	public static final int credit_cards_title;
	public static final int credit_debit_card = 2131231111;
	public static final int credit_in_1_day = 2131231112;
	public static final int credit_limit_;
	public static final int credit_limit_text;
	public static final int credit_limit_title;
	public static final int credit_money_to_this_ac = 2131231116;
	public static final int credit_number_cannot_empty;
	public static final int crop__cancel = 2131231118;
	public static final int crop__done = 2131231119;
	public static final int crop__pick_error;
	public static final int crop__saving;
	public static final int crop__wait;
	public static final int current_ac = 2131231123;
	public static final int current_address_proof = 2131231124;
	public static final int current_balance = 2131231125;
	public static final int current_month;
	public static final int current_outstanding;
	public static final int current_server = 2131231128;
	public static final int current_total_balance;
	public static final int current_value;
	public static final int current_value_title = 2131231131;
	public static final int custom_slots_used;
	public static final int cvv = 2131231133;
	public static final int daily_avg_bank_bal = 2131231134;
	public static final int daily_evening = 2131231135;
	public static final int daily_report = 2131231136;
	public static final int daily_summary;
	/**
	 * This name sorts before date_picker_dialog_title because 'S' comes before '_' in character
	 * order. Their values, 2131231138 and 2131231139, follow the same order.
	 */
	public static final int dateSliderTitle = 2131231138;
	public static final int date_picker_dialog_title = 2131231139;
	public static final int days_left;
	public static final int debit_card;
	public static final int debit_card_no = 2131231142;
	public static final int debit_card_purchase_feedback_extra_message;
	public static final int debit_card_purchase_feedback_subtitle;
	public static final int debit_card_purchase_feedback_title;
	public static final int debit_card_request_success_dialog;
	public static final int debit_card_status = 2131231147;
	public static final int declaration;
	public static final int dele_account_confirm_msg;
	public static final int delete = 2131231150;
	public static final int delete_account_confirm_title;
	public static final int delete_bill;
	public static final int delete_card_msg;
	public static final int delete_card_title;
	public static final int delete_category;
	public static final int delete_snapshot;
	public static final int delete_snapshot_msg;
	public static final int delete_split_dialog_msg;
	public static final int delete_split_dialog_title;
	public static final int deleting_category;
	public static final int deleting_sip;
	public static final int deleting_snapshot;

}
