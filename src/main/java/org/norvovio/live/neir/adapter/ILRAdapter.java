/*
 * Binds a list of Device records to editable cards in a RecyclerView, one card per list entry,
 * where the user picks a type from a brand list, a model that depends on that type, whether the
 * unit works and, if not, a reason. Each pick or free-text entry is written straight into the
 * Device at that row. onBindViewHolder first attaches listeners and then calls parseDetails, which
 * rebuilds the dropdowns from EquipmentDBHelper and the device's saved values, so a card is
 * restored from its device on every bind. The type, model and reason fields share one pattern: a
 * dropdown whose "Other" item reveals a free-text field whose text replaces the stored value.
 * Voided devices stay in the list but are collapsed to zero size, and removal is handed to the
 * owning fragment by position.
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
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.example.core.common.Utils;
import com.example.core.db.EquipmentDBHelper;
import com.example.core.model.Device;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import java.util.Arrays;
import java.util.List;

import org.norvovio.live.neir.common.ValidatorUtil;
import org.norvovio.live.neir.fragments.ccm.ColdChainMonitoringFragment;

import pk.gov.norvovio.neirvone.R;

/**
 * The list passed in is kept, not copied, and edited in place: listeners write each change into
 * mData.get(position), so anyone holding the same list sees the edits without a separate save
 * step.
 */
public class ILRAdapter extends RecyclerView.Adapter<ILRAdapter.ViewHolder> {

    private final Context context;
    private final LayoutInflater mInflater;
    private final List<Device> mData;
    private final ColdChainMonitoringFragment fragment;
    /**
     * Builds the per-field checks whose results decide, through Utils, whether an error shown on a
     * field is removed.
     */
    ValidatorUtil validator;
    /**
     * Counter used only to number card titles; recomputed from the list for each bound row.
     */
    int count = 0;

    // data is passed into the constructor
    public ILRAdapter(Context context, List<Device> data, ColdChainMonitoringFragment fragment) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        this.fragment = fragment;
        validator = new ValidatorUtil(context);
    }

    // inflates the row layout from xml when needed
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false still gives the root view layout
        // params from the RecyclerView, which the ViewHolder saves for restoring after a voided
        // row was collapsed.
        View view = mInflater.inflate(R.layout.layout_ilr_device, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the views in each row
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        //set title
        // count is the number of non-voided rows up to and including this position, so the title
        // number depends on position rather than on bind order.
        count = 0;
        // Example: rows [live, voided, live] at position 2 count 2, so the third card reads "ILR &
        // SDD 2" and numbering skips hidden rows; the loop costs one pass up to position on every
        // bind.
        for (int i = 0; i <= position; i++) {
            if (!mData.get(i).isVoided()) {
                count++;
            }
        }
        holder.tvTitle.setText("ILR & SDD " + count);

        //ILR Not Functional reason dropdown

        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, R.layout.dropdown_menu_popup_item, Arrays.asList(context.getResources().getStringArray(R.array.ilr_not_func_reasons)));
        // The reason dropdown is reset to its first entry in gray on every bind so a recycled card
        // does not keep the previous device's reason; parseDetails restores the saved reason only
        // for devices marked not functional.
        holder.ILRNotFunc_dropdown.setAdapter(adapter);
        // Set a default value using setText
        holder.ILRNotFunc_dropdown.setText(adapter.getItem(0));
        holder.ILRNotFunc_dropdown.setTextColor(context.getResources().getColor(R.color.gray_mid));
        // setText on an AutoCompleteTextView filters the adapter by that text; filtering with null
        // clears that so the popup lists every item again.
        adapter.getFilter().filter(null);

        // position1 is the index inside the popup and is unused; edits go to the row index
        // captured when this card was bound.
        holder.ILRType_dropdown.setOnItemClickListener((parent, view, position1, id) -> {
            //remove error if previously present
            Utils.INSTANCE.removeErrorIfPresentOther(holder.edmILRType, holder.tilILRTypeOther, validator.valSpinnerOther(holder.ILRType_dropdown, holder.etILRTypeOther));

            // The validator check runs first, then ilrTypeDropdownClick shows or hides the Other
            // and model fields and resets the model list for the new type.
            ilrTypeDropdownClick(holder, position);
            // drop focus from the type field after a selection
            holder.edmILRType.clearFocus();
            holder.ILRType_dropdown.clearFocus();

        });

        //ILR Type Other text field
        holder.etILRTypeOther.removeTextChangedListener(holder.typeOtherWatcher);
        // The holder keeps the watcher it last added so it can be detached first; without that, a
        // recycled card would collect watchers from earlier binds, each writing into the device of
        // its own bind-time position.
        holder.etILRTypeOther.addTextChangedListener(holder.typeOtherWatcher = new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            public void afterTextChanged(Editable s) {
                // An empty Other text still stores the literal "Other" as the type, so the device
                // never holds an empty type while Other is chosen.
                if (s.toString().isEmpty()) {
                    mData.get(position).setType("Other");
                } else {
                    mData.get(position).setType(s.toString());
                }
                Utils.INSTANCE.removeErrorIfPresent(holder.tilILRTypeOther, validator.valEmptyField(s.toString()));

            }
        });


        //ILR Model dropdown
        holder.ILRModel_dropdown.setOnItemClickListener((parent, view, position1, id) -> {
            //remove error if previously present
            Utils.INSTANCE.removeErrorIfPresentOther(holder.edmILRModel, holder.tilILRModelOther, validator.valSpinnerOther(holder.ILRModel_dropdown, holder.etILRModelOther));
            // Choosing Other shows the model free-text field and stores its text, or the Other
            // label when it is empty; any other pick hides that field and stores the picked text,
            // the placeholder included, which is drawn in gray.
            String selectedText = holder.ILRModel_dropdown.getText().toString();

            if (selectedText.equals(context.getString(R.string.other))) {
                holder.tilILRModelOther.setVisibility(View.VISIBLE);
                holder.ILRModel_dropdown.setTextColor(context.getResources().getColor(R.color.black));
                if (holder.etILRModelOther.getText().toString().isEmpty()) {
                    mData.get(position).setModel(context.getString(R.string.other));
                } else {
                    mData.get(position).setModel(holder.etILRModelOther.getText().toString());
                }

            } else {
                holder.tilILRModelOther.setVisibility(View.GONE);
                if (selectedText.equals(context.getString(R.string.select_placeholder))) {
                    holder.ILRModel_dropdown.setTextColor(context.getResources().getColor(R.color.gray_mid));
                } else {
                    holder.ILRModel_dropdown.setTextColor(context.getResources().getColor(R.color.black));
                }
                mData.get(position).setModel(selectedText);
            }

        });

        //ILR Model Other text field
        holder.etILRModelOther.removeTextChangedListener(holder.modelOtherWatcher);
        // Same detach-then-attach pattern as the type watcher, with the same fallback to "Other"
        // when the text is cleared.
        holder.etILRModelOther.addTextChangedListener(holder.modelOtherWatcher = new TextWatcher() {

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                if (s.toString().isEmpty()) {
                    mData.get(position).setModel("Other");
                } else {
                    mData.get(position).setModel(s.toString());
                }
                Utils.INSTANCE.removeErrorIfPresent(holder.tilILRModelOther, validator.valEmptyField(s.toString()));


            }
        });


        //ILR functional chip group selection
        holder.cgILRFunctional.setOnCheckedChangeListener((chipGroup, i) -> {

            // The fragment is asked to drop focus from its lists before the chip change is applied
            // to this card.
            fragment.removeFocusFromAllRVs();
            Utils.INSTANCE.removeErrorIfPresent(holder.tvILRFunctional, validator.valChipGroup(holder.cgILRFunctional));
            // i is the newly checked chip id; ilrFunctionalCheckChanged acts only on the Yes and
            // No chip ids.
            ilrFunctionalCheckChanged(holder, i, position);
        });

        //ILR Not Functional reason dropdown
        holder.ILRNotFunc_dropdown.setOnItemClickListener((parent, view, position1, id) -> {
            Utils.INSTANCE.removeErrorIfPresentOther(holder.edmILRNotFunc, holder.tilReasonILRNotFuncOther, validator.valSpinnerOther(holder.ILRNotFunc_dropdown, holder.etReasonILRNotFuncOther));
            String selectedText = holder.ILRNotFunc_dropdown.getText().toString();
            // This branch only reveals the free-text field and does not write the reason; the
            // watcher below writes it when that field's text changes.
            if (selectedText.equals(context.getString(R.string.other))) {
                holder.tilReasonILRNotFuncOther.setVisibility(View.VISIBLE);
                holder.ILRNotFunc_dropdown.setTextColor(context.getResources().getColor(R.color.black));

            } else {
                holder.tilReasonILRNotFuncOther.setVisibility(View.GONE);
                if (holder.ILRNotFunc_dropdown.getText().toString().equals("Please Select")) {
                    holder.ILRNotFunc_dropdown.setTextColor(context.getResources().getColor(R.color.gray_mid));
                } else {
                    holder.ILRNotFunc_dropdown.setTextColor(context.getResources().getColor(R.color.black));
                }
                mData.get(position).setNotFunctioningReason(selectedText);
            }


        });

        //Reason ILR not functional Other text field
        holder.etReasonILRNotFuncOther.removeTextChangedListener(holder.reasonOtherWatcher);
        // Third copy of the watcher pattern: empty text stores "Other", otherwise the typed
        // reason.
        holder.etReasonILRNotFuncOther.addTextChangedListener(holder.reasonOtherWatcher = new TextWatcher() {

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                if (s.toString().isEmpty()) {
                    mData.get(position).setNotFunctioningReason("Other");
                } else {
                    mData.get(position).setNotFunctioningReason(s.toString());
                }
                Utils.INSTANCE.removeErrorIfPresent(holder.tilReasonILRNotFuncOther, validator.valEmptyField(s.toString()));
            }
        });


        //remove btn clicked
        holder.ivRemove.setOnClickListener(view -> {
            // Removal is handed to the fragment with the bind-time index; the adapter itself does
            // not change mData here.
            fragment.removeILRDevice(position);
        });
        // parseDetails runs after every listener is attached, so its setText and check calls can
        // reach those listeners and the Other-text watchers, which write the restored values back
        // into the device.
        parseDetails(mData.get(position), holder, position);


    }

    /**
     * Restores one card from its device in a fixed order: type dropdown, type-dependent visibility
     * and model list, functional chips and reason, then the voided collapse.
     */
    private void parseDetails(Device device, ViewHolder holder, int position) {

        // getDistinctBrands and getModelsWithBrand must return modifiable lists, since a
        // placeholder is inserted at the front and Other appended; for example [A, B] becomes
        // [placeholder, A, B, Other].
        List<String> brandList = EquipmentDBHelper.getDistinctBrands();
        brandList.add(0, context.getString(R.string.select_placeholder));
        brandList.add(context.getString(R.string.other));
        setTextAdapter(holder.ILRType_dropdown, brandList, device.getType(), holder.tilILRTypeOther, holder.etILRTypeOther);
        // ilrTypeDropdownClick resets the model dropdown to its placeholder, which is why the
        // saved model is restored only after it.
        ilrTypeDropdownClick(holder, position);

        // The type Other field is visible only when Other is chosen, and then the model section is
        // hidden, so the saved model is restored only for a listed type or the placeholder; for
        // the placeholder the model query is made with the placeholder text.
        if (holder.tilILRTypeOther.getVisibility() == View.GONE) {
            List<String> modelList = EquipmentDBHelper.getModelsWithBrand(holder.ILRType_dropdown.getText().toString());
            modelList.add(0, context.getString(R.string.select_placeholder));
            modelList.add(context.getString(R.string.other));
            setTextAdapter(holder.ILRModel_dropdown, modelList, device.getModel(), holder.tilILRModelOther, holder.etILRModelOther);
        }

        String functionalityValue = "";
        // A null functional flag leaves the chip group and reason fields as this bind found them.
        if (device.getIsFunctional() != null) {

            if (device.getIsFunctional()) {
                functionalityValue = context.getString(R.string.yes);
            } else if (!device.getIsFunctional()) {
                functionalityValue = context.getString(R.string.no);

                // Runs with the chip id checked at this moment, before check() below selects the
                // chip for the saved flag and before the reason dropdown is restored.
                ilrFunctionalCheckChanged(holder, holder.cgILRFunctional.getCheckedChipId(), position);
                List<String> notFuncReasons = Arrays.asList(context.getResources().getStringArray(R.array.ilr_not_func_reasons));
                // No placeholder is added to the reason list, so the first entry of the resource
                // array is what shows in gray when no saved reason matches.
                setTextAdapter(holder.ILRNotFunc_dropdown, notFuncReasons, device.getNotFunctioningReason(), holder.tilReasonILRNotFuncOther, holder.etReasonILRNotFuncOther);


            }
            // The chip is found by its displayed text, case-insensitively, against the yes or no
            // string.
            holder.cgILRFunctional.check(getSelectedChipComplete(holder.cgILRFunctional, functionalityValue));

        }

        // Voided rows stay in mData and keep their index; GONE together with zero-size
        // LayoutParams makes them take no space.
        if (device.isVoided()) {
            holder.itemView.setVisibility(View.GONE);
            holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(0, 0));

        } else {
            holder.itemView.setVisibility(View.VISIBLE);
            // Restores the params saved when the holder was created, since a recycled holder may
            // still carry the zero-size params from a voided row.
            holder.itemView.setLayoutParams(holder.itemParams);
        }
    }

    /**
     * Applies the type dropdown's current text: Other shows the free-text type and hides the whole
     * model section, the placeholder hides every dependent field, and a listed type shows the
     * model dropdown with a fresh list for that type.
     */
    private void ilrTypeDropdownClick(ViewHolder holder, int position) {
        String selectedText = holder.ILRType_dropdown.getText().toString();

        //checking whether selected text is other or not
        if (selectedText.equals(context.getString(R.string.other))) {
            holder.tilILRTypeOther.setVisibility(View.VISIBLE);
            holder.edmILRModel.setVisibility(View.GONE);
            holder.tilILRModelOther.setVisibility(View.GONE);
            holder.ILRType_dropdown.setTextColor(context.getResources().getColor(R.color.black));

            // With Other chosen, the stored type is the free text, or the Other label when nothing
            // was typed.
            if (holder.etILRTypeOther.getText().toString().isEmpty()) {
                mData.get(position).setType(context.getString(R.string.other));
            } else {
                mData.get(position).setType(holder.etILRTypeOther.getText().toString());
            }

        } else if (selectedText.equals(context.getString(R.string.select_placeholder))) {
            holder.edmILRModel.setVisibility(View.GONE);
            holder.tilILRModelOther.setVisibility(View.GONE);
            holder.tilILRTypeOther.setVisibility(View.GONE);
            holder.ILRType_dropdown.setTextColor(context.getResources().getColor(R.color.gray_mid));
            mData.get(position).setType(selectedText);

        } else {
            holder.tilILRTypeOther.setVisibility(View.GONE);
            holder.edmILRModel.setVisibility(View.VISIBLE);
            holder.tilILRModelOther.setVisibility(View.GONE);
            holder.ILRType_dropdown.setTextColor(context.getResources().getColor(R.color.black));
            //Adapter for ILR Model dropdown
            List<String> modelList = EquipmentDBHelper.getModelsWithBrand(selectedText);
            // Models for the chosen type are framed by the placeholder and Other, and the dropdown
            // resets to the placeholder, so a type change clears the model shown; the device's
            // model is not changed here.
            modelList.add(0, context.getString(R.string.select_placeholder));
            modelList.add(context.getString(R.string.other));
            ArrayAdapter<String> adapterModel = new ArrayAdapter<>(context, R.layout.dropdown_menu_popup_item, modelList);
            holder.ILRModel_dropdown.setAdapter(adapterModel);
            // Set a default value using setText
            holder.ILRModel_dropdown.setText(adapterModel.getItem(0));
            adapterModel.getFilter().filter(null);
            holder.ILRModel_dropdown.setTextColor(context.getResources().getColor(R.color.gray_mid));

            mData.get(position).setType(selectedText);
        }
    }

    /**
     * Yes hides the reason dropdown and its Other field; No shows the dropdown and shows the Other
     * field only when the dropdown already reads Other.
     */
    private void ilrFunctionalCheckChanged(ViewHolder holder, int chipId, int position) {
        //checking is ILR functional variable
        if (chipId == R.id.cILRFunctionalYes) {
            holder.edmILRNotFunc.setVisibility(View.GONE);
            holder.tilReasonILRNotFuncOther.setVisibility(View.GONE);
        } else if (chipId == R.id.cILRFunctionalNo) {
            holder.edmILRNotFunc.setVisibility(View.VISIBLE);
            if (holder.ILRNotFunc_dropdown.getText().toString().equals(context.getString(R.string.other))) {
                holder.tilReasonILRNotFuncOther.setVisibility(View.VISIBLE);
            } else {
                holder.tilReasonILRNotFuncOther.setVisibility(View.GONE);
            }
        }
        // Only the two known chip ids update the device; any other id, such as the one reported
        // when no chip is checked, leaves isFunctional unchanged.
        if (chipId == R.id.cILRFunctionalYes || chipId == R.id.cILRFunctionalNo) {
            mData.get(position).setIsFunctional((chipId == R.id.cILRFunctionalYes));
        }

    }

    /**
     * Returns 0 when no chip's text matches the value.
     */
    private Integer getSelectedChipComplete(ChipGroup chipGroup, String value) {
        int chipId = 0;
        for (int i = 0; i < chipGroup.getChildCount(); i++) {
            Chip chip = (Chip) chipGroup.getChildAt(i);
            // Example: "yes" matches a chip labeled "Yes".
            if (chip.getText().toString().equalsIgnoreCase(value)) {
                chipId = chip.getId();
                break;
            }
        }
        return chipId;
    }

    /**
     * Example with list [placeholder, A, B, Other]: data "B" selects B in black; null or empty
     * data shows the placeholder in gray; data "Z" is not listed, so Other is selected and the
     * free-text field is shown and filled with "Z".
     */
    private void setTextAdapter(AutoCompleteTextView autoCompleteTextView, List<String> list, String data, TextInputLayout tilOther, TextInputEditText editText) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, R.layout.dropdown_menu_popup_item, list);
        setCustomAdapter(adapter, autoCompleteTextView, list, data);

        if (data != null && !data.isEmpty()) {
            if (list.contains(data)) {
                setCustomAdapter(adapter, autoCompleteTextView, list, data);
                if (data.equals("Other")) {
                    tilOther.setVisibility(View.VISIBLE);
                }

            } else {
                setCustomAdapter(adapter, autoCompleteTextView, list, context.getString(R.string.other));
                tilOther.setVisibility(View.VISIBLE);
                // Filling the edit text fires the watcher attached to it in onBindViewHolder,
                // which stores the same text on the device.
                editText.setText(data);


            }
        }

    }


    /**
     * Selects the index of data in the adapter, or 0 when data is null or absent; index 0 is the
     * placeholder or first reason and is drawn gray, every other item black.
     */
    private void setCustomAdapter(ArrayAdapter<String> adapter, AutoCompleteTextView autoCompleteTextView, List<String> modelList, String data) {
        autoCompleteTextView.setAdapter(adapter);

        int position = 0;
        if (data != null && adapter.getPosition(data) != -1) {
            position = adapter.getPosition(data);
        }
        // The text is read from the list rather than the adapter, which matches because each
        // caller built the adapter on this same list.
        autoCompleteTextView.setText(modelList.get(position));

        if (position == 0) {
            autoCompleteTextView.setTextColor(context.getResources().getColor(R.color.gray_mid));
        } else {
            autoCompleteTextView.setTextColor(context.getResources().getColor(R.color.black));

        }
        adapter.getFilter().filter(null);
    }


    // total number of rows
    @Override
    public int getItemCount() {
        // Voided devices are counted too, since they are kept as collapsed rows.
        return mData.size();
    }


    // stores and recycles views as they are scrolled off screen
    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvTitle;
        AppCompatImageView ivRemove;
        TextInputLayout edmILRType;
        AutoCompleteTextView ILRType_dropdown;
        TextInputLayout tilILRTypeOther;
        TextInputEditText etILRTypeOther;

        TextInputLayout edmILRModel;
        TextInputEditText etILRModelOther;
        TextInputLayout tilILRModelOther;
        AutoCompleteTextView ILRModel_dropdown;

        TextInputLayout edmILRNotFunc;
        TextInputLayout tilReasonILRNotFuncOther;
        MaterialTextView tvILRFunctional ;
        ChipGroup cgILRFunctional;
        AutoCompleteTextView ILRNotFunc_dropdown;
        TextInputEditText etReasonILRNotFuncOther;
        CardView cardView;
        /**
         * Watchers last attached to the three Other fields, kept so the next bind can remove them
         * before adding new ones.
         */
        TextWatcher typeOtherWatcher;
        TextWatcher modelOtherWatcher;
        TextWatcher reasonOtherWatcher;
        /**
         * Layout params the inflated row had at creation, put back on bind after a voided row was
         * collapsed to zero size.
         */
        ViewGroup.LayoutParams itemParams;

        ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            ivRemove = itemView.findViewById(R.id.ivRemove);
            edmILRType = itemView.findViewById(R.id.edmILRType);
            ILRType_dropdown = itemView.findViewById(R.id.ilrTypeDropdown);
            tilILRTypeOther = itemView.findViewById(R.id.tilILRTypeOther);
            etILRTypeOther = itemView.findViewById(R.id.etILRTypeOther);
            edmILRModel = itemView.findViewById(R.id.edmILRModel);
            etILRModelOther = itemView.findViewById(R.id.etILRModelOther);
            tilILRModelOther = itemView.findViewById(R.id.tilILRModelOther);
            ILRModel_dropdown = itemView.findViewById(R.id.ilrModelDropdown);
            edmILRNotFunc = itemView.findViewById(R.id.edmILRNotFunc);
            tilReasonILRNotFuncOther = itemView.findViewById(R.id.tilReasonILRNotFuncOther);
            tvILRFunctional = itemView.findViewById(R.id.tvILRFunctional);
            cgILRFunctional = itemView.findViewById(R.id.cgILRFunctional);
            ILRNotFunc_dropdown = itemView.findViewById(R.id.ilrNotFuncDropdown);
            etReasonILRNotFuncOther = itemView.findViewById(R.id.etReasonILRNotFuncOther);
            cardView = itemView.findViewById(R.id.card_device);
            // Read once here, before any bind can replace the row's params with the zero-size
            // ones.
            itemParams = itemView.getLayoutParams();


        }

    }


}
