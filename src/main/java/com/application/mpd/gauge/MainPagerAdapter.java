/*
 * Backs a five-page pager with fragments built once, when the adapter is made, so getItem hands
 * back the same instance for a position each time. parametersPage is public so other code can
 * reach the parameters page directly.
 */
package com.application.mpd.gauge;


class MainPagerAdapter  extends android.support.v4.app.FragmentPagerAdapter{
    private final RunningFragment runningPage= new RunningFragment();
    private final StatusFragment statusPage= new StatusFragment();
    public  final ParametersFragment parametersPage= new ParametersFragment();
    private final RecordsFragment recordsPage= new RecordsFragment();
    private final SettingFragment settingPage= new SettingFragment();
    public MainPagerAdapter(android.support.v4.app.FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        // Must equal the number of cases in getItem, or pages are lost or come back null.
        return 5;
    }

    @Override
    public android.support.v4.app.Fragment getItem(int i) {
        switch (i) {
            case 0:
                return runningPage;
            case 1:
                return statusPage;
            case 2:
                return parametersPage;
            case 3:
                return recordsPage;
            case 4:
                return settingPage;
        }
        // Any position outside 0 to 4 falls through to null.
        return null;
    }
}
