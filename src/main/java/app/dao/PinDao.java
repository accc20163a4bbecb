package app.dao;

/**
 * Rows of the pin table, mapped to b0.BrushSizeHolder by PinDaoImpl.
 */
public interface PinDao extends app.dao.BaseDao<b0.BrushSizeHolder> {
}
