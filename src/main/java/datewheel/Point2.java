/*
 * Mutable pair of int x and y coordinates that is (0, 0) when built without arguments.
 */
package datewheel;

public class Point2 {
    public int x;
    public int y;
    
    public Point2() {
        this.x = 0;
        this.y = 0;
    }
    
    public Point2(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
