package com.branevex.db.model;

import java.util.Date;

/**
 * Has no table annotation, so it is an in-memory object rather than a stored row.
 */
public class InvestmentTxnHeader extends BaseObject implements InvestItem {

	/**
	 * @return	the investmentProduct
	 */
	public InvestmentProduct getInvestmentProduct() {
		return investmentProduct;
	}

	/**
	 * @param	investmentProduct	the investmentProduct to set
	 */
	public void setInvestmentProduct(final InvestmentProduct investmentProduct) {
		this.investmentProduct = investmentProduct;
	}

	/**
	 * @return	the investmentAccount
	 */
	public UserAccount getInvestmentAccount() {
		return investmentAccount;
	}

	/**
	 * @param	investmentAccount	the investmentAccount to set
	 */
	public void setInvestmentAccount(final UserAccount investmentAccount) {
		this.investmentAccount = investmentAccount;
	}

	/**
	 * @return	the planName
	 */
	public String getPlanName() {
		return planName;
	}

	/**
	 * @param	planName	the planName to set
	 */
	public void setPlanName(final String planName) {
		this.planName = planName;
	}

	/**
	 * @return	the schemeName
	 */
	public String getSchemeName() {
		return schemeName;
	}

	/**
	 * @param	schemeName	the schemeName to set
	 */
	public void setSchemeName(final String schemeName) {
		this.schemeName = schemeName;
	}

	/**
	 * @return	the returns
	 */
	public double getReturns() {
		return returns;
	}

	/**
	 * @param	returns	the returns to set
	 */
	public void setReturns(final double returns) {
		this.returns = returns;
	}

	/**
	 * @return	the amount
	 */
	public double getAmount() {
		return amount;
	}

	/**
	 * @param	amount	the amount to set
	 */
	public void setAmount(final double amount) {
		this.amount = amount;
	}

	/**
	 * @return	the unitsAllocated
	 */
	public double getUnitsAllocated() {
		return unitsAllocated;
	}

	/**
	 * @param	unitsAllocated	the unitsAllocated to set
	 */
	public void setUnitsAllocated(final double unitsAllocated) {
		this.unitsAllocated = unitsAllocated;
	}

	/**
	 * @return	the navAllocated
	 */
	public double getNavAllocated() {
		return navAllocated;
	}

	/**
	 * @param	navAllocated	the navAllocated to set
	 */
	public void setNavAllocated(final double navAllocated) {
		this.navAllocated = navAllocated;
	}

	/**
	 * @return	the currentDate
	 */
	public Date getCurrentDate() {
		return currentDate;
	}

	/**
	 * @param	currentDate	the currentDate to set
	 */
	public void setCurrentDate(final Date currentDate) {
		this.currentDate = currentDate;
	}

	/**
	 * @return	the gainAmount
	 */
	public double getGainAmount() {
		return gainAmount;
	}

	/**
	 * @param	gainAmount	the gainAmount to set
	 */
	public void setGainAmount(final double gainAmount) {
		this.gainAmount = gainAmount;
	}

	/**
	 * @return	the planDesc
	 */
	public String getPlanDesc() {
		return planDesc;
	}

	/**
	 * @param	planDesc	the planDesc to set
	 */
	public void setPlanDesc(final String planDesc) {
		this.planDesc = planDesc;
	}

	/**
	 * @return	the lastTxnType
	 */
	public String getLastTxnType() {
		return lastTxnType;
	}

	/**
	 * @param	lastTxnType	the lastTxnType to set
	 */
	public void setLastTxnType(final String lastTxnType) {
		this.lastTxnType = lastTxnType;
	}

	/**
	 * @return	the lastTxnStatus
	 */
	public String getLastTxnStatus() {
		return lastTxnStatus;
	}

	/**
	 * @param	lastTxnStatus	the lastTxnStatus to set
	 */
	public void setLastTxnStatus(final String lastTxnStatus) {
		this.lastTxnStatus = lastTxnStatus;
	}

	/** (non-Javadoc)
	 * @see	java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(final Object o) {

		if (this == o) return true;

		// instanceof lets a subclass instance compare equal, and a null argument falls to the else
		// branch and returns false.
		if (o instanceof InvestmentTxnHeader) {
			final InvestmentTxnHeader that = (InvestmentTxnHeader) o;

			// Only the five amounts, planName, schemeName, currentDate and planDesc are compared.
			// Headers that differ only in lastTxnType, lastTxnStatus, folioNo, provisional,
			// investmentProduct or investmentAccount are equal.
			if (Double.compare(that.getReturns(), this.getReturns()) != 0)return false;

			if (Double.compare(that.getAmount(), this.getAmount()) != 0)return false;

			if (Double.compare(that.getUnitsAllocated(), this.getUnitsAllocated()) != 0)return false;

			if (Double.compare(that.getNavAllocated(), this.getNavAllocated()) != 0)return false;

			if (Double.compare(that.getGainAmount(), this.getGainAmount()) != 0)return false;

			if (this.getPlanName() != null ? !this.getPlanName().equals(that.getPlanName()) : that.getPlanName() != null) {
				return false;
			}

			if (this.getSchemeName() != null ? !this.getSchemeName().equals(that.getSchemeName()) : that.getSchemeName() != null) {
				return false;
			}

			if (this.getCurrentDate() != null ? !this.getCurrentDate().equals(that.getCurrentDate()) : that.getCurrentDate() != null) {
				return false;
			}

			if (this.getPlanDesc() != null ? !this.getPlanDesc().equals(that.getPlanDesc()) : that.getPlanDesc() != null)
				return false;

			return true;

		} else {
			return false;
		}
	}

	/** (non-Javadoc)
	 * @see	java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {

		long temp;

		// Hashes exactly the fields that equals compares. A field added to one must be added to
		// the other, so that equal headers hash alike.
		int result = this.getPlanName() != null ? this.getPlanName().hashCode() : 0;

		result = 31 * result + (this.getSchemeName() != null ? this.getSchemeName().hashCode() : 0);

		temp = Double.doubleToLongBits(this.getReturns());
		// Same 64-to-32-bit fold as Double.hashCode; it is repeated for each double below.
		result = 31 * result + (int) (temp ^ (temp >>> 32));

		temp = Double.doubleToLongBits(this.getAmount());
		result = 31 * result + (int) (temp ^ (temp >>> 32));

		temp = Double.doubleToLongBits(this.getUnitsAllocated());
		result = 31 * result + (int) (temp ^ (temp >>> 32));

		temp = Double.doubleToLongBits(this.getNavAllocated());
		result = 31 * result + (int) (temp ^ (temp >>> 32));

		result = 31 * result + (this.getCurrentDate() != null ? this.getCurrentDate().hashCode() : 0);

		temp = Double.doubleToLongBits(this.getGainAmount());
		result = 31 * result + (int) (temp ^ (temp >>> 32));

		result = 31 * result + (this.getPlanDesc() != null ? this.getPlanDesc().hashCode() : 0);

		return result;
	}

	/** (non-Javadoc)
	 * @see	java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// Prints lastTxnType, lastTxnStatus and folioNo, which equals ignores, so two equal
		// headers can print differently.
		return "InvestmentTxnHeader{"
				+ "planName='"
				+ planName + '\''
				+ ", schemeName='"
				+ schemeName + '\''
				+ ", returns="
				+ returns
				+ ", amount="
				+ amount
				+ ", unitsAllocated="
				+ unitsAllocated
				+ ", navAllocated="
				+ navAllocated
				+ ", currentDate="
				+ currentDate
				+ ", gainAmount="
				+ gainAmount
				+ ", planDesc='"
				+ planDesc + '\''
				+ ", lastTxnType='"
				+ lastTxnType + '\''
				+ ", lastTxnStatus='"
				+ lastTxnStatus + '\''
				+ ", folioNo='"
				+ folioNo + '\''
				+ '}';
	}

	/**
	 * @return	the folioNo
	 */
	public String getFolioNo() {
		return folioNo;
	}

	/**
	 * @param	folioNo	the folioNo to set
	 */
	public void setFolioNo(final String folioNo) {
		this.folioNo = folioNo;
	}

	/**
	 * Takes no part in equals, hashCode or toString.
	 */
	private boolean provisional;

	/**
	 * @return	the provisional
	 */
	public boolean isProvisional() {
		return provisional;
	}

	/**
	 * @param	provisional	the provisional to set
	 */
	public void setProvisional(final boolean provisional) {
		this.provisional = provisional;
	}

	private String planName;

	private String schemeName;

	private double returns;

	private double amount;

	private double unitsAllocated;

	public double navAllocated;

	private Date currentDate;

	private double gainAmount;

	private String planDesc;

	private String lastTxnType;

	private String lastTxnStatus;

	/** (non-Javadoc)
	 * @see	com.branevex.db.model.InvestItem#getViewType()
	 */
	@Override
	public int getViewType() {
		// Always 0 for this item type.
		return 0;
	}

	private String folioNo;

	private InvestmentProduct investmentProduct;

	private UserAccount investmentAccount;

}
