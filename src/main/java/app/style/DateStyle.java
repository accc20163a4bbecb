package app.style;

/**
 *  日期风格
 * */
public enum DateStyle {
    /**
     *  日期样式--完整
     * */
    FULL,
    /**
     * 日期样式--完整-独立
     * */
    FULL_STANDALONE,
    /**
     *  日期样式-短
     * */
    SHORT,
    /**
     * 日期样式-短 独立
     * */
    SHORT_STANDALONE,
    /**
     *  日期样式-窄
     * */
    NARROW,
    /**
     *  日期样式-窄 独立
     * */
    NARROW_STANDALONE
}
