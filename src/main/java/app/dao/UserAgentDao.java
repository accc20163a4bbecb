/*
 * Declares the user_agent queries beyond BaseDao's: per-type lists, the selected row, lookup by
 * url, reading the selected row's position, and setting the selection by position.
 */
package app.dao;

import app.model.EngineEntry;

import java.util.List;

/**
 * Search engines (type false) and user agents (type true) in table user_agent. One row of each
 * type is the selected one; positions count rows of that type in id order.
 */
public interface UserAgentDao extends BaseDao<EngineEntry> {
    List<EngineEntry> getAll(boolean type);

    List<EngineEntry> getEnabled(boolean type);

    List<EngineEntry> getEngines(boolean type);

    EngineEntry findEngine(boolean type);

    EngineEntry findByUrl(String url);

    int count(boolean type);

    int countEnabled(boolean type);

    void setSelectedIndex(boolean type, int position);

    void setChecked(boolean type, int position);
}
