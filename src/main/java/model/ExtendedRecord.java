package model;

import base.RecordBase;

/**
 * Plain mutable holder; title starts null, while code and type start at 0.
 */
public class ExtendedRecord extends RecordBase {
    public String title;
    public int code;
    public int type;
}
