/*
 * insert returns the new row id; delete and update return affected-row counts.
 */
package app.dao;

/**
 * Insert, delete and update of one entity; every DAO of the browser database extends it.
 */
public interface BaseDao<T> {
    long insert(T item);

    int delete(T item);

    int update(T item);
}
