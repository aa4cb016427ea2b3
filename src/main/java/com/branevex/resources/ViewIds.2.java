package com.branevex.resources;

/**
 * Holds int view ids as public static final fields in code-point order of their names: uppercase
 * letters sort before the underscore, and the underscore before lowercase letters. For example,
 * kycMidState precedes kyc_remark, and imv_drop_down precedes imv_dropdown. New names placed by
 * the same rule keep the list in order.
 */
public final class ViewIds {
    /**
     * A field with no initializer is not a constant expression. Code that references it reads the
     * field at run time instead of inlining a number, and it cannot be used as a case label in a
     * switch.
     */
    public static final int imv_add_cheque;
    public static final int imv_add_pan;
    public static final int imv_add_selfie;
    public static final int imv_add_sign;
    public static final int imv_add_video;
    public static final int imv_bank_icon;
    public static final int imv_banner;
    /**
     * A field initialized with an int literal is a compile-time constant. The compiler copies the
     * number into every class that references it, so changing the value here takes effect
     * elsewhere only after those classes are recompiled. Unlike the fields without an initializer,
     * these can serve as switch case labels.
     */
    public static final int imv_bounce = 2131689791;
    public static final int imv_btr_return_icon = 2131690923;
    public static final int imv_cancel;
    public static final int imv_close;
    public static final int imv_container;
    public static final int imv_denom_100;
    public static final int imv_denom_2000;
    public static final int imv_denom_500;
    public static final int imv_drag_port = 2131690802;
    public static final int imv_drop_down = 2131690616;
    /**
     * imv_dropdown and imv_drop_down are two separate fields with different values, 2131691348 and
     * 2131690616. Renaming one to the other would silently change which id a caller gets.
     */
    public static final int imv_dropdown = 2131691348;
    public static final int imv_education = 2131691316;
    /**
     * The ekyc pan fields are not numbered in declaration order. imv_ekyc_pan is 2131690593 and
     * imv_ekyc_pan_cropped is 2131690594, while imv_ekyc_pan_2 (2131690600) is declared before
     * imv_ekyc_pan_cropped (2131690594) despite being higher.
     */
    public static final int imv_ekyc_pan = 2131690593;
    public static final int imv_ekyc_pan_2 = 2131690600;
    public static final int imv_ekyc_pan_cropped = 2131690594;
    public static final int imv_ekyc_pan_cropped2 = 2131690602;
    public static final int imv_email_change;
    public static final int imv_employer = 2131691319;
    public static final int imv_error;
    public static final int imv_error_address;
    public static final int imv_error_chq;
    public static final int imv_error_pan;
    public static final int imv_error_selfie;
    public static final int imv_error_sign;
    public static final int imv_exp = 2131691323;
    public static final int imv_flexible_icon = 2131690926;
    public static final int imv_ic_cross_header = 2131689802;
    public static final int imv_info;
    public static final int imv_info_acc;
    public static final int imv_item_invest_amc_logo;
    public static final int imv_item_invest_graph;
    public static final int imv_item_saved_card_logo;
    public static final int imv_loan = 2131691354;
    public static final int imv_loan_icon = 2131691403;
    public static final int imv_loan_status;
    public static final int imv_nl = 2131690426;
    public static final int imv_occupation = 2131691326;
    public static final int imv_pan = 2131690699;
    public static final int imv_period = 2131691363;
    public static final int imv_political_info;
    public static final int imv_product_logo = 2131690532;
    public static final int imv_purpose = 2131691313;
    public static final int imv_que;
    public static final int imv_referral_cancel_dialog;
    public static final int imv_reload = 2131691804;
    public static final int imv_retake = 2131690874;
    public static final int imv_safe_icon = 2131690929;
    public static final int imv_sample = 2131690597;
    public static final int imv_search_ifsc;
    public static final int imv_sub_title = 2131690938;
    public static final int imv_tick_address;
    public static final int imv_tick_cheque;
    public static final int imv_tick_pan;
    public static final int imv_tick_selfie;
    public static final int imv_tick_sign;
    public static final int imv_ua_pan_banner_info;
    public static final int inactive_cc_checkbox;
    public static final int income_card;
    public static final int income_container;
    public static final int income_fragment_container;
    public static final int index_txns;
    public static final int indicator;
    public static final int info = 2131691490;
    public static final int info_button;
    public static final int info_container = 2131691248;
    public static final int init_container;
    public static final int input_layout;
    public static final int inside_text;
    public static final int inside_text_hidden;
    public static final int intro_view_pager;
    public static final int inv_acc_operations_container;
    public static final int inv_acc_operations_container_separator;
    public static final int inv_vp_background_image;
    public static final int inv_vp_get_started_button;
    public static final int inv_vp_main_image;
    public static final int inv_vp_parent;
    public static final int inv_vp_sub_title;
    public static final int inv_vp_title;
    public static final int invest_balance_container;
    public static final int invest_card_container;
    public static final int invested_value;
    public static final int investment_account_card = 2131689686;
    public static final int investment_account_card_unmanaged;
    public static final int investment_account_list_label = 2131689688;
    public static final int investment_account_total;
    public static final int investment_footer;
    public static final int investment_products_pan_fill_button;
    public static final int investment_products_pan_fill_form;
    public static final int investment_products_pan_number;
    public static final int investment_products_pan_number_parent;
    public static final int investment_products_phone_number;
    public static final int investment_products_phone_number_parent;
    public static final int investment_products_recycler_view;
    public static final int ip_account_icon;
    public static final int ip_container;
    public static final int ip_current_amount;
    public static final int ip_folio_number;
    public static final int ip_free_debit_card;
    public static final int ip_free_debit_card_button;
    public static final int ip_free_debit_card_message;
    public static final int ip_free_debit_card_title;
    public static final int ip_group_title;
    public static final int ip_note;
    public static final int ip_operation_container;
    public static final int ip_operation_container_divider;
    public static final int ip_parent;
    public static final int ip_retry_button;
    public static final int ip_save_now_button;
    public static final int ip_updated_date;
    public static final int ip_withdraw_button;
    public static final int item_amount;
    public static final int item_date;
    public static final int item_invest_txn_flow_container;
    /**
     * This is the smallest literal here, at 2131689478. The largest is menu_delete at 2131691814,
     * a span of 2336. Both lie below Integer.MAX_VALUE (2147483647), so every literal fits in an
     * int without overflow.
     */
    public static final int item_touch_helper_previous_elevation = 2131689478;
    public static final int iv_circle = 2131690577;
    public static final int iv_loan_complete_cancel;
    public static final int just_once_btn = 2131691426;
    public static final int knowMoreBtn;
    public static final int know_more_debit_card_intro_button;
    public static final int kycMidState;
    public static final int kycStatusContainer;
    public static final int kyc_remark;
    public static final int kyc_remarks_container;
    public static final int kyc_status_aadhar_button;
    public static final int kyc_status_card;
    public static final int kyc_status_operation_container;
    public static final int kyc_status_operation_container_divider;
    public static final int kyc_status_progress;
    public static final int kyc_status_progress_image;
    public static final int kyc_status_progress_parent;
    public static final int kyc_status_progress_text;
    public static final int kyc_status_registration_parent;
    public static final int kyc_status_registration_status;
    public static final int kyc_status_registration_status_heading;
    public static final int kyc_status_registration_status_image;
    public static final int kyc_status_registration_status_note;
    /**
     * This is the only kyc_status_registration field with a literal value. The other fields in
     * that group are not constant expressions and cannot appear as case labels beside it.
     */
    public static final int kyc_status_registration_status_parent = 2131691201;
    public static final int kyc_status_registration_status_reason;
    public static final int kyc_status_resubmit;
    public static final int language_container;
    public static final int last_account_status;
    public static final int last_backup_date = 2131690363;
    public static final int last_reported_balance_text;
    public static final int last_sms_processed_time = 2131690379;
    public static final int last_txn_amount;
    /**
     * latestTxnContainer and latest_txn_container are distinct fields, and neither has an
     * initializer. Choosing the wrong spelling at a call site still compiles.
     */
    public static final int latestTxnContainer;
    public static final int latest_txn_container;
    public static final int layout_email_container;
    public static final int layout_frag_kyc_manual_entry = 2131690760;
    public static final int layout_return_gain;
    public static final int layout_spend_type;
    public static final int layout_withdraw_instant;
    public static final int left = 2131689518;
    public static final int leftImage;
    public static final int leftLine;
    public static final int left_drawer = 2131690362;
    public static final int left_drawer_view = 2131690359;
    public static final int lend_loan_status_document_submitted_view_flipper = 2131691279;
    /**
     * The name must be referenced exactly as spelled. Its value, 2131691285, lies between the
     * review-loan flipper at 2131691282 and the document-submitted flipper at 2131691279 only in
     * declaration order, not numerically.
     */
    public static final int lend_loan_status_money_transferred_view_flipperr = 2131691285;
    public static final int lend_loan_status_review_loan_view_flipper = 2131691282;
    public static final int letsGoBtn;
    public static final int light = 2131689595;
    public static final int lilay_address_2;
    public static final int lilay_bank_conatiner;
    public static final int lilay_bank_data_container;
    public static final int lilay_center_container = 2131690427;
    public static final int lilay_distance_n_status = 2131691141;
    public static final int lilay_doc_type = 2131690722;
    public static final int lilay_doc_type_per = 2131690730;
    public static final int lilay_filter;
    public static final int lilay_footer = 2131690882;
    public static final int lilay_growth_container;
    public static final int lilay_ifsc_account_chooser;
    public static final int lilay_info_container;
    public static final int lilay_net_balance_in_progress;
    public static final int lilay_notes_availability = 2131691145;
    public static final int lilay_pan_verify_container = 2131690786;
    public static final int lilay_que = 2131691138;
    public static final int lilay_sort_container;
    public static final int lilay_status_container;
    public static final int lilay_tools = 2131690409;
    public static final int lilay_txn_recyclerview;
    public static final int line1 = 2131691486;
    public static final int line3 = 2131691489;
    public static final int lineSubText;
    public static final int lineText;
    public static final int line_1 = 2131691633;
    public static final int line_2;
    public static final int line_4 = 2131691640;
    public static final int line_bottom = 2131690578;
    public static final int line_chart;
    public static final int line_chart_layout;
    public static final int line_separator;
    public static final int line_separator_under_due_date = 2131689810;
    public static final int linearLayout;
    public static final int link_checkbox;
    public static final int linked_card_count;
    public static final int linked_cards_container;
    public static final int linked_cards_layout;
    public static final int linked_cards_title = 2131689721;
    public static final int listMode = 2131689487;
    public static final int list_item = 2131689612;
    public static final int ll1 = 2131690907;
    public static final int ll2 = 2131691632;
    public static final int ll_base_call_layout;
    public static final int ll_base_sms_layout;
    public static final int ll_credit_limit;
    public static final int ll_current_balance;
    public static final int ll_is_phone_linked;
    public static final int ll_nick_name;
    public static final int ll_sms_banking_enabled;
    public static final int ll_user_bill_empty_container;
    public static final int ll_user_bill_header;
    public static final int load_txn_dump;
    public static final int loading_bar;
    public static final int loanNtfMsg;
    public static final int loan_amount_ll;
    public static final int loan_amount_paid_tv;
    public static final int loan_completed_first_emi_tv;
    public static final int loan_completed_period_tv;
    public static final int loan_faq;
    public static final int loan_interest_paid_amont_tv;
    public static final int loan_review_application_user_bank_iv;
    public static final int loan_review_application_user_iv;
    public static final int loan_taken_tv;
    public static final int logo = 2131690950;
    public static final int logo1 = 2131690971;
    public static final int lytAllAccounts = 2131691783;
    public static final int lytBusinessAccounts = 2131691791;
    public static final int lytFilterAccountSettings = 2131691796;
    public static final int lytFilterBillerSettings = 2131691799;
    public static final int lytHeaderViewFilter = 2131691778;
    public static final int lytPersonalAccounts = 2131691787;
    public static final int lyt_action_bill_history;
    public static final int mainContainer;
    public static final int mainScrollView;
    public static final int main_attachment_container;
    public static final int main_bill_info_container;
    public static final int main_card = 2131691028;
    public static final int main_container;
    public static final int main_content;
    public static final int main_content_view = 2131689795;
    public static final int main_img;
    public static final int main_layout;
    public static final int main_message = 2131690200;
    public static final int main_text = 2131690471;
    public static final int map;
    public static final int markAsPaidBtn;
    public static final int markAsReceivedBtn;
    public static final int mark_all_spend;
    public static final int mark_paid_action_container;
    public static final int marketing_layout = 2131691253;
    public static final int meContactEditBtn = 2131691656;
    public static final int media_actions = 2131691484;
    public static final int memberName;
    public static final int membersContainer;
    /**
     * This is the largest literal in the class, and menu_view sits one below it at 2131691813.
     */
    public static final int menu_delete = 2131691814;
    /**
     * menu_item through menu_item_text_sub take the five consecutive values 2131690478 to
     * 2131690482, and new_icon follows at 2131690483.
     */
    public static final int menu_item = 2131690478;
    public static final int menu_item_icon = 2131690479;
    public static final int menu_item_icon_2 = 2131690480;
    public static final int menu_item_text = 2131690481;
    public static final int menu_item_text_sub = 2131690482;
    public static final int menu_view = 2131691813;
    public static final int merchantNameEditHolder;
    public static final int merchantNameTVHolder;
    public static final int merchantNameText;
    public static final int merchantNameTextEdit;
    public static final int merchantNameTextEditClear = 2131690059;
    public static final int merchantReceiverContainer;
    public static final int merchant_text;
    public static final int message_text;
    public static final int middle = 2131689582;
    public static final int mini = 2131689580;
    public static final int miss_call_layout;
    public static final int missed_call_details_container = 2131690453;
    public static final int missed_call_to;
    public static final int mobileNo;
    public static final int mobileNoErrorLayout;
    public static final int mobileNoErrorTV;
    public static final int moneyview_attribution_bar;
    public static final int month;
    public static final int monthYear;
    public static final int monthlyAccountCardsContainer;
    public static final int monthly_budget_text;
    public static final int monthly_summary_btn;
    public static final int more_indicator;
    public static final int msgContainer;
    public static final int msgProgressBar;
    public static final int msgText;
    public static final int msg_remove_budget;
    public static final int msg_text;
    public static final int msg_text_sender;
    public static final int multiply = 2131689503;
    public static final int mvCreditDetailsList;
    public static final int mv_invest_notification_intro_1;
    public static final int mv_invest_savings_tour;
    public static final int mv_invest_taxsaver_tour;
    public static final int myInitial;
    public static final int my_categories_layout = 2131689967;
    public static final int name;
    public static final int nameDisplay;
    public static final int nav_about;
    public static final int nav_accounts;
    public static final int nav_atm_locator;
    public static final int nav_bills;
    public static final int nav_cash;
    public static final int nav_finance_tips;
    public static final int nav_green_account;
    public static final int nav_it_returns;
    public static final int nav_loan;
    public static final int nav_payment;
    public static final int nav_refer;
    public static final int nav_refer_credits;
    public static final int nav_refer_earn;
    public static final int nav_reimbursment;
    public static final int nav_settings;
    public static final int nav_spend_summary;
    public static final int nav_split;
    public static final int nav_view;
    public static final int navigation_header_container = 2131690372;
    public static final int nestedMainLayout;
    public static final int net_amt_container;
    public static final int net_balance_amount;
    public static final int net_balance_container;
    public static final int net_invested_amount;
    public static final int never = 2131689531;
    public static final int newGrpBtn = 2131691003;
    public static final int new_accounts_container;
    public static final int new_card_card_view;
    public static final int new_debit_card_container;
    public static final int new_functionality_msg_container = 2131691749;
    public static final int new_icon = 2131690483;
    public static final int new_member_indicator;
    public static final int new_top_spend_area_card;
    public static final int next = 2131690981;
    public static final int next_btn;
    public static final int noCouponsMsgView;
    public static final int noDataLayout;
    public static final int no_biller_text;
    public static final int no_bills_msg = 2131691081;
    public static final int no_category_msg;
    public static final int no_credits_container;
    public static final int no_credits_image;
    public static final int no_credits_message;
    public static final int no_data_image = 2131691024;
    public static final int no_data_layout;
    public static final int no_data_main_text;
    public static final int no_data_sub_text;
    public static final int no_data_top_part_layout;
    public static final int no_data_top_spend;
    public static final int no_list_button;
    public static final int no_list_image;
    public static final int no_list_sub_title;
    public static final int no_list_title;
    public static final int no_list_view;
    public static final int no_list_view_parent;
    public static final int no_pan_text = 2131691802;
    public static final int no_thanks;
    public static final int no_trend_msg;
    /**
     * no_txn_msg and no_txns_msg are two distinct fields, and neither has an initializer.
     */
    public static final int no_txn_msg;
    public static final int no_txns_msg;
    public static final int non_budget_set_circle;
    public static final int none = 2131689492;
    public static final int normal = 2131689488;
    public static final int notMCOrVisaBtn = 2131690240;
    public static final int notificationCbx;
    public static final int notification_bell = 2131691453;
    public static final int notification_budget_text;
    public static final int notification_button_1;
    public static final int notification_button_2;
    public static final int notification_button_3;
    public static final int notification_button_divider_bottom;
    public static final int notification_button_divider_top;
    public static final int notification_button_parent;
    public static final int notification_expanded_budget_text;
    public static final int notification_expanded_message;
    public static final int notification_icon;
    public static final int notification_sub_title;
    public static final int notification_summary_image;
    public static final int notification_text;
    public static final int notification_time;
    public static final int notification_title;
    public static final int notification_type;
    public static final int notification_undo_button;
    public static final int notifyBtn;
    /**
     * number, numberDecimal, numberPassword and numberSigned take the consecutive values
     * 2131689534 through 2131689537.
     */
    public static final int number = 2131689534;
    public static final int numberDecimal = 2131689535;
    public static final int numberPassword = 2131689536;
    public static final int numberSigned = 2131689537;
    public static final int numeric_keypad = 2131690124;
    public static final int object_center;
    public static final int okBtn;
    public static final int oldContainer;
    public static final int old_accounts_container;
    public static final int on_boarding_message;
    public static final int options_account_select;
    public static final int options_account_type_select;
    public static final int options_evening_alarm;
    public static final int options_forward_cash;
    public static final int options_morning_alarm;
    public static final int options_radio_group_txn_type = 2131690012;
    public static final int options_rg_cash_txn_type = 2131690017;
    public static final int options_sms_dump;
    public static final int options_sync;
    public static final int options_sync_lending;
    public static final int options_sync_mc;
    public static final int options_sync_split_txns;
    public static final int options_test_calculated_balance;
    public static final int options_unverify_user;
    public static final int options_verify_user;
    public static final int other_account_layout;
    public static final int other_account_list_container;
    public static final int other_accounts_list_label = 2131689739;
    public static final int otpContainer;
    public static final int otp_message;
    /**
     * Java names are case-sensitive, so owedToMELabel and owedToMeLabel are two separate fields.
     * Neither has an initializer, while owedToMe between them is the constant 2131691622.
     */
    public static final int owedToMELabel;
    public static final int owedToMe = 2131691622;
    public static final int owedToMeLabel;
    public static final int owedToYou;
    public static final int pager_detachable = 2131689479;
    public static final int pager_dialog_multi_tutorial;
    public static final int pager_investment;
    public static final int paidByDisplay;
    public static final int paidByLabel;
    public static final int paidFor;
    public static final int paidToContainer;
    public static final int paidWhere;
    public static final int panNo;
    public static final int panNoErrorLayout;
    public static final int panNoErrorTV;
    public static final int pan_container = 2131690698;
    public static final int pan_no;
    public static final int panel_tools = 2131690872;
    public static final int parallax = 2131689522;
    public static final int parent;
    public static final int parentPanel = 2131689617;
    public static final int parent_view;
    public static final int passcode_logo;
    public static final int pay_airtel_broadband;
    public static final int pay_airtel_dongle;
    public static final int pay_airtel_landline;
    public static final int pay_airtel_mobile;
    public static final int pay_bsnl_landline;
    public static final int pay_details_about_icon = 2131690250;
    public static final int pay_details_account_id;
    public static final int pay_details_account_id_holder;
    public static final int pay_details_amount;
    public static final int pay_details_amount_holder;
    public static final int pay_details_bank_names;
    public static final int pay_details_banks_holder = 2131690235;
    public static final int pay_details_captcha_image;
    public static final int pay_details_captcha_image_failed;
    public static final int pay_details_captcha_image_holder = 2131690223;
    public static final int pay_details_captcha_text;
    public static final int pay_details_captcha_text_holder = 2131690227;
    public static final int pay_details_card_expiry;
    public static final int pay_details_card_name;
    public static final int pay_details_card_name_holder = 2131690244;
    public static final int pay_details_card_number;
    public static final int pay_details_card_number_holder = 2131690241;
    public static final int pay_details_cc_holder;
    public static final int pay_details_cc_number;
    public static final int pay_details_cvv;
    public static final int pay_details_cvv_holder = 2131690246;
    public static final int pay_details_email_holder;
    public static final int pay_details_email_id;
    public static final int pay_details_landline_holder;
    public static final int pay_details_landline_phone;
    public static final int pay_details_landline_std;
    public static final int pay_details_mobile_holder;
    public static final int pay_details_mobile_number;
    public static final int pay_details_new_card_credit;
    public static final int pay_details_new_card_debit;
    public static final int pay_details_new_card_type;
    public static final int pay_details_save_new_card_checkbox;
    public static final int pay_details_saved_cards;
    public static final int pay_docomo_dongle;
    public static final int pay_docomo_mobile;
    public static final int pay_idea_mobile;
    public static final int pay_now_action_container;
    public static final int pay_now_saved_cards;
    public static final int pay_securely_button;
    public static final int pay_sip_reminder_container;
}
