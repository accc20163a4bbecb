/*
 * Lists the twelve zodiac animals in cycle order; lunar year 1901 gives (1901 − 4) % 12 = 1, which
 * is 牛.
 */
package datewheel;

/**
 * The twelve zodiac animals; index (lunar year - 4) % 12, so 1900 (year of the rat) is 0.
 */
public class ZodiacNames {
    public static final String[] ANIMALS = {"鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊", "猴", "鸡", "狗", "猪"};
}
