package app.keyboard;

import java.util.ArrayList;

/** Takes each event as it comes and adds nothing to the shown text. */
public class DefaultSelectionHandler implements SelectionHandler {
    @Override
    public void reset() {
    }

    @Override
    public CharSequence getLabel() {
        return "";
    }

    @Override
    public Segment pickCandidate(ArrayList<Segment> list, Segment candidate) {
        return candidate;
    }
}
