// Stand-in for Play services' obfuscated TaskCompletionSource: completes its task (a()) with a
// result or an exception.
package com.google.android.gms.c;

public class e<T> {

    private final d<T> task = new d<>();

    public void a(T result) {
        task.complete(result, null);
    }

    public void a(Exception exception) {
        task.complete(null, exception);
    }

    public d<T> a() {
        return task;
    }
}
