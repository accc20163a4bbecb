package model;

/**
 * Declares no members of its own, so it holds exactly the fields of ItemInfo.
 */
public class ExtendedItemInfo extends ItemInfo {
}
