/*
 * Dictionary with no words: it passes null as the second constructor argument, returns null for
 * suggestions and reports every word as absent.
 */
package app.keyboard;

import java.util.ArrayList;

public class EmptyDictionary extends AbstractDictionary {
    public EmptyDictionary(String name) {
        super(name, null);
    }

    @Override
    public ArrayList<Suggestion> getSuggestions(CodePointRange range, ProximityInfo2 proxy, long handle, BooleanHolder flag, int sessionId, float weight, float[] weights) {
        // Callers receive null rather than an empty list.
        return null;
    }

    @Override
    public boolean isInDictionary(String word) {
        return false;
    }
}
