/*
 * Shows the vaccine calendar as two swipeable tabs, with the child calendar first and the woman
 * calendar second. onCreate sets up the toolbar, builds the two localized titles and hands them to
 * a ViewPagerAdapter. TabLayout then reads the adapter's titles and count to make its tabs, and
 * the adapter creates the fragment that matches each position.
 */
package org.norvovio.live.neir.activities.calendar;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.norvovio.live.neir.fragments.calendar.ChildVaccineCalendarFragment;
import org.norvovio.live.neir.fragments.calendar.WomanVaccineCalendarFragment;

import pk.gov.norvovio.neirvone.R;

public class CalendarActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar);
        setToolBar();

        ViewPager viewPager=findViewById(R.id.view_pager);
        TabLayout tabLayout=findViewById(R.id.tab_layout);

        // The order must match getItem: index 0 is the child title and index 1 is the woman title.
        // The length of this array also sets how many pages exist.
        String[] titles = new String[]{getString(R.string.child), getString(R.string.woman)};

        ViewPagerAdapter viewPagerAdapter=new ViewPagerAdapter(getSupportFragmentManager(),titles);

        viewPager.setAdapter(viewPagerAdapter );
        tabLayout.setupWithViewPager(viewPager);
    }

    private void setToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(com.example.core.R.string.calendar));
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation in the toolbar acts like the back button, and returning true marks the
        // event as handled.
        onBackPressed();
        return true;
    }

    public static class ViewPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {
        String mTitles[];

        public ViewPagerAdapter(FragmentManager fm, String[] titles) {
            // With this behavior only the page on screen reaches the resumed state, and its
            // neighbours stay started. Because the adapter saves state, it can destroy off-screen
            // fragments and rebuild them later from that saved state.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            mTitles = titles;
        }

        @Override
        public Fragment getItem(int position) {

            switch (position){
                case 0:
                    return new ChildVaccineCalendarFragment();
                case 1:
                    return new WomanVaccineCalendarFragment();
            }

            //should never reach here because of above switch statement
            return new Fragment();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public int getCount() {
            // The page count comes from the titles array, so adding a title without a matching
            // getItem case gives a page backed by the empty fallback fragment.
            return mTitles.length;
        }
    }
}
