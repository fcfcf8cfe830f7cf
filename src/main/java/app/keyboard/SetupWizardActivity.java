/*
 * A three-step setup screen: findStep asks InputMethodHelper2 whether the keyboard is enabled and
 * then whether it is selected, and updateStep turns the answer into a status text, a button label
 * and a click action. The step is recomputed on every resume and, while waiting at the select
 * step, whenever the window regains focus. The public actions open the system input method list,
 * show the keyboard chooser or start the keyboard's settings, and restartWizard brings this
 * activity forward again.
 */
package app.keyboard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.runtime2.R;

/**
 * Walks the user through turning the keyboard on: 1. enable it in the system's input method
 * settings (the wizard waits for it and comes back), 2. switch to it, 3. its settings.
 */
public class SetupWizardActivity extends Activity {
    public static final int STEP_ENABLE = 1;
    public static final int STEP_SELECT = 2;
    public static final int STEP_DONE = 3;

    public InputMethodManager inputMethodManager;
    public ImeCheckHandler imeCheckHandler;
    public TextView status;
    public TextView actionButton;
    public int step;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imeCheckHandler = new ImeCheckHandler(this, inputMethodManager);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        status = new TextView(this);
        SetupStartIndicator start = new SetupStartIndicator(this, null);
        // The indicator's label view serves as the action button; it has no listener until
        // updateStep runs from onResume.
        actionButton = start.findViewById(R.id.setup_start_label);
        layout.addView(status);
        layout.addView(start);
        setContentView(layout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateStep();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The keyboard chooser appears over this activity, so choosing a keyboard need not pause
        // it; getting window focus back is the cue to check again.
        if (hasFocus && step == STEP_SELECT) {
            updateStep();
        }
    }

    @Override
    protected void onDestroy() {
        imeCheckHandler.cancelRetry();
        super.onDestroy();
    }

    /**
     * The enabled check comes first because a keyboard that is not enabled cannot be selected; for
     * example, enabled but not current gives STEP_SELECT (2).
     */
    public int findStep() {
        if (!InputMethodHelper2.isImeEnabled(this, inputMethodManager)) {
            return STEP_ENABLE;
        }
        if (!InputMethodHelper2.isImeSelected(this, inputMethodManager)) {
            return STEP_SELECT;
        }
        return STEP_DONE;
    }

    public void updateStep() {
        step = findStep();
        switch (step) {
            case STEP_ENABLE:
                status.setText(R.string.setup_step_enable);
                actionButton.setText(R.string.setup_action_enable);
                // Each call replaces the listener, so a click always runs the action of the step
                // just computed.
                actionButton.setOnClickListener(v -> new DispatchRunnable(this, imeCheckHandler).run());
                break;
            case STEP_SELECT:
                status.setText(R.string.setup_step_select);
                actionButton.setText(R.string.setup_action_select);
                actionButton.setOnClickListener(v -> new DelegatingRunnable(this).run());
                break;
            // findStep returns only 1, 2 or 3, so this branch is STEP_DONE.
            default:
                status.setText(R.string.setup_step_done);
                actionButton.setText(R.string.setup_action_settings);
                actionButton.setOnClickListener(v -> new TaskRunnable(this).run());
                break;
        }
    }

    /** Opens the system's input method list to enable the keyboard in. */
    public void launchCategoryIntent() {
        Intent intent = new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        startActivity(intent);
    }

    /** Shows the system's keyboard chooser. */
    public void showImePicker() {
        inputMethodManager.showInputMethodPicker();
    }

    /** Opens the keyboard's own settings. */
    public void openInputMethodDetails() {
        InputMethodInfo info = new InputMethodHelper(inputMethodManager, getPackageName()).findInputMethod();
        // Without a declared settings activity, the intent keeps only ACTION_MAIN and this package
        // for the system to resolve.
        Intent intent = new Intent(Intent.ACTION_MAIN).setPackage(getPackageName());
        if (info != null && info.getSettingsActivity() != null) {
            intent.setClassName(info.getPackageName(), info.getSettingsActivity());
        }
        startActivity(intent);
    }

    /** The keyboard was enabled while the wizard waited: bring the wizard back to the front. */
    public void restartWizard() {
        Intent intent = new Intent(this, SetupWizardActivity.class);
        // These flags bring the running wizard forward instead of stacking a second copy; its
        // onResume then recomputes the step.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
}
