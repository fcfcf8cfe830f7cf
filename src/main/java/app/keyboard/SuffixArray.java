/*
 * Builds a compact int-encoded trie over byte sequences, mapping each one to its position in the
 * caller's array. of sorts a copy of the input, rejects empty and duplicate sequences, and drops a
 * longer sequence when an earlier-listed prefix covers it. The recursive buildTree then writes
 * scan nodes (runs of shared bytes) and select nodes (one branch per distinct byte) into a Buffer.
 * In the result, pointer slots hold negated absolute positions and leaf slots hold original
 * indices, while the list view exposes the input in its original order.
 */
package app.keyboard;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.RandomAccess;

public final class SuffixArray extends AbstractList<ByteSequence> implements RandomAccess {

	public static SuffixArray of(final ByteSequence... items) {
		if (items.length == 0) {
			// An empty input still gets a valid root: a select node with zero choices and no
			// rollover (-1).
			return new SuffixArray(new ByteSequence[0], new int[] {0, -1});
		}
		final List<ByteSequence> sorted = new ArrayList<ByteSequence>(Arrays.asList(items));
		Collections.sort(sorted);
		final List<Integer> originalPositions = new ArrayList<>();
		for (int i = 0; i < sorted.size(); i++) {
            originalPositions.add(-1);
        }
		for (int i = 0; i < sorted.size(); i++) {
            // Maps each sorted slot to the item's index in the caller's array; for example, items
            // [b, a] sort to [a, b] and give [1, 0].
            originalPositions.set(Collections.binarySearch(sorted, items[i]), i);
        }
		if (sorted.get(0).length() == 0) {
			final short base = (short) (SeedRandom.getSeed() ^ 0xffffc921);
			final short step = (short) (SeedRandom.getSeed() ^ 0xffffbaa6);
			final int[] decoded = new int["".length()];
			final CharCursor cursor = new CharCursor("");
			int index = 0;
			while (cursor.hasNext()) {
				final int character = cursor.nextChar();
				final ByteDecoder decoder = ByteDecoder.forCode(character);
				decoded[index] = decoder.transform((index * step ^ base) + decoder.offset(character));
				index++;
			}
			throw new IllegalArgumentException(new String(decoded, 0, index));
		}
		// Drop entries that are longer prefixed duplicates of an earlier-registered entry.
		for (int i = 0; i < sorted.size(); i++) {
			final ByteSequence current = sorted.get(i);
			int firstSameIndex = i + 1;
			// Only the run of entries right after current that start with it is examined; j
			// advances only when nothing is removed, because a removal shifts the next candidate
			// into slot j.
			fork: for (int j = firstSameIndex; j < sorted.size(); ) {
				final ByteSequence candidate = sorted.get(j);
				if (!candidate.hasPrefix(current)) {
					break fork;
				}
				// A prefix of equal length is the same sequence, so the duplicate is reported in
				// the message.
				if (candidate.length() == current.length()) {
					final short base = (short) (SeedGenerator.getCachedSeed() ^ 0xffffadee);
					final short shift = (short) (SeedGenerator.getCachedSeed() ^ 0xffff9f5c);
					final int[] decoded = new int["".length()];
					final CharCursor cursor = new CharCursor("");
					int index = 0;
					while (cursor.hasNext()) {
						final int character = cursor.nextChar();
						final ByteDecoder decoder = ByteDecoder.forCode(character);
						decoded[index] = decoder.transform(decoder.offset(character) - (base + index) + shift);
						index++;
					}
					throw new IllegalArgumentException(new String(decoded, 0, index) + candidate);
				}
				// Items [a, ab] sort to [a, ab] with positions [0, 1], so ab is removed; items
				// [ab, a] give [1, 0], and both stay.
				if (originalPositions.get(j) > originalPositions.get(i)) {
					sorted.remove(j);
					// Removing at the same slot keeps originalPositions aligned with sorted.
					originalPositions.remove(j);
				} else {
					j++;
				}
			}
		}
        final int[] encoded;

        {
            final Buffer buffer = new Buffer();
            final long baseEntryPosition = 0;
            buildTree(baseEntryPosition, buffer, 0, sorted, 0, sorted.size(), originalPositions);
            encoded = new int[entryCount(buffer)];
            for (int i = 0; i < encoded.length; i++) {
                encoded[i] = buffer.readInt();
            }
            // Every int written must have been read back, or the entry count and the buffer size
            // disagree.
            if (!buffer.exhausted()) {
                throw new AssertionError();
            }
        }
		// The list view keeps all caller items in their original order, including those dropped
		// from the trie, and the clone keeps later changes to the caller's array out of it.
		final ByteSequence[] itemsClone = items.clone();
		return new SuffixArray(itemsClone, encoded);
	}

	/**
	 * Writes the node for sorted[start, end) at depth into buffer, where baseOffset is the
	 * absolute position of buffer's first int. Children go into separate buffers that are appended
	 * afterwards, so their positions are known before they are written. For example, [ab, ac]
	 * yields [-1, -1, 97, -4, 2, -1, 98, 99, 0, 1]: a scan node for a points to position 4, where
	 * a select node on b and c leads to indices 0 and 1.
	 */
	public static void buildTree(final long baseOffset, final Buffer buffer, final int depth,
			final List<ByteSequence> sorted, final int start, final int end, final List<Integer> originalPositions) {
		// The range must be non-empty, and every entry must be at least depth bytes long.
		if (start >= end) {
			throw new AssertionError();
		}
		for (int i = start; i < end; i++) {
			if (sorted.get(i).length() < depth) {
				throw new AssertionError();
			}
		}
		int remainingStart = start;
		ByteSequence first = sorted.get(start);
		final ByteSequence last = sorted.get(end - 1);
		int rolloverValue = -1;
		// An entry ending exactly at this depth matches here, so its original index becomes the
		// rollover value and it leaves the branching; -1 means no entry ends here.
		if (depth == first.length()) {
			rolloverValue = originalPositions.get(remainingStart);
			remainingStart++;
			first = sorted.get(remainingStart);
		}
		final byte firstByte = first.byteAt(depth);
		final byte lastByte = last.byteAt(depth);
		if (firstByte == lastByte) {
			// All remaining entries share a run of bytes: write it as a scan node.
			int scanByteCount = 0;
			// The shared run is the common prefix of first and last from depth on; in a sorted
			// range, the entries between them share it too.
			final int min = Math.min(first.length(), last.length());
			for (int i = depth; i < min && first.byteAt(i) == last.byteAt(i); i++) {
				scanByteCount++;
			}
			final long entryCount = entryCount(buffer);
			// The scan node takes two header ints, scanByteCount byte ints and one trailing int,
			// so its child starts right after; at position 0 with one byte, that is 4.
			final long nextBaseOffset = baseOffset + entryCount + 2 + scanByteCount + 1;
			// A negative count marks a scan node, whereas select nodes store a positive choice
			// count.
			buffer.writeInt(-scanByteCount);
			buffer.writeInt(rolloverValue);
			for (int bytesProduced = depth; bytesProduced < depth + scanByteCount; bytesProduced++) {
				buffer.writeInt(first.byteAt(bytesProduced) & 0xff);
			}
			// With one entry left, the run must end that entry, and its original index takes the
			// place of a pointer.
			if (remainingStart + 1 == end) {
				if (depth + scanByteCount != sorted.get(remainingStart).length()) {
					throw new AssertionError();
				}
				final int originalIndex = originalPositions.get(remainingStart);
				buffer.writeInt(originalIndex);
				return;
			}
			final Buffer buffer2 = new Buffer();
			final long buffer2Offset = entryCount(buffer2);
			// Pointers are stored negated to tell them from non-negative item indices; buffer2 is
			// new, so its offset is 0 and the pointer is -nextBaseOffset.
			buffer.writeInt((int) ((buffer2Offset + nextBaseOffset) * -1L));
			buildTree(nextBaseOffset, buffer2, depth + scanByteCount, sorted, remainingStart, end,
					originalPositions);
			buffer.writeBuffer(buffer2, buffer2.size());
			return;
		}
		// Entries diverge at this depth: write a select node with one choice per distinct byte.
		int choiceCount = 1;
		// Sorting keeps equal bytes adjacent, so each change between neighbours adds one choice.
		for (int row = remainingStart + 1; row < end; row++) {
			if (sorted.get(row - 1).byteAt(depth) != sorted.get(row).byteAt(depth)) {
				choiceCount++;
			}
		}
		final long entryCount = entryCount(buffer);
		// Children start after two header ints, choiceCount byte ints and choiceCount slot ints;
		// with 2 choices at position 4, that is 4 + 2 + 4 = 10.
		final long branchBaseOffset = baseOffset + entryCount + 2 + choiceCount * 2;
		buffer.writeInt(choiceCount);
		buffer.writeInt(rolloverValue);
		for (int row = remainingStart; row < end; row++) {
			final byte rowByte = sorted.get(row).byteAt(depth);
			if (row == remainingStart || rowByte != sorted.get(row - 1).byteAt(depth)) {
				buffer.writeInt(rowByte & 0xff);
			}
		}
		final Buffer branches = new Buffer();
		int start2 = remainingStart;
		while (start2 < end) {
			final byte branchByte = sorted.get(start2).byteAt(depth);
			int rangeEnd = end;
			for (int row = start2 + 1; row < end; row++) {
				if (branchByte != sorted.get(row).byteAt(depth)) {
					rangeEnd = row;
					break;
				}
			}
			// A branch holding one entry that ends right after this byte needs no child node, so
			// its original index goes straight into the slot.
			if (start2 + 1 == rangeEnd && depth + 1 == sorted.get(start2).length()) {
				final int originalIndex = originalPositions.get(start2);
				buffer.writeInt(originalIndex);
			} else {
				final long branchEntryCount = entryCount(branches);
				buffer.writeInt((int) ((branchEntryCount + branchBaseOffset) * -1L));
				buildTree(branchBaseOffset, branches, depth + 1, sorted, start2, rangeEnd, originalPositions);
			}
			start2 = rangeEnd;
		}
		buffer.writeBuffer(branches, branches.size());
	}

	@Override
	public ByteSequence get(final int index) {
		// Indexes the caller's items in their original order, not in the sorted and filtered order
		// used by the trie.
		return items[index];
	}

	@Override
	public final int size() {
		return items.length;
	}

	/**
	 * Returns the number of 4-byte entries in {@code buffer}.
	 */
	public static int entryCount(final Buffer buffer) {
		// Buffer sizes are in bytes, so dividing by 4 gives the number of ints written.
		return (int) (buffer.size() / 4);
	}

	public final ByteSequence[] items;

	/**
	 * The trie ints written by buildTree.
	 */
	public final int[] indices;

	public SuffixArray(final ByteSequence[] items, final int[] indices) {
		this.items = items;
		this.indices = indices;
	}
}
