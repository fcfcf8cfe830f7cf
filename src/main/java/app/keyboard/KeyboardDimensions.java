/*
 * Derives pixel sizes for a keyboard panel from the width and height that ResourceUtils reports.
 * It scales fractional resources by those sizes and then copies the results into LinearLayout
 * parameters. The constructor computes every field once. The apply methods only copy fields onto a
 * view, so they can run in any order after construction. Each apply method casts the view's layout
 * params to LinearLayout.LayoutParams, so the views must be children of a LinearLayout.
 */
package app.keyboard;

import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import androidx.lifecycle.runtime2.R;

/**
 * Computes keyboard layout dimensions from resource values.
 */
public final class KeyboardDimensions {
   public final int width;
   public final int verticalGap;
   public final int bottomPadding;
   public final int topPadding;
   public final int horizontalGap;
   public final int categoryHeight;
   public final int rowHeight;
   public final int contentHeight;
   public final int pagerBottomMargin;
   public final int pagerHeight;

   public KeyboardDimensions(Resources res) {
      this.width = ResourceUtils.getKeyboardWidth(res);
      // The height is read with null feedback settings. It is the base for every vertical fraction
      // below, and it is also logged.
      int heightPx = ResourceUtils.getKeyboardHeight(res, (FeedbackSettings)null);
      String heightMessage = ZipIntegrityChecker.decodeString("", (short)(MersenneTwister.nextInt() ^ 0x24dd)) + heightPx;
      short key = (short)(SeedRandom.getSeed() ^ 0xffffa38f);
      int[] codes = new int["".length()];
      CharCursor cursor = new CharCursor("");
      int length = 0;

      while(cursor.hasNext()) {
         int c = cursor.nextChar();
         ByteDecoder decoder = ByteDecoder.forCode(c);
         int offset = decoder.offset(c);
         short[] table = ShortTable.table;
         codes[length] = decoder.transform((table[length % table.length] ^ (key + key + length)) + offset);
         length = (length & 1) + (length | 1);
      }

      String tag = new String(codes, 0, length);
      // The first debug line logs the height, and the second logs the width; both use the tag text
      // built just above.
      Logger3.debug(tag, heightMessage);
      StringBuilder widthMessage = new StringBuilder();
      short base = (short)(EntropySource.getSeedInt() ^ 0xffffa57f);
      short shift = (short)(EntropySource.getSeedInt() ^ 0xffffc666);
      int[] widthCodes = new int["".length()];
      CharCursor widthCursor = new CharCursor("");
      int widthLength = 0;

      while(widthCursor.hasNext()) {
         int c = widthCursor.nextChar();
         ByteDecoder decoder = ByteDecoder.forCode(c);
         widthCodes[widthLength] = decoder.transform(decoder.offset(c) - (base + widthLength) + shift);
         widthLength++;
      }

      Logger3.debug(tag, widthMessage.append(new String(widthCodes, 0, widthLength)).append(this.width).toString());
      // getFraction(id, base, pbase) scales the fraction by heightPx, so the vertical gap and
      // paddings follow keyboard height. The horizontal gap instead follows width.
      this.verticalGap = (int)res.getFraction(R.fraction.config_key_vertical_gap_zebra, heightPx, heightPx);
      this.bottomPadding = (int)res.getFraction(R.fraction.config_keyboard_bottom_padding_zebra, heightPx, heightPx);
      this.topPadding = (int)res.getFraction(R.fraction.config_keyboard_top_padding_zebra, heightPx, heightPx);
      this.horizontalGap = (int)res.getFraction(R.fraction.config_key_horizontal_gap_zebra, this.width, this.width);
      this.categoryHeight = (int)res.getDimension(R.dimen.config_emoji_category_page_id_height);
      // Four rows share three inner gaps, so one gap is added back before dividing by four. For
      // example, height 400, bottom 20, top 10 and gap 10 give remaining 380 and a rowHeight of
      // 95.
      int remaining = heightPx - this.bottomPadding - this.topPadding + this.verticalGap;

      this.rowHeight = remaining / 4;
      // One row and the category strip are removed from the height. Continuing the example with a
      // category height of 40, contentHeight is 400 - 95 - 40 = 265, and pagerHeight is 264
      // because the margin is 0 and one more pixel is subtracted.
      this.contentHeight = heightPx - this.rowHeight - this.categoryHeight;
      this.pagerBottomMargin = 0;
      this.pagerHeight = this.contentHeight - this.pagerBottomMargin - 1;
   }

   public void applyPagerHeight(ViewPager pager) {
      LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)pager.getLayoutParams();
      params.height = this.pagerHeight;
      params.bottomMargin = this.pagerBottomMargin;
      pager.setLayoutParams(params);
   }

   public void applyCategoryHeight(View view) {
      LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)view.getLayoutParams();
      params.height = this.categoryHeight;
      view.setLayoutParams(params);
   }

   public int getRowHeight() {
      return this.rowHeight;
   }

   public void applyRowHeight(LinearLayout layout) {
      LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)layout.getLayoutParams();
      params.height = this.getRowHeight();
      layout.setLayoutParams(params);
   }

   public void applyHorizontalMargin(View view) {
      LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)view.getLayoutParams();
      // The gap is split evenly between both sides, and integer division drops an odd pixel, so a
      // gap of 7 gives margins of 3 and 3.
      params.leftMargin = this.horizontalGap / 2;
      params.rightMargin = this.horizontalGap / 2;
      view.setLayoutParams(params);
   }
}
