package unnamed;

import android.os.AsyncTask;

class DnsCheckTask extends AsyncTask<Void, Void, Void> {

    final DnsChecker owner;

    DnsCheckTask(DnsChecker owner) {
        this.owner = owner;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return runCheckInBackground(params);
    }

    protected Void runCheckInBackground(Void... params) {
        // Runs on the task's background thread. The reachability check finishes before the local
        // DNS lookup starts.
        owner.checkHostReachability();
        owner.resolveLocalDns();
        return null;
    }
}
