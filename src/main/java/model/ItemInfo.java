/*
 * Plain data holder with id, name, enabled flag and rank.
 */
package model;

public class ItemInfo {
    public int id;
    public String name;
    public boolean enabled;
    public int rank;
}
