package unnamed;

public final class InvokeRunnable implements Runnable {
    public final int kind;
    public final Invokable task;

    public InvokeRunnable(Invokable task, int kind) {
        this.kind = kind;
        this.task = task;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Invokable task = this.task;
        // Both branches call invoke, so kind never changes what runs.
        switch (kind) {
            case 0:
                task.invoke();
                return;
            default:
                task.invoke();
                return;
        }
    }
}
