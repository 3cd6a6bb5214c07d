/*
 * Holds a list of strings that the getter returns as-is and toString prints inside a
 * MobileSyncData label.
 */
package kr.co.evnoto.wallpadmulticontrolservice.data;

import java.util.ArrayList;

public class MobileSyncData {
    private ArrayList<String> arrayData;

    public ArrayList<String> getArrayData() {
        return arrayData;
    }

    @Override
    public String toString() {
        return "MobileSyncData{" + "arrayData='" + arrayData + "}";
    }
}
