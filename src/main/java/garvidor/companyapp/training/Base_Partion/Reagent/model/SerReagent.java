/*
 * Holds one JSON response that Gson fills by reflection: several text fields, a reagent code, a
 * best-seller list, income detail rows, card information and account totals. @SerializedName binds
 * each field to its JSON key, and @Expose marks it for a Gson instance set to require that
 * annotation. The three nested types are inner classes, so building one with new needs an
 * enclosing SerReagent instance. getFake works apart from the parsed fields and returns a list it
 * builds itself.
 */
package garvidor.companyapp.training.Base_Partion.Reagent.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SerReagent {

    /**
     * The field is named text_share but is read through getTextShare, and it has no setter, so
     * Gson is its only source.
     */
    @SerializedName("text_share")
    @Expose
    private String text_share;

    @SerializedName("title_request_deposit")
    @Expose
    private String title_request_deposit;

    @SerializedName("reagent_code")
    @Expose
    private String reagentCode;

    @SerializedName("text_way_income")
    @Expose
    private String textWayIncome;
    @SerializedName("text_roll_income")
    @Expose
    private String textRollIncome;
    /**
     * The key keeps its capital S. Gson matches names case-sensitively, so a payload spelling it
     * best_seller leaves this field null.
     */
    @SerializedName("best_Seller")
    @Expose
    private List<SerReagent.BestSeller> bestSeller = null;
    /**
     * This stays null when income_details is absent, so code that iterates getIncomeDetails must
     * check for null first.
     */
    @SerializedName("income_details")
    @Expose
    private List<IncomeDetail> incomeDetails = null;
    /**
     * Each nested object stays null when its key is missing from the JSON.
     */
    @SerializedName("user_card_information")
    @Expose
    private UserCardInformation userCardInformation;
    @SerializedName("account_details")
    @Expose
    private AccountDetails accountDetails;

    /**
     * Returns the stored list itself rather than a copy, so changes made through it also change
     * this object.
     */
    public List<BestSeller> getBestSeller() {
        return bestSeller;
    }

    public String getTextShare() {
        return text_share;
    }

    public String getTitle_request_deposit() {
        return title_request_deposit;
    }

    public void setTitle_request_deposit(String title_request_deposit) {
        this.title_request_deposit = title_request_deposit;
    }

    public void setBestSeller(List<BestSeller> bestSeller) {
        this.bestSeller = bestSeller;
    }

    public List<IncomeDetail> getIncomeDetails() {
        return incomeDetails;
    }

    /**
     * Builds a new one-element IncomeDetail list with fixed values: id 1, amount 10000000, sales
     * share 140000, and a created-at string with a line break between its two parts. It neither
     * reads nor changes incomeDetails.
     */
    public List<IncomeDetail> getFake() {
        IncomeDetail incomeDetail = new IncomeDetail();
        incomeDetail.setId(1);
        incomeDetail.setAmount(10000000);
        incomeDetail.setCreatedAt("14:21\n1401/01/11");
        incomeDetail.setUserName("کاربر نمونه");
        incomeDetail.setUserSalesShare(140000);
        incomeDetail.setProductName("کسب ثروت");

        List<IncomeDetail> incomeDetails = new ArrayList<>();
        incomeDetails.add(incomeDetail);
        return incomeDetails;
    }

    public void setIncomeDetails(List<IncomeDetail> incomeDetails) {
        this.incomeDetails = incomeDetails;
    }

    public UserCardInformation getUserCardInformation() {
        return userCardInformation;
    }

    public void setUserCardInformation(UserCardInformation userCardInformation) {
        this.userCardInformation = userCardInformation;
    }

    public AccountDetails getAccountDetails() {
        return accountDetails;
    }

    public void setAccountDetails(AccountDetails accountDetails) {
        this.accountDetails = accountDetails;
    }


    public String getTextWayIncome() {
        return textWayIncome;
    }

    public void setTextWayIncome(String textWayIncome) {
        this.textWayIncome = textWayIncome;
    }

    public String getTextRollIncome() {
        return textRollIncome;
    }

    public void setTextRollIncome(String textRollIncome) {
        this.textRollIncome = textRollIncome;
    }

    public String getReagentCode() {
        return reagentCode;
    }

    public void setReagentCode(String reagentCode) {
        this.reagentCode = reagentCode;
    }


    /**
     * Account totals are boxed Integers, so each is null when its key is missing, and unboxing one
     * to int without a check throws NullPointerException. A JSON value above Integer.MAX_VALUE
     * (2147483647) makes Gson's parse fail.
     */
    public class AccountDetails {

        @SerializedName("balance")
        @Expose
        private Integer balance;
        @SerializedName("total_income")
        @Expose
        private Integer totalIncome;
        @SerializedName("total_payment")
        @Expose
        private Integer totalPayment;

        public Integer getBalance() {
            return balance;
        }

        public void setBalance(Integer balance) {
            this.balance = balance;
        }

        public Integer getTotalIncome() {
            return totalIncome;
        }

        public void setTotalIncome(Integer totalIncome) {
            this.totalIncome = totalIncome;
        }

        public Integer getTotalPayment() {
            return totalPayment;
        }

        public void setTotalPayment(Integer totalPayment) {
            this.totalPayment = totalPayment;
        }
    }

    /**
     * Holds one best-seller entry. Its amount is an Integer that is null when the key is absent,
     * so check it before doing arithmetic.
     */
    public class BestSeller {

        @SerializedName("image")
        @Expose
        private String image;
        @SerializedName("amount")
        @Expose
        private Integer amount;
        @SerializedName("name")
        @Expose
        private String name;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public Integer getAmount() {
            return amount;
        }

        public void setAmount(Integer amount) {
            this.amount = amount;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Card and shaba numbers are kept as Strings, which preserves leading zeros and digit counts
     * beyond any integer type.
     */
    public class UserCardInformation {

        @SerializedName("card_number")
        @Expose
        private String cardNumber;
        @SerializedName("shaba_number")
        @Expose
        private String shabaNumber;

        public String getCardNumber() {
            return cardNumber;
        }

        public void setCardNumber(String cardNumber) {
            this.cardNumber = cardNumber;
        }

        public String getShabaNumber() {
            return shabaNumber;
        }

        public void setShabaNumber(String shabaNumber) {
            this.shabaNumber = shabaNumber;
        }

    }
}
