/*
 * Holds static helpers. intToString turns an amount kept in thousands into grouped display text.
 */
package org.evvidex.cashflow.classes;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class StaticMethods {
    // Amounts are kept in thousands; a ",000" suffix is appended for display
    public static String intToString(int i){
        // The grouping separator comes from the default locale, but the appended suffix is always
        // a literal comma.
        NumberFormat myFormatter = new DecimalFormat("#,###");
        String finalStr=",000";
        // Zero gets no suffix, so it shows as 0. For example, 1500 gives 1,500,000 and -2 gives
        // -2,000.
        if(i==0)
            finalStr="";
        else
            finalStr=",000";
        return myFormatter.format(i)+finalStr;

    }

    public static boolean checkToken(String token, String DeviceId){
        boolean isValid=false;
        if(token.length()!=DeviceId.length()){

        }
        return isValid;
    }

}
