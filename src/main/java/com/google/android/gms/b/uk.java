package com.google.android.gms.b;

import android.util.ArrayMap;

import com.google.android.gms.common.a_2;

import java.util.Set;

// Collects one connection result per client and completes its task once all have reported;
// the task fails with an aggregate exception if any result was unsuccessful.
public final class uk {

    // completion source of the aggregate task
    private final com.google.android.gms.c.e<Void> b;
    // number of clients that have not reported yet
    private int c;
    // set once any reported result was unsuccessful
    private boolean d;
    // reported result per client key
    private final ArrayMap<ui<?>, a_2> a;

    /**
     * Keys come from each client's a(); clients sharing a key collapse into one entry, so the
     * pending count tracks distinct keys.
     */
    public uk(Iterable<com.google.android.gms.common.api.n<? extends com.google.android.gms.common.api.a.a_2>> clients) {
        this.b = new com.google.android.gms.c.e<>();
        this.d = false;
        this.a = new ArrayMap<>();
        for (com.google.android.gms.common.api.n<? extends com.google.android.gms.common.api.a.a_2> client : clients) {
            this.a.put(client.a(), null);
        }
        // With no clients this is zero and the task never completes unless c() is called.
        this.c = this.a.keySet().size();
    }

    public Set<ui<?>> a() {
        return this.a.keySet();
    }

    /**
     * Every call decrements the pending count, so a key reported twice lets completion fire before
     * another key reports.
     */
    public void a(ui<?> clientKey, a_2 result) {
        this.a.put(clientKey, result);
        this.c--;
        if (!result.b()) {
            this.d = true;
        }
        // Completion fires only when the count reaches exactly zero; further reports push it
        // negative and do nothing.
        if (this.c == 0) {
            if (this.d) {
                com.google.android.gms.common.api.m aggregateException = new com.google.android.gms.common.api.m(this.a);
                this.b.a(aggregateException);
            } else {
                this.b.a((Void) null);
            }
        }
    }

    public com.google.android.gms.c.d<Void> b() {
        return this.b.a();
    }

    /**
     * Completes the task successfully regardless of pending reports.
     */
    public void c() {
        this.b.a((Void) null);
    }
}
