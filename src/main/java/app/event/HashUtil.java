/*
 * Folds a string's hash into a running hash for EventBean.hashCode.
 */
package app.event;

// 计算多个字段的哈希值组合
public final class HashUtil {
    
    /**
     * 组合字符串和整数的哈希值
     */
    public static int hashCombine(String str, int current, int multiplier) {
        return (str.hashCode() + current) * multiplier;
    }
}
