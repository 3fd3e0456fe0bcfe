/*
 * Abstracts the computation, io and ui schedulers so callers can swap threading.
 */
package com.valtarex.utils.rx;

import android.support.annotation.NonNull;

import rx.Scheduler;

public interface BaseSchedulerProvider {

	@NonNull
	Scheduler computation();

	@NonNull
	Scheduler io();

	@NonNull
	Scheduler ui();

}
