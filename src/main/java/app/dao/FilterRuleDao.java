package app.dao;

import app.entity.Rule;

import java.util.List;

/**
 * Beyond BaseDao, rules are listed, looked up by url, and listed as urls.
 */
public interface FilterRuleDao extends BaseDao<Rule> {
    List<Rule> getAll();

    Rule getByUrl(String url);

    List<String> getUrls();

    void deleteAll();
}
