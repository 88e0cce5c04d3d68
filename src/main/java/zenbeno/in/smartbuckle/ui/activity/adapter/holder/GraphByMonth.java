/*
 * Holds one month's chart data in day-numbered fields date1 to date31, a list of GraphInfo records
 * and a layout id, all exposed through plain getters and setters. No field is computed or checked;
 * every value is stored exactly as given, and int fields read 0 until set.
 */
package zenbeno.in.smartbuckle.ui.activity.adapter.holder;

import zenbeno.in.smartbuckle.model.GraphInfo;

import java.util.ArrayList;

public class GraphByMonth {
    /**
     * Starts as an empty list, so getGraphInfos returns a usable list before any setter call; it
     * is null only if setGraphInfos(null) is called.
     */
    private ArrayList<GraphInfo> graphInfos = new ArrayList<>();
    /**
     * Unlike date2 to date31, which are ints, this one is a String, and its getter and setter use
     * that type; it is null until set.
     */
    private String date1;
    /**
     * Days 2 to 31 hold ints defaulting to 0, so an unset day cannot be told apart from a stored
     * 0.
     */
    private int date2;
    private int date3;
    private int date4;
    private int date5;
    private int date6;
    private int date7;
    private int date8;
    private int date9;
    private int date10;
    private int date11;
    private int date12;
    private int date13;
    private int date14;
    private int date15;
    private int date16;
    private int date17;
    private int date18;
    private int date19;
    private int date20;
    private int date21;
    private int date22;
    private int date23;
    private int date24;
    private int date25;
    private int date26;
    private int date27;
    private int date28;
    private int date29;
    private int date30;
    private int date31;
    /**
     * Held alongside the day values; no accessor for it appears in this class.
     */
    private String firstDayOfMonth;
    /**
     * An int that callers set and read back through setGiveLayoutId and getGiveLayoutId; it is 0
     * until set.
     */
    private int giveLayoutId;
    public GraphByMonth(){

    }
    public int getGiveLayoutId() {
        return giveLayoutId;
    }

    /**
     * Returns the live list, not a copy, so changes made by a caller show up in this object.
     */
    public ArrayList<GraphInfo> getGraphInfos() {
        return graphInfos;
    }

    /**
     * Stores the caller's list by reference, replacing the initial empty list.
     */
    public void setGraphInfos(ArrayList<GraphInfo> graphInfos) {
        this.graphInfos = graphInfos;
    }

    public void setGiveLayoutId(int giveLayoutId) {
        this.giveLayoutId = giveLayoutId;
    }

    public String getDate1() {
        return date1;
    }

    /**
     * Accepts any String, including null, with no format check.
     */
    public void setDate1(String date1) {
        this.date1 = date1;
    }

    public int getDate2() {
        return date2;
    }

    public void setDate2(int date2) {
        this.date2 = date2;
    }

    public int getDate3() {
        return date3;
    }

    public void setDate3(int date3) {
        this.date3 = date3;
    }

    public int getDate4() {
        return date4;
    }

    public void setDate4(int date4) {
        this.date4 = date4;
    }

    public int getDate5() {
        return date5;
    }

    public void setDate5(int date5) {
        this.date5 = date5;
    }

    public int getDate6() {
        return date6;
    }

    public void setDate6(int date6) {
        this.date6 = date6;
    }

    public int getDate7() {
        return date7;
    }

    public void setDate7(int date7) {
        this.date7 = date7;
    }

    public int getDate8() {
        return date8;
    }

    public void setDate8(int date8) {
        this.date8 = date8;
    }

    public int getDate9() {
        return date9;
    }

    public void setDate9(int date9) {
        this.date9 = date9;
    }

    public int getDate10() {
        return date10;
    }

    public void setDate10(int date10) {
        this.date10 = date10;
    }

    public int getDate11() {
        return date11;
    }

    public void setDate11(int date11) {
        this.date11 = date11;
    }

    public int getDate12() {
        return date12;
    }

    public void setDate12(int date12) {
        this.date12 = date12;
    }

    public int getDate13() {
        return date13;
    }

    public void setDate13(int date13) {
        this.date13 = date13;
    }

    public int getDate14() {
        return date14;
    }

    public void setDate14(int date14) {
        this.date14 = date14;
    }

    public int getDate15() {
        return date15;
    }

    public void setDate15(int date15) {
        this.date15 = date15;
    }

    public int getDate16() {
        return date16;
    }

    public void setDate16(int date16) {
        this.date16 = date16;
    }

    public int getDate17() {
        return date17;
    }

    public void setDate17(int date17) {
        this.date17 = date17;
    }

    public int getDate18() {
        return date18;
    }

    public void setDate18(int date18) {
        this.date18 = date18;
    }

    public int getDate19() {
        return date19;
    }

    public void setDate19(int date19) {
        this.date19 = date19;
    }

    public int getDate20() {
        return date20;
    }

    public void setDate20(int date20) {
        this.date20 = date20;
    }

    public int getDate21() {
        return date21;
    }

    public void setDate21(int date21) {
        this.date21 = date21;
    }

    public int getDate22() {
        return date22;
    }

    public void setDate22(int date22) {
        this.date22 = date22;
    }

    public int getDate23() {
        return date23;
    }

    public void setDate23(int date23) {
        this.date23 = date23;
    }

    public int getDate24() {
        return date24;
    }

    public void setDate24(int date24) {
        this.date24 = date24;
    }

    public int getDate25() {
        return date25;
    }

    public void setDate25(int date25) {
        this.date25 = date25;
    }

    public int getDate26() {
        return date26;
    }

    public void setDate26(int date26) {
        this.date26 = date26;
    }

    public int getDate27() {
        return date27;
    }

    public void setDate27(int date27) {
        this.date27 = date27;
    }

    public int getDate28() {
        return date28;
    }

    public void setDate28(int date28) {
        this.date28 = date28;
    }

    public int getDate29() {
        return date29;
    }

    public void setDate29(int date29) {
        this.date29 = date29;
    }

    public int getDate30() {
        return date30;
    }

    public void setDate30(int date30) {
        this.date30 = date30;
    }

    public int getDate31() {
        return date31;
    }

    public void setDate31(int date31) {
        this.date31 = date31;
    }
}
