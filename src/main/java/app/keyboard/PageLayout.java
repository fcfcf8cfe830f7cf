/*
 * Lays out entries across pages of a fixed-width unit. configure checks that the content area fits
 * a full unit, then sets the page count and unit size. It also splits the unit's slots around a
 * center into extraBefore and unitCount. positionOf and getPosition map an entry's rank to a
 * signed column offset and then to a pixel position. All of these rely on the fields set by
 * configure, so configure must run before any lookup.
 */
package app.keyboard;

public class PageLayout extends WordTracker {
   public int lastUnit;
   public int unitSize;
   public int extraBefore;
   public int extraAfter;
   public int unitCount;
   public boolean reversed;
   public int offset2;
   public int pageCount;
   public int multiplier;

   public static int getOffset(PageLayout pageInfo) {
      return pageInfo.offset2;
   }

   public static int getUnit(PageLayout pageInfo) {
      return pageInfo.unitSize;
   }

   public void configure(int total, int firstPageSize, int entrySize, int slotCount, int viewportSize, int contentSize, boolean fixedUnit, boolean singleColumn, int paddingWidth) {
      this.reversed = singleColumn;
      // Too little room throws. For example, contentSize 300 and entrySize 50 give 6 slots, so
      // total 10 with firstPageSize 8 fails because 6 < 8. The message lists contentSize,
      // entrySize, total and firstPageSize.
      if (contentSize / entrySize < Math.min(total, firstPageSize)) {
         StringBuilder message = new StringBuilder();
         short key = (short)(RandomSource.seedInt() ^ 0x1104);
         short step = (short)(RandomSource.seedInt() ^ 0x2d84);
         int[] codes = new int["".length()];
         CharCursor cursor = new CharCursor("");
         int length = 0;

         while(cursor.hasNext()) {
            int c = cursor.nextChar();
            ByteDecoder decoder = ByteDecoder.forCode(c);
            int offset = decoder.offset(c);
            short[] table = ShortTable.table;
            codes[length] = decoder.transform((table[length % table.length] ^ (key + key + length * step)) + offset);
            length++;
         }

         StringBuilder details = message.append(new String(codes, 0, length)).append(contentSize);
         short sepKey = (short)(SeedRandom.getSeed() ^ 0xfffff95a);
         short sepStep = (short)(SeedRandom.getSeed() ^ 0xffffd427);
         int[] sepCodes = new int["".length()];
         CharCursor sepCursor = new CharCursor("");
         int sepLength = 0;

         while(sepCursor.hasNext()) {
            int c = sepCursor.nextChar();
            ByteDecoder decoder = ByteDecoder.forCode(c);
            sepCodes[sepLength] = decoder.transform(decoder.offset(c) - (sepLength * sepStep ^ sepKey));
            sepLength++;
         }

         String separator = new String(sepCodes, 0, sepLength);
         String text = details.append(separator).append(entrySize).append(separator).append(total).append(separator).append(firstPageSize).toString();
         throw new IllegalArgumentException(text);
      } else {
         this.setDepth(entrySize);
         this.setLevel(slotCount);
         // Ceiling division: total 10 with firstPageSize 4 gives (10 + 3) / 4 = 3 pages. This must
         // be set before findUnit, which reads pageCount.
         this.pageCount = (total + firstPageSize - 1) / firstPageSize;
         int unit = fixedUnit ? Math.min(total, firstPageSize) : this.findUnit(total, firstPageSize);
         this.unitSize = unit;
         int lastUnit = total % unit;
         // Size of the final partial unit, or a full unit when the division is even. Total 10 with
         // unit 4 gives 2, and total 8 gives 4.
         this.lastUnit = lastUnit == 0 ? unit : lastUnit;
         // The center slot counts on the after side, so unit 5 splits into 2 before and 3 after.
         int before = (unit - 1) / 2;
         int after = unit - before;
         // These are the entries that fit on each side. The branches clamp before to halfViewport
         // and after to halfValid + 1, moving the excess to the other side.
         int halfViewport = viewportSize / entrySize;
         int halfValid = (contentSize - viewportSize) / entrySize;
         if (before > halfViewport) {
            after = unit - halfViewport;
            before = halfViewport;
         } else if (after > halfValid + 1) {
            before = unit - (halfValid + 1);
            after = halfValid + 1;
         }

         // A side that exactly reaches its limit gives one slot to the other side, as long as
         // before stays at least 0 and after stays at least 1.
         if (halfViewport == before && before > 0) {
            before--;
            after++;
         }

         if (halfValid == after - 1 && after > 1) {
            before++;
            after--;
         }

         this.extraBefore = before;
         this.unitCount = after;
         // extraAfter is always 0 or -1, with the rule depending on the layout mode.
         this.extraAfter = singleColumn ? this.adjustBefore() : this.adjustAfter();
         this.offset2 = paddingWidth;
         // The stride per entry is getDepth() plus the padding. Cap and chain length are one unit
         // of strides minus the trailing padding, for example 4 * (50 + 10) - 10 = 230.
         this.multiplier = this.getDepth() + this.offset2;
         this.setCap(unit * this.multiplier - this.offset2);
         this.setChainLength(unit * this.multiplier - this.offset2);
         // The bucket and the best key receive the same computed value.
         this.setBucket(this.pageCount * this.getLevel() - this.getSeedKey() + this.getPrefixCount() + this.getHashCount());
         this.setBestKey(this.pageCount * this.getLevel() - this.getSeedKey() + this.getPrefixCount() + this.getHashCount());
      }
   }

   private int adjustBefore() {
      if (this.pageCount != 1) {
         int last = this.lastUnit;
         // Returns -1 only when there are several pages, the last unit is even and shorter than
         // full, and there is room on both sides.
         if (last % 2 != 1 && last != this.unitSize && this.extraBefore != 0 && this.unitCount != 1) {
            return -1;
         }
      }

      return 0;
   }

   private int adjustAfter() {
      if (this.pageCount != 1) {
         int last = this.lastUnit;
         if (last != 1 && this.unitSize % 2 != last % 2 && this.extraBefore != 0 && this.unitCount != 1) {
            return -1;
         }
      }

      return 0;
   }

   public int positionOf(int rank) {
      return this.reversed ? this.offsetOf(rank) : this.computeOffset(rank);
   }

   private int offsetOf(int rank) {
      int n = this.unitSize;
      int remainder = rank % n;
      // Pages other than the last shift the in-unit index by extraBefore. With unit 5 and
      // extraBefore 2, remainders 0 to 4 map to -2 through 2.
      return !this.isLastPage(rank / n) ? remainder - this.extraBefore : this.compactModeOffset(remainder);
   }

   // column offset inside the last, possibly shorter, row
   private int compactModeOffset(int n) {
      int last = this.lastUnit;
      int compPieces = last / 2;
      int remPieces = last - (compPieces + 1);
      int requiredGap = n - remPieces;
      int allowedGap = this.extraBefore + this.extraAfter;
      int allowedComp = this.unitCount - 1;

      int pos;
      // With lastUnit 3, compPieces and remPieces are both 1, so remainders 0 and 2 map to -1 and
      // 1. If a limit is too small, the result is shifted by the shortfall.
      if (allowedComp >= compPieces && allowedGap >= remPieces) {
         pos = requiredGap;
      } else if (allowedComp < compPieces) {
         pos = requiredGap - (compPieces - allowedComp);
      } else {
         pos = requiredGap + (remPieces - allowedGap);
      }

      return pos;
   }

   // alternates right and left of the center until the rank's slot is reached
   private int computeOffset(int rank) {
      int n = this.unitSize;
      int remainder = rank % n;
      int row = rank / n;
      int maxNegSteps = this.extraBefore;
      if (this.isLastPage(row)) {
         maxNegSteps += this.extraAfter;
      }

      // Offsets alternate right then left. With unitCount 3 and extraBefore 2, remainders 1, 2, 3
      // and 4 give 1, -1, 2 and -2.
      int steps = 0;
      if (remainder == 0) {
         return 0;
      } else {
         int nextPos = 1;
         int pos = 0;
         int negSteps = 0;

         do {
            if (nextPos < this.unitCount) {
               steps++;
               pos = nextPos;
               nextPos++;
            }

            if (steps >= remainder) {
               return pos;
            }

            // Left steps stop at maxNegSteps. On the last page, extraAfter (0 or -1) changes that
            // budget.
            if (negSteps < maxNegSteps) {
               negSteps++;
               pos = -negSteps;
               steps++;
            }
         } while(steps < remainder);

         return pos;
      }
   }

   public static int paddingNeeded(int maxPages, int entriesPerPage) {
      int remainder = maxPages % entriesPerPage;
      // Counts the slots missing to fill the last unit, so 10 entries with size 4 need 2.
      return remainder == 0 ? 0 : entriesPerPage - remainder;
   }

   private int findUnit(int total, int firstPageSize) {
      int i = Math.min(total, firstPageSize);

      // Shrinks the unit until the padding is below pageCount. Total 9, firstPageSize 8 and 2
      // pages try 8, 7 and 6, which pad 7, 5 and 3, then stop at 5, which pads 1.
      while(paddingNeeded(total, i) >= this.pageCount) {
         --i;
      }

      return i;
   }

   public int getFullSize() {
      return this.extraBefore * this.multiplier + this.getLimit();
   }

   public int getPosition(int index, int row) {
      // Column offset times the stride, plus the base from getFullSize. On the last page,
      // extraAfter adds half a stride for each unit it holds.
      int position = this.positionOf(index) * this.multiplier + this.getFullSize();
      if (this.isLastPage(row)) {
         position += this.extraAfter * (this.multiplier / 2);
      }

      return position;
   }

   public int getInverseOffset(int i) {
      // Counts pages from the end, so page pageCount - 1 maps to getPrefixCount().
      return (this.pageCount - 1 - i) * this.getLevel() + this.getPrefixCount();
   }

   public void dispatch(Bounds2 box, int rank) {
      if (rank == 0) {
         box.onFirstRow(this);
      }

      // With a single page, rank 0 triggers only onFirstRow, because isLastPage needs more than
      // one page.
      if (this.isLastPage(rank)) {
         box.onLastRow(this);
      }

   }

   private boolean isLastPage(int variant) {
      int count = this.pageCount;
      // A single page never counts as the last page.
      return count > 1 && variant == count - 1;
   }
}
