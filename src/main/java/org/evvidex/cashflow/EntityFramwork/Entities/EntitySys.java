/*
 * Holds a single settings row of system values: a token, a block flag, a server id, an activation
 * code, a reactive time, a customer name and a phone number. setData reads columns 0 to 7 in a
 * fixed order, and getContentValues writes the same fields by column name without the id.
 */
package org.evvidex.cashflow.EntityFramwork.Entities;

import android.content.ContentValues;
import android.database.Cursor;

public class EntitySys extends EntityBase {
    /**
     * Has no default, so getContentValues puts null for the token until setToken is called. The
     * other string fields start as empty strings.
     */
    private String token;
    /**
     * Stored as an int and written and read exactly as given. Nothing here gives meaning to
     * particular values.
     */
    private int block=0;
    private int serverid;
    private String activationSendCode="";
    private int reactiveTime=0;
    private String customername="";
    private String phoneNumber="";

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getBlock() {
        return block;
    }

    public void setBlock(int block) {
        this.block = block;
    }

    @Override
    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();
        values.put("token", this.getToken());
        values.put("block",this.getBlock());
        values.put("serverid",this.getServerid());
        values.put("activationSendCode",this.getActivationSendCode());
        values.put("reactiveTime",this.getReactiveTime());
        values.put("customername",this.getCustomername());
        values.put("phoneNumber",this.getPhoneNumber());
        return values;
    }

    @Override
    public void setData(Cursor data) {
        // The cursor's columns must be ordered as id, token, block, serverid, activationSendCode,
        // reactiveTime, customername, phoneNumber. A change to the table's column order would
        // shift every field.
        this.setId((int) data.getLong(0));
        this.setToken(data.getString(1));
        this.setBlock(data.getInt(2));
        this.setServerid(data.getInt(3));
        this.setActivationSendCode(data.getString(4));
        this.setReactiveTime(data.getInt(5));
        this.setCustomername(data.getString(6));
        this.setPhoneNumber(data.getString(7));
    }

    public int getServerid() {
        return serverid;
    }

    public void setServerid(int serverid) {
        this.serverid = serverid;
    }

    public String getActivationSendCode() {
        return activationSendCode;
    }

    public void setActivationSendCode(String activationSendCode) {
        this.activationSendCode = activationSendCode;
    }

    public int getReactiveTime() {
        return reactiveTime;
    }

    public void setReactiveTime(int reactiveTime) {
        this.reactiveTime = reactiveTime;
    }

    public String getCustomername() {
        return customername;
    }

    public void setCustomername(String customername) {
        this.customername = customername;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
