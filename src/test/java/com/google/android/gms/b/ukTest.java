package com.google.android.gms.b;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.c.d;
import com.google.android.gms.common.a_2;
import com.google.android.gms.common.api.m;
import com.google.android.gms.common.api.n;

import org.junit.Test;

import java.util.Arrays;

public class ukTest {

    private final ui<com.google.android.gms.common.api.a.a_2> first = new ui<>();
    private final ui<com.google.android.gms.common.api.a.a_2> second = new ui<>();

    private uk twoClients() {
        return new uk(Arrays.asList(new n<>(first), new n<>(second)));
    }

    @Test
    public void succeedsOnceEveryKeyHasReportedSuccess() {
        uk availability = twoClients();
        availability.a(first, new a_2(0));
        assertFalse(availability.b().isComplete());
        availability.a(second, new a_2(0));
        assertTrue(availability.b().isSuccessful());
    }

    @Test
    public void failsWithTheAggregateWhenAnyResultFailed() {
        uk availability = twoClients();
        availability.a(first, new a_2(0));
        availability.a(second, new a_2(7));
        d<Void> task = availability.b();
        assertTrue(task.isComplete());
        assertTrue(task.getException() instanceof m);
    }

    @Test
    public void completesAtOnceWhenToldTo() {
        uk availability = twoClients();
        availability.c();
        assertTrue(availability.b().isSuccessful());
    }
}
