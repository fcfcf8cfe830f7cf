/*
 * Sorted map whose nodes sit in an AVL tree ordered by the keys' compareTo and are also threaded
 * through a list anchored at header. put goes through find, which attaches a new node as a leaf
 * and rebalances upward; removeNode detaches a node, optionally splices it out of the list, and
 * rebalances from its old parent. size and modCount change once per structural insert or removal,
 * and both views are created lazily and then cached.
 */
package app.keyboard;

import java.util.AbstractMap;
import java.util.Map;
import java.util.Set;

/**
 * Map ordered by its keys' natural order in a balanced (AVL) tree, whose entries are also
 * linked into a list so iteration follows insertion order.
 */
public final class MapStore<K, V> extends AbstractMap<K, V> {
    public AvlNode<K, V> root;
    public int size;
    /**
     * Raised on every insert, removal and clear; replacing a value through put leaves it
     * unchanged.
     */
    public int modCount;
    /** List head; the list runs from header.prev (oldest entry) along prev links back to header. */
    public final AvlNode<K, V> header = new AvlNode<>();
    private EntrySet entrySet;
    private MapKeySet keySet;

    @Override
    public int size() {
        return size;
    }

    @Override
    public V put(K key, V value) {
        // Null keys are rejected here, before find would call compareTo or getClass on them.
        if (key == null) {
            throw new NullPointerException("key == null");
        }
        // With create set, find never returns null, so an existing key keeps its node and only its
        // value is replaced.
        AvlNode<K, V> node = find(key, true);
        V old = node.value;
        node.value = value;
        return old;
    }

    @Override
    public void clear() {
        // Dropping the root and pointing header at itself empties both the tree and the list in
        // one step.
        root = null;
        size = 0;
        modCount++;
        header.next = header.prev = header;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Set<Map.Entry<K, V>> entrySet() {
        EntrySet result = entrySet;
        return result != null ? result : (entrySet = new EntrySet(this));
    }

    @Override
    @SuppressWarnings("unchecked")
    public Set<K> keySet() {
        MapKeySet result = keySet;
        return result != null ? result : (keySet = new MapKeySet(this));
    }

    /** Returns the node for the key, creating and linking a new one if asked. */
    @SuppressWarnings("unchecked")
    public AvlNode<K, V> find(K key, boolean create) {
        AvlNode<K, V> nearest = root;
        int comparison = 0;
        if (nearest != null) {
            // The unchecked cast fails at compareTo with ClassCastException if the key is not
            // Comparable or cannot be compared with the stored keys.
            Comparable<Object> comparableKey = (Comparable<Object>) key;
            while (true) {
                comparison = comparableKey.compareTo(nearest.key);
                if (comparison == 0) {
                    return nearest;
                }
                AvlNode<K, V> child = comparison < 0 ? nearest.left : nearest.right;
                if (child == null) {
                    break;
                }
                nearest = child;
            }
        }
        if (!create) {
            return null;
        }
        AvlNode<K, V> created;
        if (nearest == null) {
            // An empty tree runs no compareTo, so this check is what makes a non-Comparable key
            // fail on the first insert.
            if (!(key instanceof Comparable)) {
                throw new ClassCastException(key.getClass().getName() + " is not Comparable");
            }
            created = new AvlNode<>(null, key, header, header.next);
            root = created;
        } else {
            created = new AvlNode<>(nearest, key, header, header.next);
            if (comparison < 0) {
                nearest.left = created;
            } else {
                nearest.right = created;
            }
            rebalance(nearest, true);
        }
        size++;
        modCount++;
        return created;
    }

    @SuppressWarnings("unchecked")
    public AvlNode<K, V> findByObject(Object key) {
        // A null key, or a key of an unrelated type, is reported as absent instead of throwing.
        try {
            return key != null ? find((K) key, false) : null;
        } catch (ClassCastException e) {
            return null;
        }
    }

    /** Returns the node holding this entry's key and value, or null. */
    public AvlNode<K, V> findEntry(Map.Entry<?, ?> entry) {
        AvlNode<K, V> node = findByObject(entry.getKey());
        Object value = entry.getValue();
        // Values match by identity or by equals, so an entry with a null value matches only a node
        // whose value is also null.
        boolean valuesEqual = node != null && (node.value == value || (node.value != null && node.value.equals(value)));
        return valuesEqual ? node : null;
    }

    public void removeEntry(AvlNode<K, V> node, boolean unlink) {
        removeNode(node, unlink);
    }

    /** Takes the node out of the tree, and out of the list too when unlink is set. */
    public void removeNode(AvlNode<K, V> node, boolean unlink) {
        // Skipped when the node is being moved into a removed node's place, because its entry
        // stays in the map.
        if (unlink) {
            node.prev.next = node.next;
            node.next.prev = node.prev;
        }
        AvlNode<K, V> left = node.left;
        AvlNode<K, V> right = node.right;
        AvlNode<K, V> originalParent = node.parent;
        if (left != null && right != null) {
            // put the nearest neighbour from the taller side in the node's place
            AvlNode<K, V> adjacent = left.height > right.height ? left.getLast() : right.getFirst();
            // This recursive removal already rebalances and counts the size and modCount change,
            // which is why this branch returns without decrementing again.
            removeNode(adjacent, false);
            int leftHeight = 0;
            // The children are read again because rebalancing after the removal above may have
            // rotated them.
            left = node.left;
            if (left != null) {
                leftHeight = left.height;
                adjacent.left = left;
                left.parent = adjacent;
                node.left = null;
            }
            int rightHeight = 0;
            right = node.right;
            if (right != null) {
                rightHeight = right.height;
                adjacent.right = right;
                right.parent = adjacent;
                node.right = null;
            }
            adjacent.height = Math.max(leftHeight, rightHeight) + 1;
            replaceInParent(node, adjacent);
            return;
        } else if (left != null) {
            replaceInParent(node, left);
            node.left = null;
        } else if (right != null) {
            replaceInParent(node, right);
            node.right = null;
        } else {
            replaceInParent(node, null);
        }
        // Rebalancing starts at the old parent, the lowest node whose subtree height may have
        // changed.
        rebalance(originalParent, false);
        size--;
        modCount++;
    }

    private void replaceInParent(AvlNode<K, V> node, AvlNode<K, V> replacement) {
        AvlNode<K, V> parent = node.parent;
        node.parent = null;
        if (replacement != null) {
            replacement.parent = parent;
        }
        if (parent != null) {
            if (parent.left == node) {
                parent.left = replacement;
            } else {
                parent.right = replacement;
            }
        } else {
            root = replacement;
        }
    }

    /**
     * An empty subtree counts as height 0, so a leaf has height 1.
     */
    private static int height(AvlNode<?, ?> node) {
        return node != null ? node.height : 0;
    }

    /** Walks up from the node restoring heights and balance after an insert or removal. */
    private void rebalance(AvlNode<K, V> unbalanced, boolean insert) {
        for (AvlNode<K, V> node = unbalanced; node != null; node = node.parent) {
            AvlNode<K, V> left = node.left;
            AvlNode<K, V> right = node.right;
            int leftHeight = height(left);
            int rightHeight = height(right);
            int delta = leftHeight - rightHeight;
            // The right side is two taller: a right child leaning right, or balanced during a
            // removal, needs one left rotation; a right child leaning left (delta +1) needs the
            // right-left double rotation.
            if (delta == -2) {
                int rightDelta = height(right.left) - height(right.right);
                if (rightDelta == -1 || (rightDelta == 0 && !insert)) {
                    rotateLeft(node);
                } else {
                    rotateRight(right);
                    rotateLeft(node);
                }
                // After an insert, one rotation restores the subtree's former height, so nothing
                // above it can change.
                if (insert) {
                    break;
                }
            } else if (delta == 2) {
                int leftDelta = height(left.left) - height(left.right);
                if (leftDelta == 1 || (leftDelta == 0 && !insert)) {
                    rotateRight(node);
                } else {
                    rotateLeft(left);
                    rotateRight(node);
                }
                if (insert) {
                    break;
                }
            } else if (delta == 0) {
                // A node that is balanced after an insert kept its old height, so the walk stops.
                node.height = leftHeight + 1;
                if (insert) {
                    break;
                }
            } else {
                // A lean of one after a removal means the taller side survived and the height is
                // unchanged, so the walk stops; after an insert the height grew, e.g. a leaf given
                // a right child gets delta -1 and height 2, and the walk continues to its parent.
                node.height = Math.max(leftHeight, rightHeight) + 1;
                if (!insert) {
                    break;
                }
            }
        }
    }

    /**
     * Lifts the right child into the node's place and moves the pivot's left subtree under the
     * node; the node's height is computed first because the pivot's height depends on it.
     */
    private void rotateLeft(AvlNode<K, V> node) {
        AvlNode<K, V> left = node.left;
        AvlNode<K, V> pivot = node.right;
        AvlNode<K, V> pivotLeft = pivot.left;
        AvlNode<K, V> pivotRight = pivot.right;
        node.right = pivotLeft;
        if (pivotLeft != null) {
            pivotLeft.parent = node;
        }
        replaceInParent(node, pivot);
        pivot.left = node;
        node.parent = pivot;
        node.height = Math.max(height(left), height(pivotLeft)) + 1;
        pivot.height = Math.max(node.height, height(pivotRight)) + 1;
    }

    /**
     * Mirror of rotateLeft: the left child rises and its right subtree becomes the node's left.
     */
    private void rotateRight(AvlNode<K, V> node) {
        AvlNode<K, V> pivot = node.left;
        AvlNode<K, V> right = node.right;
        AvlNode<K, V> pivotLeft = pivot.left;
        AvlNode<K, V> pivotRight = pivot.right;
        node.left = pivotRight;
        if (pivotRight != null) {
            pivotRight.parent = node;
        }
        replaceInParent(node, pivot);
        pivot.right = node;
        node.parent = pivot;
        node.height = Math.max(height(right), height(pivotRight)) + 1;
        pivot.height = Math.max(node.height, height(pivotLeft)) + 1;
    }
}
