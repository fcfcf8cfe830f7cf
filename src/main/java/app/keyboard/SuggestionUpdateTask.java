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
        if (result.getSuggestions() != null) {
            SuggestionController.showSuggestions(controller, result.getSuggestions());
        } else {
            SuggestionController.showFallback(controller, result.getFallbackSuggestions());
        }
    }
}
