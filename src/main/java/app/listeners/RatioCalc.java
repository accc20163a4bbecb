package app.listeners;

public final class RatioCalc {

    /**
     * 按比例计算
     * @param position 位置
     * @param minValue 最小值
     * @param maxIndex 最大下标
     * @param maxValue 最大值
     */
    public static int proportion(int position, int minValue, int maxIndex, int maxValue) {
        // Multiplying first means truncation happens once: (30-10)*100/200 = 10. A maxValue of 0
        // throws ArithmeticException.
        return (position - minValue) * maxIndex / maxValue;
    }
}
