/*
 * Returns the immediate scheduler for all three roles, so subscribing and observing run
 * synchronously on the calling thread.
 */
package com.valtarex.utils.rx;

import android.support.annotation.NonNull;

import rx.Scheduler;
import rx.schedulers.Schedulers;

public class ImmediateSchedulerProvider implements BaseSchedulerProvider {

	@NonNull
	@Override
	public Scheduler computation() {
		return Schedulers.immediate();
	}

	@NonNull
	@Override
	public Scheduler io() {
		return Schedulers.immediate();
	}

	@NonNull
	@Override
	public Scheduler ui() {
		return Schedulers.immediate();
	}
}
