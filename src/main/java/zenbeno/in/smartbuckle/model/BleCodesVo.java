/*
 * Pairs a BleCode with a result string. Both fields are public and also reachable through getters
 * and setters, and start as null and empty.
 */
package zenbeno.in.smartbuckle.model;

import zenbeno.in.smartbuckle.ble.byteparsing.BleCode;

public class BleCodesVo {

    public BleCode bleCode = null;
    public String result = "";

    public BleCode getBleCode() {
        return bleCode;
    }

    public void setBleCode(BleCode bleCode) {
        this.bleCode = bleCode;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
