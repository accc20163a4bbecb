/*
 * Mutable pair of a name string and a value string.
 */
package app.files;

public final class NameValue {
	public String name = null;
	public String value = null;
  
  public NameValue(String name, String value) {
    this.name = name;
    this.value = value;
  }
  
  /**
   * Leaves both fields null.
   */
  public NameValue() {}
}
