/*
 * Lists open-source libraries in a RecyclerView and opens LicenseActivity for a chosen one.
 * setupPresenter creates the presenter, binds it to the layout and starts it. The list's adapter
 * is read from the presenter. initViews and openLicense are the view-contract entry points, and
 * this activity calls neither of them itself.
 */
package com.welnetro.ahisab.opensourcelicenses;

import android.content.Intent;
import android.view.MenuItem;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.welnetro.ahisab.base.BaseBindingActivity;
import com.welnetro.ahisab.databinding.ActivityOpenSourceLicensesBinding;
import com.welnetro.ahisab.views.ListDividerDecoration;
import com.reworewo.prayertimes.R;

public class OpenSourceLicensesActivity extends BaseBindingActivity<ActivityOpenSourceLicensesBinding> implements OpenSourceLicensesContract.IOpenSourceLicenseView {

    private OpenSourceLicensesPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_open_source_licenses;
    }

    @Override
    protected void setupPresenter() {
        // The presenter is bound to the layout before start() runs.
        presenter = new OpenSourceLicensesPresenter(this);
        binding.setPresenter(presenter);
        presenter.start();
    }

    @Override
    protected void setupActionBar() {
        super.setupActionBar();
        if (getSupportActionBar() == null)
            return;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.open_source_licenses);
    }

    @Override
    public void initViews() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Item changes do not resize the RecyclerView itself.
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.addItemDecoration(new ListDividerDecoration(this));
        binding.recyclerView.invalidateItemDecorations();
        // initViews reads presenter.adapter at call time, so the list shows whatever adapter
        // exists then. A null adapter leaves the list empty.
        binding.recyclerView.setAdapter(presenter.adapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // presenter.release() runs after the base teardown, once the activity is being destroyed.
        presenter.release();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void openLicense(LicenseLibrary licenseLibrary) {
        Intent intent = new Intent(this, LicenseActivity.class);
        // The name becomes LicenseActivity's action-bar title, and the whole LicenseLibrary
        // travels as a Parcelable under "library". These are the two keys LicenseActivity reads.
        intent.putExtra("title", licenseLibrary.name.get());
        intent.putExtra("library", licenseLibrary);
        startActivity(intent);
    }
}
