/*
 * Declares HistoryEntry storage on top of BaseDao: bulk delete, replace by url, full listing, and
 * flag-filtered queries taking an optional offset, plus two default methods forwarding to them.
 */
package app.dao;

import b0.HistoryEntry;

import java.util.List;

public interface RecordDao extends BaseDao<HistoryEntry> {

    void deleteAll();

    void replaceByUrl(String url, HistoryEntry record);

    List<HistoryEntry> getAll();

    List<HistoryEntry> queryByNameAndFlag(String key, int flag, Integer offset);

    List<HistoryEntry> queryByFlag(int flag, Integer offset);

    default List<HistoryEntry> getRecords(int offset, Integer limit) {
        return queryByFlag(offset, limit);
    }

    default List<HistoryEntry> searchRecords(String text, int offset, Integer limit) {
        return queryByNameAndFlag(text, offset, limit);
    }
}
