// Stand-in for Play services' Task: the outcome of an operation, set once by its completion
// source.
package com.google.android.gms.tasks;

public class Task<T> {

    private boolean complete;
    private T result;
    private Exception exception;

    void complete(T result, Exception exception) {
        if (complete) {
            throw new IllegalStateException("Task is already complete");
        }
        this.complete = true;
        this.result = result;
        this.exception = exception;
    }

    public boolean isComplete() {
        return complete;
    }

    public boolean isSuccessful() {
        return complete && exception == null;
    }

    /**
     * This gives null if incomplete, where the library throws.
     */
    public T getResult() {
        return result;
    }

    public Exception getException() {
        return exception;
    }
}
