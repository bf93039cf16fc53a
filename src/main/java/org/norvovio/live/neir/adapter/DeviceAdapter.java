/*
 * Shows one editable card for each Device of a single equipment type and writes each edit straight
 * back into the Device objects of the list it was given. onBindViewHolder numbers the card and
 * attaches listeners for the model dropdown, fridge tag, other-model text, functional chips,
 * reason text and remove icon, all tied to the bound position. parseDetails then fills the widgets
 * from the Device, which fires those listeners. Voided devices stay in the list but are collapsed
 * to zero size. The fridge tag field and previous-model tracking apply only when the type id is 4.
 */
package org.norvovio.live.neir.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.example.core.common.Utils;
import com.example.core.db.EquipmentDBHelper;
import com.example.core.db.EquipmentTypeDBHelper;
import com.example.core.model.Device;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import java.util.List;

import org.norvovio.live.neir.common.ValidatorUtil;
import org.norvovio.live.neir.fragments.ccm.ColdChainMonitoringFragment;

import pk.gov.norvovio.neirvone.R;

public class DeviceAdapter extends RecyclerView.Adapter<DeviceAdapter.ViewHolder> {

    /**
     * Scratch field that each bind resets and recounts, so its value only holds for the row just
     * bound.
     */
    int count = 0;
    private final List<Device> mData;
    private final LayoutInflater mInflater;
    /**
     * One value for the whole adapter rather than one per row: the last type-4 row bound or picked
     * sets it.
     */
    private String previousSelectedTMDModel;
    private final long equipmentTypeId;
    /**
     * Its val* results are passed to Utils.INSTANCE.removeError* calls so a field's error is
     * dropped once its input validates.
     */
    ValidatorUtil validator;
    private final ColdChainMonitoringFragment fragment;

    private final Context context;

    // data is passed into the constructor
    public DeviceAdapter(Context context, List<Device> data, Long mEquipmentTypeId, ColdChainMonitoringFragment mFragment) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        this.equipmentTypeId = mEquipmentTypeId;
        this.fragment = mFragment;
        this.validator = new ValidatorUtil(context);
    }

    // inflates the cell layout from xml when needed
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.layout_device, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the TextView in each cell
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The card number counts the non-voided rows up to and including this position, so voided
        // rows never use up a number and a rebind keeps the row's number.
        count = 0;
        // For example, with rows 0 and 2 active and row 1 voided, binding position 2 loops i =
        // 0..2, skips i = 1 and titles the card with 2.
        for (int i = 0; i <= position; i++) {
            if (!mData.get(i).isVoided()) {
                count++;
            }
        }
        holder.tvTitle.setText(EquipmentTypeDBHelper.getEquipmentTypeNameWithId(equipmentTypeId) + " " + count);

        holder.tvDeviceFunctional.setText("Kya ye " + EquipmentTypeDBHelper.getEquipmentTypeNameWithId(equipmentTypeId) + " kaam kar raha hai?");
        // the fridge tag number only applies to equipment type 4
        holder.tilFridgeTagNumber.setVisibility(equipmentTypeId == 4L ? View.VISIBLE : View.GONE);


        // The lambda captures this bind's position, and setting it replaces the previous listener,
        // so a recycled holder writes only to its current row.
        holder.DeviceModel_dropdown.setOnItemClickListener((parent, view, position1, id) -> {
            Utils.INSTANCE.removeErrorIfPresentOther(holder.edmDeviceModel, holder.tilDeviceModelOther, validator.valSpinnerOther(holder.DeviceModel_dropdown, holder.etDeviceModelOther));

            String selectedOption = holder.DeviceModel_dropdown.getText().toString();
            if (equipmentTypeId == 4L) {
                // Picking a model that differs from the recorded one clears the tag, and through
                // the fridge tag watcher the Device also gets an empty tag.
                if (!selectedOption.equals(previousSelectedTMDModel)) {
                    holder.etFridgeTagNumber.setText("");
                }
            }

            if (selectedOption.equals(context.getString(R.string.other))) {
                holder.tilDeviceModelOther.setVisibility(View.VISIBLE);
                holder.DeviceModel_dropdown.setTextColor(context.getResources().getColor(R.color.black));


                // With Other picked, the model stores the typed text, or the Other string resource
                // while the field is empty.
                if (holder.etDeviceModelOther.getText().toString().isEmpty()) {
                    mData.get(position).setModel(context.getString(R.string.other));
                } else {
                    mData.get(position).setModel(holder.etDeviceModelOther.getText().toString());
                }
            } else {
                holder.tilDeviceModelOther.setVisibility(View.GONE);

                // The placeholder is drawn gray but is still stored as the model.
                if (selectedOption.equals(context.getString(R.string.select_placeholder))) {
                    holder.DeviceModel_dropdown.setTextColor(context.getResources().getColor(R.color.gray_mid));
                } else {

                    holder.DeviceModel_dropdown.setTextColor(context.getResources().getColor(R.color.black));
                }
                mData.get(position).setModel(selectedOption);
            }

            if (equipmentTypeId == 4L) {
                previousSelectedTMDModel = selectedOption;
            }
        });

        // Removing the watcher from the previous bind first keeps a recycled holder from also
        // writing into the Device it showed before; the holder field keeps the new one for the
        // next bind.
        holder.etFridgeTagNumber.removeTextChangedListener(holder.fridgeTagWatcher);
        holder.etFridgeTagNumber.addTextChangedListener(holder.fridgeTagWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Writes to the row captured at bind time, not to the holder's current adapter
                // position.
                mData.get(position).setFridgeTagNumber(s.toString());
                Utils.INSTANCE.removeErrorIfPresent(holder.tilFridgeTagNumber, validator.valEmptyField(s.toString()));
            }
        });

        holder.etDeviceModelOther.removeTextChangedListener(holder.modelOtherWatcher);
        holder.etDeviceModelOther.addTextChangedListener(holder.modelOtherWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().isEmpty()) {
                    // An empty other-model field stores the literal "Other", the same literal
                    // setTextAdapter checks to reopen this field.
                    mData.get(position).setModel("Other");
                } else {
                    mData.get(position).setModel(s.toString());
                }
                Utils.INSTANCE.removeErrorIfPresent(holder.tilDeviceModelOther, validator.valEmptyField(s.toString()));
            }
        });


        // Any chip change first asks the fragment to drop focus from all lists; i is the checked
        // chip id.
        holder.cgDeviceFunctional.setOnCheckedChangeListener((chipGroup, i) -> {
            fragment.removeFocusFromAllRVs();
            Utils.INSTANCE.removeErrorIfPresent(holder.tvDeviceFunctional, validator.valChipGroup(holder.cgDeviceFunctional));

            if (i == R.id.cDeviceFunctionalYes) {
                holder.tilReasonDeviceNotFuncOther.setVisibility(View.GONE);

            } else if (i == R.id.cDeviceFunctionalNo) {
                holder.tilReasonDeviceNotFuncOther.setVisibility(View.VISIBLE);

            }

            // Only the two known chip ids change isFunctional; any other id leaves the stored
            // value as it was.
            if (i == R.id.cDeviceFunctionalYes || i == R.id.cDeviceFunctionalNo) {
                mData.get(position).setIsFunctional(i == R.id.cDeviceFunctionalYes);
            }
        });

        holder.etReasonDeviceNotFuncOther.removeTextChangedListener(holder.reasonWatcher);
        holder.etReasonDeviceNotFuncOther.addTextChangedListener(holder.reasonWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().isEmpty()) {
                    // An empty reason is stored as the literal "Other".
                    mData.get(position).setNotFunctioningReason("Other");
                } else {
                    mData.get(position).setNotFunctioningReason(s.toString());
                }
                Utils.INSTANCE.removeErrorIfPresent(holder.tilReasonDeviceNotFuncOther, validator.valEmptyField(s.toString()));
            }
        });

        holder.ivRemove.setOnClickListener(view -> {
            // Removal is left to the fragment, which gets this bind's position and the type id.
            fragment.removeDevice(position, equipmentTypeId);
        });

        // Runs after the listeners are attached, so its setText and check calls fire them and
        // write the shown values back into the Device.
        parseDetails(mData.get(position),holder);
    }

    private void parseDetails(Device device, ViewHolder holder){
        // The placeholder goes in at index 0 and Other at the end, so index 0 always means no
        // model chosen; the returned list is changed in place.
        List<String> modelList = EquipmentDBHelper.getModelsWithTypeId(equipmentTypeId);

        modelList.add(0, context.getString(R.string.select_placeholder));
        modelList.add(context.getString(R.string.other));

        setTextAdapter(holder.DeviceModel_dropdown,modelList,device.getModel(), holder.tilDeviceModelOther, holder.etDeviceModelOther);

        // Seeding the previous model with the stored one means the next pick clears the tag only
        // if it differs.
        if (equipmentTypeId == 4L) {
            holder.etFridgeTagNumber.setText(device.getFridgeTagNumber());
            previousSelectedTMDModel = device.getModel();
        }

        // Left empty when isFunctional is null, so no chip text matches.
        String selectedFunctionalCompleteChip = "";
        if(device.getIsFunctional()!=null) {
            if (device.getIsFunctional()) {
                selectedFunctionalCompleteChip = context.getString(R.string.yes);
            } else if (!device.getIsFunctional()) {
                selectedFunctionalCompleteChip = context.getString(R.string.no);
                // The reason text is restored only for a non-functional device.
                holder.etReasonDeviceNotFuncOther.setText(device.getNotFunctioningReason());

            }
        }

        // getSelectedChipComplete yields 0 when no chip text matches.
        holder.cgDeviceFunctional.check(getSelectedChipComplete(holder.cgDeviceFunctional, selectedFunctionalCompleteChip));

        // Voided rows stay in the adapter so positions keep matching mData, but are hidden and
        // given 0x0 params so they take no space.
        if( device.isVoided()){
            holder.itemView.setVisibility(View.GONE);

            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(0, 0);
            holder.itemView.setLayoutParams(params);


        } else {
            // Restoring the params captured at creation undoes a collapse left from an earlier
            // voided row on this recycled holder.
            holder.itemView.setVisibility(View.VISIBLE);
            holder.itemView.setLayoutParams(holder.defaultLayoutParams);
        }

    }
    /**
     * Compares each child's text case-insensitively and returns the id of the first match, or 0
     * when none matches; every child is cast to Chip.
     */
    private Integer getSelectedChipComplete(ChipGroup chipSelect, String completeChip) {
        Integer selectedIndex = 0;
        for (int i = 0; i < chipSelect.getChildCount(); i++) {

            Chip chip = (Chip) chipSelect.getChildAt(i);
            if (chip.getText().toString().equalsIgnoreCase(completeChip)) {
                selectedIndex = chip.getId();
                break;
            }
        }
        return selectedIndex;
    }

    /**
     * Example: a stored model "M1" missing from the list shows Other in the dropdown, opens the
     * other field and puts "M1" in it. A null or empty model keeps the placeholder set by the
     * first call.
     */
    private void setTextAdapter(AutoCompleteTextView adapter, List<String> listData, String mTxt, TextInputLayout tilOther, TextInputEditText etOther) {
        ArrayAdapter<String> listAdapter2 = new ArrayAdapter<>(context, R.layout.dropdown_menu_popup_item, listData);

        // Selects the stored model's entry, or the placeholder when it is absent, before the
        // checks below.
        setCustomAdapter(listAdapter2, adapter, listData, mTxt);

        if (mTxt != null && !mTxt.isEmpty()) {
            if (listData.contains(mTxt)) {
                setCustomAdapter(listAdapter2, adapter, listData, mTxt);
                // Of the models found in the list, only the literal "Other" reopens the other
                // field.
                if (mTxt.equals("Other"))
                    tilOther.setVisibility(View.VISIBLE);
            } else {
                setCustomAdapter(listAdapter2, adapter, listData, context.getString(R.string.other));
                tilOther.setVisibility(View.VISIBLE);
                etOther.setText(mTxt);

            }
        }
    }

    /**
     * A null or unknown searchStr falls back to index 0, the placeholder, which is drawn gray; any
     * other entry is drawn black.
     */
    private void setCustomAdapter(ArrayAdapter<String> listAdapter, AutoCompleteTextView tet, List<String> data, String searchStr) {
        tet.setAdapter(listAdapter);
        int index = 0;
        if (searchStr != null && listAdapter.getPosition(searchStr) != -1) {
            index = listAdapter.getPosition(searchStr);
        }
        tet.setText(data.get(index));
        if (index == 0) {
            tet.setTextColor(context.getResources().getColor(R.color.gray_mid));
        } else {
            tet.setTextColor(context.getResources().getColor(R.color.black));
        }
        // Clearing the filter after setText lets the popup offer every entry instead of only those
        // matching the set text.
        listAdapter.getFilter().filter(null);
    }

    // total number of cells
    @Override
    public int getItemCount() {
        // Includes voided rows, which are bound but collapsed.
        return mData.size();
    }


    // stores and recycles views as they are scrolled off screen
    public static class ViewHolder extends RecyclerView.ViewHolder {

         TextView tvTitle;
         AppCompatImageView ivRemove;

        TextInputLayout tilFridgeTagNumber;
        TextInputEditText etFridgeTagNumber;
        TextInputLayout tilDeviceModelOther;
        TextInputEditText etDeviceModelOther;

        MaterialTextView tvDeviceFunctional;

        TextInputEditText etReasonDeviceNotFuncOther;
        ChipGroup cgDeviceFunctional;


        TextInputLayout edmDeviceModel;
        AutoCompleteTextView DeviceModel_dropdown;

        TextInputLayout tilReasonDeviceNotFuncOther;

        /**
         * Kept on the holder so the next bind can remove them before adding new ones.
         */
        TextWatcher fridgeTagWatcher;
        TextWatcher modelOtherWatcher;
        TextWatcher reasonWatcher;
        /**
         * Captured once from the inflated view so parseDetails can restore normal sizing after a
         * row was collapsed for being voided.
         */
        final ViewGroup.LayoutParams defaultLayoutParams;

        @SuppressLint("WrongViewCast")
        ViewHolder(View itemView) {
            super(itemView);
            defaultLayoutParams = itemView.getLayoutParams();

            tvTitle = itemView.findViewById(R.id.tvTitle);
            ivRemove = itemView.findViewById(R.id.ivRemove);
            tilDeviceModelOther = itemView.findViewById(R.id.tilDeviceModelOther);
            etDeviceModelOther = itemView.findViewById(R.id.etDeviceModelOther);
            tilReasonDeviceNotFuncOther = itemView.findViewById(R.id.tilReasonDeviceNotFuncOther);
            etReasonDeviceNotFuncOther = itemView.findViewById(R.id.etReasonDeviceNotFuncOther);
            cgDeviceFunctional = itemView.findViewById(R.id.cgDeviceFunctional);
            edmDeviceModel = itemView.findViewById(R.id.edmDeviceModel);
            DeviceModel_dropdown = itemView.findViewById(R.id.DeviceModel_dropdown);
            tvDeviceFunctional = itemView.findViewById(R.id.tvDeviceFunctional);
            tilFridgeTagNumber = itemView.findViewById(R.id.tilFridgeTagNumber);
            etFridgeTagNumber = itemView.findViewById(R.id.etFridgeTagNumber);
        }
    }
}
