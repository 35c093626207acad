/*
 * Read-only pair of a link and an id; with no setters, only reflection or a deserialiser can fill
 * them.
 */
package org.evvidex.cashflow.api;

public class jsonIdPayBulid
{
    private String link;

    private String id;

    public String getLink ()
    {
        return link;
    }

    public String getId ()
    {
        return id;
    }
}
