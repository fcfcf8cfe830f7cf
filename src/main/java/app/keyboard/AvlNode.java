/*
 * Key-value node that acts both as a tree node and as a member of a circular doubly-linked list.
 * The no-argument constructor makes a list head linked to itself. The entry constructor splices a
 * new node between two given neighbours and records its parent. Callers set the left, right and
 * height fields, since no balancing code appears here. The equals and hashCode methods follow the
 * Map.Entry contract, so a node compares equal to any entry with equal key and value.
 */
package app.keyboard;

import java.util.Map;

/**
 * Node of an AVL tree holding a key-value pair. Each node is also linked into a
 * doubly-linked list of nodes.
 */
public final class AvlNode<K, V> implements Map.Entry<K, V> {

    public AvlNode<K, V> parent;

    public final K key;

    public V value;

    /**
     * New entries start at height 1, while the list head keeps the default 0.
     */
    public int height;

    // Neighbours of this node in the doubly-linked list.
    public AvlNode<K, V> prev, next;

    /**
     * Child links of the tree; getFirst and getLast walk these to reach the ends of a subtree.
     */
    public AvlNode<K, V> left, right;


    /**
     * Creates a list head whose neighbours are the node itself.
     */
    public AvlNode() {
        key = null;
        // Pointing both neighbours at the head makes an empty list a one-node ring, so the entry
        // constructor can splice without null checks.
        prev = next = this;
    }

    /**
     * Creates an entry and links it between prev and next.
     */
    public AvlNode(AvlNode<K, V> parent, K key,
            AvlNode<K, V> prev, AvlNode<K, V> next) {
        this.parent = parent;
        this.key = key;
        height = 1;
        this.next = next;
        this.prev = prev;
        // The caller must pass adjacent nodes (prev.next == next). Into an empty list with prev ==
        // next == head, both assignments land on the head, giving head, node, head.
        next.prev = this;
        prev.next = this;
    }

    @Override
    public K getKey() {
        return key;
    }

    @Override
    public V getValue() {
        return value;
    }

    @Override
    public V setValue(V value) {
        V oldValue = this.value;
        this.value = value;
        return oldValue;
    }

    @Override
    public boolean equals(Object o) {
        // Equal only when both key and value match, with null matching only null, as Map.Entry
        // requires for any entry implementation.
        return o instanceof Map.Entry && (key == null ? ((Map.Entry) o).getKey() == null
                : key.equals(((Map.Entry) o).getKey()))
                && (value == null ? ((Map.Entry) o).getValue() == null
                : value.equals(((Map.Entry) o).getValue()));
    }

    @Override
    public int hashCode() {
        // XOR of the key and value hashes, as Map.Entry specifies, so equal entries from other
        // maps hash alike.
        return (key == null ? 0 : key.hashCode()) ^
                (value == null ? 0 : value.hashCode());
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder().append(key);
        // Renders key, then a separator built per code point from seed values, then value.
        short base = (short) (SeedSource.getSeed() ^ 0x7be4);
        short step = (short) (SeedSource.getSeed() ^ 0x3473);
        int[] codes = new int[".".length()];
        CodePointCursor cursor = new CodePointCursor(".");
        int count = 0;
        while (cursor.hasNext()) {
            int codePoint = cursor.next();
            CharCodec codec = CharCodec.forCodePoint(codePoint);
            codes[count] = codec.fromOffset(((count * step) ^ base) + codec.toOffset(codePoint));
            count++;
        }
        return builder.append(new String(codes, 0, count)).append(value).toString();
    }

    /**
     * Follows left links until none remains, returning the leftmost node of this subtree, or this
     * node itself if it has no left child.
     */
    public AvlNode<K, V> getFirst() {
        AvlNode<K, V> node = this;
        AvlNode<K, V> child = node.left;

        while (child != null) {
            node = child;
            child = node.left;
        }
        return node;
    }

    /**
     * Mirror of getFirst, returning the rightmost node of this subtree, or this node if it has no
     * right child.
     */
    public AvlNode<K, V> getLast() {
        AvlNode<K, V> node = this;
        AvlNode<K, V> child = node.right;

        while (child != null) {
            node = child;
            child = node.right;
        }
        return node;
    }
}
