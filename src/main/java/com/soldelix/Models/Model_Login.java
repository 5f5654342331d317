/*
 * Describes the shape of a JSON reply that Gson fills by reflection. The outer envelope has
 * status, message, code and data, and data holds an authorization token and a user record. Each
 * field is bound to its JSON key through @SerializedName, so the Java field names may differ from
 * the keys. The classes carry no logic: getters and setters only read and write fields, and
 * nothing checks that a value is present or in range. Callers read it top-down, starting with the
 * envelope, then getData(), then getUser() or getAuthorizationToken().
 */
package com.soldelix.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Every field here is a boxed type or a reference, so a key absent from the JSON, or sent as null,
 * leaves the field null instead of a default such as 0.
 */
public class Model_Login {
    @Expose
    @SerializedName("status")
    private Integer status;
    @Expose
    @SerializedName("message")
    private String message;
    /**
     * "code" and "status" are distinct keys read independently; nothing in this class relates one
     * to the other.
     */
    @Expose
    @SerializedName("code")
    private Integer code;
    /**
     * A missing or null "data" key leaves this null, and chaining getData().getUser() then throws
     * NullPointerException, so check the result of getData() first.
     */
    @Expose
    @SerializedName("data")
    private Data data;

    /**
     * Returns Integer, not int. If "status" was absent, assigning the result to an int unboxes
     * null and throws NullPointerException, so check for null first.
     */
    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * The same unboxing rule as getStatus applies. A JSON value outside the int range, such as
     * 3000000000, makes Gson fail the whole parse rather than store a truncated number.
     */
    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    /**
     * Returns the same Data instance on each call, so changes made through its setters are seen by
     * every holder of this envelope.
     */
    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }


    /**
     * Being a non-static inner class, each Data instance holds a hidden reference to an enclosing
     * Model_Login. Code outside this class creates one with outerInstance.new Data() rather than
     * new Data().
     */
    public class Data {
        @Expose
        @SerializedName("user")
        private User user;
        /**
         * Kept as the raw string from "authorization_token"; no prefix or format is added or
         * checked here.
         */
        @Expose
        @SerializedName("authorization_token")
        private String authorizationToken;

        /**
         * Returns exactly what the parser or setAuthorizationToken stored, which is null when the
         * key was missing.
         */
        public String getAuthorizationToken() {
            return authorizationToken;
        }

        public void setAuthorizationToken(String authorizationToken) {
            this.authorizationToken = authorizationToken;
        }

        /**
         * Returns null when "user" was missing or null in the reply.
         */
        public User getUser() {
            return user;
        }

        public void setUser(User user) {
            this.user = user;
        }

    }


    /**
     * User is declared inside Model_Login but only referenced through Data.user. Like Data it is a
     * non-static inner class, so a standalone instance needs an enclosing Model_Login.
     */
    public class User {
        @Expose
        @SerializedName("id")
        private Integer id;
        /**
         * Fields typed Object receive whatever Gson builds for the JSON value: null stays null, a
         * string becomes a String, and a number becomes a Double by default. An array becomes a
         * List and an object a Map, so callers must check the runtime type before casting.
         */
        @Expose
        @SerializedName("nationality_id")
        private Object nationalityId;
        @Expose
        @SerializedName("country_id")
        private Integer countryId;
        @Expose
        @SerializedName("city_id")
        private Integer cityId;
        /**
         * The key string is matched character for character against the JSON, here and in the keys
         * of the availability and verification status fields. Editing it changes which key is
         * read, and an unmatched key leaves the field null without any error.
         */
        @Expose
        @SerializedName("provience_id")
        private Integer provienceId;
        @Expose
        @SerializedName("school_id")
        private Integer schoolId;
        @Expose
        @SerializedName("first_name")
        private String firstName;
        @Expose
        @SerializedName("last_name")
        private String lastName;
        @Expose
        @SerializedName("display_name")
        private String displayName;
        @Expose
        @SerializedName("email_address")
        private String emailAddress;
        @Expose
        @SerializedName("image")
        private String image;
        @Expose
        @SerializedName("phonecode")
        private Integer phonecode;
        /**
         * An Integer holds at most 2147483647. A "contact" value with more digits makes Gson throw
         * during parsing, and the whole reply fails to load, not just this field.
         */
        @Expose
        @SerializedName("contact")
        private Integer contact;
        /**
         * Unlike id, which is an Integer, "student_id" and "user_number" are kept as strings. Any
         * text the server sends is stored as is, and a JSON number here is kept as its text.
         */
        @Expose
        @SerializedName("student_id")
        private String studentId;
        @Expose
        @SerializedName("user_number")
        private String userNumber;
        @Expose
        @SerializedName("promo_code")
        private Integer promoCode;
        @Expose
        @SerializedName("marketplace_current_role")
        private Integer marketplaceCurrentRole;
        @Expose
        @SerializedName("current_language")
        private Integer currentLanguage;
        /**
         * The is* fields are Integer rather than Boolean, so Gson stores a JSON number here as is,
         * whereas a Boolean field would reject a numeric value and fail the parse. Which numbers
         * mean what is not defined in this class.
         */
        @Expose
        @SerializedName("is_designer")
        private Integer isDesigner;
        @Expose
        @SerializedName("is_buyer")
        private Integer isBuyer;
        @Expose
        @SerializedName("is_sixteen")
        private Integer isSixteen;
        @Expose
        @SerializedName("is_ignite")
        private Integer isIgnite;
        @Expose
        @SerializedName("mp_designer_proj_availability")
        private Integer mpDesignerProjAvailability;
        @Expose
        @SerializedName("mp_designer_min_price")
        private Integer mpDesignerMinPrice;
        @Expose
        @SerializedName("mp_designer_max_price")
        private Integer mpDesignerMaxPrice;
        /**
         * Language fields are left as Object, so the same key can hold an array (read as a List)
         * in one reply and a string in another without breaking the parse. Readers must handle
         * each shape they may receive.
         */
        @Expose
        @SerializedName("languages_known")
        private Object languagesKnown;
        @Expose
        @SerializedName("languages_known_chinese")
        private Object languagesKnownChinese;
        @Expose
        @SerializedName("longterm_availability")
        private Integer longtermAvailability;
        @Expose
        @SerializedName("designer_id_proof_document")
        private Object designerIdProofDocument;
        @Expose
        @SerializedName("designer_id_proof_original")
        private Object designerIdProofOriginal;
        @Expose
        @SerializedName("guardian_id_proof")
        private Object guardianIdProof;
        @Expose
        @SerializedName("guardian_id_proof_original")
        private Object guardianIdProofOriginal;
        @Expose
        @SerializedName("student_id_proof")
        private Object studentIdProof;
        @Expose
        @SerializedName("student_id_proof_original")
        private Object studentIdProofOriginal;
        /**
         * The same Object rule as nationalityId applies: the document, proof and terms fields keep
         * whatever JSON shape arrives, null included.
         */
        @Expose
        @SerializedName("terms_and_condition")
        private Object termsAndCondition;
        @Expose
        @SerializedName("invited_by")
        private String invitedBy;
        /**
         * Dates and timestamps ("dob", "created_at", "updated_at") stay as raw strings. Gson does
         * no date parsing here, so any format check or conversion happens in the caller.
         */
        @Expose
        @SerializedName("dob")
        private String dob;
        @Expose
        @SerializedName("ip_address")
        private Object ipAddress;
        @Expose
        @SerializedName("platform")
        private String platform;
        @Expose
        @SerializedName("browser")
        private String browser;
        /**
         * This "status" belongs to the user object and is read separately from the envelope's own
         * top-level status field; the two values are independent.
         */
        @Expose
        @SerializedName("status")
        private Integer status;
        @Expose
        @SerializedName("reset_token")
        private Object resetToken;
        /**
         * Because this is an Integer, a fractional value such as 4.5 in the JSON cannot be stored.
         * Gson rejects it and the whole parse fails.
         */
        @Expose
        @SerializedName("total_avg_rate")
        private Integer totalAvgRate;
        @Expose
        @SerializedName("invitation_signup_slot")
        private Integer invitationSignupSlot;
        @Expose
        @SerializedName("slug")
        private String slug;
        @Expose
        @SerializedName("about_us")
        private String aboutUs;
        @Expose
        @SerializedName("availability_unavailability_satus")
        private Integer availabilityUnavailabilitySatus;
        @Expose
        @SerializedName("timezone")
        private String timezone;
        @Expose
        @SerializedName("express_interest_status")
        private Integer expressInterestStatus;
        /**
         * Read from "account_varification_status", while the field below reads
         * "account_verification_token". The two keys are spelled differently, and each must stay
         * exactly as the response sends it.
         */
        @Expose
        @SerializedName("account_varification_status")
        private Integer accountVarificationStatus;
        @Expose
        @SerializedName("account_verification_token")
        private Object accountVerificationToken;
        @Expose
        @SerializedName("created_at")
        private String createdAt;
        @Expose
        @SerializedName("updated_at")
        private String updatedAt;

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        /**
         * Returns the runtime type Gson chose, so a cast such as (Integer) getNationalityId()
         * throws ClassCastException when a number was parsed into a Double.
         */
        public Object getNationalityId() {
            return nationalityId;
        }

        public void setNationalityId(Object nationalityId) {
            this.nationalityId = nationalityId;
        }

        public Integer getCountryId() {
            return countryId;
        }

        public void setCountryId(Integer countryId) {
            this.countryId = countryId;
        }

        public Integer getCityId() {
            return cityId;
        }

        public void setCityId(Integer cityId) {
            this.cityId = cityId;
        }

        public Integer getProvienceId() {
            return provienceId;
        }

        public void setProvienceId(Integer provienceId) {
            this.provienceId = provienceId;
        }

        public Integer getSchoolId() {
            return schoolId;
        }

        public void setSchoolId(Integer schoolId) {
            this.schoolId = schoolId;
        }

        public String getFirstName() {
            return firstName;
        }

        public void setFirstName(String firstName) {
            this.firstName = firstName;
        }

        public String getLastName() {
            return lastName;
        }

        public void setLastName(String lastName) {
            this.lastName = lastName;
        }

        public String getDisplayName() {
            return displayName;
        }

        public void setDisplayName(String displayName) {
            this.displayName = displayName;
        }

        public String getEmailAddress() {
            return emailAddress;
        }

        public void setEmailAddress(String emailAddress) {
            this.emailAddress = emailAddress;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public Integer getPhonecode() {
            return phonecode;
        }

        public void setPhonecode(Integer phonecode) {
            this.phonecode = phonecode;
        }

        /**
         * The unboxing rule from the envelope applies here: a missing contact returns null, not 0.
         */
        public Integer getContact() {
            return contact;
        }

        public void setContact(Integer contact) {
            this.contact = contact;
        }

        public String getStudentId() {
            return studentId;
        }

        public void setStudentId(String studentId) {
            this.studentId = studentId;
        }

        public String getUserNumber() {
            return userNumber;
        }

        public void setUserNumber(String userNumber) {
            this.userNumber = userNumber;
        }

        public Integer getPromoCode() {
            return promoCode;
        }

        public void setPromoCode(Integer promoCode) {
            this.promoCode = promoCode;
        }

        public Integer getMarketplaceCurrentRole() {
            return marketplaceCurrentRole;
        }

        public void setMarketplaceCurrentRole(Integer marketplaceCurrentRole) {
            this.marketplaceCurrentRole = marketplaceCurrentRole;
        }

        public Integer getCurrentLanguage() {
            return currentLanguage;
        }

        public void setCurrentLanguage(Integer currentLanguage) {
            this.currentLanguage = currentLanguage;
        }

        /**
         * Returns the raw numeric value. Comparing it with == against another Integer compares
         * references outside the cached range of -128 to 127, so use equals or intValue().
         */
        public Integer getIsDesigner() {
            return isDesigner;
        }

        public void setIsDesigner(Integer isDesigner) {
            this.isDesigner = isDesigner;
        }

        public Integer getIsBuyer() {
            return isBuyer;
        }

        public void setIsBuyer(Integer isBuyer) {
            this.isBuyer = isBuyer;
        }

        public Integer getIsSixteen() {
            return isSixteen;
        }

        public void setIsSixteen(Integer isSixteen) {
            this.isSixteen = isSixteen;
        }

        public Integer getIsIgnite() {
            return isIgnite;
        }

        public void setIsIgnite(Integer isIgnite) {
            this.isIgnite = isIgnite;
        }

        public Integer getMpDesignerProjAvailability() {
            return mpDesignerProjAvailability;
        }

        public void setMpDesignerProjAvailability(Integer mpDesignerProjAvailability) {
            this.mpDesignerProjAvailability = mpDesignerProjAvailability;
        }

        public Integer getMpDesignerMinPrice() {
            return mpDesignerMinPrice;
        }

        public void setMpDesignerMinPrice(Integer mpDesignerMinPrice) {
            this.mpDesignerMinPrice = mpDesignerMinPrice;
        }

        public Integer getMpDesignerMaxPrice() {
            return mpDesignerMaxPrice;
        }

        public void setMpDesignerMaxPrice(Integer mpDesignerMaxPrice) {
            this.mpDesignerMaxPrice = mpDesignerMaxPrice;
        }

        /**
         * May return a List, String, Map, Double, Boolean or null, depending on the reply; check
         * with instanceof before use.
         */
        public Object getLanguagesKnown() {
            return languagesKnown;
        }

        public void setLanguagesKnown(Object languagesKnown) {
            this.languagesKnown = languagesKnown;
        }

        public Object getLanguagesKnownChinese() {
            return languagesKnownChinese;
        }

        public void setLanguagesKnownChinese(Object languagesKnownChinese) {
            this.languagesKnownChinese = languagesKnownChinese;
        }

        public Integer getLongtermAvailability() {
            return longtermAvailability;
        }

        public void setLongtermAvailability(Integer longtermAvailability) {
            this.longtermAvailability = longtermAvailability;
        }

        public Object getDesignerIdProofDocument() {
            return designerIdProofDocument;
        }

        public void setDesignerIdProofDocument(Object designerIdProofDocument) {
            this.designerIdProofDocument = designerIdProofDocument;
        }

        public Object getDesignerIdProofOriginal() {
            return designerIdProofOriginal;
        }

        public void setDesignerIdProofOriginal(Object designerIdProofOriginal) {
            this.designerIdProofOriginal = designerIdProofOriginal;
        }

        public Object getGuardianIdProof() {
            return guardianIdProof;
        }

        public void setGuardianIdProof(Object guardianIdProof) {
            this.guardianIdProof = guardianIdProof;
        }

        public Object getGuardianIdProofOriginal() {
            return guardianIdProofOriginal;
        }

        public void setGuardianIdProofOriginal(Object guardianIdProofOriginal) {
            this.guardianIdProofOriginal = guardianIdProofOriginal;
        }

        public Object getStudentIdProof() {
            return studentIdProof;
        }

        public void setStudentIdProof(Object studentIdProof) {
            this.studentIdProof = studentIdProof;
        }

        public Object getStudentIdProofOriginal() {
            return studentIdProofOriginal;
        }

        public void setStudentIdProofOriginal(Object studentIdProofOriginal) {
            this.studentIdProofOriginal = studentIdProofOriginal;
        }

        public Object getTermsAndCondition() {
            return termsAndCondition;
        }

        public void setTermsAndCondition(Object termsAndCondition) {
            this.termsAndCondition = termsAndCondition;
        }

        public String getInvitedBy() {
            return invitedBy;
        }

        public void setInvitedBy(String invitedBy) {
            this.invitedBy = invitedBy;
        }

        public String getDob() {
            return dob;
        }

        public void setDob(String dob) {
            this.dob = dob;
        }

        public Object getIpAddress() {
            return ipAddress;
        }

        public void setIpAddress(Object ipAddress) {
            this.ipAddress = ipAddress;
        }

        public String getPlatform() {
            return platform;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public String getBrowser() {
            return browser;
        }

        public void setBrowser(String browser) {
            this.browser = browser;
        }

        /**
         * Returns the user record's own status. Model_Login.getStatus() reads the envelope's
         * separate key.
         */
        public Integer getStatus() {
            return status;
        }

        public void setStatus(Integer status) {
            this.status = status;
        }

        public Object getResetToken() {
            return resetToken;
        }

        public void setResetToken(Object resetToken) {
            this.resetToken = resetToken;
        }

        public Integer getTotalAvgRate() {
            return totalAvgRate;
        }

        public void setTotalAvgRate(Integer totalAvgRate) {
            this.totalAvgRate = totalAvgRate;
        }

        public Integer getInvitationSignupSlot() {
            return invitationSignupSlot;
        }

        public void setInvitationSignupSlot(Integer invitationSignupSlot) {
            this.invitationSignupSlot = invitationSignupSlot;
        }

        public String getSlug() {
            return slug;
        }

        public void setSlug(String slug) {
            this.slug = slug;
        }

        public String getAboutUs() {
            return aboutUs;
        }

        public void setAboutUs(String aboutUs) {
            this.aboutUs = aboutUs;
        }

        public Integer getAvailabilityUnavailabilitySatus() {
            return availabilityUnavailabilitySatus;
        }

        public void setAvailabilityUnavailabilitySatus(Integer availabilityUnavailabilitySatus) {
            this.availabilityUnavailabilitySatus = availabilityUnavailabilitySatus;
        }

        public String getTimezone() {
            return timezone;
        }

        public void setTimezone(String timezone) {
            this.timezone = timezone;
        }

        public Integer getExpressInterestStatus() {
            return expressInterestStatus;
        }

        public void setExpressInterestStatus(Integer expressInterestStatus) {
            this.expressInterestStatus = expressInterestStatus;
        }

        /**
         * Returns null when the key was absent; no default status is assumed.
         */
        public Integer getAccountVarificationStatus() {
            return accountVarificationStatus;
        }

        public void setAccountVarificationStatus(Integer accountVarificationStatus) {
            this.accountVarificationStatus = accountVarificationStatus;
        }

        /**
         * Declared as Object, so a token string arrives as a String and a null stays null; cast
         * only after an instanceof check.
         */
        public Object getAccountVerificationToken() {
            return accountVerificationToken;
        }

        public void setAccountVerificationToken(Object accountVerificationToken) {
            this.accountVerificationToken = accountVerificationToken;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        /**
         * Returns the timestamp text exactly as received. Sorting or comparing values needs
         * parsing first, since string order matches time order only for fixed-width formats.
         */
        public String getUpdatedAt() {
            return updatedAt;
        }

        public void setUpdatedAt(String updatedAt) {
            this.updatedAt = updatedAt;
        }

    }
}
