/*
 * Read-only holder of six string fields: ok, code, id, num, temp and state. With no setters or
 * constructor, each stays null unless set reflectively, as a JSON parser does.
 */
package org.evvidex.cashflow.api;

public class jsonSampleValue
{
    private String ok;

    private String code;

    private String id;

    private String num;

    private String temp;

    private String state;

    public String getOk ()
    {
        return ok;
    }

    public String getCode ()
    {
        return code;
    }

    public String getId ()
    {
        return id;
    }

    public String getNum ()
    {
        return num;
    }

    public String getTemp ()
    {
        return temp;
    }

    public String getState ()
    {
        return state;
    }
}
