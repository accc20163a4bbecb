/*
 * Adds lookup by code, listing all scripts, and clearing them to the base DAO operations.
 */
package app.dao;

import app.model.UserScript;

import java.util.List;

public interface ScriptDao extends app.dao.BaseDao<UserScript> {
    public UserScript findByCode(String code);

    public List<UserScript> getAll();

    public void clear();
}
