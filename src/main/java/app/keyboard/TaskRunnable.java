/*
 * When run, opens the input method details screen of the stored SetupWizardActivity.
 */
package app.keyboard;

public class TaskRunnable implements Runnable {
	public final SetupWizardActivity task;

	public TaskRunnable(SetupWizardActivity task) {
		this.task = task;
	}
	@Override
	public void run() {
		task.openInputMethodDetails();
	}

}
