/*
 * Holds one month of per-day graph values in 31 numbered slots of three kinds: an int, a float and
 * a SleepModel for each day. It also holds a layout id, a first-day string and a list of date
 * strings. It performs no computation: callers fill slots through setters and read them back
 * through getters, and slot n of one kind pairs with slot n of the others only by matching index.
 * No setter checks its argument and no method derives one field from another, so the order of
 * calls does not matter and the last write to a slot wins.
 */
package zenbeno.in.smartbuckle.ui.activity.adapter.holder;

import zenbeno.in.smartbuckle.ble.pojo.SleepModel;

import java.util.ArrayList;

/**
 * Plain mutable holder with only the implicit no-argument constructor, so every field starts at
 * its declared value or its Java default.
 */
public class GraphByMoveMonth {

    /**
     * Starts at 0 until setGiveLayoutId is called; the class itself does not interpret the value,
     * and its getter and setter sit apart in the file while touching this one field.
     */
    private int giveLayoutId;

    /**
     * Stays null until setFirstDayOfMonth is called; the string is stored as given without
     * parsing, so any format check belongs to the caller.
     */
    private String firstDayOfMonth;
    /**
     * Starts as an empty list, so getDates returns a usable list even before setDates; setDates
     * replaces the reference, so setDates(null) makes getDates return null.
     */
    private ArrayList<String> dates = new ArrayList<>();

    /**
     * Per-day int values for slots 1 to 31; an unset slot reads 0 by Java default, so a stored 0
     * cannot be told apart from a day that was never filled.
     */
    private int dateTime1,dateTime2,dateTime3,dateTime4,dateTime5,dateTime6,dateTime7,
            dateTime8,dateTime9,dateTime10,dateTime11,dateTime12,dateTime13,dateTime14,
            dateTime15,dateTime16,dateTime17,dateTime18,dateTime19,dateTime20,dateTime21,
            dateTime22,dateTime23,dateTime24,dateTime25,dateTime26,dateTime27,dateTime28,
            dateTime29,dateTime30,dateTime31;

    /**
     * Per-day SleepModel references for slots 1 to 31 with no initializer, so each reads as null
     * until its setter runs; readers must handle null, unlike the week holder, whose sleep fields
     * start as new objects.
     */
    private SleepModel sleep1,sleep2,sleep3,sleep4,sleep5,sleep6,sleep7,sleep8,sleep9,
            sleep10,sleep11,sleep12,sleep13,sleep14,sleep15,sleep16,sleep17,sleep18,
            sleep19,sleep20,sleep21,sleep22,sleep23,sleep24,sleep25,sleep26,sleep27,
            sleep28,sleep29,sleep30,sleep31;

    /**
     * Per-day float values for slots 1 to 31; the explicit = 0 matches the default Java gives a
     * float field, so an unset day reads 0.0f.
     */
    private float date1 = 0,
            date2 = 0,
            date3 = 0,
            date4 = 0,
            date5 = 0,
            date6 = 0,
            date7 = 0,
            date8 = 0,
            date9 = 0,
            date10 = 0,
            date11 = 0,
            date12 = 0,
            date13 = 0,
            date14 = 0,
            date15 = 0,
            date16 = 0,
            date17 = 0,
            date18 = 0,
            date19 = 0,
            date20 = 0,
            date21 = 0,
            date22 = 0,
            date23 = 0,
            date24 = 0,
            date25 = 0,
            date26 = 0,
            date27 = 0,
            date28 = 0,
            date29 = 0,
            date30 = 0,
            date31 = 0;

    /**
     * Returns 0 if setGiveLayoutId has not been called.
     */
    public int getGiveLayoutId() {
        return giveLayoutId;
    }

    /**
     * Returns null until setFirstDayOfMonth has stored a value.
     */
    public String getFirstDayOfMonth() {
        return firstDayOfMonth;
    }

    /**
     * Stores the string reference as given, including null or an empty string.
     */
    public void setFirstDayOfMonth(String firstDayOfMonth) {
        this.firstDayOfMonth = firstDayOfMonth;
    }

    /**
     * Returns the stored list itself rather than a copy, so adding to or clearing the result
     * changes the list this holder keeps.
     */
    public ArrayList<String> getDates() {
        return dates;
    }

    /**
     * Keeps the caller's list object, so later changes the caller makes to that list show up
     * through getDates.
     */
    public void setDates(ArrayList<String> dates) {
        this.dates = dates;
    }

    /**
     * Reads int slot 1; for example, after setDateTime1(45) it returns 45, and before any set it
     * returns 0.
     */
    public int getDateTime1() {
        return dateTime1;
    }

    /**
     * Accepts any int, including negative values, with no range check.
     */
    public void setDateTime1(int dateTime1) {
        this.dateTime1 = dateTime1;
    }

    /**
     * getDateTime2 reads only dateTime2 and the other numbered int accessors follow the same
     * pattern, so filling slot 2 does not shift or touch neighboring days.
     */
    public int getDateTime2() {
        return dateTime2;
    }

    public void setDateTime2(int dateTime2) {
        this.dateTime2 = dateTime2;
    }

    public int getDateTime3() {
        return dateTime3;
    }

    public void setDateTime3(int dateTime3) {
        this.dateTime3 = dateTime3;
    }

    public int getDateTime4() {
        return dateTime4;
    }

    public void setDateTime4(int dateTime4) {
        this.dateTime4 = dateTime4;
    }

    public int getDateTime5() {
        return dateTime5;
    }

    public void setDateTime5(int dateTime5) {
        this.dateTime5 = dateTime5;
    }

    public int getDateTime6() {
        return dateTime6;
    }

    public void setDateTime6(int dateTime6) {
        this.dateTime6 = dateTime6;
    }

    public int getDateTime7() {
        return dateTime7;
    }

    public void setDateTime7(int dateTime7) {
        this.dateTime7 = dateTime7;
    }

    public int getDateTime8() {
        return dateTime8;
    }

    public void setDateTime8(int dateTime8) {
        this.dateTime8 = dateTime8;
    }

    public int getDateTime9() {
        return dateTime9;
    }

    public void setDateTime9(int dateTime9) {
        this.dateTime9 = dateTime9;
    }

    public int getDateTime10() {
        return dateTime10;
    }

    public void setDateTime10(int dateTime10) {
        this.dateTime10 = dateTime10;
    }

    public int getDateTime11() {
        return dateTime11;
    }

    public void setDateTime11(int dateTime11) {
        this.dateTime11 = dateTime11;
    }

    public int getDateTime12() {
        return dateTime12;
    }

    public void setDateTime12(int dateTime12) {
        this.dateTime12 = dateTime12;
    }

    public int getDateTime13() {
        return dateTime13;
    }

    public void setDateTime13(int dateTime13) {
        this.dateTime13 = dateTime13;
    }

    public int getDateTime14() {
        return dateTime14;
    }

    public void setDateTime14(int dateTime14) {
        this.dateTime14 = dateTime14;
    }

    public int getDateTime15() {
        return dateTime15;
    }

    public void setDateTime15(int dateTime15) {
        this.dateTime15 = dateTime15;
    }

    public int getDateTime16() {
        return dateTime16;
    }

    public void setDateTime16(int dateTime16) {
        this.dateTime16 = dateTime16;
    }

    public int getDateTime17() {
        return dateTime17;
    }

    public void setDateTime17(int dateTime17) {
        this.dateTime17 = dateTime17;
    }

    public int getDateTime18() {
        return dateTime18;
    }

    public void setDateTime18(int dateTime18) {
        this.dateTime18 = dateTime18;
    }

    public int getDateTime19() {
        return dateTime19;
    }

    public void setDateTime19(int dateTime19) {
        this.dateTime19 = dateTime19;
    }

    public int getDateTime20() {
        return dateTime20;
    }

    public void setDateTime20(int dateTime20) {
        this.dateTime20 = dateTime20;
    }

    public int getDateTime21() {
        return dateTime21;
    }

    public void setDateTime21(int dateTime21) {
        this.dateTime21 = dateTime21;
    }

    public int getDateTime22() {
        return dateTime22;
    }

    public void setDateTime22(int dateTime22) {
        this.dateTime22 = dateTime22;
    }

    public int getDateTime23() {
        return dateTime23;
    }

    public void setDateTime23(int dateTime23) {
        this.dateTime23 = dateTime23;
    }

    public int getDateTime24() {
        return dateTime24;
    }

    public void setDateTime24(int dateTime24) {
        this.dateTime24 = dateTime24;
    }

    public int getDateTime25() {
        return dateTime25;
    }

    public void setDateTime25(int dateTime25) {
        this.dateTime25 = dateTime25;
    }

    public int getDateTime26() {
        return dateTime26;
    }

    public void setDateTime26(int dateTime26) {
        this.dateTime26 = dateTime26;
    }

    public int getDateTime27() {
        return dateTime27;
    }

    public void setDateTime27(int dateTime27) {
        this.dateTime27 = dateTime27;
    }

    public int getDateTime28() {
        return dateTime28;
    }

    public void setDateTime28(int dateTime28) {
        this.dateTime28 = dateTime28;
    }

    /**
     * Slots 29 to 31 are plain fields like the rest; if a caller leaves them unset they read 0,
     * the same as a day whose stored value is 0.
     */
    public int getDateTime29() {
        return dateTime29;
    }

    public void setDateTime29(int dateTime29) {
        this.dateTime29 = dateTime29;
    }

    public int getDateTime30() {
        return dateTime30;
    }

    public void setDateTime30(int dateTime30) {
        this.dateTime30 = dateTime30;
    }

    /**
     * Last int slot; there is no slot 0 or 32, so a day index outside 1 to 31 has no field here
     * and must be mapped by the caller.
     */
    public int getDateTime31() {
        return dateTime31;
    }

    public void setDateTime31(int dateTime31) {
        this.dateTime31 = dateTime31;
    }

    /**
     * Writes the same giveLayoutId field that getGiveLayoutId reads, even though it sits after the
     * dateTime accessors.
     */
    public void setGiveLayoutId(int giveLayoutId) {
        this.giveLayoutId = giveLayoutId;
    }

    /**
     * Returns 0.0f until setDate1 stores a value, because of the explicit initializer on date1.
     */
    public float getDate1() {
        return date1;
    }

    /**
     * Stores any float unchanged, including negative, NaN or infinite values.
     */
    public void setDate1(float date1) {
        this.date1 = date1;
    }

    public float getDate2() {
        return date2;
    }

    public void setDate2(float date2) {
        this.date2 = date2;
    }

    public float getDate3() {
        return date3;
    }

    public void setDate3(float date3) {
        this.date3 = date3;
    }

    public float getDate4() {
        return date4;
    }

    public void setDate4(float date4) {
        this.date4 = date4;
    }

    public float getDate5() {
        return date5;
    }

    public void setDate5(float date5) {
        this.date5 = date5;
    }

    public float getDate6() {
        return date6;
    }

    public void setDate6(float date6) {
        this.date6 = date6;
    }

    public float getDate7() {
        return date7;
    }

    public void setDate7(float date7) {
        this.date7 = date7;
    }

    public float getDate8() {
        return date8;
    }

    public void setDate8(float date8) {
        this.date8 = date8;
    }

    public float getDate9() {
        return date9;
    }

    public void setDate9(float date9) {
        this.date9 = date9;
    }

    public float getDate10() {
        return date10;
    }

    public void setDate10(float date10) {
        this.date10 = date10;
    }

    public float getDate11() {
        return date11;
    }

    public void setDate11(float date11) {
        this.date11 = date11;
    }

    public float getDate12() {
        return date12;
    }

    public void setDate12(float date12) {
        this.date12 = date12;
    }

    public float getDate13() {
        return date13;
    }

    public void setDate13(float date13) {
        this.date13 = date13;
    }

    public float getDate14() {
        return date14;
    }

    public void setDate14(float date14) {
        this.date14 = date14;
    }

    public float getDate15() {
        return date15;
    }

    public void setDate15(float date15) {
        this.date15 = date15;
    }

    public float getDate16() {
        return date16;
    }

    public void setDate16(float date16) {
        this.date16 = date16;
    }

    public float getDate17() {
        return date17;
    }

    public void setDate17(float date17) {
        this.date17 = date17;
    }

    public float getDate18() {
        return date18;
    }

    public void setDate18(float date18) {
        this.date18 = date18;
    }

    public float getDate19() {
        return date19;
    }

    public void setDate19(float date19) {
        this.date19 = date19;
    }

    public float getDate20() {
        return date20;
    }

    public void setDate20(float date20) {
        this.date20 = date20;
    }

    public float getDate21() {
        return date21;
    }

    public void setDate21(float date21) {
        this.date21 = date21;
    }

    public float getDate22() {
        return date22;
    }

    public void setDate22(float date22) {
        this.date22 = date22;
    }

    public float getDate23() {
        return date23;
    }

    public void setDate23(float date23) {
        this.date23 = date23;
    }

    public float getDate24() {
        return date24;
    }

    public void setDate24(float date24) {
        this.date24 = date24;
    }

    public float getDate25() {
        return date25;
    }

    public void setDate25(float date25) {
        this.date25 = date25;
    }

    public float getDate26() {
        return date26;
    }

    public void setDate26(float date26) {
        this.date26 = date26;
    }

    public float getDate27() {
        return date27;
    }

    public void setDate27(float date27) {
        this.date27 = date27;
    }

    public float getDate28() {
        return date28;
    }

    public void setDate28(float date28) {
        this.date28 = date28;
    }

    /**
     * As in the int group, float slots 29 to 31 read 0.0f if left unset.
     */
    public float getDate29() {
        return date29;
    }

    public void setDate29(float date29) {
        this.date29 = date29;
    }

    public float getDate30() {
        return date30;
    }

    public void setDate30(float date30) {
        this.date30 = date30;
    }

    /**
     * Last float slot; float and int slots share only their index number, so setDate31 leaves
     * dateTime31 untouched.
     */
    public float getDate31() {
        return date31;
    }

    public void setDate31(float date31) {
        this.date31 = date31;
    }

    /**
     * Returns null until setSleep1 has run, because sleep1 has no initializer.
     */
    public SleepModel getSleep1() {
        return sleep1;
    }

    /**
     * Stores the reference, not a copy, so changes made later to the passed SleepModel are visible
     * through getSleep1.
     */
    public void setSleep1(SleepModel sleep1) {
        this.sleep1 = sleep1;
    }

    public SleepModel getSleep2() {
        return sleep2;
    }

    public void setSleep2(SleepModel sleep2) {
        this.sleep2 = sleep2;
    }

    public SleepModel getSleep3() {
        return sleep3;
    }

    public void setSleep3(SleepModel sleep3) {
        this.sleep3 = sleep3;
    }

    public SleepModel getSleep4() {
        return sleep4;
    }

    public void setSleep4(SleepModel sleep4) {
        this.sleep4 = sleep4;
    }

    public SleepModel getSleep5() {
        return sleep5;
    }

    public void setSleep5(SleepModel sleep5) {
        this.sleep5 = sleep5;
    }

    public SleepModel getSleep6() {
        return sleep6;
    }

    public void setSleep6(SleepModel sleep6) {
        this.sleep6 = sleep6;
    }

    public SleepModel getSleep7() {
        return sleep7;
    }

    public void setSleep7(SleepModel sleep7) {
        this.sleep7 = sleep7;
    }

    public SleepModel getSleep8() {
        return sleep8;
    }

    public void setSleep8(SleepModel sleep8) {
        this.sleep8 = sleep8;
    }

    public SleepModel getSleep9() {
        return sleep9;
    }

    public void setSleep9(SleepModel sleep9) {
        this.sleep9 = sleep9;
    }

    public SleepModel getSleep10() {
        return sleep10;
    }

    public void setSleep10(SleepModel sleep10) {
        this.sleep10 = sleep10;
    }

    public SleepModel getSleep11() {
        return sleep11;
    }

    public void setSleep11(SleepModel sleep11) {
        this.sleep11 = sleep11;
    }

    public SleepModel getSleep12() {
        return sleep12;
    }

    public void setSleep12(SleepModel sleep12) {
        this.sleep12 = sleep12;
    }

    public SleepModel getSleep13() {
        return sleep13;
    }

    public void setSleep13(SleepModel sleep13) {
        this.sleep13 = sleep13;
    }

    public SleepModel getSleep14() {
        return sleep14;
    }

    public void setSleep14(SleepModel sleep14) {
        this.sleep14 = sleep14;
    }

    public SleepModel getSleep15() {
        return sleep15;
    }

    public void setSleep15(SleepModel sleep15) {
        this.sleep15 = sleep15;
    }

    public SleepModel getSleep16() {
        return sleep16;
    }

    public void setSleep16(SleepModel sleep16) {
        this.sleep16 = sleep16;
    }

    public SleepModel getSleep17() {
        return sleep17;
    }

    public void setSleep17(SleepModel sleep17) {
        this.sleep17 = sleep17;
    }

    public SleepModel getSleep18() {
        return sleep18;
    }

    public void setSleep18(SleepModel sleep18) {
        this.sleep18 = sleep18;
    }

    public SleepModel getSleep19() {
        return sleep19;
    }

    public void setSleep19(SleepModel sleep19) {
        this.sleep19 = sleep19;
    }

    public SleepModel getSleep20() {
        return sleep20;
    }

    public void setSleep20(SleepModel sleep20) {
        this.sleep20 = sleep20;
    }

    public SleepModel getSleep21() {
        return sleep21;
    }

    public void setSleep21(SleepModel sleep21) {
        this.sleep21 = sleep21;
    }

    public SleepModel getSleep22() {
        return sleep22;
    }

    public void setSleep22(SleepModel sleep22) {
        this.sleep22 = sleep22;
    }

    public SleepModel getSleep23() {
        return sleep23;
    }

    public void setSleep23(SleepModel sleep23) {
        this.sleep23 = sleep23;
    }

    public SleepModel getSleep24() {
        return sleep24;
    }

    public void setSleep24(SleepModel sleep24) {
        this.sleep24 = sleep24;
    }

    public SleepModel getSleep25() {
        return sleep25;
    }

    public void setSleep25(SleepModel sleep25) {
        this.sleep25 = sleep25;
    }

    public SleepModel getSleep26() {
        return sleep26;
    }

    public void setSleep26(SleepModel sleep26) {
        this.sleep26 = sleep26;
    }

    public SleepModel getSleep27() {
        return sleep27;
    }

    public void setSleep27(SleepModel sleep27) {
        this.sleep27 = sleep27;
    }

    public SleepModel getSleep28() {
        return sleep28;
    }

    public void setSleep28(SleepModel sleep28) {
        this.sleep28 = sleep28;
    }

    /**
     * SleepModel slots 29 to 31 stay null if they are never set.
     */
    public SleepModel getSleep29() {
        return sleep29;
    }

    public void setSleep29(SleepModel sleep29) {
        this.sleep29 = sleep29;
    }

    public SleepModel getSleep30() {
        return sleep30;
    }

    public void setSleep30(SleepModel sleep30) {
        this.sleep30 = sleep30;
    }

    /**
     * Last SleepModel slot; it returns whatever reference setSleep31 last stored, or null if it
     * was never set.
     */
    public SleepModel getSleep31() {
        return sleep31;
    }

    /**
     * Passing null here returns slot 31 to its starting state.
     */
    public void setSleep31(SleepModel sleep31) {
        this.sleep31 = sleep31;
    }
}
