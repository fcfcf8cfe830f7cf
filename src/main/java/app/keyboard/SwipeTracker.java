/*
 * Records one pointer's samples in parallel IntLists of time, x and y, and decides whether the
 * motion is a gesture. rescale sets the thresholds from the screen size, and it should run first
 * because they start at zero. onTouchDown resets the tracker, and addPoint stores points that
 * moved far enough. updateVelocity sets the gesture start once speed is high enough, and isGesture
 * compares distance and time since that start. flush passes unsent samples to an Animator2, with
 * flushedCount marking progress.
 */
package app.keyboard;

public final class SwipeTracker {
   public static String logTag;
   public final int trackerId;
   public final StyleAttributes layout;
   public boolean decelerating;
   public int direction;
   public int lastX;
   public int startY;
   public int startX;
   public int velocityScale;
   public int startTime;
   public int minWidth;
   public int maxWidth;
   public int minHeight;
   public int maxHeight;
   public int height;
   public int minY;
   public final IntList times = new IntList(128);
   public final IntList xs = new IntList(128);
   public final IntList ys = new IntList(128);
   public int slowIndex;
   public int flushedCount;
   public long lastTime;

   public SwipeTracker(int pointerId, StyleAttributes layout) {
      this.trackerId = pointerId;
      this.layout = layout;
   }

   public void rescale(int screenWidth, int screenHeight) {
      // Points up to a quarter of the screen height above the top still count as inside. For
      // example, height 2000 gives minY -500.
      this.minY = -((int)((float)screenHeight * 0.25F));
      this.height = screenHeight;
      float scaleW = (float)screenWidth;
      // Every pixel threshold is a layout fraction times the screen width. For example, a ratio of
      // 0.05 on 1080 px gives minWidth 54.
      this.velocityScale = (int)((float)this.layout.scale * scaleW);
      this.maxWidth = (int)((float)this.layout.threshold * scaleW);
      this.minWidth = (int)((float)this.layout.ratio * scaleW);
      this.minHeight = (int)((float)this.layout.fraction * scaleW);
      this.maxHeight = (int)((float)this.layout.sensitivity * scaleW);
   }

   public int getCount() {
      return this.times.size();
   }

   public void onTouchDown(int x, int y, int time, int elapsed) {
      this.reset();
      // A touch-down that comes within gestureDelay starts in decelerating mode, which enables the
      // eased thresholds below.
      if (elapsed < this.layout.gestureDelay) {
         this.decelerating = true;
      }

      this.addPoint(x, y, time, true);
   }

   private int interpolateWidth(int elapsed) {
      if (this.decelerating && elapsed < this.layout.holdDuration) {
         int range = this.maxWidth - this.minWidth;
         // The threshold falls linearly from maxWidth to minWidth over holdDuration. With 100, 40,
         // 200 and elapsed 50, it is 100 - 60 * 50 / 200 = 85.
         return this.maxWidth - range * elapsed / this.layout.holdDuration;
      } else {
         return this.minWidth;
      }
   }

   private int interpolateHeight(int elapsed) {
      if (this.decelerating && elapsed < this.layout.holdDuration) {
         int range = this.layout.fadeDuration - this.layout.sampleCount;
         return this.layout.fadeDuration - range * elapsed / this.layout.holdDuration;
      } else {
         return this.layout.sampleCount;
      }
   }

   public final boolean isGesture() {
      if (!this.hasStarted()) {
         return false;
      } else {
         int count = this.getCount();
         if (count <= 0) {
            return false;
         } else {
            int last = count - 1;
            // Time is measured from startTime to the last sample. Distance is measured from the
            // start point, stored in lastX and direction, to the last sample.
            int elapsed = this.times.get(last) - this.startTime;
            if (elapsed < 0) {
               return false;
            } else {
               int dist = distance(this.xs.get(last), this.ys.get(last), this.lastX, this.direction);
               int threshold = this.interpolateWidth(elapsed);
               int minTime = this.interpolateHeight(elapsed);
               // A gesture needs both enough time and enough distance at the current, possibly
               // eased, thresholds.
               return elapsed >= minTime && dist >= threshold;
            }
         }
      }
   }

   public void onUpdate(int time) {
      int last = this.getCount() - 1;

      if (last >= 0) {
         int x = this.xs.get(last);
         int y = this.ys.get(last);
         // The latest position is repeated with a new time. addSample only logs it when its time
         // is earlier than the last sample's.
         this.addSample(x, y, time);
         this.markIfSlow(x, y, time);
      }

   }

   private void reset() {
      this.slowIndex = 0;
      this.flushedCount = 0;
      this.times.setLength(0);
      this.xs.setLength(0);
      this.ys.setLength(0);
      this.lastTime = 0L;
      this.startTime = 0;
      this.decelerating = false;
   }

   private void addSample(int x, int y, int time) {
      int last = this.getCount() - 1;
      if (last >= 0 && this.times.get(last) > time) {
         // samples must arrive in time order; an older one is only logged
         String tag = logTag;
         Object[] args = new Object[]{this.trackerId, x, y, time, this.xs.get(last), this.ys.get(last), this.times.get(last)};
         Logger3.warn(tag, String.format(ReflectionHelper.decodeStringWithKeys("", (short)(NoiseSource.readSeed() ^ 0xffffd6eb), (short)(NoiseSource.readSeed() ^ 0xffffa310)), args));
      } else {
         this.times.add(time);
         this.xs.add(x);
         this.ys.add(y);
      }
   }

   private void setStartPoint(int x, int y, int time) {
      this.lastTime = (long)time;
      this.startX = x;
      this.startY = y;
   }

   private final boolean hasStarted() {
      // A startTime of 0 means the gesture has not started, so a start recorded at time 0 would
      // not count.
      return this.startTime > 0;
   }

   private int updateVelocity(int x, int y, int time) {
      int last = this.getCount() - 1;
      int prevX = this.xs.get(last);
      int prevY = this.ys.get(last);
      int dist = distance(prevX, prevY, x, y);
      int elapsed = time - this.times.get(last);
      if (elapsed > 0) {
         // This compares pixels per second with velocityScale without dividing. For example, 30 px
         // in 10 ms gives 30000, which passes when velocityScale is below 3000.
         int speed = distance(prevX, prevY, x, y) * 1000;
         if (!this.hasStarted() && speed > this.velocityScale * elapsed) {
            this.startTime = time;
            this.lastX = x;
            this.direction = y;
         }
      }

      return dist;
   }

   public boolean addPoint(int x, int y, int time, boolean accepted) {
      if (this.getCount() <= 0) {
         this.addSample(x, y, time);
         this.setStartPoint(x, y, time);
      } else if (this.updateVelocity(x, y, time) > this.minHeight) {
         this.addSample(x, y, time);
      }

      if (accepted) {
         // Accepted points also move the origin for the slowness check, so the next check measures
         // from this point.
         this.markIfSlow(x, y, time);
         this.setStartPoint(x, y, time);
      }

      return y >= this.minY && y < this.height;
   }

   private void markIfSlow(int x, int y, int time) {
      int elapsed = (int)(time - this.lastTime);
      if (elapsed > 0) {
         int dist = distance(this.startX, this.startY, x, y) * 1000;
         // Speed below maxHeight px/s marks all stored samples as ready. flushPending sends
         // samples only up to slowIndex.
         if (dist < this.maxHeight * elapsed) {
            this.slowIndex = this.getCount();
         }
      }

   }

   public final boolean shouldTrigger(long now, long reference) {
      // (a | b) + (a & b) equals a + b, so this fires when now is past reference + delayMillis.
      return now > (reference | this.layout.delayMillis) + (reference & this.layout.delayMillis);
   }

   public final void flushAll(Animator2 pointer) {
      this.flush(pointer, this.getCount());
   }

   public final void flushPending(Animator2 pointer) {
      this.flush(pointer, this.slowIndex);
   }

   private void flush(Animator2 pointer, int lastIndex) {
      int begin = this.flushedCount;
      int count = lastIndex - begin;
      // A non-positive count sends nothing, so repeated flushes never resend samples. reset sets
      // flushedCount back to 0.
      if (count > 0) {
         pointer.addPoints(this.trackerId, this.times, this.xs, this.ys, begin, count);
         this.flushedCount = lastIndex;
      }
   }

   public static int distance(int x1, int y1, int x2, int y2) {
      return (int)Math.hypot((double)x1 - (double)x2, (double)y1 - (double)y2);
   }

   static {
      logTag = "";
      short key = (short)(SeedRandom.getSeed() ^ 0xffffbec6);
      short step = (short)(SeedRandom.getSeed() ^ 0xffff81b8);
      int[] codes = new int["".length()];
      CharCursor cursor = new CharCursor("");
      int length = 0;

      while(cursor.hasNext()) {
         int c = cursor.nextChar();
         ByteDecoder decoder = ByteDecoder.forCode(c);
         codes[length] = decoder.transform(decoder.offset(c) - (length * step ^ key));
         length = (length & 1) + (length | 1);
      }

      // logTag is the tag for the warnings in addSample.
      logTag = new String(codes, 0, length);
   }
}
