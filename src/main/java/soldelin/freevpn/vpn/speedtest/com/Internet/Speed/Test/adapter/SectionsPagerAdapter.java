package soldelin.freevpn.vpn.speedtest.com.Internet.Speed.Test.adapter;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import soldelin.freevpn.vpn.speedtest.com.Internet.Speed.Test.Fragment.HistoryFragment;
import soldelin.freevpn.vpn.speedtest.com.Internet.Speed.Test.Fragment.NetworkFragment;
import soldelin.freevpn.vpn.speedtest.com.Internet.Speed.Test.Fragment.SpeedTestFragment;

public final class SectionsPagerAdapter extends FragmentPagerAdapter {

    // Our Pager Adapter
    private Activity activity;

    public SectionsPagerAdapter(FragmentManager fm, Activity activity) {
        super(fm);
        this.activity = activity ;
    }


    // Get Item at [ POSITION ]
    @Override
    public final Fragment getItem(int position) {


        // Each position gives the fragment its title names: 0 SpeedTestFragment, 1
        // HistoryFragment. Any other position, including 2, falls through to NetworkFragment.
        if(position==0)
        {
            return new SpeedTestFragment(activity);
        }
        else if(position==1)
        {
            return new HistoryFragment(activity);
        }

        // Default
        return new NetworkFragment(activity);
    }


    // Return Fragment Tab Title
    @Override
    public final CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return "Speed Test";
            case 1:
                return "History";
            case 2:
                return "Network";
        }
        // Positions outside 0 to 2 have no title.
        return null;
    }


    // Tab Count
    @Override
    public final int getCount() {
        // Fixed at three tabs, so valid positions are 0, 1 and 2.
        return 3;
    }


}
