/*
 * Plain data holder for a label and its width and height.
 */
package model;

public class Record {
    public String label;
    public int width;
    public int height;
}
