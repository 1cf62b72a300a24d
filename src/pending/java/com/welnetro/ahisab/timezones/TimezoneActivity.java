/*
 * Screen that lists time zones and returns the chosen id. The id passed in under
 * selected_time_zone_id goes to TimezoneAdapterHelper, which supplies the adapter and calls back
 * here to scroll to a row or to report a tap. A tap sends the id back with RESULT_OK under the
 * same key and finishes the activity.
 */
package com.welnetro.ahisab.timezones;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.welnetro.ahisab.base.BaseBindingActivity;
import com.welnetro.ahisab.databinding.ActivityListBinding;
import com.reworewo.prayertimes.R;

public class TimezoneActivity extends BaseBindingActivity<ActivityListBinding>
        implements ITimezoneActivity {

    private TimezoneAdapterHelper timezoneHelper;
    private LinearLayoutManager layoutManager;

    @Override
    protected void init() {
        String selectedValue = getIntent().getStringExtra("selected_time_zone_id");
        timezoneHelper = new TimezoneAdapterHelper(this);
        timezoneHelper.setup(this, selectedValue);

        layoutManager = new LinearLayoutManager(this);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.y();
        binding.recyclerView.setAdapter(timezoneHelper.adapter);
    }

    @Override
    protected void setupActionBar() {
        super.setupActionBar();
        if (getSupportActionBar() == null) {
            return;
        }
        getSupportActionBar().c(true);
        getSupportActionBar().b(R.string.select_time_zone);
    }

    @Override
    public void itemClicked(TimezoneItem timezoneItem) {
        // Shows the zone's display name, then returns its id to the caller and closes.
        Toast.makeText(this, TimezoneNames.getDisplayName(this, timezoneItem.id), Toast.LENGTH_SHORT).show();
        Intent intent = new Intent();
        intent.putExtra("selected_time_zone_id", timezoneItem.id);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_list_scrollbars;
    }

    @Override
    protected void onDestroy() {
        timezoneHelper.release();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void scrollToAndAddDivider(int position) {
        binding.recyclerView.a(new DividerItemDecoration(this, 1));
        layoutManager.f(position, 0);
    }

}
