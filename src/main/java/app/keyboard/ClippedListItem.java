package app.keyboard;

import android.view.View;

/**
 * Forwards touches from the page to the receiver. Only touches in the band above the sender's top
 * plus offset are claimed.
 */
public class ClippedListItem extends TouchForwarder<PageView, ListenerDelegate> {
    public int offset;

    public ClippedListItem(PageView sender, ListenerDelegate receiver) {
        super(sender, receiver);
    }
    
    public void setOffset(int offset){
    	this.offset = offset;
    }
    
    private boolean isAboveLimit(int y) {
    	// y values below top + offset are excluded. With offset 0, only points above the sender's
    	// top qualify.
    	return (y < senderBounds.top + offset);
    }

    @Override
    public boolean hitTest(int x, int y) {
        View verticalPages = ((View) sender.getParent());

        // With no parent view, the touch is logged and declined.
        if (verticalPages == null) {
            String tag = KeyboardLayout.getLogTag();
            Object[] args = {verticalPages};
            short seed = (short) (Offsets.value() ^ 0xffffb597);
            int[] codes = new int["M@GK'@S;G8H9\u001aE3>5\tmq?".length()];
            CharIterator iterator = new CharIterator("M@GK'@S;G8H9\u001aE3>5\tmq?");
            int count = 0;
            while (iterator.hasNext()) {
                int code = iterator.next();
                CodePointMapper mapper = CodePointMapper.of(code);
                int base = mapper.toOffset(code);
                int shift = seed + seed + count;
                codes[count] = mapper.fromOffset(shift + base);
                count++;
            }
            AppLog.log(tag, String.format(new String(codes, 0, count), args));
            return false;
        }

        // A parent that is hidden or gone never captures touches.
        if (verticalPages.getVisibility() != View.VISIBLE) {
            return false;
        }

        // Check if we should capture this event
        if (isAboveLimit(y)) {
            return true;
        }

        return false;
    }

    @Override
    public int toReceiverY(int y) {
        int r = super.toReceiverY(y);

        // If this is a touch move that began inside the sender, clip
        // the coordinates so that it ends on this page. Subtract one
        // so it is always strictly less than our bounds.
        if (isAboveLimit(y)) {
            r = Math.min(r, receiverBounds.height() - 1);
        }

        return r;
    }
}
