/*
 * Declares three callbacks: handle an Intent, handle a job's JobParameters, and a
 * boolean-returning stop for a start id.
 */
package app.bridge;

import android.app.job.JobParameters;
import android.content.Intent;

public interface JobHandler {
  void handleIntent(Intent intent);
  
  void handleJob(JobParameters params);

  boolean stopForStartId(int startId);
}
