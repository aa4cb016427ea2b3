package com.branevex.resources;

/**
 * Generated resource ids.
 */
public final class ViewIds {
    /**
     * Fields are sorted by name, character by character in code order. That puts uppercase before
     * lowercase, digits before letters and '_' after uppercase, so AppUnlockLinearLayout1 comes
     * first and accountBalanceET comes before account_balance_container. Keep new entries in this
     * order. The order says nothing about the values. A static final with no initializer is a
     * blank final: the language requires exactly one assignment during class initialization, and
     * it is not a compile-time constant. Its current value is read when the code runs, so it
     * cannot be a switch case label.
     */
    public static final int AppUnlockLinearLayout1;
    public static final int aadhaarNoErrorLayout;
    public static final int aadharNo;
    /**
     * A field with a constant initializer is a compile-time constant. javac copies its number into
     * every class that reads it, so a class compiled earlier keeps using the old number until it
     * is rebuilt. Give each field a new value only together with a rebuild of every class that
     * reads it. Only fields like this one can be used as switch case labels.
     */
    public static final int about_dialog_version = 2131690378;
    public static final int accomodation_type_owned_rb;
    public static final int accomodation_type_rented_rb;
    /**
     * This group id is a compile-time constant, but the two radio button ids above it are blank
     * finals. Code can name accomodation_type_rg in a switch case. Code that tests which button is
     * checked must compare against the two button fields with if/else.
     */
    public static final int accomodation_type_rg = 2131691331;
    public static final int accountBalanceET;
    public static final int accountHide;
    public static final int accountIdET;
    public static final int accountIdTV;
    public static final int accountInactive;
    public static final int accountNicknameET;
    public static final int accountNumber;
    public static final int account_balance_container;
    public static final int account_balance_label_tv;
    public static final int account_balance_til;
    public static final int account_balance_tv;
    public static final int account_edit_btn;
    public static final int account_icon;
    public static final int account_id;
    public static final int account_inactive_tv = 2131690500;
    public static final int account_item_container;
    public static final int account_label_business;
    public static final int account_label_indicator;
    public static final int account_label_personal;
    public static final int account_label_rg;
    public static final int account_name;
    public static final int account_name_tv;
    public static final int account_name_tv_sec;
    public static final int account_number_edit;
    public static final int account_number_edit_layout;
    public static final int account_number_til;
    public static final int account_options_container = 2131691762;
    public static final int account_status_tv;
    public static final int account_text;
    public static final int account_text2;
    public static final int account_type_tv;
    public static final int account_type_tv_income;
    public static final int account_visibility_tv = 2131689994;
    public static final int accountsScrollView;
    public static final int accounts_container = 2131690009;
    public static final int accounts_functionality_msg_container = 2131691743;
    public static final int action0 = 2131691469;
    public static final int actionButtonContainer = 2131690005;
    /**
     * These eight fields run from 2131689563 to 2131689570, one apart, in the same order as their
     * names. Nothing in this class links them, so never derive one from another. For example,
     * actionDone + 2 gives 2131689565, which is actionNext, only because of the current values.
     */
    public static final int actionDone = 2131689563;
    public static final int actionGo = 2131689564;
    public static final int actionNext = 2131689565;
    public static final int actionNone = 2131689566;
    public static final int actionPrevious = 2131689567;
    public static final int actionSearch = 2131689568;
    public static final int actionSend = 2131689569;
    public static final int actionUnspecified = 2131689570;
    public static final int action_account_settings;
    public static final int action_add;
    public static final int action_admin = 2131691835;
    public static final int action_atm_search = 2131691867;
    public static final int action_bank_account_search = 2131691830;
    public static final int action_bar = 2131689638;
    /**
     * Sharing a name prefix does not mean sharing a value range. action_bar_activity_content is
     * 2131689472 and action_bar below is 2131689638, which is 166 apart. Across the whole
     * action_bar group the numeric order (activity_content, spinner, root, container, bar) also
     * differs from the name order. Look up each id by its own field.
     */
    public static final int action_bar_activity_content = 2131689472;
    public static final int action_bar_container = 2131689637;
    public static final int action_bar_root = 2131689633;
    public static final int action_bar_spinner = 2131689473;
    public static final int action_bar_subtitle = 2131689606;
    public static final int action_bar_title = 2131689605;
    public static final int action_bill_settings;
    public static final int action_bills_reload;
    public static final int action_call;
    public static final int action_cancel;
    public static final int action_cancel_loan;
    public static final int action_category_search;
    public static final int action_category_view_type;
    public static final int action_clear_display_message_flags;
    public static final int action_container;
    public static final int action_context_bar = 2131689639;
    public static final int action_create_new;
    public static final int action_delete;
    public static final int action_divider = 2131691485;
    public static final int action_edit;
    public static final int action_faq;
    public static final int action_faq_inv;
    public static final int action_filter;
    public static final int action_lock;
    public static final int action_menu_divider = 2131689474;
    public static final int action_menu_presenter = 2131689475;
    public static final int action_mode_bar = 2131689635;
    public static final int action_mode_bar_stub = 2131689634;
    public static final int action_mode_close_button = 2131689607;
    public static final int action_notifications;
    public static final int action_refresh;
    public static final int action_resend_invite;
    public static final int action_restore_backup;
    public static final int action_save;
    public static final int action_search;
    public static final int action_separator;
    public static final int action_settings = 2131691886;
    public static final int action_share = 2131691815;
    public static final int activity_chooser_view_content = 2131689608;
    public static final int activity_details_submission_successful = 2131689950;
    public static final int activity_final_loan_review_application = 2131691377;
    public static final int activity_lend_review_loan_agreement = 2131691295;
    public static final int activity_root_view;
    public static final int add = 2131689502;
    public static final int add_attachment_layout;
    public static final int add_button;
    public static final int add_category_button;
    public static final int add_category_color_button;
    public static final int add_category_image_button;
    public static final int add_txn_btn;
    public static final int address_progress = 2131690286;
    public static final int addtional_foot_notes;
    public static final int adhaarNoErrorTV;
    public static final int adjust_height = 2131689583;
    public static final int adjust_width = 2131689584;
    public static final int affiliated_bank_name_layout;
    public static final int alertTitle = 2131689620;
    /**
     * The three alertsBtn ids are consecutive, but in the order Container 2131691703, Title
     * 2131691704, Count 2131691705, not in their name order. The billsBtn ids (2131691699 to
     * 2131691701, then bills_progress_bar at 2131691702) and the budgetBtn ids (2131691696 to
     * 2131691698) follow the same pattern. Do not rely on either the numeric or the textual order
     * within a group.
     */
    public static final int alertsBtnContainer = 2131691703;
    public static final int alertsBtnCount = 2131691705;
    public static final int alertsBtnTitle = 2131691704;
    public static final int all = 2131689528;
    public static final int allSeparator = 2131691786;
    public static final int all_spend_areas_btn;
    public static final int altAccountIdET;
    public static final int altAccountIdTV;
    public static final int alt_account_id_layout;
    public static final int alt_account_id_separator;
    public static final int always = 2131689529;
    public static final int always_for_all_btn = 2131691428;
    public static final int always_for_user_btn = 2131691427;
    public static final int amount;
    public static final int amountEditLayout;
    public static final int amountOSET;
    public static final int amountText = 2131691728;
    public static final int amountTextEdit;
    public static final int amountTextView;
    public static final int amount_disclaimer;
    public static final int amount_os_separator = 2131690520;
    public static final int amount_to_fwd;
    public static final int appBarLayout;
    public static final int app_icon;
    public static final int appbar;
    public static final int apply_debit_card_intro_back;
    public static final int apply_debit_card_intro_button;
    public static final int arrow;
    public static final int atm_locator_back;
    public static final int atm_locator_current_location;
    public static final int atm_locator_filter;
    public static final int atm_locator_info;
    public static final int atm_locator_refresh;
    public static final int atm_locator_search;
    public static final int atm_locator_share;
    public static final int attach_bills_scroll;
    public static final int attached_bill_name;
    public static final int attached_bill_thumbnail;
    public static final int attachment_container;
    public static final int attachment_img = 2131690076;
    public static final int attachment_txt = 2131690077;
    public static final int attachments_layout = 2131690143;
    public static final int attribution_status;
    public static final int attribution_status_date;
    public static final int auto = 2131689511;
    public static final int auto_complete_ekyc_city;
    public static final int auto_flash_icon = 2131690817;
    public static final int auto_gen_bill_checkbox;
    public static final int auto_paid_checkbox;
    public static final int available_credit;
    public static final int available_credit_label;
    public static final int backup_date;
    public static final int backup_device;
    public static final int backup_info = 2131691745;
    public static final int backup_info_container;
    public static final int backup_restore_subtitle;
    public static final int backup_restore_title;
    public static final int balance;
    public static final int balanceEditIcon;
    public static final int balance_amount;
    public static final int balance_card;
    public static final int balance_container;
    public static final int balance_date;
    public static final int balance_date_container;
    public static final int balance_date_label;
    public static final int balance_details_btn = 2131690344;
    public static final int balance_label;
    public static final int bankIcon = 2131690243;
    public static final int bankLogo;
    public static final int bankName;
    public static final int bankRadioGroup;
    public static final int bank_account;
    public static final int bank_account_container;
    public static final int bank_account_layout;
    public static final int bank_account_list_container;
    public static final int bank_account_list_label = 2131689729;
    public static final int bank_balance_amount;
    public static final int bank_balance_footer;
    public static final int bank_container;
    public static final int bank_icon;
    public static final int bank_name;
    public static final int bank_name_container;
    public static final int bank_name_tv;
    public static final int bank_options_container = 2131690020;
    public static final int bank_txn_container = 2131690011;
    public static final int banksList;
    public static final int banner_button = 2131690167;
    public static final int banner_button_sub_text;
    public static final int banner_button_text = 2131690168;
    public static final int banner_image;
    public static final int banner_sub_title;
    public static final int banner_title;
    public static final int banner_top_content_parent = 2131690163;
    public static final int barContainer = 2131691039;
    public static final int barTitle = 2131690992;
    public static final int barchart;
    public static final int beginning = 2131689581;
    public static final int bigClickableArea;
    public static final int big_icon;
    public static final int big_icon_holder = 2131691472;
    public static final int big_picture;
    public static final int big_picture_crop;
    public static final int billAmountET;
    public static final int bill_amount_due;
    public static final int bill_details_container = 2131691751;
    public static final int bill_due_amount_tv;
    public static final int bill_due_date;
    public static final int bill_due_info_container = 2131690176;
    public static final int bill_due_label_tv;
    public static final int bill_due_on;
    public static final int bill_edit_layout;
    public static final int bill_history_container;
    public static final int bill_info_container;
    public static final int bill_item_container;
    public static final int bill_name;
    public static final int bill_pay_btn;
    public static final int bill_pay_text;
    public static final int bill_payment_about_ok = 2131690199;
    public static final int bill_payment_done_failure;
    public static final int bill_payment_done_success;
    public static final int bill_payment_done_unknown;
    public static final int bill_payment_done_view;
    public static final int bill_status_day_count;
    public static final int bill_status_day_text;
    public static final int bill_type_grid;
    public static final int billerLayout;
    public static final int billerNameET;
    public static final int billerNameLayout;
    public static final int billerNickNameET;
    public static final int biller_account_id;
    public static final int biller_container;
    public static final int biller_edit_btn = 2131691605;
    public static final int biller_icon;
    public static final int biller_icon_image;
    public static final int biller_label_business;
    public static final int biller_label_personal;
    public static final int biller_label_rg;
    public static final int biller_label_tv;
    public static final int biller_name;
    public static final int biller_name_separator;
    public static final int biller_status_tv;
    public static final int billpay_data_container;
    public static final int billsBtnContainer = 2131691699;
    public static final int billsBtnCount = 2131691701;
    public static final int billsBtnTitle = 2131691700;
    public static final int bills_container;
    public static final int bills_due_this_month;
    public static final int bills_due_this_month_container;
    public static final int bills_due_title;
    public static final int bills_duplicated_msg_container;
    public static final int bills_fragment_container;
    public static final int bills_pager;
    public static final int bills_progress_bar = 2131691702;
    public static final int bills_title_container;
    public static final int border_bottom = 2131689723;
    public static final int border_left = 2131690170;
    public static final int border_right = 2131690179;
    public static final int border_top;
    public static final int bottom = 2131689512;
    public static final int bottomImage;
    public static final int bottomLine;
    public static final int bottomNav = 2131691695;
    public static final int bottom_container;
    public static final int bottom_nav = 2131690867;
    public static final int bottom_nav_container;
    public static final int bottom_nav_text = 2131690868;
    public static final int bottom_pages;
    public static final int bottom_separator;
    public static final int br_test;
    public static final int browser;
    public static final int browser_progress_bar;
    public static final int browser_status_bar = 2131690184;
    public static final int browser_url;
    public static final int btnResetViewFilters = 2131691780;
    public static final int btn_action;
    public static final int btn_action_mark_paid;
    public static final int btn_cancel;
    public static final int btn_container = 2131690592;
    public static final int btn_continue;
    public static final int btn_continue_additional;
    public static final int btn_continue_plan;
    public static final int btn_delete;
    public static final int btn_dismiss;
    public static final int btn_done;
    public static final int btn_download;
    public static final int btn_fire;
    public static final int btn_frag_inv_pay;
    public static final int btn_frag_kyc_proceed;
    public static final int btn_invest_detail_invest;
    public static final int btn_invest_detail_retry;
    public static final int btn_invest_detail_withdraw;
    public static final int btn_investment_banner = 2131691744;
    public static final int btn_never_show;
    public static final int btn_next_pan_kyc = 2131690606;
    public static final int btn_next_video_kyc = 2131690806;
    public static final int btn_old_acc;
    public static final int btn_proceed;
    public static final int btn_proceed_now;
    public static final int btn_rate_now;
    public static final int btn_remind_later;
    public static final int btn_resubmit;
    public static final int btn_retake;
    /**
     * btn_retake_pan_kyc 2131690605, btn_next_pan_kyc 2131690606 and btn_skip_cheque 2131690607
     * are consecutive even though their names sort far apart. Looking at nearby entries in this
     * list does not show which ids have neighbouring values.
     */
    public static final int btn_retake_pan_kyc = 2131690605;
    public static final int btn_retry;
    public static final int btn_search_ifsc;
    public static final int btn_set_your_budget;
    public static final int btn_set_your_budget_divider;
    public static final int btn_skip_cheque = 2131690607;
    public static final int btn_status_action;
    public static final int btn_submit;
    public static final int btn_submit_review;
    public static final int btn_user_bill_edit;
    public static final int btn_verify_pan;
    public static final int btns_container = 2131690601;
    public static final int budgetBtnContainer = 2131691696;
    public static final int budgetBtnTitle = 2131691697;
    public static final int budgetET;
    public static final int budgetStatusIcon = 2131691698;
    public static final int budget_amount = 2131690504;
    public static final int budget_container_card;
    public static final int budget_desc_msg = 2131691593;
    public static final int budget_piegraph;
    public static final int budget_summary_info_container;
    public static final int budget_summary_info_container_donut = 2131690834;
    public static final int budget_summary_info_container_hidden;
    public static final int business_account_container;
    /**
     * button0 to button9 are ten separate blank finals with no shown relation between their
     * values. A table that maps a digit to its view must list every field by name. An expression
     * such as button0 + 5 has no defined meaning and need not equal button5.
     */
    public static final int button0;
    public static final int button1;
    public static final int button2;
    public static final int button3;
    public static final int button4;
    public static final int button5;
    public static final int button6;
    public static final int button7;
    public static final int button8;
    public static final int button9;
    /**
     * This id is a compile-time constant while button0 to button9 above are not. A switch over a
     * clicked id can name buttonContainer_V in a case label but cannot name any of the ten digit
     * buttons there.
     */
    public static final int buttonContainer_V = 2131690978;
    public static final int buttonPanel = 2131689615;
    public static final int button_back;
    public static final int button_erase;
    public static final int button_layout = 2131690429;
    /**
     * The camera ids are close together but not contiguous: camera_preview_view 2131690809,
     * camera_tools_view 2131690810, change_camera 2131690812, capture_image_button 2131690813,
     * auto_flash_icon 2131690817. A range check from the first to the last value would also catch
     * whatever ids lie in the gaps, so test each id separately.
     */
    public static final int camera_preview_view = 2131690809;
    public static final int camera_tools_view = 2131690810;
    public static final int campaign_image_url;
    public static final int cancel = 2131690876;
    public static final int cancelBtn;
    public static final int cancelButton;
    public static final int cancel_action = 2131691470;
    public static final int cancel_btn = 2131691425;
    public static final int cancel_reset_btn;
    public static final int capture_image_button = 2131690813;
    public static final int cardInactive;
    public static final int cardNicknameET;
    public static final int card_accounts_pan_link = 2131691746;
    public static final int card_cvv;
    public static final int card_delete_button;
    public static final int card_holder_name;
    public static final int card_masked_number = 2131691584;
    public static final int card_number;
    public static final int card_number_parent = 2131691213;
    public static final int card_type;
    public static final int card_type_image = 2131691583;
    public static final int card_view;
    public static final int carry_forward;
    public static final int cash_balance_amount;
    public static final int cash_footer;
    public static final int cash_forward_icon = 2131691152;
    public static final int cash_fwd_title = 2131691153;
    public static final int cash_spend_breakdown_btn = 2131690855;
    public static final int cash_spent;
    public static final int cash_summary_container;
    public static final int cash_txn_container = 2131690016;
    public static final int cash_wdl_checkbox = 2131690024;
    public static final int cash_wdl_container;
    public static final int cash_wdl_remaining;
    public static final int cash_wdl_spend_bar;
    public static final int cash_wdl_spend_period;
    public static final int cash_wdl_total;
    public static final int categoryIcon;
    public static final int categoryMeta;
    public static final int categoryName;
    public static final int category_balance_container = 2131691022;
    public static final int category_bill_icon;
    public static final int category_bill_label;
    public static final int category_bill_list_container;
    public static final int category_container;
    public static final int category_empty;
    public static final int category_fill;
    public static final int category_fragment_container;
    public static final int category_grid;
    public static final int category_grid_holder;
    public static final int category_head_tv;
    public static final int category_icon;
    public static final int category_icon_container;
    public static final int category_image;
    public static final int category_item_container;
    public static final int category_list_container;
    public static final int category_list_view;
    public static final int category_name;
    public static final int category_name_container = 2131689999;
    public static final int category_selection_container = 2131690030;
    public static final int category_spend;
    public static final int category_title;
    public static final int category_title_container;
    public static final int category_title_summary = 2131690845;
    public static final int cav_bank_account;
    public static final int cav_cash_summary;
    public static final int cav_ga_summary;
    public static final int cav_user_bills_summary = 2131691067;
    public static final int cb_address_same_kyc;
    /**
     * Name order is text order, so cb_atm_2000 sorts between cb_atm_100 and cb_atm_500. Code that
     * shows these checkboxes by amount must set that order itself and not take it from this list.
     */
    public static final int cb_atm_100;
    public static final int cb_atm_2000;
    public static final int cb_atm_500;
    public static final int cb_delete_auto_bill;
    public static final int cb_dislike_reason;
    public static final int cb_frag_inv_app_tnc = 2131690662;
    public static final int cb_frag_inv_pay_tnc;
    public static final int cb_inv_address = 2131690650;
    public static final int cb_inv_withdraw_all;
    public static final int cb_inv_withdraw_instant;
    public static final int cb_invest_born;
    public static final int cb_invest_indian;
    public static final int cb_invest_indian_minor;
    public static final int cb_invest_indian_tax_payer;
    public static final int cb_invest_nominee;
    public static final int cb_invest_political;
    public static final int cb_loan_not_required;
    public static final int cb_lower_interest_rate;
    public static final int cb_not_in_list;
    public static final int cb_savings_account;
    public static final int cb_self_employed;
    public static final int ccAccountInactiveLayout;
    public static final int ccAccountInfoLayout;
    public static final int ccAccountLayout;
    public static final int cc_balance_amount;
    /**
     * center, center_horizontal and center_vertical are 2131689513 to 2131689515, and
     * clip_horizontal and clip_vertical below are 2131689524 and 2131689525. Plain words like
     * these, along with all, always, auto, bottom and add, live in this same class as view ids.
     * Any new entry must use a name not already declared here, since Java rejects two fields with
     * the same name.
     */
    public static final int center = 2131689513;
    public static final int center_horizontal = 2131689514;
    public static final int center_vertical = 2131689515;
    public static final int change_camera = 2131690812;
    public static final int change_email_action = 2131691710;
    public static final int changing = 2131689530;
    public static final int checkbox;
    public static final int chk_save_card;
    public static final int chronometer = 2131691487;
    public static final int circle_due_days = 2131691811;
    public static final int clip_horizontal = 2131689524;
    public static final int clip_vertical = 2131689525;
    public static final int closeContainer = 2131690402;
    public static final int close_button;
    public static final int collapseActionView = 2131689588;
    public static final int collapsingToolbarLayout;
    public static final int collapsing_toolbar;
    public static final int color_indicator;
    public static final int confirmAddDCBtn;
    public static final int confirmBtn = 2131690007;
    public static final int contactName;
    public static final int contactSelectionContainer;
    public static final int contactsLV;
    public static final int container;
    public static final int container_atm_info = 2131690272;
    public static final int container_atm_info_feedback = 2131690260;
    public static final int container_cash_info = 2131689793;
    public static final int container_footer;
    public static final int container_guardian_nominee;
    public static final int container_header_accounts = 2131689767;
    public static final int container_header_inv = 2131689909;
    public static final int container_header_loan_accounts = 2131689948;
    public static final int container_header_summary;
    public static final int container_inv_application = 2131689837;
    /**
     * The three container_inv_returns ids are 2131690916, 2131690917 and 2131690918, consecutive
     * in suffix order. Code that loops over them should still read the three fields by name,
     * because nothing here promises that a fourth or a renumbered set would stay contiguous.
     */
    public static final int container_inv_returns_1 = 2131690916;
    public static final int container_inv_returns_2 = 2131690917;
    public static final int container_inv_returns_3 = 2131690918;
    public static final int container_invest_graph_info = 2131691096;
    public static final int container_investment;
    public static final int container_investment_parent;
    /**
     * container_investment_parent_unmanaged has a constant value while container_investment_parent
     * and container_investment_unmanaged around it do not. Only this one of the related ids can
     * appear in a switch case. The others must be compared at run time.
     */
    public static final int container_investment_parent_unmanaged = 2131689692;
    public static final int container_investment_unmanaged;
    public static final int container_name_investment;
    public static final int container_nokyc_info;
    public static final int container_nominee_declaration;
    public static final int container_notes = 2131690262;
    public static final int container_pointed = 2131691568;
    public static final int container_que = 2131690264;
    public static final int container_que_long;
    public static final int container_que_medium;
    public static final int container_que_short;
    public static final int container_submit;
    public static final int container_tax_status;
    public static final int contentPanel = 2131689621;
    public static final int control_1;
    public static final int countdown;
    public static final int countdown_layout;
    public static final int counter_container;
}
