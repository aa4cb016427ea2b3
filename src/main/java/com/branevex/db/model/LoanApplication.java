/*
 * Maps one row of the loan_application table to a mutable Java object through ORMLite annotations.
 * The object holds an applicant's identity, address and contact details, document review statuses,
 * bank details and loan terms as plain fields. Fields marked @DatabaseField become columns. The
 * image, video, signature, remarks and user fields carry no annotation and live only in memory.
 * Callers read and write state through the getters and setters, and can overwrite one instance
 * from another with copy(). Instances compare by loanApplicationNumber, not by the id primary key,
 * so that number must be set before equals or hashCode is called.
 */
package com.branevex.db.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;
import java.util.List;

/**
 * ORMLite reads this annotation to bind the class to the loan_application table. Table creation
 * and DAO queries use this name, so changing it points the whole class at a different table.
 */
@DatabaseTable(tableName="loan_application")
@BackedUp
public class LoanApplication extends BaseObject {

    /**
     * Primary key column; the column name defaults to the field name because none is given.
     * ORMLite generates values only for generatedId columns, so with id = true the caller must
     * assign this string before the row is created. queryForId, update and delete all locate the
     * row by it. copy() leaves it alone, so an object overwritten by copy() keeps pointing at its
     * own row.
     */
    @DatabaseField(id = true)
    String id;

    /**
     * Stored in its own column and copied by copy(), but neither equals nor hashCode reads it, so
     * two objects with the same loanAccountNo and different loanApplicationNumber values are not
     * equal.
     */
    @DatabaseField (columnName = "loan_account_no")
    String loanAccountNo;

    /**
     * equals and hashCode use only this field. Two instances holding the same value compare equal
     * whatever their id, and this mapping puts no unique constraint on the column.
     */
    @DatabaseField (columnName = "loan_application_no")
    String loanApplicationNumber;

    /**
     * canBeNull = true repeats ORMLite's own default, so panNo and name accept null exactly like
     * the columns that leave the attribute out.
     */
    @DatabaseField (columnName = "pan_no", canBeNull = true)
    String panNo;

    /**
     * Stored as a plain string in user_id_ref rather than as an ORMLite foreign field. Setting the
     * in-memory user object does not change this value, and setting this value does not load or
     * change user.
     */
    @DatabaseField(columnName = "user_id_ref")
    String userId;

    /**
     * A null name is stored as a null column, and toString prints it as name='null'.
     */
    @DatabaseField(columnName = "name", canBeNull = true)
    String name;

    /**
     * Neither creation nor modification dates are filled in by this class; callers assign them.
     * Each is a mutable Date that copy() shares between the two objects rather than duplicating.
     */
    @DatabaseField(columnName = "date_created")
    Date dateCreated;

    @DatabaseField(columnName = "date_modified")
    Date dateModified;

    /**
     * Any string is accepted; nothing in this class checks the value against a set of allowed
     * statuses. setApplicationStatus also leaves stateDateModified and dateModified untouched.
     */
    @DatabaseField(columnName = "application_status")
    String applicationStatus;

    /**
     * Separate column from loan_product_segment_id further down. The class keeps the two in step
     * nowhere, so callers must write whichever one they read.
     */
    @DatabaseField(columnName = "product_segment_id")
    String productSegmentId;

    /**
     * Plain timestamp column set only through setLastChecked or copy(); nothing here updates it
     * when the object is read or saved.
     */
    @DatabaseField(columnName = "last_checked")
    Date lastChecked;

    /**
     * The kyc_ columns from here onward are free-text strings except for the two proof expiry
     * dates. Their values are stored exactly as the caller supplies them, with no trimming or
     * validation in this class.
     */
    @DatabaseField(columnName = "kyc_father_spouse_name")
    String fatherSpouseName;

    @DatabaseField(columnName = "kyc_gender")
    String kycGender;

    @DatabaseField(columnName = "kyc_marital_status")
    String kycMaritalStatus;

    @DatabaseField(columnName = "kyc_nationality")
    String kycNationality;

    @DatabaseField(columnName = "kyc_residential_status")
    String kycResidentialStatus;

    /**
     * Kept as a String rather than a number, so any leading zeros and formatting characters in the
     * value are preserved as given.
     */
    @DatabaseField(columnName = "kyc_adhar_number")
    String kycAdharNumber;

    @DatabaseField(columnName = "kyc_pan_exempt_id_type")
    String kycPanExemptIdProofType;

    @DatabaseField(columnName = "kyc_current_address_street")
    String kycCurrentAddressStreet;

    @DatabaseField(columnName = "kyc_current_address_city")
    String kycCurrentAddressCity;

    @DatabaseField(columnName = "kyc_current_address_state")
    String kycCurrentAddressState;

    /**
     * A new instance from the constructor starts with "India" here. copy() overwrites it with the
     * source's value even when that value is null, so the default does not survive a copy from an
     * object whose country was cleared.
     */
    @DatabaseField(columnName = "kyc_current_address_country")
    String kycCurrentAddressCountry = "India";

    /**
     * Pincode is a string, so leading zeros are kept.
     */
    @DatabaseField(columnName = "kyc_current_address_pin")
    String kycCurrentAddressPincode;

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

    @DatabaseField(columnName = "kyc_current_address_proof_type")
    String kycCurrentAddressProofType;

    /**
     * Expiry of the current address proof as a mutable Date. It is independent of the permanent
     * address proof expiry, and nothing here compares either date with the current time.
     */
    @DatabaseField(columnName = "kyc_date_expiry_current_address_proof")
    Date kycDateExpiryCurrentAddressProof;

    @DatabaseField(columnName = "kyc_permanent_address_street")
    String kycPermanentAddressStreet;

    @DatabaseField(columnName = "kyc_permanent_address_city")
    String kycPermanentAddressCity;

    @DatabaseField(columnName = "kyc_permanent_address_state")
    String kycPermanentAddressState;

    /**
     * Starts as "India" just like the current address country. The two country fields are set
     * independently, so changing one leaves the other as it was.
     */
    @DatabaseField(columnName = "kyc_permanent_address_country")
    String kycPermanentAddressCountry = "India";

    @DatabaseField(columnName = "kyc_permanent_address_pin")
    String kycPermanentAddressPincode;

    @DatabaseField(columnName = "kyc_permanent_address_proof_type")
    String kycPermanentAddressProofType;

    @DatabaseField(columnName = "kyc_date_expiry_permanent_address_proof")
    Date kycDateExpiryPermanentAddressProof;

    /**
     * Date of birth as a Date. underAge is a separate boolean that this class never derives from
     * this date, so the two can disagree unless callers keep them aligned.
     */
    @DatabaseField(columnName = "date_of_birth")
    Date dateOfBirth;

    @DatabaseField(columnName = "kyc_permanent_address_proof_number")
    String kycPermanentAddressProofNumber;

    @DatabaseField(columnName = "kyc_declaration_place")
    String kycDeclarationPlace;

    /**
     * Kept as a String, unlike the other date columns, so no Date parsing or formatting happens
     * here. Whatever text the caller sets is stored and printed unchanged.
     */
    @DatabaseField(columnName = "kyc_declaration_date")
    String kycDeclarationDate;

    /**
     * The per-document review statuses below are free strings. Each is separate from the boolean
     * upload flags further down, and nothing here links a status to its matching flag.
     */
    @DatabaseField(columnName = "pancard_status")
    String pancardStatus;

    @DatabaseField(columnName = "selfie_status")
    String selfieStatus;

    @DatabaseField(columnName = "permanent_address_proof_status")
    String permanentAddressProofStatus;

    @DatabaseField(columnName = "current_address_proof_status")
    String currentAddressProofStatus;

    @DatabaseField(columnName = "video_status")
    String videoStatus;

    @DatabaseField(columnName = "cancelled_cheque_status")
    String cancelledChequeStatus;

    /**
     * Stored as a String, not a boolean, so its allowed values are decided by callers, not by this
     * class.
     */
    @DatabaseField(columnName = "gps_location_verified")
    String gpsLocationVerified; 

    @DatabaseField(columnName = "kyc_ipv_status")
    String kycIpvStatus;

    /**
     * Date tied to kycIpvStatus only by convention. setKycIpvStatus does not stamp this field.
     */
    @DatabaseField(columnName = "kyc_ipv_status_date")
    Date kycIpvStatusDate;

    @DatabaseField(columnName = "signature_status")
    String signatureStatus;

    @DatabaseField(columnName = "loan_agreement_url")
    String loanAgreementUrl;

    @DatabaseField(columnName = "employer_name")
    String employerName;

    /**
     * Primitive long, so it starts at 0 and can never be null. A stored 0 cannot be told apart
     * from a value that was never set. workExperience below is a separate free-text column.
     */
    @DatabaseField(columnName = "months_of_experience")
    long monthsOfExperience;

    @DatabaseField(columnName = "user_data_review_status")
    String userDataReviewStatus;

    /**
     * Reject reason column kept apart from the status. Setting a new review status does not clear
     * an earlier reason.
     */
    @DatabaseField(columnName = "user_data_review_reject_reason")
    String userDataReviewRejectReason;

    @DatabaseField(columnName = "video_file_format")
    String videoFileFormat;

    /**
     * Audit-style columns that this class never fills by itself. A save keeps whatever values the
     * caller last assigned, including stale ones carried over by copy().
     */
    @DatabaseField(columnName = "modified_by_user")
    String modifiedByUser;

    @DatabaseField(columnName = "modified_from_ip")
    String modifiedFromIp;

    /**
     * The bank columns bankId, bankIfsc, bankAccNo and chequeNo are plain strings, and the later
     * bankAccountId column is a separate field. Nothing here checks their format or ties them
     * together.
     */
    @DatabaseField (columnName = "bank_id")
    String bankId;

    @DatabaseField (columnName = "bank_ifsc")
    String bankIfsc;

    @DatabaseField (columnName = "bank_acc_no")
    String bankAccNo;

    @DatabaseField (columnName = "cheque_no")
    String chequeNo;

    /**
     * Primitive int starting at 0. The setter takes an absolute count, so an increment means
     * reading the value and writing it back, for example getCallAttempts() 2 followed by
     * setCallAttempts(3).
     */
    @DatabaseField (columnName = "call_attempts")
    int callAttempts;

    @DatabaseField (columnName = "user_pdf_file_format")
    String userPdfFileFormat;

    @DatabaseField (columnName = "processor_pdf_file_format")
    String processorPdfFileFormat;

    /**
     * May hold null. getPdfGeneratedTimestamp hides that by returning a zero Date, but copy() and
     * toString read the field itself and see null.
     */
    @DatabaseField (columnName = "pdf_generated_timestamp")
    Date pdfGeneratedTimestamp;

    /**
     * Boxed Double, so null is allowed and marks an unset amount. Unboxing it into a primitive
     * double while it is null throws NullPointerException.
     */
    @DatabaseField (columnName = "loan_amount")
    Double loanAmount;

    @DatabaseField (columnName = "transferrable_amount")
    Double transferrableAmount;

    /**
     * Primitive int, unlike the boxed amount fields around it, so an unset tenure reads as 0
     * rather than null.
     */
    @DatabaseField (columnName = "loan_tenure")
    int loanTenure;

    /**
     * The loan amount, EMI, rate, fee and charge columns are all boxed Doubles that stay null
     * until set. No method here derives one from another, so callers must keep, say, loanEmi
     * consistent with loanAmount, rateOfInterest and loanTenure themselves.
     */
    @DatabaseField (columnName = "loan_emi")
    Double loanEmi;

    @DatabaseField (columnName = "rate_of_interest")
    Double rateOfInterest;

    @DatabaseField (columnName = "processing_fee")
    Double processingFee;

    @DatabaseField (columnName = "foreclosure_charge")
    Double foreclosureCharges;

    @DatabaseField (columnName = "late_payment_charge")
    Double latePaymentCharge;

    /**
     * Primitive long starting at 0. The class attaches no unit to the number; it simply stores
     * what callers pass in.
     */
    @DatabaseField (columnName = "min_period_for_foreclosure")
    long minPeriodForForeclosure;

    @DatabaseField (columnName = "loan_product_id")
    String loanProductId;

    @DatabaseField (columnName = "loan_product_segment_id")
    String loanProductSegmentId;

    /**
     * Primitive boolean that starts false and is written on every save, since it can never be
     * null.
     */
    @DatabaseField (columnName = "processed")
    boolean processed;

    @DatabaseField (columnName = "disbursed_by")
    String disbursedBy;

    /**
     * Disbursal date and first EMI date are plain mutable Dates. This class derives neither of
     * them from the other.
     */
    @DatabaseField (columnName = "disbursal_date")
    Date disbursalDate;

    @DatabaseField (columnName = "first_emi_date")
    Date firstEmiDate;

    String panImage;
    /**
     * The two proof image lists are held by reference. The setters and copy() store the caller's
     * list itself, so later changes to that list show through this object.
     */
    List<String> currentAddressProofImage;
    List<String> permanentAddressProofImage;
    String selfie;
    String cancelledChequeImage;
    String video;
    String signature;

    /**
     * Persisted alongside videoFileFormat as an independent column. Neither field is derived from
     * the other or from the in-memory video value.
     */
    @DatabaseField (columnName = "video_extension")
    String videoExtension;

    /**
     * In-memory list of remarks with no column behind it. It has to be loaded and saved by other
     * code; ORMLite does not populate it through this mapping.
     */
    List<LoanApplicationRemarks> loanApplicationRemarks;


    /**
     * columnDefinition replaces the SQL type ORMLite would generate when it creates the table. The
     * column gets a NOT NULL constraint and a false default. This only matters for schema
     * creation, because the Java primitive already starts false and is always written.
     */
    @DatabaseField (columnName = "pan_image_upload_status", columnDefinition = "boolean not null default false")
    boolean panImageUploadStatus;

    /**
     * Same column definition as the PAN image flag. The seven upload flags are independent
     * booleans, and none of them is set or cleared by assigning the matching image or status
     * field.
     */
    @DatabaseField (columnName = "current_address_proof_image_upload_status", columnDefinition = "boolean not null default false")
    boolean currentAddressProofImageUploadStatus;

    @DatabaseField (columnName = "permanent_address_proof_image_upload_status", columnDefinition = "boolean not null default false")
    boolean permanentAddressProofImageUploadStatus;

    @DatabaseField (columnName = "selfie_image_upload_status", columnDefinition = "boolean not null default false")
    boolean selfieImageUploadStatus;

    @DatabaseField (columnName = "cancelled_cheque_image_upload_status", columnDefinition = "boolean not null default false")
    boolean cancelledChequeImageUploadStatus;

    @DatabaseField (columnName = "video_file_upload_status", columnDefinition = "boolean not null default false")
    boolean videoFileUploadStatus;

    @DatabaseField (columnName = "signature_image_upload_status", columnDefinition = "boolean not null default false")
    boolean signatureImageUploadStatus;

    /**
     * Free string column. Assigning it does not touch any other field, including
     * stateDateModified.
     */
    @DatabaseField (columnName = "assigned_to")
    String assignedTo;

    /**
     * In-memory User with no column behind it. A row loaded from the table leaves it null, and it
     * is not kept in line with userId.
     */
    User user;

    /**
     * Its own column, apart from dateModified. Status setters do not update it, so callers must
     * stamp it whenever they change state.
     */
    @DatabaseField (columnName = "state_date_modified")
    Date stateDateModified;

    /**
     * The four residency and age flags are primitive booleans that start false. A false value is
     * therefore both the default and an explicit "no".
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
     * kycMode is free text stored as supplied.
     */
    @DatabaseField(columnName = "kyc_mode")
    String kycMode;

    @DatabaseField(columnName = "political_exposure")
    String politicalExposure;

    /**
     * No columnName is given, so ORMLite uses the field name occupation as the column name.
     * Renaming the field renames the expected column.
     */
    @DatabaseField
    String occupation;

    @DatabaseField(columnName = "gross_annual_income")
    String grossAnnualIncome;

    @DatabaseField(columnName = "birth_place")
    String birthPlace;

    @DatabaseField(columnName = "source_wealth")
    String sourceOfWealth;

    /**
     * Withdrawal and document rejection reasons are independent text columns. Neither is cleared
     * when applicationStatus changes.
     */
    @DatabaseField(columnName = "withdraw_reason")
    String withdrawReason;

    @DatabaseField(columnName = "documents_reject_reason")
    String documentsRejectReason;

    @DatabaseField(columnName = "loan_purpose")
    String loanPurpose;

    @DatabaseField(columnName = "education_level")
    String educationLevel;

    /**
     * Free-text experience column, separate from the numeric monthsOfExperience. The class
     * converts in neither direction.
     */
    @DatabaseField(columnName = "work_experience")
    String workExperience;

    @DatabaseField(columnName = "occupation_type")
    String occupationType;

    @DatabaseField(columnName = "kyc_address_type")
    String kycAddressType;

    /**
     * Distinct from the bankId, bankIfsc and bankAccNo columns above. All four are copied but
     * never cross-checked.
     */
    @DatabaseField(columnName = "bank_account_id")
    String bankAccountId;

    @DatabaseField(columnName = "residence_type")
    String residenceType;

    /**
     * This boolean field is the only one with a true initializer. A new instance that never sets
     * it therefore reports address proof as present.
     */
    @DatabaseField(columnName = "address_proof_present")
    boolean addressProofPresent = true;

    @DatabaseField(columnName = "employment_type")
    String employmentType;

    @DatabaseField(columnName = "user_flag")
    String userFlag;

    /**
     * ORMLite needs a public no-argument constructor to build objects from query rows. The field
     * initializers run here, setting both country fields to "India" and addressProofPresent to
     * true.
     */
    public LoanApplication() {};


    /**
     * Overwrites this object with the source's values, field by field, covering every field
     * declared in this class except id. The target keeps its own primary key but takes the
     * source's loanApplicationNumber, so afterwards the two objects are equal. Assignments share
     * references: Date, List and User objects are the same instances in both objects. A null
     * argument throws NullPointerException at the first read, before any field here has changed.
     */
    public void copy(LoanApplication loanApplication) {
        this.panNo = loanApplication.panNo;
        this.userId = loanApplication.userId;
        this.name = loanApplication.name;
        this.loanPurpose = loanApplication.loanPurpose;
        this.educationLevel = loanApplication.educationLevel;
        this.workExperience = loanApplication.workExperience;
        this.occupationType = loanApplication.occupationType;
        this.withdrawReason = loanApplication.withdrawReason;
        this.applicationStatus = loanApplication.applicationStatus;
        // Dates are copied as references, not duplicated. Calling setTime on one object's
        // dateCreated after copy() changes the other's as well.
        this.dateCreated = loanApplication.dateCreated;
        this.dateModified = loanApplication.dateModified;
        this.productSegmentId = loanApplication.productSegmentId;
        this.lastChecked = loanApplication.lastChecked;
        this.fatherSpouseName = loanApplication.fatherSpouseName;
        this.kycGender = loanApplication.kycGender;
        this.kycMaritalStatus = loanApplication.kycMaritalStatus;
        this.kycNationality = loanApplication.kycNationality;
        this.kycResidentialStatus = loanApplication.kycResidentialStatus;
        this.kycAdharNumber = loanApplication.kycAdharNumber;
        // Reads the field directly rather than through the getter, so a null source timestamp
        // stays null here instead of becoming the zero Date the getter would return.
        this.pdfGeneratedTimestamp = loanApplication.pdfGeneratedTimestamp;

        this.kycPanExemptIdProofType = loanApplication.kycPanExemptIdProofType;
        this.kycCurrentAddressStreet = loanApplication.kycCurrentAddressStreet;
        this.kycCurrentAddressCity = loanApplication.kycCurrentAddressCity;
        this.kycCurrentAddressState = loanApplication.kycCurrentAddressState;
        // Copies the country even when the source holds null, so the constructor's "India" default
        // is lost in that case.
        this.kycCurrentAddressCountry = loanApplication.kycCurrentAddressCountry;
        this.kycCurrentAddressPincode = loanApplication.kycCurrentAddressPincode;
        this.kycContactMobile = loanApplication.kycContactMobile;
        this.kycContactResLandline = loanApplication.kycContactResLandline;
        this.kycContactOffLandline = loanApplication.kycContactOffLandline;
        this.kycContactFax = loanApplication.kycContactFax;
        this.kycEmailId = loanApplication.kycEmailId;
        this.kycCurrentAddressProofType = loanApplication.kycCurrentAddressProofType;
        this.kycDateExpiryCurrentAddressProof = loanApplication.kycDateExpiryCurrentAddressProof;
        this.kycPermanentAddressStreet = loanApplication.kycPermanentAddressStreet;
        this.kycPermanentAddressCity = loanApplication.kycPermanentAddressCity;
        this.kycPermanentAddressState = loanApplication.kycPermanentAddressState;
        this.kycPermanentAddressCountry = loanApplication.kycPermanentAddressCountry;
        this.kycPermanentAddressPincode = loanApplication.kycPermanentAddressPincode;
        this.kycPermanentAddressProofType = loanApplication.kycPermanentAddressProofType;
        this.kycDateExpiryPermanentAddressProof = loanApplication.kycDateExpiryPermanentAddressProof;
        this.dateOfBirth = loanApplication.dateOfBirth;
        this.kycPermanentAddressProofNumber = loanApplication.kycPermanentAddressProofNumber;
        this.kycDeclarationPlace = loanApplication.kycDeclarationPlace;
        this.kycDeclarationDate = loanApplication.kycDeclarationDate;

        this.pancardStatus = loanApplication.pancardStatus;
        this.selfieStatus = loanApplication.selfieStatus;
        this.permanentAddressProofStatus = loanApplication.permanentAddressProofStatus;
        this.currentAddressProofStatus = loanApplication.currentAddressProofStatus;
        this.videoStatus = loanApplication.videoStatus;
        this.cancelledChequeStatus = loanApplication.cancelledChequeStatus;
        this.gpsLocationVerified = loanApplication.gpsLocationVerified;
        this.kycIpvStatus = loanApplication.kycIpvStatus;
        this.kycIpvStatusDate = loanApplication.kycIpvStatusDate;
        this.signatureStatus = loanApplication.signatureStatus;

        this.loanAgreementUrl = loanApplication.loanAgreementUrl;

        this.userDataReviewStatus = loanApplication.userDataReviewStatus;
        this.userDataReviewRejectReason = loanApplication.userDataReviewRejectReason;

        this.videoFileFormat = loanApplication.videoFileFormat;
        this.modifiedByUser = loanApplication.modifiedByUser;
        this.modifiedFromIp = loanApplication.modifiedFromIp;
        this.bankId = loanApplication.bankId;
        this.bankIfsc = loanApplication.bankIfsc;
        this.bankAccNo = loanApplication.bankAccNo;
        this.chequeNo = loanApplication.chequeNo;
        // Primitive fields such as callAttempts are copied by value, so later changes on either
        // object stay separate.
        this.callAttempts = loanApplication.callAttempts;
        // Once this line runs, equals and hashCode on this object match the source, whatever the
        // two ids are.
        this.loanApplicationNumber = loanApplication.loanApplicationNumber;
        this.userPdfFileFormat = loanApplication.userPdfFileFormat;
        this.processorPdfFileFormat = loanApplication.processorPdfFileFormat;
        this.loanAmount = loanApplication.loanAmount;
        this.transferrableAmount =  loanApplication.transferrableAmount;
        this.loanTenure = loanApplication.loanTenure;
        this.loanEmi = loanApplication.loanEmi;
        this.rateOfInterest = loanApplication.rateOfInterest;
        this.processingFee = loanApplication.processingFee;
        this.foreclosureCharges = loanApplication.foreclosureCharges;
        this.latePaymentCharge = loanApplication.latePaymentCharge;
        this.minPeriodForForeclosure = loanApplication.minPeriodForForeclosure;
        this.loanAccountNo = loanApplication.loanAccountNo;
        this.disbursalDate = loanApplication.disbursalDate;
        this.disbursedBy = loanApplication.disbursedBy;
        this. firstEmiDate = loanApplication.firstEmiDate;
        this.employerName = loanApplication.employerName;
        this.monthsOfExperience = loanApplication.monthsOfExperience;
        // The in-memory image, video and signature fields are copied too, even though none of them
        // is persisted.
        this.panImage = loanApplication.panImage;
        this.currentAddressProofImage = loanApplication.currentAddressProofImage;
        this.permanentAddressProofImage = loanApplication.permanentAddressProofImage;
        this.selfie = loanApplication.selfie;

        this.cancelledChequeImage = loanApplication.cancelledChequeImage;
        this.video = loanApplication.video;
        this.signature = loanApplication.signature;
        this.videoExtension = loanApplication.videoExtension;
        // The remarks list is shared rather than duplicated. Adding a remark through either
        // object's list shows up in both.
        this.loanApplicationRemarks = loanApplication.loanApplicationRemarks;
        this.processed = loanApplication.processed;
        this.loanProductId = loanApplication.loanProductId;
        this.loanProductSegmentId = loanApplication.loanProductSegmentId;
        this.panImageUploadStatus = loanApplication.panImageUploadStatus;
        this.currentAddressProofImageUploadStatus = loanApplication.currentAddressProofImageUploadStatus;
        this.permanentAddressProofImageUploadStatus = loanApplication.permanentAddressProofImageUploadStatus;
        this.selfieImageUploadStatus = loanApplication.selfieImageUploadStatus;
        this.cancelledChequeImageUploadStatus = loanApplication.cancelledChequeImageUploadStatus;
        this.videoFileUploadStatus = loanApplication.videoFileUploadStatus;
        this.signatureImageUploadStatus = loanApplication.signatureImageUploadStatus;
        this.assignedTo = loanApplication.assignedTo;
        // The User reference is shared, and userId is copied separately above. Each object ends up
        // with the source's pair as it stood, consistent or not.
        this.user = loanApplication.user;
        this.stateDateModified = loanApplication.stateDateModified;
        this.indianCitizen = loanApplication.indianCitizen;
        this.bornIndian = loanApplication.bornIndian;
        this.indianTaxPayerOnly = loanApplication.indianTaxPayerOnly;
        this.underAge = loanApplication.underAge;
        this.politicalExposure = loanApplication.politicalExposure;
        this.occupation = loanApplication.occupation;
        this.grossAnnualIncome = loanApplication.grossAnnualIncome;
        this.birthPlace = loanApplication.birthPlace;
        this.sourceOfWealth = loanApplication.sourceOfWealth;
        this.kycAddressType = loanApplication.kycAddressType;
        this.kycMode = loanApplication.kycMode;
        this.userFlag = loanApplication.userFlag;
        this.residenceType=  loanApplication.residenceType;
        this.bankAccountId = loanApplication.bankAccountId;
        // Copies the flag even when the source holds false, so the true default does not survive.
        this.addressProofPresent = loanApplication.addressProofPresent;
        this.employmentType = loanApplication.employmentType;
        this.documentsRejectReason = loanApplication.documentsRejectReason;
    }

    /**
     * Builds a single line with every field declared here as name=value, quoting string values.
     * String concatenation prints nulls as the text null, Dates through Date.toString, the lists
     * through List.toString and user through its own toString. pdfGeneratedTimestamp is read
     * directly, so an unset timestamp prints null rather than the zero Date the getter returns.
     */
    @Override
    public String toString() {
        return "LoanApplication{" +
                "id='" + id + '\'' +
                ", panNo='" + panNo + '\'' +
                ", userId='" + userId + '\'' +
                ", name='" + name + '\'' +
                ", applicationStatus='" + applicationStatus + '\'' +
                ", dateCreated=" + dateCreated +
                ", dateModified=" + dateModified +
                ", productSegmentId='" + productSegmentId + '\'' +
                ", lastChecked=" + lastChecked +
                ", fatherSpouseName='" + fatherSpouseName + '\'' +
                ", kycGender='" + kycGender + '\'' +
                ", kycMaritalStatus='" + kycMaritalStatus + '\'' +
                ", kycNationality='" + kycNationality + '\'' +
                ", kycResidentialStatus='" + kycResidentialStatus + '\'' +
                ", kycAdharNumber='" + kycAdharNumber + '\'' +
                ", kycPanExemptIdProofType='" + kycPanExemptIdProofType + '\'' +
                ", kycCurrentAddressStreet='" + kycCurrentAddressStreet + '\'' +
                ", kycCurrentAddressCity='" + kycCurrentAddressCity + '\'' +
                ", kycCurrentAddressState='" + kycCurrentAddressState + '\'' +
                ", kycCurrentAddressCountry='" + kycCurrentAddressCountry + '\'' +
                ", kycCurrentAddressPincode='" + kycCurrentAddressPincode + '\'' +
                ", kycContactMobile='" + kycContactMobile + '\'' +
                ", kycContactResLandline='" + kycContactResLandline + '\'' +
                ", kycContactOffLandline='" + kycContactOffLandline + '\'' +
                ", kycContactFax='" + kycContactFax + '\'' +
                ", kycEmailId='" + kycEmailId + '\'' +
                ", kycCurrentAddressProofType='" + kycCurrentAddressProofType + '\'' +
                ", kycDateExpiryCurrentAddressProof=" + kycDateExpiryCurrentAddressProof +
                ", kycPermanentAddressStreet='" + kycPermanentAddressStreet + '\'' +
                ", kycPermanentAddressCity='" + kycPermanentAddressCity + '\'' +
                ", kycPermanentAddressState='" + kycPermanentAddressState + '\'' +
                ", kycPermanentAddressCountry='" + kycPermanentAddressCountry + '\'' +
                ", kycPermanentAddressPincode='" + kycPermanentAddressPincode + '\'' +
                ", kycPermanentAddressProofType='" + kycPermanentAddressProofType + '\'' +
                ", kycDateExpiryPermanentAddressProof=" + kycDateExpiryPermanentAddressProof +
                ", dateOfBirth=" + dateOfBirth +
                ", kycPermanentAddressProofNumber='" + kycPermanentAddressProofNumber + '\'' +
                ", kycDeclarationPlace='" + kycDeclarationPlace + '\'' +
                ", kycDeclarationDate='" + kycDeclarationDate + '\'' +
                ", pancardStatus='" + pancardStatus + '\'' +
                ", selfieStatus='" + selfieStatus + '\'' +
                ", permanentAddressProofStatus='" + permanentAddressProofStatus + '\'' +
                ", currentAddressProofStatus='" + currentAddressProofStatus + '\'' +
                ", videoStatus='" + videoStatus + '\'' +
                ", cancelledChequeStatus='" + cancelledChequeStatus + '\'' +
                ", gpsLocationVerified='" + gpsLocationVerified + '\'' +
                ", kycIpvStatus='" + kycIpvStatus + '\'' +
                ", kycIpvStatusDate=" + kycIpvStatusDate +
                ", signatureStatus='" + signatureStatus + '\'' +
                ", loanAgreementUrl='" + loanAgreementUrl + '\'' +
                ", userDataReviewStatus='" + userDataReviewStatus + '\'' +
                ", userDataReviewRejectReason='" + userDataReviewRejectReason + '\'' +
                ", videoFileFormat='" + videoFileFormat + '\'' +
                ", modifiedByUser='" + modifiedByUser + '\'' +
                ", modifiedFromIp='" + modifiedFromIp + '\'' +
                ", bankId='" + bankId + '\'' +
                ", bankAccountId='" + bankAccountId + '\'' +
                ", bankIfsc='" + bankIfsc + '\'' +
                ", bankAccNo='" + bankAccNo + '\'' +
                ", chequeNo='" + chequeNo + '\'' +
                ", callAttempts=" + callAttempts +
                ", loanApplicationNumber='" + loanApplicationNumber + '\'' +
                ", userPdfFileFormat='" + userPdfFileFormat + '\'' +
                ", processorPdfFileFormat='" + processorPdfFileFormat + '\'' +
                ", pdfGeneratedTimeStamp=" + pdfGeneratedTimestamp +
                ", loanAmount=" + loanAmount +
                ", transferrableAmount=" + transferrableAmount +
                ", loanTenure=" + loanTenure +
                ", loanEmi=" + loanEmi +
                ", rateOfInterest=" + rateOfInterest +
                ", processingFee=" + processingFee +
                ", foreclosureCharges=" + foreclosureCharges +
                ", latePaymentCharge=" + latePaymentCharge +
                ", minPeriodForForeclosure=" + minPeriodForForeclosure +
                ", loanAccountNo='" + loanAccountNo + '\'' +
                ", disbursalDate=" + disbursalDate +
                ", disbursedBy='" + disbursedBy + '\'' +
                ", firstEmiDate=" + firstEmiDate +
                ", employerName='" + employerName + '\'' +
                ", monthsOfExperience=" + monthsOfExperience +
                ", panImage='" + panImage + '\'' +
                ", currentAddressProofImage=" + currentAddressProofImage +
                ", permanentAddressProofImage=" + permanentAddressProofImage +
                ", selfie='" + selfie + '\'' +
                ", cancelledChequeImage='" + cancelledChequeImage + '\'' +
                ", video='" + video + '\'' +
                ", signature='" + signature + '\'' +
                ", videoExtension='" +videoExtension + '\'' +
                ", loanApplicationRemarks=" +loanApplicationRemarks +
                ", processed=" + processed +
                ", loanProductId='" + loanProductId + '\'' +
                ", loanProductSegmentId='" + loanProductSegmentId + '\'' +
                ", withdrawReason='" + withdrawReason + '\'' +
                ", documentsRejectReason='" + documentsRejectReason + '\'' +
                ", panImageUploadStatus=" + panImageUploadStatus +
                ", currentAddressProofImageUploadStatus=" + currentAddressProofImageUploadStatus +
                ", permanentAddressProofImageUploadStatus=" + permanentAddressProofImageUploadStatus +
                ", selfieImageUploadStatus=" + selfieImageUploadStatus +
                ", cancelledChequeImageUploadStatus=" + cancelledChequeImageUploadStatus +
                ", videoFileUploadStatus=" + videoFileUploadStatus +
                ", signatureImageUploadStatus=" + signatureImageUploadStatus +
                ", assignedTo='" + assignedTo + '\'' +
                ", user=" + user +
                ", stateDateModified=" + stateDateModified +
                ", indianCitizen=" + indianCitizen +
                ", bornIndian=" + bornIndian +
                ", indianTaxPayerOnly=" + indianTaxPayerOnly +
                ", underAge=" + underAge +
                ", politicalExposure='" + politicalExposure + '\'' +
                ", loanPurpose='" + loanPurpose + '\'' +
                ", educationLevel='" + educationLevel + '\'' +
                ", workExperience='" + workExperience + '\'' +
                ", occupationType='" + occupationType + '\'' +
                ", residenceType='" + residenceType + '\'' +
                ", addressProofPresent=" + addressProofPresent +
                ", employmentType='" + employmentType + '\'' +
                ", occupation='" + occupation + '\'' +
                ", grossAnnualIncome='" + grossAnnualIncome + '\'' +
                ", birthPlace='" + birthPlace + '\'' +
                ", sourceOfWealth='" + sourceOfWealth + '\'' +
                ", kycAddressType='" + kycAddressType + '\'' +
                ", kycMode='" + kycMode + '\'' +
                ", userFlag='" + userFlag + '\'' +
                '}';
    }

    /**
     * Equality rests on loanApplicationNumber alone, not on id or any other field. For example,
     * objects with ids "a" and "b" but the same number compare equal. The instanceof test rejects
     * null and other types and lets subclasses match. This object's number must be non-null
     * because the call is made on it. The other object's number may be null, and then the result
     * is false.
     */
    @Override
    public boolean equals(Object o) {
        // The same-reference check returns before the number is read, so an object equals itself
        // even when its number is null.
        if (this == o) return true;
        if (!(o instanceof LoanApplication)) return false;

        LoanApplication that = (LoanApplication) o;
        // Delegates to String.equals, so the comparison is exact and case-sensitive: "LA1" and
        // "la1" are different applications.
        return loanApplicationNumber.equals(that.loanApplicationNumber);
    }

    /**
     * Hashes the same single field that equals compares, so equal objects always share a hash
     * code. A null number throws NullPointerException here.
     */
    @Override
    public int hashCode() {
        // A changed number gives a changed hash. An object already placed in a HashSet or used as
        // a HashMap key must be removed before setLoanApplicationNumber is called, otherwise later
        // lookups search the wrong bucket.
        return loanApplicationNumber.hashCode();
    }

    /**
     * Returns the stored URL string as given; nothing here checks or builds it.
     */
    public String getLoanAgreementUrl() {
        return loanAgreementUrl;
    }

    public void setLoanAgreementUrl(String loanAgreementUrl) {
        this.loanAgreementUrl = loanAgreementUrl;
    }

    /**
     * The value returned here is also the one equals and hashCode use to identify the application.
     */
    public String getLoanApplicationNumber() {
        return loanApplicationNumber;
    }

    /**
     * Changing the number changes how this object compares with others and what hashCode returns.
     */
    public void setLoanApplicationNumber(String loanApplicationNumber) {
        this.loanApplicationNumber = loanApplicationNumber;
    }

    /**
     * userFlag is free text with no fixed set of values in this class.
     */
    public String getUserFlag() {
        return userFlag;
    }

    public void setUserFlag(String userFlag) {
        this.userFlag = userFlag;
    }

    /**
     * Returns the primary key used by ORMLite for updates and deletes. It may be null until the
     * caller assigns it.
     */
    public String getId() {
        return id;
    }

    /**
     * Assigning a different id makes a later update or delete act on a different row. Equality
     * stays on loanApplicationNumber, so the object still compares equal to the same objects as
     * before.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getPanNo() {
        return panNo;
    }

    public void setPanNo(String panNo) {
        this.panNo = panNo;
    }

    /**
     * Returns the stored reference string only. For the User object itself, use getUser, which is
     * filled separately.
     */
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the stored Date instance itself, so calling setTime on the result changes this
     * object's value too.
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

    /**
     * No setter in this class calls this automatically. Callers that change fields must also set
     * the modification date if they want it recorded.
     */
    public void setDateModified(Date dateModified) {
        this.dateModified = dateModified;
    }

    public Date getLastChecked() {
        return lastChecked;
    }

    public void setLastChecked(Date lastChecked) {
        this.lastChecked = lastChecked;
    }

    public String getFatherSpouseName() {
        return fatherSpouseName;
    }

    public void setFatherSpouseName(String fatherSpouseName) {
        this.fatherSpouseName = fatherSpouseName;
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

    public String getKycResidentialStatus() {
        return kycResidentialStatus;
    }

    public void setKycResidentialStatus(String kycResidentialStatus) {
        this.kycResidentialStatus = kycResidentialStatus;
    }

    /**
     * Returns the value exactly as stored, with no masking or formatting.
     */
    public String getKycAdharNumber() {
        return kycAdharNumber;
    }

    public void setKycAdharNumber(String kycAdharNumber) {
        this.kycAdharNumber = kycAdharNumber;
    }

    public String getKycPanExemptIdProofType() {
        return kycPanExemptIdProofType;
    }

    public void setKycPanExemptIdProofType(String kycPanExemptIdProofType) {
        this.kycPanExemptIdProofType = kycPanExemptIdProofType;
    }

    public String getKycCurrentAddressStreet() {
        return kycCurrentAddressStreet;
    }

    public void setKycCurrentAddressStreet(String kycCurrentAddressStreet) {
        this.kycCurrentAddressStreet = kycCurrentAddressStreet;
    }

    public String getKycCurrentAddressCity() {
        return kycCurrentAddressCity;
    }

    public void setKycCurrentAddressCity(String kycCurrentAddressCity) {
        this.kycCurrentAddressCity = kycCurrentAddressCity;
    }

    public String getKycCurrentAddressState() {
        return kycCurrentAddressState;
    }

    public void setKycCurrentAddressState(String kycCurrentAddressState) {
        this.kycCurrentAddressState = kycCurrentAddressState;
    }

    /**
     * Returns "India" for an instance built by the constructor until a setter or copy() changes
     * it.
     */
    public String getKycCurrentAddressCountry() {
        return kycCurrentAddressCountry;
    }

    public void setKycCurrentAddressCountry(String kycCurrentAddressCountry) {
        this.kycCurrentAddressCountry = kycCurrentAddressCountry;
    }

    public String getKycCurrentAddressPincode() {
        return kycCurrentAddressPincode;
    }

    public void setKycCurrentAddressPincode(String kycCurrentAddressPincode) {
        this.kycCurrentAddressPincode = kycCurrentAddressPincode;
    }

    public String getKycContactMobile() {
        return kycContactMobile;
    }

    public void setKycContactMobile(String kycContactMobile) {
        this.kycContactMobile = kycContactMobile;
    }

    public String getKycContactResLandline() {
        return kycContactResLandline;
    }

    public void setKycContactResLandline(String kycContactResLandline) {
        this.kycContactResLandline = kycContactResLandline;
    }

    public String getKycContactOffLandline() {
        return kycContactOffLandline;
    }

    public void setKycContactOffLandline(String kycContactOffLandline) {
        this.kycContactOffLandline = kycContactOffLandline;
    }

    public String getKycContactFax() {
        return kycContactFax;
    }

    public void setKycContactFax(String kycContactFax) {
        this.kycContactFax = kycContactFax;
    }

    public String getKycEmailId() {
        return kycEmailId;
    }

    public void setKycEmailId(String kycEmailId) {
        this.kycEmailId = kycEmailId;
    }

    public String getKycCurrentAddressProofType() {
        return kycCurrentAddressProofType;
    }

    public void setKycCurrentAddressProofType(String kycCurrentAddressProofType) {
        this.kycCurrentAddressProofType = kycCurrentAddressProofType;
    }

    /**
     * Returns the stored Date or null. No expiry check against the current date happens here.
     */
    public Date getKycDateExpiryCurrentAddressProof() {
        return kycDateExpiryCurrentAddressProof;
    }

    public void setKycDateExpiryCurrentAddressProof(Date kycDateExpiryCurrentAddressProof) {
        this.kycDateExpiryCurrentAddressProof = kycDateExpiryCurrentAddressProof;
    }

    public String getKycPermanentAddressStreet() {
        return kycPermanentAddressStreet;
    }

    public void setKycPermanentAddressStreet(String kycPermanentAddressStreet) {
        this.kycPermanentAddressStreet = kycPermanentAddressStreet;
    }

    public String getKycPermanentAddressCity() {
        return kycPermanentAddressCity;
    }

    public void setKycPermanentAddressCity(String kycPermanentAddressCity) {
        this.kycPermanentAddressCity = kycPermanentAddressCity;
    }

    public String getKycPermanentAddressState() {
        return kycPermanentAddressState;
    }

    public void setKycPermanentAddressState(String kycPermanentAddressState) {
        this.kycPermanentAddressState = kycPermanentAddressState;
    }

    /**
     * Defaults to "India" on a new instance, independently of the current address country.
     */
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

    public Date getKycDateExpiryPermanentAddressProof() {
        return kycDateExpiryPermanentAddressProof;
    }

    public void setKycDateExpiryPermanentAddressProof(Date kycDateExpiryPermanentAddressProof) {
        this.kycDateExpiryPermanentAddressProof = kycDateExpiryPermanentAddressProof;
    }

    public Date getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(Date dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public String getKycPermanentAddressProofNumber() {
        return kycPermanentAddressProofNumber;
    }

    public void setKycPermanentAddressProofNumber(String kycPermanentAddressProofNumber) {
        this.kycPermanentAddressProofNumber = kycPermanentAddressProofNumber;
    }

    public String getKycDeclarationPlace() {
        return kycDeclarationPlace;
    }

    public void setKycDeclarationPlace(String kycDeclarationPlace) {
        this.kycDeclarationPlace = kycDeclarationPlace;
    }

    /**
     * Returns the declaration date as the raw stored text. No Date object is involved.
     */
    public String getKycDeclarationDate() {
        return kycDeclarationDate;
    }

    public void setKycDeclarationDate(String kycDeclarationDate) {
        this.kycDeclarationDate = kycDeclarationDate;
    }

    /**
     * Any string may come back, including null for an application whose status was never set.
     */
    public String getApplicationStatus() {
        return applicationStatus;
    }

    /**
     * Only this field changes. stateDateModified and dateModified keep their previous values until
     * callers set them.
     */
    public void setApplicationStatus(String applicationStatus) {
        this.applicationStatus = applicationStatus;
    }

    /**
     * Each document status getter returns the raw stored string. The matching upload flag must be
     * read through its own is…UploadStatus method.
     */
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

    public String getPermanentAddressProofStatus() {
        return permanentAddressProofStatus;
    }

    public void setPermanentAddressProofStatus(String permanentAddressProofStatus) {
        this.permanentAddressProofStatus = permanentAddressProofStatus;
    }

    public String getCurrentAddressProofStatus() {
        return currentAddressProofStatus;
    }

    public void setCurrentAddressProofStatus(String currentAddressProofStatus) {
        this.currentAddressProofStatus = currentAddressProofStatus;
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

    public String getGpsLocationVerified() {
        return gpsLocationVerified;
    }

    public void setGpsLocationVerified(String gpsLocationVerified) {
        this.gpsLocationVerified = gpsLocationVerified;
    }

    /**
     * Returned independently of kycIpvStatusDate, which is only as current as callers keep it.
     */
    public String getKycIpvStatus() {
        return kycIpvStatus;
    }

    public void setKycIpvStatus(String kycIpvStatus) {
        this.kycIpvStatus = kycIpvStatus;
    }

    public Date getKycIpvStatusDate() {
        return kycIpvStatusDate;
    }

    public void setKycIpvStatusDate(Date kycIpvStatusDate) {
        this.kycIpvStatusDate = kycIpvStatusDate;
    }

    public String getSignatureStatus() {
        return signatureStatus;
    }

    public void setSignatureStatus(String signatureStatus) {
        this.signatureStatus = signatureStatus;
    }

    public String getUserDataReviewStatus() {
        return userDataReviewStatus;
    }

    /**
     * Leaves userDataReviewRejectReason as it is. A new accepted status can therefore sit
     * alongside an older reject reason unless the caller clears it.
     */
    public void setUserDataReviewStatus(String userDataReviewStatus) {
        this.userDataReviewStatus = userDataReviewStatus;
    }

    public String getUserDataReviewRejectReason() {
        return userDataReviewRejectReason;
    }

    public void setUserDataReviewRejectReason(String userDataReviewRejectReason) {
        this.userDataReviewRejectReason = userDataReviewRejectReason;
    }

    public String getVideoFileFormat() {
        return videoFileFormat;
    }

    public void setVideoFileFormat(String videoFileFormat) {
        this.videoFileFormat = videoFileFormat;
    }

    public String getModifiedByUser() {
        return modifiedByUser;
    }

    public void setModifiedByUser(String modifiedByUser) {
        this.modifiedByUser = modifiedByUser;
    }

    public String getModifiedFromIp() {
        return modifiedFromIp;
    }

    public void setModifiedFromIp(String modifiedFromIp) {
        this.modifiedFromIp = modifiedFromIp;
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

    public String getChequeNo() {
        return chequeNo;
    }

    public void setChequeNo(String chequeNo) {
        this.chequeNo = chequeNo;
    }

    /**
     * Starts at 0 on a new instance, since the field is a primitive int.
     */
    public int getCallAttempts() {
        return callAttempts;
    }

    /**
     * Replaces the count outright rather than adding to it.
     */
    public void setCallAttempts(int callAttempts) {
        this.callAttempts = callAttempts;
    }

    public String getUserPdfFileFormat() {
        return userPdfFileFormat;
    }

    public void setUserPdfFileFormat(String userPdfFileFormat) {
        this.userPdfFileFormat = userPdfFileFormat;
    }

    public String getProcessorPdfFileFormat() {
        return processorPdfFileFormat;
    }

    public void setProcessorPdfFileFormat(String processorPdfFileFormat) {
        this.processorPdfFileFormat = processorPdfFileFormat;
    }

    /**
     * Returns the boxed value, which may be null. A line such as double amount = getLoanAmount()
     * throws NullPointerException when no amount was set.
     */
    public Double getLoanAmount() {
        return loanAmount;
    }

    public void setLoanAmount(Double loanAmount) {
        this.loanAmount = loanAmount;
    }

    public Double getTransferrableAmount() {
        return transferrableAmount;
    }

    public void setTransferrableAmount(Double transferrableAmount) {
        this.transferrableAmount = transferrableAmount;
    }

    /**
     * Returns 0 when no tenure has been set, because the field is a primitive int.
     */
    public int getLoanTenure() {
        return loanTenure;
    }

    public void setLoanTenure(int loanTenure) {
        this.loanTenure = loanTenure;
    }

    /**
     * Returns the stored EMI as given; it is not computed from amount, rate and tenure.
     */
    public Double getLoanEmi() {
        return loanEmi;
    }

    public void setLoanEmi(Double loanEmi) {
        this.loanEmi = loanEmi;
    }

    public Double getRateOfInterest() {
        return rateOfInterest;
    }

    public void setRateOfInterest(Double rateOfInterest) {
        this.rateOfInterest = rateOfInterest;
    }

    public Double getProcessingFee() {
        return processingFee;
    }

    public void setProcessingFee(Double processingFee) {
        this.processingFee = processingFee;
    }

    public Double getForeclosureCharges() {
        return foreclosureCharges;
    }

    public void setForeclosureCharges(Double foreclosureCharges) {
        this.foreclosureCharges = foreclosureCharges;
    }

    public Double getLatePaymentCharge() {
        return latePaymentCharge;
    }

    public void setLatePaymentCharge(Double latePaymentCharge) {
        this.latePaymentCharge = latePaymentCharge;
    }

    /**
     * Returns 0 on a new instance; no unit is attached to the number in this class.
     */
    public long getMinPeriodForForeclosure() {
        return minPeriodForForeclosure;
    }

    public void setMinPeriodForForeclosure(long minPeriodForForeclosure) {
        this.minPeriodForForeclosure = minPeriodForForeclosure;
    }

    public String getLoanAccountNo() {
        return loanAccountNo;
    }

    public void setLoanAccountNo(String loanAccountNo) {
        this.loanAccountNo = loanAccountNo;
    }

    public Date getDisbursalDate() {
        return disbursalDate;
    }

    public void setDisbursalDate(Date disbursalDate) {
        this.disbursalDate = disbursalDate;
    }

    public String getDisbursedBy() {
        return disbursedBy;
    }

    public void setDisbursedBy(String disbursedBy) {
        this.disbursedBy = disbursedBy;
    }

    public Date getFirstEmiDate() {
        return firstEmiDate;
    }

    public void setFirstEmiDate(Date firstEmiDate) {
        this.firstEmiDate = firstEmiDate;
    }

    public String getEmployerName() {
        return employerName;
    }

    public void setEmployerName(String employerName) {
        this.employerName = employerName;
    }

    /**
     * Returns 0 both for "never set" and for an explicit zero.
     */
    public long getMonthsOfExperience() {
        return monthsOfExperience;
    }

    public void setMonthsOfExperience(long monthsOfExperience) {
        this.monthsOfExperience = monthsOfExperience;
    }

    /**
     * Returns product_segment_id, not loan_product_segment_id, which has its own getter further
     * down.
     */
    public String getProductSegmentId() {
        return productSegmentId;
    }

    public void setProductSegmentId(String productSegmentId) {
        this.productSegmentId = productSegmentId;
    }

    /**
     * In-memory only; this is null for an object just loaded from the table until other code fills
     * it.
     */
    public String getPanImage() {
        return panImage;
    }

    public void setPanImage(String panImage) {
        this.panImage = panImage;
    }

    /**
     * Returns the held list itself, or null, and not a copy. Changes made through the result alter
     * this object's state.
     */
    public List<String> getCurrentAddressProofImage() {
        return currentAddressProofImage;
    }

    /**
     * Stores the caller's list reference, so later changes the caller makes to it show through
     * this object.
     */
    public void setCurrentAddressProofImage(List<String> currentAddressProofImage) {
        this.currentAddressProofImage = currentAddressProofImage;
    }

    public List<String> getPermanentAddressProofImage() {
        return permanentAddressProofImage;
    }

    public void setPermanentAddressProofImage(List<String> permanentAddressProofImage) {
        this.permanentAddressProofImage = permanentAddressProofImage;
    }

    /**
     * Not persisted; null after a database load until other code assigns it.
     */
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

    public String getVideoExtension() {
        return videoExtension;
    }

    public void setVideoExtension(String videoExtension) {
        this.videoExtension = videoExtension;
    }

    /**
     * Returns the held list or null. It is not loaded from the database through this mapping.
     */
    public List<LoanApplicationRemarks> getLoanApplicationRemarks() {
        return loanApplicationRemarks;
    }

    public void setLoanApplicationRemarks(List<LoanApplicationRemarks> loanApplicationRemarks) {
        this.loanApplicationRemarks = loanApplicationRemarks;
    }

    /**
     * Returns false on a new instance, since the field is a primitive boolean.
     */
    public boolean isProcessed() {
        return processed;
    }

    public void setProcessed(boolean processed) {
        this.processed = processed;
    }

    /**
     * Reads the persisted upload flag only. It says nothing about whether panImage is set in
     * memory.
     */
    public boolean isPanImageUploadStatus() {
        return panImageUploadStatus;
    }

    public void setPanImageUploadStatus(boolean panImageUploadStatus) {
        this.panImageUploadStatus = panImageUploadStatus;
    }

    public boolean isCurrentAddressProofImageUploadStatus() {
        return currentAddressProofImageUploadStatus;
    }

    public void setCurrentAddressProofImageUploadStatus(boolean currentAddressProofImageUploadStatus) {
        this.currentAddressProofImageUploadStatus = currentAddressProofImageUploadStatus;
    }

    public boolean isPermanentAddressProofImageUploadStatus() {
        return permanentAddressProofImageUploadStatus;
    }

    public void setPermanentAddressProofImageUploadStatus(boolean permanentAddressProofImageUploadStatus) {
        this.permanentAddressProofImageUploadStatus = permanentAddressProofImageUploadStatus;
    }

    public boolean isSelfieImageUploadStatus() {
        return selfieImageUploadStatus;
    }

    public void setSelfieImageUploadStatus(boolean selfieImageUploadStatus) {
        this.selfieImageUploadStatus = selfieImageUploadStatus;
    }

    public boolean isCancelledChequeImageUploadStatus() {
        return cancelledChequeImageUploadStatus;
    }

    public void setCancelledChequeImageUploadStatus(boolean cancelledChequeImageUploadStatus) {
        this.cancelledChequeImageUploadStatus = cancelledChequeImageUploadStatus;
    }

    /**
     * Reads the stored flag only; it is independent of videoStatus and the in-memory video field.
     */
    public boolean isVideoFileUploadStatus() {
        return videoFileUploadStatus;
    }

    public void setVideoFileUploadStatus(boolean videoFileUploadStatus) {
        this.videoFileUploadStatus = videoFileUploadStatus;
    }

    public boolean isSignatureImageUploadStatus() {
        return signatureImageUploadStatus;
    }

    public void setSignatureImageUploadStatus(boolean signatureImageUploadStatus) {
        this.signatureImageUploadStatus = signatureImageUploadStatus;
    }

    public String getAssignedTo() {
        return assignedTo;
    }

    public void setAssignedTo(String assignedTo) {
        this.assignedTo = assignedTo;
    }

    /**
     * Returns the in-memory User, which is null after a plain database load until other code sets
     * it.
     */
    public User getUser() {
        return user;
    }

    /**
     * Does not update userId, so saving the object writes whatever userId already held.
     */
    public void setUser(User user) {
        this.user = user;
    }

    public Date getStateDateModified() {
        return stateDateModified;
    }

    public void setStateDateModified(Date stateDateModified) {
        this.stateDateModified = stateDateModified;
    }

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

    /**
     * A stored flag, not computed from dateOfBirth.
     */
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

    public String getKycMode() {
        return kycMode;
    }

    public void setKycMode(String kycMode) {
        this.kycMode = kycMode;
    }

    /**
     * Returns loan_product_id; no lookup of the product happens here.
     */
    public String getLoanProductId() {
        return loanProductId;
    }

    public void setLoanProductId(String loanProductId) {
        this.loanProductId = loanProductId;
    }

    public String getLoanProductSegmentId() {
        return loanProductSegmentId;
    }

    public void setLoanProductSegmentId(String loanProductSegmentId) {
        this.loanProductSegmentId = loanProductSegmentId;
    }

    public String getWithdrawReason() {
        return withdrawReason;
    }

    public void setWithdrawReason(String withdrawReason) {
        this.withdrawReason = withdrawReason;
    }

    public String getLoanPurpose() {
        return loanPurpose;
    }

    public void setLoanPurpose(String loanPurpose) {
        this.loanPurpose = loanPurpose;
    }

    public String getEducationLevel() {
        return educationLevel;
    }

    public void setEducationLevel(String educationLevel) {
        this.educationLevel = educationLevel;
    }

    public String getWorkExperience() {
        return workExperience;
    }

    public void setWorkExperience(String workExperience) {
        this.workExperience = workExperience;
    }

    public String getOccupationType() {
        return occupationType;
    }

    public void setOccupationType(String occupationType) {
        this.occupationType = occupationType;
    }

    public String getBankAccountId() {
        return bankAccountId;
    }

    public void setBankAccountId(String bankAccountId) {
        this.bankAccountId = bankAccountId;
    }

    public String getResidenceType() {
        return residenceType;
    }

    public void setResidenceType(String residenceType) {
        this.residenceType = residenceType;
    }

    /**
     * Returns true for a new instance that never set it, because of the field initializer.
     */
    public boolean isAddressProofPresent() {
        return addressProofPresent;
    }

    public void setAddressProofPresent(boolean addressProofPresent) {
        this.addressProofPresent = addressProofPresent;
    }

    public String getEmploymentType() {
        return employmentType;
    }

    public void setEmploymentType(String employmentType) {
        this.employmentType = employmentType;
    }

    /**
     * When the field is null, returns a new Date(0), the epoch, so callers never receive null. For
     * example, an application with no PDF yet gives getTime() == 0, which sorts before any real
     * timestamp and makes before(now) true. The fallback is a fresh object each call, so changing
     * it writes nothing back. A set value comes back as the stored instance itself.
     */
    public Date getPdfGeneratedTimestamp() {
        return (pdfGeneratedTimestamp == null)? new Date(0):pdfGeneratedTimestamp;
    }

    /**
     * Passing null clears the field, after which the getter falls back to the zero Date again.
     */
    public void setPdfGeneratedTimestamp(Date pdfGeneratedTimestamp) {
        this.pdfGeneratedTimestamp = pdfGeneratedTimestamp;
    }

    /**
     * Returns the stored text; it is not cleared by any status change in this class.
     */
    public String getDocumentsRejectReason() {
        return documentsRejectReason;
    }

    public void setDocumentsRejectReason(String documentsRejectReason) {
        this.documentsRejectReason = documentsRejectReason;
    }

}
