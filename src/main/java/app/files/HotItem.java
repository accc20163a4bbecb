/*
 * Mutable hot-list entry whose getters expose the raw fields under the names the lists read.
 */
package app.files;

/**
 * One entry of a hot list (search trends, video rankings): what Helper fetches and the explore
 * lists show. The lists read desc as summary, image as icon, extra as heat, rank as index and
 * answerCount as answers.
 */
public class HotItem {
    public String title;
    public String desc;
    public String url;
    public String image;
    public String extra;
    public String rank;
    public String answerCount;
    /** Small badge icon shown beside the title (set through setIcon by the fetcher). */
    public String icon2;

    public String getSummary() {
        return desc;
    }

    /** The entry's picture. */
    public String getIcon() {
        return image;
    }

    /** The fetcher's "icon" is the small badge, kept as icon2. */
    public void setIcon(String icon) {
        this.icon2 = icon;
    }

    public String getHeat() {
        return extra;
    }

    public String getIndex() {
        return rank;
    }

    public String getAnswers() {
        return answerCount;
    }
}
