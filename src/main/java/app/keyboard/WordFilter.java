package app.keyboard;

/** Picks the entries that are to be left out. */
public interface WordFilter {
    boolean matches(WordEntry2 entry);
}
