/*
 * Declares named int ids for string entries as public static final fields of StringIds, which has
 * no methods and no instance state, so callers only read StringIds.name values. Fields come in two
 * kinds: most carry their number inline and are compile-time constants, while blank finals get
 * their number from the static block at the bottom, which runs once when StringIds is first
 * initialized. The shown numbers lie between 2131230720 and 2131233470, a span of 2750. One
 * alphabetical run of names is often split across the long list at the top, the inline list near
 * the end and the static block, so a number must be searched for in all three places before it is
 * reused.
 */
package com.branevex.resources;

// String resource identifiers.
public class StringIds {

	/**
	 * FATCA_INFO, IO_Exception_getFromLocation, TNC_INFO, _1_day and _2_days take 2131230763 to
	 * 2131230767 in a row. Names are ordered by character code, so upper-case letters (F is 70)
	 * sort before the underscore (95), which sorts before lower-case letters (a is 97). The run
	 * goes on with _accounts at 2131230768, which is declared in the inline list near the end of
	 * the class rather than here.
	 */
	public static final int FATCA_INFO = 2131230763;
	public static final int IO_Exception_getFromLocation = 2131230764;
	public static final int TNC_INFO = 2131230765;
	/**
	 * _1_day sorts before _accounts because the digit 1 (code 49) is lower than a (97), and the
	 * numbers agree: 2131230766 here against 2131230768 there, with _2_days taking 2131230767
	 * between them.
	 */
	public static final int _1_day = 2131230766;
	public static final int _2_days = 2131230767;
	/**
	 * _for_ at 2131230772 follows _dues_loans at 2131230771, which is declared near the end.
	 * _for__, one underscore longer, sorts right after it because _for_ is its prefix, and takes
	 * 2131230773; _spent_this_month then holds 2131230774 in the later list.
	 */
	public static final int _for_ = 2131230772;
	public static final int _for__ = 2131230773;
	/**
	 * aadhaar_number is 2131230776. The numbers just below and between these three lines belong to
	 * fields declared further down: aadhaar_based_verification holds 2131230775, and
	 * aadhaar_otp_text_received holds 2131230778, the one number between aadhaar_otp_instruction
	 * at 2131230777 and aadhaar_verification at 2131230779.
	 */
	public static final int aadhaar_number = 2131230776;
	public static final int aadhaar_otp_instruction = 2131230777;
	public static final int aadhaar_verification = 2131230779;
	/**
	 * aadhaar_verification_failed_message ends at 2131230780; the next four numbers, 2131230781 to
	 * 2131230784, go to abort, abort_bill_payment, ac_details and account_amount_outstanding_label
	 * in the inline list near the end, and account_balance below resumes at 2131230785.
	 */
	public static final int aadhaar_verification_failed_message = 2131230780;
	/**
	 * The abc_ fields here take 2131230720 to 2131230729 and continue with abc_search_hint at
	 * 2131230730 through abc_toolbar_collapse_description at 2131230738. That band lies below
	 * FATCA_INFO's 2131230763 even though abc sorts after FATCA, so it is numbered apart from the
	 * main alphabetical run and a new abc_ name cannot simply take the next free number after its
	 * neighbours.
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
	 * The twelve abc_font_family_ fields hold 2131233412 through 2131233423, one apart in name
	 * order from body_1 to title, so 2131233412 plus 11 gives title's 2131233423. Another member
	 * of this group cannot take 2131233424, because account_type already holds it in the inline
	 * list near the end of the class.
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
	/**
	 * Numbering of the low band resumes here: abc_capital_on is 2131230729 and abc_search_hint is
	 * 2131230730, so for the twelve font fields above, declaration order and number order part
	 * ways.
	 */
	public static final int abc_search_hint = 2131230730;
	public static final int abc_searchview_description_clear = 2131230731;
	public static final int abc_searchview_description_query = 2131230732;
	public static final int abc_searchview_description_search = 2131230733;
	public static final int abc_searchview_description_submit = 2131230734;
	public static final int abc_searchview_description_voice = 2131230735;
	public static final int abc_shareactionprovider_share_with = 2131230736;
	public static final int abc_shareactionprovider_share_with_application = 2131230737;
	/**
	 * abc_toolbar_collapse_description at 2131230738 is the last abc_ value; the common_ fields
	 * continue the low band from 2131230739, and account_balance on the next line jumps back to
	 * the main run at 2131230785.
	 */
	public static final int abc_toolbar_collapse_description = 2131230738;
	/**
	 * account_balance is 2131230785, but the next number used here, 2131230790 for
	 * account_bank_accounts_label, skips four that belong to account_balance_label,
	 * account_balance_label2, account_balance_last_reported_label and account_bank_account_label,
	 * each declared in the inline list near the end.
	 */
	public static final int account_balance = 2131230785;
	public static final int account_bank_accounts_label = 2131230790;
	/**
	 * account_details_txt at 2131230798 comes after account_delete_msg at 2131230797. Numbers
	 * 2131230791 to 2131230797 are held by the seven fields from account_card_number_label to
	 * account_delete_msg in the later inline list, so none of them is free for a new account_
	 * name.
	 */
	public static final int account_details_txt = 2131230798;
	public static final int account_last_updated_label = 2131230803;
	/**
	 * account_last_updated_label (2131230803) and account_not_found (2131230804) sit one apart,
	 * while account_id and account_last_reported_label, which sort just before them, hold
	 * 2131230801 and 2131230802 further down.
	 */
	public static final int account_not_found = 2131230804;
	public static final int account_number = 2131230805;
	/**
	 * account_number is 2131230805 and account_number_last_4_digits 2131230808. The two names
	 * between them, account_number_cannot_empty and account_number_label, hold 2131230806 and
	 * 2131230807 in the later list; label sorts before last because b (98) precedes s (115).
	 */
	public static final int account_number_last_4_digits = 2131230808;
	/**
	 * account_setting_up at 2131230812 is flanked by account_restore_backup (2131230811) and
	 * account_settled_label (2131230813), both declared near the end. The similar name
	 * account_type is not in this run at all: it holds 2131233424 in the upper band.
	 */
	public static final int account_setting_up = 2131230812;
	public static final int account_to_be_used_for_payment = 2131230814;
	/**
	 * accounts_msg_body at 2131230818 follows account_you_owe_label at 2131230817 because s (115)
	 * sorts after the underscore (95), so any account_ name precedes any accounts_ name.
	 */
	public static final int accounts_msg_body = 2131230818;
	public static final int accounts_msg_footer = 2131230819;
	public static final int accounts_msg_subtitle = 2131230820;
	public static final int accounts_msg_title = 2131230821;
	/**
	 * accounts_title ends this group at 2131230822; acs_bills_othr_optns (2131230823) and
	 * action_add_cash_spend (2131230824), declared later, carry the count up to
	 * action_already_paid below.
	 */
	public static final int accounts_title = 2131230822;
	/**
	 * action_already_paid is 2131230825 and action_atm_feedback 2131230826. action_add_cash_spend
	 * at 2131230824 sorts first since d precedes l, and action_cc_bill_payment through
	 * action_set_category take 2131230827 to 2131230831 before action_settings at 2131230832,
	 * because set_ sorts before sett.
	 */
	public static final int action_already_paid = 2131230825;
	public static final int action_atm_feedback = 2131230826;
	/**
	 * After action_settings at 2131230832, action_split (2131230833), action_transfer
	 * (2131230834), add_ac_cc_dc (2131230835) and the next three add_ names fill 2131230833 to
	 * 2131230838 in the later inline list.
	 */
	public static final int action_settings = 2131230832;
	/**
	 * add_cash_txn (2131230839) lands between add_billers_mob_util_othrs at 2131230838 and
	 * add_category at 2131230840, because cas sorts before cat.
	 */
	public static final int add_cash_txn = 2131230839;
	/**
	 * add_nominee_ltr is 2131230845; add_money, add_new_ac, add_new_bank_ac and add_new_card take
	 * 2131230841 to 2131230844 further down, since m precedes n and new precedes nom.
	 */
	public static final int add_nominee_ltr = 2131230845;
	/**
	 * add_spend at 2131230847 follows add_sip at 2131230846, declared later; sip sorts before
	 * spend because i precedes p.
	 */
	public static final int add_spend = 2131230847;
	public static final int add_spend_guide = 2131230848;
	/**
	 * add_txn_transfer_from_another_account holds 2131230850; add_txn_cash_cc_othrs, which sorts
	 * first, holds 2131230849 in the inline list near the end.
	 */
	public static final int add_txn_transfer_from_another_account = 2131230850;
	public static final int add_txn_transfer_to_another_account = 2131230851;
	/**
	 * address is 2131230855. additional_charge, additional_charges and additional_info take
	 * 2131230852 to 2131230854 later in the class (addi sorts before addr), and
	 * address_change_success_dialog takes 2131230856, just before address_line_one here at
	 * 2131230857.
	 */
	public static final int address = 2131230855;
	public static final int address_line_one = 2131230857;
	public static final int address_line_two = 2131230858;
	public static final int address_output_string = 2131230859;
	public static final int address_proof = 2131230860;
	public static final int address_type = 2131230861;
	public static final int airtel_dongle = 2131230862;
	public static final int airtel_internet = 2131230863;
	public static final int airtel_landline = 2131230864;
	public static final int airtel_mobile = 2131230865;
	/**
	 * alerts_notifications is 2131230884; the eighteen alert and alert_ fields, from alert at
	 * 2131230866 to alert_user_verification at 2131230883, are declared in the inline list near
	 * the end, so a new alert_ name has no free number in this range.
	 */
	public static final int alerts_notifications = 2131230884;
	/**
	 * alternate_account_id holds 2131230887; all_categories and already_registered_for_this_place
	 * take 2131230885 and 2131230886 later, and always takes 2131230888, following the order all_,
	 * alr, alt, alw.
	 */
	public static final int alternate_account_id = 2131230887;
	/**
	 * amount_disclaimer is 2131230891 and amount_to_forward 2131230895. amount and
	 * amount_added_in_spend hold 2131230889 and 2131230890 below, and amount_is_zero with the two
	 * amount_not_added_ fields fill 2131230892 to 2131230894.
	 */
	public static final int amount_disclaimer = 2131230891;
	public static final int amount_to_forward = 2131230895;
	/**
	 * analysing_spend (2131230897) sorts after analysing_data (2131230896, declared later);
	 * and_authenticate, and_then and app_name take 2131230898 to 2131230900 before application at
	 * 2131230901.
	 */
	public static final int analysing_spend = 2131230897;
	/**
	 * appbar_scrolling_view_behavior sorts between app_name (2131230900) and application
	 * (2131230901), which leave no number free, and holds 2131233425 from the upper band, one
	 * above account_type's 2131233424.
	 */
	public static final int appbar_scrolling_view_behavior = 2131233425;
	/**
	 * application and application_status take 2131230901 and 2131230902;
	 * application_status_updated at 2131230903 is declared later, and apply_now resumes here at
	 * 2131230904.
	 */
	public static final int application = 2131230901;
	public static final int application_status = 2131230902;
	public static final int apply_now = 2131230904;
	public static final int apply_with_new_address = 2131230905;
	public static final int apply_with_new_address_content = 2131230906;
	public static final int are_two_same = 2131230907;
	public static final int are_two_same_ac_transfer = 2131230908;
	/**
	 * assuming_4_interest_rate is 2131230909. The five atm_ names and authenticating_ occupy
	 * 2131230910 to 2131230915 in the later list, which is why auto_backup jumps to 2131230916.
	 */
	public static final int assuming_4_interest_rate = 2131230909;
	public static final int auto_backup = 2131230916;
	public static final int auto_backup_dtl = 2131230917;
	/**
	 * avl_units holds 2131230919, between auto_generated_bill_msg (2131230918) and awaiting_units
	 * (2131230920), both declared later; avl sorts before awa because v precedes w.
	 */
	public static final int avl_units = 2131230919;
	public static final int back_button_label = 2131230921;
	/**
	 * backup_find_bad_passcode_error_msg holds 2131230927. Eleven other backup_ ids from
	 * 2131230922 to 2131230933 sit in the later inline list, among them
	 * backup_find_bad_email_passcode_combination_error_msg at 2131230926, so backup_now here is
	 * 2131230934.
	 */
	public static final int backup_find_bad_passcode_error_msg = 2131230927;
	public static final int backup_now = 2131230934;
	/**
	 * backup_restore (2131230935) is followed in number by backup_will_be_lost_msg and
	 * backup_will_take_time at 2131230936 and 2131230937, declared later, then balance at
	 * 2131230938.
	 */
	public static final int backup_restore = 2131230935;
	public static final int balance = 2131230938;
	/**
	 * bank_accounts_title holds 2131230943. bank_ac_title, bank_account and bank_accounts take
	 * 2131230940 to 2131230942 further down; bank_ac_ sorts before bank_acc because the underscore
	 * (95) precedes c (99).
	 */
	public static final int bank_accounts_title = 2131230943;
	public static final int bank_name = 2131230944;
	/**
	 * bank_name_here is 2131230945 and banner_msg_investment_grow 2131230947; bank_not_supported,
	 * declared later, holds 2131230946 between them.
	 */
	public static final int bank_name_here = 2131230945;
	public static final int banner_msg_investment_grow = 2131230947;
	public static final int bf_exception = 2131230948;
	public static final int bf_invalid_file = 2131230949;
	public static final int bf_no_txn = 2131230950;
	public static final int bf_other_server_issue = 2131230951;
	/**
	 * big_or and bill_amount take 2131230952 and 2131230953; bill_delete_failed, bill_deleted,
	 * bill_due_on_label and bill_due_soon carry on from 2131230954 to 2131230957 at the end of the
	 * inline list, and bill_due_today continues at 2131230958 in the static block.
	 */
	public static final int big_or = 2131230952;
	public static final int bill_amount = 2131230953;
	/**
	 * bill_due_today has no value here; the static block assigns 2131230958. Its initializer is
	 * not a constant expression, so callers read it from StringIds at run time instead of copying
	 * the number, it cannot be a switch case label or an annotation value, and the first such read
	 * runs the static block.
	 */
	public static final int bill_due_today;
	/**
	 * Each blank final in this class must be assigned exactly once in the static block; a missing
	 * or doubled assignment is a compile error, so renaming or removing one of these declarations
	 * needs the matching change in that block.
	 */
	public static final int bill_due_tomorrow;
	public static final int bill_due_yesterday;
	public static final int bill_mgmt;
	public static final int bill_overdue;
	/**
	 * bill_paid and bill_paid_on get 2131230963 and 2131230964 from the static block; until that
	 * block has run they read as 0, which only code reached during StringIds initialization itself
	 * could observe.
	 */
	public static final int bill_paid;
	public static final int bill_paid_on;
	public static final int bill_pay_cash_txn_msg;
	public static final int bill_payment_label;
	/**
	 * bill_payment_light_bulb_text keeps its inline 2131230967 between two blank finals,
	 * bill_payment_label (2131230966) and bill_payment_portal (2131230968); whether a field is
	 * blank decides how callers read it, not where its number falls.
	 */
	public static final int bill_payment_light_bulb_text = 2131230967;
	public static final int bill_payment_portal;
	/**
	 * biller_account_id is 2131230969 and biller_name 2131230974; the four blank biller_ fields
	 * between them get 2131230970 to 2131230973 in the static block, so the run is unbroken across
	 * both places.
	 */
	public static final int biller_account_id = 2131230969;
	public static final int biller_add_new;
	public static final int biller_create_new_msg;
	public static final int biller_delete_credit_card_msg;
	public static final int biller_delete_msg;
	public static final int biller_name = 2131230974;
	public static final int bills_and_emis;
	public static final int bills_will_reload;
	/**
	 * birth_place holds 2131230977; bills_and_emis and bills_will_reload get 2131230975 and
	 * 2131230976, since biller sorts before bills, which sorts before birth, and blog_share_text
	 * follows at 2131230978.
	 */
	public static final int birth_place = 2131230977;
	public static final int blog_share_text;
	/**
	 * bold_submit is a blank final whose static-block value, 2131233428, lies in the upper band
	 * next to bottom_sheet_behavior's inline 2131233429, so both kinds of field also share that
	 * band.
	 */
	public static final int bold_submit;
	public static final int bottom_sheet_behavior = 2131233429;
	public static final int bsnl_landline = 2131230979;
	/**
	 * btn_add_nominee and btn_continue get 2131230980 and 2131230981 from the static block, and
	 * btn_dont_show follows inline at 2131230982, so one unbroken numeric run alternates between
	 * the two ways of setting a field.
	 */
	public static final int btn_add_nominee;
	public static final int btn_continue;
	public static final int btn_dont_show = 2131230982;
	public static final int btn_edit_txn;
	public static final int btn_next = 2131230984;
	/**
	 * btn_no_retake (2131230985) and btn_retake (2131230987) are inline while btn_proceed, between
	 * them at 2131230986, is blank; a caller switching over these three ids can use only the two
	 * inline ones as case labels.
	 */
	public static final int btn_no_retake = 2131230985;
	public static final int btn_proceed;
	public static final int btn_retake = 2131230987;
	public static final int btn_save_as_draft = 2131230988;
	public static final int btn_save_quit_kyc = 2131230989;
	public static final int btn_search_ifsc = 2131230990;
	public static final int btn_submit = 2131230991;
	/**
	 * btn_submit_kyc is 2131230992; btn_try_again and btn_verify take 2131230993 and 2131230994 in
	 * the static block before btn_withdraw at 2131230995.
	 */
	public static final int btn_submit_kyc = 2131230992;
	public static final int btn_try_again;
	public static final int btn_verify;
	public static final int btn_withdraw = 2131230995;
	public static final int btn_yes_proceed = 2131230996;
	public static final int budget_desc_msg = 2131230997;
	public static final int budget_desc_msg_new = 2131230998;
	public static final int budget_dtl_msg;
	/**
	 * budget_no_data_title holds 2131231000, flanked by budget_dtl_msg (2131230999) and
	 * budget_set_to (2131231001), both assigned in the static block.
	 */
	public static final int budget_no_data_title = 2131231000;
	public static final int budget_set_to;
	public static final int build_your_loan;
	public static final int by_proceeding;
	/**
	 * calculate_your_savings is 2131231004; by_proceeding gets 2131231003 in the static block, and
	 * call continues here at 2131231005, before cancel at 2131231006.
	 */
	public static final int calculate_your_savings = 2131231004;
	public static final int call = 2131231005;
	public static final int cancel;
	/**
	 * cancel_cheque_leaf holds 2131233430 in the upper band even though it sorts between cancel
	 * (2131231006) and cancel_verification_activity_msg (2131231007), which leave no number
	 * between them in the main run.
	 */
	public static final int cancel_cheque_leaf = 2131233430;
	public static final int cancel_verification_activity_msg;
	public static final int cannot_be_undone;
	public static final int cant_open_filechooser;
	public static final int cant_switch_to_sms;
	/**
	 * card_date_hint at 2131231011 sits between cant_switch_to_sms (2131231010) and card_no_empty
	 * (2131231012), both from the static block; cant sorts before card because n precedes r.
	 */
	public static final int card_date_hint = 2131231011;
	public static final int card_no_empty;
	public static final int card_number = 2131231013;
	public static final int card_number_text;
	/**
	 * carry_forward holds 2131231015, after card_number_text (2131231014) and before cash_forward
	 * (2131231016); card sorts before carry because d precedes r.
	 */
	public static final int carry_forward = 2131231015;
	public static final int cash_forward;
	public static final int cash_in_hand = 2131231017;
	public static final int cash_mgmt;
	public static final int cash_mgmt_change_msg_body = 2131231019;
	public static final int cash_mgmt_change_msg_subtitle = 2131231020;
	public static final int cash_mgmt_change_msg_title = 2131231021;
	/**
	 * cash_reversal_label is 2131231022; cash_spend_income gets 2131231023 in the static block,
	 * cash_spend_reminder stays inline at 2131231024, and cash_title_for_cash_forawrd with
	 * cash_wdl_label take 2131231025 and 2131231026.
	 */
	public static final int cash_reversal_label = 2131231022;
	public static final int cash_spend_income;
	public static final int cash_spend_reminder = 2131231024;
	public static final int cash_title_for_cash_forawrd;
	public static final int cash_wdl_label;
	/**
	 * The four cat_ and category_ fields here are blank and get 2131231027 to 2131231030 in the
	 * static block; cat_ sorts before categ because the underscore precedes e.
	 */
	public static final int cat_deleted_successfully;
	public static final int cat_name_supported_chars;
	public static final int category_max_capacity;
	public static final int category_unknown;
	/**
	 * The eight cb_ fields take 2131231031 to 2131231038 inline, from cb_born_india to
	 * cb_tax_india, and cc_bill_payment_label follows at 2131231039.
	 */
	public static final int cb_born_india = 2131231031;
	public static final int cb_dont_hv_curr_address = 2131231032;
	public static final int cb_indian_citizen = 2131231033;
	public static final int cb_not_minor = 2131231034;
	public static final int cb_pep = 2131231035;
	public static final int cb_permanent_same = 2131231036;
	public static final int cb_permanent_same_correspondence = 2131231037;
	public static final int cb_tax_india = 2131231038;
	public static final int cc_bill_payment_label = 2131231039;
	/**
	 * change_address and change_due_date get 2131231040 and 2131231041 in the static block;
	 * change_email_account stays inline at 2131231042.
	 */
	public static final int change_address;
	public static final int change_due_date;
	public static final int change_email_account = 2131231042;
	/**
	 * character_counter_pattern sorts between change_email_account (2131231042) and check
	 * (2131231043), which leave no gap, so it holds 2131233431 in the upper band; chan sorts
	 * before char, and char before che.
	 */
	public static final int character_counter_pattern = 2131233431;
	/**
	 * check is blank (2131231043), check_kyc_status inline (2131231044), and check_on,
	 * check_status, checking and checking_account_status blank again with 2131231045 to
	 * 2131231048, before cheque_leaf at 2131231049.
	 */
	public static final int check;
	public static final int check_kyc_status = 2131231044;
	public static final int check_on;
	public static final int check_status;
	public static final int checking;
	public static final int checking_account_status;
	public static final int cheque_leaf = 2131231049;
	public static final int chk_payment_status = 2131231050;
	public static final int choose_ac;
	/**
	 * choose_dob is 2131231052 and choose_nominee_dob 2131231054; choose_ac and choose_img are
	 * blank and take 2131231051 and 2131231053 in the static block.
	 */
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
	 * clearly_read_pan_confirm_msg takes 2131233432 from the upper band although it sorts between
	 * clear_pan_data_dtl (2131231061) and click_me (2131231062).
	 */
	public static final int clearly_read_pan_confirm_msg = 2131233432;
	public static final int click_me = 2131231062;
	public static final int click_to_select = 2131231063;
	/**
	 * close is a blank final set to 2131231064, between click_to_select (2131231063) and
	 * colors_info_help_text (2131231065), both inline.
	 */
	public static final int close;
	public static final int colors_info_help_text = 2131231065;
	public static final int colors_info_help_text_green;
	public static final int colors_info_help_text_green_dark;
	public static final int colors_info_help_text_grey;
	/**
	 * colors_info_help_text_notification_description (2131231069) and _notification_title
	 * (2131231070) fall between _grey (2131231068) and _orange (2131231071), both set in the
	 * static block, because n sorts between g and o.
	 */
	public static final int colors_info_help_text_notification_description = 2131231069;
	public static final int colors_info_help_text_notification_title = 2131231070;
	public static final int colors_info_help_text_orange;
	public static final int colors_info_help_text_share_title = 2131231072;
	/**
	 * comm_address_similar_perm_addr (2131231073) precedes comment_optional_txt (2131231074)
	 * because the underscore (95) sorts before e (101).
	 */
	public static final int comm_address_similar_perm_addr = 2131231073;
	public static final int comment_optional_txt = 2131231074;
	/**
	 * The twenty common_ fields from here down hold 2131230739 to 2131230758 in the low band,
	 * although common sorts after comment (2131231074) and before complete_now (2131231075); their
	 * numbers follow the abc_ band, not their alphabetical neighbours.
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
	/**
	 * complete_now and complete_payment are blank (2131231075 and 2131231076);
	 * complete_with_aadhar and completed_emi_txt stay inline at 2131231077 and 2131231078.
	 */
	public static final int complete_now;
	public static final int complete_payment;
	public static final int complete_with_aadhar = 2131231077;
	public static final int completed_emi_txt = 2131231078;
	public static final int confirm_ac_number = 2131231079;
	public static final int confirm_affiliate_bank_msg;
	/**
	 * confirm_bank_ac holds 2131231081; confirm_affiliate_bank_msg gets 2131231080 in the static
	 * block, and confirm_bank_account_number continues inline at 2131231082.
	 */
	public static final int confirm_bank_ac = 2131231081;
	public static final int confirm_bank_account_number = 2131231082;
	public static final int confirm_msg_delete_attachment;
	public static final int confirm_msg_delete_loan;
	public static final int confirm_msg_delete_split;
	public static final int confirmation;
	/**
	 * connected is 2131231087; confirmation (2131231086) and connecting_to (2131231088) come from
	 * the static block, as does connection_failed (2131231090) after connection_error_code_unknown
	 * (2131231089).
	 */
	public static final int connected = 2131231087;
	public static final int connecting_to;
	public static final int connection_error_code_unknown = 2131231089;
	public static final int connection_failed;
	/**
	 * consent_declaration sorts between connection_failed (2131231090) and
	 * consolidated_stmt_attached (2131231091), which leave no number free, and gets 2131233437
	 * from the upper band in the static block; cone sorts before cons and conse before conso.
	 */
	public static final int consent_declaration;
	public static final int consolidated_stmt_attached;
	public static final int consolidated_stmt_ofac;
	public static final int contact_already_added;
	public static final int contact_number = 2131231094;
	public static final int contact_other_thn_u;
	/**
	 * content_authority likewise gets 2131233438 from the upper band, one above
	 * consent_declaration, while contact_other_thn_u (2131231095) and continue_with_video_kyc
	 * (2131231096) around it stay in the main run.
	 */
	public static final int content_authority;
	public static final int continue_with_video_kyc;
	public static final int copied_to_clipbrd;
	public static final int correspondence_addr = 2131231098;
	public static final int counter_txt_aadhaar_tutorial;
	/**
	 * crash_toast_text holds 2131231100, between counter_txt_aadhaar_tutorial (2131231099) and
	 * create_cloud_backup (2131231101), both blank.
	 */
	public static final int crash_toast_text = 2131231100;
	public static final int create_cloud_backup;
	public static final int create_new = 2131231102;
	public static final int create_new_account = 2131231103;
	public static final int create_sip_failed;
	public static final int creating_new_account;
	public static final int creating_sip;
	public static final int credit_card;
	/**
	 * credit_card_no (2131231108) sits between credit_card (2131231107) and credit_card_number
	 * (2131231109), because credit_card is its prefix and credit_card_no is in turn the prefix of
	 * credit_card_number.
	 */
	public static final int credit_card_no = 2131231108;
	public static final int credit_card_number;
	public static final int credit_cards_title;
	public static final int credit_debit_card = 2131231111;
	/**
	 * credit_in_1_day is 2131231112; credit_limit_, credit_limit_text and credit_limit_title take
	 * 2131231113 to 2131231115 in the static block, and credit_money_to_this_ac is inline at
	 * 2131231116.
	 */
	public static final int credit_in_1_day = 2131231112;
	public static final int credit_limit_;
	public static final int credit_limit_text;
	public static final int credit_limit_title;
	public static final int credit_money_to_this_ac = 2131231116;
	public static final int credit_number_cannot_empty;
	/**
	 * crop__cancel and crop__done are inline (2131231118 and 2131231119); crop__pick_error,
	 * crop__saving and crop__wait are blank and get 2131231120 to 2131231122.
	 */
	public static final int crop__cancel = 2131231118;
	public static final int crop__done = 2131231119;
	public static final int crop__pick_error;
	public static final int crop__saving;
	public static final int crop__wait;
	/**
	 * current_ac is 2131231123; the current_ fields alternate inline and blank up to
	 * current_value_title at 2131231131, with no gap in the numbers.
	 */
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
	/**
	 * daily_avg_bank_bal, daily_evening and daily_report take 2131231134 to 2131231136 inline, and
	 * daily_summary gets 2131231137 in the static block.
	 */
	public static final int daily_avg_bank_bal = 2131231134;
	public static final int daily_evening = 2131231135;
	public static final int daily_report = 2131231136;
	public static final int daily_summary;
	/**
	 * dateSliderTitle at 2131231138 sorts before date_picker_dialog_title at 2131231139 because
	 * upper-case S (83) precedes the underscore (95), and after daily_summary because i precedes
	 * t.
	 */
	public static final int dateSliderTitle = 2131231138;
	public static final int date_picker_dialog_title = 2131231139;
	public static final int days_left;
	public static final int debit_card;
	/**
	 * debit_card_no holds 2131231142; debit_card is blank at 2131231141, and the four
	 * debit_card_purchase_ and request_ fields take 2131231143 to 2131231146 before
	 * debit_card_status at 2131231147.
	 */
	public static final int debit_card_no = 2131231142;
	public static final int debit_card_purchase_feedback_extra_message;
	public static final int debit_card_purchase_feedback_subtitle;
	public static final int debit_card_purchase_feedback_title;
	public static final int debit_card_request_success_dialog;
	public static final int debit_card_status = 2131231147;
	public static final int declaration;
	public static final int dele_account_confirm_msg;
	/**
	 * delete is 2131231150; the fourteen blank fields from delete_account_confirm_title to
	 * deleting_snapshot take 2131231151 to 2131231162 along with dele_account_confirm_msg at
	 * 2131231149.
	 */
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

	/**
	 * From delivered the declarations change only in layout; delivered at 2131231163 follows
	 * deleting_snapshot's 2131231162 from the static block, so the numbering runs straight on.
	 */
	public static final int delivered                                                           = 2131231163;
	public static final int delivery_address                                                    = 2131231164;
	public static final int delivery_info                                                       = 2131231165;
	public static final int demo_loan_amount                                                    = 2131231166;
	public static final int descp_investments_and_tax_saver                                     = 2131231167;
	/**
	 * device is 2131231168 and device_id, a blank final, 2131231169; dialog_atm_pump_detail
	 * resumes inline at 2131231170.
	 */
	public static final int device                                                              = 2131231168;
	public static final int device_id;
	public static final int dialog_atm_pump_detail                                              = 2131231170;
	public static final int dialog_button_label_discard;
	public static final int dialog_button_no;
	public static final int dialog_button_yes;
	public static final int dialog_delete_confirm_message;
	public static final int dialog_delete_confirm_title;
	/**
	 * dialog_duplicate_confirm_message and _title take 2131231176 and 2131231177, right after the
	 * blank dialog_delete_confirm_title at 2131231175.
	 */
	public static final int dialog_duplicate_confirm_message                                    = 2131231176;
	public static final int dialog_duplicate_confirm_title                                      = 2131231177;
	public static final int dialog_msg_atm_detail_2                                             = 2131231178;
	public static final int dialog_not_enough_smss_msg;
	public static final int dialog_not_enough_smss_title;
	/**
	 * dialog_sort_title (2131231181) follows the two blank dialog_not_enough_smss_ fields at
	 * 2131231179 and 2131231180; dialog_title_usefull_atm and dialog_useful_atm_detail continue at
	 * 2131231182 and 2131231183.
	 */
	public static final int dialog_sort_title                                                   = 2131231181;
	public static final int dialog_title_usefull_atm                                            = 2131231182;
	public static final int dialog_useful_atm_detail                                            = 2131231183;
	public static final int disabling_inc_alert;
	public static final int discard_unsaved_changes;
	/**
	 * disconnected is 2131231186, after discard_unsaved_changes (2131231185) from the static
	 * block; dispatched and do_payments follow inline.
	 */
	public static final int disconnected                                                        = 2131231186;
	public static final int dispatched                                                          = 2131231187;
	public static final int do_payments                                                         = 2131231188;
	public static final int do_you_want_to_restore_;
	/**
	 * document_type holds 2131231190, between do_you_want_to_restore_ (2131231189) and
	 * dont_have_aadhaar_card (2131231191); do_ sorts before doc because the underscore precedes c.
	 */
	public static final int document_type                                                       = 2131231190;
	public static final int dont_have_aadhaar_card                                              = 2131231191;
	public static final int dont_know_panno;
	public static final int dont_rem_accno;
	public static final int dont_remember_aadhaar_num                                           = 2131231194;
	public static final int dont_show;
	public static final int download_fact_sheet                                                 = 2131231196;
	public static final int download_mv_appstore;
	public static final int downloading_backup_;
	/**
	 * drawer_close and drawer_open take 2131231199 and 2131231200 inline, after
	 * downloading_backup_ at 2131231198 from the static block.
	 */
	public static final int drawer_close                                                        = 2131231199;
	public static final int drawer_open                                                         = 2131231200;
	public static final int due_amount_is;
	public static final int due_on                                                              = 2131231202;
	public static final int due_this_month                                                      = 2131231203;
	public static final int dues_settled;
	public static final int dues_tab_title                                                      = 2131231205;
	/**
	 * The four dummy_ fields take 2131231206 to 2131231209 inline, from dummy_amount_txt to
	 * dummy_user_name.
	 */
	public static final int dummy_amount_txt                                                    = 2131231206;
	public static final int dummy_bank_nmae                                                     = 2131231207;
	public static final int dummy_user_account_number                                           = 2131231208;
	public static final int dummy_user_name                                                     = 2131231209;
	public static final int duplicate_bills_msg                                                 = 2131231210;
	public static final int duplicate_msg_merged;
	public static final int duplicate_sms_notification_subtitle                                 = 2131231212;
	public static final int duplicate_sms_notification_title                                    = 2131231213;
	public static final int duration_tt                                                         = 2131231214;
	/**
	 * earnings sorts between duration_tt (2131231214) and edit (2131231215), so it gets 2131233439
	 * from the upper band in the static block rather than a main-run number.
	 */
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
	/**
	 * ekyc_invest_limit_exceeding_warning is the only inline ekyc_ field here, at 2131231225,
	 * between ekyc_email_missing (2131231224) and ekyc_limit_breach (2131231226).
	 */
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
	/**
	 * empty_bills_sub_title and empty_bills_title hold 2131231238 and 2131231239;
	 * empty_referer_text follows at 2131231240.
	 */
	public static final int empty_bills_sub_title                                               = 2131231238;
	public static final int empty_bills_title                                                   = 2131231239;
	public static final int empty_referer_text                                                  = 2131231240;
	/**
	 * empty_screen_msg_no_accounts gets 2131231241 in the static block, while the next five
	 * empty_screen_msg_ fields are inline from 2131231242 to 2131231246.
	 */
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
	/**
	 * enter_aadhaar_number is 2131231256 and enter_ac_number 2131231257; the three blank enter_a
	 * fields before them take 2131231253 to 2131231255 together with enable_permission_storage and
	 * its neighbour.
	 */
	public static final int enter_aadhaar_number                                                = 2131231256;
	public static final int enter_ac_number                                                     = 2131231257;
	public static final int enter_amount_ltonemil;
	public static final int enter_budget_amount;
	public static final int enter_cardholder_name;
	public static final int enter_cash_spend;
	public static final int enter_cat_name;
	/**
	 * enter_category_name (2131231263) follows enter_cat_name (2131231262) because cat_ sorts
	 * before cate.
	 */
	public static final int enter_category_name                                                 = 2131231263;
	public static final int enter_city_name                                                     = 2131231264;
	public static final int enter_contact_name                                                  = 2131231265;
	public static final int enter_contact_name_phone                                            = 2131231266;
	public static final int enter_cvv;
	public static final int enter_diff_cat_name;
	public static final int enter_expiry_card;
	public static final int enter_father_spouse_name                                            = 2131231270;
	/**
	 * enter_full_bank_ac_num (2131231271) precedes enter_full_bank_account_number (2131231272)
	 * because ac_ sorts before acc; enter_full_cardno follows at 2131231273 in the static block.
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
	/**
	 * enter_valid_acno to enter_your_comment are eleven blank finals whose static-block values run
	 * unbroken from 2131231288 to 2131231298; enter_your_father_spouse_s_name then resumes inline
	 * at 2131231299.
	 */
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
	 * error_budget_invalid_amount and error_budget_invalid_amount2 hold 2131231305 and 2131231306;
	 * error_account_creation_failed, which sorts first, gets 2131231304 in the static block.
	 */
	public static final int error_budget_invalid_amount                                         = 2131231305;
	public static final int error_budget_invalid_amount2                                        = 2131231306;
	public static final int error_cant_change_cc_account;
	/**
	 * error_cash_fwd_detail is 2131231308; error_cash_fwd_invalid_amount and its 2 variant get
	 * 2131231309 and 2131231310, and error_cash_fwd_invalid_amount_detail stays inline at
	 * 2131231311.
	 */
	public static final int error_cash_fwd_detail                                               = 2131231308;
	public static final int error_cash_fwd_invalid_amount;
	public static final int error_cash_fwd_invalid_amount2;
	public static final int error_cash_fwd_invalid_amount_detail                                = 2131231311;
	public static final int error_cash_fwd_no_amount;
	public static final int error_cash_fwd_zero_amount;
	/**
	 * From error_duplicate_account_number to error_sms_banking_failed, thirty-one blank finals
	 * take 2131231314 to 2131231343 in the static block, except error_msg_try_again, which gets
	 * 2131233440 from the upper band; error_msg_split_txn (2131231336) and error_no_biller_data
	 * (2131231337) are therefore neighbours in number.
	 */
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
	/**
	 * error_msg_try_again gets 2131233440, so reading it triggers the same static block as its
	 * neighbours, but its number lies outside the 2131231314 to 2131231343 range that a range
	 * check on this group would cover.
	 */
	public static final int error_msg_try_again;
	public static final int error_no_biller_data;
	public static final int error_no_connectivity;
	public static final int error_same_account_debit_number;
	public static final int error_select_a_bank;
	public static final int error_select_a_biller;
	public static final int error_select_account_to_link;
	public static final int error_sms_banking_failed;
	/**
	 * estimated and estimated_balance hold 2131231344 and 2131231345, right after
	 * error_sms_banking_failed's 2131231343.
	 */
	public static final int estimated                                                           = 2131231344;
	public static final int estimated_balance                                                   = 2131231345;
	public static final int existing_user;
	public static final int exit_confirm_msg;
	/**
	 * exit_confirm_title is 2131231348, after exit_confirm_msg (2131231347, static block); expiry,
	 * expiry_date and export_data follow inline up to 2131231351.
	 */
	public static final int exit_confirm_title                                                  = 2131231348;
	public static final int expiry                                                              = 2131231349;
	public static final int expiry_date                                                         = 2131231350;
	public static final int export_data                                                         = 2131231351;
	public static final int export_failed;
	public static final int face_pan_clearly_visible                                            = 2131231353;
	public static final int facebook_app_id                                                     = 2131233441;
	/**
	 * failed is 2131231354, failed_load_captcha 2131231355 and failed_to_create_reminder
	 * 2131231356, continuing from face_pan_clearly_visible at 2131231353.
	 */
	public static final int failed                                                              = 2131231354;
	public static final int failed_load_captcha                                                 = 2131231355;
	public static final int failed_to_create_reminder                                           = 2131231356;
	public static final int failed_to_load_sip_data;
	/**
	 * failed_to_register_please_try_again sorts between failed_to_load_sip_data (2131231357) and
	 * failed_to_update_reminder (2131231358), which leave no gap, so it gets 2131233442 from the
	 * upper band in the static block.
	 */
	public static final int failed_to_register_please_try_again;
	public static final int failed_to_update_reminder                                           = 2131231358;
	public static final int failed_to_upload_form16;
	/**
	 * fatca_code at 2131231360 sorts with the lower-case names after failed_, far from FATCA_INFO
	 * at 2131230763; upper- and lower-case spellings of a word land in different places.
	 */
	public static final int fatca_code                                                          = 2131231360;
	public static final int fatca_decl                                                          = 2131231361;
	/**
	 * The twelve feedback_dialog_ fields take 2131231362 to 2131231373 inline, from _bug to
	 * _toast; feedback_thank_you follows at 2131231374 in the static block.
	 */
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
	/**
	 * file_browser and file_chooser hold 2131231377 and 2131231378; file_it_returns gets
	 * 2131231379, and filing_itreturns_easier resumes inline at 2131231380.
	 */
	public static final int file_browser                                                        = 2131231377;
	public static final int file_chooser                                                        = 2131231378;
	public static final int file_it_returns;
	public static final int filing_itreturns_easier                                             = 2131231380;
	public static final int fill_and_send_it_back                                               = 2131231381;
	public static final int fill_and_send_it_back_content                                       = 2131231382;
	public static final int finance_tips                                                        = 2131231383;
	/**
	 * find_active_atm_nearby and the next four find_ fields take 2131231384 to 2131231388; finish
	 * then gets 2131231389 from the static block.
	 */
	public static final int find_active_atm_nearby                                              = 2131231384;
	public static final int find_atm                                                            = 2131231385;
	public static final int find_atm_s                                                          = 2131231386;
	public static final int find_cash                                                           = 2131231387;
	public static final int find_cash_nearby                                                    = 2131231388;
	public static final int finish;
	public static final int first_tap_on;
	public static final int first_time_msg                                                      = 2131231391;
	/**
	 * The four flow_msg_add_ fields and flow_title_add_bank_account take 2131231392 to 2131231396
	 * inline, before the three blank folio fields at 2131231397 to 2131231399.
	 */
	public static final int flow_msg_add_account_toolbar_item_click                             = 2131231392;
	public static final int flow_msg_add_bank_account_accounts                                  = 2131231393;
	public static final int flow_msg_add_bank_account_plus                                      = 2131231394;
	public static final int flow_msg_add_bank_account_settings                                  = 2131231395;
	public static final int flow_title_add_bank_account                                         = 2131231396;
	public static final int folio;
	public static final int folio_creation_progress;
	public static final int folio_no;
	public static final int follow_on_twitter                                                   = 2131231400;
	/**
	 * following_document_handy holds 2131231401 and for_next_2_weeks 2131231402; the blank fields
	 * from for_security_set_pin to format_emi_payment_txn_first_item take 2131231403 to
	 * 2131231408.
	 */
	public static final int following_document_handy                                            = 2131231401;
	public static final int for_next_2_weeks                                                    = 2131231402;
	public static final int for_security_set_pin;
	public static final int for_your_pseronal_exp;
	public static final int forgotmode_msg_part1;
	public static final int forgotmode_msg_part2;
	public static final int form16_selected;
	public static final int format_emi_payment_txn_first_item;
	/**
	 * forward_cash_balance is 2131231409; found_atm_nearby gets 2131231410, and
	 * frag_pay_link_acc_info_text resumes inline at 2131231411.
	 */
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
	/**
	 * The six gcm_ fields take 2131231419 to 2131231424 inline, from gcm_deleted to
	 * gcm_unregistered.
	 */
	public static final int gcm_deleted                                                         = 2131231419;
	public static final int gcm_error                                                           = 2131231420;
	public static final int gcm_message                                                         = 2131231421;
	public static final int gcm_recoverable_error                                               = 2131231422;
	public static final int gcm_registered                                                      = 2131231423;
	public static final int gcm_unregistered                                                    = 2131231424;
	public static final int general                                                             = 2131231425;
	public static final int general_dtl                                                         = 2131231426;
	/**
	 * generate_otp and generate_pdf sort between general_dtl (2131231426) and get_address
	 * (2131231427), which leave no gap, so the static block gives them 2131233443 and 2131233444
	 * from the upper band.
	 */
	public static final int generate_otp;
	public static final int generate_pdf;
	public static final int get_address                                                         = 2131231427;
	public static final int get_debit_card                                                      = 2131231428;
	public static final int get_location                                                        = 2131231429;
	/**
	 * get_now and get_started get 2131231430 and 2131231431 in the static block; getting_bank_dtls
	 * resumes inline at 2131231432.
	 */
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
	/**
	 * group_name is 2131231442, after the blank green_account_monthly_summary (2131231440) and the
	 * inline green_account_sip_exists (2131231441).
	 */
	public static final int group_name                                                          = 2131231442;
	public static final int growth                                                              = 2131231443;
	public static final int guardian_name                                                       = 2131231444;
	public static final int has_sent_reminder;
	public static final int have_a_backup_;
	public static final int header_terms;
	/**
	 * hello_blank_fragment and hello_world take 2131231448 and 2131231449, after header_terms at
	 * 2131231447 from the static block.
	 */
	public static final int hello_blank_fragment                                                = 2131231448;
	public static final int hello_world                                                         = 2131231449;
	public static final int hidden                                                              = 2131231450;
	public static final int hiding_show_all_cats;
	public static final int high                                                                = 2131231452;
	public static final int high_liquidity_one_day_withdrawal                                   = 2131231453;
	public static final int high_returns                                                        = 2131231454;
	public static final int hint_account_number;
	/**
	 * hint_bill_date holds 2131231456; hint_account_number, which sorts first, is blank at
	 * 2131231455, and the hint_ fields run inline through hint_text_your_name at 2131231481 except
	 * hint_my_categories_list at 2131231468.
	 */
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
	/**
	 * i_agree_to (2131231482) sorts before i_am_a_resident_indian_citizen (2131231483) because g
	 * precedes m, and both come before i_will_add_nominee_later at 2131231484.
	 */
	public static final int i_agree_to                                                          = 2131231482;
	public static final int i_am_a_resident_indian_citizen                                      = 2131231483;
	public static final int i_will_add_nominee_later                                            = 2131231484;
	/**
	 * id_verified is blank at 2131231485; idbi and the other names after it take 2131231486 to
	 * 2131231488, mixing blank and inline fields.
	 */
	public static final int id_verified;
	public static final int idbi_conv_fee;
	public static final int idea_mobile                                                         = 2131231487;
	public static final int identity;
	public static final int idtfy_txns                                                          = 2131231489;
	public static final int if_unable_chg_passcode                                              = 2131231490;
	public static final int ifsc_code;
	public static final int ignore;
	/**
	 * illegal_argument_exception holds 2131231493 after the blank ifsc_code and ignore at
	 * 2131231491 and 2131231492.
	 */
	public static final int illegal_argument_exception                                          = 2131231493;
	public static final int in_process                                                          = 2131231494;
	public static final int in_process_txns;
	public static final int in_progress;
	public static final int in_taxes;
	/**
	 * income and income_levels take 2131231498 and 2131231499; income_of_ and
	 * income_transactions_title get 2131231500 and 2131231501 in the static block.
	 */
	public static final int income                                                              = 2131231498;
	public static final int income_levels                                                       = 2131231499;
	public static final int income_of_;
	public static final int income_transactions_title;
	public static final int increase_limit_now                                                  = 2131231502;
	/**
	 * info is 2131231503 and the twenty info_ fields below take 2131231504 to 2131231523 inline,
	 * from info_address_used to info_video_3.
	 */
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
	/**
	 * init_for_lang holds 2131231524; initializing_from_dump, initializing_money_view and
	 * initing_backup take 2131231525 to 2131231527 in the static block.
	 */
	public static final int init_for_lang                                                       = 2131231524;
	public static final int initializing_from_dump;
	public static final int initializing_money_view;
	public static final int initing_backup;
	public static final int insta_normal_redeem_status_message                                  = 2131231528;
	public static final int instant_withdrawal;
	/**
	 * instant_withdrawal_in_30_mins sorts between instant_withdrawal (2131231529) and
	 * instant_withdrawal_supported_banks_1 (2131231530), which leave no gap, so it holds
	 * 2131233445 in the upper band; i sorts before s.
	 */
	public static final int instant_withdrawal_in_30_mins                                       = 2131233445;
	public static final int instant_withdrawal_supported_banks_1;
	public static final int instant_withdrawal_supported_banks_2;
	public static final int insufficient_funds;
	/**
	 * inv_reminder_created and inv_reminder_updated hold 2131231533 and 2131231534, right after
	 * insufficient_funds at 2131231532.
	 */
	public static final int inv_reminder_created                                                = 2131231533;
	public static final int inv_reminder_updated                                                = 2131231534;
	public static final int invalid_action                                                      = 2131231535;
	public static final int invalid_bill;
	public static final int invalid_bill_info_contact_support;
	public static final int invalid_captcha_load;
	/**
	 * invalid_integer_id is 2131231539, after invalid_captcha_load at 2131231538 and before
	 * invalid_sip_amount at 2131231540.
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
	/**
	 * investing_in holds 2131231550; investment_advise_is_provided_by_mv through
	 * investment_limit_warning_message continue inline at 2131231551 to 2131231553.
	 */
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
	/**
	 * jest_chkng is 2131231561, between is_this_not_a_spend (2131231560) and just_once
	 * (2131231562), both blank.
	 */
	public static final int jest_chkng                                                          = 2131231561;
	public static final int just_once;
	public static final int keep_your_personal_data_safe_bnr                                    = 2131231563;
	public static final int know_more;
	public static final int kyc_complete;
	/**
	 * kyc_completed (2131231566) follows kyc_complete (2131231565) because kyc_complete is its
	 * prefix.
	 */
	public static final int kyc_completed                                                       = 2131231566;
	public static final int kyc_last_checked                                                    = 2131231567;
	public static final int kyc_process_regulations                                             = 2131231568;
	public static final int kyc_remarks                                                         = 2131231569;
	public static final int kyc_resubmit;
	/**
	 * kyc_status holds 2131231571; the kyc_status_ fields alternate between inline and blank up to
	 * kyc_status_verified at 2131231581.
	 */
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
	/**
	 * The ten label_ fields from label_account to label_paid_by are blank and get 2131231585 to
	 * 2131231594; label_provisional stays inline at 2131231595.
	 */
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
	 * laon_review_application_account_details_excerpt holds 2131231598, between language
	 * (2131231597) and last_4_digits (2131231599), since lan sorts before lao and lao before las.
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
	 * latitude_longitude (2131231609) precedes latlng (2131231610) because i sorts before l.
	 */
	public static final int latitude_longitude                                                  = 2131231609;
	public static final int latlng                                                              = 2131231610;
	public static final int launch_now;
	public static final int launcher_finish_text                                                = 2131231612;

	/**
	 * String resource identifiers.
	 */
	public static final int lbl_amount = 2131231613;
	/**
	 * learn_more gets 2131231614 in the static block, one above lbl_amount's 2131231613.
	 */
	public static final int learn_more;
	/**
	 * lednding_page2_title sorts between learn_more (2131231614) and len_loan_cancelled_msg
	 * (2131231615), which leave no gap, so it gets 2131233446 from the upper band; lea sorts
	 * before led, led before len.
	 */
	public static final int lednding_page2_title;
	public static final int len_loan_cancelled_msg;
	/**
	 * lend_cancel_loan is 2131231616 and lend_dialog_txt_mv_accounts 2131231619;
	 * lend_cancel_loan_application and lend_cant_offer_loan take 2131231617 and 2131231618 in the
	 * static block.
	 */
	public static final int lend_cancel_loan = 2131231616;
	public static final int lend_cancel_loan_application;
	public static final int lend_cant_offer_loan;
	public static final int lend_dialog_txt_mv_accounts = 2131231619;
	public static final int lend_emi_delayed_txt = 2131231620;
	public static final int lend_format_emi_complete_tenure;
	public static final int lend_format_emi_due_txn_subtitle;
	public static final int lend_format_emi_tenure;
	public static final int lend_format_emi_txn_subtitle;
	public static final int lend_format_emi_txn_title;
	/**
	 * lend_format_interest_rate holds 2131231626 inline while the lend_format_ fields on both
	 * sides are blank, with numbers 2131231621 to 2131231625 and 2131231627 to 2131231628.
	 */
	public static final int lend_format_interest_rate = 2131231626;
	public static final int lend_format_reason_rejection;
	public static final int lend_format_review_loan_agreement_email_body;
	public static final int lend_improve_civil_score_txt = 2131231629;
	public static final int lend_kyc_upload_docs_title_txt = 2131231630;
	public static final int lend_kyc_upload_info_txt = 2131231631;
	public static final int lend_loan_amount_txt = 2131231632;
	/**
	 * The lend_loan_cancel_reasons_ fields are ordered by the spelled-out word, not the number it
	 * names: eight 2131231633, five 2131231634, four 2131231635, one 2131231636, seven 2131231637,
	 * six 2131231638, three 2131231639, two 2131231640.
	 */
	public static final int lend_loan_cancel_reasons_eight = 2131231633;
	public static final int lend_loan_cancel_reasons_five = 2131231634;
	public static final int lend_loan_cancel_reasons_four = 2131231635;
	public static final int lend_loan_cancel_reasons_one = 2131231636;
	public static final int lend_loan_cancel_reasons_seven = 2131231637;
	public static final int lend_loan_cancel_reasons_six = 2131231638;
	public static final int lend_loan_cancel_reasons_three = 2131231639;
	public static final int lend_loan_cancel_reasons_two = 2131231640;
	public static final int lend_loan_status_document_submitted;
	public static final int lend_loan_status_money_transfer_txt;
	public static final int lend_loan_status_review_loan_msg;
	public static final int lend_loan_status_review_loan_txt;
	public static final int lend_menu_txt_refresh = 2131231645;
	public static final int lend_notify_title_uploading;
	public static final int lend_notify_txt_fail_upload;
	public static final int lend_notify_txt_failed;
	public static final int lend_notify_txt_success_upload;
	public static final int lend_notify_txt_upload;
	public static final int lend_plan_dislike_reason_one;
	public static final int lend_plan_dislike_reason_txt = 2131231652;
	public static final int lend_review_loan_agreement_dialog_msg;
	public static final int lend_review_loan_agreement_dialog_title;
	public static final int lend_review_loan_agreement_email_subject;
	public static final int lend_review_loan_agreement_title;
	public static final int lend_subtitle_review_app;
	/**
	 * The same word ordering holds for lend_tenure_fb_reason_: five 2131231658, four 2131231659,
	 * one 2131231660, three 2131231661, two 2131231662; a caller that picks a reason by adding an
	 * index to one of these ids would not walk them as one, two, three.
	 */
	public static final int lend_tenure_fb_reason_five = 2131231658;
	public static final int lend_tenure_fb_reason_four = 2131231659;
	public static final int lend_tenure_fb_reason_one = 2131231660;
	public static final int lend_tenure_fb_reason_three = 2131231661;
	public static final int lend_tenure_fb_reason_two = 2131231662;
	public static final int lend_tenure_txt = 2131231663;
	public static final int lend_title_additional_info;
	public static final int lend_title_review;
	public static final int lend_title_review_app;
	public static final int lend_title_select_account = 2131231667;
	/**
	 * lend_txt_accommodation is 2131231668; the lend_txt_ fields run through lend_txt_upload_docs
	 * at 2131231713, blank and inline mixed, with no number skipped.
	 */
	public static final int lend_txt_accommodation = 2131231668;
	public static final int lend_txt_bank_acc_details = 2131231669;
	public static final int lend_txt_bank_info = 2131231670;
	public static final int lend_txt_calculated_emi;
	public static final int lend_txt_cheque_info_txt = 2131231672;
	public static final int lend_txt_doc_info = 2131231673;
	public static final int lend_txt_edu = 2131231674;
	public static final int lend_txt_emi = 2131231675;
	public static final int lend_txt_employer = 2131231676;
	public static final int lend_txt_every_month;
	public static final int lend_txt_exp = 2131231678;
	public static final int lend_txt_faq = 2131231679;
	public static final int lend_txt_first_emi;
	public static final int lend_txt_fix_issues;
	public static final int lend_txt_id_verify_failed;
	public static final int lend_txt_info = 2131231683;
	public static final int lend_txt_interest = 2131231684;
	public static final int lend_txt_issues_found;
	public static final int lend_txt_kyc_addresses = 2131231686;
	public static final int lend_txt_kyc_video = 2131231687;
	public static final int lend_txt_loan_amount;
	public static final int lend_txt_loan_amount_borrow_header;
	public static final int lend_txt_loan_no;
	public static final int lend_txt_month = 2131231691;
	public static final int lend_txt_months;
	public static final int lend_txt_occupation = 2131231693;
	public static final int lend_txt_optional = 2131231694;
	public static final int lend_txt_owned = 2131231695;
	public static final int lend_txt_processing_fee;
	public static final int lend_txt_purpose = 2131231697;
	public static final int lend_txt_rented = 2131231698;
	public static final int lend_txt_resubmit_doc = 2131231699;
	public static final int lend_txt_review_now;
	public static final int lend_txt_select_bank = 2131231701;
	public static final int lend_txt_select_period = 2131231702;
	public static final int lend_txt_self_employed = 2131231703;
	public static final int lend_txt_selfie_info = 2131231704;
	public static final int lend_txt_slash_month;
	public static final int lend_txt_sub_sign = 2131231706;
	public static final int lend_txt_sub_step;
	public static final int lend_txt_title_loan;
	public static final int lend_txt_title_submit_docs;
	public static final int lend_txt_title_verify;
	public static final int lend_txt_tnc = 2131231711;
	public static final int lend_txt_upload_doc_sub = 2131231712;
	public static final int lend_txt_upload_docs = 2131231713;
	/**
	 * lending_message1 to lending_message3 and lending_page1_title and lending_page3_title get
	 * 2131233447 to 2131233451 from the upper band in the static block, directly after
	 * lednding_page2_title's 2131233446.
	 */
	public static final int lending_message1;
	public static final int lending_message2;
	public static final int lending_message3;
	public static final int lending_page1_title;
	public static final int lending_page3_title;
	public static final int lets_get_started;
	public static final int like_on_facebook = 2131231715;
	public static final int link_account_label;
	/**
	 * link_account_message is 2131231717 and link_an_account 2131231718; link_account_label gets
	 * 2131231716 in the static block.
	 */
	public static final int link_account_message = 2131231717;
	public static final int link_an_account = 2131231718;
	public static final int link_biller_ok_label;
	public static final int link_create_biller;
	public static final int link_dc_msg;
	public static final int link_debit_card;
	public static final int link_debit_card_descp;
	public static final int link_debit_card_message = 2131231724;
	public static final int link_debit_cards_msg;
	public static final int link_debitcard_msg;
	public static final int link_debitcard_title;
	public static final int link_future_txns;
	public static final int link_now;
	public static final int linked_debit_card;
	/**
	 * linked_debit_card_1 holds 2131231731 between linked_debit_card (2131231730) and
	 * linked_debit_cards (2131231732); the digit 1 (49) sorts before s (115).
	 */
	public static final int linked_debit_card_1 = 2131231731;
	public static final int linked_debit_cards;
	public static final int linking_debit_card;
	public static final int liquid_fund = 2131231734;
	public static final int liquidity = 2131231735;
	public static final int load_msg;
	public static final int load_msg_kyc_submit = 2131231737;
	public static final int load_msg_pan;
	public static final int load_msg_pan_change;
	public static final int load_msg_payment;
	public static final int load_msg_payment_status;
	public static final int load_msg_req_otp;
	/**
	 * loaded_captcha holds 2131231743, right after load_msg_req_otp at 2131231742; load_ sorts
	 * before loaded because the underscore precedes d.
	 */
	public static final int loaded_captcha = 2131231743;
	public static final int loan_amount_enter_hint = 2131231744;
	public static final int loan_amount_paid_txt = 2131231745;
	/**
	 * loan_application_review_authorize_txt is 2131231746 and loan_completed_first_emi_txt
	 * 2131231749; the two blank loan_ fields between them get 2131231747 and 2131231748.
	 */
	public static final int loan_application_review_authorize_txt = 2131231746;
	public static final int loan_application_review_proceding_txt;
	public static final int loan_cancel_submition_error_msg;
	public static final int loan_completed_first_emi_txt = 2131231749;
	public static final int loan_completion_msg = 2131231750;
	public static final int loan_details_reject_txt_one = 2131231751;
	public static final int loan_details_submission_msg = 2131231752;
	public static final int loan_details_submission_txt_one = 2131231753;
	public static final int loan_details_submission_txt_two = 2131231754;
	public static final int loan_emi_completion_title = 2131231755;
	public static final int loan_give_feedback_first_txt;
	public static final int loan_given_deleted_by_lng;
	public static final int loan_given_deleted_by_sht;
	public static final int loan_info = 2131231759;
	public static final int loan_information_txt = 2131231760;
	public static final int loan_intrest_paid_txt = 2131231761;
	/**
	 * loan_invitation_details_one, three and two hold 2131231762, 2131231763 and 2131231764, again
	 * ordered by the word rather than its value.
	 */
	public static final int loan_invitation_details_one = 2131231762;
	public static final int loan_invitation_details_three = 2131231763;
	public static final int loan_invitation_details_two = 2131231764;
	public static final int loan_invitation_documents_required_txt = 2131231765;
	public static final int loan_invitation_extra_msg = 2131231766;
	public static final int loan_invitation_get_txt = 2131231767;
	public static final int loan_invitation_msg = 2131231768;
	public static final int loan_invitation_upsell_msg = 2131231769;
	public static final int loan_not_required_txt = 2131231770;
	public static final int loan_notification_msg = 2131231771;
	public static final int loan_ntf_checkbox_msg = 2131231772;
	public static final int loan_ntf_msg = 2131231773;
	public static final int loan_ntf_warning_msg = 2131231774;
	public static final int loan_payment_deleted_lng;
	public static final int loan_payment_deleted_sht;
	public static final int loan_payment_taken_deleted_lng;
	public static final int loan_payment_taken_deleted_sht;
	public static final int loan_payment_transaction_txt;
	public static final int loan_period_txt = 2131231780;
	public static final int loan_review_application_amount_repayable_txt = 2131231781;
	public static final int loan_review_application_user_loan_amount_txt = 2131231782;
	public static final int loan_review_application_user_loan_period_txt = 2131231783;
	public static final int loan_review_application_user_loan_processing_fee_txt = 2131231784;
	public static final int loan_review_application_user_loan_transferred_to_ac_txt = 2131231785;
	public static final int loan_status_txt;
	public static final int loan_submition;
	public static final int loan_submition_error_msg;
	public static final int loan_submition_error_title;
	public static final int loan_taken_deleted_lng;
	public static final int loan_taken_deleted_sht;
	public static final int loan_taken_txt = 2131231792;
	public static final int loan_txn_err_msg;
	public static final int loan_txt;
	public static final int loan_txt_click_add_video_sp;
	/**
	 * loans is 2131231796; loans_and_dues_title gets 2131231797, and locality_street_pincode
	 * continues inline at 2131231798.
	 */
	public static final int loans = 2131231796;
	public static final int loans_and_dues_title;
	public static final int locality_street_pincode = 2131231798;
	public static final int localytics_app_key = 2131233452;
	/**
	 * locality_street_pincode (2131231798) and location_requested (2131231799) are consecutive;
	 * the name that sorts between them, on the line above, takes 2131233452 from the upper band.
	 */
	public static final int location_requested = 2131231799;
	public static final int location_update_error = 2131231800;
	public static final int location_update_error_detail = 2131231801;
	public static final int location_update_missing_update = 2131231802;
	public static final int location_updated = 2131231803;
	public static final int location_updates_stopped = 2131231804;
	public static final int loev_the_app_rate_5_stars = 2131231805;
	public static final int log_new_location = 2131231806;
	public static final int low = 2131231807;
	public static final int low_risk_safe_investment = 2131231808;
	public static final int lower_interest_rate_reason_txt = 2131231809;
	/**
	 * maiden_name_hint holds 2131231810; manage_acs_add_edit_hide and manage_bills get 2131231811
	 * and 2131231812, and marital_status follows at 2131231813.
	 */
	public static final int maiden_name_hint = 2131231810;
	public static final int manage_acs_add_edit_hide;
	public static final int manage_bills;
	public static final int marital_status = 2131231813;
	public static final int mark_all_as_spend = 2131231814;
	public static final int mark_all_txn_reimbursed;
	/**
	 * mark_as_business_account is 2131231816 and mark_as_paid_btn 2131231817; the mark_ fields
	 * alternate inline and blank through marked_reimbursed at 2131231832.
	 */
	public static final int mark_as_business_account = 2131231816;
	public static final int mark_as_paid_btn = 2131231817;
	public static final int mark_as_paid_confirm_msg = 2131231818;
	public static final int mark_as_paid_confirm_title = 2131231819;
	public static final int mark_as_received_btn = 2131231820;
	public static final int mark_as_transfer_amt = 2131231821;
	public static final int mark_biller_ok_label;
	public static final int mark_business_income = 2131231823;
	public static final int mark_business_label;
	public static final int mark_personal_income = 2131231825;
	public static final int mark_personal_label;
	public static final int mark_txn_rel_category;
	public static final int marked_as_not_an_income;
	public static final int marked_as_spend;
	public static final int marked_as_transfer;
	public static final int marked_not_reimbursed;
	public static final int marked_reimbursed;
	public static final int mat_attribution;
	/**
	 * members and menu_settings hold 2131231834 and 2131231835, after mat_attribution at
	 * 2131231833 from the static block.
	 */
	public static final int members = 2131231834;
	public static final int menu_settings = 2131231835;
	public static final int merchant_name = 2131231836;
	/**
	 * The eight message_free_debit_card_ fields are blank and get 2131231837 to 2131231844, after
	 * merchant_name at 2131231836.
	 */
	public static final int message_free_debit_card_message_address_update;
	public static final int message_free_debit_card_message_default;
	public static final int message_free_debit_card_message_delivered;
	public static final int message_free_debit_card_message_dispatched;
	public static final int message_free_debit_card_message_email_received;
	public static final int message_free_debit_card_message_email_sent;
	public static final int message_free_debit_card_message_request_received;
	public static final int message_free_debit_card_title;
	/**
	 * mf_risk_hint gets 2131231845 and the forty mf_txn_status_ fields below get 2131231846 to
	 * 2131231885, each in the static block; none of these can be a switch case label, so code
	 * choosing among them needs if-else or a lookup.
	 */
	public static final int mf_risk_hint;
	public static final int mf_txn_status_amc_not_found_message;
	public static final int mf_txn_status_dailog_title;
	public static final int mf_txn_status_default_message;
	public static final int mf_txn_status_folio_exists_new_failed_message;
	public static final int mf_txn_status_insta_eligible_message;
	public static final int mf_txn_status_insta_failed_amc_issue_message;
	public static final int mf_txn_status_insta_failed_no_eligible_scheme_message;
	public static final int mf_txn_status_insta_failed_not_primary_acc_message;
	public static final int mf_txn_status_insta_failed_unsupported_bank_message;
	public static final int mf_txn_status_otp_sent_email_message;
	public static final int mf_txn_status_otp_sent_email_mobile_message;
	public static final int mf_txn_status_otp_sent_failed_message;
	public static final int mf_txn_status_otp_sent_mobile_message;
	public static final int mf_txn_status_otp_verify_expired_message;
	public static final int mf_txn_status_otp_verify_failed_mismatch_message;
	public static final int mf_txn_status_otp_verify_failed_null_otp_message;
	public static final int mf_txn_status_otp_verify_failed_retry_count_exceeded_message;
	public static final int mf_txn_status_otp_verify_not_expired_message;
	public static final int mf_txn_status_otp_verify_success_message;
	public static final int mf_txn_status_payment_aborted_message;
	public static final int mf_txn_status_payment_failed_message;
	public static final int mf_txn_status_payment_failed_network_message;
	public static final int mf_txn_status_payment_status_check_failed_exception_message;
	public static final int mf_txn_status_payment_status_check_failed_message;
	public static final int mf_txn_status_payment_status_check_in_progress_message;
	public static final int mf_txn_status_payment_success_message;
	public static final int mf_txn_status_redemption_status_check_failed_exception_message;
	public static final int mf_txn_status_redemption_status_check_in_progress_message;
	public static final int mf_txn_status_rta_failed_message;
	public static final int mf_txn_status_rta_success_message;
	public static final int mf_txn_status_submit_failed_client_exception_message;
	public static final int mf_txn_status_submit_failed_exception_message;
	public static final int mf_txn_status_submit_failed_folio_not_found_message;
	public static final int mf_txn_status_submit_failed_insufficient_units_message;
	public static final int mf_txn_status_submit_failed_invalid_ifsc_message;
	public static final int mf_txn_status_submit_failed_invalid_linked_account_message;
	public static final int mf_txn_status_submit_failed_message;
	public static final int mf_txn_status_submit_success_insta_message;
	public static final int mf_txn_status_submit_success_message;
	public static final int mf_txn_status_submit_success_normal_message;
	/**
	 * miss_call_feature_disabled through mobile_number take 2131231886 to 2131231889 in the static
	 * block; mobile_number_at_aadhaar continues inline at 2131231890.
	 */
	public static final int miss_call_feature_disabled;
	public static final int missing_bank_account_label;
	public static final int mobile_no_verified;
	public static final int mobile_number;
	public static final int mobile_number_at_aadhaar = 2131231890;
	public static final int money_view_url;
	/**
	 * month_year at 2131231891 follows mobile_number_at_aadhaar at 2131231890 directly; the blank
	 * field between them in sort order gets 2131233453 from the upper band.
	 */
	public static final int month_year = 2131231891;
	public static final int monthly_budget = 2131231892;
	public static final int monthly_budget_dtl;
	public static final int monthly_budget_report;
	public static final int monthly_green_account_summary_part_1;
	public static final int monthly_summary;
	public static final int monthly_summary_no_budget;
	public static final int monthly_summary_over_budget;
	public static final int monthly_summary_under_budget;
	public static final int more_cats;
	/**
	 * mothers_maiden_name is 2131231901, after more_cats (2131231900); mr_ and ms_ then take
	 * 2131231902 and 2131231903.
	 */
	public static final int mothers_maiden_name = 2131231901;
	public static final int mr_;
	public static final int ms_;
	/**
	 * msg_5_otp at 2131231904 sorts before msg_about_loan (2131231907) because the digit 5 (53)
	 * precedes a (97); msg_5_otp_email and msg_5_otp_mobile take 2131231905 and 2131231906.
	 */
	public static final int msg_5_otp;
	public static final int msg_5_otp_email;
	public static final int msg_5_otp_mobile;
	public static final int msg_about_loan;
	public static final int msg_acc_cnfrm;
	public static final int msg_acc_info;
	public static final int msg_acc_match;
	public static final int msg_acc_unmatch;
	public static final int msg_acc_unmatch_info;
	public static final int msg_add_bank;
	public static final int msg_add_biller_success;
	public static final int msg_add_cash_txn_success;
	public static final int msg_add_txn_success;
	/**
	 * msg_address and msg_address_proof take 2131231917 and 2131231918 inline, after
	 * msg_add_txn_success at 2131231916; msg_add_ sorts before msg_addr because the underscore
	 * precedes r.
	 */
	public static final int msg_address = 2131231917;
	public static final int msg_address_proof = 2131231918;
	public static final int msg_address_proof_other = 2131231919;
	public static final int msg_all_details_nominee;
	public static final int msg_amount;
	public static final int msg_amount_range;
	public static final int msg_amount_withdraw;
	public static final int msg_atm_null_error;
	public static final int msg_balance;
	public static final int msg_bill_auto_generated_using_sms;
	public static final int msg_bill_failed_payment_snapshot;
	public static final int msg_bill_generated_from_sms;
	public static final int msg_bill_payment_snapshot;
	public static final int msg_bill_successful_payment_snapshot;
	public static final int msg_bill_system_generated;
	public static final int msg_bills_many_bills_due;
	public static final int msg_bills_nothing_due;
	public static final int msg_bills_one_bill_due;
	public static final int msg_bills_pay_now;
	public static final int msg_budget_avail_to_spend_label;
	public static final int msg_budget_monthly_label;
	public static final int msg_budget_overspent_label;
	public static final int msg_cancel_payment;
	/**
	 * msg_capture_wrong holds 2131231940, followed inline by the four msg_cash_fwd_ fields up to
	 * 2131231943 before the three blank msg_cash_fwd_part fields at 2131231944 to 2131231946.
	 */
	public static final int msg_capture_wrong = 2131231940;
	public static final int msg_cash_fwd_detail = 2131231941;
	public static final int msg_cash_fwd_expense_label = 2131231942;
	public static final int msg_cash_fwd_forward_label = 2131231943;
	public static final int msg_cash_fwd_part1;
	public static final int msg_cash_fwd_part2;
	public static final int msg_cash_fwd_part3;
	public static final int msg_cash_fwd_remaining = 2131231947;
	public static final int msg_cash_fwd_will_forward = 2131231948;
	/**
	 * msg_cheque_img and msg_city take 2131231949 and 2131231950, after msg_cash_fwd_will_forward
	 * at 2131231948.
	 */
	public static final int msg_cheque_img = 2131231949;
	public static final int msg_city = 2131231950;
	public static final int msg_copy_to_clipboard;
	public static final int msg_create_biller;
	public static final int msg_delete_account_success;
	public static final int msg_delete_biller_success;
	public static final int msg_delete_cc_success;
	public static final int msg_delete_img = 2131231956;
	public static final int msg_delete_split_group_success;
	public static final int msg_delete_txn_success;
	public static final int msg_delete_vid = 2131231959;
	public static final int msg_diff_pan_used_fail = 2131231960;
	public static final int msg_diff_pan_used_success = 2131231961;
	/**
	 * msg_dob and msg_doe hold 2131231962 and 2131231963; b sorts before e.
	 */
	public static final int msg_dob = 2131231962;
	public static final int msg_doe = 2131231963;
	public static final int msg_edit_biller;
	public static final int msg_error_add_biller_failed;
	public static final int msg_error_bank;
	/**
	 * msg_error_bankstatement is 2131231967, after msg_error_bank (2131231966), which is its
	 * prefix and is assigned in the static block.
	 */
	public static final int msg_error_bankstatement = 2131231967;
	public static final int msg_error_delete_account_failed;
	public static final int msg_error_delete_biller_failed;
	public static final int msg_error_delete_cc_failed;
	public static final int msg_error_delete_txn_not_user_created;
	public static final int msg_error_gasbill = 2131231972;
	public static final int msg_error_launch_kyc = 2131231973;
	public static final int msg_error_update_account_failed;
	public static final int msg_error_update_biller_failed;
	public static final int msg_exec_txn_payment = 2131231976;
	public static final int msg_failed_kyc_sync = 2131231977;
	public static final int msg_failed_to_reset;
	/**
	 * msg_father_name is 2131231979, between msg_failed_to_reset (2131231978) and
	 * msg_first_purchase_alert (2131231980), both blank.
	 */
	public static final int msg_father_name = 2131231979;
	public static final int msg_first_purchase_alert;
	public static final int msg_first_redeem_alert;
	public static final int msg_folio_in_progress;
	public static final int msg_full_acc_re_enter;
	public static final int msg_full_account;
	public static final int msg_gender = 2131231985;
	public static final int msg_identified_account;
	public static final int msg_ifsc;
	public static final int msg_ifsc_invalid;
	public static final int msg_incomplete_kyc = 2131231989;
	public static final int msg_indian_born;
	public static final int msg_indian_citizen;
	public static final int msg_indian_tax_payer;
	/**
	 * msg_init holds 2131231993 between msg_indian_tax_payer (2131231992) and
	 * msg_insta_redeem_alert (2131231994).
	 */
	public static final int msg_init = 2131231993;
	public static final int msg_insta_redeem_alert;
	public static final int msg_insufficient_bal;
	public static final int msg_invest_info_bottom_bar;
	public static final int msg_invest_tnc_fatca;
	/**
	 * msg_kyc_app_init_error and the three next msg_kyc_ fields take 2131231998 to 2131232001
	 * inline; msg_kyc_progress gets 2131232002 in the static block.
	 */
	public static final int msg_kyc_app_init_error = 2131231998;
	public static final int msg_kyc_app_init_success = 2131231999;
	public static final int msg_kyc_no_more = 2131232000;
	public static final int msg_kyc_not_exist = 2131232001;
	public static final int msg_kyc_progress;
	public static final int msg_kyc_submit_success = 2131232003;
	public static final int msg_kyc_sync_success = 2131232004;
	public static final int msg_link_account_success;
	public static final int msg_link_bank_success;
	public static final int msg_link_user_biller_success;
	public static final int msg_linking_accounts;
	/**
	 * msg_looking_for_backups is 2131232009, after msg_linking_accounts at 2131232008; the next
	 * three msg_ fields stay inline up to msg_marital at 2131232013.
	 */
	public static final int msg_looking_for_backups = 2131232009;
	public static final int msg_low_bal = 2131232010;
	public static final int msg_low_bal_linked_acc = 2131232011;
	public static final int msg_mad_txn_success = 2131232012;
	public static final int msg_marital = 2131232013;
	public static final int msg_min_invest_amount_prefix;
	/**
	 * msg_minor is 2131232015 and msg_minor_secondary gets 2131232016 in the static block, leaving
	 * msg_name at 2131232017 next.
	 */
	public static final int msg_minor = 2131232015;
	public static final int msg_minor_secondary;

	/**
	 * Holds named int constants, one per string entry, in alphabetical order of the names.
	 * Each field with an initializer is a compile-time constant,
	 * so javac copies its number into every class that reads it. A changed number therefore has no
	 * effect on already-compiled callers until they are rebuilt. Because the ids are plain ints, the
	 * compiler will not catch one passed where some other int is expected.
	 */
	public static final int msg_name=2131232017;
	/**
	 * msg_network_error and msg_network_error_launcher get 2131232018 and 2131232019, following
	 * msg_name's 2131232017.
	 */
	public static final int msg_network_error;
	public static final int msg_network_error_launcher;
	public static final int msg_no_accounts=2131232020;
	public static final int msg_no_such_txn=2131232021;
	public static final int msg_number_home=2131232022;
	public static final int msg_otp_fail;
	public static final int msg_pan_img=2131232024;
	public static final int msg_pan_linked;
	public static final int msg_pan_next_time;
	/**
	 * msg_pan_not_valid holds 2131232027 between the blank msg_pan_next_time (2131232026) and
	 * msg_pan_valid (2131232028).
	 */
	public static final int msg_pan_not_valid=2131232027;
	public static final int msg_pan_valid;
	public static final int msg_payment_status_check_fail;
	public static final int msg_pct_complete=2131232030;
	public static final int msg_pincode=2131232031;
	public static final int msg_proceed_label;
	public static final int msg_redeem_fail;
	public static final int msg_redeem_success;
	/**
	 * msg_repopulating_kyc and msg_resident_indian are inline at 2131232035 and 2131232036, after
	 * the three blank msg_proceed_label to msg_redeem_success fields.
	 */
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
	/**
	 * msg_split_account_i_owe holds 2131232049; the msg_split_account_ fields mix inline and blank
	 * through msg_split_account_you_settled at 2131232058.
	 */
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
	/**
	 * msg_split_screen is 2131232061; msg_split_grpup_left (2131232060) and msg_split_you
	 * (2131232062) around it come from the static block.
	 */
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
	/**
	 * msg_to_show_amount holds 2131232073, after the two blank msg_tnc_ fields at 2131232071 and
	 * 2131232072.
	 */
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
	/**
	 * The shorter name msg_withdrawal_status_check gets 2131233454 from the upper band, while
	 * msg_withdrawal_status_check_fail, which sorts after it, holds 2131232088, right after
	 * msg_who_paid's 2131232087.
	 */
	public static final int msg_withdrawal_status_check;
	public static final int msg_withdrawal_status_check_fail;
	public static final int msg_wrong;
	public static final int msg_you_owe=2131232090;
	public static final int msg_you_paid;
	/**
	 * multiple_screen_kyc_selfie_info_txt is inline in the upper band at 2131233455, between
	 * msg_you_paid (2131232091) and mute_ga_notification (2131232092), which leave no gap.
	 */
	public static final int multiple_screen_kyc_selfie_info_txt=2131233455;
	public static final int mute_ga_notification=2131232092;
	public static final int mute_notification=2131232093;
	public static final int muted_ga_notification_text;
	public static final int mutual_funds;
	/**
	 * mv_ready and my_monthly_budget take 2131232096 and 2131232097, after the blank mutual_funds
	 * at 2131232095.
	 */
	public static final int mv_ready=2131232096;
	public static final int my_monthly_budget=2131232097;
	public static final int mzg_update_txn_success;
	/**
	 * name, name_as_on_the_card and name_on_card take 2131232099 to 2131232101; name_ph_update
	 * gets 2131232102 in the static block.
	 */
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
	 * new_bank_ac is 2131232110 and new_txt 2131232116; the five blank new_ fields between them
	 * get 2131232111 to 2131232115.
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
	/**
	 * no is blank at 2131232121 and no_aadhaar_card inline at 2131232122; the no_ and no_data_
	 * fields alternate between the two kinds down to no_yes at 2131232195.
	 */
	public static final int no;
	public static final int no_aadhaar_card=2131232122;
	public static final int no_accounts;
	public static final int no_accounts_description;
	public static final int no_accounts_title;
	public static final int no_activated_product_msg;
	/**
	 * no_address_found holds 2131232127, between no_activated_product_msg (2131232126) and
	 * no_already_verified (2131232128); ad sorts before al.
	 */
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
	/**
	 * no_connection is 2131232137 and no_connectivity 2131232138; no_connection is a prefix of
	 * no_connectivity only up to connecti, and o precedes v.
	 */
	public static final int no_connection=2131232137;
	public static final int no_connectivity;
	public static final int no_connectivity_cancel;
	public static final int no_data;
	public static final int no_data_available;
	/**
	 * no_data_bank_not_present is 2131232142; no_data_flow_feedback_hint and no_data_for_backup
	 * get 2131232143 and 2131232144, since f sorts after b.
	 */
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
	/**
	 * The eight no_data_start_ fields take 2131232153 to 2131232160 inline, from _bullet1 to
	 * _title; no_data_sub_text gets 2131232161.
	 */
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
	/**
	 * no_geocoder_available holds 2131232167 inline among blank neighbours no_email_selected
	 * (2131232166) and no_green_account_banner_message (2131232168).
	 */
	public static final int no_geocoder_available=2131232167;
	public static final int no_green_account_banner_message;
	public static final int no_internet_msg;
	public static final int no_investments;
	public static final int no_investments_description;
	public static final int no_investments_title=2131232172;
	public static final int no_investments_yet;
	public static final int no_kyc_in_progress=2131232174;
	public static final int no_location_available=2131232175;
	/**
	 * no_lock_in through no_mv_credits_earned take 2131232176 to 2131232178 inline, after
	 * no_kyc_in_progress and no_location_available.
	 */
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
	/**
	 * no_yes at 2131232195 follows no_valid_user_msg (2131232194); nominee and the not_ fields
	 * continue from 2131232196.
	 */
	public static final int no_yes=2131232195;
	public static final int nominee;
	public static final int not_a_duplicate;
	public static final int not_a_selftrfr;
	/**
	 * not_in_list_txt to not_it_is_not hold 2131232199 to 2131232201; not_ sorts after no_ because
	 * t (116) follows the underscore (95).
	 */
	public static final int not_in_list_txt=2131232199;
	public static final int not_income=2131232200;
	public static final int not_it_is_not=2131232201;
	public static final int not_reimbursed;
	public static final int not_remember_panno;
	public static final int not_same=2131232204;
	public static final int not_sent;
	/**
	 * The three notif_monthly_spend_ fields take 2131232206 to 2131232208; notif_ sorts before
	 * notification_ because the underscore precedes i.
	 */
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
	/**
	 * The three notification_msg_long_bills_ fields are inline at 2131232219 to 2131232221;
	 * notification_msg_long_bills_overdue, which sorts after them, is blank at 2131232222.
	 */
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
	 * number is 2131232238; the four number_ fields that follow it hold 2131233456 to 2131233459
	 * in the upper band, while obtaining_transliterated_words continues the main run at
	 * 2131232239.
	 */
	public static final int number=2131232238;
	public static final int number_1=2131233456;
	public static final int number_2=2131233457;
	public static final int number_3=2131233458;
	public static final int number_4=2131233459;
	public static final int obtaining_transliterated_words;
	/**
	 * occupation holds 2131232240, after obtaining_transliterated_words at 2131232239, which is
	 * set in the static block.
	 */
	public static final int occupation=2131232240;
	public static final int ok;
	public static final int okay;
	public static final int old_balance_msg=2131232243;
	/**
	 * on holds 2131232244, between the blank okay (2131232242... ok is 2131232241) and
	 * on_boarding_message (2131232245); on sorts before on_ as its prefix.
	 */
	public static final int on=2131232244;
	public static final int on_boarding_message;
	public static final int on_date=2131232246;
	public static final int one_time_verification_is_must;
	public static final int only_mc_visa_msg=2131232248;
	/**
	 * opt_for_phone_banking and opt_for_sms_banking take 2131232249 and 2131232250; opt_ sorts
	 * before options because the underscore precedes i.
	 */
	public static final int opt_for_phone_banking=2131232249;
	public static final int opt_for_sms_banking=2131232250;
	/**
	 * options_clear is 2131232251; options_exit gets 2131232252 in the static block, and the four
	 * options_ fields after it stay inline up to 2131232256.
	 */
	public static final int options_clear=2131232251;
	public static final int options_exit;
	public static final int options_feedback=2131232253;
	public static final int options_sync=2131232254;
	public static final int options_sync_mc=2131232255;
	public static final int options_sync_split_txns=2131232256;
	/**
	 * or holds 2131232257; the blank other_banks and six otp_ fields take 2131232258 to 2131232264
	 * before our_partner at 2131232265.
	 */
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
	/**
	 * pan_card is 2131232273; pan_data_deleted and pan_data_deleted_failed get 2131232274 and
	 * 2131232275 before pan_no at 2131232276.
	 */
	public static final int pan_card=2131232273;
	public static final int pan_data_deleted;
	public static final int pan_data_deleted_failed;
	public static final int pan_no=2131232276;
	public static final int pan_no_hint=2131232277;
	public static final int pan_registration_message=2131232278;
	public static final int pan_review;
	/**
	 * passcode_change_passcode holds 2131232280; the passcode_ fields mix both kinds through
	 * passcode_wrong_passcode at 2131232295.
	 */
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
	/**
	 * paste_html_here is 2131232296, after passcode_wrong_passcode (2131232295); pas sorts after
	 * pas, then s after s, then t after s.
	 */
	public static final int paste_html_here=2131232296;
	public static final int pay_now;
	public static final int payable_amount=2131232298;
	public static final int payment;
	public static final int payment_aborted;
	/**
	 * payment_cancelled holds 2131232301; payment_aborted (2131232300) and payment_details
	 * (2131232302) come from the static block.
	 */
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
	/**
	 * pbr_inv_debit_card_msg is 2131232314, after payment_type_user (2131232313); pb sorts after
	 * pa.
	 */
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
	/**
	 * phone_number, phone_office, phone_residential and phone_verificaiton_text take 2131232324 to
	 * 2131232327 inline.
	 */
	public static final int phone_number=2131232324;
	public static final int phone_office=2131232325;
	public static final int phone_residential=2131232326;
	public static final int phone_verificaiton_text=2131232327;
	public static final int pie_title_left;
	public static final int pie_title_spend;
	/**
	 * pin holds 2131232330; pin_cannot_be_empty and pin_code get 2131232331 and 2131232332, and
	 * pinch_zoom_msg is inline at 2131232333.
	 */
	public static final int pin=2131232330;
	public static final int pin_cannot_be_empty;
	public static final int pin_code;
	public static final int pinch_zoom_msg=2131232333;
	public static final int pincode=2131232334;
	/**
	 * place_autocomplete_clear_button and place_autocomplete_search_hint hold 2131230759 and
	 * 2131230760 in the low band, though they sort between pincode (2131232334) and play_alarm
	 * (2131232335).
	 */
	public static final int place_autocomplete_clear_button=2131230759;
	public static final int place_autocomplete_search_hint=2131230760;
	/**
	 * play_alarm continues the main run at 2131232335 right after pincode's 2131232334, since the
	 * place_ names above take low-band numbers.
	 */
	public static final int play_alarm=2131232335;
	public static final int play_alarm_dtl=2131232336;
	public static final int play_services_available=2131232337;
	/**
	 * The ten please_enter_ fields from please_enter_dob to please_enter_valid_phone_number are
	 * blank and take 2131232338 to 2131232347; please_keep_documents_handy stays inline at
	 * 2131232348.
	 */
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
	/**
	 * plz_give_feedback holds 2131232354 after pls_try_later (2131232353); pls sorts before plz
	 * because s precedes z.
	 */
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
	/**
	 * proceed_now is 2131232367, after proceed (2131232366) from the static block; the two
	 * processing_ fields follow at 2131232368 and 2131232369.
	 */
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
	/**
	 * radio_firm, radio_individual and radio_sole take 2131232377 to 2131232379; the six rate_
	 * fields continue inline to 2131232385.
	 */
	public static final int radio_firm=2131232377;
	public static final int radio_individual=2131232378;
	public static final int radio_sole=2131232379;
	public static final int rate_dialog_title=2131232380;
	public static final int rate_info=2131232381;
	public static final int rate_it_now=2131232382;
	public static final int rate_later=2131232383;
	public static final int rate_no=2131232384;
	public static final int rate_yes=2131232385;
	/**
	 * rcvd_your_appln_msg holds 2131232386, and the eight blank fields from recat_msg to
	 * redemption_failed take 2131232387 to 2131232395.
	 */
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
	/**
	 * redirect_to_ekyc_portal and redirected_to_aadhaar_verification take 2131232396 and
	 * 2131232397; redirect_ sorts before redirected because the underscore precedes e.
	 */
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
	/**
	 * refresh_smses and refresh_smses_dtl hold 2131232407 and 2131232408, after refresh_sms_title
	 * (2131232406); refresh_sms_ sorts before refresh_smses because the underscore precedes e.
	 */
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
	/**
	 * remind_me_later holds 2131232423, between remember_this (2131232422) and reminder_sent
	 * (2131232424); remind_ sorts before reminder because the underscore precedes e.
	 */
	public static final int remind_me_later=2131232423;
	public static final int reminder_sent;
	public static final int reminder_to_pay;
	public static final int reprocess_confirm_msg=2131232426;
	public static final int reprocess_confirm_title=2131232427;
	public static final int req_submitted_successful;
	public static final int request_failed;
	/**
	 * request_location_updates_in_progress is 2131232430; request_now and request_received stay
	 * inline at 2131232431 and 2131232432.
	 */
	public static final int request_location_updates_in_progress=2131232430;
	public static final int request_now=2131232431;
	public static final int request_received=2131232432;
	public static final int request_submitted;
	public static final int resend_otp;
	/**
	 * reset_data to restore_now take 2131232435 to 2131232442 inline, eight in a row, before
	 * restoring_backup_ at 2131232443.
	 */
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
	/**
	 * risk holds 2131232448 and running_out_of_cash_ 2131232449; rupee, which sorts between them
	 * and safe, holds 2131233460 in the upper band.
	 */
	public static final int risk=2131232448;
	public static final int running_out_of_cash_=2131232449;
	/**
	 * rupee takes 2131233460 because running_out_of_cash_ (2131232449) and the field on the next
	 * line (2131232450) leave no number between them.
	 */
	public static final int rupee=2131233460;
	public static final int safe=2131232450;
	public static final int safe_and_secure_submsg=2131232451;
	public static final int safe_as_a_bank_account=2131232452;
	public static final int safe_to_file=2131232453;
	public static final int safe_to_spend;
	public static final int safe_to_spend_message;
	/**
	 * sav_info is 2131232456, after the two blank fields at 2131232454 and 2131232455; save
	 * follows at 2131232457 from the static block.
	 */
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
	/**
	 * saving_ac and saving_account_vs_liquid_fund hold 2131232467 and 2131232468; the four blank
	 * saving_ fields take 2131232469 to 2131232472.
	 */
	public static final int saving_ac=2131232467;
	public static final int saving_account_vs_liquid_fund=2131232468;
	public static final int saving_backup;
	public static final int saving_backup_starts;
	public static final int saving_category;
	public static final int saving_snapshot;
	/**
	 * savings_ac is 2131232473; savings_ sorts after saving_ because s follows the underscore, and
	 * the three savings_ fields after it run to 2131232476.
	 */
	public static final int savings_ac=2131232473;
	public static final int savings_account_mandatory=2131232474;
	public static final int savings_header=2131232475;
	public static final int savings_subitle=2131232476;
	/**
	 * screen2_templates_msg and screen2_thankyou_msg hold 2131232477 and 2131232478; screen_locked
	 * gets 2131232479, since the digit 2 (50) sorts before the underscore (95).
	 */
	public static final int screen2_templates_msg=2131232477;
	public static final int screen2_thankyou_msg=2131232478;
	public static final int screen_locked;
	public static final int search;
	public static final int search_bank_account=2131232481;
	public static final int search_category;
	/**
	 * search_cateogry holds 2131232483, one above search_category (2131232482) from the static
	 * block; the two spellings are separate ids, and cate g sorts before cate o.
	 */
	public static final int search_cateogry=2131232483;
	public static final int search_hint;
	public static final int search_ifsc=2131232485;
	/**
	 * search_menu_title holds 2131230761 in the low band though it sorts between search_ifsc
	 * (2131232485) and secure_cert_err (2131232486).
	 */
	public static final int search_menu_title=2131230761;
	public static final int secure_cert_err;
	/**
	 * security_assurance and security_concern take 2131232487 and 2131232488, after
	 * secure_cert_err at 2131232486.
	 */
	public static final int security_assurance=2131232487;
	public static final int security_concern=2131232488;
	public static final int select_a_bank;
	/**
	 * select_a_bank_account is 2131232490, between select_a_bank (2131232489) and select_a_biller
	 * (2131232491), both blank.
	 */
	public static final int select_a_bank_account=2131232490;
	public static final int select_a_biller;
	public static final int select_a_category;

	/**
	 * Integer ids for string lookups, one constant per string name, listed alphabetically by name.
	 * Where a value is given, it is one more than the value of the previous field in declaration
	 * order. A new name placed between two numbered neighbours therefore has no unused number left
	 * between them. For example, select_new_email is 2131232513 and select_other_bank is 2131232514.
	 */
	// String resource ids.

	public static final int select_a_contact_first;

	/**
	 * select_a_scheme gets 2131232494 in the static block, between select_a_contact_first
	 * (2131232493) and select_a_txn_to_link (2131232495).
	 */
	public static final int select_a_scheme;

	public static final int select_a_txn_to_link;

	public static final int select_ac_first;

	public static final int select_an_ac;

	public static final int select_an_account;

	public static final int select_another_account_for_backup;

	/**
	 * select_area holds 2131232500, directly after select_another_account_for_backup at 2131232499
	 * in the static block.
	 */
	public static final int select_area = 2131232500;

	public static final int select_bill_type;

	public static final int select_cat_color;

	public static final int select_cat_img;

	/**
	 * select_category is 2131232504; the blank select_cat_color and select_cat_img get 2131232502
	 * and 2131232503.
	 */
	public static final int select_category = 2131232504;

	public static final int select_cc_account;

	public static final int select_city = 2131232506;

	public static final int select_credit_card;

	public static final int select_debit_card;

	/**
	 * select_due_date holds 2131232509; select_debit_card and select_credit_card before it are
	 * blank at 2131232508 and 2131232507.
	 */
	public static final int select_due_date = 2131232509;

	public static final int select_email_create_account;

	public static final int select_email_restore_backup;

	public static final int select_months;

	public static final int select_new_email = 2131232513;

	public static final int select_other_bank = 2131232514;

	public static final int select_reason;

	/**
	 * select_reason_for_quit holds 2131232516, after select_reason (2131232515), its prefix.
	 */
	public static final int select_reason_for_quit = 2131232516;

	public static final int select_sec_ac;

	public static final int select_state = 2131232518;

	public static final int send_email_txt;

	public static final int send_feedback;

	/**
	 * sending_attribution is 2131232521, after send_email_txt and send_feedback at 2131232519 and
	 * 2131232520.
	 */
	public static final int sending_attribution = 2131232521;

	/**
	 * The five server_ fields take 2131232522 to 2131232526 inline, from server_register_error to
	 * server_unregistered, and service follows at 2131232527.
	 */
	public static final int server_register_error = 2131232522;

	public static final int server_registered = 2131232523;

	public static final int server_registering = 2131232524;

	public static final int server_unregister_error = 2131232525;

	public static final int server_unregistered = 2131232526;

	public static final int service = 2131232527;

	public static final int set_budget;

	public static final int set_budget_message = 2131232529;

	/**
	 * set_budget_to_zero_to_disable holds 2131232530, after set_budget_message (2131232529) and
	 * before set_monthly_budget (2131232531).
	 */
	public static final int set_budget_to_zero_to_disable = 2131232530;

	public static final int set_monthly_budget;

	public static final int set_now = 2131232532;

	public static final int set_pin;

	public static final int set_reminder = 2131232534;

	public static final int set_up_progress;

	/**
	 * set_variant and set_your_budget hold 2131232536 and 2131232537; set_up_progress, between
	 * set_pin and set_variant, is blank at 2131232535.
	 */
	public static final int set_variant = 2131232536;

	public static final int set_your_budget = 2131232537;

	public static final int settings;

	public static final int settled_up;

	/**
	 * The three shake_to_sync_ fields take 2131232540 to 2131232542 inline, after settled_up at
	 * 2131232539.
	 */
	public static final int shake_to_sync_on_off_summary = 2131232540;

	public static final int shake_to_sync_turn_off = 2131232541;

	public static final int shake_to_sync_turn_on = 2131232542;

	public static final int share;

	public static final int share_app;

	/**
	 * share_atm_message and share_atm_message_app hold 2131232545 and 2131232546;
	 * share_atm_subject gets 2131232547, and share_atm_subject_app is inline at 2131232548.
	 */
	public static final int share_atm_message = 2131232545;

	public static final int share_atm_message_app = 2131232546;

	public static final int share_atm_subject;

	public static final int share_atm_subject_app = 2131232548;

	/**
	 * share_dialog_text, share_dialog_title and share_html_text take 2131232549 to 2131232551; the
	 * five blank share_ fields after them take 2131232552 to 2131232556.
	 */
	public static final int share_dialog_text = 2131232549;

	public static final int share_dialog_title = 2131232550;

	public static final int share_html_text = 2131232551;

	public static final int share_subject;

	public static final int share_subject_savings;

	public static final int share_text;

	public static final int share_text_savings;

	public static final int share_title;

	/**
	 * shared_txn_title is 2131232557; shared_ sorts after share_ because d follows the underscore.
	 */
	public static final int shared_txn_title = 2131232557;

	public static final int shared_txn_title_summary = 2131232558;

	public static final int show;

	/**
	 * show_balance holds 2131232560; the show_ fields here stay inline through show_more at
	 * 2131232568, then show_webview gets 2131232569.
	 */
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

	/**
	 * signin is 2131232570 and simple_steps_aadhaar_verification 2131232571; sip_amount continues
	 * at 2131232572.
	 */
	public static final int signin = 2131232570;

	public static final int simple_steps_aadhaar_verification = 2131232571;

	public static final int sip_amount = 2131232572;

	public static final int sip_create_success;

	public static final int sip_product_invalid;

	public static final int sip_reminder_added;

	/**
	 * sip_reminder_description holds 2131232576; the sip_reminder_ fields alternate, ending with
	 * sip_reminder_x_days_left at 2131232583.
	 */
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

	/**
	 * skip_button_label is 2131232587, after skip (2131232586), which is its prefix and is set in
	 * the static block.
	 */
	public static final int skip_button_label = 2131232587;

	/**
	 * smart_txn_notification_subtitle and _title take 2131232588 and 2131232589, before the three
	 * blank sms_banking_footnotes_ fields.
	 */
	public static final int smart_txn_notification_subtitle = 2131232588;

	public static final int smart_txn_notification_title = 2131232589;

	public static final int sms_banking_footnotes_for_call;

	public static final int sms_banking_footnotes_for_sms;

	public static final int sms_banking_footnotes_sms_rates_apply;

	/**
	 * sms_banking_reg_done holds 2131232593; sms_banking_reg_sub_header gets 2131232594, and the
	 * five sms_dialog_title_ fields follow inline.
	 */
	public static final int sms_banking_reg_done = 2131232593;

	public static final int sms_banking_reg_sub_header;

	public static final int sms_dialog_title_balance = 2131232595;

	public static final int sms_dialog_title_balance_no_data = 2131232596;

	public static final int sms_dialog_title_cc_balance = 2131232597;

	public static final int sms_dialog_title_cc_balance_no_data = 2131232598;

	public static final int sms_dialog_title_registration_no_data = 2131232599;

	public static final int sms_failed;

	/**
	 * sms_notification_monitor holds 2131232601 after sms_failed (2131232600); sms_reg_done_msg
	 * follows at 2131232602.
	 */
	public static final int sms_notification_monitor = 2131232601;

	public static final int sms_reg_done_msg = 2131232602;

	public static final int somethg_wrong;

	public static final int something_went_again_try_later;

	public static final int something_went_wrong;

	public static final int something_went_wrong_contact_support;

	public static final int sorry;

	/**
	 * sorry_txt is 2131232608, after sorry (2131232607); source_of_wealth follows at 2131232609.
	 */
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

	/**
	 * spend_under_control_bnr holds 2131232619, after the nine blank spend_ fields at 2131232610
	 * to 2131232618.
	 */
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

	/**
	 * split_with holds 2131232635 inline between split_to (2131232634) and split_wt_family_friends
	 * (2131232636), both blank.
	 */
	public static final int split_with = 2131232635;

	public static final int split_wt_family_friends;

	/**
	 * The fourteen fields from here through squarecamera__swap_camera take 2131232637 to
	 * 2131232650 inline, in name order.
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

	/**
	 * start_application, start_date, start_filing, start_investing and start_invsting take
	 * 2131232652 to 2131232656; inve sorts before invs because e precedes s.
	 */
	public static final int start_application = 2131232652;

	public static final int start_date = 2131232653;

	public static final int start_filing = 2131232654;

	public static final int start_investing = 2131232655;

	public static final int start_invsting = 2131232656;

	public static final int start_kyc_appln;

	public static final int start_saving;

	/**
	 * start_updates is 2131232659; state gets 2131232660 and state_province_region stays inline at
	 * 2131232661.
	 */
	public static final int start_updates = 2131232659;

	public static final int state;

	public static final int state_province_region = 2131232661;

	public static final int statement;

	/**
	 * status_bar_notification_info_overflow holds 2131230762 in the low band, the number just
	 * below FATCA_INFO's 2131230763, though it sorts between statement and std.
	 */
	public static final int status_bar_notification_info_overflow = 2131230762;

	/**
	 * std and std_code take 2131232663 and 2131232664 inline, directly after statement
	 * (2131232662) from the static block.
	 */
	public static final int std = 2131232663;

	public static final int std_code = 2131232664;

	/**
	 * steps_to_change_your_address through submitted take 2131232665 to 2131232670 inline, six in
	 * a row.
	 */
	public static final int steps_to_change_your_address = 2131232665;

	public static final int stop_updates = 2131232666;

	public static final int stop_wasting_time_atm = 2131232667;

	public static final int strong_past_performance = 2131232668;

	public static final int submit_kyc = 2131232669;

	public static final int submitted = 2131232670;

	/**
	 * submitting_your_feedback_ gets 2131233461 from the upper band, since submitted (2131232670)
	 * and success (2131232671) leave no number between them.
	 */
	public static final int submitting_your_feedback_;

	public static final int success;

	/**
	 * successfully_registered likewise gets 2131233462 from the upper band; sumbit, which sorts
	 * after it, keeps 2131232672 in the main run.
	 */
	public static final int successfully_registered;

	public static final int sumbit;

	public static final int summary_screen_title;

	/**
	 * summary_view holds 2131232674, after summary_screen_title (2131232673); sc sorts before vi.
	 */
	public static final int summary_view = 2131232674;

	public static final int supported_cards_msg;

	public static final int sure_of_delete_account;

	public static final int sure_of_delete_group;

	public static final int sure_of_reminder;

	public static final int sure_reset_pan_ga;

	public static final int sure_restore_ga;

	public static final int sure_restore_loan;

	/**
	 * sure_select_ac_redemption holds 2131232682 inline, between sure_restore_loan (2131232681)
	 * and sure_unlink_payment (2131232683).
	 */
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

	/**
	 * tab_title_reimbursed and tab_title_reimbursements hold 2131232696 and 2131232697 inline,
	 * between the blank tab_title_income (2131232695) and tab_title_spend (2131232698).
	 */
	public static final int tab_title_reimbursed = 2131232696;

	public static final int tab_title_reimbursements = 2131232697;

	public static final int tab_title_spend;

	public static final int tab_title_transfer_ins;

	public static final int tab_title_transfers;

	public static final int take_u_to;

	public static final int taken_on_;

	public static final int taking_to_itreturn;

	/**
	 * tap_to_add holds 2131232704, after taking_to_itreturn (2131232703); the next line's field
	 * continues at 2131232705.
	 */
	public static final int tap_to_add = 2131232704;

	public static final int tata_docomo_dongle = 2131232705;

	/**
	 * tax_saved_up_to gets 2131233463 from the upper band, since the field above (2131232705) and
	 * tell_us_why (2131232706) leave no gap.
	 */
	public static final int tax_saved_up_to;

	/**
	 * tell_us_why holds 2131232706 and terms_n_conditions 2131232707, before the text_ fields
	 * begin.
	 */
	public static final int tell_us_why = 2131232706;

	public static final int terms_n_conditions = 2131232707;

	/**
	 * text_10_days_before_due_date at 2131232708 is the first text_ field because the digit 1 (49)
	 * sorts before any letter.
	 */
	public static final int text_10_days_before_due_date = 2131232708;

	public static final int text_ac_bal_on = 2131232709;

	public static final int text_ac_balance = 2131232710;

	public static final int text_ac_ifsc_readable = 2131232711;

	/**
	 * The five text_ac_new_feature_msg fields take 2131232712 to 2131232716, msg1 to msg5, each
	 * one above the last.
	 */
	public static final int text_ac_new_feature_msg1 = 2131232712;

	public static final int text_ac_new_feature_msg2 = 2131232713;

	public static final int text_ac_new_feature_msg3 = 2131232714;

	public static final int text_ac_new_feature_msg4 = 2131232715;

	public static final int text_ac_new_feature_msg5 = 2131232716;

	public static final int text_ac_settings;

	/**
	 * text_account_inactive holds 2131232718, between text_ac_settings (2131232717) and
	 * text_account_type (2131232719); ac_ sorts before acc.
	 */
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

	/**
	 * text_available_2 is blank at 2131232734, one above text_available's inline 2131232733.
	 */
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
	 * The seven text_bill_new_feature_msg fields take 2131232750 to 2131232756, after
	 * text_bill_history at 2131232749.
	 */
	public static final int text_bill_new_feature_msg1 = 2131232750;

	public static final int text_bill_new_feature_msg2 = 2131232751;

	public static final int text_bill_new_feature_msg3 = 2131232752;

	public static final int text_bill_new_feature_msg4 = 2131232753;

	public static final int text_bill_new_feature_msg5 = 2131232754;

	public static final int text_bill_new_feature_msg6 = 2131232755;

	public static final int text_bill_new_feature_msg7 = 2131232756;

	public static final int text_bill_pay_msg1 = 2131232757;

	public static final int text_bill_pay_msg2 = 2131232758;

	public static final int text_bill_pay_msg3 = 2131232759;

	public static final int text_bill_rcpt = 2131232760;

	public static final int text_bill_receipt = 2131232761;

	public static final int text_bill_settings = 2131232762;

	public static final int text_billing_cycle = 2131232763;

	/**
	 * The thirteen text_billpay_ fields take 2131232764 to 2131232776 inline, from
	 * _captcha_enter_code to _unknown_msg.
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

	/**
	 * text_cancel holds 2131232784; text_card_inactive, text_cash and text_cash_balance continue
	 * inline to 2131232787.
	 */
	public static final int text_cancel = 2131232784;

	public static final int text_card_inactive = 2131232785;

	public static final int text_cash = 2131232786;

	public static final int text_cash_balance = 2131232787;

	/**
	 * text_cash_deposit gets 2131232788 in the static block; text_cash_spend stays inline at
	 * 2131232789, so deposit, spend and transfer_in alternate kinds.
	 */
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

	/**
	 * text_click_cheq_leaf_pic holds 2131232800, after text_cc_payment (2131232799); cl sorts
	 * after cc.
	 */
	public static final int text_click_cheq_leaf_pic = 2131232800;

	/**
	 * text_create_new_accoint and text_create_new_category hold 2131232801 and 2131232802; accoint
	 * sorts before category.
	 */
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

	/**
	 * text_divide_equally, text_divide_unequally and text_divided take 2131232816 to 2131232818;
	 * divide_ sorts before divided because the underscore precedes d.
	 */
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

	/**
	 * text_female is 2131232837, between text_feedback (2131232836) and text_financial_planning
	 * (2131232838).
	 */
	public static final int text_female = 2131232837;

	public static final int text_financial_planning = 2131232838;

	public static final int text_forgot_pin = 2131232839;

	public static final int text_forward_cash = 2131232840;

	public static final int text_gathering_info = 2131232841;

	public static final int text_gender = 2131232842;

	/**
	 * text_got_it gets 2131232843 in the static block, between text_gender (2131232842) and
	 * text_guardian (2131232844).
	 */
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
	 * The six text_inv_debit_card_intro_ fields take 2131232866 to 2131232871, after the two blank
	 * text_inv_debit_card_delivery_subtext fields at 2131232864 and 2131232865.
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
	 * text_label__total, with two underscores, holds 2131232876 and comes before
	 * text_label_alternate_account_id (2131232877) because the second underscore (95) precedes a
	 * (97).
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

	/**
	 * text_latest_txns and text_link get 2131232893 and 2131232894 in the static block;
	 * text_link_txn follows inline at 2131232895.
	 */
	public static final int text_latest_txns;

	public static final int text_link;

	public static final int text_link_txn = 2131232895;

	public static final int text_linkd_2_bank = 2131232896;

	public static final int text_linked_account = 2131232897;

	public static final int text_linked_debit_card = 2131232898;

	public static final int text_linked_debit_cards = 2131232899;

	/**
	 * text_loading and the four text_loan_ fields take 2131232900 to 2131232904 in the static
	 * block; text_male follows inline at 2131232905.
	 */
	public static final int text_loading;

	public static final int text_loan_dues_paid;

	public static final int text_loan_dues_rcvd;

	public static final int text_loan_gvn;

	public static final int text_loan_tkn;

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

	/**
	 * text_menu_about is blank at 2131232918; the text_menu_ fields after it mix both kinds up to
	 * the last one at 2131232939.
	 */
	public static final int text_menu_about;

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

	public static final int text_menu_twitter = 2131232939;
	/**
	 * text_merchant_name continues at 2131232940, one above the last text_menu_ field; text_menu
	 * sorts before text_merc because n precedes r.
	 */
	public static final int text_merchant_name = 2131232940;
	public static final int text_min_amt = 2131232941;
	public static final int text_missed_call = 2131232942;
	public static final int text_money_view = 2131232943;
	public static final int text_money_view_app = 2131232944;
	public static final int text_monthly = 2131232945;
	public static final int text_monthly_summary = 2131232946;
	public static final int text_more_on = 2131232947;
	/**
	 * text_more_than_last and its _day, _month, _week and _year forms take 2131232948 to
	 * 2131232952 in the static block.
	 */
	public static final int text_more_than_last;
	public static final int text_more_than_last_day;
	public static final int text_more_than_last_month;
	public static final int text_more_than_last_week;
	public static final int text_more_than_last_year;
	public static final int text_my_categories;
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
	 * text_on holds 2131232970, after text_okay (2131232969); text_on_home_screen follows at
	 * 2131232971.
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
	/**
	 * The three text_phone_verification_msg fields take 2131232985 to 2131232987, after text_phone
	 * at 2131232984.
	 */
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
	/**
	 * text_referral_msg1 to msg3 hold 2131233008 to 2131233010, and text_referral_redemption_msg
	 * follows at 2131233011.
	 */
	public static final int text_referral_msg1 = 2131233008;
	public static final int text_referral_msg2 = 2131233009;
	public static final int text_referral_msg3 = 2131233010;
	public static final int text_referral_redemption_msg = 2131233011;
	public static final int text_refund;
	/**
	 * text_refund_reversal holds 2131233013, after text_refund (2131233012) from the static block.
	 */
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
	/**
	 * text_rotate is 2131233026, between text_reversal (2131233025) and text_salary_deposits
	 * (2131233027), both blank.
	 */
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
	/**
	 * The five text_split_intro_msg fields take 2131233065 to 2131233069, and text_split_txn and
	 * text_split_txns follow at 2131233070 and 2131233071.
	 */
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
	/**
	 * text_system_label_business is blank at 2131233079 while text_system_label_business_only is
	 * inline at 2131233080, the same pattern as the _personal pair at 2131233081 and 2131233082.
	 */
	public static final int text_system_label_business;
	public static final int text_system_label_business_only = 2131233080;
	public static final int text_system_label_personal;
	public static final int text_system_label_personal_only = 2131233082;
	public static final int text_system_label_type = 2131233083;
	public static final int text_tap_to_add = 2131233084;
	public static final int text_text = 2131233085;
	public static final int text_title_add_account;
	/**
	 * text_to holds 2131233087 after text_title_add_account (2131233086); ti sorts before to.
	 */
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
	/**
	 * thank_you is 2131233111 and through 2131233113; this_month gets 2131233112 between them in
	 * the static block.
	 */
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
	public static final int title_pan = 2131233121;
	/**
	 * title_passport holds 2131233464 in the upper band, since title_pan (2131233121) and
	 * title_permanent_address (2131233122) leave no gap.
	 */
	public static final int title_passport = 2131233464;
	public static final int title_permanent_address = 2131233122;
	public static final int title_selfie = 2131233123;
	public static final int title_sign = 2131233124;
	/**
	 * The ten title_text_ fields, from title_text_accounts to title_text_warning, get 2131233125
	 * to 2131233134 in the static block.
	 */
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
	/**
	 * to_see_amount_cover_the_front_camera_with_your_hand holds 2131233138 after tnc_txt
	 * (2131233137); tn sorts before to.
	 */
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
	/**
	 * txt_1_nl, txt_2_nl and txt_3_nl take 2131233159 to 2131233161 because digits sort before
	 * letters.
	 */
	public static final int txt_1_nl = 2131233159;
	public static final int txt_2_nl = 2131233160;
	public static final int txt_3_nl = 2131233161;
	public static final int txt_address = 2131233162;
	public static final int txt_address_info = 2131233163;
	public static final int txt_address_proof = 2131233164;
	/**
	 * txt_atm_10_20, txt_atm_1_10 and txt_atm_20_more get 2131233465 to 2131233467 from the upper
	 * band; 10_20 sorts before 1_10 because 0 (48) precedes the underscore (95).
	 */
	public static final int txt_atm_10_20;
	public static final int txt_atm_1_10;
	public static final int txt_atm_20_more;
	public static final int txt_atm_feedback_success;
	/**
	 * txt_atm_inactive holds 2131233166 between txt_atm_feedback_success (2131233165) and
	 * txt_atm_no_activity (2131233167).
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
	 * txt_kyc_chq_info is inline in the upper band at 2131233468, while txt_kyc_doc_info on the
	 * next line continues the main run at 2131233206.
	 */
	public static final int txt_kyc_chq_info = 2131233468;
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
	/**
	 * The txt_pan_ekyc_info fields take 2131233219 to 2131233228 inline, ten in a row.
	 */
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
	/**
	 * txv_frag_invest_pay_mode_money_info holds 2131233260, after txt_your_signature (2131233259);
	 * txv sorts after txt.
	 */
	public static final int txv_frag_invest_pay_mode_money_info = 2131233260;
	/**
	 * unable_delete_category and unable_download_now get 2131233261 and 2131233262;
	 * unable_get_bank_details stays inline at 2131233263.
	 */
	public static final int unable_delete_category;
	public static final int unable_download_now;
	public static final int unable_get_bank_details = 2131233263;
	public static final int unable_perform_opr;
	public static final int unable_retrieve_img;
	public static final int unable_save_cat;
	public static final int unable_save_cat_img;
	public static final int unable_set_pin;
	/**
	 * unable_to_launch_camera_try_later holds 2131233469 in the upper band, since unable_set_pin
	 * (2131233268) and unable_to_verify (2131233269) leave no gap.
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
	 * unknown_activity_request_code holds 2131233277, after unknown (2131233276), its prefix.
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
	/**
	 * unmanaged_investment is 2131233288 inline, after the seven blank unlink_ and unlocked_
	 * fields at 2131233281 to 2131233287.
	 */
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
	/**
	 * verification_button_text holds 2131233313; the verification_ fields alternate kinds through
	 * verification_code_worng at 2131233318.
	 */
	public static final int verification_button_text = 2131233313;
	public static final int verification_code = 2131233314;
	public static final int verification_code_button_text = 2131233315;
	public static final int verification_code_sixdigits;
	public static final int verification_code_text = 2131233317;
	public static final int verification_code_worng;
	public static final int verify;
	/**
	 * via_atm, via_atm_instrcutions, via_net_banking and via_net_banking_instrcutions take
	 * 2131233320 to 2131233323.
	 */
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
	 * vkyc_server_url holds 2131233470 in the upper band, the largest number here, even though it
	 * sorts between vkyc_review_pending_message (2131233330) and the next field at 2131233331.
	 */
	public static final int vkyc_server_url = 2131233470;
	public static final int vodafone_dongle = 2131233331;
	public static final int vodafone_mobile = 2131233332;
	public static final int voucher_expiry_message;
	public static final int waiting_for_response;
	public static final int want_to_draw_sal_cash = 2131233335;
	public static final int want_to_notify;
	/**
	 * warning_existing_user_referral_not_allowed holds 2131233337, after want_to_notify
	 * (2131233336).
	 */
	public static final int warning_existing_user_referral_not_allowed = 2131233337;
	public static final int we_will_remind_for_invest = 2131233338;
	public static final int weekly_summary;
	public static final int what_all_info_missing;
	public static final int whizpay = 2131233341;
	public static final int whizpay_beta = 2131233342;
	public static final int whizpay_text = 2131233343;
	public static final int with_liquid_mutual_fund = 2131233344;
	/**
	 * withdraw and withdraw_all hold 2131233345 and 2131233346; withdraw_all_amount gets
	 * 2131233347, and withdraw_money_anytime continues at 2131233348.
	 */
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
	/**
	 * yes gets 2131233355 in the static block; yes_no stays inline at 2131233356.
	 */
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
	 * zero_withdrawal_penalty at 2131233380 closes the main alphabetical run; the fields below
	 * take numbers that fill gaps left in the runs above or sit in the upper band.
	 */
	public static final int zero_withdrawal_penalty = 2131233380;

	// Android string resource ids.
	public static final int BROADCAST_ACTION_DISPLAY_BANNER_FOR_METADATA = 2131233409;
	/**
	 * The BROADCAST_ACTION_ fields hold 2131233407 to 2131233411, but not in name order:
	 * DISPLAY_MGR is 2131233407 and SPEND 2131233408, below DISPLAY_BANNER_FOR_METADATA at
	 * 2131233409, so number order cannot be read from name order here.
	 */
	public static final int BROADCAST_ACTION_DISPLAY_DIALOG_FOR_METADATA = 2131233410;
	public static final int BROADCAST_ACTION_DISPLAY_FLOATER_FOR_METADATA = 2131233411;
	public static final int BROADCAST_ACTION_DISPLAY_MGR = 2131233407;
	public static final int BROADCAST_ACTION_SPEND = 2131233408;
	/**
	 * _accounts to _dues_loans take 2131230768 to 2131230771, the gap left between _2_days
	 * (2131230767) and _for_ (2131230772) in the list at the top.
	 */
	public static final int _accounts = 2131230768;
	public static final int _credit_card = 2131230769;
	public static final int _days_left = 2131230770;
	public static final int _dues_loans = 2131230771;
	/**
	 * _spent_this_month holds 2131230774, the number between _for__ (2131230773) and
	 * aadhaar_based_verification (2131230775).
	 */
	public static final int _spent_this_month = 2131230774;
	/**
	 * account_type holds 2131233424 in the upper band, just below appbar_scrolling_view_behavior's
	 * 2131233425, even though it is declared among low numbers.
	 */
	public static final int account_type = 2131233424;
	/**
	 * aadhaar_based_verification and aadhaar_otp_text_received fill 2131230775 and 2131230778, the
	 * two numbers missing from the aadhaar_ lines at the top.
	 */
	public static final int aadhaar_based_verification = 2131230775;
	public static final int aadhaar_otp_text_received = 2131230778;
	/**
	 * abort, abort_bill_payment, ac_details and account_amount_outstanding_label fill 2131230781
	 * to 2131230784, between aadhaar_verification_failed_message (2131230780) and account_balance
	 * (2131230785).
	 */
	public static final int abort = 2131230781;
	public static final int abort_bill_payment = 2131230782;
	public static final int ac_details = 2131230783;
	public static final int account_amount_outstanding_label = 2131230784;
	public static final int account_balance_label = 2131230786;
	public static final int account_balance_label2 = 2131230787;
	public static final int account_balance_last_reported_label = 2131230788;
	public static final int account_bank_account_label = 2131230789;
	public static final int account_card_number_label = 2131230791;
	public static final int account_create_new_msg = 2131230792;
	public static final int account_create_new_success_msg = 2131230793;
	public static final int account_creation_failed_duplicate = 2131230794;
	public static final int account_credit_card_label = 2131230795;
	public static final int account_credit_cards_label = 2131230796;
	public static final int account_delete_msg = 2131230797;
	public static final int account_estimated_balance_label = 2131230799;
	public static final int account_estimated_outstanding_label = 2131230800;
	public static final int account_id = 2131230801;
	public static final int account_last_reported_label = 2131230802;
	public static final int account_number_cannot_empty = 2131230806;
	public static final int account_number_label = 2131230807;
	public static final int account_outstanding_label = 2131230809;
	public static final int account_owed_to_you_label = 2131230810;
	public static final int account_restore_backup = 2131230811;
	public static final int account_settled_label = 2131230813;
	public static final int account_update_msg = 2131230815;
	public static final int account_updated = 2131230816;
	public static final int account_you_owe_label = 2131230817;
	/**
	 * acs_bills_othr_optns at 2131230823 falls between accounts_title (2131230822) and
	 * action_add_cash_spend (2131230824); acs sorts after acc because s follows c.
	 */
	public static final int acs_bills_othr_optns = 2131230823;
	public static final int action_add_cash_spend = 2131230824;
	public static final int action_cc_bill_payment = 2131230827;
	public static final int action_goto_settings = 2131230828;
	public static final int action_mark_as_spend = 2131230829;
	public static final int action_not_an_income = 2131230830;
	public static final int action_set_category = 2131230831;
	public static final int action_split = 2131230833;
	public static final int action_transfer = 2131230834;
	public static final int add_ac_cc_dc = 2131230835;
	public static final int add_account = 2131230836;
	public static final int add_biller = 2131230837;
	public static final int add_billers_mob_util_othrs = 2131230838;
	public static final int add_category = 2131230840;
	public static final int add_money = 2131230841;
	public static final int add_new_ac = 2131230842;
	public static final int add_new_bank_ac = 2131230843;
	public static final int add_new_card = 2131230844;
	public static final int add_sip = 2131230846;
	public static final int add_txn_cash_cc_othrs = 2131230849;
	public static final int additional_charge = 2131230852;
	public static final int additional_charges = 2131230853;
	public static final int additional_info = 2131230854;
	public static final int address_change_success_dialog = 2131230856;
	/**
	 * alert through alert_user_verification fill 2131230866 to 2131230883, the eighteen numbers
	 * between airtel_mobile's 2131230865 range and alerts_notifications at 2131230884.
	 */
	public static final int alert = 2131230866;
	public static final int alert_add_a_contact = 2131230867;
	public static final int alert_confirm_active_ac_msg = 2131230868;
	public static final int alert_confirm_active_cc_msg = 2131230869;
	public static final int alert_confirm_business_ac_msg = 2131230870;
	public static final int alert_confirm_hide_ac_msg = 2131230871;
	public static final int alert_confirm_inactive_ac_msg = 2131230872;
	public static final int alert_confirm_inactive_cc_msg = 2131230873;
	public static final int alert_confirm_personal_ac_msg = 2131230874;
	public static final int alert_confirm_show_ac_msg = 2131230875;
	public static final int alert_contact_already_present = 2131230876;
	public static final int alert_enter_group_name = 2131230877;
	public static final int alert_group_name_already_present = 2131230878;
	public static final int alert_hide_balance_message = 2131230879;
	public static final int alert_msg_split_unequal = 2131230880;
	public static final int alert_title_unsaved_changes = 2131230881;
	public static final int alert_unsaved_changes = 2131230882;
	public static final int alert_user_verification = 2131230883;
	public static final int all_categories = 2131230885;
	public static final int already_registered_for_this_place = 2131230886;
	public static final int always = 2131230888;
	public static final int amount = 2131230889;
	public static final int amount_added_in_spend = 2131230890;
	public static final int amount_is_zero = 2131230892;
	public static final int amount_not_added_to_income = 2131230893;
	public static final int amount_not_added_to_spend = 2131230894;
	public static final int analysing_data = 2131230896;
	public static final int and_authenticate = 2131230898;
	public static final int and_then = 2131230899;
	/**
	 * app_name at 2131230900 sits between and_then (2131230899) and application (2131230901); the
	 * name between it and application, appbar_scrolling_view_behavior, holds an upper-band number
	 * instead.
	 */
	public static final int app_name = 2131230900;
	public static final int application_status_updated = 2131230903;
	/**
	 * atm_cash_withdrawal through atm_with_cash_disclaimer take 2131230910 to 2131230914, and
	 * authenticating_ takes 2131230915, before auto_backup at 2131230916.
	 */
	public static final int atm_cash_withdrawal = 2131230910;
	public static final int atm_queue_feedback_header = 2131230911;
	public static final int atm_queue_feedback_subtitle = 2131230912;
	public static final int atm_with_cash = 2131230913;
	public static final int atm_with_cash_disclaimer = 2131230914;
	public static final int authenticating_ = 2131230915;
	public static final int auto_generated_bill_msg = 2131230918;
	public static final int awaiting_units = 2131230920;
	/**
	 * backup_connectivity_issue through backup_not_found fill 2131230922 to 2131230933 except
	 * 2131230927, which backup_find_bad_passcode_error_msg holds in the list at the top.
	 */
	public static final int backup_connectivity_issue = 2131230922;
	public static final int backup_creation_imp_msg = 2131230923;
	public static final int backup_failed = 2131230924;
	public static final int backup_failed_try_later = 2131230925;
	public static final int backup_find_bad_email_passcode_combination_error_msg = 2131230926;
	public static final int backup_find_network_error_msg = 2131230928;
	public static final int backup_find_no_backup_error_msg = 2131230929;
	public static final int backup_finished = 2131230930;
	public static final int backup_found = 2131230931;
	public static final int backup_interrupted = 2131230932;
	public static final int backup_not_found = 2131230933;
	public static final int backup_will_be_lost_msg = 2131230936;
	public static final int backup_will_take_time = 2131230937;
	public static final int balance_not_available = 2131230939;
	public static final int bank_ac_title = 2131230940;
	public static final int bank_account = 2131230941;
	public static final int bank_accounts = 2131230942;
	public static final int bank_not_supported = 2131230946;
	/**
	 * bill_delete_failed to bill_due_soon take 2131230954 to 2131230957, and the static block's
	 * first assignment, bill_due_today at 2131230958, continues the same run.
	 */
	public static final int bill_delete_failed = 2131230954;
	public static final int bill_deleted = 2131230955;
	public static final int bill_due_on_label = 2131230956;
	/**
	 * bill_due_soon is the last inline field; being a compile-time constant, it and the fields
	 * above it already hold their numbers before the static block below runs.
	 */
	public static final int bill_due_soon = 2131230957;

	// Ids of the remaining string resources, declared elsewhere in this class.
	static {
		// The JVM runs this block once, when StringIds is first initialized, in textual order;
		// since no statement reads any field, the order of the assignments does not matter. Any
		// thread that reads one of these fields after initialization sees the assigned number;
		// only code reached while the block is still running could see the default 0.
		bill_due_today = 2131230958;
		bill_due_tomorrow = 2131230959;
		bill_due_yesterday = 2131230960;
		bill_mgmt = 2131230961;
		bill_overdue = 2131230962;
		bill_paid = 2131230963;
		bill_paid_on = 2131230964;
		bill_pay_cash_txn_msg = 2131230965;
		bill_payment_label = 2131230966;
		// bill_payment_portal skips 2131230967, which bill_payment_light_bulb_text holds inline,
		// so the static block's numbers have holes wherever an inline field takes part of a run.
		bill_payment_portal = 2131230968;
		biller_add_new = 2131230970;
		biller_create_new_msg = 2131230971;
		biller_delete_credit_card_msg = 2131230972;
		biller_delete_msg = 2131230973;
		bills_and_emis = 2131230975;
		bills_will_reload = 2131230976;
		blog_share_text = 2131230978;
		// bold_submit takes 2131233428 from the upper band, so this block is not limited to the
		// main run's numbers.
		bold_submit = 2131233428;
		btn_add_nominee = 2131230980;
		btn_continue = 2131230981;
		btn_edit_txn = 2131230983;
		btn_proceed = 2131230986;
		btn_try_again = 2131230993;
		btn_verify = 2131230994;
		budget_dtl_msg = 2131230999;
		budget_set_to = 2131231001;
		build_your_loan = 2131231002;
		by_proceeding = 2131231003;
		// cancel gets 2131231006, between call (2131231005) and cancel_verification_activity_msg
		// (2131231007) on the next line.
		cancel = 2131231006;
		cancel_verification_activity_msg = 2131231007;
		cannot_be_undone = 2131231008;
		cant_open_filechooser = 2131231009;
		cant_switch_to_sms = 2131231010;
		card_no_empty = 2131231012;
		card_number_text = 2131231014;
		cash_forward = 2131231016;
		cash_mgmt = 2131231018;
		cash_spend_income = 2131231023;
		cash_title_for_cash_forawrd = 2131231025;
		cash_wdl_label = 2131231026;
		cat_deleted_successfully = 2131231027;
		cat_name_supported_chars = 2131231028;
		category_max_capacity = 2131231029;
		category_unknown = 2131231030;
		change_address = 2131231040;
		change_due_date = 2131231041;
		check = 2131231043;
		check_on = 2131231045;
		check_status = 2131231046;
		checking = 2131231047;
		checking_account_status = 2131231048;
		choose_ac = 2131231051;
		choose_img = 2131231053;
		// close gets 2131231064; callers that used it as a constant would fail to compile, because
		// a value set here is not a constant expression.
		close = 2131231064;
		colors_info_help_text_green = 2131231066;
		colors_info_help_text_green_dark = 2131231067;
		colors_info_help_text_grey = 2131231068;
		colors_info_help_text_orange = 2131231071;
		complete_now = 2131231075;
		complete_payment = 2131231076;
		confirm_affiliate_bank_msg = 2131231080;
		confirm_msg_delete_attachment = 2131231083;
		confirm_msg_delete_loan = 2131231084;
		confirm_msg_delete_split = 2131231085;
		confirmation = 2131231086;
		connecting_to = 2131231088;
		connection_failed = 2131231090;
		// consent_declaration and content_authority, two lines apart, take 2131233437 and
		// 2131233438 from the upper band while the assignments around them stay near 2131231091.
		consent_declaration = 2131233437;
		consolidated_stmt_attached = 2131231091;
		consolidated_stmt_ofac = 2131231092;
		contact_already_added = 2131231093;
		contact_other_thn_u = 2131231095;
		content_authority = 2131233438;
		continue_with_video_kyc = 2131231096;
		copied_to_clipbrd = 2131231097;
		counter_txt_aadhaar_tutorial = 2131231099;
		create_cloud_backup = 2131231101;
		create_sip_failed = 2131231104;
		creating_new_account = 2131231105;
		creating_sip = 2131231106;
		credit_card = 2131231107;
		credit_card_number = 2131231109;
		credit_cards_title = 2131231110;
		credit_limit_ = 2131231113;
		credit_limit_text = 2131231114;
		credit_limit_title = 2131231115;
		credit_number_cannot_empty = 2131231117;
		crop__pick_error = 2131231120;
		crop__saving = 2131231121;
		crop__wait = 2131231122;
		current_month = 2131231126;
		current_outstanding = 2131231127;
		current_total_balance = 2131231129;
		current_value = 2131231130;
		custom_slots_used = 2131231132;
		daily_summary = 2131231137;
		days_left = 2131231140;
		debit_card = 2131231141;
		debit_card_purchase_feedback_extra_message = 2131231143;
		debit_card_purchase_feedback_subtitle = 2131231144;
		debit_card_purchase_feedback_title = 2131231145;
		debit_card_request_success_dialog = 2131231146;
		declaration = 2131231148;
		dele_account_confirm_msg = 2131231149;
		delete_account_confirm_title = 2131231151;
		delete_bill = 2131231152;
		delete_card_msg = 2131231153;
		delete_card_title = 2131231154;
		delete_category = 2131231155;
		delete_snapshot = 2131231156;
		delete_snapshot_msg = 2131231157;
		delete_split_dialog_msg = 2131231158;
		delete_split_dialog_title = 2131231159;
		deleting_category = 2131231160;
		deleting_sip = 2131231161;
		deleting_snapshot = 2131231162;
		// device_id gets 2131231169, one above device's inline 2131231168.
		device_id = 2131231169;
		dialog_button_label_discard = 2131231171;
		dialog_button_no = 2131231172;
		dialog_button_yes = 2131231173;
		dialog_delete_confirm_message = 2131231174;
		dialog_delete_confirm_title = 2131231175;
		dialog_not_enough_smss_msg = 2131231179;
		dialog_not_enough_smss_title = 2131231180;
		disabling_inc_alert = 2131231184;
		discard_unsaved_changes = 2131231185;
		do_you_want_to_restore_ = 2131231189;
		dont_know_panno = 2131231192;
		dont_rem_accno = 2131231193;
		dont_show = 2131231195;
		download_mv_appstore = 2131231197;
		downloading_backup_ = 2131231198;
		due_amount_is = 2131231201;
		dues_settled = 2131231204;
		duplicate_msg_merged = 2131231211;
		// earnings takes 2131233439, the next upper-band number after content_authority's
		// 2131233438.
		earnings = 2131233439;
		edit = 2131231215;
		edit_category = 2131231216;
		edit_color_label = 2131231217;
		edit_image_label = 2131231218;
		edit_sip = 2131231219;
		editing_sip = 2131231220;
		ekyc_aadhaar_number_invalid = 2131231221;
		ekyc_aadhaar_number_missing = 2131231222;
		ekyc_email_invalid = 2131231223;
		ekyc_email_missing = 2131231224;
		ekyc_limit_breach = 2131231226;
		ekyc_limit_cross_message = 2131231227;
		ekyc_limit_first_breach = 2131231228;
		ekyc_mobile_number_invalid = 2131231229;
		ekyc_mobile_number_missing = 2131231230;
		ekyc_pan_number_invalid = 2131231231;
		ekyc_pan_number_missing = 2131231232;
		email_consolidated_stmt = 2131231233;
		email_is_already_used = 2131231235;
		emi_txt = 2131231237;
		empty_screen_msg_no_accounts = 2131231241;
		enable_permission_storage = 2131231253;
		enabled_notification_monitor_access = 2131231254;
		enter_a_valid_pan_number = 2131231255;
		enter_amount_ltonemil = 2131231258;
		enter_budget_amount = 2131231259;
		enter_cardholder_name = 2131231260;
		enter_cash_spend = 2131231261;
		enter_cat_name = 2131231262;
		enter_cvv = 2131231267;
		enter_diff_cat_name = 2131231268;
		enter_expiry_card = 2131231269;
		enter_full_cardno = 2131231273;
		enter_pin_to_restore = 2131231280;
		enter_text_in_image = 2131231283;
		enter_valid_acno = 2131231288;
		enter_valid_amount = 2131231289;
		enter_valid_bal_amt = 2131231290;
		enter_valid_cc = 2131231291;
		enter_valid_details = 2131231292;
		enter_valid_email = 2131231293;
		enter_valid_mobile = 2131231294;
		enter_valid_name = 2131231295;
		enter_valid_phone = 2131231296;
		enter_valid_stdcode = 2131231297;
		enter_your_comment = 2131231298;
		entire_sms = 2131231301;
		equally = 2131231302;
		err_fetching_inv_data = 2131231303;
		error_account_creation_failed = 2131231304;
		error_cant_change_cc_account = 2131231307;
		error_cash_fwd_invalid_amount = 2131231309;
		error_cash_fwd_invalid_amount2 = 2131231310;
		error_cash_fwd_no_amount = 2131231312;
		error_cash_fwd_zero_amount = 2131231313;
		error_duplicate_account_number = 2131231314;
		error_duplicate_biller_account_id = 2131231315;
		error_duplicate_debit_card_number = 2131231316;
		error_enter_last_4_account = 2131231317;
		error_enter_last_4_card = 2131231318;
		error_invalid_account_number = 2131231319;
		error_invalid_code = 2131231320;
		error_invalid_credit_limit = 2131231321;
		error_missing_account_id = 2131231322;
		error_missing_account_number = 2131231323;
		error_missing_alt_account_id = 2131231324;
		error_missing_bill_due_date = 2131231325;
		error_missing_biller_account_digits = 2131231326;
		error_missing_biller_account_prefix = 2131231327;
		error_missing_biller_name = 2131231328;
		error_missing_biller_to_link = 2131231329;
		error_missing_cc = 2131231330;
		error_missing_cc_digits = 2131231331;
		error_missing_landline = 2131231332;
		error_missing_mobile_number = 2131231333;
		error_msg_add_card_duplicate_id = 2131231334;
		error_msg_add_card_general = 2131231335;
		error_msg_split_txn = 2131231336;
		// error_msg_try_again takes 2131233440 from the upper band, breaking the otherwise
		// unbroken run from 2131231314 to 2131231343 in this group.
		error_msg_try_again = 2131233440;
		error_no_biller_data = 2131231337;
		error_no_connectivity = 2131231338;
		error_same_account_debit_number = 2131231339;
		error_select_a_bank = 2131231340;
		error_select_a_biller = 2131231341;
		error_select_account_to_link = 2131231342;
		error_sms_banking_failed = 2131231343;
		existing_user = 2131231346;
		exit_confirm_msg = 2131231347;
		export_failed = 2131231352;
		failed_to_load_sip_data = 2131231357;
		// failed_to_register_please_try_again takes 2131233442, while failed_to_upload_form16 on
		// the next line stays in the main run at 2131231359.
		failed_to_register_please_try_again = 2131233442;
		failed_to_upload_form16 = 2131231359;
		feedback_thank_you = 2131231374;
		fetching_inv_data = 2131231376;
		file_it_returns = 2131231379;
		finish = 2131231389;
		first_tap_on = 2131231390;
		folio = 2131231397;
		folio_creation_progress = 2131231398;
		folio_no = 2131231399;
		for_security_set_pin = 2131231403;
		for_your_pseronal_exp = 2131231404;
		forgotmode_msg_part1 = 2131231405;
		forgotmode_msg_part2 = 2131231406;
		form16_selected = 2131231407;
		format_emi_payment_txn_first_item = 2131231408;
		found_atm_nearby = 2131231410;
		friends = 2131231414;
		full_balance = 2131231416;
		// generate_otp and generate_pdf take 2131233443 and 2131233444, right after
		// failed_to_register_please_try_again's 2131233442.
		generate_otp = 2131233443;
		generate_pdf = 2131233444;
		get_now = 2131231430;
		get_started = 2131231431;
		give_a_sec = 2131231434;
		give_feedback = 2131231435;
		google_map_app_not_installed = 2131231438;
		green_account = 2131231439;
		green_account_monthly_summary = 2131231440;
		has_sent_reminder = 2131231445;
		have_a_backup_ = 2131231446;
		header_terms = 2131231447;
		hiding_show_all_cats = 2131231451;
		hint_account_number = 2131231455;
		hint_my_categories_list = 2131231468;
		id_verified = 2131231485;
		idbi_conv_fee = 2131231486;
		identity = 2131231488;
		ifsc_code = 2131231491;
		ignore = 2131231492;
		in_process_txns = 2131231495;
		in_progress = 2131231496;
		in_taxes = 2131231497;
		income_of_ = 2131231500;
		income_transactions_title = 2131231501;
		initializing_from_dump = 2131231525;
		initializing_money_view = 2131231526;
		initing_backup = 2131231527;
		// instant_withdrawal gets 2131231529; the upper-band instant_withdrawal_in_30_mins
		// (2131233445) is inline and so does not appear here.
		instant_withdrawal = 2131231529;
		instant_withdrawal_supported_banks_1 = 2131231530;
		instant_withdrawal_supported_banks_2 = 2131231531;
		insufficient_funds = 2131231532;
		invalid_bill = 2131231536;
		invalid_bill_info_contact_support = 2131231537;
		invalid_captcha_load = 2131231538;
		invalid_sip_amount = 2131231540;
		invalid_sip_date = 2131231541;
		invest = 2131231542;
		invest_now = 2131231547;
		invested_on = 2131231548;
		invested_value_ = 2131231549;
		investment_products_title = 2131231554;
		investment_with_debitcard_msg = 2131231555;
		investment_with_netbanking_msg = 2131231556;
		investments = 2131231557;
		invst_otp_prompt = 2131231558;
		is_due = 2131231559;
		is_this_not_a_spend = 2131231560;
		just_once = 2131231562;
		know_more = 2131231564;
		kyc_complete = 2131231565;
		kyc_resubmit = 2131231570;
		kyc_status_invalid = 2131231572;
		kyc_status_review_pending = 2131231575;
		kyc_status_update_failed_try_later = 2131231577;
		kyc_status_update_wait = 2131231578;
		kyc_status_valid = 2131231580;
		kyc_submit_complete = 2131231582;
		kyc_submit_incomplete = 2131231583;
		kyc_verification = 2131231584;
		label_account = 2131231585;
		label_balance_on = 2131231586;
		label_bill_pay_pay_securely = 2131231587;
		label_cash = 2131231588;
		label_cash_spend = 2131231589;
		label_loan_given_to = 2131231590;
		label_loan_returned_by = 2131231591;
		label_loan_returned_to = 2131231592;
		label_loan_taken_from = 2131231593;
		label_paid_by = 2131231594;
		language = 2131231597;
		last_backup_text = 2131231601;
		last_invested_on = 2131231602;
		last_month = 2131231603;
		last_month_sms = 2131231604;
		last_sms_updated = 2131231605;
		later = 2131231607;
		launch_now = 2131231611;
		learn_more = 2131231614;
		// lednding_page2_title takes 2131233446, and lending_message1 to lending_page3_title below
		// take 2131233447 to 2131233451; lednding sorts before lending because d precedes n, which
		// puts page2 ahead of page1 in number.
		lednding_page2_title = 2131233446;
		len_loan_cancelled_msg = 2131231615;
		lend_cancel_loan_application = 2131231617;
		lend_cant_offer_loan = 2131231618;
		lend_format_emi_complete_tenure = 2131231621;
		lend_format_emi_due_txn_subtitle = 2131231622;
		lend_format_emi_tenure = 2131231623;
		lend_format_emi_txn_subtitle = 2131231624;
		lend_format_emi_txn_title = 2131231625;
		lend_format_reason_rejection = 2131231627;
		lend_format_review_loan_agreement_email_body = 2131231628;
		lend_loan_status_document_submitted = 2131231641;
		lend_loan_status_money_transfer_txt = 2131231642;
		lend_loan_status_review_loan_msg = 2131231643;
		lend_loan_status_review_loan_txt = 2131231644;
		lend_notify_title_uploading = 2131231646;
		lend_notify_txt_fail_upload = 2131231647;
		lend_notify_txt_failed = 2131231648;
		lend_notify_txt_success_upload = 2131231649;
		lend_notify_txt_upload = 2131231650;
		lend_plan_dislike_reason_one = 2131231651;
		lend_review_loan_agreement_dialog_msg = 2131231653;
		lend_review_loan_agreement_dialog_title = 2131231654;
		lend_review_loan_agreement_email_subject = 2131231655;
		lend_review_loan_agreement_title = 2131231656;
		lend_subtitle_review_app = 2131231657;
		lend_title_additional_info = 2131231664;
		lend_title_review = 2131231665;
		lend_title_review_app = 2131231666;
		lend_txt_calculated_emi = 2131231671;
		lend_txt_every_month = 2131231677;
		lend_txt_first_emi = 2131231680;
		lend_txt_fix_issues = 2131231681;
		lend_txt_id_verify_failed = 2131231682;
		lend_txt_issues_found = 2131231685;
		lend_txt_loan_amount = 2131231688;
		lend_txt_loan_amount_borrow_header = 2131231689;
		lend_txt_loan_no = 2131231690;
		lend_txt_months = 2131231692;
		lend_txt_processing_fee = 2131231696;
		lend_txt_review_now = 2131231700;
		lend_txt_slash_month = 2131231705;
		lend_txt_sub_step = 2131231707;
		lend_txt_title_loan = 2131231708;
		lend_txt_title_submit_docs = 2131231709;
		lend_txt_title_verify = 2131231710;
		// lending_message1 to lending_message3 get 2131233447 to 2131233449, and the two
		// lending_page titles follow at 2131233450 and 2131233451.
		lending_message1 = 2131233447;
		lending_message2 = 2131233448;
		lending_message3 = 2131233449;
		lending_page1_title = 2131233450;
		lending_page3_title = 2131233451;
		lets_get_started = 2131231714;
		link_account_label = 2131231716;
		link_biller_ok_label = 2131231719;
		link_create_biller = 2131231720;
		link_dc_msg = 2131231721;
		link_debit_card = 2131231722;
		link_debit_card_descp = 2131231723;
		link_debit_cards_msg = 2131231725;
		link_debitcard_msg = 2131231726;
		link_debitcard_title = 2131231727;
		link_future_txns = 2131231728;
		link_now = 2131231729;
		linked_debit_card = 2131231730;
		linked_debit_cards = 2131231732;
		linking_debit_card = 2131231733;
		load_msg = 2131231736;
		load_msg_pan = 2131231738;
		load_msg_pan_change = 2131231739;
		load_msg_payment = 2131231740;
		load_msg_payment_status = 2131231741;
		load_msg_req_otp = 2131231742;
		loan_application_review_proceding_txt = 2131231747;
		loan_cancel_submition_error_msg = 2131231748;
		loan_give_feedback_first_txt = 2131231756;
		loan_given_deleted_by_lng = 2131231757;
		loan_given_deleted_by_sht = 2131231758;
		loan_payment_deleted_lng = 2131231775;
		loan_payment_deleted_sht = 2131231776;
		loan_payment_taken_deleted_lng = 2131231777;
		loan_payment_taken_deleted_sht = 2131231778;
		loan_payment_transaction_txt = 2131231779;
		loan_status_txt = 2131231786;
		loan_submition = 2131231787;
		loan_submition_error_msg = 2131231788;
		loan_submition_error_title = 2131231789;
		loan_taken_deleted_lng = 2131231790;
		loan_taken_deleted_sht = 2131231791;
		loan_txn_err_msg = 2131231793;
		loan_txt = 2131231794;
		loan_txt_click_add_video_sp = 2131231795;
		loans_and_dues_title = 2131231797;
		manage_acs_add_edit_hide = 2131231811;
		manage_bills = 2131231812;
		mark_all_txn_reimbursed = 2131231815;
		mark_biller_ok_label = 2131231822;
		mark_business_label = 2131231824;
		mark_personal_label = 2131231826;
		mark_txn_rel_category = 2131231827;
		marked_as_not_an_income = 2131231828;
		marked_as_spend = 2131231829;
		marked_as_transfer = 2131231830;
		marked_not_reimbursed = 2131231831;
		marked_reimbursed = 2131231832;
		mat_attribution = 2131231833;
		message_free_debit_card_message_address_update = 2131231837;
		message_free_debit_card_message_default = 2131231838;
		message_free_debit_card_message_delivered = 2131231839;
		message_free_debit_card_message_dispatched = 2131231840;
		message_free_debit_card_message_email_received = 2131231841;
		message_free_debit_card_message_email_sent = 2131231842;
		message_free_debit_card_message_request_received = 2131231843;
		message_free_debit_card_title = 2131231844;
		mf_risk_hint = 2131231845;
		// mf_txn_status_amc_not_found_message starts forty consecutive assignments, 2131231846 to
		// 2131231885, one per mf_txn_status_ field.
		mf_txn_status_amc_not_found_message = 2131231846;
		mf_txn_status_dailog_title = 2131231847;
		mf_txn_status_default_message = 2131231848;
		mf_txn_status_folio_exists_new_failed_message = 2131231849;
		mf_txn_status_insta_eligible_message = 2131231850;
		mf_txn_status_insta_failed_amc_issue_message = 2131231851;
		mf_txn_status_insta_failed_no_eligible_scheme_message = 2131231852;
		mf_txn_status_insta_failed_not_primary_acc_message = 2131231853;
		mf_txn_status_insta_failed_unsupported_bank_message = 2131231854;
		mf_txn_status_otp_sent_email_message = 2131231855;
		mf_txn_status_otp_sent_email_mobile_message = 2131231856;
		mf_txn_status_otp_sent_failed_message = 2131231857;
		mf_txn_status_otp_sent_mobile_message = 2131231858;
		mf_txn_status_otp_verify_expired_message = 2131231859;
		mf_txn_status_otp_verify_failed_mismatch_message = 2131231860;
		mf_txn_status_otp_verify_failed_null_otp_message = 2131231861;
		mf_txn_status_otp_verify_failed_retry_count_exceeded_message = 2131231862;
		mf_txn_status_otp_verify_not_expired_message = 2131231863;
		mf_txn_status_otp_verify_success_message = 2131231864;
		mf_txn_status_payment_aborted_message = 2131231865;
		mf_txn_status_payment_failed_message = 2131231866;
		mf_txn_status_payment_failed_network_message = 2131231867;
		mf_txn_status_payment_status_check_failed_exception_message = 2131231868;
		mf_txn_status_payment_status_check_failed_message = 2131231869;
		mf_txn_status_payment_status_check_in_progress_message = 2131231870;
		mf_txn_status_payment_success_message = 2131231871;
		mf_txn_status_redemption_status_check_failed_exception_message = 2131231872;
		mf_txn_status_redemption_status_check_in_progress_message = 2131231873;
		mf_txn_status_rta_failed_message = 2131231874;
		mf_txn_status_rta_success_message = 2131231875;
		mf_txn_status_submit_failed_client_exception_message = 2131231876;
		mf_txn_status_submit_failed_exception_message = 2131231877;
		mf_txn_status_submit_failed_folio_not_found_message = 2131231878;
		mf_txn_status_submit_failed_insufficient_units_message = 2131231879;
		mf_txn_status_submit_failed_invalid_ifsc_message = 2131231880;
		mf_txn_status_submit_failed_invalid_linked_account_message = 2131231881;
		mf_txn_status_submit_failed_message = 2131231882;
		mf_txn_status_submit_success_insta_message = 2131231883;
		mf_txn_status_submit_success_message = 2131231884;
		mf_txn_status_submit_success_normal_message = 2131231885;
		miss_call_feature_disabled = 2131231886;
		missing_bank_account_label = 2131231887;
		mobile_no_verified = 2131231888;
		mobile_number = 2131231889;
		// This assignment takes 2131233453 from the upper band while the lines around it use
		// 2131231889 and 2131231893.
		money_view_url = 2131233453;
		monthly_budget_dtl = 2131231893;
		monthly_budget_report = 2131231894;
		monthly_green_account_summary_part_1 = 2131231895;
		monthly_summary = 2131231896;
		monthly_summary_no_budget = 2131231897;
		monthly_summary_over_budget = 2131231898;
		monthly_summary_under_budget = 2131231899;
		more_cats = 2131231900;
		mr_ = 2131231902;
		ms_ = 2131231903;
		msg_5_otp = 2131231904;
		msg_5_otp_email = 2131231905;
		msg_5_otp_mobile = 2131231906;
		msg_about_loan = 2131231907;
		msg_acc_cnfrm = 2131231908;
		msg_acc_info = 2131231909;
		msg_acc_match = 2131231910;
		msg_acc_unmatch = 2131231911;
		msg_acc_unmatch_info = 2131231912;
		msg_add_bank = 2131231913;
		msg_add_biller_success = 2131231914;
		msg_add_cash_txn_success = 2131231915;
		msg_add_txn_success = 2131231916;
		msg_all_details_nominee = 2131231920;
		msg_amount = 2131231921;
		msg_amount_range = 2131231922;
		msg_amount_withdraw = 2131231923;
		msg_atm_null_error = 2131231924;
		msg_balance = 2131231925;
		msg_bill_auto_generated_using_sms = 2131231926;
		msg_bill_failed_payment_snapshot = 2131231927;
		msg_bill_generated_from_sms = 2131231928;
		msg_bill_payment_snapshot = 2131231929;
		msg_bill_successful_payment_snapshot = 2131231930;
		msg_bill_system_generated = 2131231931;
		msg_bills_many_bills_due = 2131231932;
		msg_bills_nothing_due = 2131231933;
		msg_bills_one_bill_due = 2131231934;
		msg_bills_pay_now = 2131231935;
		msg_budget_avail_to_spend_label = 2131231936;
		msg_budget_monthly_label = 2131231937;
		msg_budget_overspent_label = 2131231938;
		msg_cancel_payment = 2131231939;
		msg_cash_fwd_part1 = 2131231944;
		msg_cash_fwd_part2 = 2131231945;
		msg_cash_fwd_part3 = 2131231946;
		msg_copy_to_clipboard = 2131231951;
		msg_create_biller = 2131231952;
		msg_delete_account_success = 2131231953;
		msg_delete_biller_success = 2131231954;
		msg_delete_cc_success = 2131231955;
		msg_delete_split_group_success = 2131231957;
		msg_delete_txn_success = 2131231958;
		msg_edit_biller = 2131231964;
		msg_error_add_biller_failed = 2131231965;
		msg_error_bank = 2131231966;
		msg_error_delete_account_failed = 2131231968;
		msg_error_delete_biller_failed = 2131231969;
		msg_error_delete_cc_failed = 2131231970;
		msg_error_delete_txn_not_user_created = 2131231971;
		msg_error_update_account_failed = 2131231974;
		msg_error_update_biller_failed = 2131231975;
		msg_failed_to_reset = 2131231978;
		msg_first_purchase_alert = 2131231980;
		msg_first_redeem_alert = 2131231981;
		msg_folio_in_progress = 2131231982;
		msg_full_acc_re_enter = 2131231983;
		msg_full_account = 2131231984;
		msg_identified_account = 2131231986;
		msg_ifsc = 2131231987;
		msg_ifsc_invalid = 2131231988;
		msg_indian_born = 2131231990;
		msg_indian_citizen = 2131231991;
		msg_indian_tax_payer = 2131231992;
		msg_insta_redeem_alert = 2131231994;
		msg_insufficient_bal = 2131231995;
		msg_invest_info_bottom_bar = 2131231996;
		msg_invest_tnc_fatca = 2131231997;
		msg_kyc_progress = 2131232002;
		msg_link_account_success = 2131232005;
		msg_link_bank_success = 2131232006;
		msg_link_user_biller_success = 2131232007;
		msg_linking_accounts = 2131232008;
		msg_min_invest_amount_prefix = 2131232014;
		msg_minor_secondary = 2131232016;
		msg_network_error = 2131232018;
		msg_network_error_launcher = 2131232019;
		msg_otp_fail = 2131232023;
		msg_pan_linked = 2131232025;
		msg_pan_next_time = 2131232026;
		msg_pan_valid = 2131232028;
		msg_payment_status_check_fail = 2131232029;
		msg_proceed_label = 2131232032;
		msg_redeem_fail = 2131232033;
		msg_redeem_success = 2131232034;
		msg_restoring_data = 2131232037;
		msg_savings_only = 2131232041;
		msg_security_txt_payment = 2131232042;
		msg_select_contact = 2131232043;
		msg_sms_banking_gathering_info = 2131232047;
		msg_spli_group_total = 2131232048;
		msg_split_account_loan_given = 2131232050;
		msg_split_account_loan_taken = 2131232051;
		msg_split_account_owes = 2131232052;
		msg_split_account_paid = 2131232054;
		msg_split_account_settled = 2131232055;
		msg_split_account_you_owe = 2131232056;
		msg_split_account_you_paid = 2131232057;
		msg_split_account_you_settled = 2131232058;
		msg_split_group_save_success = 2131232059;
		msg_split_grpup_left = 2131232060;
		msg_split_you = 2131232062;
		msg_tnc_agree = 2131232071;
		msg_tnc_invest = 2131232072;
		msg_transfer_in_label = 2131232074;
		msg_transfer_in_no_data_part1 = 2131232075;
		msg_transfer_in_no_data_part2 = 2131232076;
		msg_trend_txn = 2131232077;
		msg_trend_txns = 2131232078;
		msg_txn_updating = 2131232079;
		msg_unknown_date = 2131232080;
		msg_update_account_success = 2131232081;
		msg_update_biller_success = 2131232082;
		msg_who_paid = 2131232087;
		// msg_withdrawal_status_check takes 2131233454 from the upper band while
		// msg_withdrawal_status_check_fail on the next line takes 2131232088 from the main run.
		msg_withdrawal_status_check = 2131233454;
		msg_withdrawal_status_check_fail = 2131232088;
		msg_wrong = 2131232089;
		msg_you_paid = 2131232091;
		muted_ga_notification_text = 2131232094;
		mutual_funds = 2131232095;
		mzg_update_txn_success = 2131232098;
		name_ph_update = 2131232102;
		need_pin = 2131232104;
		need_pin_msg = 2131232105;
		net_banking = 2131232106;
		net_banking_cc_bill = 2131232107;
		network_failure = 2131232108;
		never = 2131232109;
		new_bill_label = 2131232111;
		new_card = 2131232112;
		new_loan_given = 2131232113;
		new_loan_taken = 2131232114;
		new_split_from = 2131232115;
		new_user = 2131232117;
		next = 2131232118;
		// no gets 2131232121; no_aadhaar_card, which sorts right after it, is inline at
		// 2131232122.
		no = 2131232121;
		no_accounts = 2131232123;
		no_accounts_description = 2131232124;
		no_accounts_title = 2131232125;
		no_activated_product_msg = 2131232126;
		no_already_verified = 2131232128;
		no_backup_yet = 2131232129;
		no_cards = 2131232131;
		no_cards_description = 2131232132;
		no_cards_title = 2131232133;
		no_cash_spend_desc = 2131232134;
		no_cash_transactions = 2131232135;
		no_cash_txns_msg = 2131232136;
		no_connectivity = 2131232138;
		no_connectivity_cancel = 2131232139;
		no_data = 2131232140;
		no_data_available = 2131232141;
		no_data_flow_feedback_hint = 2131232143;
		no_data_for_backup = 2131232144;
		no_data_main_text = 2131232148;
		no_data_monthly_summary = 2131232149;
		no_data_sms_timeout = 2131232152;
		no_data_sub_text = 2131232161;
		no_data_weekly_summary = 2131232162;
		no_dues = 2131232163;
		no_dues_description = 2131232164;
		no_dues_title = 2131232165;
		no_email_selected = 2131232166;
		no_green_account_banner_message = 2131232168;
		no_internet_msg = 2131232169;
		no_investments = 2131232170;
		no_investments_description = 2131232171;
		no_investments_yet = 2131232173;
		no_mv_credits_showing = 2131232179;
		no_same_ac_for_transfer = 2131232185;
		no_sms_read_msg = 2131232186;
		no_thanks_ = 2131232189;
		no_to_delete_group = 2131232190;
		no_transaction = 2131232191;
		no_txn = 2131232192;
		no_valid_user_msg = 2131232194;
		nominee = 2131232196;
		not_a_duplicate = 2131232197;
		not_a_selftrfr = 2131232198;
		not_reimbursed = 2131232202;
		not_remember_panno = 2131232203;
		not_sent = 2131232205;
		notification_access_not_supported = 2131232209;
		notification_bi_monthly_budget_heavy_spend_msg = 2131232210;
		notification_bi_monthly_budget_less_spend_msg = 2131232211;
		notification_budget_alert_msg = 2131232212;
		notification_cash_withdrawal_msg = 2131232213;
		notification_enter_cash_spend_msg = 2131232214;
		notification_msg_bills_due_in_2_days = 2131232215;
		notification_msg_bills_due_today = 2131232216;
		notification_msg_bills_due_tomorrow = 2131232217;
		notification_msg_income_now = 2131232218;
		notification_msg_long_bills_overdue = 2131232222;
		notification_msg_payment = 2131232223;
		notification_msg_short_bills_overdue = 2131232224;
		notification_msg_spent_last_month = 2131232225;
		notification_msg_spent_last_week = 2131232226;
		notification_msg_spent_yesterday = 2131232227;
		notification_msg_transaction = 2131232228;
		notification_msg_transactions = 2131232229;
		notification_refresh_sms = 2131232230;
		notification_set_monthly_budget_alert = 2131232231;
		notification_text_entire_sms = 2131232232;
		notification_text_last_month_sms = 2131232233;
		notification_update_mv_msg = 2131232234;
		notifications = 2131232235;
		notify_me = 2131232236;
		notify_me_message = 2131232237;
		obtaining_transliterated_words = 2131232239;
		// ok and okay get 2131232241 and 2131232242, after occupation's inline 2131232240.
		ok = 2131232241;
		okay = 2131232242;
		on_boarding_message = 2131232245;
		one_time_verification_is_must = 2131232247;
		options_exit = 2131232252;
		other_banks = 2131232258;
		otp_expired = 2131232259;
		otp_mismatched = 2131232260;
		otp_resend_to_email_mobile = 2131232261;
		otp_resent_successfully = 2131232262;
		otp_service_unavailable = 2131232263;
		otp_verification_failed_max_attempts = 2131232264;
		over_budget = 2131232266;
		over_spent = 2131232267;
		over_spent_message = 2131232268;
		over_your_budget = 2131232269;
		overview_of_monthly_spending = 2131232270;
		paid_to = 2131232272;
		pan_data_deleted = 2131232274;
		pan_data_deleted_failed = 2131232275;
		pan_review = 2131232279;
		passcode_cleared = 2131232281;
		passcode_enter_new_passcode = 2131232282;
		passcode_enter_old_passcode = 2131232283;
		passcode_enter_passcode = 2131232284;
		passcode_mismatch = 2131232287;
		passcode_re_enter_passcode = 2131232289;
		passcode_server_error = 2131232291;
		passcode_set = 2131232292;
		passcode_turn_off = 2131232293;
		passcode_turn_on = 2131232294;
		passcode_wrong_passcode = 2131232295;
		pay_now = 2131232297;
		payment = 2131232299;
		payment_aborted = 2131232300;
		payment_details = 2131232302;
		payment_failed = 2131232303;
		payment_received = 2131232305;
		payment_status = 2131232306;
		payment_successfully_rcvd = 2131232308;
		payment_temps_loaded = 2131232309;
		payment_type_cheque = 2131232310;
		payment_type_imps = 2131232311;
		payment_type_online_transfer = 2131232312;
		payment_type_user = 2131232313;
		pending_payments_delete_useraccount = 2131232315;
		pep_dialog_txt = 2131232316;
		personal_daily_summary = 2131232319;
		personal_monthly_summary = 2131232322;
		personal_weekly_summary = 2131232323;
		pie_title_left = 2131232328;
		pie_title_spend = 2131232329;
		pin_cannot_be_empty = 2131232331;
		pin_code = 2131232332;
		please_enter_dob = 2131232338;
		please_enter_email = 2131232339;
		please_enter_mothers_maiden_name = 2131232340;
		please_enter_name_on_card = 2131232341;
		please_enter_pan_number = 2131232342;
		please_enter_phone_number = 2131232343;
		please_enter_sip_amount = 2131232344;
		please_enter_valid_amount = 2131232345;
		please_enter_valid_pan = 2131232346;
		please_enter_valid_phone_number = 2131232347;
		please_provide_4_digits_debit_card = 2131232349;
		please_select_a_card = 2131232350;
		please_select_loan_cancel_reason = 2131232351;
		please_select_sip_date = 2131232352;
		pls_try_later = 2131232353;
		popular_banks = 2131232355;
		preparing_stmt = 2131232361;
		print_form_content = 2131232364;
		privacy_policy = 2131232365;
		proceed = 2131232366;
		processing_ = 2131232368;
		processing_payment = 2131232369;
		purchase = 2131232374;
		recat_msg = 2131232387;
		received_from = 2131232388;
		recover_passcode_progress_submit_msg = 2131232389;
		recover_passcode_progress_verify_msg = 2131232390;
		recover_passcode_submit_error = 2131232391;
		recover_passcode_submit_success = 2131232392;
		recover_passcode_verify_failed = 2131232393;
		recover_passcode_verify_success = 2131232394;
		redemption_failed = 2131232395;
		referral_full_limit_message = 2131232399;
		referral_next_limit_message = 2131232400;
		referral_success = 2131232401;
		refresh_complete = 2131232402;
		refresh_failed = 2131232403;
		refresh_interrupted = 2131232404;
		refresh_sms_initiated = 2131232405;
		refresh_sms_title = 2131232406;
		refreshing_contacts = 2131232409;
		refreshing_investment_profile = 2131232410;
		refund_of_ = 2131232411;
		registration_status = 2131232414;
		regn_event = 2131232415;
		reimbursable = 2131232416;
		reimbursed = 2131232417;
		reimbursements = 2131232418;
		reload_bills_dialog_msg = 2131232419;
		reload_bills_dialog_title = 2131232420;
		remaining_amount_will_be_mark_as_spend = 2131232421;
		remember_this = 2131232422;
		reminder_sent = 2131232424;
		reminder_to_pay = 2131232425;
		req_submitted_successful = 2131232428;
		request_failed = 2131232429;
		request_submitted = 2131232433;
		resend_otp = 2131232434;
		restoring_backup_ = 2131232443;
		resubmit = 2131232444;
		retry = 2131232445;
		returns = 2131232446;
		review = 2131232447;
		safe_to_spend = 2131232454;
		safe_to_spend_message = 2131232455;
		save = 2131232457;
		save_tax = 2131232464;
		saved_cards = 2131232465;
		saved_your_changes = 2131232466;
		saving_backup = 2131232469;
		saving_backup_starts = 2131232470;
		saving_category = 2131232471;
		saving_snapshot = 2131232472;
		screen_locked = 2131232479;
		search = 2131232480;
		search_category = 2131232482;
		search_hint = 2131232484;
		secure_cert_err = 2131232486;
		select_a_bank = 2131232489;
		select_a_biller = 2131232491;
		select_a_category = 2131232492;
		// select_a_contact_first through select_another_account_for_backup get 2131232493 to
		// 2131232499, seven in a row, before select_area's inline 2131232500.
		select_a_contact_first = 2131232493;
		select_a_scheme = 2131232494;
		select_a_txn_to_link = 2131232495;
		select_ac_first = 2131232496;
		select_an_ac = 2131232497;
		select_an_account = 2131232498;
		select_another_account_for_backup = 2131232499;
		select_bill_type = 2131232501;
		select_cat_color = 2131232502;
		select_cat_img = 2131232503;
		select_cc_account = 2131232505;
		select_credit_card = 2131232507;
		select_debit_card = 2131232508;
		select_email_create_account = 2131232510;
		select_email_restore_backup = 2131232511;
		select_months = 2131232512;
		select_reason = 2131232515;
		select_sec_ac = 2131232517;
		send_email_txt = 2131232519;
		send_feedback = 2131232520;
		set_budget = 2131232528;
		set_monthly_budget = 2131232531;
		set_pin = 2131232533;
		set_up_progress = 2131232535;
		settings = 2131232538;
		settled_up = 2131232539;
		share = 2131232543;
		share_app = 2131232544;
		share_atm_subject = 2131232547;
		share_subject = 2131232552;
		share_subject_savings = 2131232553;
		share_text = 2131232554;
		share_text_savings = 2131232555;
		share_title = 2131232556;
		show = 2131232559;
		show_webview = 2131232569;
		sip_create_success = 2131232573;
		sip_product_invalid = 2131232574;
		sip_reminder_added = 2131232575;
		sip_reminder_details = 2131232577;
		sip_reminder_due_today = 2131232580;
		sip_reminder_edited = 2131232581;
		sip_reminder_overdue = 2131232582;
		sip_reminder_x_days_left = 2131232583;
		sip_update_failed = 2131232584;
		sip_update_success = 2131232585;
		skip = 2131232586;
		sms_banking_footnotes_for_call = 2131232590;
		sms_banking_footnotes_for_sms = 2131232591;
		sms_banking_footnotes_sms_rates_apply = 2131232592;
		sms_banking_reg_sub_header = 2131232594;
		sms_failed = 2131232600;
		somethg_wrong = 2131232603;
		something_went_again_try_later = 2131232604;
		something_went_wrong = 2131232605;
		something_went_wrong_contact_support = 2131232606;
		sorry = 2131232607;
		spend = 2131232610;
		spend_amount = 2131232611;
		spend_amount_merchant = 2131232612;
		spend_category_title = 2131232613;
		spend_dtl_msg = 2131232614;
		spend_for_month = 2131232615;
		spend_so_far = 2131232616;
		spend_tab_title = 2131232617;
		spend_transactions_title = 2131232618;
		split = 2131232620;
		split_add_contact_err_msg = 2131232621;
		split_amt_total_err = 2131232622;
		split_by = 2131232623;
		split_deleted_by = 2131232624;
		split_deleted_by_sht = 2131232625;
		split_from = 2131232626;
		split_label_you_owe = 2131232627;
		split_msg_owes_you = 2131232628;
		split_msg_you_and = 2131232629;
		split_ntf_warning_msg = 2131232630;
		split_removed = 2131232631;
		split_saved = 2131232632;
		split_this_spend = 2131232633;
		split_to = 2131232634;
		split_wt_family_friends = 2131232636;
		start_kyc_appln = 2131232657;
		start_saving = 2131232658;
		state = 2131232660;
		statement = 2131232662;
		// submitting_your_feedback_ and successfully_registered take 2131233461 and 2131233462,
		// after rupee's 2131233460, while success and sumbit around them stay in the main run.
		submitting_your_feedback_ = 2131233461;
		success = 2131232671;
		successfully_registered = 2131233462;
		sumbit = 2131232672;
		summary_screen_title = 2131232673;
		supported_cards_msg = 2131232675;
		sure_of_delete_account = 2131232676;
		sure_of_delete_group = 2131232677;
		sure_of_reminder = 2131232678;
		sure_reset_pan_ga = 2131232679;
		sure_restore_ga = 2131232680;
		sure_restore_loan = 2131232681;
		sure_unlink_payment = 2131232683;
		swipe_to_delete = 2131232684;
		sync_complete = 2131232685;
		syncing_ac_changes = 2131232686;
		syncing_investment_data = 2131232687;
		syncing_referral_vouchers = 2131232688;
		syncing_split = 2131232689;
		syncing_split_txns = 2131232690;
		system_label_both = 2131232691;
		system_label_business = 2131232692;
		system_label_personal = 2131232693;
		tab_title_cash_wdl = 2131232694;
		tab_title_income = 2131232695;
		tab_title_spend = 2131232698;
		tab_title_transfer_ins = 2131232699;
		tab_title_transfers = 2131232700;
		take_u_to = 2131232701;
		taken_on_ = 2131232702;
		taking_to_itreturn = 2131232703;
		// tax_saved_up_to takes 2131233463, the upper-band number just below title_passport's
		// 2131233464.
		tax_saved_up_to = 2131233463;
		text_ac_settings = 2131232717;
		text_account_type = 2131232719;
		text_add_new = 2131232720;
		text_all_accounts_bills = 2131232726;
		text_available_2 = 2131232734;
		text_bank = 2131232740;
		text_bank_account = 2131232742;
		text_bill_history = 2131232749;
		text_cash_deposit = 2131232788;
		text_cash_transfer_in = 2131232790;
		text_cash_wdl_reversal = 2131232792;
		text_cash_withdrawl = 2131232793;
		text_cc_bill_pay = 2131232796;
		text_cc_payment = 2131232799;
		text_credit_card = 2131232804;
		text_delete = 2131232811;
		text_deposits = 2131232813;
		text_dismiss = 2131232815;
		text_dob = 2131232821;
		text_done = 2131232822;
		text_got_it = 2131232843;
		text_hide_balance = 2131232847;
		text_hide_balance_title = 2131232848;
		text_hint_account_id = 2131232851;
		text_hint_cc_number = 2131232852;
		text_hint_landline_number = 2131232853;
		text_hint_mobile_number = 2131232854;
		text_in_7_days = 2131232855;
		text_income = 2131232856;
		text_inv_debit_card_delivery_subtext = 2131232864;
		text_inv_debit_card_delivery_subtext_address_change_applied = 2131232865;
		text_latest_txns = 2131232893;
		text_link = 2131232894;
		text_loading = 2131232900;
		text_loan_dues_paid = 2131232901;
		text_loan_dues_rcvd = 2131232902;
		text_loan_gvn = 2131232903;
		text_loan_tkn = 2131232904;
		text_menu_about = 2131232918;
		text_menu_faq = 2131232924;
		text_menu_mvblog = 2131232927;
		text_menu_refer_and_earn = 2131232930;
		text_menu_referral_credits = 2131232931;
		text_more_than_last = 2131232948;
		text_more_than_last_day = 2131232949;
		text_more_than_last_month = 2131232950;
		text_more_than_last_week = 2131232951;
		text_more_than_last_year = 2131232952;
		text_my_categories = 2131232953;
		text_ok = 2131232968;
		text_okay = 2131232969;
		text_oops = 2131232972;
		text_pay_now = 2131232978;
		text_proceed = 2131232995;
		text_refund = 2131233012;
		text_reimbursed = 2131233015;
		text_retry = 2131233024;
		text_reversal = 2131233025;
		text_salary_deposits = 2131233027;
		text_save = 2131233030;
		text_select = 2131233035;
		text_select_account = 2131233036;
		text_select_category = 2131233039;
		text_self_trfr_to_another_ac = 2131233041;
		text_sms = 2131233057;
		text_spend = 2131233059;
		text_spend_transfers = 2131233061;
		text_split = 2131233063;
		text_submit = 2131233075;
		text_system_label_business = 2131233079;
		text_system_label_personal = 2131233081;
		text_title_add_account = 2131233086;
		text_trend = 2131233092;
		text_trfr_from_another_ac = 2131233093;
		text_trfr_to_another_ac = 2131233094;
		text_verify_contact_details = 2131233102;
		text_version = 2131233103;
		this_month = 2131233112;
		title_alert_pep = 2131233116;
		title_nl_sms = 2131233120;
		title_text_accounts = 2131233125;
		title_text_add_txn = 2131233126;
		title_text_alert = 2131233127;
		title_text_confirm = 2131233128;
		title_text_credit_card_account = 2131233129;
		title_text_edit_biller = 2131233130;
		title_text_edit_txn = 2131233131;
		title_text_error = 2131233132;
		title_text_split_txn = 2131233133;
		title_text_warning = 2131233134;
		tnc_txt = 2131233137;
		total_amount_invested = 2131233139;
		total_cash_credit_title = 2131233140;
		total_cash_debit_title = 2131233141;
		total_investment = 2131233142;
		total_split_your_share = 2131233144;
		transaction_status_refreshed = 2131233146;
		trfr_to_self = 2131233150;
		triggering_a_sync = 2131233151;
		trouble_shooting = 2131233152;
		try_now = 2131233154;
		txn_failed = 2131233157;
		txn_rejected = 2131233158;
		// txt_atm_10_20, txt_atm_1_10 and txt_atm_20_more take 2131233465 to 2131233467, and the
		// next line drops back to the main run at 2131233165.
		txt_atm_10_20 = 2131233465;
		txt_atm_1_10 = 2131233466;
		txt_atm_20_more = 2131233467;
		txt_atm_feedback_success = 2131233165;
		txt_atm_no_activity = 2131233167;
		txt_atm_que = 2131233168;
		txt_book_an_uber = 2131233172;
		txt_card_expiry = 2131233173;
		txt_detail_nl_dialog = 2131233187;
		txt_fail_atm_feedback = 2131233189;
		txt_get_direction_1 = 2131233195;
		txt_hidden_balance = 2131233198;
		txt_hide_duplicate_notification_subtext = 2131233200;
		txt_investments_and_tax_saver = 2131233205;
		txt_long_atm = 2131233210;
		txt_medium_atm = 2131233211;
		txt_no_txn = 2131233213;
		txt_privacy_app = 2131233230;
		txt_register_notify_atm = 2131233233;
		txt_select_currency_available = 2131233241;
		txt_select_que_size = 2131233242;
		txt_share_now = 2131233246;
		txt_short_atm = 2131233247;
		txt_step_3_aadhaar_tutorial = 2131233251;
		txt_tnc = 2131233255;
		unable_delete_category = 2131233261;
		unable_download_now = 2131233262;
		unable_perform_opr = 2131233264;
		unable_retrieve_img = 2131233265;
		unable_save_cat = 2131233266;
		unable_save_cat_img = 2131233267;
		unable_set_pin = 2131233268;
		unable_to_verify = 2131233269;
		uncategorized = 2131233270;
		under_budget = 2131233271;
		undo = 2131233272;
		unequally = 2131233273;
		units_allocated = 2131233274;
		units_redeemed = 2131233275;
		unknown = 2131233276;
		unlink_debit_snackbar = 2131233281;
		unlink_debitcard_msg = 2131233282;
		unlink_debitcard_title = 2131233283;
		unlink_now = 2131233284;
		unlink_payment = 2131233285;
		unlocked_inc_alert = 2131233286;
		unlocked_show_all_cats = 2131233287;
		unpaid_bills_msg = 2131233289;
		unsupported_file_type = 2131233290;
		update = 2131233292;
		update_kyc_status_no_connectivity = 2131233296;
		update_money_view = 2131233297;
		update_version = 2131233298;
		updated_ = 2131233299;
		updated_as_on_ = 2131233300;
		updating_pan_status = 2131233301;
		upgrade_now = 2131233302;
		upload_error = 2131233303;
		upto_budget = 2131233308;
		user_bill_header_summary = 2131233309;
		user_bills_header_summary = 2131233310;
		user_exists_for_email_enter_pin = 2131233311;
		usr_qlty_evnt = 2131233312;
		verification_code_sixdigits = 2131233316;
		verification_code_worng = 2131233318;
		verify = 2131233319;
		view_more = 2131233324;
		vkyc_incomplete_message = 2131233326;
		vkyc_invalid_message = 2131233327;
		vkyc_review_pending_message = 2131233330;
		voucher_expiry_message = 2131233333;
		waiting_for_response = 2131233334;
		want_to_notify = 2131233336;
		weekly_summary = 2131233339;
		what_all_info_missing = 2131233340;
		withdraw_all_amount = 2131233347;
		withdrawal = 2131233350;
		withdrawal_request_failed = 2131233352;
		withdrawal_request_successful = 2131233353;
		// yes gets 2131233355, one below yes_no's inline 2131233356.
		yes = 2131233355;
		you_get = 2131233358;
		you_have_saved = 2131233359;
		you_owe = 2131233361;
		you_spent_last_month = 2131233362;
		you_spent_last_week = 2131233363;
		you_spent_yesterday = 2131233364;
		you_sure = 2131233365;
		you_withdrew_ = 2131233366;
		your_bank_bal = 2131233367;
		your_current_balance = 2131233369;
		your_current_outstanding = 2131233370;
		// your_feedback at 2131233372 is the last assignment; another blank final declared above
		// needs its own line in this block, or the class does not compile.
		your_feedback = 2131233372;
	}
}
