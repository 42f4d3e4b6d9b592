/*
 * Node collection that combines successor and predecessor lookups for node type N.
 */
package unnamed;

@NodeTypeMarker
interface NodeCollection<N> extends SuccessorLookup<N>, PredecessorLookup<N> {}
