package app.keyboard;

/** Params of the keyboard that shows the suggestions which do not fit in the strip. */
public class MoreSuggestionsLayout extends WordTracker {
}
