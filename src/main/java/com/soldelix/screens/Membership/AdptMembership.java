/*
 * Lists membership categories, each with a checkbox, a localized description and a price in one of
 * two currencies. The language is read once from the "language" preference in the constructor, and
 * the currency is passed in, so both stay fixed for the adapter's life. Checked items collect in
 * the static integerArrayList, which the constructor resets. The list therefore belongs to the
 * most recently built adapter, and other code can read it without a reference to the adapter. The
 * context must be a SubscriptionActivity, because the checkbox listener casts it.
 */
package com.soldelix.screens.Membership;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.soldelix.R;
import com.soldelix.screens.Home.OnItemClickListener;
import com.soldelix.screens.Membership.Modal.CategoriesItem;
import com.soldelix.util.CM;

import java.util.ArrayList;

public class AdptMembership extends RecyclerView.Adapter<AdptMembership.ViewHolder> {
    ArrayList<Model_Membership> membershipArrayList;
    Context context;
    ArrayList<CategoriesItem> categoryArrayList = new ArrayList<>();

    int langId = 0;
    OnItemClickListener onItemClickListener;
    int selectedCurrency;

    /**
     * Holds the items the user has checked. contains and remove match items by CategoriesItem
     * equality. Purchased items show as checked but are not added here when they are bound.
     */
    public static ArrayList<CategoriesItem> integerArrayList = new ArrayList<>();

    public AdptMembership(Context context, ArrayList<CategoriesItem> categoryArrayList, int selectedCurrency, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.categoryArrayList = categoryArrayList;
        this.onItemClickListener = onItemClickListener;
        this.selectedCurrency = selectedCurrency;
        // 0 picks English, 1 Chinese and 2 Russian. For any other value this adapter does not set
        // the description.
        langId = (int) CM.getSp(context, "language", 0);
        integerArrayList = new ArrayList<>();
    }


    public ArrayList<CategoriesItem> getCategoryArrayList() {
        return categoryArrayList;
    }

    public void setCategoryArrayList(ArrayList<CategoriesItem> categoryArrayList) {
        this.categoryArrayList = categoryArrayList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_membership, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        final CategoriesItem item = categoryArrayList.get(position);
        holder.txtTitle.setText(item.getCategoryName());
        // Chinese and Russian fall back to the English description only when their own text is
        // null. An empty string is shown as it is.
        if (langId == 0)//set english
            holder.txtDesc.setText(item.getDescription());
        else if (langId == 1) {
            //set chinese
            if (item.getDescriptionChi() == null) {
                holder.txtDesc.setText(item.getDescription());
            } else {
                holder.txtDesc.setText(item.getDescriptionChi());
            }

        } else if (langId == 2) {//set russian
            if (item.getDescriptionRu() == null) {
                holder.txtDesc.setText(item.getDescription());
            } else {
                holder.txtDesc.setText(item.getDescriptionRu());
            }

        }
//        changing prices according to currency
        if (selectedCurrency == 0) {
            // selectedCurrency 0 shows the USD currency and price fields, and any other value
            // shows the SGD fields.
            holder.txtType.setText(item.getCurrencyUsd() + item.getCategoryPrice());

        } else {
            holder.txtType.setText(item.getCurrencySgd() + item.getCategoryPriceSgd());
        }

        // A purchased item is shown checked and is disabled, so it cannot be unchecked. A recycled
        // view drops the listener of the item it showed before, then shows this item's selection.
        holder.checkbox.setOnCheckedChangeListener(null);
        // The checked state is set while the listener is null, so this change from code never adds
        // to or removes from integerArrayList.
        holder.checkbox.setChecked(item.getPurchaseStatus() == 1 || integerArrayList.contains(item));
        holder.checkbox.setEnabled(item.getPurchaseStatus() != 1);

        holder.checkbox.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            // While a promo code is applied, the user's tap is toggled back and integerArrayList
            // is left unchanged.
            if (((SubscriptionActivity) context).isApply()) {
                Toast.makeText(context, "Please remove promo code 1st", Toast.LENGTH_SHORT).show();
                holder.checkbox.setChecked(!isChecked);
            } else if (isChecked) {
                integerArrayList.add(item);
            } else {
                integerArrayList.remove(item);

            }

        });

        // The description and the read-more text pass the same empty string and position, so only
        // the view argument tells the two taps apart.
        holder.txtDesc.setOnClickListener(view -> onItemClickListener.onItemClick(view, "", position));

        holder.txtReadMore.setOnClickListener(view -> onItemClickListener.onItemClick(view, "", position));
    }


    @Override
    public int getItemCount() {
        return categoryArrayList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtTitle;
        TextView txtType;
        TextView txtDesc;
        TextView txtReadMore;

        LinearLayout ll_buy;
        CheckBox checkbox;

        public ViewHolder(View itemView) {
            super(itemView);
            txtTitle = itemView.findViewById(R.id.txtTitle);
            txtType = itemView.findViewById(R.id.txtType);
            txtDesc = itemView.findViewById(R.id.txtDesc);
            txtReadMore = itemView.findViewById(R.id.txtReadMore);
            ll_buy = itemView.findViewById(R.id.ll_buy);
            checkbox = itemView.findViewById(R.id.checkbox);
        }
    }
}
