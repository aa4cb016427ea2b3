/*
 * Turns one condition token, a name with optional bracketed text, into an Expression object. parse
 * splits the token into a key and the bracket contents. It then picks a condition class for the
 * key through a string switch and hands the bracket contents to those classes that take arguments.
 * A key it does not recognise becomes a LiteralValue. parse works only on local variables and
 * builds new objects on every call, so the one shared instance can be reused freely and callers
 * never share a returned object.
 */
package com.branevex.condition;

import com.branevex.utils.StringUtils;

public class ConditionParser2 {

  /**
   * Created eagerly when the class loads; with the private constructor, getInstance always returns
   * this same object.
   */
  private static ConditionParser2 instance = new ConditionParser2();
  public static ConditionParser2 getInstance() {
    return instance;
  }

  private ConditionParser2() {

  }

  /**
   * For any non-null text this returns a non-null Expression: a known key gives its condition
   * object and anything else gives a LiteralValue. A null text throws NullPointerException at
   * trim.
   */
  public Expression parse(String text) {
    // Stays null when the text has no bracket, and that null is then passed to setConditionString
    // for the keys that take arguments.
    String conditionString = null;
    String key = text.trim();
    // Only the first '[' counts, so any later '[' stays inside the argument text.
    int start = key.indexOf("[");
    if (start != -1) {
      // Takes everything after '[' up to, but not including, the final character, which is treated
      // as the closing bracket. For "UserFromCity[ Pune ]" this gives "Pune" after trimming. The
      // text needs at least one character after '[' or substring throws
      // StringIndexOutOfBoundsException.
      conditionString = key.substring(start + 1, key.length() - 1).trim();
      // The key is shortened only after the argument has been read, because start is a position in
      // the unshortened key string.
      key = key.substring(0, start).trim();
    }
    Expression c = null;
    // An empty key, from blank text or from text that begins with '[', skips the switch and
    // becomes a LiteralValue.
    if (StringUtils.isNotEmpty(key)) {
      // conditions that take arguments get the text between the brackets
      BaseCondition bc;
      // Keys match exactly and case-sensitively. Branches that call setConditionString give the
      // bracket text to the new object. The other branches ignore any bracket text, so "SDK[x]"
      // builds the same object as "SDK".
      switch (key) {
        case "ActivityLoadCount" :
          bc = new PropertyCount();
          bc.setConditionString(conditionString);
          // c is set only after the argument has been attached, so the returned object already
          // carries its condition string.
          c = bc;
          break;
        // AppOpenDaysCondition evaluates to a long day count rather than a boolean, so this key
        // yields a number.
        case "OpenAfterDays" :
          c = new AppOpenDaysCondition();
          break;
        case "DayOfWeekIN" :
          bc = new WeekdayCondition();
          bc.setConditionString(conditionString);
          c = bc;
          break;
        case "AppUserAge" :
          c = new UserAccountAgeProvider();
          break;
        case "KYCComplianceDrop" :
          c = new InvestorDetailsMissing();
          break;
        case "KYCRejected" :
          c = new PanNeedsUserInput();
          break;
        case "KYCPending" :
          c = new PanRejected();
          break;
        case "KYCFormIncomplete" :
          c = new KycIncomplete();
          break;
        case "UserCity" :
          c = new UserCityProvider();
          break;
        case "UserFromCity" :
          bc = new UserCityMatchCondition();
          bc.setConditionString(conditionString);
          c = bc;
          break;
        case "MaxBalance" :
          c = new BankBalance();
          break;
        case "TotalBalance" :
          c = new TotalBankBalanceProvider();
          break;
        case "IncomeTxnAmount" :
          bc = new IncomeFromActiveAccounts();
          bc.setConditionString(conditionString);
          c = bc;
          break;
        case "MaxAmountCredited" :
          bc = new MaxIncomePerAccount();
          bc.setConditionString(conditionString);
          c = bc;
          break;
        case "MvKyc" :
          c = new InvestmentApplicationCompleted();
          break;
        case "BillAlertCanShow" :
          c = new BillAlertCondition();
          break;
        case "MonthlySpendAlertCanShow" :
          c = new MonthlySpendAlertAllowed();
          break;
        case "WeeklySpendAlertCanShow" :
          c = new WeeklySpendAlertCondition();
          break;
        case "DailySpendAlertCanShow" :
          c = new DailySpendAlertCondition();
          break;
        case "LastPaymentFailed" :
          bc = new InvestmentFailedLatest();
          bc.setConditionString(conditionString);
          c = bc;
          break;
        case "InvestmentEnabled" :
          c = new ContextFlagCheck();
          break;
        case "MFAwareInvestor" :
          c = new HasMutualFundAccount();
          break;
        // Two labels share one branch here. The same holds for the other Get/Pref pairs below and
        // for the two investment-count pairs, so either spelling builds the same class with the
        // same argument.
        case "GetInt" :
        case "IntPref" :
          bc = new PreferenceDefaultCondition();
          bc.setConditionString(conditionString);
          c = bc;
          break;
        case "GetBool" :
        case "BoolPref" :
          bc = new PreferenceValueCondition();
          bc.setConditionString(conditionString);
          c = bc;
          break;
        case "GetLong" :
        case "LongPref" :
          bc = new PreferenceBoolCondition();
          bc.setConditionString(conditionString);
          c = bc;
          break;
        case "GetString" :
        case "StringPref" :
          bc = new PreferenceEqualsCondition();
          bc.setConditionString(conditionString);
          c = bc;
          break;
        case "StringProperty" :
          bc = new SettingFallbackCondition();
          bc.setConditionString(conditionString);
          c = bc;
          break;
        case "IntProperty" :
          bc = new SettingDefaultCondition();
          bc.setConditionString(conditionString);
          c = bc;
          break;
        case "LongProperty" :
          bc = new SettingBoolCondition();
          bc.setConditionString(conditionString);
          c = bc;
          break;
        case "BoolProperty" :
          bc = new SettingValueCondition();
          bc.setConditionString(conditionString);
          c = bc;
          break;
        case "KycStatus" :
          c = new PanStatus();
          break;
        case "NewInvestor" :
          bc = new NoSuccessfulInvestmentTxn();
          bc.setConditionString(conditionString);
          c = bc;
          break;
        case "ExistingInvestor" :
          bc = new InvestmentTransactionExistsCondition();
          bc.setConditionString(conditionString);
          c = bc;
          break;
        case "DayOfMonth" :
          c = new DayOfMonthCondition();
          break;
        case "MIAmount" :
          c = new DateRangeCheck();
          break;
        case "ProductInvestor" :
          // ProductInvestorCondition and the group variant below evaluate to booleans and turn any
          // lookup error into false.
          bc = new ProductInvestorCondition();
          bc.setConditionString(conditionString);
          c = bc;
          break;
        case "ProductGroupInvestor" :
          bc = new ProductGroupInvestorCondition();
          bc.setConditionString(conditionString);
          c = bc;
          break;
        case "AvgMonthlySpend" :
          bc = new AverageDailySpendProvider();
          bc.setConditionString(conditionString);
          c = bc;
          break;
        // The long and short names are aliases for the same argument-taking class. The bracket
        // text is passed on unchanged whichever name was used.
        case "InvestmentsInLastXHours" :
        case "InvestedIn" :
          bc = new InvestmentInLastHours();
          bc.setConditionString(conditionString);
          c = bc;
          break;
        case "FailedInvestmentsInLastXHours" :
        case "FailedInvestmentsIn" :
          bc = new FailedTxnCountCondition();
          bc.setConditionString(conditionString);
          c = bc;
          break;
        case "InvestmentAttempted" :
          c = new InvestmentAttempted();
          break;
        // SipDueCondition reads a group name and an optional day count from its arguments. Without
        // the day count it matches any bill that is due.
        case "SIPIsDue" :
          bc = new SipDueCondition();
          bc.setConditionString(conditionString);
          c = bc;
          break;
        case "SIPIsOverdue" :
          bc = new InvestmentBillDueCondition();
          bc.setConditionString(conditionString);
          c = bc;
          break;
        case "DailyAvgBankBalance" :
          bc = new RecentSpendCondition();
          bc.setConditionString(conditionString);
          c = bc;
          break;
        case "SIPNotFound" :
          bc = new InvestmentGroupUnlinkedCondition();
          bc.setConditionString(conditionString);
          c = bc;
          break;
        case "BudgetNotSet" :
          c = new ZeroBudgetCondition();
          break;
        case "BudgetSet" :
          c = new HasBudgetCondition();
          break;
        case "DailyBackupNotEnabled" :
          c = new AutoBackupDisabledCondition();
          break;
        case "BillBannerCanShow" :
          c = new ShowBillsAlertCondition();
          break;
        case "BudgetReportCanBeShown" :
          c = new DayOfMonthSixteenCondition();
          break;
        case "BiMonthlyBudgetReportCanBeShown" :
          c = new BudgetAlertCondition();
          break;
        case "DontRememberPAN" :
          c = new InvestmentAbortedCondition();
          break;
        case "DontRememberAccountNo" :
          c = new DontRememberAccountNoCondition();
          break;
        case "Version" :
          bc = new VersionProvider();
          bc.setConditionString(conditionString);
          c = bc;
          break;
        case "DropAtKYCForm" :
          c = new KycInfoCondition();
          break;
        case "DropAtKYCPAN" :
          c = new PanProofMissingCondition();
          break;
        case "DropAtKYCSelfie" :
          c = new SelfieProofMissingCondition();
          break;
        case "DropAtKYCAddress" :
          c = new AddressProofMissingCondition();
          break;
        case "DropAtKYCCheque" :
          c = new ChequeProofMissingCondition();
          break;
        case "DropAtKYCSignature" :
          c = new SignatureProofMissingCondition();
          break;
        case "DropAtKYCVideo" :
          c = new VideoProofMissingCondition();
          break;
        case "Manufacturer" :
          c = new Manufacturer();
          break;
        case "DeviceModel" :
          c = new DeviceModelCondition();
          break;
        // Evaluates to the device's Build.VERSION.SDK_INT as an int, so this key is compared as a
        // number.
        case "SDK" :
          c = new SdkVersionCondition();
          break;
        case "MIUIVersion" :
          c = new MiuiVersion();
          break;
        case "ReferAndEarnEnabled" :
          c = new ReferAndEarnEnabledCondition();
          break;
        case "RateDialogCanShow" :
          bc = new RateDialogCanShowCondition();
          bc.setConditionString(conditionString);
          c = bc;
          break;
        case "ShareDialogCanShow" :
          bc = new SharePromptCondition();
          bc.setConditionString(conditionString);
          c = bc;
          break;
        case "CanUpdateApp" :
          c = new UpdateAvailableCondition();
          break;
        case "CashTxnAlertCanShow" :
          c = new CashReminderCondition();
          break;
        case "SetBudgetAlertCanShow" :
          c = new MonthlyBillReminderCondition();
          break;
        case "NLDisabled" :
          c = new NotificationListenerDisabled();
          break;
        case "ASDisabled" :
          c = new NetworkDisabledCondition();
          break;
        case "DaysInKYCStatus" :
          c = new KycStatusDaysCondition();
          break;
        case "DaysSincePANCheck" :
          c = new PanCheckDaysCondition();
          break;
        // EkycAttemptsCondition takes no argument here, so any bracket text after this key is
        // dropped.
        case "NumberOfeKYCAttempts" :
          c = new EkycAttemptsCondition();
          break;
        // EkycResponseCondition yields -1 when its getString(1) value is empty, so this key needs
        // bracket text to produce a stored count.
        case "NumberOfeKYCResponse" :
          bc = new EkycResponseCondition();
          bc.setConditionString(conditionString);
          c = bc;
          break;
        case "KYCMode" :
          c = new KycMode();
          break;
        case "UDRStatus" :
          c = new InvestorReviewStatusProvider();
          break;
        case "DaysInUDRStatus" :
          c = new UdrStatusDaysCondition();
          break;
        case "HasValidLoanSegment" :
          c = new ValidLoanSegment();
          break;
        case "LoanApplicationStatusIs" :
          bc = new LoanApplicationStatusIs();
          bc.setConditionString(conditionString);
          c = bc;
          break;
        case "DaysFromEmiDate" :
          bc = new EmiDueDaysCondition();
          bc.setConditionString(conditionString);
          c = bc;
          break;
        case "IsPropertyTrue" :
          bc = new PropertyTrueOnce();
          bc.setConditionString(conditionString);
          c = bc;
          break;
        case "IPActive" :
          bc = new InvestmentProductActivated();
          bc.setConditionString(conditionString);
          c = bc;
          break;
        // The bracket text is passed on, and AppInstalledCondition looks up its getString(1) value
        // as a package name.
        case "AppInstalled" :
          bc = new AppInstalledCondition();
          bc.setConditionString(conditionString);
          c = bc;
          break;
        case "DailyHuntLanguage" :
          c = new LanguageCondition();
          break;
        case "ShowLoanSurvey" :
          c = new LoanSurveyCondition();
          break;
        case "DebitCardEligible" :
          bc = new InvestmentKycVerifiedCondition();
          bc.setConditionString(conditionString);
          c = bc;
          break;
        // Unknown keys leave c null, so the check after the switch turns them into literals.
        default:
          c = null;
      }
    }
    // Reached for an empty key or a key with no case. The literal keeps only the key, so after an
    // unknown word such as in "Foo[bar]" the bracket text is dropped and the result wraps "Foo". A
    // plain number token such as "30" becomes a literal holding "30".
    if (c == null) {
      c = new LiteralValue(key);
    }
    return c;
  }
}
