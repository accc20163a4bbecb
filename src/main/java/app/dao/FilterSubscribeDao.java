package app.dao;

import app.entity.FilterItem;

import java.util.List;

/**
 * Beyond BaseDao, subscriptions are listed.
 */
public interface FilterSubscribeDao extends BaseDao<FilterItem>{
    List<FilterItem> getAll();
}
