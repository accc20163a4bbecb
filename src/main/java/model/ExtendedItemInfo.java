package model;

/**
 * A row of EventTags: the fields of ItemInfo plus the deleted mark.
 */
public class ExtendedItemInfo extends ItemInfo {
    public boolean deleted;
}
