/*
 * Holds the lastupdate reply about an available app build. toString turns that reply into display
 * text.
 */
package org.evvidex.cashflow.api;

public class jsonUpdate {

    private String id;

    private String vertion_Code;

    private String apk_Path;

    private String apk_size;

    private String caption;

    public String getId ()
    {
        return id;
    }

    public void setId (String id)
    {
        this.id = id;
    }

    public String getVertion_Code ()
    {
        return vertion_Code;
    }

    public void setVertion_Code (String vertion_Code)
    {
        this.vertion_Code = vertion_Code;
    }

    public String getApk_Path ()
    {
        return apk_Path;
    }

    public void setApk_Path (String apk_Path)
    {
        this.apk_Path = apk_Path;
    }

    public String getApk_size ()
    {
        return apk_size;
    }

    public void setApk_size (String apk_size)
    {
        this.apk_size = apk_size;
    }

    public String getCaption ()
    {
        return caption;
    }

    public void setCaption (String caption)
    {
        this.caption = caption;
    }


    @Override
    public String toString() {
        // Uses the system line separator so the text breaks lines the way the platform does.
        String nl=System.getProperty("line.separator");
        // Layout: a fixed label, the size with MB appended, the caption, a blank line, then fixed
        // closing text. A null size or caption appears as the word null.
        String value="\u0633\u0627\u06cc\u0632:"+ getApk_size() +" MB" +nl+getCaption()+nl+nl+"\u0628\u0631\u0648\u0632\u0631\u0633\u0627\u0646\u06cc \u062f\u0627\u0646\u0644\u0648\u062f \u0648 \u0646\u0635\u0628 \u0634\u0648\u062f \u061f";
        return value;
    }

}
