/*
 * A plain bean with a no-argument constructor and one getter and setter per field. Both unit
 * systems sit side by side: units decides whether heightFeet, heightInch and weightLbs or heightCm
 * and weightKg are meant, and the other set keeps whatever was last stored.
 */
package zenbeno.in.smartbuckle.model;

/**
 * The account's profile. Strings start as "", so an empty user can be compared safely. Units are
 * "Metric" or "Imperial"; heights are in feet and inches or centimetres, weights in pounds or
 * kilograms.
 */
public class UserVo {
    private String email = "";
    private String userName = "";
    private String firstName = "";
    private String lastName = "";
    private String password = "";
    /**
     * Held as a number starting at 0, so a leading zero or a "+" in the phone number cannot be
     * kept.
     */
    private long cellPhone;
    private String gender = "";
    private long heightFeet;
    /**
     * Inches beyond the whole feet: 5 ft 10 in is heightFeet 5 with heightInch 10.
     */
    private long heightInch;
    private long weightLbs;
    private long heightCm;
    private long weightKg;
    /**
     * Starts as "" rather than "Metric"; UsersManagement.getCurrentUser fills in "Metric" when it
     * finds it empty.
     */
    private String units = "";
    /**
     * Starts at 0 until it is set.
     */
    private int userId;

    /**
     * The no-argument constructor keeps the defaults above, which is the empty user the class
     * comment describes.
     */
    public UserVo() {
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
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

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public long getCellPhone() {
        return cellPhone;
    }

    public void setCellPhone(long cellPhone) {
        this.cellPhone = cellPhone;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public long getHeightFeet() {
        return heightFeet;
    }

    public void setHeightFeet(long heightFeet) {
        this.heightFeet = heightFeet;
    }

    public long getHeightInch() {
        return heightInch;
    }

    public void setHeightInch(long heightInch) {
        this.heightInch = heightInch;
    }

    public long getWeightLbs() {
        return weightLbs;
    }

    public void setWeightLbs(long weightLbs) {
        this.weightLbs = weightLbs;
    }

    public long getHeightCm() {
        return heightCm;
    }

    public void setHeightCm(long heightCm) {
        this.heightCm = heightCm;
    }

    public long getWeightKg() {
        return weightKg;
    }

    public void setWeightKg(long weightKg) {
        this.weightKg = weightKg;
    }

    public String getUnits() {
        return units;
    }

    public void setUnits(String units) {
        this.units = units;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
