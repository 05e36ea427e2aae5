package com.ralletix.sdk.utils.rx;

import io.reactivex.rxjava3.core.Scheduler;

/**
 * Schedulers used by the view models, so tests can swap them.
 */
public interface SchedulerProvider {

    Scheduler io();

    Scheduler ui();
}
