/*
 * Supplies the schedulers that Rx chains run and deliver on: RxJava's computation and io pools,
 * and the Android main thread for ui. One instance is created lazily under the class lock and then
 * shared.
 */
package com.valtarex.utils.rx;

import android.support.annotation.NonNull;

import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Work on RxJava's pools, results on the Android main thread.
 */
public class SchedulerProvider implements BaseSchedulerProvider {

	private static SchedulerProvider sInstance;

	private SchedulerProvider() { }

	public static synchronized SchedulerProvider getInstance() {
		if (sInstance == null) {
			sInstance = new SchedulerProvider();
		}
		return sInstance;
	}

	@NonNull
	@Override
	public Scheduler computation() {
		return Schedulers.computation();
	}

	@NonNull
	@Override
	public Scheduler io() {
		return Schedulers.io();
	}

	@NonNull
	@Override
	public Scheduler ui() {
		return AndroidSchedulers.mainThread();
	}
}
