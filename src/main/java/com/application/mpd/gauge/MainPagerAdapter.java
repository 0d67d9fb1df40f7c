package com.application.mpd.gauge;


/**
 * Holds five page fragments that are built once per adapter and handed out again on every request.
 */
class MainPagerAdapter  extends android.support.v4.app.FragmentPagerAdapter{
    private final RunningFragment connectionPage= new RunningFragment();
    private final StatusFragment statusPage= new StatusFragment();
    public  final ParametersFragment controlPage= new ParametersFragment();
    private final RecordsFragment configPage= new RecordsFragment();
    private final SettingFragment diagnosticPage= new SettingFragment();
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
                return connectionPage;
            case 1:
                return statusPage;
            case 2:
                return controlPage;
            case 3:
                return configPage;
            case 4:
                return diagnosticPage;
        }
        // An index outside 0 to 4 gets null.
        return null;
    }
}
