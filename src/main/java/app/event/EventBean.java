/*
 * Holds one stored event and turns it into countdown text. remainingDays and buildDisplayLines
 * both get a signed day gap from today to targetDay through DayUtils. buildDisplayLines fills a
 * four-slot string array whose layout depends on lunarDate. The mask constructor lets a caller
 * swap chosen arguments for defaults, and the no-argument constructor passes all defaults so a
 * reader can set fields afterwards. equals and hashCode use the same seven stored fields and leave
 * repeatConfig out.
 */
package app.event;

import datewheel.DayUtils;
import com.haibin.calendarview.Calendar;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;

public final class EventBean {
    
    public int id;
    public String content;
    public long targetDay;
    public boolean lunarDate;
    public String path;
    public int repeatNum;   // 重复次数
    public int repeatUnits; // 重复单位
    
    public Calendar repeatConfig;
    
    public EventBean(
            int id,
            String content,
            long targetDay,
            boolean lunarDate,
            String path,
            int repeatNum,
            int repeatUnits, int i
    ) {
        // Each bit of i forces one argument to its default: 1 id, 2 content, 4 targetDay, 8
        // lunarDate, 16 path, 32 repeatNum (set to 1), 64 repeatUnits; e.g. i = 34 (2 + 32) keeps
        // the given id but sets content to "" and repeatNum to 1.
        if ((i & 1) != 0) id = 0;
        if ((i & 2) != 0) content = "";
        if ((i & 4) != 0) targetDay = 0;
        if ((i & 8) != 0) lunarDate = false;
        if ((i & 16) != 0) path = "";
        if ((i & 32) != 0) repeatNum = 1;
        if ((i & 64) != 0) repeatUnits = 0;
        
        this.id = id;
        this.content = content;
        this.targetDay = targetDay;
        this.lunarDate = lunarDate;
        this.path = path;
        this.repeatNum = repeatNum;
        this.repeatUnits = repeatUnits;
    }
    
    /**
     * 计算剩余天数
     * @param returnAbsolute 是否返回绝对值
     */
    public int remainingDays(boolean returnAbsolute) {
        int days = DayUtils.daysFromToday(targetDay);
        // Only negative counts are flipped when returnAbsolute is set, so -5 becomes 5 while 3
        // stays 3; with returnAbsolute false the sign is kept.
        return (days < 0 && returnAbsolute) ? Math.abs(days) : days;
    }
    
    /**
     * 生成显示信息
     */
    public String[] buildDisplayLines(Context context) {
        // Slots start as "" so unused ones are never null; the solar branch leaves lines[2] empty.
        String[] lines = new String[]{"", "", "", ""};
        int days = DayUtils.daysFromToday(targetDay);
        // Negative days pick the already-passed wording, zero and above the remaining wording;
        // both print the absolute count, so -3 reads as 3 days.
        String timingStr = (days < 0)
                ? "已经  " + Math.abs(days) + "  天"
                : "还有  " + Math.abs(days) + "  天";
        
        // Lunar events use all four slots: title, lunar date, matching Gregorian date and weekday.
        if (lunarDate) {
            lines[0] = "「" + content + "」  " + timingStr;
            String lunar = DayUtils.formatDate(targetDay, false);
            lines[1] = "农历日期：" + lunar;
            
            // The Gregorian text formats the raw timestamp as yyyy-MM-dd in the device's default
            // time zone.
            Date date = new Date(targetDay);
            String solarDate = "";
            // If formatting throws, the date part stays empty and the labelled line is still
            // written.
            try {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                solarDate = formatter.format(date);
            } catch (Exception e) {
                e.printStackTrace();
            }
            lines[2] = "对应公历：" + solarDate;
            lines[3] = DayUtils.getWeekdayName(targetDay);
        } else {
            // The solar title puts four spaces before the timing text instead of two.
            lines[0] = "「" + content + "」    " + timingStr;
            
            Date date = new Date(targetDay);
            String solarDate = "";
            try {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                solarDate = formatter.format(date);
            } catch (Exception e) {
                e.printStackTrace();
            }
            lines[1] = "公历日期：" + solarDate;
            lines[3] = DayUtils.getWeekdayName(targetDay);
        }
        
        return lines;
    }
    
    // 默认构造函数
    public EventBean() {
        // Mask 0 keeps every argument as given, which are themselves the defaults: id 0, empty
        // strings, repeatNum 1.
        this(0, "", 0, false, "", 1, 0, 0);
    }
    
    // Setter 方法
    public void setContent(String content) { this.content = content; }
    public void setPath(String path) { this.path = path; }
    
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // instanceof also rejects null.
        if (!(obj instanceof EventBean)) return false;
        EventBean other = (EventBean) obj;
        if (this.id != other.id) return false;
        // Objects.equals treats two null strings as equal.
        if (!Objects.equals(this.content, other.content)) return false;
        if (this.targetDay != other.targetDay) return false;
        if (this.lunarDate != other.lunarDate) return false;
        if (!Objects.equals(this.path, other.path)) return false;
        if (this.repeatNum != other.repeatNum) return false;
        if (this.repeatUnits != other.repeatUnits) return false;
        return true;
    }
    
    @Override
    public int hashCode() {
        int result = id * 31;
        result = HashUtil.hashCombine(content, result, 31);
        // targetDay's high and low 32 bits are XORed, the same folding as Long.hashCode, before
        // the step's multiply by 31.
        result = 31 * (result + (int)(targetDay ^ (targetDay >>> 32)));
        result = 31 * (result + (lunarDate ? 1 : 0));
        result = HashUtil.hashCombine(path, result, 31);
        result = 31 * (result + repeatNum);
        // repeatUnits is added last without a further multiply.
        result = result + repeatUnits;
        return result;
    }
    
    @Override
    public String toString() {
        return "EventBean(id=" + id + ", content=" + content + ", targetDay=" + targetDay +
                ", isLunarDate=" + lunarDate + ", path=" + path + ", repeatNum=" + repeatNum +
                ", repeatUnits=" + repeatUnits + ')';
    }
}
