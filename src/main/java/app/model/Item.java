/*
 * Plain holder with public fields and no constructor, so id starts at 0 and title at null.
 */
package app.model;

/**
 * Something shown on a timetable card: its id and title.
 */
public class Item {
    public int id;
    public String title;
}
