/*
 * Registry component that hands out the editor's model holder through session().
 */
package unnamed

public interface EditorSessionHolder : ComponentRegistry.Component {
  public fun session(): ModelHolder
}
