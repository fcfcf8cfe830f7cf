package app.keyboard;

/** Told which keyboard the pager selected (id and whether the selection is restricted). */
public interface ResultListener {
    void onResult(ValueFlag result);
}
