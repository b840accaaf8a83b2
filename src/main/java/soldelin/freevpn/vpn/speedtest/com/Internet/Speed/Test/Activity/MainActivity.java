/*
 * Inflates the speed test layout and fills its pager from SectionsPagerAdapter, which receives the
 * fragment manager and this activity; the activity keeps no state of its own.
 */
package soldelin.freevpn.vpn.speedtest.com.Internet.Speed.Test.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import soldelin.freevpn.vpn.R;
import soldelin.freevpn.vpn.speedtest.com.Internet.Speed.Test.adapter.SectionsPagerAdapter;

/**
 * The speed test section: three tabs, Speed Test, History and Network.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speed_test);
        ViewPager viewPager = findViewById(R.id.speedTestPager);
        // The support fragment manager is used because the tab fragments are androidx fragments.
        viewPager.setAdapter(new SectionsPagerAdapter(getSupportFragmentManager(), this));
    }
}
