package app.dao;

import app.entity.FilterItem;

/**
 * This interface declares nothing beyond BaseDao for FilterItem.
 */
public interface FilterSubscribeDao extends BaseDao<FilterItem>{}
