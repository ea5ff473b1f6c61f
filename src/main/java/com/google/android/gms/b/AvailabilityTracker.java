package com.google.android.gms.b;

import android.util.ArrayMap;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.AvailabilityException;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.internal.ApiKey;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.Set;

// Collects one connection result per client and completes its task once all have reported;
// the task fails with an aggregate exception if any result was unsuccessful.
public final class AvailabilityTracker {

    // completion source of the aggregate task
    private final TaskCompletionSource<Void> completionSource;
    // number of clients that have not reported yet
    private int pendingCount;
    // set once any reported result was unsuccessful
    private boolean anyFailed;
    // reported result per client key
    private final ArrayMap<ApiKey<?>, ConnectionResult> results;

    /**
     * Keys come from each client's getApiKey(); clients sharing a key collapse into one entry, so
     * the pending count tracks distinct keys.
     */
    public AvailabilityTracker(Iterable<GoogleApi<? extends Api.ApiOptions>> clients) {
        this.completionSource = new TaskCompletionSource<>();
        this.anyFailed = false;
        this.results = new ArrayMap<>();
        for (GoogleApi<? extends Api.ApiOptions> client : clients) {
            // A null value marks a key that has not reported yet; a later report overwrites it.
            this.results.put(client.getApiKey(), null);
        }
        // With no clients this is zero and the task never completes unless complete() is called.
        this.pendingCount = this.results.keySet().size();
    }

    /**
     * This is the map's own key view, not a copy, so changes made through it reach the results.
     */
    public Set<ApiKey<?>> getApiKeys() {
        return this.results.keySet();
    }

    /**
     * Every call decrements the pending count, so a key reported twice lets completion fire before
     * another key reports.
     */
    public void report(ApiKey<?> clientKey, ConnectionResult result) {
        // A second report for the same key replaces the earlier result.
        this.results.put(clientKey, result);
        this.pendingCount--;
        // Once set, the failure flag stays set, so one failure fails the whole task even if that
        // key later reports success.
        if (!result.isSuccess()) {
            this.anyFailed = true;
        }
        // Completion fires only when the count reaches exactly zero; further reports push it
        // negative and do nothing.
        if (this.pendingCount == 0) {
            if (this.anyFailed) {
                // The exception carries the whole result map, so the caller can see which key
                // failed.
                AvailabilityException aggregateException = new AvailabilityException(this.results);
                this.completionSource.setException(aggregateException);
            } else {
                this.completionSource.setResult(null);
            }
        }
    }

    /**
     * This is the same task on every call, so listeners can be attached before any report arrives.
     */
    public Task<Void> getTask() {
        return this.completionSource.getTask();
    }

    /**
     * Completes the task successfully regardless of pending reports.
     */
    public void complete() {
        // Call this only while the task is still open. A TaskCompletionSource throws when its
        // result is set a second time.
        this.completionSource.setResult(null);
    }
}
