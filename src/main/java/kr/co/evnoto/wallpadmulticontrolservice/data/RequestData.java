/*
 * Holds the fields of a control request's "data" object. The class has only getters, so any field
 * the request leaves out reads as null, 0 or 0.0.
 */
package kr.co.evnoto.wallpadmulticontrolservice.data;

import java.util.ArrayList;

/**
 * The "data" object of a control request.
 */
public class RequestData {
    private String category;
    private int state;
    private int number;
    private double doubleState;
    /**
     * Null when the request carries no array.
     */
    private ArrayList<Integer> arrayState;

    public String getCategory() {
        return category;
    }

    public int getState() {
        return state;
    }

    public int getNumber() {
        return number;
    }

    public double getDoubleState() {
        return doubleState;
    }

    public ArrayList<Integer> getArrayState() {
        return arrayState;
    }
}
