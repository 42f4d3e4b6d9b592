/*
 * Joins ItemContract of AbstractAdUnitLoader with AdListener2, declaring no members.
 */
package unnamed;

interface DataSourceContract
  extends ItemContract<AbstractAdUnitLoader>, AdListener2 {}
