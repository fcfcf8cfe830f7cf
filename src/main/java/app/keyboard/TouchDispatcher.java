/*
 * Adapts a touch stream of up to two pointers for a RecyclerItem, remembering the previous pointer
 * count between calls. Single-pointer events pass through or are replayed as synthetic events;
 * going from one to two pointers ends the press, and going back starts a new press only over a
 * different target. Other count changes are logged. Events must arrive in order, since each call
 * depends on the previous call's count and target.
 */
package app.keyboard;

import android.view.MotionEvent;

public final class TouchDispatcher {

    /**
     * Log tag for the fallback branch, assigned once in the static initializer from TextDecoder
     * with two keys from MersenneTwister.
     */
    public static String outputKey;

    static {
        outputKey = "";
        outputKey = TextDecoder.decode("", (short) (MersenneTwister.nextInt() ^ 0x1303), (short) (MersenneTwister.nextInt() ^ 0x19e4));
    }

    /**
     * Target found when two pointers appeared; compared on the next two-to-one change to decide
     * whether to send a new press.
     */
    public Bounds2 lastTarget;
    /**
     * Starts at 1, so the first event counts as following a single-pointer state.
     */
    public int lastPointerCount = 1;
    public int[] pointerIds = WindowOffsetUtils.createPointerIds();

    /**
     * Handles at most two pointers: single-pointer events go straight to the recycler item,
     * transitions between one and two pointers are turned into synthetic single-pointer events,
     * and any other pointer-count change is logged.
     */
    public void dispatchTouch(MotionEvent evt, KeyDetector listener) {
        int pointerCount = evt.getPointerCount();
        int oldPointerCount = lastPointerCount;
        // Stored before every branch, including the early return, so the next call compares
        // against this event's count.
        lastPointerCount = pointerCount;
        // For example, 3 pointers after 2 return here silently, while 3 after 1 reach the logging
        // branch.
        if (pointerCount > 1 && oldPointerCount > 1) {
            // don't bother turning multi-pointer into fewer-pointer (except to cleanly transition)
            return;
        }
        
        RecyclerItem recyclerItem = RecyclerItem.obtain(0);
        int maskedAction = evt.getActionMasked();
        int index = evt.getActionIndex();

        long eventTime = evt.getEventTime(), downTime = evt.getDownTime();
        
        if (oldPointerCount == 1 && pointerCount == 1) {
            // A matching pointer id passes the original event on; otherwise only its action and
            // position are replayed.
            if (evt.getPointerId(index) == recyclerItem.pointerId) {
                recyclerItem.handleEvent(evt, listener);
            } else {
                dispatchSyntheticEvent(maskedAction, evt.getX(index), evt.getY(index), downTime, eventTime,
                        recyclerItem, listener);
            }
        } else if (oldPointerCount == 1 && pointerCount == 2) {
            // One to two pointers ends the press with an UP at the point from midX and midY, and
            // remembers the target there.
            recyclerItem.readPointers(pointerIds);
            int x = WindowOffsetUtils.midX(pointerIds), y = WindowOffsetUtils.midY(pointerIds);
            lastTarget = recyclerItem.findTarget(x, y);
            dispatchSyntheticEvent(MotionEvent.ACTION_UP, x, y, downTime, eventTime, recyclerItem, listener);
        } else if (oldPointerCount == 2 && pointerCount == 1) {
            int x = (int) evt.getX(index), y = (int) evt.getY(index);
            Bounds2 currentTarget = recyclerItem.findTarget(x, y);
            // Back to one pointer, a DOWN is sent only over a different target than the recorded
            // one, followed by an UP when this event is the release.
            if (lastTarget != currentTarget) {
                dispatchSyntheticEvent(MotionEvent.ACTION_DOWN, x, y, downTime, eventTime,
                        recyclerItem, listener);
                if (maskedAction == MotionEvent.ACTION_UP) {
                    dispatchSyntheticEvent(MotionEvent.ACTION_UP, x, y, downTime, eventTime,
                            recyclerItem, listener);
                }
            }
        } else {
            // Any other change, such as one to three pointers or three to one, is logged under
            // outputKey: three decoded pieces joined with the new and old pointer counts.
            String tag = TouchDispatcher.outputKey;
            StringBuilder builder = new StringBuilder();

            short firstKey = (short) (NoiseSource.getSeedInt() ^ 0xffff850d);
            short secondKey = (short) (NoiseSource.getSeedInt() ^ 0xffffd2e9);
            int[] firstChars = new int["".length()];
            CharCursor firstCursor = new CharCursor("");
            int firstCount = 0;
            while (firstCursor.hasNext()) {
                int code = firstCursor.nextChar();
                ByteDecoder decoder = ByteDecoder.forCode(code);
                int value = firstKey + firstCount + decoder.offset(code) + secondKey;
                firstChars[firstCount] = decoder.transform(value);
                firstCount++;
            }
            builder.append(new String(firstChars, 0, firstCount)).append(pointerCount);

            short thirdKey = (short) (EntropySource.getSeedInt() ^ 0xffff97b2);
            int[] secondChars = new int["".length()];
            CharCursor secondCursor = new CharCursor("");
            int secondCount = 0;
            while (secondCursor.hasNext()) {
                int code = secondCursor.nextChar();
                ByteDecoder decoder = ByteDecoder.forCode(code);
                secondChars[secondCount] = decoder.transform(decoder.offset(code) - (thirdKey ^ secondCount));
                secondCount++;
            }
            builder.append(new String(secondChars, 0, secondCount)).append(oldPointerCount);

            short fourthKey = (short) (EntropySource.getSeedInt() ^ 0xfffffb08);
            short fifthKey = (short) (EntropySource.getSeedInt() ^ 0xffffd1ee);
            int[] thirdChars = new int["".length()];
            CharCursor thirdCursor = new CharCursor("");
            int thirdCount = 0;
            while (thirdCursor.hasNext()) {
                int code = thirdCursor.nextChar();
                ByteDecoder decoder = ByteDecoder.forCode(code);
                int offset = decoder.offset(code);
                short[] keys = KeyTable.keys;
                thirdChars[thirdCount] = decoder.transform(
                        (keys[thirdCount % keys.length] ^ (fourthKey + fourthKey + thirdCount * fifthKey)) + offset);
                thirdCount++;
            }
            Logger3.log(tag, builder.append(new String(thirdChars, 0, thirdCount)).toString());
        }
    }

    public static void dispatchSyntheticEvent(int maskedAction, float x, float y,
            long downTime, long eventTime, RecyclerItem recyclerItem, KeyDetector listener) {

        // The last argument is the meta state, passed as 0.
        MotionEvent synthEvent = MotionEvent.obtain(downTime, eventTime, maskedAction, x, y, 0);
        // Recycling in finally returns the event to the pool even if handling throws, so the item
        // must not keep it.
        try {
            recyclerItem.handleEvent(synthEvent, listener);
        } finally {
            synthEvent.recycle();
        }
    }
}
