package com.branevex.resources;

/**
 * String resource identifiers.
 */
public final class StringIds {
    /**
     * Fields that carry a literal value are compile-time constants, so the compiler copies the
     * number into every class that reads them. Changing one of these values therefore needs every
     * caller rebuilt, or stale copies keep the old number. These constants can also serve as
     * switch case labels.
     */
    public static final int lbl_amount = 2131231613;
    /**
     * A blank static final like this one has no constant value at compile time. It must receive
     * its value exactly once before class initialization ends, and any later write is a compile
     * error. Readers fetch it at run time rather than inlining it, and it cannot be used as a
     * switch case label.
     */
    public static final int learn_more;
    public static final int lednding_page2_title;
    public static final int len_loan_cancelled_msg;
    /**
     * Values among the assigned fields mostly climb by one per name in declaration order.
     * Declaration order alone does not decide a value, though, so code should compare identifiers
     * only for equality, never by range or order.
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
     * Worked number: lend_emi_delayed_txt is 2131231620 and this is 2131231626, a gap of six. That
     * gap matches the five names declared between them.
     */
    public static final int lend_format_interest_rate = 2131231626;
    public static final int lend_format_reason_rejection;
    public static final int lend_format_review_loan_agreement_email_body;
    public static final int lend_improve_civil_score_txt = 2131231629;
    public static final int lend_kyc_upload_docs_title_txt = 2131231630;
    public static final int lend_kyc_upload_info_txt = 2131231631;
    public static final int lend_loan_amount_txt = 2131231632;
    /**
     * The cancel reasons are ordered by the spelled-out word, not by the number it names. Eight is
     * 2131231633 and two is 2131231640, so "one" is not the lowest value. Code that sorts these
     * identifiers numerically gets alphabetical word order: eight, five, four, one, seven, six,
     * three, two.
     */
    public static final int lend_loan_cancel_reasons_eight = 2131231633;
    public static final int lend_loan_cancel_reasons_five = 2131231634;
    public static final int lend_loan_cancel_reasons_four = 2131231635;
    /**
     * Reason "one" is 2131231636, the fourth of the eight values. Build any ordered list of
     * reasons from the names, not from sorted values.
     */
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
     * The tenure feedback reasons follow the same word order: five is 2131231658 and two is
     * 2131231662. Numeric order is therefore five, four, one, three, two.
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
    public static final int lending_message1;
    public static final int lending_message2;
    public static final int lending_message3;
    public static final int lending_page1_title;
    public static final int lending_page3_title;
    public static final int lets_get_started;
    /**
     * This value is only two above lend_txt_upload_docs (2131231713), yet six names are declared
     * between them. The climbing pattern breaks here, so nothing may infer a value from its
     * neighbours.
     */
    public static final int like_on_facebook = 2131231715;
    public static final int link_account_label;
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
    public static final int loaded_captcha = 2131231743;
    public static final int loan_amount_enter_hint = 2131231744;
    public static final int loan_amount_paid_txt = 2131231745;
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
     * The invitation detail lines also run in word order: one is 2131231762, three is 2131231763
     * and two is 2131231764. Showing them in numeric order would put "three" before "two".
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
    public static final int loans = 2131231796;
    public static final int loans_and_dues_title;
    public static final int locality_street_pincode = 2131231798;
    /**
     * This value, 2131233452, is far above its neighbours (2131231798 before, 2131231799 after).
     * Code that assumes all string identifiers in this class fall in one contiguous block would
     * miss it.
     */
    public static final int localytics_app_key = 2131233452;
    /**
     * The sequence resumes here at 2131231799, one past locality_street_pincode, as if the line
     * above were not declared between them.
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
    public static final int maiden_name_hint = 2131231810;
    public static final int manage_acs_add_edit_hide;
    public static final int manage_bills;
    public static final int marital_status = 2131231813;
    public static final int mark_all_as_spend = 2131231814;
    public static final int mark_all_txn_reimbursed;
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
     * Each assigned value here is distinct from every other one shown. Any lookup keyed by these
     * integers depends on that staying true when a value is edited.
     */
    public static final int members = 2131231834;
    public static final int menu_settings = 2131231835;
    public static final int merchant_name = 2131231836;
    public static final int message_free_debit_card_message_address_update;
    public static final int message_free_debit_card_message_default;
    public static final int message_free_debit_card_message_delivered;
    public static final int message_free_debit_card_message_dispatched;
    public static final int message_free_debit_card_message_email_received;
    public static final int message_free_debit_card_message_email_sent;
    public static final int message_free_debit_card_message_request_received;
    public static final int message_free_debit_card_title;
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
    public static final int miss_call_feature_disabled;
    public static final int missing_bank_account_label;
    public static final int mobile_no_verified;
    public static final int mobile_number;
    /**
     * The next assigned value, month_year at 2131231891, is one above this one, although
     * money_view_url is declared between them. A blank field's position in the list says nothing
     * about its value.
     */
    public static final int mobile_number_at_aadhaar = 2131231890;
    public static final int money_view_url;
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
    public static final int mothers_maiden_name = 2131231901;
    public static final int mr_;
    public static final int ms_;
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
     * Worked number: msg_capture_wrong is 2131231940 and msg_cash_fwd_remaining is 2131231947. The
     * three msg_cash_fwd_part fields declared between do not account for the whole gap of seven,
     * since four assigned fields also sit there.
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
    public static final int msg_dob = 2131231962;
    public static final int msg_doe = 2131231963;
    public static final int msg_edit_biller;
    public static final int msg_error_add_biller_failed;
    public static final int msg_error_bank;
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
    public static final int msg_init = 2131231993;
    public static final int msg_insta_redeem_alert;
    public static final int msg_insufficient_bal;
    public static final int msg_invest_info_bottom_bar;
    public static final int msg_invest_tnc_fatca;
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
    public static final int msg_looking_for_backups = 2131232009;
    public static final int msg_low_bal = 2131232010;
    public static final int msg_low_bal_linked_acc = 2131232011;
    public static final int msg_mad_txn_success = 2131232012;
    public static final int msg_marital = 2131232013;
    public static final int msg_min_invest_amount_prefix;
    public static final int msg_minor = 2131232015;
    public static final int msg_minor_secondary;
}
