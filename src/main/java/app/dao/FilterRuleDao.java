package app.dao;

import app.entity.Rule;

/**
 * This interface declares nothing beyond BaseDao for Rule.
 */
public interface FilterRuleDao extends BaseDao<Rule> {}
