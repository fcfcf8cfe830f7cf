package app.keyboard;

/** Posts the downloaded byte count of a {@link DownloadProgressThread} to its bar on the UI thread. */
public class ProgressUpdater implements Runnable {
    public final DownloadProgressThread thread;
    public int progress;

    public ProgressUpdater(DownloadProgressThread thread) {
        this.thread = thread;
    }

    public void updateProgress(int progress) {
        if (this.progress != progress) {
            this.progress = progress;
            thread.progressBar.post(this);
        }
    }

    @Override
    public void run() {
        thread.progressBar.setIndeterminate(false);
        thread.progressBar.setProgress(progress);
    }
}
