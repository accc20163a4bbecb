package app.dao;

/**
 * Rows of the pin table, mapped to app.entity.BrushSizeHolder by PinDaoImpl.
 */
public interface PinDao extends app.dao.BaseDao<app.entity.BrushSizeHolder> {
    app.entity.BrushSizeHolder findByUrl(String url);
}
