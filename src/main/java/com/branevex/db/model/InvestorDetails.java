/*
 * Holds one investor's identity, FATCA, KYC address and contact, bank and document-review data as
 * an ORMLite row in the investor_details table keyed by panNo, and also carries it between Android
 * components as a Parcelable. Fields marked @DatabaseField map to columns, while the others are
 * kept only in memory: image and video payloads, per-document boolean flags, ignoreFatca, amcId,
 * taxStatus, the proof image lists, remarks and promoContact. writeToParcel and the Parcel
 * constructor must stay in lock-step, each handling the same values in the same order, with Dates
 * as epoch millis and booleans as "true"/"false" strings. copy refreshes an instance from another
 * without touching its key or its creation and modification dates, and getFormattedKycAddress
 * turns the "$$$$"-delimited verified address into display lines. equals and hashCode use the PAN
 * number alone.
 */
package com.branevex.db.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.branevex.utils.StringUtils;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

@DatabaseTable(tableName = "investor_details")
@BackedUp
public class InvestorDetails extends BaseObject implements Parcelable,Serializable {
	/**
	 * Status strings exposed as constants; fatcaStatus itself is an unconstrained String, and
	 * nothing in this class ties it to these values.
	 */
	public static final String FATCA_UPDATE_STATUS = "UPDATE_FATCA";
	public static final String FATCA_UPDATE_STATUS_IGNORE = "UPDATE_FATCA_IGNORE";
	/**
	 * Primary key (id = true), so ORMLite creates, updates and looks up rows by this value; equals
	 * and hashCode also rely on it alone, so changing it on a saved or hashed instance makes it a
	 * different row and a different hash key.
	 */
	@DatabaseField(columnName = "pan_no", id = true)
	String panNo;

	/**
	 * Required and unique at the table level, so inserting a second investor with the same name is
	 * rejected by the database even when the PAN differs.
	 */
	@DatabaseField(columnName = "name", canBeNull = false, unique = true)
	String name;

	/**
	 * A new object starts as "INVALID"; the Parcel constructor overwrites it with whatever was
	 * written, which can be null.
	 */
	@DatabaseField(columnName = "pan_status")
	String panStatus = "INVALID";

	/**
	 * Both stamps default to the moment the object is built and the columns are NOT NULL; copy
	 * leaves both alone, so a row refreshed through copy keeps its original stamps unless a caller
	 * sets them.
	 */
	@DatabaseField(columnName = "date_created", canBeNull = false)
	Date dateCreated = new Date();

	@DatabaseField(columnName = "date_modified", canBeNull = false)
	Date dateModified = new Date();

    /**
     * Set only through its setter or a parcel; nothing in this class changes it when panStatus
     * changes.
     */
    @DatabaseField(columnName = "date_pan_status_modified")
    Date datePANStatusModified;

    /**
     * Like datePANStatusModified, nothing here updates it when userDataReviewStatus changes.
     */
    @DatabaseField(columnName = "date_udr_status_modified")
    Date dateUDRStatusModified;

	/**
	 * Also defaults to construction time and is NOT NULL, but unlike dateCreated and dateModified,
	 * copy overwrites it with the source's value.
	 */
	@DatabaseField(columnName = "last_checked", canBeNull = false)
	Date lastChecked = new Date();

	/**
	 * FATCA status as free text; in the parcel it comes right after lastChecked and before
	 * dateOfBirth.
	 */
	@DatabaseField(columnName = "fatca_status")
	String fatcaStatus;

	/**
	 * Parcelled as epoch millis, so a value at epoch 0 cannot be told apart from null and reads
	 * back as null.
	 */
	@DatabaseField(columnName = "date_of_birth")
	Date dateOfBirth;

	/**
	 * Country codes and taxpayer id are plain strings with no format check in this class; they are
	 * parcelled and copied in their declared order.
	 */
	@DatabaseField(columnName = "fatca_birth_country_code")
	String fatcaBirthCountryCode;

	@DatabaseField(columnName = "fatca_citizen_country_code")
	String fatcaCitizenCountryCode;

	@DatabaseField(columnName = "fatca_tax_country_code")
	String fatcaTaxCountryCode;

	@DatabaseField(columnName = "fatca_tax_payer_id_type")
	String fatcaTaxPayerIdType;

	@DatabaseField(columnName = "fatca_tax_payer_id")
	String fatcaTaxPayerId;

	/**
	 * KYC personal fields from here through verifiedKycAddress are parcelled and copied in
	 * declaration order.
	 */
	@DatabaseField(columnName = "kyc_father_spouse_name")
	String kycFatherSpouseName;

	@DatabaseField(columnName = "kyc_gender")
	String kycGender;

	@DatabaseField(columnName = "kyc_marital_status")
	String kycMaritalStatus;

	@DatabaseField(columnName = "kyc_nationality")
	String kycNationality;

	@DatabaseField(columnName = "kyc_residential_status")
	String kycResidentialStatus;

	@DatabaseField(columnName = "kyc_adhar_number")
	String kycAdharNumber;

	@DatabaseField(columnName = "kyc_pan_exempt_id_type")
	String kycPanExemptIdProofType;

	/**
	 * Holds the verified address as segments joined by "$$$$", the first six of which
	 * getFormattedKycAddress lays out by position, so the segment order must be kept.
	 */
	@DatabaseField(columnName = "verified_kyc_address")
	String verifiedKycAddress;

	/**
	 * In the parcel the correspondence address parts go first, then the contact fields, then the
	 * proof type and its expiry date.
	 */
	@DatabaseField(columnName = "kyc_correspondence_address_street")
	String kycCorrespondenceAddressStreet;

	@DatabaseField(columnName = "kyc_correspondence_address_city")
	String kycCorrespondenceAddressCity;

	@DatabaseField(columnName = "kyc_correspondence_address_state")
	String kycCorrespondenceAddressState;

	@DatabaseField(columnName = "kyc_correspondence_address_country")
	String kycCorrespondenceAddressCountry;

	@DatabaseField(columnName = "kyc_correspondence_address_pin")
	String kycCorrespondenceAddressPincode;

	@DatabaseField(columnName = "kyc_contact_mobile")
	String kycContactMobile;

	@DatabaseField(columnName = "kyc_contact_res_landline")
	String kycContactResLandline;

	@DatabaseField(columnName = "kyc_contact_off_landline")
	String kycContactOffLandline;

	@DatabaseField(columnName = "kyc_contact_fax")
	String kycContactFax;

	@DatabaseField(columnName = "kyc_email")
	String kycEmailId;

	@DatabaseField(columnName = "kyc_correspondence_address_proof_type")
	String kycCorrespondenceAddressProofType;

	/**
	 * Parcelled as epoch millis right after the correspondence proof type.
	 */
	@DatabaseField(columnName = "kyc_date_expiry_correspondence_address_proof")
	Date kycDateExpiryCorrespondenceAddressProof;

	/**
	 * Parcelled in the order street, city, state, country, pincode, proof type, then expiry date;
	 * the proof number between them in declaration order is not part of the parcel.
	 */
	@DatabaseField(columnName = "kyc_Permanent_address_street")
	String kycPermanentAddressStreet;

	@DatabaseField(columnName = "kyc_Permanent_address_city")
	String kycPermanentAddressCity;

	@DatabaseField(columnName = "kyc_Permanent_address_state")
	String kycPermanentAddressState;

	@DatabaseField(columnName = "kyc_Permanent_address_country")
	String kycPermanentAddressCountry;

	@DatabaseField(columnName = "kyc_Permanent_address_pin")
	String kycPermanentAddressPincode;

	@DatabaseField(columnName = "kyc_Permanent_address_proof_type")
	String kycPermanentAddressProofType;

	/**
	 * Copied by copy, but neither written to nor read from the parcel, so it is null after
	 * createFromParcel.
	 */
	@DatabaseField(columnName = "kyc_permanent_address_proof_number")
	String kycPermanentAddressProofNumber;

	@DatabaseField(columnName = "kyc_date_expiry_Permanent_address_proof")
	Date kycDateExpiryPermanentAddressProof;

	@DatabaseField(columnName = "kyc_declaration_place")
	String kycDeclarationPlace;

	/**
	 * Kept as a String, not a Date like the other date columns, so no epoch conversion applies;
	 * copy carries it, the parcel does not.
	 */
	@DatabaseField(columnName = "kyc_declaration_date")
	String kycDeclarationDate ;

	String cancelledChequeImage;
	String panImage;
	String selfie;
	String video;
	String videoExtension;
	/**
	 * The only persisted field in this media group; it is neither parcelled nor copied.
	 */
	@DatabaseField(columnName = "video_file_format")
	String videoFileFormat;
	String signature;
	boolean panImageStatus;
	boolean addressProofImageStatus;
	boolean selfieImageStatus;
	boolean blankChequeImageStatus;
	boolean videoFileStatus;
	boolean signatureImageStatus;

	/**
	 * In memory only; it crosses a parcel as the string "true" or "false" and is left untouched by
	 * copy.
	 */
	boolean ignoreFatca;

	/**
	 * amcId and taxStatus are not columns, but both are parcelled right after ignoreFatca; copy
	 * does not carry them.
	 */
	String amcId;

	String taxStatus;

	/**
	 * Bank columns are parcelled after taxStatus and copied by direct field access.
	 */
	@DatabaseField(columnName = "bank_id")
	String bankId;

	@DatabaseField(columnName = "bank_ifsc")
	String bankIfsc;

	@DatabaseField(columnName = "bank_acc_no")
	String bankAccNo;

	@DatabaseField(columnName = "kra_status")
	String kraStatus;

	/**
	 * With no columnName, ORMLite names the column after the field; it is neither parcelled nor
	 * copied, so an instance rebuilt from a parcel reads false.
	 */
	@DatabaseField
	boolean synced;

	/**
	 * Per-document review statuses as free-form strings, parcelled and copied together; nothing
	 * here links them to the boolean image flags above.
	 */
	@DatabaseField(columnName = "permanent_address_proof_status")
	String permanentAddressProofStatus;

	@DatabaseField(columnName = "correspondence_address_proof_status")
	String correspondenceAddressProofStatus;

	@DatabaseField(columnName = "video_status")
	String videoStatus;

	@DatabaseField(columnName = "cancelled_cheque_status")
	String cancelledChequeStatus;

	@DatabaseField(columnName = "pancard_status")
	String pancardStatus;

	@DatabaseField(columnName = "selfie_status")
	String selfieStatus;

	@DatabaseField(columnName = "signature_status")
	String signatureStatus;

	/**
	 * kycMode and userDataReviewStatus follow the review statuses in the parcel and are copied by
	 * direct field access.
	 */
	@DatabaseField(columnName = "kyc_mode")
	String kycMode;

    @DatabaseField(columnName = "user_data_review_status")
    String userDataReviewStatus;

	/**
	 * Per-media modification stamps; the parcel handles them in the order cheque, PAN, selfie,
	 * signature, video, which both sides must follow.
	 */
	@DatabaseField(columnName = "date_modified_cancelled_cheque_image")
	Date dateModifiedCancelledChequeImage;

	@DatabaseField(columnName = "date_modified_pan_image")
	Date dateModifiedPanImage;

	@DatabaseField(columnName = "date_modified_selfie_image")
	Date dateModifiedSelfieImage;

	@DatabaseField(columnName = "date_modified_signature_image")
	Date dateModifiedSignatureImage;

	@DatabaseField(columnName = "date_modified_video")
	Date dateModifiedVideo;

	/**
	 * Profile fields through grossAnnualIncome are parcelled and copied in their declared order.
	 */
	@DatabaseField(columnName = "birth_place")
	String birthPlace;

	/**
	 * No columnName here either, so the column takes the field name.
	 */
	@DatabaseField
	String occupation;

	@DatabaseField(columnName = "kyc_address_type")
	String kycAddressType;

	@DatabaseField(columnName = "source_wealth")
	String sourceOfWealth;

	@DatabaseField(columnName = "gross_annual_income")
	String grossAnnualIncome;

	/**
	 * These four flags are columns but are parcelled as "true"/"false" strings; on reading, null
	 * or any other text becomes false through Boolean.parseBoolean.
	 */
	@DatabaseField(columnName = "indian_citizen")
    boolean indianCitizen;

    @DatabaseField(columnName = "born_indian")
    boolean bornIndian;

    @DatabaseField(columnName = "indian_tax_payer_only")
    boolean indianTaxPayerOnly;

    @DatabaseField(columnName = "under_age")
    boolean underAge;

    /**
     * A free-form string, not a flag; in the parcel it comes after the four boolean flags and
     * before chequeNo.
     */
    @DatabaseField(columnName = "political_exposure")
    String politicalExposure;

    @DatabaseField(columnName = "cheque_no")
	String chequeNo;

    /**
     * A float column parcelled with writeFloat and readFloat, so it round-trips exactly; no range
     * is enforced here.
     */
    @DatabaseField(columnName = "current_kyc_app_progress")
    float currentKycApplicationProgress;

	/**
	 * Lists of image references held only in memory: they are not columns, not parcelled and not
	 * copied.
	 */
	List<String> correspondenceAddressProofImage;
    List<String> permanentAddressProofImage;

	/**
	 * Remarks attached in memory only; not stored in this table, not parcelled and not copied, but
	 * printed by toString.
	 */
	List<InvestorDetailsRemarks> investorDetailsRemarks;

    /**
     * Not a column, yet written last in the parcel and carried over by copy.
     */
    String promoContact;

	/**
	 * ORMLite reads and writes the annotated fields directly by default, so these accessors are
	 * for application code, not for persistence.
	 */
	public boolean isIndianCitizen() {
		return indianCitizen;
	}

	public void setIndianCitizen(boolean indianCitizen) {
		this.indianCitizen = indianCitizen;
	}

	public boolean isBornIndian() {
		return bornIndian;
	}

	public void setBornIndian(boolean bornIndian) {
		this.bornIndian = bornIndian;
	}

	public boolean isIndianTaxPayerOnly() {
		return indianTaxPayerOnly;
	}

	public void setIndianTaxPayerOnly(boolean indianTaxPayerOnly) {
		this.indianTaxPayerOnly = indianTaxPayerOnly;
	}

	public boolean isUnderAge() {
		return underAge;
	}

	public void setUnderAge(boolean underAge) {
		this.underAge = underAge;
	}

	public String getPoliticalExposure() {
		return politicalExposure;
	}

	public void setPoliticalExposure(String politicalExposure) {
		this.politicalExposure = politicalExposure;
	}

	public String getOccupation() {
		return occupation;
	}

	public void setOccupation(String occupation) {
		this.occupation = occupation;
	}

	public String getGrossAnnualIncome() {
		return grossAnnualIncome;
	}

	public void setGrossAnnualIncome(String grossAnnualIncome) {
		this.grossAnnualIncome = grossAnnualIncome;
	}

	public String getBirthPlace() {
		return birthPlace;
	}

	public void setBirthPlace(String birthPlace) {
		this.birthPlace = birthPlace;
	}

	public String getSourceOfWealth() {
		return sourceOfWealth;
	}

	public void setSourceOfWealth(String sourceOfWealth) {
		this.sourceOfWealth = sourceOfWealth;
	}

	public String getKycAddressType() {
		return kycAddressType;
	}

	public void setKycAddressType(String kycAddressType) {
		this.kycAddressType = kycAddressType;
	}

	/**
	 * The extension and the format are independent fields; neither is derived from video, and only
	 * the format is stored.
	 */
	public String getVideoExtension() {
		return videoExtension;
	}

	public String getVideoFileFormat() {
		return videoFileFormat;
	}

	public void setVideoFileFormat(String videoFileFormat) {
		this.videoFileFormat = videoFileFormat;
	}

	public void setVideoExtension(String videoExtension) {
		this.videoExtension = videoExtension;
	}

	/**
	 * The media setters just hold the strings given to them; no encoding, size or null check
	 * happens here.
	 */
	public String getPanImage() {
		return panImage;
	}

	public void setPanImage(String panImage) {
		this.panImage = panImage;
	}

	public String getSelfie() {
		return selfie;
	}

	public void setSelfie(String selfie) {
		this.selfie = selfie;
	}

	public String getCancelledChequeImage() {
		return cancelledChequeImage;
	}

	public void setCancelledChequeImage(String cancelledChequeImage) {
		this.cancelledChequeImage = cancelledChequeImage;
	}

	public String getVideo() {
		return video;
	}

	public void setVideo(String video) {
		this.video = video;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	/**
	 * None of the boolean upload flags is parcelled or copied, so each reads false on an instance
	 * rebuilt from a parcel.
	 */
	public boolean isPanImageStatus() {
		return panImageStatus;
	}

	public void setPanImageStatus(boolean panImageStatus) {
		this.panImageStatus = panImageStatus;
	}

	public boolean isAddressProofImageStatus() {
		return addressProofImageStatus;
	}

	public void setAddressProofImageStatus(boolean addressProofImageStatus) {
		this.addressProofImageStatus = addressProofImageStatus;
	}

	public boolean isSelfieImageStatus() {
		return selfieImageStatus;
	}

	public void setSelfieImageStatus(boolean selfieImageStatus) {
		this.selfieImageStatus = selfieImageStatus;
	}

	public boolean isBlankChequeImageStatus() {
		return blankChequeImageStatus;
	}

	public void setBlankChequeImageStatus(boolean blankChequeImageStatus) {
		this.blankChequeImageStatus = blankChequeImageStatus;
	}

	/**
	 * Setting a review status changes only that string; no related boolean flag or date is updated
	 * here.
	 */
	public String getPermanentAddressProofStatus() {
		return permanentAddressProofStatus;
	}

	public void setPermanentAddressProofStatus(String permanentAddressProofStatus) {
		this.permanentAddressProofStatus = permanentAddressProofStatus;
	}

	public String getCorrespondenceAddressProofStatus() {
		return correspondenceAddressProofStatus;
	}

	public void setCorrespondenceAddressProofStatus(String correspondenceAddressProofStatus) {
		this.correspondenceAddressProofStatus = correspondenceAddressProofStatus;
	}

	public String getVideoStatus() {
		return videoStatus;
	}

	public void setVideoStatus(String videoStatus) {
		this.videoStatus = videoStatus;
	}

	public String getCancelledChequeStatus() {
		return cancelledChequeStatus;
	}

	public void setCancelledChequeStatus(String cancelledChequeStatus) {
		this.cancelledChequeStatus = cancelledChequeStatus;
	}

	public String getPancardStatus() {
		return pancardStatus;
	}

	public void setPancardStatus(String pancardStatus) {
		this.pancardStatus = pancardStatus;
	}

	public String getSelfieStatus() {
		return selfieStatus;
	}

	public void setSelfieStatus(String selfieStatus) {
		this.selfieStatus = selfieStatus;
	}

	public String getSignatureStatus() {
		return signatureStatus;
	}

	public void setSignatureStatus(String signatureStatus) {
		this.signatureStatus = signatureStatus;
	}

	public boolean isVideoFileStatus() {
		return videoFileStatus;
	}

	public void setVideoFileStatus(boolean videoFileStatus) {
		this.videoFileStatus = videoFileStatus;
	}

	public boolean isSignatureImageStatus() {
		return signatureImageStatus;
	}

	public void setSignatureImageStatus(boolean signatureImageStatus) {
		this.signatureImageStatus = signatureImageStatus;
	}

	public String getKycPermanentAddressProofNumber() {
		return kycPermanentAddressProofNumber;
	}

	public void setKycPermanentAddressProofNumber(String kycPermanentAddressProofNumber) {
		this.kycPermanentAddressProofNumber = kycPermanentAddressProofNumber;
	}

	/**
	 * Returns null only if null was set, or if a parcel carried 0 for this date.
	 */
	public Date getDateCreated() {
		return dateCreated;
	}

	public void setDateCreated(Date dateCreated) {
		this.dateCreated = dateCreated;
	}

	public Date getDateModified() {
		return dateModified;
	}

	public void setDateModified(Date dateModified) {
		this.dateModified = dateModified;
	}

	public String getFatcaBirthCountryCode() {
		return fatcaBirthCountryCode;
	}

	public void setFatcaBirthCountryCode(String fatcaBirthCountryCode) {
		this.fatcaBirthCountryCode = fatcaBirthCountryCode;
	}

	public String getKycDeclarationPlace() {
		return kycDeclarationPlace;
	}

	public void setKycDeclarationPlace(String kycDeclarationPlace) {
		this.kycDeclarationPlace = kycDeclarationPlace;
	}

	/**
	 * Returns the stored text as is; nothing in this class parses or checks its format.
	 */
	public String getKycDeclarationDate() {
		return kycDeclarationDate;
	}

	public void setKycDeclarationDate(String kycDeclarationDate) {
		this.kycDeclarationDate = kycDeclarationDate;
	}

	public String getFatcaCitizenCountryCode() {
		return fatcaCitizenCountryCode;
	}

	public void setFatcaCitizenCountryCode(String fatcaCitizenCountryCode) {
		this.fatcaCitizenCountryCode = fatcaCitizenCountryCode;
	}

	public String getFatcaStatus() {
		return fatcaStatus;
	}

	public void setFatcaStatus(String fatcaStatus) {
		this.fatcaStatus = fatcaStatus;
	}

	public String getFatcaTaxCountryCode() {
		return fatcaTaxCountryCode;
	}

	public void setFatcaTaxCountryCode(String fatcaTaxCountryCode) {
		this.fatcaTaxCountryCode = fatcaTaxCountryCode;
	}

	public Date getDateOfBirth() {
		return dateOfBirth;
	}

	public void setDateOfBirth(Date dateOfBirth) {
		this.dateOfBirth = dateOfBirth;
	}

	public String getFatcaTaxPayerId() {
		return fatcaTaxPayerId;
	}

	public void setFatcaTaxPayerId(String fatcaTaxPayerId) {
		this.fatcaTaxPayerId = fatcaTaxPayerId;
	}

	public String getFatcaTaxPayerIdType() {
		return fatcaTaxPayerIdType;
	}

	public void setFatcaTaxPayerIdType(String fatcaTaxPayerIdType) {
		this.fatcaTaxPayerIdType = fatcaTaxPayerIdType;
	}

	public boolean isIgnoreFatca() {
		return ignoreFatca;
	}

	public void setIgnoreFatca(boolean ignoreFatca) {
		this.ignoreFatca = ignoreFatca;
	}

	public String getKycAdharNumber() {
		return kycAdharNumber;
	}

	public void setKycAdharNumber(String kycAdharNumber) {
		this.kycAdharNumber = kycAdharNumber;
	}

	public String getKycContactFax() {
		return kycContactFax;
	}

	public void setKycContactFax(String kycContactFax) {
		this.kycContactFax = kycContactFax;
	}

	public String getKycContactMobile() {
		return kycContactMobile;
	}

	public void setKycContactMobile(String kycContactMobile) {
		this.kycContactMobile = kycContactMobile;
	}

	public String getKycContactOffLandline() {
		return kycContactOffLandline;
	}

	public void setKycContactOffLandline(String kycContactOffLandline) {
		this.kycContactOffLandline = kycContactOffLandline;
	}

	public String getKycContactResLandline() {
		return kycContactResLandline;
	}

	public void setKycContactResLandline(String kycContactResLandline) {
		this.kycContactResLandline = kycContactResLandline;
	}

	public String getKycCorrespondenceAddressCity() {
		return kycCorrespondenceAddressCity;
	}

	public void setKycCorrespondenceAddressCity(String kycCorrespondenceAddressCity) {
		this.kycCorrespondenceAddressCity = kycCorrespondenceAddressCity;
	}

	public String getKycCorrespondenceAddressCountry() {
		return kycCorrespondenceAddressCountry;
	}

	public void setKycCorrespondenceAddressCountry(String kycCorrespondenceAddressCountry) {
		this.kycCorrespondenceAddressCountry = kycCorrespondenceAddressCountry;
	}

	public String getKycCorrespondenceAddressPincode() {
		return kycCorrespondenceAddressPincode;
	}

	public void setKycCorrespondenceAddressPincode(String kycCorrespondenceAddressPincode) {
		this.kycCorrespondenceAddressPincode = kycCorrespondenceAddressPincode;
	}

	public String getKycCorrespondenceAddressProofType() {
		return kycCorrespondenceAddressProofType;
	}

	public void setKycCorrespondenceAddressProofType(String kycCorrespondenceAddressProofType) {
		this.kycCorrespondenceAddressProofType = kycCorrespondenceAddressProofType;
	}

	public String getKycCorrespondenceAddressState() {
		return kycCorrespondenceAddressState;
	}

	public void setKycCorrespondenceAddressState(String kycCorrespondenceAddressState) {
		this.kycCorrespondenceAddressState = kycCorrespondenceAddressState;
	}

	public String getKycCorrespondenceAddressStreet() {
		return kycCorrespondenceAddressStreet;
	}

	public void setKycCorrespondenceAddressStreet(String kycCorrespondenceAddressStreet) {
		this.kycCorrespondenceAddressStreet = kycCorrespondenceAddressStreet;
	}

	public Date getKycDateExpiryCorrespondenceAddressProof() {
		return kycDateExpiryCorrespondenceAddressProof;
	}

	public void setKycDateExpiryCorrespondenceAddressProof(Date kycDateExpiryCorrespondenceAddressProof) {
		this.kycDateExpiryCorrespondenceAddressProof = kycDateExpiryCorrespondenceAddressProof;
	}

	public Date getKycDateExpiryPermanentAddressProof() {
		return kycDateExpiryPermanentAddressProof;
	}

	public void setKycDateExpiryPermanentAddressProof(Date kycDateExpiryPermanentAddressProof) {
		this.kycDateExpiryPermanentAddressProof = kycDateExpiryPermanentAddressProof;
	}

	public String getKycEmailId() {
		return kycEmailId;
	}

	public void setKycEmailId(String kycEmailId) {
		this.kycEmailId = kycEmailId;
	}

	public String getKycFatherSpouseName() {
		return kycFatherSpouseName;
	}

	public void setKycFatherSpouseName(String kycFatherSpouseName) {
		this.kycFatherSpouseName = kycFatherSpouseName;
	}

	public String getKycGender() {
		return kycGender;
	}

	public void setKycGender(String kycGender) {
		this.kycGender = kycGender;
	}

	public String getKycMaritalStatus() {
		return kycMaritalStatus;
	}

	public void setKycMaritalStatus(String kycMaritalStatus) {
		this.kycMaritalStatus = kycMaritalStatus;
	}

	public String getKycNationality() {
		return kycNationality;
	}

	public void setKycNationality(String kycNationality) {
		this.kycNationality = kycNationality;
	}

	public String getKycPanExemptIdProofType() {
		return kycPanExemptIdProofType;
	}

	public void setKycPanExemptIdProofType(String kycPanExemptIdProofType) {
		this.kycPanExemptIdProofType = kycPanExemptIdProofType;
	}

	/**
	 * Returns the raw "$$$$"-delimited form; getFormattedKycAddress gives the display form.
	 */
	public String getVerifiedKycAddress() {
		return verifiedKycAddress;
	}

	public void setVerifiedKycAddress(String verifiedKycAddress) {
		this.verifiedKycAddress = verifiedKycAddress;
	}

	/**
	 * Rebuilds verifiedKycAddress for display by splitting on "$$$$" and laying out up to six
	 * parts by position. For example "12 Main Rd$$$$Block A$$$$$$$$Pune$$$$Maharashtra$$$$411001"
	 * splits into six parts with an empty third, giving "12 Main Rd\nBlock A\nPune,
	 * Maharashtra\nPINCODE 411001".
	 */
	public String getFormattedKycAddress() {
		String formattedAddress = null;
		// A null source gives null, not an empty string; an empty source gives "", because split
		// yields one empty segment, which is skipped.
		if(verifiedKycAddress == null){
			return formattedAddress;
		}else{
			// split takes a regex, so each $ is escaped to match four literal dollar signs; split
			// drops trailing empty segments but keeps empty ones in the middle.
			String[] stringArray = verifiedKycAddress.split("\\$\\$\\$\\$");
			int count = 0;
			StringBuilder sb = new StringBuilder();
			for(String s : stringArray){
				// The position counts every segment, empty or not, so a blank part still holds its
				// slot and the later parts keep their layout.
				count += 1;
				if(!StringUtils.isEmpty(s)){
					// Slots one to three are address lines, each ended with a newline.
					if(count == 1 || count== 2 ||count== 3){
						sb.append(s).append("\n");
					}
					// Slot four ends with ", " so it shares a line with slot five, which then ends
					// the line.
					if(count == 4){
						sb.append(s).append(", ");
					}
					if(count == 5){
						sb.append(s).append("\n");
					}
					// Slot six gets the PINCODE prefix and no trailing newline; segments past the
					// sixth are counted but never appended.
					if(count == 6){
						sb.append("PINCODE ").append(s);
					}
				}
			}
			return sb.toString();
		}
	}

	public String getKycPermanentAddressCity() {
		return kycPermanentAddressCity;
	}

	public void setKycPermanentAddressCity(String kycPermanentAddressCity) {
		this.kycPermanentAddressCity = kycPermanentAddressCity;
	}

	public String getKycPermanentAddressCountry() {
		return kycPermanentAddressCountry;
	}

	public void setKycPermanentAddressCountry(String kycPermanentAddressCountry) {
		this.kycPermanentAddressCountry = kycPermanentAddressCountry;
	}

	public String getKycPermanentAddressPincode() {
		return kycPermanentAddressPincode;
	}

	public void setKycPermanentAddressPincode(String kycPermanentAddressPincode) {
		this.kycPermanentAddressPincode = kycPermanentAddressPincode;
	}

	public String getKycPermanentAddressProofType() {
		return kycPermanentAddressProofType;
	}

	public void setKycPermanentAddressProofType(String kycPermanentAddressProofType) {
		this.kycPermanentAddressProofType = kycPermanentAddressProofType;
	}

	public String getKycPermanentAddressState() {
		return kycPermanentAddressState;
	}

	public void setKycPermanentAddressState(String kycPermanentAddressState) {
		this.kycPermanentAddressState = kycPermanentAddressState;
	}

	public String getKycPermanentAddressStreet() {
		return kycPermanentAddressStreet;
	}

	public void setKycPermanentAddressStreet(String kycPermanentAddressStreet) {
		this.kycPermanentAddressStreet = kycPermanentAddressStreet;
	}

	public String getKycResidentialStatus() {
		return kycResidentialStatus;
	}

	public void setKycResidentialStatus(String kycResidentialStatus) {
		this.kycResidentialStatus = kycResidentialStatus;
	}

	public Date getLastChecked() {
		return lastChecked;
	}

	public void setLastChecked(Date lastChecked) {
		this.lastChecked = lastChecked;
	}

	public String getName() {
		return name;
	}

	/**
	 * The name must stay non-null and unique across rows for an insert or update to succeed.
	 */
	public void setName(String name) {
		this.name = name;
	}

	public String getPanNo() {
		return panNo;
	}

	/**
	 * Changes both the primary key and the identity used by equals and hashCode; an instance
	 * already saved or used as a hash key then no longer matches its row or bucket.
	 */
	public void setPanNo(String panNo) {
		this.panNo = panNo;
	}

	/**
	 * Returns "INVALID" for a fresh instance until a value is set.
	 */
	public String getPanStatus() {
		return panStatus;
	}

	public void setPanStatus(String panStatus) {
		this.panStatus = panStatus;
	}

	public String getAmcId() {
		return amcId;
	}

	public void setAmcId(String amcId) {
		this.amcId = amcId;
	}

	public String getTaxStatus() {
		return taxStatus;
	}

	public void setTaxStatus(String taxStatus) {
		this.taxStatus = taxStatus;
	}

	public boolean isSynced() {
		return synced;
	}

	public void setSynced(boolean synced) {
		this.synced = synced;
	}

    public String getUserDataReviewStatus() {
        return userDataReviewStatus;
    }

    public void setUserDataReviewStatus(String userDataReviewStatus) {
        this.userDataReviewStatus = userDataReviewStatus;
    }

    /**
     * Returns the held list itself, possibly null, and the setter stores the caller's list without
     * copying, so edits on either side are shared.
     */
    public List<String> getCorrespondenceAddressProofImage() {
		return correspondenceAddressProofImage;
	}

	public void setCorrespondenceAddressProofImage(List<String> correspondenceAddressProofImage) {
		this.correspondenceAddressProofImage = correspondenceAddressProofImage;
	}

	public List<String> getPermanentAddressProofImage() {
		return permanentAddressProofImage;
	}

	public void setPermanentAddressProofImage(List<String> permanentAddressProofImage) {
		this.permanentAddressProofImage = permanentAddressProofImage;
	}

	/**
	 * Same sharing as the proof image lists: the returned list is the one stored here.
	 */
	public List<InvestorDetailsRemarks> getInvestorDetailsRemarks() {
		return investorDetailsRemarks;
	}

	public void setInvestorDetailsRemarks(List<InvestorDetailsRemarks> investorDetailsRemarks) {
		this.investorDetailsRemarks = investorDetailsRemarks;
	}

	public String getBankId() {
		return bankId;
	}

	public void setBankId(String bankId) {
		this.bankId = bankId;
	}

	public String getBankIfsc() {
		return bankIfsc;
	}

	public void setBankIfsc(String bankIfsc) {
		this.bankIfsc = bankIfsc;
	}

	public String getBankAccNo() {
		return bankAccNo;
	}

	public void setBankAccNo(String bankAccNo) {
		this.bankAccNo = bankAccNo;
	}

	public String getKraStatus() {
		return kraStatus;
	}

	public void setKraStatus(String kraStatus) {
		this.kraStatus = kraStatus;
	}

	public String getKycMode() {
		return kycMode;
	}

	public void setKycMode(String kycMode) {
		this.kycMode = kycMode;
	}

	public Date getDateModifiedPanImage() {
		return dateModifiedPanImage;
	}

	public void setDateModifiedPanImage(Date dateModifiedPanImage) {
		this.dateModifiedPanImage = dateModifiedPanImage;
	}

	public Date getDateModifiedSelfieImage() {
		return dateModifiedSelfieImage;
	}

	public void setDateModifiedSelfieImage(Date dateModifiedSelfieImage) {
		this.dateModifiedSelfieImage = dateModifiedSelfieImage;
	}

	public Date getDateModifiedCancelledChequeImage() {
		return dateModifiedCancelledChequeImage;
	}

	public void setDateModifiedCancelledChequeImage(Date dateModifiedCancelledChequeImage) {
		this.dateModifiedCancelledChequeImage = dateModifiedCancelledChequeImage;
	}

	public Date getDateModifiedSignatureImage() {
		return dateModifiedSignatureImage;
	}

	public void setDateModifiedSignatureImage(Date dateModifiedSignatureImage) {
		this.dateModifiedSignatureImage = dateModifiedSignatureImage;
	}

	public Date getDateModifiedVideo() {
		return dateModifiedVideo;
	}

	public void setDateModifiedVideo(Date dateModifiedVideo) {
		this.dateModifiedVideo = dateModifiedVideo;
	}

	public String getChequeNo() {
		return chequeNo;
	}

	public void setChequeNo(String chequeNo) {
		this.chequeNo = chequeNo;
	}

	public Date getDatePANStatusModified() {
		return datePANStatusModified;
	}

	public void setDatePANStatusModified(Date datePANStatusModified) {
		this.datePANStatusModified = datePANStatusModified;
	}

	public float getCurrentKycApplicationProgress() {
		return currentKycApplicationProgress;
	}

	public void setCurrentKycApplicationProgress(float currentKycApplicationProgress) {
		this.currentKycApplicationProgress = currentKycApplicationProgress;
	}

	public Date getDateUDRStatusModified() {
		return dateUDRStatusModified;
	}

	public void setDateUDRStatusModified(Date dateUDRStatusModified) {
		this.dateUDRStatusModified = dateUDRStatusModified;
	}

	public String getPromoContact() {
		return promoContact;
	}

	public void setPromoContact(String promoContact) {
		this.promoContact = promoContact;
	}

	/**
	 * Joins the fields in a fixed order: Dates print via Date.toString, lists via their own
	 * toString, and nulls as the text null.
	 */
	@Override
	public String toString() {
		return "InvestorDetails{" +
				"panNo='" + panNo + '\'' +
				", name='" + name + '\'' +
				", panStatus='" + panStatus + '\'' +
				", dateCreated=" + dateCreated +
				", dateModified=" + dateModified +
				", datePANStatusModified=" + datePANStatusModified +
				", dateUDRStatusModified=" + dateUDRStatusModified +
				", lastChecked=" + lastChecked +
				", fatcaStatus='" + fatcaStatus + '\'' +
				", dateOfBirth=" + dateOfBirth +
				", fatcaBirthCountryCode='" + fatcaBirthCountryCode + '\'' +
				", fatcaCitizenCountryCode='" + fatcaCitizenCountryCode + '\'' +
				", fatcaTaxCountryCode='" + fatcaTaxCountryCode + '\'' +
				", fatcaTaxPayerIdType='" + fatcaTaxPayerIdType + '\'' +
				", fatcaTaxPayerId='" + fatcaTaxPayerId + '\'' +
				", kycFatherSpouseName='" + kycFatherSpouseName + '\'' +
				", kycGender='" + kycGender + '\'' +
				", kycMaritalStatus='" + kycMaritalStatus + '\'' +
				", kycNationality='" + kycNationality + '\'' +
				", kycResidentialStatus='" + kycResidentialStatus + '\'' +
				", kycAdharNumber='" + kycAdharNumber + '\'' +
				", kycPanExemptIdProofType='" + kycPanExemptIdProofType + '\'' +
				", verifiedKycAddress='" + verifiedKycAddress + '\'' +
				", kycCorrespondenceAddressStreet='" + kycCorrespondenceAddressStreet + '\'' +
				", kycCorrespondenceAddressCity='" + kycCorrespondenceAddressCity + '\'' +
				", kycCorrespondenceAddressState='" + kycCorrespondenceAddressState + '\'' +
				", kycCorrespondenceAddressCountry='" + kycCorrespondenceAddressCountry + '\'' +
				", kycCorrespondenceAddressPincode='" + kycCorrespondenceAddressPincode + '\'' +
				", kycContactMobile='" + kycContactMobile + '\'' +
				", kycContactResLandline='" + kycContactResLandline + '\'' +
				", kycContactOffLandline='" + kycContactOffLandline + '\'' +
				", kycContactFax='" + kycContactFax + '\'' +
				", kycEmailId='" + kycEmailId + '\'' +
				", kycCorrespondenceAddressProofType='" + kycCorrespondenceAddressProofType + '\'' +
				", kycDateExpiryCorrespondenceAddressProof=" + kycDateExpiryCorrespondenceAddressProof +
				", kycPermanentAddressStreet='" + kycPermanentAddressStreet + '\'' +
				", kycPermanentAddressCity='" + kycPermanentAddressCity + '\'' +
				", kycPermanentAddressState='" + kycPermanentAddressState + '\'' +
				", kycPermanentAddressCountry='" + kycPermanentAddressCountry + '\'' +
				", kycPermanentAddressPincode='" + kycPermanentAddressPincode + '\'' +
				", kycDateExpiryPermanentAddressProof=" + kycDateExpiryPermanentAddressProof +
				", kycPermanentAddressProofType='" + kycPermanentAddressProofType + '\'' +
				", kycPermanentAddressProofNumber='" + kycPermanentAddressProofNumber + '\'' +
				", kycDeclarationPlace='" + kycDeclarationPlace + '\'' +
				", kycDeclarationDate='" + kycDeclarationDate + '\'' +
				", videoFileFormat='" + videoFileFormat + '\'' +
				", bankId='" + bankId + '\'' +
				", bankIfsc='" + bankIfsc + '\'' +
				", bankAccNo='" + bankAccNo + '\'' +
				", kraStatus='" + kraStatus + '\'' +
				", synced=" + synced +
				", permanentAddressProofStatus='" + permanentAddressProofStatus + '\'' +
				", correspondenceAddressProofStatus='" + correspondenceAddressProofStatus + '\'' +
				", videoStatus='" + videoStatus + '\'' +
				", cancelledChequeStatus='" + cancelledChequeStatus + '\'' +
				", pancardStatus='" + pancardStatus + '\'' +
				", selfieStatus='" + selfieStatus + '\'' +
				", signatureStatus='" + signatureStatus + '\'' +
				", currentKycApplicationProgress=" + currentKycApplicationProgress +
				", kycMode='" + kycMode + '\'' +
				", userDataReviewStatus='" + userDataReviewStatus + '\'' +
				", dateModifiedPanImage=" + dateModifiedPanImage +
				", dateModifiedSelfieImage=" + dateModifiedSelfieImage +
				", dateModifiedCancelledChequeImage=" + dateModifiedCancelledChequeImage +
				", dateModifiedSignatureImage=" + dateModifiedSignatureImage +
				", dateModifiedVideo=" + dateModifiedVideo +
				", occupation='" + occupation + '\'' +
				", grossAnnualIncome='" + grossAnnualIncome + '\'' +
				", birthPlace='" + birthPlace + '\'' +
				", sourceOfWealth='" + sourceOfWealth + '\'' +
				", indianCitizen=" + indianCitizen +
				", bornIndian=" + bornIndian +
				", indianTaxPayerOnly=" + indianTaxPayerOnly +
				", underAge=" + underAge +
				", politicalExposure='" + politicalExposure + '\'' +
				", kycAddressType='" + kycAddressType + '\'' +
				", chequeNo='" + chequeNo + '\'' +
				", ignoreFatca=" + ignoreFatca +
				", amcId='" + amcId + '\'' +
				", taxStatus='" + taxStatus + '\'' +
				", panImage='" + panImage + '\'' +
				", selfie='" + selfie + '\'' +
				", cancelledChequeImage='" + cancelledChequeImage + '\'' +
				", video='" + video + '\'' +
				", signature='" + signature + '\'' +
				", panImageStatus=" + panImageStatus +
				", addressProofImageStatus=" + addressProofImageStatus +
				", selfieImageStatus=" + selfieImageStatus +
				", blankChequeImageStatus=" + blankChequeImageStatus +
				", videoFileStatus=" + videoFileStatus +
				", signatureImageStatus=" + signatureImageStatus +
				", videoExtension='" + videoExtension + '\'' +
				", correspondenceAddressProofImage=" + correspondenceAddressProofImage +
				", permanentAddressProofImage=" + permanentAddressProofImage +
				", investorDetailsRemarks=" + investorDetailsRemarks +
                ", promoContact='" + promoContact + '\'' +
				'}';
	}

	/**
	 * Two instances are equal when their PAN numbers are equal or both null, whatever their other
	 * fields; so two unsaved instances without a PAN compare equal, and the instanceof test lets
	 * subclasses compare equal too.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof InvestorDetails)) return false;

		InvestorDetails that = (InvestorDetails) o;

		// Null-safe comparison: a null PAN equals only another null PAN.
		if (getPanNo() != null ? !getPanNo().equals(that.getPanNo()) : that.getPanNo() != null) return false;

		return true;
	}

	/**
	 * Matches equals by hashing panNo alone; a null PAN hashes to 0.
	 */
	@Override
	public int hashCode() {
		return getPanNo() != null ? getPanNo().hashCode() : 0;
	}

	/**
	 * Android finds the Parcelable factory through this public static CREATOR field; it delegates
	 * to InvestorDetailsCreator, which calls the package-private Parcel constructor below.
	 */
	public static final Parcelable.Creator<InvestorDetails> CREATOR = new InvestorDetailsCreator();
	/**
	 * Reads values back in exactly the order writeToParcel wrote them; a Parcel has no field tags,
	 * so adding, dropping or reordering a read without the matching write shifts every later value
	 * into the wrong field. Field initializers run first, so defaults such as panStatus and the
	 * three timestamps are replaced by what was read.
	 */
	InvestorDetails(Parcel in){
		this.panNo = in.readString();
		this.name = in.readString();
		this.panStatus = in.readString();
		// dates are written as epoch millis, 0 standing for null
		long ms = in.readLong();
		// A real Date at epoch 0 was also written as 0, so it too comes back null here.
		this.dateCreated = ms == 0 ? null : new Date(ms);
		ms = in.readLong();
		this.dateModified = ms == 0 ? null : new Date(ms);
		ms = in.readLong();
		this.lastChecked = ms == 0 ? null : new Date(ms);

		this.fatcaStatus = in.readString();
		ms = in.readLong();
		this.dateOfBirth = ms == 0 ? null : new Date(ms);
		this.fatcaBirthCountryCode = in.readString();
		this.fatcaCitizenCountryCode = in.readString();
		this.fatcaTaxCountryCode = in.readString();
		this.fatcaTaxPayerIdType = in.readString();
		this.fatcaTaxPayerId = in.readString();

		this.kycFatherSpouseName = in.readString();
		this.kycGender = in.readString();
		this.kycMaritalStatus = in.readString();
		this.kycNationality = in.readString();
		this.kycResidentialStatus = in.readString();
		this.kycAdharNumber = in.readString();
		this.kycPanExemptIdProofType = in.readString();
		this.verifiedKycAddress = in.readString();

		this.kycCorrespondenceAddressStreet = in.readString();
		this.kycCorrespondenceAddressCity = in.readString();
		this.kycCorrespondenceAddressState = in.readString();
		this.kycCorrespondenceAddressCountry = in.readString();
		this.kycCorrespondenceAddressPincode = in.readString();
		this.kycContactMobile = in.readString();
		this.kycContactResLandline = in.readString();
		this.kycContactOffLandline = in.readString();
		this.kycContactFax = in.readString();
		this.kycEmailId = in.readString();
		this.kycCorrespondenceAddressProofType = in.readString();
		ms = in.readLong();
		this.kycDateExpiryCorrespondenceAddressProof = ms == 0 ? null : new Date(ms);
		this.kycPermanentAddressStreet = in.readString();
		this.kycPermanentAddressCity = in.readString();
		this.kycPermanentAddressState = in.readString();
		this.kycPermanentAddressCountry = in.readString();
		this.kycPermanentAddressPincode = in.readString();
		this.kycPermanentAddressProofType = in.readString();
		ms = in.readLong();
		this.kycDateExpiryPermanentAddressProof = ms == 0 ? null : new Date(ms);
		// Booleans arrive as text; parseBoolean returns true only for "true" in any letter case,
		// so null or anything else gives false.
		this.ignoreFatca = Boolean.parseBoolean(in.readString());
		this.amcId = in.readString();
		this.taxStatus = in.readString();
		this.bankId = in.readString();
		this.bankIfsc = in.readString();
		this.bankAccNo = in.readString();
		this.kraStatus = in.readString();
        this.permanentAddressProofStatus = in.readString();
		this.correspondenceAddressProofStatus = in.readString();
		this.videoStatus = in.readString();
		this.cancelledChequeStatus = in.readString();
		this.pancardStatus = in.readString();
		this.selfieStatus = in.readString();
		this.signatureStatus = in.readString();
		this.kycMode = in.readString();
        this.userDataReviewStatus = in.readString();
		ms = in.readLong();
		this.dateModifiedCancelledChequeImage = ms == 0 ? null : new Date(ms);
		ms = in.readLong();
		this.dateModifiedPanImage = ms == 0 ? null : new Date(ms);
		ms = in.readLong();
		this.dateModifiedSelfieImage = ms == 0 ? null : new Date(ms);
		ms = in.readLong();
		this.dateModifiedSignatureImage = ms == 0 ? null : new Date(ms);
		ms = in.readLong();
		this.dateModifiedVideo = ms == 0 ? null : new Date(ms);
		this.birthPlace = in.readString();
		this.occupation = in.readString();
		this.kycAddressType = in.readString();
		this.sourceOfWealth = in.readString();
		this.grossAnnualIncome = in.readString();
		this.indianCitizen = Boolean.parseBoolean(in.readString());
		this.bornIndian = Boolean.parseBoolean(in.readString());
		this.indianTaxPayerOnly = Boolean.parseBoolean(in.readString());
		this.underAge = Boolean.parseBoolean(in.readString());
		this.politicalExposure = in.readString();
		this.chequeNo = in.readString();
		// Reads the float at exactly the position where writeToParcel put it, between chequeNo and
		// the two status dates.
		this.currentKycApplicationProgress = in.readFloat();
        ms = in.readLong();
        this.datePANStatusModified = ms == 0 ? null : new Date(ms);
		ms = in.readLong();
		this.dateUDRStatusModified = ms == 0 ? null : new Date(ms);
		// Read last because it is written last; a new field belongs after it on both sides.
		this.promoContact = in.readString();
	}

	/**
	 * No-argument constructor, which ORMLite uses to build instances when it loads rows; the field
	 * initializers still set the default PAN status and the three timestamps.
	 */
	public InvestorDetails() {
	}

	/**
	 * 0 tells Android that the parcel holds no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes the parcelled subset in a fixed order that the Parcel constructor mirrors one for
	 * one. Fields not written here, such as kycPermanentAddressProofNumber, kycDeclarationPlace,
	 * kycDeclarationDate, videoFileFormat, synced, the media strings and flags, the proof image
	 * lists and the remarks, come back as null or false.
	 */
	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(this.panNo);
		out.writeString(this.name);
		out.writeString(this.panStatus);
		out.writeLong(this.dateCreated == null ? 0 : this.dateCreated.getTime());  //to avoid throwing error if null
		out.writeLong(this.dateModified == null ? 0 : this.dateModified.getTime());  //to avoid throwing error if null
		out.writeLong(this.lastChecked == null ? 0 : this.lastChecked.getTime());  //to avoid throwing error if null

		out.writeString(this.fatcaStatus);
		out.writeLong(this.dateOfBirth == null ? 0 : this.dateOfBirth.getTime());  //to avoid throwing error if null
		out.writeString(this.fatcaBirthCountryCode);
		out.writeString(this.fatcaCitizenCountryCode);
		out.writeString(this.fatcaTaxCountryCode);
		out.writeString(this.fatcaTaxPayerIdType);
		out.writeString(this.fatcaTaxPayerId);

		out.writeString(this.kycFatherSpouseName);
		out.writeString(this.kycGender);
		out.writeString(this.kycMaritalStatus);
		out.writeString(this.kycNationality);
		out.writeString(this.kycResidentialStatus);
		out.writeString(this.kycAdharNumber);
		out.writeString(this.kycPanExemptIdProofType);
		out.writeString(this.verifiedKycAddress);

		out.writeString(this.kycCorrespondenceAddressStreet);
		out.writeString(this.kycCorrespondenceAddressCity);
		out.writeString(this.kycCorrespondenceAddressState);
		out.writeString(this.kycCorrespondenceAddressCountry);
		out.writeString(this.kycCorrespondenceAddressPincode);
		out.writeString(this.kycContactMobile);
		out.writeString(this.kycContactResLandline);
		out.writeString(this.kycContactOffLandline);
		out.writeString(this.kycContactFax);
		out.writeString(this.kycEmailId);
		out.writeString(this.kycCorrespondenceAddressProofType);
		out.writeLong(this.kycDateExpiryCorrespondenceAddressProof == null ? 0 : this.kycDateExpiryCorrespondenceAddressProof.getTime());  //to avoid throwing error if null
		out.writeString(this.kycPermanentAddressStreet);
		out.writeString(this.kycPermanentAddressCity);
		out.writeString(this.kycPermanentAddressState);
		out.writeString(this.kycPermanentAddressCountry);
		out.writeString(this.kycPermanentAddressPincode);
		out.writeString(this.kycPermanentAddressProofType);
		out.writeLong(this.kycDateExpiryPermanentAddressProof == null ? 0 : this.kycDateExpiryPermanentAddressProof.getTime());  //to avoid throwing error if null
		// Booleans go out as "true"/"false" text, so the reader must use readString plus
		// parseBoolean at the same position.
		out.writeString(String.valueOf(this.ignoreFatca));
		out.writeString(amcId);
		out.writeString(taxStatus);
		out.writeString(bankId);
		out.writeString(bankIfsc);
		out.writeString(bankAccNo);
		out.writeString(kraStatus);
		out.writeString(permanentAddressProofStatus);
		out.writeString(correspondenceAddressProofStatus);
		out.writeString(videoStatus);
		out.writeString(cancelledChequeStatus);
		out.writeString(pancardStatus);
		out.writeString(selfieStatus);
		out.writeString(signatureStatus);
		out.writeString(kycMode);
        out.writeString(userDataReviewStatus);
		// Media dates in the order cheque, PAN, selfie, signature, video, matching the reads.
		out.writeLong(dateModifiedCancelledChequeImage == null ? 0 : this.dateModifiedCancelledChequeImage.getTime());
		out.writeLong(dateModifiedPanImage == null ? 0 : this.dateModifiedPanImage.getTime());
		out.writeLong(dateModifiedSelfieImage == null ? 0 : this.dateModifiedSelfieImage.getTime());
		out.writeLong(dateModifiedSignatureImage == null ? 0 : this.dateModifiedSignatureImage.getTime());
		out.writeLong(dateModifiedVideo == null ? 0 : this.dateModifiedVideo.getTime());
		out.writeString(birthPlace);
		out.writeString(occupation);
		out.writeString(kycAddressType);
		out.writeString(sourceOfWealth);
		out.writeString(grossAnnualIncome);
		out.writeString(String.valueOf(indianCitizen));
		out.writeString(String.valueOf(bornIndian));
		out.writeString(String.valueOf(indianTaxPayerOnly));
		out.writeString(String.valueOf(underAge));
		out.writeString(politicalExposure);
		out.writeString(chequeNo);
		// The progress float sits between chequeNo and the two status dates on both sides.
		out.writeFloat(currentKycApplicationProgress);
        out.writeLong(datePANStatusModified == null ? 0 : this.datePANStatusModified.getTime());  //to avoid throwing error if null
		out.writeLong(dateUDRStatusModified == null ? 0 : this.dateUDRStatusModified.getTime());
		// Last value written; the reader stops after promoContact.
		out.writeString(this.promoContact);
	}

    /**
     * Overwrites this instance's data with values from details while keeping its own panNo,
     * dateCreated and dateModified, so a stored row can be refreshed in place. Date objects are
     * shared by reference, so mutating one later shows through both instances. The media strings
     * and flags, ignoreFatca, amcId, taxStatus, synced, videoFileFormat, the proof image lists and
     * the remarks are not carried over. A null details throws NullPointerException at the first
     * assignment.
     */
    public void copy(InvestorDetails details) {
        // panNo is not assigned, so the key stays that of this instance.
        this.name = details.getName();
        this.panStatus = details.getPanStatus();
        this.lastChecked = details.getLastChecked();

        this.fatcaStatus = details.getFatcaStatus();
        this.dateOfBirth = details.getDateOfBirth();
        this.fatcaBirthCountryCode = details.getFatcaBirthCountryCode();
        this.fatcaCitizenCountryCode = details.getFatcaCitizenCountryCode();
        this.fatcaTaxCountryCode = details.getFatcaTaxCountryCode();
        this.fatcaTaxPayerIdType = details.getFatcaTaxPayerIdType();
        this.fatcaTaxPayerId = details.getFatcaTaxPayerId();

        this.kycFatherSpouseName = details.getKycFatherSpouseName();
        this.kycGender = details.getKycGender();
        this.kycMaritalStatus = details.getKycMaritalStatus();
        this.kycNationality = details.getKycNationality();
        this.kycResidentialStatus = details.getKycResidentialStatus();
        this.kycAdharNumber = details.getKycAdharNumber();
        this.kycPanExemptIdProofType = details.getKycPanExemptIdProofType();
        this.verifiedKycAddress = details.getVerifiedKycAddress();

        this.kycCorrespondenceAddressStreet = details.getKycCorrespondenceAddressStreet();
        this.kycCorrespondenceAddressCity = details.getKycCorrespondenceAddressCity();
        this.kycCorrespondenceAddressState = details.getKycCorrespondenceAddressState();
        this.kycCorrespondenceAddressCountry = details.getKycCorrespondenceAddressCountry();
        this.kycCorrespondenceAddressPincode = details.getKycCorrespondenceAddressPincode();
        this.kycContactMobile = details.getKycContactMobile();
        this.kycContactResLandline = details.getKycContactResLandline();
        this.kycContactOffLandline = details.getKycContactOffLandline();
        this.kycContactFax = details.getKycContactFax();
        this.kycEmailId = details.getKycEmailId();
        this.kycCorrespondenceAddressProofType = details.getKycCorrespondenceAddressProofType();
        this.kycDateExpiryCorrespondenceAddressProof = details.getKycDateExpiryCorrespondenceAddressProof();
        this.kycPermanentAddressStreet = details.getKycPermanentAddressStreet();
        this.kycPermanentAddressCity = details.getKycPermanentAddressCity();
        this.kycPermanentAddressState = details.getKycPermanentAddressState();
        this.kycPermanentAddressCountry = details.getKycPermanentAddressCountry();
        this.kycPermanentAddressPincode = details.getKycPermanentAddressPincode();
        this.kycDateExpiryPermanentAddressProof = details.getKycDateExpiryPermanentAddressProof();
        this.kycPermanentAddressProofType = details.getKycPermanentAddressProofType();
        this.kycPermanentAddressProofNumber = details.getKycPermanentAddressProofNumber();
        this.kycDeclarationPlace = details.getKycDeclarationPlace();
        this.kycDeclarationDate = details.getKycDeclarationDate();

        this.permanentAddressProofStatus = details.getPermanentAddressProofStatus();
        this.correspondenceAddressProofStatus = details.getCorrespondenceAddressProofStatus();
        this.videoStatus = details.getVideoStatus();
        this.cancelledChequeStatus = details.getCancelledChequeStatus();
        this.pancardStatus = details.getPancardStatus();
        this.selfieStatus = details.getSelfieStatus();
        this.signatureStatus = details.getSignatureStatus();

        // details is the same class, so its fields can be read directly; the getters would return
        // the same values.
        this.bankId = details.bankId;
        this.bankIfsc = details.bankIfsc;
        this.bankAccNo = details.bankAccNo;
        this.kraStatus = details.kraStatus;

		this.dateModifiedCancelledChequeImage = details.getDateModifiedCancelledChequeImage();
		this.dateModifiedPanImage = details.getDateModifiedPanImage();
		this.dateModifiedSelfieImage = details.getDateModifiedSelfieImage();
		this.dateModifiedSignatureImage = details.getDateModifiedSignatureImage();
		this.dateModifiedVideo = details.getDateModifiedVideo();
		// kycMode and userDataReviewStatus are read the same direct way as the bank fields.
		this.kycMode = details.kycMode;
        this.userDataReviewStatus = details.userDataReviewStatus;

		this.birthPlace = details.getBirthPlace();
		this.occupation = details.getOccupation();
		this.kycAddressType = details.getKycAddressType();
		this.sourceOfWealth = details.getSourceOfWealth();
		this.grossAnnualIncome = details.getGrossAnnualIncome();
		this.indianCitizen = details.isIndianCitizen();
		this.bornIndian = details.isBornIndian();
		this.indianTaxPayerOnly = details.isIndianTaxPayerOnly();
		this.underAge = details.isUnderAge();
		this.politicalExposure = details.getPoliticalExposure();
		this.chequeNo = details.getChequeNo();
		this.currentKycApplicationProgress = details.getCurrentKycApplicationProgress();
        this.datePANStatusModified = details.getDatePANStatusModified();
		this.dateUDRStatusModified = details.getDateUDRStatusModified();
		// promoContact is copied even though it is not a column, unlike amcId, taxStatus and
		// ignoreFatca.
		this.promoContact = details.getPromoContact();
    }
}
