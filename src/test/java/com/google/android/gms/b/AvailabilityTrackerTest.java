/*
 * Checks AvailabilityTracker with two clients whose keys differ, so two reports are pending. The
 * task must succeed only after both report success, must fail with an AvailabilityException once
 * the second report brings a failure, and must succeed at once when complete is called before any
 * report.
 */
package com.google.android.gms.b;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.AvailabilityException;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.internal.ApiKey;
import com.google.android.gms.tasks.Task;

import org.junit.Test;

import java.util.Arrays;

public class AvailabilityTrackerTest {

    private final ApiKey<Api.ApiOptions> first = new ApiKey<>();
    private final ApiKey<Api.ApiOptions> second = new ApiKey<>();

    private AvailabilityTracker twoClients() {
        return new AvailabilityTracker(Arrays.asList(new GoogleApi<>(first), new GoogleApi<>(second)));
    }

    @Test
    public void succeedsOnceEveryKeyHasReportedSuccess() {
        AvailabilityTracker availability = twoClients();
        // The test expects code 0 to count as success. After one report of two, the task must
        // still be open.
        availability.report(first, new ConnectionResult(0));
        assertFalse(availability.getTask().isComplete());
        availability.report(second, new ConnectionResult(0));
        assertTrue(availability.getTask().isSuccessful());
    }

    @Test
    public void failsWithTheAggregateWhenAnyResultFailed() {
        AvailabilityTracker availability = twoClients();
        availability.report(first, new ConnectionResult(0));
        // Code 7 is expected to be unsuccessful, so this last report completes the task with the
        // aggregate exception instead of a result.
        availability.report(second, new ConnectionResult(7));
        Task<Void> task = availability.getTask();
        assertTrue(task.isComplete());
        assertTrue(task.getException() instanceof AvailabilityException);
    }

    @Test
    public void completesAtOnceWhenToldTo() {
        AvailabilityTracker availability = twoClients();
        availability.complete();
        assertTrue(availability.getTask().isSuccessful());
    }
}
