/*
 * Holds a hex string with an int type, and when built from both also makes a form with dashes
 * between digit pairs, so "0A1B2C" becomes "0A-1B-2C".
 */
package com.lanveza.codec;

import java.io.Serializable;

public final class HexAddress
implements Serializable {
    private static final long serialVersionUID = 9026958741336324161L;
    private String value;
    private String formatted;
    private int type;


    public HexAddress() {}

    public HexAddress(String value, int type) {
        this.value = value;
        this.type = type;

        formatted = "";

        // Split the hex string into pairs of digits joined by dashes
        for (int i = 0; i < value.length(); i+=2) {

            // The value must have an even length, because an odd one makes charAt(i + 1) throw on
            // the last digit.
            formatted += value.charAt(i);
            formatted += value.charAt(i + 1);


            if (i < value.length() - 2) {
                formatted += "-";
            }
        }

    }

    public final String getValue() {
        return this.value;
    }


    public final int getType() {
        return type;
    }
}
