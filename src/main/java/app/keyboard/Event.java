package app.keyboard;

/** Told by {@link ContactsWatcher} when the contacts changed. */
public interface Event {
    void onChange();
}
