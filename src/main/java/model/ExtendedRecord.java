/*
 * Adds title, code and type fields to Record's label and size.
 */
package model;


public class ExtendedRecord extends Record {
    public String title;
    public int code;
    public int type;
}
