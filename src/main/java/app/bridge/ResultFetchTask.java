/*
 * Runs on a worker to fill a shared AtomicReference with one configuration value for the current
 * app id, picked by mode, and wakes a thread waiting on that reference. Each fetch locks the
 * reference, stores the result and calls notify in a finally block, so the waiter is released even
 * when the lookup throws. The waiter must hold the same monitor. Mode 0 instead hands the
 * reference to a queued scheduler call and does not notify here.
 */
package app.bridge;

import android.os.Bundle;

import java.util.concurrent.atomic.AtomicReference;

import runnables.QueuedCall;

public final class ResultFetchTask implements java.lang.Runnable {
  public final int mode;
  public final EventsManager owner;
  /**
   * Shared with the waiting caller, which uses both its value and its monitor.
   */
  public final AtomicReference result;
  
  public ResultFetchTask(EventsManager owner, AtomicReference result, int mode) {
    this.mode = mode;
    this.owner = owner;
    this.result = result;
  }
  
  private final void fetchBooleanFlag() {
    synchronized (this.result) {
      try {
        final AtomicReference result = this.result;
        ConfigStore flags = this.owner.getConfigStore();
        String id = this.owner.getAppInfo().getAppId();
        flags.getClass();
        result.set(flags.getBooleanValue(id, FlagConstants.TEST_BOOLEAN_FLAG));
      } finally {
        this.result.notify();
      }
    }
  }
  
  private final void fetchStringFlag() {
    synchronized (this.result) {
      try {
        final ConfigStore flags = owner.getConfigStore();
        AtomicReference ref = result;
        String id = owner.getAppInfo().getAppId();
        flags.getClass();
        ref.set(flags.getStringValue(id, FlagConstants.TEST_STRING_FLAG));
      } finally {
        result.notify();
      }
    }
  }
  
  private final void fetchIntFlag() {
    synchronized (this.result) {
      try {
        final AtomicReference result = this.result;
        ConfigStore flags = owner.getConfigStore();
        String id = owner.getAppInfo().getAppId();
        result.set((flags.getIntValue(id, FlagConstants.TEST_INT_FLAG)));
      } finally {
        this.result.notify();
      }
    }
  }
  
  private final void fetchDoubleFlag() {
    synchronized (this.result) {
      try {
        final AtomicReference result = this.result;
        ConfigStore flags = owner.getConfigStore();

        String id = owner.getAppInfo().getAppId();
        flags.getClass ();
        result.set((flags.getDoubleValue(id, FlagConstants.TEST_DOUBLE_FLAG)));
      } finally {
        this.result.notify();
      }
    }
  }
  
  @Override
  public final void run() {
  	// Modes 1 to 4 pick the boolean, string, int and double flags. Any other mode except 0 falls
  	// through to the long flag below.
  	switch (mode) {
  		case 1:
  		fetchBooleanFlag();
  		return;
  		case 0:
  			final AtomicReference ref = this.result;
    		EventsManager owner = this.owner;
    		Bundle params = owner.getPreferences().defaultEventParameters.get();
   		 	TaskScheduler tasks = owner.getScheduler();
   		 	// A missing default-parameter bundle is replaced with an empty one, so the queued call
   		 	// always gets a Bundle.
   		 	if(params == null) {
    			params = new Bundle();
   		 	}
   		 	tasks.verifyThread();
    		tasks.verifyInitialized();
    		SessionInfo session = tasks.buildSessionInfo(false);
    		tasks.post(new QueuedCall(tasks, ref, session, params, 14));
  		return;
  		case 2:
  			fetchStringFlag();
  		return;
  		case 3:
  			fetchIntFlag();
  		return;
  		case 4:
  			fetchDoubleFlag();
  		return;
  	}
  	synchronized (this.result) {
    	try {
      	this.result.set(this.owner.getConfigStore().getLongValue(this.owner.getAppInfo().getAppId(), FlagConstants.TEST_LONG_FLAG));
   	 }
    	finally {
      	this.result.notify();
    	}
  	}
  }
}
