/*
 * Holds one player record from the getRecords reply. Every field is a String, including id, age
 * and totoalwealth. Numeric values therefore arrive as text and must be parsed before any
 * arithmetic.
 */
package org.evvidex.cashflow.api;

public class jsonRecord
{
    private String registerDateTime;

    private String id;

    private String gamername;

    private String age;

    private String device_id;

    /**
     * A converter that matches JSON keys to field names, such as Gson, reads the key named exactly
     * totoalwealth. Renaming this field would change which key is read.
     */
    private String totoalwealth;

    public String getRegisterDateTime ()
    {
        return registerDateTime;
    }

    public void setRegisterDateTime (String registerDateTime)
    {
        this.registerDateTime = registerDateTime;
    }

    public String getId ()
    {
        return id;
    }

    public void setId (String id)
    {
        this.id = id;
    }

    public String getGamername ()
    {
        return gamername;
    }

    public void setGamername (String gamername)
    {
        this.gamername = gamername;
    }

    public String getAge ()
    {
        return age;
    }

    public void setAge (String age)
    {
        this.age = age;
    }

    public String getDevice_id ()
    {
        return device_id;
    }

    public void setDevice_id (String device_id)
    {
        this.device_id = device_id;
    }

    public String getTotoalwealth ()
    {
        return totoalwealth;
    }

    public void setTotoalwealth (String totoalwealth)
    {
        this.totoalwealth = totoalwealth;
    }

    @Override
    public String toString()
    {
        // Lists all six fields, and any field that was never set prints as null.
        return "ClassPojo [registerDateTime = "+registerDateTime+", id = "+id+", gamername = "+gamername+", age = "+age+", device_id = "+device_id+", totoalwealth = "+totoalwealth+"]";
    }
}
