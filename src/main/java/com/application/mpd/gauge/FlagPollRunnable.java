/*
 * Checks MainActivity's dataComplete flag every 50 ms; it clears the flag first, so loadParameters
 * runs once per completion, then cancels the fragment's refreshTask.
 */
package com.application.mpd.gauge;

class FlagPollRunnable implements Runnable{
    final ParametersFragment fragment;

    FlagPollRunnable(ParametersFragment fragment)
    {
        this.fragment=fragment;
    }
    @Override
    public void run() {
        if(((MainActivity)this.fragment.getActivity()).dataComplete){
            ((MainActivity)this.fragment.getActivity()).dataComplete=false;
            this.fragment.loadParameters();
            this.fragment.handler.removeCallbacks(this.fragment.refreshTask);
        }
        // Reposts itself after a hit too, so polling goes on until it is removed from handler.
        this.fragment.handler.postDelayed(this,50);
    }
}
