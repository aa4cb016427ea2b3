/*
 * Holds a fixed table of named int constants and no methods or instance state, so callers read
 * each value through a static field. Each field is a public static final int set from a literal,
 * which makes it a compile-time constant: javac copies the number into every class that reads it.
 * A changed value therefore reaches a caller only after that caller is recompiled. Names mostly
 * run in alphabetical order, but the numbers do not follow that order, so no code may rely on a
 * field's position or on arithmetic between neighbours.
 */
package com.branevex.resource;

/**
 * The class is public and non-final and has the implicit public constructor, so it can be
 * instantiated, but no field belongs to an instance. Static access is all the constants need, and
 * being final they cannot be reassigned anywhere at run time.
 */
public class ResourceIds {
    /**
     * The values from here through abc_capital_on run in steps of one, from 2131230720 to
     * 2131230729, giving ten consecutive numbers. This pattern does not hold for the whole table,
     * so a range check built from these first values would reject valid entries further down.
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
     * The font-family group sits far from its neighbours numerically. abc_capital_on above is
     * 2131230729, this entry is 2131233412, which is 2683 higher, and abc_search_hint below drops
     * back to 2131230730. Sorting the fields by name and sorting them by value give different
     * orders.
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
    /**
     * The twelve font-family values run from 2131233412 to 2131233423 without a gap. The same high
     * range continues with appbar_scrolling_view_behavior at 2131233425, which skips one number,
     * so even values that belong together are not guaranteed to be contiguous.
     */
    public static final int abc_font_family_title_material = 2131233423;
    /**
     * This returns to the low range right where abc_capital_on stopped, at 2131230730, and runs in
     * single steps up to abc_toolbar_collapse_description at 2131230738.
     */
    public static final int abc_search_hint = 2131230730;
    public static final int abc_searchview_description_clear = 2131230731;
    public static final int abc_searchview_description_query = 2131230732;
    public static final int abc_searchview_description_search = 2131230733;
    public static final int abc_searchview_description_submit = 2131230734;
    public static final int abc_searchview_description_voice = 2131230735;
    public static final int abc_shareactionprovider_share_with = 2131230736;
    public static final int abc_shareactionprovider_share_with_application = 2131230737;
    public static final int abc_toolbar_collapse_description = 2131230738;
    /**
     * The numbers jump here: add_sip is 2131230846, which is 108 above the 2131230738 on the line
     * before. The identifiers are sparse, so an array indexed by id minus a base value would be
     * mostly empty slots; a map or a switch suits them better.
     */
    public static final int add_sip = 2131230846;
    public static final int address_proof = 2131230860;
    public static final int address_type = 2131230861;
    public static final int app_name = 2131230900;
    /**
     * This value and bottom_sheet_behavior, four lines down at 2131233429, belong to the same high
     * range as the font-family entries. They sit among much lower numbers only because the file is
     * ordered by name.
     */
    public static final int appbar_scrolling_view_behavior = 2131233425;
    public static final int auto_generated_bill_msg = 2131230918;
    public static final int back_button_label = 2131230921;
    public static final int banner_msg_investment_grow = 2131230947;
    public static final int bottom_sheet_behavior = 2131233429;
    public static final int btn_add_nominee = 2131230980;
    public static final int btn_continue = 2131230981;
    public static final int btn_dont_show = 2131230982;
    /**
     * btn_next is 2131230984 and btn_proceed is 2131230986, so the number between them is skipped
     * even though the declarations are adjacent. Never derive one constant from another by adding
     * or subtracting one; always name the field.
     */
    public static final int btn_next = 2131230984;
    public static final int btn_proceed = 2131230986;
    public static final int btn_retake = 2131230987;
    public static final int btn_save_as_draft = 2131230988;
    public static final int btn_save_quit_kyc = 2131230989;
    public static final int btn_submit_kyc = 2131230992;
    public static final int btn_verify = 2131230994;
    public static final int btn_yes_proceed = 2131230996;
    public static final int calculate_your_savings = 2131231004;
    public static final int cancel = 2131231006;
    /**
     * cancel on the line above is 2131231006, while this entry is 2131233430, a difference of
     * 2424. A shared name prefix says nothing about how close two values are.
     */
    public static final int cancel_cheque_leaf = 2131233430;
    public static final int cb_born_india = 2131231031;
    public static final int cb_indian_citizen = 2131231033;
    public static final int cb_not_minor = 2131231034;
    public static final int cb_pep = 2131231035;
    public static final int cb_permanent_same = 2131231036;
    public static final int cb_tax_india = 2131231038;
    /**
     * This is another high-range value, 2131233431, directly after cancel_cheque_leaf at
     * 2131233430. It is followed by clearly_read_pan_confirm_msg at 2131233432, so these three
     * happen to be consecutive even though lower values sit between them in the file.
     */
    public static final int character_counter_pattern = 2131233431;
    public static final int check_kyc_status = 2131231044;
    public static final int cheque_leaf = 2131231049;

    public static final int clearly_read_pan_confirm_msg = 2131233432;
    public static final int click_to_select = 2131231063;
    public static final int creating_sip = 2131231106;
    public static final int current_value = 2131231130;
    public static final int current_value_title = 2131231131;
    public static final int daily_evening = 2131231135;
    public static final int deleting_sip = 2131231161;
    public static final int document_type = 2131231190;
    public static final int duration_tt = 2131231214;
    public static final int edit_sip = 2131231219;
    public static final int editing_sip = 2131231220;
    /**
     * Because every field here is a constant variable, any of them can serve as a case label in a
     * switch. Two labels in one switch that resolve to the same number fail to compile, so a new
     * constant must take a value distinct from every other constant it may share a switch with.
     */
    public static final int error_no_connectivity = 2131231338;
    public static final int face_pan_clearly_visible = 2131231353;
    public static final int failed = 2131231354;
    public static final int failed_to_create_reminder = 2131231356;
    public static final int failed_to_load_sip_data = 2131231357;
    public static final int failed_to_update_reminder = 2131231358;
    public static final int for_next_2_weeks = 2131231402;
    public static final int frag_pay_link_acc_info_text = 2131231411;
    public static final int front = 2131231415;
    public static final int get_started = 2131231431;
    public static final int green_account_monthly_summary = 2131231440;
    public static final int green_account_sip_exists = 2131231441;
    public static final int hint_bill_date = 2131231456;
    public static final int hint_birth = 2131231457;
    public static final int hint_card_number = 2131231458;
    public static final int hint_city = 2131231459;
    public static final int hint_cvv = 2131231460;
    public static final int hint_enter_amount = 2131231461;
    public static final int hint_enter_pan = 2131231462;
    public static final int hint_expiry_date = 2131231463;
    public static final int hint_income_src = 2131231465;
    public static final int hint_landmark = 2131231466;
    public static final int hint_monthly_sip_amount = 2131231467;
    public static final int hint_pincode = 2131231469;
    public static final int hint_postal_address = 2131231470;
    public static final int hint_proof_expiry = 2131231471;
    public static final int hint_state = 2131231474;
    public static final int hint_statement_date = 2131231475;
    public static final int hint_tax_status = 2131231476;
    public static final int i_am_a_resident_indian_citizen = 2131231483;
    public static final int income_levels = 2131231499;
    public static final int info_address_used = 2131231504;
    public static final int info_agree_dec = 2131231505;
    public static final int info_document = 2131231506;
    public static final int info_invest_non_kyc_city = 2131231508;
    public static final int info_kyc_completion = 2131231509;
    public static final int info_kyc_pan_check = 2131231510;
    public static final int info_kyc_pic_1 = 2131231511;
    public static final int info_kyc_pic_2 = 2131231512;
    public static final int info_kyc_pic_3 = 2131231513;
    public static final int info_pan_img_1 = 2131231514;
    public static final int info_pan_img_2 = 2131231515;
    public static final int info_pan_inv = 2131231516;
    public static final int info_pan_safe = 2131231517;
    public static final int info_selfie = 2131231518;
    public static final int info_sign_paper = 2131231519;
    public static final int info_sign_visibility = 2131231520;
    public static final int info_video_1 = 2131231521;
    public static final int info_video_2 = 2131231522;
    public static final int info_video_3 = 2131231523;
    public static final int inv_reminder_created = 2131231533;
    public static final int inv_reminder_updated = 2131231534;
    public static final int invalid_sip_amount = 2131231540;
    public static final int invalid_sip_date = 2131231541;
    public static final int invest_info_rate = 2131231545;
    public static final int invest_now = 2131231547;
    /**
     * The trailing underscore is part of the field name. Callers must spell it exactly this way,
     * and renaming it breaks each referring class at compile time rather than at run time.
     */
    public static final int invested_value_ = 2131231549;
    public static final int investment_products_title = 2131231554;
    public static final int investment_with_debitcard_msg = 2131231555;
    public static final int investment_with_netbanking_msg = 2131231556;
    public static final int invst_otp_prompt = 2131231558;
    public static final int know_more = 2131231564;
    public static final int kyc_complete = 2131231565;
    public static final int kyc_completed = 2131231566;
    public static final int kyc_last_checked = 2131231567;
    public static final int kyc_remarks = 2131231569;
    public static final int kyc_resubmit = 2131231570;
    public static final int kyc_status = 2131231571;
    public static final int kyc_status_invalid = 2131231572;
    public static final int kyc_status_issues = 2131231573;
    public static final int kyc_status_rejected = 2131231574;
    public static final int kyc_status_review_pending = 2131231575;
    public static final int kyc_status_submitted = 2131231576;
    public static final int kyc_status_valid = 2131231580;
    public static final int kyc_status_verified = 2131231581;
    public static final int kyc_submit_complete = 2131231582;
    public static final int kyc_submit_incomplete = 2131231583;
    public static final int label_provisional = 2131231595;
    /**
     * load_msg is 2131231736, which is 141 above label_provisional at 2131231595 on the line
     * before. The load_msg entries then run consecutively through load_msg_req_otp at 2131231742,
     * seven values in all.
     */
    public static final int load_msg = 2131231736;
    public static final int load_msg_kyc_submit = 2131231737;
    public static final int load_msg_pan = 2131231738;
    public static final int load_msg_pan_change = 2131231739;
    public static final int load_msg_payment = 2131231740;
    public static final int load_msg_payment_status = 2131231741;
    public static final int load_msg_req_otp = 2131231742;
    public static final int mf_risk_hint = 2131231845;
    public static final int monthly_green_account_summary_part_1 = 2131231895;
    public static final int msg_5_otp = 2131231904;
    public static final int msg_acc_cnfrm = 2131231908;
    public static final int msg_acc_info = 2131231909;
    public static final int msg_acc_match = 2131231910;
    public static final int msg_acc_unmatch = 2131231911;
    public static final int msg_acc_unmatch_info = 2131231912;
    public static final int msg_add_bank = 2131231913;
    public static final int msg_address = 2131231917;
    public static final int msg_address_proof = 2131231918;
    public static final int msg_address_proof_other = 2131231919;
    public static final int msg_all_details_nominee = 2131231920;
    public static final int msg_amount = 2131231921;
    public static final int msg_amount_range = 2131231922;
    public static final int msg_amount_withdraw = 2131231923;
    public static final int msg_cancel_payment = 2131231939;
    public static final int msg_capture_wrong = 2131231940;
    public static final int msg_cheque_img = 2131231949;
    public static final int msg_city = 2131231950;
    public static final int msg_delete_img = 2131231956;
    public static final int msg_delete_vid = 2131231959;
    public static final int msg_diff_pan_used_fail = 2131231960;
    public static final int msg_diff_pan_used_success = 2131231961;
    public static final int msg_dob = 2131231962;
    public static final int msg_doe = 2131231963;
    public static final int msg_error_bank = 2131231966;
    public static final int msg_error_bankstatement = 2131231967;
    public static final int msg_error_gasbill = 2131231972;
    public static final int msg_error_launch_kyc = 2131231973;
    public static final int msg_exec_txn_payment = 2131231976;
    public static final int msg_failed_kyc_sync = 2131231977;
    public static final int msg_father_name = 2131231979;
    public static final int msg_first_purchase_alert = 2131231980;
    public static final int msg_first_redeem_alert = 2131231981;
    public static final int msg_folio_in_progress = 2131231982;
    public static final int msg_full_acc_re_enter = 2131231983;
    public static final int msg_full_account = 2131231984;
    public static final int msg_gender = 2131231985;
    public static final int msg_ifsc = 2131231987;
    public static final int msg_ifsc_invalid = 2131231988;
    public static final int msg_indian_born = 2131231990;
    public static final int msg_indian_citizen = 2131231991;
    public static final int msg_indian_tax_payer = 2131231992;
    public static final int msg_init = 2131231993;
    public static final int msg_insufficient_bal = 2131231995;
    public static final int msg_invest_info_bottom_bar = 2131231996;
    public static final int msg_invest_tnc_fatca = 2131231997;
    public static final int msg_kyc_app_init_error = 2131231998;
    public static final int msg_kyc_app_init_success = 2131231999;
    public static final int msg_kyc_no_more = 2131232000;
    public static final int msg_kyc_not_exist = 2131232001;
    public static final int msg_kyc_progress = 2131232002;
    public static final int msg_kyc_submit_success = 2131232003;
    public static final int msg_kyc_sync_success = 2131232004;
    /**
     * msg_low_bal is 2131232010, six above msg_kyc_sync_success at 2131232004. This is another gap
     * in the middle of a run that otherwise steps by one, so the msg_ block cannot be treated as a
     * dense range either.
     */
    public static final int msg_low_bal = 2131232010;
    public static final int msg_low_bal_linked_acc = 2131232011;
    public static final int msg_marital = 2131232013;
    public static final int msg_min_invest_amount_prefix = 2131232014;
    public static final int msg_minor = 2131232015;
    public static final int msg_minor_secondary = 2131232016;
    public static final int msg_name = 2131232017;
    public static final int msg_no_accounts = 2131232020;
    public static final int msg_number_home = 2131232022;
    public static final int msg_otp_fail = 2131232023;
    public static final int msg_pan_img = 2131232024;
    public static final int msg_pan_linked = 2131232025;
    public static final int msg_pan_next_time = 2131232026;
    /**
     * Once compiled, two constants are told apart only by their int values, here 2131232027 for
     * this field and 2131232028 for msg_pan_valid below. Comparisons on these values are plain int
     * equality, and nothing of the names survives in the referring code.
     */
    public static final int msg_pan_not_valid = 2131232027;
    public static final int msg_pan_valid = 2131232028;
    public static final int msg_payment_status_check_fail = 2131232029;
    public static final int msg_pincode = 2131232031;
    public static final int msg_redeem_fail = 2131232033;
    public static final int msg_redeem_success = 2131232034;
    public static final int msg_repopulating_kyc = 2131232035;
    public static final int msg_resident_indian = 2131232036;
    public static final int msg_restoring_data = 2131232037;
    public static final int msg_save_kyc_progress = 2131232039;
    public static final int msg_savings_only = 2131232041;
    public static final int msg_security_txt_payment = 2131232042;
    public static final int msg_selfie = 2131232044;
    public static final int msg_signature = 2131232046;
    /**
     * msg_state is 2131232063, which is 17 above msg_signature at 2131232046. Any loop that walked
     * numbers from one msg_ value to the next would pass through numbers that no field on these
     * neighbouring lines holds.
     */
    public static final int msg_state = 2131232063;
    public static final int msg_std_home = 2131232064;
    public static final int msg_std_number = 2131232065;
    public static final int msg_std_office = 2131232066;
    public static final int msg_submit_fail = 2131232067;
    public static final int msg_sync_kyc = 2131232069;
    public static final int msg_tnc = 2131232070;
    public static final int msg_tnc_agree = 2131232071;
    public static final int msg_tnc_invest = 2131232072;
    public static final int msg_txn_updating = 2131232079;
    public static final int msg_upload_all_doc = 2131232084;
    public static final int msg_video = 2131232085;
    public static final int msg_withdrawal_status_check_fail = 2131232088;
    public static final int msg_wrong = 2131232089;
    public static final int mute_ga_notification = 2131232092;
    public static final int mute_notification = 2131232093;
    /**
     * no_pan_entry_found is 2131232181, which is 88 above mute_notification at 2131232093. Gaps of
     * this size recur throughout, so new entries can be added without moving the existing ones.
     */
    public static final int no_pan_entry_found = 2131232181;
    public static final int occupation = 2131232240;
    public static final int ok = 2131232241;
    public static final int only_mc_visa_msg = 2131232248;
    public static final int options_exit = 2131232252;
    public static final int pan_no = 2131232276;
    public static final int pan_no_hint = 2131232277;
    public static final int pan_registration_message = 2131232278;
    public static final int pbr_inv_debit_card_msg = 2131232314;
    public static final int pep_dialog_txt = 2131232316;

    public static final int permanent_address_proof_ = 2131232318;

    public static final int pinch_zoom_msg = 2131232333;
    public static final int please_enter_sip_amount = 2131232344;
    public static final int please_select_sip_date = 2131232352;
    public static final int radio_firm = 2131232377;
    public static final int radio_individual = 2131232378;
    public static final int radio_sole = 2131232379;
    public static final int rate_info = 2131232381;
    public static final int safe_and_secure_submsg = 2131232451;
    public static final int sav_info = 2131232456;
    public static final int save_and_grow_message = 2131232459;
    public static final int save_now = 2131232462;
    public static final int save_smarter = 2131232463;
    public static final int savings_header = 2131232475;
    public static final int savings_subitle = 2131232476;
    /**
     * search_menu_title drops back to the low range at 2131230761, 23 above
     * abc_toolbar_collapse_description at 2131230738. status_bar_notification_info_overflow,
     * FATCA_INFO and TNC_INFO also fall in that low range, even though they are declared far from
     * the abc_ entries.
     */
    public static final int search_menu_title = 2131230761;
    public static final int security_assurance = 2131232487;
    public static final int set_reminder = 2131232534;
    public static final int sip_amount = 2131232572;
    public static final int sip_product_invalid = 2131232574;
    public static final int sip_reminder_added = 2131232575;
    public static final int sip_reminder_description = 2131232576;
    public static final int sip_reminder_details = 2131232577;
    public static final int sip_reminder_dialog_description = 2131232578;
    public static final int sip_reminder_dialog_title = 2131232579;
    public static final int sip_reminder_due_today = 2131232580;
    public static final int sip_reminder_edited = 2131232581;
    public static final int sip_reminder_overdue = 2131232582;
    public static final int sip_reminder_x_days_left = 2131232583;
    /**
     * The fourteen squarecamera__ values run without a gap from 2131232637 to 2131232650. The
     * double underscore is part of each field name and must be kept exactly in every reference.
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
    public static final int start_date = 2131232653;
    public static final int start_investing = 2131232655;
    /**
     * At 2131230762 this is one above search_menu_title's 2131230761, so these two low-range
     * values are consecutive even though thirty declarations separate them.
     */
    public static final int status_bar_notification_info_overflow = 2131230762;
    public static final int submit_kyc = 2131232669;
    public static final int text_agree_to = 2131232723;
    /**
     * text_loading is 2131232900, which is 177 above text_agree_to at 2131232723 on the line
     * before. text_retry further down, at 2131233024, is 114 above text_marital_status_mandatory
     * at 2131232910.
     */
    public static final int text_loading = 2131232900;
    public static final int text_mandatory_gender = 2131232908;
    public static final int text_marital_status_mandatory = 2131232910;
    public static final int text_retry = 2131233024;
    public static final int text_submit = 2131233075;
    public static final int thank_you = 2131233111;
    public static final int title_address = 2131233115;
    public static final int title_alert_pep = 2131233116;
    public static final int title_cheque_leaf = 2131233117;
    public static final int title_current_address = 2131233118;
    public static final int title_kyc_app = 2131233119;
    public static final int title_pan = 2131233121;
    /**
     * title_passport at 2131233464 is placed by name between title_pan at 2131233121 and
     * title_permanent_address at 2131233122. Those two neighbours are consecutive, so this entry,
     * over 300 higher, is the high-range exception in the title_ run.
     */
    public static final int title_passport = 2131233464;
    public static final int title_permanent_address = 2131233122;
    public static final int title_selfie = 2131233123;
    public static final int title_sign = 2131233124;
    public static final int title_video = 2131233135;
    public static final int title_video_selfie = 2131233136;
    public static final int total_amount_invested = 2131233139;
    public static final int total_savings = 2131233143;
    public static final int txt_address_info = 2131233163;
    public static final int txt_address_proof = 2131233164;
    public static final int txt_back_side = 2131233170;
    public static final int txt_card_expiry = 2131233173;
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
    public static final int txt_error_kyc_doc = 2131233188;
    public static final int txt_front_side = 2131233193;
    public static final int txt_green_acc_sub_title = 2131233196;
    public static final int txt_inv_detail_info_one = 2131233201;
    public static final int txt_inv_info_head = 2131233202;
    public static final int txt_inv_scheme_info = 2131233203;
    public static final int txt_inv_scheme_name = 2131233204;
    /**
     * txt_kyc_chq_info is 2131233468, far above the surrounding txt_kyc_ entries at 2131233206 to
     * 2131233208. Like the other high-range fields, it is placed here only by its name.
     */
    public static final int txt_kyc_chq_info = 2131233468;
    public static final int txt_kyc_doc_info = 2131233206;
    public static final int txt_kyc_user_info = 2131233207;
    public static final int txt_kyc_video = 2131233208;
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
    public static final int txt_proof_detail = 2131233231;
    public static final int txt_read_all_info = 2131233232;
    public static final int txt_resubmit_error = 2131233234;
    public static final int txt_retake_only = 2131233235;
    public static final int txt_retake_video = 2131233236;
    public static final int txt_rotate = 2131233237;
    public static final int txt_sample = 2131233238;
    public static final int txt_sample_img = 2131233239;
    public static final int txt_skip = 2131233248;
    public static final int txt_take_pic = 2131233252;
    public static final int txt_take_selfie = 2131233253;
    public static final int txt_take_video = 2131233254;
    public static final int txt_tnc = 2131233255;
    public static final int txt_upload_proof = 2131233257;
    public static final int txt_your_signature = 2131233259;
    public static final int txv_frag_invest_pay_mode_money_info = 2131233260;
    /**
     * Together with txt_kyc_chq_info at 2131233468 and vkyc_server_url at 2131233470, this entry,
     * 2131233469, makes three consecutive high-range values that are spread across the file by
     * name.
     */
    public static final int unable_to_launch_camera_try_later = 2131233469;
    public static final int upload_error = 2131233303;
    public static final int upload_success = 2131233304;
    public static final int uploading_video = 2131233305;
    /**
     * At 2131233470 this is the largest value declared here. Integer.MAX_VALUE is 2147483647,
     * which leaves 16250177 of headroom, so new positive int values above this one still fit
     * without overflowing.
     */
    public static final int vkyc_server_url = 2131233470;
    public static final int we_will_remind_for_invest = 2131233338;
    public static final int your_investment_scheme = 2131233375;
    /**
     * From here down the names break alphabetical order: this entry comes after
     * your_investment_scheme, and two all-capitals names follow. A search that stops once it
     * passes a name alphabetically would miss these three fields, so search the whole class.
     */
    public static final int multiple_screen_kyc_selfie_info_txt = 2131233455;
    /**
     * The all-capitals name is declared and used exactly like the lower-case fields. Its value,
     * 2131230765, lies in the low range, two above FATCA_INFO's 2131230763 declared next.
     */
    public static final int TNC_INFO = 2131230765;

    /**
     * FATCA_INFO is 2131230763, one above status_bar_notification_info_overflow's 2131230762. It
     * is a compile-time constant like every other field, so references to it are inlined as that
     * number.
     */
    public static final int FATCA_INFO = 2131230763;

}
