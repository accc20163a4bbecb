/*
 * Holder for a category id and a parent id.
 */
package app.files;

public final class IdPair {
  public Integer categoryId;
  public Integer parentId;
  
  public IdPair(Integer categoryId, Integer parentId) {
    this.categoryId = categoryId;
    this.parentId = parentId;
  }

  public IdPair() {
    // Defaults both ids to 0, not null.
    this(0, 0);
  }
}
