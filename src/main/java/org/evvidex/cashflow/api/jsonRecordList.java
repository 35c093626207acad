/*
 * Wraps the getRecords reply, whose record entries come under an objects array.
 */
package org.evvidex.cashflow.api;

public class jsonRecordList
{
    /**
     * Stays null until set, so callers should check it before iterating.
     */
    private jsonRecord[] objects;

    public jsonRecord[] getObjects ()
    {
        return objects;
    }

    public void setObjects (jsonRecord[] objects)
    {
        this.objects = objects;
    }

}
