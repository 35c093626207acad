/*
 * Holds one player record row: name, total wealth, dream id, server id and photo. setData reads
 * columns 0 to 5 in that order, starting with the id. getContentValues writes the same fields by
 * column name but leaves out the id.
 */
package org.evvidex.cashflow.EntityFramwork.Entities;

import android.content.ContentValues;
import android.database.Cursor;

public class EntityRecord extends EntityBase {
    private String gamername;
    private int totalwealth;
    private int dreamid;
    /**
     * Defaults to 0 and is stored as given, so a record built in code keeps 0 until setServerid is
     * called.
     */
    private int serverid = 0;
    /**
     * Starts as an empty string, so getContentValues puts an empty value rather than null when no
     * photo is set.
     */
    private String photo = "";

    public String getGamername() {
        return gamername;
    }

    public void setGamername(String gamername) {
        this.gamername = gamername;
    }

    public int getTotalwealth() {
        return totalwealth;
    }

    public void setTotalwealth(int totalwealth) {
        this.totalwealth = totalwealth;
    }

    public int getDreamid() {
        return dreamid;
    }

    public void setDreamid(int dreamid) {
        this.dreamid = dreamid;
    }

    public int getServerid() {
        return serverid;
    }

    public void setServerid(int serverid) {
        this.serverid = serverid;
    }

    @Override
    public void setData(Cursor data) {
        // The cursor's columns must be ordered as id, gamername, totalwealth, dreamid, serverid,
        // photo.
        this.setId((int) data.getLong(0));
        this.setGamername(data.getString(1));
        this.setTotalwealth(data.getInt(2));
        this.setDreamid(data.getInt(3));
        this.setServerid(data.getInt(4));
        this.setPhoto(data.getString(5));
    }

    @Override
    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();
        values.put("gamername", this.getGamername());
        values.put("totalwealth", this.getTotalwealth());
        values.put("dreamid", this.getDreamid());
        values.put("serverid", this.getServerid());
        values.put("photo",this.getPhoto());
        return values;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }
}
