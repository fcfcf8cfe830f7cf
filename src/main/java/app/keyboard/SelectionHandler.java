/*
 * Contract for a selection strategy: reset it, read its label, and pick a Segment from a list
 * given a candidate.
 */
package app.keyboard;

import java.util.ArrayList;

public interface SelectionHandler {
    void reset();
    CharSequence getLabel();
    Segment pickCandidate(ArrayList<Segment> list, Segment candidate);
}
