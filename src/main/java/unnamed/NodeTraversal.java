/*
 * Computes bit sets that record which behaviours a modifier element or node has, then uses those
 * bits to push the matching invalidations into the layout node tree. nodeKinds and modifierKinds
 * turn instanceof checks into bit flags, and nodeKinds memoises its result per class in the shared
 * kindCache. aggregateKinds unions those bits across a delegation chain. propagateKinds splits a
 * mask between a delegating node and its delegates, and applyKind performs each flagged
 * invalidation according to a phase code of 0, 1 or 2. autoInvalidate is the entry point that
 * requires an attached node and passes every bit with phase 0.
 */
package unnamed;

import androidx.compose.ui.node.LayoutNode;

public abstract class NodeTraversal {
    /**
     * Maps a node class to its computed bits, so the instanceof chain in nodeKinds runs once per
     * class.
     */
    public static final ClassIntMap kindCache;

    static {
        ClassIntMap empty = ObjectIntMaps.EMPTY;
        kindCache = new ClassIntMap();
    }

    public static final void propagateKinds(ModifierNode node, int mask, int phase) {
        if (node instanceof DelegatingModifierNode) {
            DelegatingModifierNode delegatingNode = (DelegatingModifierNode) node;
            int selfKindSet = delegatingNode.selfKindSet;
            // A delegating node applies only the bits it owns itself and passes the rest to its
            // delegates. For example, with mask -1 and selfKindSet 0x5 the node gets 0x5, and each
            // delegate is offered ~0x5, which its own kinds narrow further.
            applyKind(node, selfKindSet & mask, phase);
            int remaining = ~selfKindSet & mask;
            // Every delegate receives the same remaining mask, not one narrowed by its siblings,
            // so two delegates sharing a bit both apply it.
            for (ModifierNode delegate = delegatingNode.delegate; delegate != null; delegate = delegate.child) {
                propagateKinds(delegate, remaining, phase);
            }
            return;
        }
        // A plain node applies only the bits present in its own kindSet.
        applyKind(node, mask & node.kindSet, phase);
    }

    public static final void applyKind(ModifierNode node, int mask, int phase) {
        // Phase 0 acts only for nodes whose shouldAutoInvalidate returns true; phases 1 and 2
        // always act.
        if (phase != 0 || node.shouldAutoInvalidate()) {
            if ((mask & 2) != 0 && node instanceof LayoutKindNode) {
                // In phase 2 the node's coordinator is also released, after the layout node call.
                NodeUtils.requireLayoutNode((LayoutKindNode) node).P();
                if (phase == 2) {
                    NodeUtils.requireCoordinator(node, 2).onRelease();
                }
            }
            // Bits 0x80 and 0x400000 are skipped in phase 2, the same phase in which onRemoved
            // runs below.
            if ((mask & 0x80) != 0 && phase != 2) {
                NodeUtils.requireLayoutNode(node).P();
            }
            if ((0x400000 & mask) != 0 && phase != 2) {
                NodeUtils.requireLayoutNode(node).g0(false);
            }
            if ((mask & 0x100) != 0 && node instanceof PositionAwareNode) {
                // Phase 1 passes P + 1 to m0 and phase 2 passes P - 1; phase 0 calls neither.
                if (phase != 1) {
                    if (phase == 2) {
                        LayoutNode layoutNode = NodeUtils.requireLayoutNode(node);
                        layoutNode.m0(layoutNode.P - 1);
                    }
                } else {
                    LayoutNode layoutNode = NodeUtils.requireLayoutNode(node);
                    layoutNode.m0(layoutNode.P + 1);
                }
                if (phase != 2) {
                    // Outside phase 2, the owner is told about the layout node only when P is
                    // nonzero and B(), C() and O are all false.
                    LayoutNode layoutNode = NodeUtils.requireLayoutNode(node);
                    if (layoutNode.P != 0 && !layoutNode.B() && !layoutNode.C() && !layoutNode.O) {
                        LayoutNodeOwners.requireOwner(layoutNode).onPositionObserverAdded(layoutNode);
                    }
                }
            }
            if ((mask & 4) != 0 && node instanceof DrawKindNode) {
                DrawInvalidation.invalidateDraw((DrawKindNode) node);
            }
            if ((mask & 8) != 0 && node instanceof SemanticsKindNode) {
                NodeUtils.requireLayoutNode(node).s = true;
            }
            if ((mask & 0x40) != 0 && node instanceof ParentDataKindNode) {
                NodeLayoutDelegate layoutDelegate = NodeUtils.requireLayoutNode((ParentDataKindNode) node).G;
                // Parent data is marked dirty on the measure pass and, when it exists, on the
                // lookahead pass, which can be null.
                layoutDelegate.measurePass.parentDataDirty = true;
                LookaheadPass lookaheadPass = layoutDelegate.lookaheadPass;
                if (lookaheadPass != null) {
                    lookaheadPass.parentDataDirty = true;
                }
            }
            if ((mask & 0x800) != 0 && node instanceof FocusPropertiesKindNode) {
                FocusPropertiesKindNode propertiesNode = (FocusPropertiesKindNode) node;
                // canFocus is a static slot on the probe. It is reset to null before each use so a
                // value left by an earlier node cannot leak into this check, and it stays null
                // unless applyFocusProperties assigns it.
                FocusPropertiesProbe.canFocus = null;
                propertiesNode.applyFocusProperties(FocusPropertiesProbe.INSTANCE);
                // Only when the properties set canFocus does the code search descendants for focus
                // targets, marked by bit 0x400, to invalidate.
                if (FocusPropertiesProbe.canFocus != null) {
                    if (!propertiesNode.getNode().isAttached) {
                        Checks.fail("visitChildren called on an unattached node");
                    }
                    // The search is depth-first with an explicit stack. It starts from the node's
                    // child in the chain or, if there is none, from the layout node's children.
                    NodeVector stack = new NodeVector(new ModifierNode[16]);
                    ModifierNode child = propertiesNode.getNode().child;
                    if (child == null) {
                        NodeUtils.addLayoutNodeChildren(stack, propertiesNode.getNode());
                    } else {
                        stack.add(child);
                    }
                    while (true) {
                        int size = stack.size;
                        if (size == 0) {
                            break;
                        }
                        size--;
                        ModifierNode branch = (ModifierNode) stack.removeAt(size);
                        // When aggregateChildKindSet lacks bit 0x400, the chain is skipped and the
                        // search moves straight to the child layout nodes.
                        if ((branch.aggregateChildKindSet & 0x400) == 0) {
                            NodeUtils.addLayoutNodeChildren(stack, branch);
                            continue;
                        }
                        // Otherwise the chain is walked to the first node carrying bit 0x400. That
                        // node and its matching delegates are handled, then break ends this
                        // branch, so the search does not descend below the first match in a chain.
                        for (; branch != null; branch = branch.child) {
                            if ((branch.kindSet & 0x400) != 0) {
                                NodeVector delegates = null;
                                while (branch != null) {
                                    if (branch instanceof FocusTargetKindNode) {
                                        FocusTargetKindNode target = (FocusTargetKindNode) branch;
                                        NodeUtils.requireOwner(target).getFocusOwner().invalidateFocusTarget(target);
                                    } else if ((branch.kindSet & 0x400) != 0 && branch instanceof DelegatingModifierNode) {
                                        ModifierNode delegate = ((DelegatingModifierNode) branch).delegate;
                                        int count = 0;
                                        for (; delegate != null; delegate = delegate.child) {
                                            if ((delegate.kindSet & 0x400) != 0) {
                                                if (++count == 1) {
                                                    branch = delegate;
                                                } else {
                                                    // When two or more delegates match, the one already
                                                    // held in branch is moved into the vector with the
                                                    // later ones, and all are then popped one at a time.
                                                    if (delegates == null) {
                                                        delegates = new NodeVector(new ModifierNode[16]);
                                                    }
                                                    if (branch != null) {
                                                        delegates.add(branch);
                                                        branch = null;
                                                    }
                                                    delegates.add(delegate);
                                                }
                                            }
                                        }
                                        // A single matching delegate is visited directly without the stack.
                                        if (count == 1) {
                                            continue;
                                        }
                                    }
                                    branch = NodeUtils.pop(delegates);
                                }
                                break;
                            }
                        }
                    }
                }
            }
            if ((mask & 0x1000) != 0 && node instanceof FocusEventKindNode) {
                FocusEventKindNode eventNode = (FocusEventKindNode) node;
                NodeUtils.requireOwner(eventNode).getFocusOwner().invalidateFocusEvent(eventNode);
            }
            // onRemoved runs only in phase 2.
            if ((mask & 0x200000) != 0 && node instanceof RemovalAwareNode && phase == 2) {
                ((RemovalAwareNode) node).onRemoved();
            }
        }
    }

    public static final void autoInvalidate(ModifierNode node) {
        if (!node.isAttached) {
            Checks.fail("autoInvalidateUpdatedNode called on unattached node");
        }
        // Mask -1 has every bit set, so every kind the node or its delegates own is offered. Phase
        // 0 limits the work to nodes that opt in through shouldAutoInvalidate.
        propagateKinds(node, -1, 0);
    }

    public static final int modifierKinds(ModifierSpec.Element element) {
        int kinds;
        if (element instanceof LayoutKindElement) {
            // Bit 1 is always set, and layout elements add bit 2, which gives 3.
            kinds = 3;
        } else {
            kinds = 1;
        }
        if (element instanceof DrawKindElement) {
            kinds |= 4;
        }
        if (element instanceof SemanticsKindElement) {
            kinds |= 8;
        }
        if (element instanceof PointerInputKindElement) {
            kinds |= 0x10;
        }
        // Provider and consumer elements share bit 0x20 here, whereas nodeKinds gives consumer
        // nodes their own bit 0x8000.
        if (element instanceof LocalProviderKindElement || element instanceof LocalConsumerKindElement) {
            kinds |= 0x20;
        }
        if (element instanceof FocusEventKindElement) {
            kinds |= 0x1000;
        }
        if (element instanceof FocusPropertiesKindElement) {
            kinds |= 0x800;
        }
        if (element instanceof PositionAwareKindElement) {
            kinds |= 0x100;
        }
        if (element instanceof ParentDataKindElement) {
            kinds |= 0x40;
        }
        if (element instanceof PlacementKindElement) {
            kinds |= 0x400000;
        }
        if (element instanceof LayoutAwareKindElement) {
            kinds |= 0x80;
        }
        if (element instanceof SharedKindMarker) {
            // The marker adds 0x80000, so a layout element that carries it yields 3 | 0x80000 =
            // 0x80003.
            return 0x80000 | kinds;
        }
        return kinds;
    }

    public static final int nodeKinds(ModifierNode node) {
        int kindSet = node.kindSet;
        // Only a kindSet of 0 falls through to the per-class cache; any other value is returned as
        // stored.
        if (kindSet != 0) {
            return kindSet;
        }
        Class nodeClass = node.getClass();
        ClassIntMap cache = kindCache;
        int index = cache.indexOf(nodeClass);
        if (index >= 0) {
            return cache.values[index];
        }
        int kinds;
        if (node instanceof LayoutKindNode) {
            kinds = 3;
        } else {
            kinds = 1;
        }
        if (node instanceof DrawKindNode) {
            kinds |= 4;
        }
        if (node instanceof SemanticsKindNode) {
            kinds |= 8;
        }
        if (node instanceof PointerInputKindNode) {
            kinds |= 0x10;
        }
        if (node instanceof LocalsKindNode) {
            kinds |= 0x20;
        }
        if (node instanceof ParentDataKindNode) {
            kinds |= 0x40;
        }
        if (node instanceof PlacementKindNode) {
            // Placement nodes get 0x400080, which already includes 0x80, so the LayoutAware check
            // is skipped for them.
            kinds |= 0x400080;
        } else if (node instanceof LayoutAwareKindNode) {
            kinds |= 0x80;
        }
        if (node instanceof PositionAwareNode) {
            kinds |= 0x100;
        }
        if (node instanceof IntermediateMeasureKindNode) {
            kinds |= 0x200;
        }
        if (node instanceof FocusTargetKindNode) {
            kinds |= 0x400;
        }
        if (node instanceof FocusPropertiesKindNode) {
            kinds |= 0x800;
        }
        if (node instanceof FocusEventKindNode) {
            kinds |= 0x1000;
        }
        if (node instanceof KeyInputKindNode) {
            kinds |= 0x2000;
        }
        if (node instanceof RotaryInputKindNode) {
            kinds |= 0x4000;
        }
        if (node instanceof LocalConsumerKindNode) {
            kinds |= 0x8000;
        }
        if (node instanceof SoftKeyboardKindNode) {
            kinds |= 0x20000;
        }
        if (node instanceof TraversableKindNode) {
            kinds |= 0x40000;
        }
        if (node instanceof SharedKindMarker) {
            kinds |= 0x80000;
        }
        if (node instanceof TraitKindNode) {
            kinds |= 0x100000;
        }
        if (node instanceof RemovalAwareNode) {
            kinds |= 0x200000;
        }
        if (node instanceof ExtendedKindNode) {
            kinds |= 0x800000;
        }
        // The bits depend only on instanceof checks, so one cached value per class holds for every
        // instance.
        cache.put(nodeClass, kinds);
        return kinds;
    }

    public static final int aggregateKinds(ModifierNode node) {
        if (node instanceof DelegatingModifierNode) {
            DelegatingModifierNode delegatingNode = (DelegatingModifierNode) node;
            int kinds = delegatingNode.selfKindSet;
            // The result is the union of the node's own bits and, recursively, the bits of every
            // delegate in the chain.
            for (ModifierNode delegate = delegatingNode.delegate; delegate != null; delegate = delegate.child) {
                kinds |= aggregateKinds(delegate);
            }
            return kinds;
        }
        return nodeKinds(node);
    }

    public static final boolean hasInvalidationKind(int kinds) {
        // The non-short-circuit | evaluates both tests. The result is true when bit 0x80 or
        // 0x400000 is present, so 0x400000 alone gives true and 0x3 gives false.
        return (kinds & 0x80) != 0 | (kinds & 0x400000) != 0;
    }
}
