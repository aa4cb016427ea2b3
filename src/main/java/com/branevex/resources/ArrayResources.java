/*
 * Holds 109 named int constants that other code uses as identifiers; the class itself stores and
 * computes nothing. Most names come in fixed groups: sixteen biller_ prefixes with five suffixes
 * each, five _options lists each paired with a _values partner, and three-way families around
 * LangCode and Language. The numbers fill the range 0x7f090000 to 0x7f09006c with no gaps and no
 * repeats. Their order does not follow the alphabetical declaration order, so a constant's place
 * in the list does not tell its value.
 */
package com.branevex.resources;

public class ArrayResources
{

    /**
     * LangCode starts at 0x7f090003, not 0x7f090000, because the three lowest values go to
     * recurring_expense_dueon_array, recurring_expense_frequency_array and summary_types, which
     * are declared further down.
     */
    public static final int LangCode = 0x7f090003;
    public static final int LangCodeFinal = 0x7f090004;
    public static final int LangCodeMinusGujarati = 0x7f090005;
    public static final int LangName = 0x7f090006;
    /**
     * Language, LanguageFinal and LanguageMinusGujarati take 0x7f090007 to 0x7f090009 and parallel
     * LangCode, LangCodeFinal and LangCodeMinusGujarati at 0x7f090003 to 0x7f090005 suffix for
     * suffix, with LangName at 0x7f090006 between the two trios.
     */
    public static final int Language = 0x7f090007;
    public static final int LanguageFinal = 0x7f090008;
    public static final int LanguageMinusGujarati = 0x7f090009;
    /**
     * Each biller_ prefix owns five consecutive values in a fixed suffix order: _arg_array,
     * _bank_name_array, _top_bank_arg_array, _top_bank_array, _top_bank_icon_array. This first
     * group runs from 0x7f09000a to 0x7f09000e, and the next prefix begins at the following
     * number.
     */
    public static final int biller_airtel_arg_array = 0x7f09000a;
    public static final int biller_airtel_bank_name_array = 0x7f09000b;
    public static final int biller_airtel_top_bank_arg_array = 0x7f09000c;
    public static final int biller_airtel_top_bank_array = 0x7f09000d;
    public static final int biller_airtel_top_bank_icon_array = 0x7f09000e;
    /**
     * Each group starts five higher than the one before it: this second group begins at 0x7f09000a
     * + 5 = 0x7f09000f, so the sixteenth and last group begins at 0x7f09000a + 15 × 5 =
     * 0x7f090055.
     */
    public static final int biller_amex_credit_card_arg_array = 0x7f09000f;
    public static final int biller_amex_credit_card_bank_name_array = 0x7f090010;
    public static final int biller_amex_credit_card_top_bank_arg_array = 0x7f090011;
    public static final int biller_amex_credit_card_top_bank_array = 0x7f090012;
    public static final int biller_amex_credit_card_top_bank_icon_array = 0x7f090013;
    public static final int biller_axis_credit_card_arg_array = 0x7f090014;
    public static final int biller_axis_credit_card_bank_name_array = 0x7f090015;
    public static final int biller_axis_credit_card_top_bank_arg_array = 0x7f090016;
    public static final int biller_axis_credit_card_top_bank_array = 0x7f090017;
    public static final int biller_axis_credit_card_top_bank_icon_array = 0x7f090018;
    public static final int biller_bescom_arg_array = 0x7f090019;
    public static final int biller_bescom_bank_name_array = 0x7f09001a;
    public static final int biller_bescom_top_bank_arg_array = 0x7f09001b;
    public static final int biller_bescom_top_bank_array = 0x7f09001c;
    public static final int biller_bescom_top_bank_icon_array = 0x7f09001d;
    public static final int biller_bsnl_arg_array = 0x7f09001e;
    public static final int biller_bsnl_bank_name_array = 0x7f09001f;
    public static final int biller_bsnl_top_bank_arg_array = 0x7f090020;
    public static final int biller_bsnl_top_bank_array = 0x7f090021;
    public static final int biller_bsnl_top_bank_icon_array = 0x7f090022;
    public static final int biller_citi_arg_array = 0x7f090023;
    public static final int biller_citi_bank_name_array = 0x7f090024;
    public static final int biller_citi_top_bank_arg_array = 0x7f090025;
    public static final int biller_citi_top_bank_array = 0x7f090026;
    public static final int biller_citi_top_bank_icon_array = 0x7f090027;
    public static final int biller_hdfc_credit_card_arg_array = 0x7f090028;
    public static final int biller_hdfc_credit_card_bank_name_array = 0x7f090029;
    public static final int biller_hdfc_credit_card_top_bank_arg_array = 0x7f09002a;
    public static final int biller_hdfc_credit_card_top_bank_array = 0x7f09002b;
    public static final int biller_hdfc_credit_card_top_bank_icon_array = 0x7f09002c;
    public static final int biller_hsbc_credit_card_arg_array = 0x7f09002d;
    public static final int biller_hsbc_credit_card_bank_name_array = 0x7f09002e;
    public static final int biller_hsbc_credit_card_top_bank_arg_array = 0x7f09002f;
    public static final int biller_hsbc_credit_card_top_bank_array = 0x7f090030;
    public static final int biller_hsbc_credit_card_top_bank_icon_array = 0x7f090031;
    public static final int biller_icici_credit_card_arg_array = 0x7f090032;
    public static final int biller_icici_credit_card_bank_name_array = 0x7f090033;
    public static final int biller_icici_credit_card_top_bank_arg_array = 0x7f090034;
    public static final int biller_icici_credit_card_top_bank_array = 0x7f090035;
    public static final int biller_icici_credit_card_top_bank_icon_array = 0x7f090036;
    public static final int biller_idea_arg_array = 0x7f090037;
    public static final int biller_idea_bank_name_array = 0x7f090038;
    public static final int biller_idea_top_bank_arg_array = 0x7f090039;
    public static final int biller_idea_top_bank_array = 0x7f09003a;
    public static final int biller_idea_top_bank_icon_array = 0x7f09003b;
    public static final int biller_indusind_credit_card_arg_array = 0x7f09003c;
    public static final int biller_indusind_credit_card_bank_name_array = 0x7f09003d;
    public static final int biller_indusind_credit_card_top_bank_arg_array = 0x7f09003e;
    public static final int biller_indusind_credit_card_top_bank_array = 0x7f09003f;
    public static final int biller_indusind_credit_card_top_bank_icon_array = 0x7f090040;
    public static final int biller_kotak_credit_card_arg_array = 0x7f090041;
    public static final int biller_kotak_credit_card_bank_name_array = 0x7f090042;
    public static final int biller_kotak_credit_card_top_bank_arg_array = 0x7f090043;
    public static final int biller_kotak_credit_card_top_bank_array = 0x7f090044;
    public static final int biller_kotak_credit_card_top_bank_icon_array = 0x7f090045;
    public static final int biller_sbi_credit_card_arg_array = 0x7f090046;
    public static final int biller_sbi_credit_card_bank_name_array = 0x7f090047;
    public static final int biller_sbi_credit_card_top_bank_arg_array = 0x7f090048;
    public static final int biller_sbi_credit_card_top_bank_array = 0x7f090049;
    public static final int biller_sbi_credit_card_top_bank_icon_array = 0x7f09004a;
    public static final int biller_stanchart_card_arg_array = 0x7f09004b;
    public static final int biller_stanchart_card_bank_name_array = 0x7f09004c;
    public static final int biller_stanchart_card_top_bank_arg_array = 0x7f09004d;
    public static final int biller_stanchart_card_top_bank_array = 0x7f09004e;
    public static final int biller_stanchart_card_top_bank_icon_array = 0x7f09004f;
    public static final int biller_tatadocomo_arg_array = 0x7f090050;
    public static final int biller_tatadocomo_bank_name_array = 0x7f090051;
    public static final int biller_tatadocomo_top_bank_arg_array = 0x7f090052;
    public static final int biller_tatadocomo_top_bank_array = 0x7f090053;
    public static final int biller_tatadocomo_top_bank_icon_array = 0x7f090054;
    public static final int biller_vodafone_arg_array = 0x7f090055;
    public static final int biller_vodafone_bank_name_array = 0x7f090056;
    public static final int biller_vodafone_top_bank_arg_array = 0x7f090057;
    public static final int biller_vodafone_top_bank_array = 0x7f090058;
    /**
     * The biller_ block ends here at 0x7f090059, because 16 prefixes × 5 constants give 80 values
     * from 0x7f09000a. The next field resumes the run at 0x7f09005a.
     */
    public static final int biller_vodafone_top_bank_icon_array = 0x7f090059;
    public static final int cashAccountTransactionTypes = 0x7f09005a;
    public static final int creditAccountTransactionTypes = 0x7f09005b;
    public static final int debitAccountTransactionTypes = 0x7f09005c;
    /**
     * Each _options constant is followed by a _values partner whose number is one higher, here
     * 0x7f09005d and 0x7f09005e. The same pairing repeats for the payment_page and user_feedback
     * lists, including their _without_acc_no and _without_pan variants.
     */
    public static final int ekyc_feedback_options = 0x7f09005d;
    public static final int ekyc_feedback_options_values = 0x7f09005e;
    public static final int lend_loan_cancel_reasons = 0x7f09005f;
    public static final int lend_tenure_fb_array = 0x7f090060;
    public static final int month_number_array = 0x7f090061;
    public static final int payment_page_feedback_options = 0x7f090062;
    public static final int payment_page_feedback_options_values = 0x7f090063;
    public static final int payment_page_feedback_options_without_acc_no = 0x7f090064;
    public static final int payment_page_feedback_options_without_acc_no_values = 0x7f090065;
    /**
     * These two fields sit here in alphabetical order, yet they are numbered 0x7f090000 and
     * 0x7f090001, the lowest in the class. Together with summary_types at 0x7f090002 they break
     * the rising sequence, so sorting by value and sorting by name give different orders.
     */
    public static final int recurring_expense_dueon_array = 0x7f090000;
    public static final int recurring_expense_frequency_array = 0x7f090001;
    /**
     * sort_types resumes the main run at 0x7f090066, directly after
     * payment_page_feedback_options_without_acc_no_values at 0x7f090065, and skips the two
     * lower-numbered recurring_expense_ fields declared just above.
     */
    public static final int sort_types = 0x7f090066;
    public static final int summary_types = 0x7f090002;
    public static final int txnTypes = 0x7f090067;
    public static final int user_feedback_options = 0x7f090068;
    public static final int user_feedback_options_values = 0x7f090069;
    public static final int user_feedback_options_without_pan = 0x7f09006a;
    public static final int user_feedback_options_without_pan_values = 0x7f09006b;
    /**
     * year_number_array holds the top value 0x7f09006c. With 0x7f090000 as the bottom, the range
     * has 0x6c + 1 = 109 slots, one for each field, so the numbering has no gaps.
     */
    public static final int year_number_array = 0x7f09006c;

    /**
     * The constructor is public and empty, so an instance can be created, but it carries no data
     * because callers read every field through the class name.
     */
    public ArrayResources()
    {
    }
}
