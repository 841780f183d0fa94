/*
 * Dialog for choosing alert filters across three tabs (company, vehicle and alert type), switched
 * through the radio group rgGrpFilter. Every tab change clears the search box and hides the
 * keyboard before touching the adapter for that tab. The company tab clears the company filter and
 * shows companyAdapter in recyclerFilter. The type tab clears the alert type filter, and any other
 * tab selects all vehicles. The vehicle list is merged from filterItems on a background thread and
 * handed back on the main thread. Close puts the saved company and alert type selections back and
 * dismisses the dialog.
 */
package com.welratec.btrackmanager.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.welratec.btrackmanager.R;
import com.welratec.btrackmanager.extra.util.CommonUtils;
import com.welratec.btrackmanager.model.AlertTypeBean;
import com.welratec.btrackmanager.model.FilterItems;
import com.welratec.btrackmanager.model.VehicleData;
import com.welratec.btrackmanager.ui.adapter.CompanyFilterAdapter;
import com.welratec.btrackmanager.ui.adapter.FilterAlertTypeAdapter;
import com.welratec.btrackmanager.ui.adapter.FilterVehicleAdapter;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public abstract class FilterDialogAlert extends AppCompatDialog implements
        RadioGroup.OnCheckedChangeListener, CompoundButton.OnCheckedChangeListener,
        View.OnClickListener, CompanyFilterAdapter.OnChildCheckChangeListener,
        FilterVehicleAdapter.FilterListener {

    /**
     * Resolves colours in setRadioTextColor and the type string in updateTypeLabel.
     */
    private Context context;
    /**
     * Package-private view fields, assigned by FilterDialogAlert_ViewBinding from the layout and
     * set back to null by its unbind; they hold null until that binding runs.
     */
    Toolbar toolbar;
    TextView tvNoData;
    RecyclerView recyclerFilter;
    FrameLayout fContainer;
    TextView tvClose;
    Button btnApply;
    RadioButton rbCompany;
    RadioButton rbVehicle;
    RadioButton rbType;
    RadioGroup rgGrpFilter;

    SearchView searchView;

    private CompanyFilterAdapter companyAdapter;
    private FilterVehicleAdapter vehicleAdapter;
    private FilterAlertTypeAdapter alertTypeAdapter;
    /**
     * Saved company and vehicle selection that Close copies back into the adapters.
     */
    private ArrayList<FilterItems> originalFilterItems;

    /**
     * Source read by collectVehicles, which merges the vehicle lists of its company entries.
     */
    private ArrayList<FilterItems> filterItems;
    private ArrayList<AlertTypeBean> alertTypes;
    /**
     * The list last passed to setAlertTypes, kept by reference. Close copies from it, and because
     * setAlertTypes then stores that copy, it refers to the fresh list afterwards.
     */
    private ArrayList<AlertTypeBean> selectedAlertTypes;

    /**
     * A checked tab gets colorPrimary text and an unchecked one plain black, so only the selected
     * tab is highlighted.
     */
    private void setRadioTextColor(boolean isChecked, RadioButton btn) {
        btn.setTextColor(ContextCompat.getColor(context, isChecked ? R.color.colorPrimary : android.R.color.black));
    }

    /**
     * Builds one flat list in filterItems order, taking vehicles only from entries marked as
     * companies whose list is non-null. Example: a company with 2 vehicles, an entry with
     * isCompany false holding 4, and a company with a null list give a merged list of 2.
     * loadVehicles calls it on an io thread, so filterItems is read off the main thread.
     */
    private ArrayList<VehicleData> collectVehicles() {
        ArrayList<VehicleData> merged = new ArrayList<>();
        for (FilterItems fi : filterItems)
            if (fi.isCompany() && fi.getVehicleData() != null)
                merged.addAll(fi.getVehicleData());
        return merged;
    }

    private void updateTypeLabel() {
        new StringBuilder()
                .append(context.getString(R.string.type))
                .append(" ( ");
        alertTypeAdapter.getCheckedCount();
        throw null;
    }

    /**
     * Runs collectVehicles on the io scheduler and delivers the merged list on the Android main
     * thread, where the adapters may be touched. The observer is raw, so onSuccess receives an
     * Object and casts it back to ArrayList. A failure reaches onError, which takes no action.
     */
    private void loadVehicles() {
        Single.fromCallable(this::collectVehicles)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver() {
                    @Override
                    public void onSubscribe(Disposable d) { }

                    @Override
                    public void onSuccess(Object o) {
                        updateVehicles((ArrayList) o);
                        throw null;
                    }

                    @Override
                    public void onError(Throwable e) { }

                    public void updateVehicles(ArrayList<VehicleData> vehicles) {
                        vehicleAdapter.clearSelection();
                        throw null;
                    }
                });
    }

    /**
     * Stores the given list itself as selectedAlertTypes, not a copy, and empties alertTypes.
     */
    public void setAlertTypes(ArrayList<AlertTypeBean> alertType) {
        selectedAlertTypes = alertType;
        alertTypes.clear();
        alertTypeAdapter.clearFilter();
        throw null;
    }

    public void applyFilterItems(ArrayList<FilterItems> items) {
        companyAdapter.submitItems(items);
        vehicleAdapter.clearSelection();
        throw null;
    }

    @Override
    public void dismiss() {
        // super.dismiss runs first. The search is then reset: the empty query is set without
        // submitting, focus is dropped and the keyboard hidden, so the next show starts with an
        // empty search box.
        super.dismiss();
        searchView.setQuery("", false);
        searchView.clearFocus();
        CommonUtils.hideKeyboard(getContext(), searchView);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the company, vehicle and type buttons are recoloured here; any other id is ignored.
        switch (buttonView.getId()) {
            case R.id.rb_company:
                setRadioTextColor(isChecked, rbCompany);
                break;
            case R.id.rb_type:
                setRadioTextColor(isChecked, rbType);
                break;
            case R.id.rb_vehicle:
                setRadioTextColor(isChecked, rbVehicle);
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Resetting the search first keeps the newly chosen tab from being filtered by the
        // previous tab's query.
        searchView.setQuery("", false);
        searchView.clearFocus();
        CommonUtils.hideKeyboard(getContext(), searchView);
        tvNoData.setVisibility(View.INVISIBLE);
        if (group.getCheckedRadioButtonId() == R.id.rb_company) {
            companyAdapter.clearFilter();
            recyclerFilter.setAdapter(companyAdapter);
            // Posted so the scroll runs after recyclerFilter has taken the new adapter. It scrolls
            // only when exactly one company is selected. Example: one selected at index 7 scrolls
            // to 7, while none or several leave the position unchanged.
            recyclerFilter.post(() -> {
                if (companyAdapter.getSelectedCount() == 1) {
                    recyclerFilter.scrollToPosition(companyAdapter.findFirstSelectedIndex());
                }
            });
            updateTypeLabel();
            throw null;
        } else if (group.getCheckedRadioButtonId() == R.id.rb_type) {
            alertTypeAdapter.clearFilter();
            throw null;
        } else {
            // Any checked id other than company and type ends here, including the vehicle tab.
            vehicleAdapter.selectAll();
            throw null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_apply:
                companyAdapter.getSelectedIds();
                vehicleAdapter.getSearchText();
                throw null;
            case R.id.tv_close:
                // Close rebuilds new FilterItems and VehicleData objects from originalFilterItems,
                // so the adapters never hold the saved originals themselves. A null original list
                // applies an empty one. An original entry with a null vehicle list gets an empty
                // one.
                ArrayList<FilterItems> restoredItems = new ArrayList<>();
                if (originalFilterItems != null) {
                    for (FilterItems fi : originalFilterItems) {
                        ArrayList<VehicleData> vList = new ArrayList<>();
                        if (fi.getVehicleData() != null) {
                            for (VehicleData vd : fi.getVehicleData()) {
                                vList.add(new VehicleData(vd.isVehicle(), vd.getVehicleId(), vd.getVehicleNo(), vd.getStatus()));
                            }
                        }
                        restoredItems.add(new FilterItems(
                                fi.getCompanyName(), fi.getCompanyId(), fi.isCompany(), vList
                        ));
                    }
                }
                applyFilterItems(restoredItems);
                // Restore type selections
                ArrayList<AlertTypeBean> restoredAlerts = new ArrayList<>();
                // Copies each saved alert type with its id, name and check state before they are
                // handed back.
                if (selectedAlertTypes != null) {
                    for (AlertTypeBean ab : selectedAlertTypes) {
                        restoredAlerts.add(new AlertTypeBean(ab.getAlertId(), ab.getTypeName(), ab.isCheck()));
                    }
                }
                setAlertTypes(restoredAlerts);
                // The keyboard is hidden here as well, and dismiss, with its own search reset,
                // runs only while the dialog is still showing.
                CommonUtils.hideKeyboard(getContext(), searchView);
                if (isShowing()) {
                    dismiss();
                }
                break;
        }
        // Reached after the close branch and for any clicked view whose id the switch does not
        // handle; it reloads the vehicle list from filterItems.
        loadVehicles();
    }

    @Override
    public void show() {
        super.show();
        updateTypeLabel();
        throw null;
    }

    public void onFilterChanged(boolean clearSearch) {
        loadVehicles();
        updateTypeLabel();
        throw null;
    }

    protected FilterDialogAlert() {
        super(null);
    }

}
