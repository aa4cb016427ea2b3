/*
 * Computes loan eligibility, maximum and minimum affordable amounts, tenures, EMIs and fees, and
 * stores or reads loan records through ORMLite DAOs. Product segments are loaded into a map keyed
 * by buildSegmentKey, and most calculators take that map. Every lookup must therefore encode
 * pentile, amount and tenure the same way. isEligibleForLoan and findLowestAffordableLoanAmount
 * build on getMaxLoanAmount, which weighs a salary cap against the amount a saving-based EMI can
 * repay. DAO read failures are printed and turned into null.
 */
package com.branevex.lending.loan;

import com.j256.ormlite.dao.BaseDaoFactory;
import com.j256.ormlite.dao.DaoFactory;
import com.j256.ormlite.support.ConnectionSource;
import com.branevex.db.LoanApplicationDao;
import com.branevex.db.model.LoanApplication;
import com.branevex.db.model.LoanMultiplier;
import com.branevex.db.model.LoanPaymentTransaction;
import com.branevex.db.model.LoanProduct;
import com.branevex.db.model.LoanProductSegment;
import com.branevex.db.model.UserLoanAttribute;
import com.branevex.utils.DateUtils2;
import com.branevex.utils.StringUtils;

import java.sql.SQLException;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class LoanCalculator {

	/**
	 *	method to create or update the loan application and return the stored entity
	 */
	public static LoanApplication saveLoanApplication(ConnectionSource connectionSource, LoanApplication app) throws SQLException {

		// The DAO from BaseDaoFactory is cast to LoanApplicationDao, so the factory must return
		// that type for LoanApplication or the cast throws ClassCastException.
		LoanApplicationDao loanApplicationDao = ((LoanApplicationDao) BaseDaoFactory.getInstance().getDao(connectionSource, LoanApplication.class));
		LoanApplication existingApplication = loanApplicationDao.getLatestLoanApplication();
		// Only the most recent stored application decides the path. With none stored, app is
		// created. A stored one without a number, or with the same number as app, is overwritten.
		if(existingApplication==null) {
			loanApplicationDao.create(app);
		}
		else if(existingApplication!=null && StringUtils.isEmpty(existingApplication.getLoanApplicationNumber())) {
			// copy(app) is called on the stored row, which is then updated and returned in place
			// of app, so the caller gets the stored instance.
			existingApplication.copy(app);
			loanApplicationDao.update(existingApplication);
			app = existingApplication;
		}
		else if(existingApplication!=null && !StringUtils.isEmpty(existingApplication.getLoanApplicationNumber()) && existingApplication.getLoanApplicationNumber().equals(app.getLoanApplicationNumber())) {
			existingApplication.copy(app);
			loanApplicationDao.update(existingApplication);
			app = existingApplication;
		}
		else {
			// A different, non-empty number means a separate application, so app is inserted as a
			// new row.
			loanApplicationDao.create(app);
		}
	 return app;
	}

	/**
	 *	method to get latest user loan attribute 	
	 */
	public static UserLoanAttribute getLatestUserLoanAttribute(ConnectionSource connectionSource) {

		// Returns null when the query throws SQLException, after only printing it, so callers must
		// null-check.
		try {
			return DaoFactory.getUserLoanAttributeDao(connectionSource).getLatest();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 *	method to return all product segment as map	
	 */
	public static Map<Long, LoanProductSegment> getLoanProductSegmentMap(ConnectionSource connectionSource) {
		try {
			List<LoanProductSegment> list = DaoFactory.getLoanProductSegmentDao(connectionSource).queryForAll();
			Map<Long, LoanProductSegment> map = null;
			// Returns null rather than an empty map when there are no segments. getEmi and
			// getProcessingFee accept that, while getInterestRate expects a non-null map.
			if(list!=null && list.size()>0) {
				map = new HashMap<Long, LoanProductSegment>();
				for(LoanProductSegment segment : list) {
					// Segments sharing pentile, amount and tenure collide on one key, and the
					// later one in the list replaces the earlier.
					map.put(buildSegmentKey(segment.getPentile(), segment.getLoanAmount(), segment.getTenure()), segment);
				}
			}
			return map;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}


	/**
	 *	method to return loan product details	
	 */
	public static LoanProduct getLoanProduct(ConnectionSource connectionSource, String productType) {
		try {
			// productType is used as the primary key; the result is null on SQLException.
			return DaoFactory.getLoanProductDao(connectionSource).queryForId(productType);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * method to get loan segment for amount and tenure and return interest rate
	 * 
	 */
	public static double getInterestRate(Map<Long, LoanProductSegment> productSegment, int pentile, double maxLoanAmount, int maxPeriod) {
		// The amount is floored to a multiple of 5000 to match the segment grid, e.g. 23,400 looks
		// up 20,000. A missing segment gives -1.
		LoanProductSegment loanProductSegment = productSegment.get(buildSegmentKey(pentile, Math.floor(maxLoanAmount/5000)*5000, maxPeriod));
		return loanProductSegment != null ? loanProductSegment.getInterestRate() : -1;
	}

	/**
	 * method to build segment key = [(pentile * 10^11) + (tenure * 10^9) + amount]
	 */
	public static long buildSegmentKey(int pentile, double amount, int tenure) {
		// Example: pentile 3, tenure 12 and amount 50,000 give 300,000,000,000 + 12,000,000,000 +
		// 50,000 = 312,000,050,000. Keys stay distinct only while amount is below 10^9 and tenure
		// below 100, and the long cast truncates any fraction of amount.
		return (long)(100000000000L*pentile + 1000000000L*tenure + amount);
	}
	

	public static double getMaxLoanAmount(Map<Long, LoanProductSegment> productSegment, LoanProduct product, LoanMultiplier multiplier, int pentile, double salary, double minSaving) {
		// The lower of a salary-based cap and the saving-based repayable amount wins. It is capped
		// at the product maximum, and only below that maximum rounded down to a multiple of 5000.
		// E.g. salary 40,000 × multiplier 2 = 80,000 against an eligible 73,200 gives 70,000.
		double percentOfMaxSalary = multiplier.getAmountMultiplier() * salary;
		double eligibleLoanAmount = getEligibleLoanAmount(productSegment, product, multiplier, pentile, minSaving, product.getMaxPeriod());
		double maxLoanAmount = 0.0;
		if(percentOfMaxSalary<eligibleLoanAmount) maxLoanAmount = percentOfMaxSalary;
		else maxLoanAmount = eligibleLoanAmount;
		if(maxLoanAmount>product.getMaxAmount()) maxLoanAmount = product.getMaxAmount();
		else {
			//CLEAN maxLoanAmount to the nearest multiple of 5000 by rounding down
			maxLoanAmount = 5000.0 * ((int)(maxLoanAmount/5000));
			maxLoanAmount*=1.0;
		}
		return maxLoanAmount;
	}


	private static double getEligibleLoanAmount(Map<Long, LoanProductSegment> productSegment, LoanProduct product, LoanMultiplier multiplier, int pentile, double minSaving, int period) {
		// emiCapacity is EMI multiplier × minimum saving × max period, the total repayable over
		// the product's maximum period. It serves as the rate lookup amount and as the input to
		// calculateEmiAmortized, and a missing segment passes a rate of -1 through unchanged.
		double emiCapacity = multiplier.getEmiMultiplier() * minSaving * product.getMaxPeriod();
		double interestRate = getInterestRate(productSegment, pentile, emiCapacity, period);
		return calculateEmiAmortized(interestRate, emiCapacity, product.getMaxPeriod());
	}

	public static LoanMultiplier findLoanMultiplier(List<LoanMultiplier> multiplierList, UserLoanAttribute loanAttribute) {
		// Returns the first multiplier, in list order, whose inclusive salary range holds the
		// salary and whose pentile matches exactly. Returns null when none matches or either input
		// is null.
		if(loanAttribute!=null && multiplierList != null) {
			double salary = loanAttribute.getSalary();
			int pentile = loanAttribute.getPentile();
			for(LoanMultiplier lm : multiplierList) {
				if(salary >= lm.getMinSalary() && salary <= lm.getMaxSalary() && pentile == lm.getPentile()) 
					return lm;
			}
		}
		return null;
	}

	public static double findLowestAffordableLoanAmount(Map<Long, LoanProductSegment> productSegment, LoanProduct product, LoanMultiplier multiplier, int pentile, double salary, double minSaving) {

		double maxLoanAmount = getMaxLoanAmount(productSegment, product, multiplier, pentile, salary, minSaving);
		// minEmiCapacity is the monthly EMI the user can afford, computed the same way as in
		// findTenure.
		double minEmiCapacity = multiplier.getEmiMultiplier() * minSaving;

		//start from highest tenure
		int tenure = product.getMaxPeriod();
		// Tenures go down from the maximum in steps of 3 while still above the minimum, so the
		// minimum itself is never tried (max 36, min 12 tries 36, 33, …, 15). For each, amounts
		// rise from the product minimum by 5000 while below the max loan amount, and the first
		// segment whose EMI fits is returned. With no fit, the max loan amount is returned.
		for(tenure = product.getMaxPeriod(); tenure > product.getMinPeriod(); tenure = tenure - 3) {
			//start from lowest loan amount 
			for(double amount = product.getMinAmount(); amount < maxLoanAmount; amount=amount+5000) {

				LoanProductSegment segment = productSegment.get(buildSegmentKey(pentile, amount, tenure));
				if(segment != null && segment.getEmi() <= minEmiCapacity) return segment.getLoanAmount();
			}
		}
		return maxLoanAmount;
	}

	public static int findTenure(Map<Long, LoanProductSegment> productSegment, double amount, double minSaving, int pentile, double emiMultiplier, int maxPeriod) {
		// Tries tenures 3, 6, 9, … and stops at the first whose segment EMI is positive and within
		// minSaving × emiMultiplier. A missing segment gives -1, which keeps the search going.
		int tenure = 0;
		double minEmiCapacity = minSaving * emiMultiplier;
		double emi = Double.MAX_VALUE;
		while(emi > minEmiCapacity || emi <= 0) { //break when we are under emi or period exceeded Max tenure 
			// The check runs before the step, so when maxPeriod is not a multiple of 3 the last
			// tenure tried exceeds it, e.g. maxPeriod 10 tries 3, 6, 9 and 12.
			if(tenure >= maxPeriod) break;  
			tenure = tenure + 3;
			emi = getEmi(productSegment, pentile, amount, tenure);
		}
		// 0 signals that no tried tenure fits.
		return (emi > minEmiCapacity || emi <= 0) ? 0 : tenure;
	}
	
	public static Date calculateEmiDate(Date startDate, LoanProduct loanProduct, int noOfEmis ) {
		// Works on a copy so the caller's Date object is never handed to the DateUtils2 calls.
		startDate = new Date(startDate.getTime());
		// A start day after the product's first-EMI cutoff adds one more month. The result then
		// goes through clearTime and setDayOfMonth with the product's EMI day.
		Date firstEmiDate = DateUtils2.getDayOfMonth(startDate) > loanProduct.getFirstEmiCutoffDate() ? DateUtils2.addMonths(startDate, noOfEmis+1) : DateUtils2.addMonths(startDate, noOfEmis);
		firstEmiDate = DateUtils2.clearTime(firstEmiDate);
		firstEmiDate = DateUtils2.setDayOfMonth(firstEmiDate, loanProduct.getEmiDate());
		
		return firstEmiDate;
	}

	public static double getEmi(Map<Long, LoanProductSegment> productSegment, int pentile, double amount, int tenure) {
		if(productSegment != null && productSegment.size()>0) {
			// Exact key lookup with no rounding, unlike getInterestRate, so amount must already be
			// on the segment grid; -1 means no data.
			LoanProductSegment segment = productSegment.get(buildSegmentKey(pentile, amount, tenure));
			if(segment != null) return segment.getEmi(); 
		}
		return -1.0;
	}
	
	public static double calculateEmiMonthlyRate(double interestRate, double amount, double noOfEmis) {
		double emi = 0.0;
		// A negative rate, such as the -1 from getInterestRate, gives an EMI of 0. A rate of
		// exactly 0 makes t1/t2 0/0, which is NaN.
		if(interestRate < 0) return emi;
		double rate = interestRate/(100.0 * 12);;
		double t1 = (amount * rate) * Math.pow(1.0+rate,noOfEmis);
		double t2 = Math.pow((1+rate), noOfEmis) - 1.0;
		// Reducing-balance EMI P·r·(1+r)^n / ((1+r)^n − 1) with r = annual percent / 1200. E.g.
		// 12% on 100,000 over 12 gives r = 0.01 and about 8,884.88.
		emi = t1/t2; 
		return emi;
	}

	public static double calculateEmiDailyRate(double interestRate, double amount, double noOfEmis) { 
		double emi = 0.0;
		if(interestRate < 0) return emi;
		// Same formula with a daily rate of annual percent / 36500, so noOfEmis counts days here.
		double rate = interestRate/(100.0 * 365);;
		double t1 = (amount * rate) * Math.pow(1.0+rate,noOfEmis);
		double t2 = Math.pow((1+rate), noOfEmis) - 1.0;
		emi = t1/t2; 
		return emi;
	}

	public static double calculateEmiForTenure(LoanProduct loanProduct, double interestRate, double amount, int tenure, String period, Date startDate) {
		// Any period other than "monthly" (case-insensitive), including null, takes the daily
		// path. There the days to calculateEmiDate's date for tenure, plus 2, set the daily-rate
		// term. The daily EMI times those days gives the total repaid, which is divided by tenure
		// to give a per-instalment amount.
		return "monthly".equalsIgnoreCase(period) ?  calculateEmiMonthlyRate(interestRate, amount, tenure) : 
			calculateEmiDailyRate(interestRate, amount, 2+DateUtils2.daysBetween(startDate, calculateEmiDate(startDate, loanProduct, tenure))) * (2+DateUtils2.daysBetween(startDate, calculateEmiDate(startDate, loanProduct, tenure)))/tenure; 
	}

	public static double calculateEmiAmortized(double interestRate,	double amount, int noOfEmis) {
		double rate = interestRate/(100.0 * 12);
		double t1 = (amount/12) * (Math.pow((1+rate), noOfEmis) - 1.0);
		double t2 = rate* Math.pow((1+rate), noOfEmis);
		 
		// Inverse of the EMI formula: the present value of monthly payments of amount/12 over
		// noOfEmis months at r = annual percent / 1200. E.g. 12%, 120,000 and 12 months means
		// payments of 10,000 and about 112,551. A zero rate gives NaN.
		return t1/t2;
	}

	public static List<LoanPaymentTransaction> getLoanPaymentTransactions(ConnectionSource connectionSource, String id) {
		try {
			// Returns null on SQLException, after printing it.
			return DaoFactory.getLoanPaymentTransactionsDao(connectionSource).getByApplicationId(id);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static double getProcessingFee(Map<Long, LoanProductSegment> productSegment, int pentile, double amount, int tenure, double taxPercentage) {
		
		double processingFee = 0.0;
		if(productSegment!=null && productSegment.size()>0) {
			LoanProductSegment segment = productSegment.get(buildSegmentKey(pentile, amount, tenure));
			if(segment!=null) processingFee = segment.getProcessingFeeAmount();
		}
		// Tax is a percentage of the segment fee, e.g. a fee of 1,000 at 18% returns 1,180. With
		// no matching segment the result is 0.
		double tax = taxPercentage * processingFee/100;
		return processingFee + tax;
	}

	//NOTE this will help ignore any decimal values
	public static double removeTaxFromAmount(double amount, double taxPercentage) {
		// Scaling by 100 before the int cast drops anything past two decimals. Dividing by 100 +
		// tax then removes the tax share and undoes the scaling, e.g. 1,180 at 18% gives 118,000 /
		// 118 = 1,000. Amounts whose hundredfold exceeds the int range are clamped to
		// Integer.MAX_VALUE by the cast.
		int netAmount = (int)(amount * 100);
		double x = (netAmount/(100+taxPercentage));
		return x;
	}
	
	public static boolean isEligibleForLoan(LoanProduct product, Map<Long, LoanProductSegment> map, LoanApplication app, UserLoanAttribute attribute, boolean flag, LoanMultiplier multiplier) {

		boolean result = false;
		// An existing application always counts as eligible, whatever the other arguments are.
		if(app != null)  result = true;
		else if(map != null && attribute != null && product != null) {
			// Without a multiplier, or with flag false, the result stays false.
			if(multiplier != null && flag) { // when multiplier is not available don't show the loan
				if(attribute.getSalary() > 0 && attribute.getSaving()>0 && attribute.getPentile()>0) { // when salary, saving or pentile is not available don't show the loan
					double amount = getMaxLoanAmount(map, product, multiplier, attribute.getPentile(), attribute.getSalary(), attribute.getSaving());
					if(amount < product.getMinAmount())  result = false;
					else {
						//cap the amount at the product's max amount
						amount = amount > product.getMaxAmount() ? product.getMaxAmount() : amount;
						// get to the nearest multiple of 5000 by rounding down
						amount = Math.floor(amount/5000.0) * 5000.0;
						// The amount is capped and rounded again so the key hits the segment grid
						// at the product's maximum period. Eligibility also needs that segment to
						// exist and the current time to fall within the attribute's start and end
						// dates, as DateUtils2.isBetween checks them.
						LoanProductSegment segment = map.get(buildSegmentKey(attribute.getPentile(), amount, product.getMaxPeriod()));
						if(segment!=null && attribute.getStartDate() != null && attribute.getEndDate() != null  
								&& DateUtils2.isBetween(new Date(), attribute.getStartDate(), attribute.getEndDate())) 
							result = true;
						else result=false;
					}
				}
			}
		}
		return result;
	}
	
}
