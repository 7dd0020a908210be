/*
 * Holds one savings goal as it travels to and from the service. GoalWrapper serializes instances
 * with Gson for create and edit and decodes them from replies, so each field name is also the JSON
 * key. Money and percentages use BigDecimal so decimals stay exact, and flags use Boolean so an
 * absent value stays null rather than false. Some dates are stored twice, as text and as a Date,
 * and nothing here keeps the two in step. getTargetDateValue turns the text target date into a
 * Date on demand through the inherited parser.
 */
package com.pribetia.goalsaver.contracts.client;

import com.pribetia.goalsaver.contracts.dtoBase;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.Date;

/**
 * Extends dtoBase to reach its parseDate helper. Apart from getTargetDateValue, each member is a
 * plain field with a getter and setter, so renaming a field changes the JSON that Gson reads and
 * writes.
 */
public class Goal extends dtoBase {

	/**
	 * Set separately from recurringFundingSourceId and fundingSourceName; nothing here links the
	 * three, so callers must fill each one they rely on.
	 */
	private String fundingSourceId;
	private String name;
	private String description;
	/**
	 * A wrapper type like every Boolean field below: a goal decoded from JSON without this key
	 * holds null, so unboxing it without a null check throws NullPointerException.
	 */
	private Boolean isPublic;
	private String sharingDisplayStatusType;
	private String statusString;
	/**
	 * Text form of the target date, parsed by getTargetDateValue; setting it does not change
	 * targetDateRaw.
	 */
	private String targetDate;
	private String avatarUri;
	/**
	 * BigDecimal keeps amounts such as 1500.10 exact, but equals also compares scale, so 1500.1
	 * and 1500.10 are unequal there; use compareTo to compare amounts.
	 */
	private BigDecimal targetAmount;
	private BigDecimal percentComplete;
	private Boolean isMet;
	private String categoryId;
	private String categoryName;
	private String subCategoryId;
	private String subCategoryName;
	private String createSRNumber;
	private String closeSRNumber;
	private Boolean targetDateReached;
	private BigDecimal initialDeposit;
	private BigDecimal availableBalance;
	private Boolean autoUpdateFacebook;
	private Boolean autoUpdateTwitter;
	private Boolean isPrimary;
	private Boolean isArchived;
	/**
	 * Held directly as a Date, unlike targetDate, so reading it needs no parse step.
	 */
	private Date closed;
	private String fundingSourceName;
	/**
	 * Date twin of targetDate; an edit that changes one of the two should change the other too.
	 */
	private Date targetDateRaw;
	private BigDecimal pendingBalance;
	private BigDecimal interestAccrued;
	/**
	 * Kept as text and never parsed here, so its format is whatever the service sends.
	 */
	private String goalCreateInitiatedTimestamp;
	private BigDecimal maxDeposit;
	private BigDecimal maxWithdraw;
	private Boolean isDormant;
	private Date goalCreateDate;
	private BigDecimal accountAvailableBalance;
	private String recurringContributionId;
	private String recurringFrequency;
	private String recurringFundingSourceId;
	private String recurringContributionType;
	private String recurringContributionDay;
	/**
	 * Text and Date forms of the recurring contribution date, stored separately in the same way as
	 * targetDate and targetDateRaw.
	 */
	private String recurringContributionDate;
	private Date recurringContributionDateRaw;
	private BigDecimal recurringContributionAmount;
	/**
	 * Primitive int, so unlike the other fields it is never null: a new Goal, or one decoded from
	 * JSON that lacks the key, holds 0, and Gson always writes it on create and edit.
	 */
	private int autoDepositTypeId;
	
	public String getFundingSourceId() {
		return fundingSourceId;
	}
	public void setFundingSourceId(String value) {
		this.fundingSourceId = value;
	}
	public String getName() {
		return name;
	}
	public void setName(String value) {
		this.name = value;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String value) {
		this.description = value;
	}
	public Boolean getIsPublic() {
		return isPublic;
	}
	public void setIsPublic(Boolean value) {
		this.isPublic = value;
	}
	public String getSharingDisplayStatusType() {
		return sharingDisplayStatusType;
	}
	public void setSharingDisplayStatusType(String value) {
		this.sharingDisplayStatusType = value;
	}
	public String getStatusString() {
		return statusString;
	}
	public void setStatusString(String value) {
		this.statusString = value;
	}
	public String getTargetDate() {
		return targetDate;
	}
	public void setTargetDate(String value) {
		this.targetDate = value;
	}
	/**
	 * Parses targetDate afresh on every call through the inherited parseDate, with no caching;
	 * text the parser rejects reaches the caller as ParseException. The result is not written back
	 * into targetDateRaw.
	 */
	public Date getTargetDateValue() throws ParseException {
		return super.parseDate(this.targetDate);			
	}
	public String getAvatarUri() {
		return avatarUri;
	}
	public void setAvatarUri(String value) {
		this.avatarUri = value;
	}
	public BigDecimal getTargetAmount() {
		return targetAmount;
	}
	public void setTargetAmount(BigDecimal value) {
		this.targetAmount = value;
	}
	public BigDecimal getPercentComplete() {
		return percentComplete;
	}
	public void setPercentComplete(BigDecimal value) {
		this.percentComplete = value;
	}
	public Boolean getIsMet() {
		return isMet;
	}
	public void setIsMet(Boolean value) {
		this.isMet = value;
	}
	public String getCategoryId() {
		return categoryId;
	}
	public void setCategoryId(String value) {
		this.categoryId = value;
	}
	public String getCategoryName() {
		return categoryName;
	}
	public void setCategoryName(String value) {
		this.categoryName = value;
	}
	public String getSubCategoryId() {
		return subCategoryId;
	}
	public void setSubCategoryId(String value) {
		this.subCategoryId = value;
	}
	public String getSubCategoryName() {
		return subCategoryName;
	}
	public void setSubCategoryName(String value) {
		this.subCategoryName = value;
	}
	public String getCreateSRNumber() {
		return createSRNumber;
	}
	public void setCreateSRNumber(String value) {
		this.createSRNumber = value;
	}
	public String getCloseSRNumber() {
		return closeSRNumber;
	}
	public void setCloseSRNumber(String value) {
		this.closeSRNumber = value;
	}
	public Boolean getTargetDateReached() {
		return targetDateReached;
	}
	public void setTargetDateReached(Boolean value) {
		this.targetDateReached = value;
	}
	public BigDecimal getInitialDeposit() {
		return initialDeposit;
	}
	public void setInitialDeposit(BigDecimal value) {
		this.initialDeposit = value;
	}
	public BigDecimal getAvailableBalance() {
		return availableBalance;
	}
	public void setAvailableBalance(BigDecimal value) {
		this.availableBalance = value;
	}
	public Boolean getAutoUpdateFacebook() {
		return autoUpdateFacebook;
	}
	public void setAutoUpdateFacebook(Boolean value) {
		this.autoUpdateFacebook = value;
	}
	public Boolean getAutoUpdateTwitter() {
		return autoUpdateTwitter;
	}
	public void setAutoUpdateTwitter(Boolean value) {
		this.autoUpdateTwitter = value;
	}
	public Boolean getIsPrimary() {
		return isPrimary;
	}
	public void setIsPrimary(Boolean value) {
		this.isPrimary = value;
	}
	public Boolean getIsArchived() {
		return isArchived;
	}
	public void setIsArchived(Boolean value) {
		this.isArchived = value;
	}
	public Date getClosed() {
		return closed;
	}
	public void setClosed(Date closed) {
		this.closed = closed;
	}
	public String getFundingSourceName() {
		return fundingSourceName;
	}
	public void setFundingSourceName(String fundingSourceName) {
		this.fundingSourceName = fundingSourceName;
	}
	public Date getTargetDateRaw() {
		return targetDateRaw;
	}
	public void setTargetDateRaw(Date targetDateRaw) {
		this.targetDateRaw = targetDateRaw;
	}
	public BigDecimal getPendingBalance() {
		return pendingBalance;
	}
	public void setPendingBalance(BigDecimal pendingBalance) {
		this.pendingBalance = pendingBalance;
	}
	public BigDecimal getInterestAccrued() {
		return interestAccrued;
	}
	public void setInterestAccrued(BigDecimal interestAccrued) {
		this.interestAccrued = interestAccrued;
	}
	public String getGoalCreateInitiatedTimestamp() {
		return goalCreateInitiatedTimestamp;
	}
	public void setGoalCreateInitiatedTimestamp(String goalCreateInitiatedTimestamp) {
		this.goalCreateInitiatedTimestamp = goalCreateInitiatedTimestamp;
	}
	public BigDecimal getMaxDeposit() {
		return maxDeposit;
	}
	public void setMaxDeposit(BigDecimal maxDeposit) {
		this.maxDeposit = maxDeposit;
	}
	public BigDecimal getMaxWithdraw() {
		return maxWithdraw;
	}
	public void setMaxWithdraw(BigDecimal maxWithdraw) {
		this.maxWithdraw = maxWithdraw;
	}
	public Boolean getIsDormant() {
		return isDormant;
	}
	public void setIsDormant(Boolean isDormant) {
		this.isDormant = isDormant;
	}
	public Date getGoalCreateDate() {
		return goalCreateDate;
	}
	public void setGoalCreateDate(Date goalCreateDate) {
		this.goalCreateDate = goalCreateDate;
	}
	public BigDecimal getAccountAvailableBalance() {
		return accountAvailableBalance;
	}
	public void setAccountAvailableBalance(BigDecimal accountAvailableBalance) {
		this.accountAvailableBalance = accountAvailableBalance;
	}
	public String getRecurringContributionId() {
		return recurringContributionId;
	}
	public void setRecurringContributionId(String recurringContributionId) {
		this.recurringContributionId = recurringContributionId;
	}
	public String getRecurringFrequency() {
		return recurringFrequency;
	}
	public void setRecurringFrequency(String recurringFrequency) {
		this.recurringFrequency = recurringFrequency;
	}
	public String getRecurringContributionType() {
		return recurringContributionType;
	}
	public void setRecurringContributionType(String recurringContributionType) {
		this.recurringContributionType = recurringContributionType;
	}
	public String getRecurringContributionDay() {
		return recurringContributionDay;
	}
	public void setRecurringContributionDay(String recurringContributionDay) {
		this.recurringContributionDay = recurringContributionDay;
	}
	public String getRecurringContributionDate() {
		return recurringContributionDate;
	}
	public void setRecurringContributionDate(String recurringContributionDate) {
		this.recurringContributionDate = recurringContributionDate;
	}
	public Date getRecurringContributionDateRaw() {
		return recurringContributionDateRaw;
	}
	public void setRecurringContributionDateRaw(Date recurringContributionDateRaw) {
		this.recurringContributionDateRaw = recurringContributionDateRaw;
	}
	public BigDecimal getRecurringContributionAmount() {
		return recurringContributionAmount;
	}
	public void setRecurringContributionAmount(BigDecimal recurringContributionAmount) {
		this.recurringContributionAmount = recurringContributionAmount;
	}
	public int getAutoDepositTypeId() {
		return autoDepositTypeId;
	}
	public void setAutoDepositTypeId(int autoDepositTypeId) {
		this.autoDepositTypeId = autoDepositTypeId;
	}
	public String getRecurringFundingSourceId() {
		return recurringFundingSourceId;
	}
	public void setRecurringFundingSourceId(String recurringFundingSourceId) {
		this.recurringFundingSourceId = recurringFundingSourceId;
	}
	
}
