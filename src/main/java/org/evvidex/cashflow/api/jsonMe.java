/*
 * Holds the customer account reply, with every value kept as a string: id and token, customer name
 * and phone, device name, the card-pay and online-pay values, amount and deduction, footer and
 * policy text. Some fields have setters; the rest only have getters and stay null unless set
 * reflectively. The activation test parses amount and deduct with Integer.parseInt and expects the
 * shown price to be their difference.
 */
package org.evvidex.cashflow.api;

public class jsonMe
{
    private String id;

    /**
     * The activation test expects the value notoken while the device is unlicensed.
     */
    private String token;

    private String phone;

    private String customer_name;

    private String deviceName;

    private String cardpay;

    /**
     * May contain the literal two characters /n; the card-pay screen is expected to show them as
     * line breaks.
     */
    private String cardpay_sms;

    private String onlinepay;

    /**
     * Numeric text; a value that isn't a whole number would make Integer.parseInt throw where the
     * price is computed.
     */
    private String amount;

    private String deduct;

    private String deductext;

    private String footer;

    private String policy;

    public String getId ()
    {
        return id;
    }

    public void setId (String id)
    {
        this.id = id;
    }

    public String getToken ()
    {
        return token;
    }

    public String getPhone ()
    {
        return phone;
    }

    public void setPhone (String phone)
    {
        this.phone = phone;
    }

    public String getCustomer_name ()
    {
        return customer_name;
    }

    public void setCustomer_name (String customer_name)
    {
        this.customer_name = customer_name;
    }

    public String getDeviceName ()
    {
        return deviceName;
    }

    public void setDeviceName (String deviceName)
    {
        this.deviceName = deviceName;
    }

    public String getCardpay ()
    {
        return cardpay;
    }

    public String getCardpay_sms ()
    {
        return cardpay_sms;
    }

    public String getOnlinepay ()
    {
        return onlinepay;
    }

    public String getAmount ()
    {
        return amount;
    }

    public void setAmount (String amount)
    {
        this.amount = amount;
    }

    public String getDeduct ()
    {
        return deduct;
    }

    public void setDeduct (String deduct)
    {
        this.deduct = deduct;
    }

    public String getDeductext ()
    {
        return deductext;
    }

    public String getFooter ()
    {
        return footer;
    }

    public void setFooter (String footer)
    {
        this.footer = footer;
    }

    public String getPolicy ()
    {
        return policy;
    }
}
