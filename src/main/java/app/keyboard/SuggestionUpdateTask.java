/*
 * Delivers a SuggestionController's current AssetResult back to that controller. A present value
 * goes to notifySuccess; otherwise the result's exception goes to notifyFailure. When there is no
 * result, the task does nothing.
 */
package app.keyboard;

public class SuggestionUpdateTask implements Runnable {
    public final SuggestionController controller;

    public SuggestionUpdateTask(SuggestionController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        if (SuggestionController.getResult(controller) == null) {
            return;
        }

        AssetResult result = SuggestionController.getResult(controller);
        if (result.getValue() != null) {
            SuggestionController.notifySuccess(controller, result.getValue());
        } else {
            SuggestionController.notifyFailure(controller, result.getException());
        }
    }
}
